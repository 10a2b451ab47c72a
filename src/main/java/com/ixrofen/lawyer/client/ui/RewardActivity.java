/*
 * Shows the result of a reward application. The RewardVO from the "reWardVO" intent extra supplies
 * the text, the amount and a type. The '|'-separated text becomes one line per part, and the
 * amount gets a points suffix when the type is 2. The back key is swallowed, so close is the way
 * out, and it returns RESULT_OK. User info is refreshed each time the screen is created.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrofen.base.vo.user.RewardVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 申请悬赏成功.
 *
 */
public class RewardActivity extends AiFaBaseActivity {

	/**
	 * 悬赏成功后的内容 .
	 */
	private String content;
	private String number;
	private String contentArr;
	private int type;
	private String mContent = "";

	/** 申请悬赏后的内容. */
	private TextView reward_content;

	/** 悬赏了多少钱. */
	private TextView reward_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aifa_rewardactivity_layout);
		// initView must run before initData, because setData writes into the two text views it
		// looks up.
		initView();
		initData();
		StaticConstant.getInstance().updateUserInfo();
	}

	private void initData() {
		Intent it = getIntent();
		if (it.getSerializableExtra("reWardVO") != null) {
			RewardVO reWardVO = (RewardVO) getIntent().getSerializableExtra("reWardVO");
			content = reWardVO.getContent();
			number = reWardVO.getNumber_str();
			type = reWardVO.getType();
			// The pipe is escaped because split takes a regex. For example, "a|b" becomes
			// "a\nb\n", with a trailing newline.
			String[] strs = content.split("\\|");
			for (String str : strs) {
				mContent += str + "\n";
			}
			setData();
		}
	}

	private void setData() {
		if (!StrUtil.isEmpty(mContent)) {
			reward_content.setText(mContent);
		}

		// Type 1 shows the number as it is, and type 2 shows it followed by "积分". Any other type
		// leaves the amount view unchanged.
		if (type == 1) {
			reward_money.setText(number);
		} else if (type == 2) {
			reward_money.setText(number + "积分");
		}
	}

	private void initView() {
		reward_content = (TextView) findViewById(R.id.reward_content);
		reward_money = (TextView) findViewById(R.id.reward_money);
	}

	/**
	 * Returns RESULT_OK with an empty intent so the caller knows this screen was closed.
	 */
	public void close(View v) {
		Intent it = new Intent();
		setResult(RESULT_OK, it);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed, so back does not close the screen. Only repeated key
		// events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
