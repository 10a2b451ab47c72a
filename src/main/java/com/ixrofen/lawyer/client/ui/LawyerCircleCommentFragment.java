/*
 * Collects the text of a new comment or a reply and sends it, choosing the request from the reply
 * flag and from the comment object set by the hosting activity. The setters must run before
 * getData so that the hint and the request type match the mode. Any successful response closes the
 * screen with RESULT_OK.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.AddDynamicCommentParam;
import com.ixrofen.base.vo.dynamic.AddDynamicCommentReplyParam;
import com.ixrofen.base.vo.dynamic.DynamicCommentVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LawyerCircleCommentFragment extends AiFabaseFragment {
	@ViewInject(R.id.et_comment)
	private EditText comment;
	private int dynamicID;
	private DynamicCommentVO commentVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_circle_comment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;

	}

	@Override
	public void getData() {
		super.getData();
		// Focus moves to the input once data loads, and reply mode replaces the hint with the
		// reply prompt.
		comment.requestFocus();
		if (isCommentItem) {
			comment.setHint("回复…");
		}
	}

	public void onSuccess(BaseResult result, String requestType) {
		super.onSuccess(result, requestType);
		// Any successful request ends the screen with RESULT_OK, so the caller that started it for
		// a result can react to the new comment.
		getActivity().setResult(getActivity().RESULT_OK);
		getActivity().finish();

	}

	@Override
	public void onFailure(BaseResult result, String requestType) {
		super.onFailure(result, requestType);
		showToastInThread(result.getStatusCodeInfo());
	}

	public void setDynamicID(int dynamicID) {
		this.dynamicID = dynamicID;

	}

	public void sendComment() {
		// Blank text only shows a toast, and in reply mode without a commentVO nothing is sent and
		// no message appears.
		if (!StrUtil.isEmpty(comment.getText().toString())) {
			if (isCommentItem) {
				if (commentVO != null) {
					// A reply is addressed to the author of the comment being answered: the
					// comment, post and receiver ids come from commentVO, and the sender comes
					// from the signed-in user.
					AddDynamicCommentReplyParam replyParam = new AddDynamicCommentReplyParam();
					replyParam.setContent(comment.getText().toString());
					replyParam.setSender_id(StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
					replyParam.setSender_name(StaticConstant.getUserInfoResult().getUserInfo().getReal_name());
					replyParam.setComment_id(commentVO.getDynamic_comment_id());
					replyParam.setRecevier_id(commentVO.getUser_id());
					replyParam.setDynamic_id(commentVO.getDynamic_id());
					replyParam.setRecevier_name(commentVO.getReal_name());
					requestData("URL_ADD_DYNAMIC_COMMENT_REPLY", replyParam, BaseResult.class, LawyerCircleCommentFragment.this, true, null);
				}
			} else {
				// A top-level comment needs only the post id set through setDynamicID and the
				// text.
				AddDynamicCommentParam param = new AddDynamicCommentParam();
				param.setDynamic_id(dynamicID);
				param.setContent(comment.getText().toString());
				requestData("URL_ADD_DYNAMIC_COMMENT", param, BaseResult.class, LawyerCircleCommentFragment.this, true, null);
			}
		} else {
			showToast("评论不能为空");
		}
	}

	private boolean isCommentItem;

	public void setisCommentItem(boolean is_comment_item) {
		this.isCommentItem = is_comment_item;

	}

	public void setCommentVO(DynamicCommentVO commentVO) {
		this.commentVO = commentVO;

	}

}
