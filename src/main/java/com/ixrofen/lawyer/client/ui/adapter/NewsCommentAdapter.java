/*
 * Shows the comments on a news item: getView inflates or recycles a row, keeps its views in an
 * AllTopViewHold, loads the commenter's avatar with Glide, and fills content, nickname and time
 * from a NewsCommentVO. The holder lives under R.id.tag_first on the row, and the comment itself
 * under R.id.tag_second on the avatar view, where one shared AvatarOnClick is attached. Data comes
 * in through setData.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.news.NewsCommentVO;
import com.ixrofen.client.view.GlideRoundTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class NewsCommentAdapter extends BaseAdapter {

    private final AiFabaseFragment fragment;
    private final BitmapUtils bitmapUtils;
    private final LayoutInflater mInflater;
    private final AvatarOnClick avatarOnClick;

    public NewsCommentAdapter(AiFabaseFragment fragment, LayoutInflater mInflater) {
        this.fragment = fragment;
        this.mInflater = mInflater;
        this.bitmapUtils = AiFaApplication.getBitmapUtils();
        avatarOnClick = new AvatarOnClick();
    }

    private List<NewsCommentVO> data;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AllTopViewHold viewHold;
        // A recycled row brings its holder in R.id.tag_first, so the holder is stored and read
        // back under that same key.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.adapter_news_info_comment_layout, null);
            viewHold = new AllTopViewHold();
            ViewUtils.inject(viewHold, view);
            view.setTag(R.id.tag_first, viewHold);
        } else {
            view = convertView;
            viewHold = (AllTopViewHold) view.getTag(R.id.tag_first);
        }
        NewsCommentVO vo = data.get(position);
        // Unlike the news list, the avatar is only rounded, not center-cropped first; SOURCE disk
        // caching keeps the original download, and a failed load shows the launcher icon.
        Glide.with(fragment.getActivity())
                .load(vo.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.aifa_ic_launcher)
                .crossFade()
                .transform(new GlideRoundTransform(fragment.mContext))
                .into(viewHold.iv_avatar);
        viewHold.tv_content.setText(vo.getContent());
        viewHold.tv_name.setText(vo.getNickname());
        viewHold.tv_time.setText(vo.getCreate_time());
        // The comment is tagged on the avatar rather than on the row, so a listener on the avatar
        // can tell which comment was tapped.
        viewHold.iv_avatar.setTag(R.id.tag_second, vo);
        viewHold.iv_avatar.setOnClickListener(avatarOnClick);
        return view;
    }


    class AllTopViewHold {
        @ViewInject(R.id.iv_avatar)
        private ImageView iv_avatar;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        @ViewInject(R.id.tv_type)
        private TextView tv_time;
    }

    /**
     * Replaces the reference without notifying; the caller calls notifyDataSetChanged to redraw.
     */
    public void setData(List<NewsCommentVO> data) {
        this.data = data;
    }

    public List<NewsCommentVO> getData() {
        return data;
    }

    class AvatarOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }
}
