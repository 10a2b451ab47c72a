/*
 * Shows a feed of notices (NoticeVO) about lawyers, each row with an avatar, the lawyer's name
 * followed by 律师 (lawyer), the time, a price in yuan and the content text. Content may carry "#|"
 * separators: a three-part text is rejoined with its middle part highlighted through TextViewUtil,
 * and any other split is simply rejoined. Rows are recycled through a ViewHold in the plain tag,
 * with the notice stored under R.id.tag_second. One shared click listener checks the static login
 * state in StaticConstant and opens LawyerInfoActivity for the notice's lawyer, or
 * RegisterActivity when no user info is present.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.news.NoticeVO;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerInfoActivity;
import com.ixrofen.lawyer.client.ui.RegisterActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AdvertisementListAdapter extends BaseAdapter {

    private AiFabaseFragment fabaseFragment;
    /**
     * Callback passed to bitmapUtils.display for avatar loads, built from the fragment's context.
     */
    private LawyerBitmapLoadCallBack<View> bitmapLoadCallBack;
    private LayoutInflater mInflater;
    private List<NoticeVO> noticeVOs;
    private BitmapUtils bitmapUtils;
    private CoultationClickListener clickListener;
    /**
     * Scratch string reused by getView to join split content; it is reset to "" before each join.
     */
    private String str = "";
    /**
     * One LawyerVO shared by all clicks; each click overwrites its user id before serializing it,
     * so only user_id is set.
     */
    private LawyerVO lawyerVO;

    public AdvertisementListAdapter(AiFabaseFragment fabaseFragment, LayoutInflater mInflater) {
        this.fabaseFragment = fabaseFragment;
        this.mInflater = mInflater;
        bitmapLoadCallBack = new LawyerBitmapLoadCallBack<View>(fabaseFragment.mContext);
        clickListener = new CoultationClickListener();
        if (bitmapUtils == null) {
            AiFaApplication.getInstance();
            bitmapUtils = AiFaApplication.getBitmapUtils();
        }
        lawyerVO = new LawyerVO();
    }

    public List<NoticeVO> getNoticeList() {
        return noticeVOs;
    }

    public void setNoticeList(List<NoticeVO> noticeList) {
        this.noticeVOs = noticeList;
    }

    @Override
    public int getCount() {

        return noticeVOs == null ? 0 : noticeVOs.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position rather than the notice; the record is reached through
        // getNoticeList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aifa_advertisementlist_item_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        NoticeVO vo = noticeVOs.get(position);
        String contentText = vo.getContent_text();
        // Empty content clears the text so a recycled row does not keep the previous notice's
        // content.
        if (!StrUtil.isEmpty(contentText)) {
            // "#|" separates the parts; with three parts the middle one is highlighted
            if (contentText.contains("#|")) {
                // split drops trailing empty strings, so "a#|b#|c" yields three parts with "b"
                // highlighted, while "a#|b#|" yields ["a", "b"] and is shown as "ab" without
                // highlight.
                String[] parts = contentText.split("\\#\\|");
                if (parts.length == 3) {
                    // The separators are removed from the displayed text; parts[1] and the colour
                    // string are handed to TextViewUtil.highlightText.
                    SpannableStringBuilder ssb = TextViewUtil
                            .highlightText(parts[0] + parts[1] + parts[2], parts[1], "#37b0fe");
                    hold.content.setText(ssb);
                } else {
                    // Any part count other than three is joined without separators, e.g.
                    // "a#|b#|c#|d" shows as "abcd".
                    str = "";
                    for (int i = 0; i < parts.length; i++) {
                        str = str + parts[i];
                    }
                    hold.content.setText(str);
                }
            } else {
                hold.content.setText(vo.getContent_text());
            }
        } else {
            hold.content.setText("");
        }
        // With no avatar the drawable is cleared, so a recycled row does not show the previous
        // avatar, and the default avatar is set as the background.
        if (StrUtil.isEmpty(vo.getAvatar())) {
            hold.head_image.setImageDrawable(null);
            hold.head_image.setBackgroundResource(R.drawable.default_avatar);
        } else {
            bitmapUtils.display(hold.head_image, vo.getAvatar(), bitmapLoadCallBack);
        }
        hold.name.setText(vo.getReal_name() + "律师");
        hold.time.setText(vo.getCreate_time());
        hold.price_heart.setText(vo.getPrice() + "元");
        // The keyed tag holds the notice so the plain tag keeps the holder used for recycling.
        convertView.setTag(R.id.tag_second, vo);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    private class ViewHold {
        @ViewInject(R.id.user_head_image)
        private ImageView head_image;
        @ViewInject(R.id.user_nickname)
        private TextView name;
        @ViewInject(R.id.user_time)
        private TextView time;
        @ViewInject(R.id.content)
        private TextView content;
        @ViewInject(R.id.price_heart)
        private TextView price_heart;
    }

    private class CoultationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both the static user info result and its user info must be non-null to count as
            // logged in.
            if (StaticConstant.getUserInfoResult() != null
                    && StaticConstant.getUserInfoResult().getUserInfo() != null) {
                NoticeVO vo = (NoticeVO) v.getTag(R.id.tag_second);
                // The notice's lawyer id becomes the user id of the shared LawyerVO sent to
                // LawyerInfoActivity.
                lawyerVO.setUser_id(vo.getLawyer_id());
                if (vo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LawyerVO", lawyerVO);
                    fabaseFragment.toOtherActivity(LawyerInfoActivity.class, bundle);
                }
            } else {
                // Without user info the register screen is opened with no extras.
                fabaseFragment.toOtherActivity(RegisterActivity.class, null);
            }
        }
    }

}
