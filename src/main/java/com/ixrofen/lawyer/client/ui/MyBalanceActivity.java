/*
 * Hosts MyBalanceFragment for either the balance account or the reward account, chosen by the
 * "type" string extra. The same value sets the title text, is passed to the fragment, and decides
 * which detail list the right-hand title button opens.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 账户余额
 *
 */
public class MyBalanceActivity extends AiFaBaseActivity {

	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the fragment is built, because setType copies the field as it stands at
		// that moment.
		parseIntent();
		initView();
		MyBalanceFragment fragment = new MyBalanceFragment();
		fragment.setType(type);
		setFragmentView(fragment);
	}

	private void parseIntent() {
		String str = getIntent().getExtras().getString("type");
		// Only the exact string "余额" gives the balance title. Any other value, null included, gets
		// the reward title, but the raw value is still kept in type.
		if ("余额".equals(str)) {
			type = str;
			getTitleBar().setTitleBarText("余额账户");
		} else {
			type = str;
			getTitleBar().setTitleBarText("奖励账户");
		}
	}

	private void initView() {
		getTitleBar().getRightText().setVisibility(View.VISIBLE);
		getTitleBar().getRightText().setBackgroundColor(getResources().getColor(R.color.white_fa));
		getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
		getTitleBar().getRightText().setText("明细");
		getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("余额".equals(type)) {
					startActivity(new Intent(MyBalanceActivity.this, AccountDetailListActivity.class));
					overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
				} else {
					startActivity(new Intent(MyBalanceActivity.this, RewardDetailListActivity.class));
					overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
				}
			}
		});
	}

}
