/*
 * Hosts LawyerCircleCommentFragment as a screen for writing a comment or a reply, titles it by the
 * is_comment_item extra, and wires the title bar's send button to the fragment's sendComment.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.base.vo.dynamic.DynamicCommentVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerCircleCommentActivity extends AiFaBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment is created before parseIntent because parseIntent passes the extras
		// straight into it.
		commentFragment = new LawyerCircleCommentFragment();
		parseIntent();
		if (is_comment_item) {
			getTitleBar().setTitleBarText("回复");
		} else {
			getTitleBar().setTitleBarText("发评论");
		}
		getTitleBar().getRightText().setText("发送");
		getTitleBar().getRightText().setVisibility(View.VISIBLE);
		getTitleBar().getRightText().setBackgroundColor(getResources().getColor(R.color.white_fa));
		getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
		getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentFragment.sendComment();
			}
		});
		setFragmentView(commentFragment);
	}

	private LawyerCircleCommentFragment commentFragment;

	private boolean is_comment_item;

	private void parseIntent() {
		// A missing dynamicID extra becomes -1, and commentVO is passed on only when present;
		// reply mode needs it before anything can be sent.
		int dynamicID = getIntent().getExtras().getInt("dynamicID", -1);
		is_comment_item = getIntent().getExtras().getBoolean("is_comment_item", false);
		if (getIntent().getExtras().getSerializable("commentVO") != null) {
			DynamicCommentVO commentVO = (DynamicCommentVO) getIntent().getExtras().getSerializable("commentVO");
			commentFragment.setCommentVO(commentVO);
		}
		commentFragment.setDynamicID(dynamicID);
		commentFragment.setisCommentItem(is_comment_item);
	}
}
