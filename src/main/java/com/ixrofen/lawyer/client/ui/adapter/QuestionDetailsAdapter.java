/*
 * Shows a question's reply thread as a chat-style list with two row layouts. Records whose
 * user_type is 2 use the right-hand layout, with a lawyer name suffix and an optional guidance
 * tip; all other records use the left-hand layout. The list is supplied by setData and read
 * directly, so the caller refreshes the view after changing it. Each layout keeps its holder under
 * its own view tag, which lets getView tell whether a recycled row can be reused for the side it
 * needs.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.question.SolutionReplyVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.LawyerAnswerDetailsFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * Description:问题详情回复Adapter </br>
 */
public class QuestionDetailsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Held by reference. A null list gives zero rows.
	 */
	private ArrayList<SolutionReplyVO> replyList;
	private LawyerAnswerDetailsFragment fragment;
	public QuestionDetailsAdapter(LawyerAnswerDetailsFragment fragment,LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater= inflater;
		this.bitmapUtils=AiFaApplication.getInstance().getBitmapUtils();
	}
	public void setData(ArrayList<SolutionReplyVO> replyList){
		this.replyList = replyList;
	}
	
	@Override
	public int getCount() {
		return replyList == null ? 0 : replyList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the record itself, so it relies on setData having
		// supplied a list.
		return replyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewholdLeftLawyerReply viewholdLeftLawyerReply = null;
		ViewholdRightUserReply viewholdRightUserReply = null;
		SolutionReplyVO solutionReplyVO = replyList.get(position);

		// A recycled view carries at most one of the two holders, because each inflate tags only
		// its own; the other reads as null.
		if(convertView!=null){
			viewholdLeftLawyerReply = (ViewholdLeftLawyerReply) convertView.getTag(R.id.tag_first);
			viewholdRightUserReply = (ViewholdRightUserReply) convertView.getTag(R.id.tag_second);

		}
		if(solutionReplyVO.getUser_type()==2){//user layout
			// If there is no recycled row, or it was built for the other side, a new right-hand
			// row is inflated. For example, a left-hand row offered for a user_type 2 reply is
			// dropped rather than rebound.
			if(viewholdRightUserReply==null){
				convertView = inflater.inflate(R.layout.aifa_item_question_details_rightuser_layout, null);
				viewholdRightUserReply = new ViewholdRightUserReply();
				ViewUtils.inject(viewholdRightUserReply,convertView);
				convertView.setTag(R.id.tag_second,viewholdRightUserReply);
			}
			bitmapUtils.display(viewholdRightUserReply.right_head_image,solutionReplyVO.getAvatar());
			// The real name gets the 律师 suffix, so a real_name of X shows as X律师.
			viewholdRightUserReply.right_user_name.setText(solutionReplyVO.getReal_name()+"律师");
			viewholdRightUserReply.right_text_content.setText(solutionReplyVO.getContent());
			viewholdRightUserReply.right_time.setText(solutionReplyVO.getCreate_time());
			// The tip appears only on the row at position 1, and only when that row uses this
			// layout. Every other right-hand row hides it, which also clears a tip left on a
			// recycled view.
			if (position == 1)
			{
				// The guidance text comes from the app-wide StaticConstant.appSetResult. When that
				// is null or its text is empty, the tip is still made visible, showing whatever
				// text the view already holds.
				if (null != StaticConstant.appSetResult && !StrUtil.isEmpty(StaticConstant.appSetResult.getLawyer_question_guidance()))
				{
					viewholdRightUserReply.bottom_tips.setText(StaticConstant.appSetResult.getLawyer_question_guidance());
				}
				viewholdRightUserReply.bottom_tips.setVisibility(View.VISIBLE);
			}
			else
			{
				viewholdRightUserReply.bottom_tips.setVisibility(View.GONE);
			}
		}else{//layer layout
			if(viewholdLeftLawyerReply==null){
				convertView = inflater.inflate(R.layout.aifa_item_question_details_leftlawyer_layout, null);
				viewholdLeftLawyerReply = new ViewholdLeftLawyerReply();
				ViewUtils.inject(viewholdLeftLawyerReply,convertView);
				convertView.setTag(R.id.tag_first,viewholdLeftLawyerReply);
			}
			bitmapUtils.display(viewholdLeftLawyerReply.left_head_image,solutionReplyVO.getAvatar());
			// Left-hand rows show the nickname rather than the real name.
			viewholdLeftLawyerReply.left_lawyer_name.setText(solutionReplyVO.getNickname());
			viewholdLeftLawyerReply.left_text_content.setText(solutionReplyVO.getContent());
			viewholdLeftLawyerReply.left_time.setText(solutionReplyVO.getCreate_time());
		}
		return convertView;
	}
	
	// 我的回复
	private class ViewholdRightUserReply{
		@ViewInject(R.id.right_user_head)
		private RoundedCornerImageView right_head_image;
		
		@ViewInject(R.id.right_user_name)
		private TextView right_user_name;
		
		@ViewInject(R.id.right_text_content)
		private TextView right_text_content;
		
		@ViewInject(R.id.right_time)
		private TextView right_time;

		@ViewInject(R.id.bottom_tips)
		private TextView bottom_tips;
	}
	
	// 律师回复
	private class ViewholdLeftLawyerReply {
		@ViewInject(R.id.left_lawyer_head)
		private RoundedCornerImageView left_head_image;
		
		@ViewInject(R.id.left_lawyer_name)
		private TextView left_lawyer_name;
		
		@ViewInject(R.id.left_lawyer_content)
		private TextView left_text_content;
		
		@ViewInject(R.id.left_time)
		private TextView left_time;
	}

}
