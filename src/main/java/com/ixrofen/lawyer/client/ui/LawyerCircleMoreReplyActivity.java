/*
 * Hosts the reply-list fragment under the title 详情, handing it the comment passed in the starting
 * intent.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.dynamic.DynamicCommentVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 律师圈回复列表界面
 *
 */
public class LawyerCircleMoreReplyActivity extends AiFaBaseActivity {
	private LawyerCircleMoreReplyFragment moreReplyFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("详情");	
		moreReplyFragment = new LawyerCircleMoreReplyFragment();
		// The comment is set on the fragment before setFragmentView attaches it; the intent must
		// carry extras holding the DynamicCommentVO key.
		parseIntent();
		setFragmentView(moreReplyFragment);
	}
	private void parseIntent() {
		DynamicCommentVO commentVO = (DynamicCommentVO) getIntent().getExtras().getSerializable(
				"DynamicCommentVO");
		moreReplyFragment.setCommentVO(commentVO);
	}
}
