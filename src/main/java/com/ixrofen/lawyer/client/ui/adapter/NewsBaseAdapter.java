/*
 * Shows news items as list rows: getView inflates or recycles a row, caches its views in an
 * AllTopViewHold, loads the icon with Glide, and fills source, headline and time from a NewsVO.
 * The headline color depends on whether the item's id is in the shared newsHistoryMap of
 * StaticConstant, so items found there are drawn differently from the rest. Data comes in through
 * setData, and the adapter keeps only the reference.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.GlideRoundTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class NewsBaseAdapter extends BaseAdapter {

    private final AiFabaseFragment fragment;
    private final BitmapUtils bitmapUtils;
    private final LayoutInflater mInflater;

    /**
     * The fragment must be attached whenever rows are drawn, because getView asks it for its
     * activity, context and resources.
     */
    public NewsBaseAdapter(AiFabaseFragment fragment, LayoutInflater mInflater) {
        this.fragment = fragment;
        this.mInflater = mInflater;
        this.bitmapUtils = AiFaApplication.getBitmapUtils();
    }

    private List<NewsVO> data;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Returns the NewsVO itself; the ListView asks only for positions below getCount.
     */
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
        // A row is inflated and injected only when none is recycled; otherwise the holder from the
        // row's tag is reused.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.adapter_news_layout, null);
            viewHold = new AllTopViewHold();
            ViewUtils.inject(viewHold, view);
            view.setTag(viewHold);
        } else {
            view = convertView;
            viewHold = (AllTopViewHold) view.getTag();
        }
        NewsVO vo = data.get(position);
        // Glide is bound to the fragment's activity, so loads follow its lifecycle. Center-crop runs before
        // rounding, so the corners are cut on the cropped image. SOURCE caches the original
        // download, and a failed load shows the launcher icon.
        Glide.with(fragment.getActivity())
                .load(vo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.aifa_ic_launcher)
                .crossFade()
                .transform(new CenterCrop(fragment.mContext),
                        new GlideRoundTransform(fragment.mContext))
                .into(viewHold.iv_news_head);
        viewHold.tv_news_from.setText(vo.getNews_source());
        viewHold.tv_news_title.setText(vo.getHeading());
        viewHold.tv_news_time.setText(vo.getNews_time());
        // Both branches set a color because a recycled row keeps the color of its earlier item: an
        // id found in newsHistoryMap gives gray9, and any other id, or a null map, gives gray3.
        if (StaticConstant.getInstance().newsHistoryMap != null && StaticConstant.getInstance().newsHistoryMap.containsKey(vo.getNews_id())) {
            viewHold.tv_news_title.setTextColor(fragment.getResources().getColor(R.color.main_text_gray9));
        } else {
            viewHold.tv_news_title.setTextColor(fragment.getResources().getColor(R.color.main_text_gray3));
        }
        return view;
    }

    class AllTopViewHold {
        @ViewInject(R.id.iv_news_head)
        private ImageView iv_news_head;
        @ViewInject(R.id.tv_news_from)
        private TextView tv_news_from;
        @ViewInject(R.id.tv_news_time)
        private TextView tv_news_time;
        @ViewInject(R.id.tv_news_title)
        private TextView tv_news_title;
    }

    /**
     * Replaces the reference without notifying; the caller calls notifyDataSetChanged to redraw.
     */
    public void setData(List<NewsVO> data) {
        this.data = data;
    }

    public List<NewsVO> getData() {
        return data;
    }
}
