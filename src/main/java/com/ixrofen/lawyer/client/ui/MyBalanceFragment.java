/*
 * Shows the user's balance or reward amount and offers recharge, withdraw and invite actions. The
 * mode is set by setType before the view is built. Amounts come from the cached user info in
 * StaticConstant, and without that info the actions send the user to registration instead. A
 * successful recharge result adds the returned amount onto the figure already shown rather than
 * reloading user info.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyBalanceFragment extends AiFabaseFragment {

	@ViewInject(R.id.price_balance) private TextView price_balance;
	@ViewInject(R.id.text_price) private TextView text_price;
	@ViewInject(R.id.line_recharge) private LinearLayout line_recharge;
	@ViewInject(R.id.more_jiangli) private TextView more_jiangli;

	private String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_my_balance_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		// Only "奖励" hides recharge and relabels the amount. A type that is neither "余额" nor "奖励"
		// keeps the recharge row but shows the reward amount below.
		if ("奖励".equals(type)) {
			line_recharge.setVisibility(View.GONE);
			text_price.setText("奖励(元)");
			more_jiangli.setVisibility(View.VISIBLE);
		}
		// With no cached user info, the layout changes above still apply, but the amount text
		// stays as inflated.
		if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
			return;
		}

		UserVO userInfo = StaticConstant.getUserInfoResult().getUserInfo();

		if ("余额".equals(type)) {
			price_balance.setText(TextViewUtil.formatDouble2Str(userInfo.getAibi(), 2));
		} else {
			price_balance.setText(TextViewUtil.formatDouble2Str(userInfo.getReward_account(), 2));
		}
	}

	@OnClick(R.id.line_recharge)
	private void line_recharge(View view) {
		if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
			toOtherActivity(RegisterActivity.class, null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("order_info", 5);
			Intent intent = new Intent(getActivity(), UserRechargeActivity.class);
			intent.putExtras(bundle);
			// Request code 1 is the one onActivityResult checks before adding the recharged
			// amount.
			startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
		}
	}

	@OnClick(R.id.line_withdraw)
	private void line_withdraw(View view) {
		if (!(StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null)) {
			if ("余额".equals(type)) {
				// Without cached app settings, the tap only requests them and returns. The user
				// must tap again after they arrive to reach the withdraw screen.
				if (StaticConstant.appSetResult != null) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "余额");
					toOtherActivity(BlanceWithdrawActivity.class, bundle);
				} else {
					StaticConstant.getInstance().getAppSet();
					return;
				}
			} else {
				if (StaticConstant.appSetResult != null) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "奖励");
					toOtherActivity(BlanceWithdrawActivity.class, bundle);
				} else {
					StaticConstant.getInstance().getAppSet();
					return;
				}
			}
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}

	@OnClick(R.id.more_jiangli)
	private void more_jiangli(View view) {
		toOtherActivity(InvitFriendActivity.class, null);
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				// -1 marks a missing price extra. The sum starts from the shown text, so that text
				// must parse as a double. With "12.5" shown and a price of 10, the view becomes
				// 22.5 passed through formatDouble2Str with 2.
				double price = data.getDoubleExtra("price", -1);
				if (price != -1) {
					double order_price = Double.parseDouble(price_balance.getText().toString());
					order_price = order_price + price;
					price_balance.setText(TextViewUtil.formatDouble2Str(order_price, 2));
				}
				break;
			}
		}
	}
}
