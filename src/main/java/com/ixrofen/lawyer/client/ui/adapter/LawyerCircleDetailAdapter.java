/*
 * Lists forwards, comments, likes or tips under a lawyer-circle post, depending on listType. Each
 * type has its own list, and currentList picks the one that counting, clearing and binding use.
 * Comment rows use their own layout and holder. Their like and dislike buttons carry the comment
 * and position as tags for listeners set by the post page. Each comment row shows up to two
 * replies and a link that opens all replies.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.dynamic.DynamicCommentReplyVO;
import com.ixrofen.base.vo.dynamic.DynamicCommentVO;
import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.base.vo.love.LoveVO;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerCircleMoreReplyActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 律师圈正文下方的列表：按 listType 显示转发(11)、评论(12)、赞(13)、打赏(14)。
 * 评论行带赞/踩按钮（由正文页设置点击）和最多两条回复，更多回复进入回复详情页。
 */
public class LawyerCircleDetailAdapter extends BaseAdapter {

    /**
     * The four listType values; currentList maps any other value to no list.
     */
    public static final int LIST_FORWARD = 11;
    public static final int LIST_COMMENT = 12;
    public static final int LIST_ZAN = 13;
    public static final int LIST_LOVE = 14;

    private AiFabaseFragment fragment;
    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;
    /**
     * Starts on comments until setListType is called.
     */
    private int listType = LIST_COMMENT;

    /**
     * The setters store the caller's lists rather than copies, so clearData empties the caller's
     * list as well.
     */
    private List<DynamicVO> transmitList;
    private List<DynamicCommentVO> commentList;
    private List<UserVO> zanList;
    private List<LoveVO> loveList;

    /**
     * Given to comment rows the user has not yet liked. The listener can read the comment from
     * tag_first and the row index from tag_position.
     */
    private View.OnClickListener zanOnClick;
    /**
     * Given to comment rows the user has not yet disliked. The listener can read the comment from
     * tag_second and the row index from tag_position.
     */
    private View.OnClickListener caiOnClick;

    public LawyerCircleDetailAdapter(AiFabaseFragment fragment, LayoutInflater mInflater) {
        this.fragment = fragment;
        this.mInflater = mInflater;
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setZanOnClick(View.OnClickListener zanOnClick) {
        this.zanOnClick = zanOnClick;
    }

    public void setCaiOnClick(View.OnClickListener caiOnClick) {
        this.caiOnClick = caiOnClick;
    }

    public List<DynamicVO> getTransmitList() {
        return transmitList;
    }

    public void setTransmitList(List<DynamicVO> transmitList) {
        this.transmitList = transmitList;
    }

    public List<DynamicCommentVO> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DynamicCommentVO> commentList) {
        this.commentList = commentList;
    }

    public List<UserVO> getZanList() {
        return zanList;
    }

    public void setZanList(List<UserVO> zanList) {
        this.zanList = zanList;
    }

    public List<LoveVO> getLoveList() {
        return loveList;
    }

    public void setLoveList(List<LoveVO> loveList) {
        this.loveList = loveList;
    }

    /**
     * 当前类型的列表为空
     */
    public boolean dataIsNull() {
        // True when the list for the current type is unset or has no items.
        List<?> list = currentList();
        return list == null || list.isEmpty();
    }

    /**
     * 清空当前类型的列表（刷新第一页前调用）
     */
    public void clearData() {
        List<?> list = currentList();
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Chooses the list that matches listType; for example, 13 returns zanList.
     */
    private List<?> currentList() {
        switch (listType) {
            case LIST_FORWARD:
                return transmitList;
            case LIST_COMMENT:
                return commentList;
            case LIST_ZAN:
                return zanList;
            case LIST_LOVE:
                return loveList;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        List<?> list = currentList();
        // An unset list or an unknown type gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return currentList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the ListView from giving a comment row's view to a simple row, which
        // would fail the holder cast in getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on listType, so all rows in one listing share a type.
        return listType == LIST_COMMENT ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (listType == LIST_COMMENT) {
            return getCommentView(position, convertView);
        }
        ViewHold hold;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aifa_circle_detail_item_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // Reset on every bind because like rows hide time and content, and a recycled view may
        // come from one.
        hold.content.setVisibility(View.VISIBLE);
        hold.time.setVisibility(View.VISIBLE);
        if (listType == LIST_FORWARD) {
            // Forward rows show the forwarding post's author, time and text.
            DynamicVO vo = transmitList.get(position);
            bitmapUtils.display(hold.head, vo.getAvatar());
            hold.name.setText(vo.getReal_name());
            hold.time.setText(vo.getCreate_time());
            hold.content.setText(vo.getContent());
        } else if (listType == LIST_ZAN) {
            // Like rows show only avatar and name.
            UserVO vo = zanList.get(position);
            bitmapUtils.display(hold.head, vo.getAvatar());
            hold.name.setText(vo.getReal_name());
            hold.time.setVisibility(View.GONE);
            hold.content.setVisibility(View.GONE);
        } else if (listType == LIST_LOVE) {
            LoveVO vo = loveList.get(position);
            bitmapUtils.display(hold.head, vo.getAvatar());
            hold.name.setText(vo.getNickname());
            hold.time.setText(vo.getCreate_time());
            // Tip rows show the amount; a price of 5 reads "打赏了 ¥5".
            hold.content.setText("打赏了 ¥" + vo.getPrice());
        }
        return convertView;
    }

    private View getCommentView(int position, View convertView) {
        CommentHold hold;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aifa_circle_detail_comment_item_layout, null);
            hold = new CommentHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (CommentHold) convertView.getTag();
        }
        final DynamicCommentVO vo = commentList.get(position);
        bitmapUtils.display(hold.head, vo.getAvatar());
        hold.name.setText(vo.getReal_name());
        hold.time.setText(vo.getCreate_time());
        hold.content.setText(vo.getContent());
        hold.zanNum.setText("" + vo.getPraiseNum());
        hold.caiNum.setText("" + vo.getTreadNum());
        // A comment already liked shows the filled icon and loses its click listener, so it cannot
        // be liked again.
        if (vo.getIs_praise() == 1) {
            hold.zan.setImageResource(R.drawable.ic_lawyercircle_zan);
            hold.zanLayout.setOnClickListener(null);
        } else {
            hold.zan.setImageResource(R.drawable.ic_lawyercircle_zan_normal);
            // Tags are reset on each bind so a recycled row reports its current comment and
            // position.
            hold.zanLayout.setTag(R.id.tag_first, vo);
            hold.zanLayout.setTag(R.id.tag_position, position);
            hold.zanLayout.setOnClickListener(zanOnClick);
        }
        // The dislike button follows the same rule as the like button, using tag_second for the
        // comment.
        if (vo.getIs_tread() == 1) {
            hold.cai.setImageResource(R.drawable.ic_lawyercircle_cai);
            hold.caiLayout.setOnClickListener(null);
        } else {
            hold.cai.setImageResource(R.drawable.ic_lawyercircle_cai_normal);
            hold.caiLayout.setTag(R.id.tag_second, vo);
            hold.caiLayout.setTag(R.id.tag_position, position);
            hold.caiLayout.setOnClickListener(caiOnClick);
        }
        // 回复：最多显示两条，其余进入回复详情
        hold.replyLayout.removeAllViews();
        List<DynamicCommentReplyVO> replyList = vo.getReplyList();
        if (replyList != null && !replyList.isEmpty()) {
            hold.replyLayout.setVisibility(View.VISIBLE);
            // Shows at most two replies; with 5 replies, two appear and the link reads "查看全部5条回复".
            for (int i = 0; i < replyList.size() && i < 2; i++) {
                DynamicCommentReplyVO replyVO = replyList.get(i);
                TextView tv = new TextView(fragment.mContext);
                // Names the receiver only when one is given and it is not the comment's author;
                // otherwise only the sender is shown.
                if (replyVO.getRecevier_name() != null && replyVO.getRecevier_id() != vo.getUser_id()) {
                    tv.setText(replyVO.getSender_name() + " 回复 " + replyVO.getRecevier_name() + "：" + replyVO.getContent());
                } else {
                    tv.setText(replyVO.getSender_name() + "：" + replyVO.getContent());
                }
                hold.replyLayout.addView(tv);
            }
        } else {
            hold.replyLayout.setVisibility(View.GONE);
        }
        if (replyList != null && replyList.size() > 2) {
            hold.moreReply.setVisibility(View.VISIBLE);
            hold.moreReply.setText("查看全部" + replyList.size() + "条回复");
        } else {
            hold.moreReply.setVisibility(View.GONE);
        }
        // The listener is rebound on every row, even when the link is hidden; it passes the whole
        // comment to the reply page.
        hold.moreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DynamicCommentVO", vo);
                Intent intent = new Intent(fragment.mContext, LawyerCircleMoreReplyActivity.class);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holder for forward, like and tip rows, filled by ViewUtils.inject from the annotations.
     */
    private class ViewHold {
        @ViewInject(R.id.circle_item_head)
        private RoundedCornerImageView head;
        @ViewInject(R.id.circle_item_name)
        private TextView name;
        @ViewInject(R.id.circle_item_time)
        private TextView time;
        @ViewInject(R.id.circle_item_content)
        private TextView content;
    }

    /**
     * Holder for comment rows, filled the same way from the comment layout.
     */
    private class CommentHold {
        @ViewInject(R.id.comment_head)
        private RoundedCornerImageView head;
        @ViewInject(R.id.comment_name)
        private TextView name;
        @ViewInject(R.id.comment_time)
        private TextView time;
        @ViewInject(R.id.comment_content)
        private TextView content;
        @ViewInject(R.id.ll_comment_zan)
        private LinearLayout zanLayout;
        @ViewInject(R.id.iv_comment_zan)
        private ImageView zan;
        @ViewInject(R.id.tv_comment_zan_num)
        private TextView zanNum;
        @ViewInject(R.id.ll_comment_cai)
        private LinearLayout caiLayout;
        @ViewInject(R.id.iv_comment_cai)
        private ImageView cai;
        @ViewInject(R.id.tv_comment_cai_num)
        private TextView caiNum;
        @ViewInject(R.id.ll_comment_reply)
        private LinearLayout replyLayout;
        @ViewInject(R.id.tv_comment_more_reply)
        private TextView moreReply;
    }
}
