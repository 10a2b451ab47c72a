/*
 * Shows the replies under one comment as rich text in which the lawyer names are clickable.
 * getView builds each line in one of two formats, depending on whether the reply is addressed to
 * the owner of the comment held by the fragment. Each name gets a TextClick span that carries
 * "name_id_commentId", and tapping a name passes those split parts to the fragment's replayLawyer.
 * Tapping elsewhere on the line passes the whole DynamicCommentReplyVO instead. The fragment's
 * commentVO must be set before rows are drawn.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.dynamic.DynamicCommentReplyVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.LawyerCircleMoreReplyFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CircleMoreReplyAdapter extends BaseAdapter {
	private final LawyerCircleMoreReplyFragment fragment;
	private final LayoutInflater mInflater;
	private final ItemOnClick itemOnClick;
	private List<DynamicCommentReplyVO>moreReplyList;
	public CircleMoreReplyAdapter(final LawyerCircleMoreReplyFragment fragment,final LayoutInflater mInflater) {
		this.fragment = fragment;
		this.mInflater = mInflater;
		this.itemOnClick = new ItemOnClick();
	}

	@Override
	public int getCount() {
		if (moreReplyList != null) {
			return moreReplyList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return moreReplyList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View vg, ViewGroup vg2) {
		ViewHold viewHold;
		if (vg == null) {
			vg = mInflater.inflate(R.layout.aifa_more_reply_item_layout, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold, vg);
			vg.setTag(viewHold);
		}else {
			viewHold = (ViewHold) vg.getTag();
		}
		final DynamicCommentReplyVO replyVO = moreReplyList.get(i);
		final int comment_id = replyVO.getComment_id();
		final String content = replyVO.getContent();
		final String sender_name = replyVO.getSender_name() ;
		final int sender_id = replyVO.getSender_id();
		final String recevier_name = replyVO.getRecevier_name();
		final int recevier_id = replyVO.getRecevier_id();
		SpannableStringBuilder builder;
		// A reply to the comment's author is shown as "sender: content"; any other reply names
		// both the sender and the receiver.
		if (recevier_id == fragment.commentVO.getUser_id()) {
			String value = sender_name+"律师: "+content ;
			builder = new SpannableStringBuilder(value);
			// The span runs over the name plus the two-character title that follows it, so the
			// title is clickable as well.
			initSpannable(builder, sender_name, sender_id,comment_id,0,sender_name.length()+2);
		}else {
			String value = sender_name+"律师回复"+recevier_name+"律师: "+content ;
			builder = new SpannableStringBuilder(value);
			initSpannable(builder, sender_name, sender_id,comment_id,0,sender_name.length()+2);
			// Example with sender "AB" and receiver "CD": the sender span covers 0 to 4, and the
			// receiver span starts at 2+4=6, after the two-character reply word, and ends at
			// 6+2+2=10.
			initSpannable(builder, recevier_name, recevier_id,comment_id,sender_name.length()+4,sender_name.length()+4+recevier_name.length()+2);
		}
		// LinkMovementMethod is what lets the ClickableSpans receive taps inside the TextView.
		viewHold.tv.setMovementMethod(LinkMovementMethod.getInstance());
		viewHold.tv.setText(builder);
		// tag_first carries the reply for ItemOnClick, which uses it when the tap falls outside a
		// span.
		viewHold.tv.setTag(R.id.tag_first,replyVO);
		viewHold.tv.setOnClickListener(itemOnClick);
		return vg;
	}

	private void initSpannable(SpannableStringBuilder builder ,String name,int uuid,int comment_id,int start,int end) {
		TextClick textClick = new TextClick(fragment);
		// Joined with underscores; onClick splits on "_", so it gets exactly three parts only when
		// the name contains no underscore.
		textClick.setClickData(name+"_"+uuid+"_"+comment_id );
		builder.setSpan(textClick, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	public void setMoreReplyList(List<DynamicCommentReplyVO> moreReplyList) {
		this.moreReplyList = moreReplyList;
	}
	public List<DynamicCommentReplyVO> getMoreReplyList() {
		return moreReplyList;
	}

	/**
	 * Each span instance carries its own data string, so one span is created for each name rather
	 * than shared.
	 */
	private class TextClick extends ClickableSpan {
		private final LawyerCircleMoreReplyFragment fragment;
		private String data;

		public TextClick(LawyerCircleMoreReplyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View widget) {
			String[] datas = data.split("_");
			fragment.replayLawyer(datas);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Sets only the color; the underline that ClickableSpan draws by default is not
			// applied, because super is not called.
			ds.setColor(fragment.getResources().getColor(R.color.blue));
		}

		private void avoidHintColor(View view) {
			boolean isTextView = view instanceof TextView;
		}

		public void setClickData(String data) {
			this.data = data;
		}

	}

	private class ViewHold {
		@ViewInject(R.id.ll_root)
		private LinearLayout ll_root;
		@ViewInject(R.id.tv)
		private TextView tv;
	}

	private class ItemOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			DynamicCommentReplyVO replyVO = (DynamicCommentReplyVO) v.getTag(R.id.tag_first);
			fragment.replayLawyer(replyVO);
		}
	}
}
