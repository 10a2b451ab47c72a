/*
 * Shows either the set-pay-password row or the change/forget row, depending on whether the cached
 * user info holds a non-empty pay password. Each click handler checks for cached user info first.
 * It opens the matching password screen, or RegisterActivity when no user info is cached. When
 * SetPayPasswordActivity returns RESULT_OK for request code 1, the rows are evaluated again so the
 * change/forget row can replace the set row.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PayManagerFragment extends AiFabaseFragment {
	@ViewInject(R.id.linear_setpaypw)
	private LinearLayout linear_setpaypw;

	@ViewInject(R.id.linear_change_forget)
	private LinearLayout linear_change_forget;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_pay_manager_layout,
				container, false);
		// Injection must run before initView, because initView reads the injected row fields and
		// they would still be null otherwise.
		ViewUtils.inject(this, fragmentView);
		initView();
		return fragmentView;
	}

	private void initView() {
		// Exactly one of the two rows is visible at any time; the choice follows isHavePayPassword
		// on each call.
		if (isHavePayPassword()) {
			linear_setpaypw.setVisibility(View.GONE);
			linear_change_forget.setVisibility(View.VISIBLE);
		} else {
			linear_setpaypw.setVisibility(View.VISIBLE);
			linear_change_forget.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.linear_setpaypw)
	private void set_pay_password(View v) {
		if (StaticConstant.getUserInfoResult() != null
				&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			Intent intent = new Intent(getActivity(),
					SetPayPasswordActivity.class);
			// Request code 1 is the code that onActivityResult checks before it refreshes the
			// rows.
			startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.aifa_push_right_in,
					R.anim.aifa_push_no_anim);
		} else {
			// With no cached user info, the tap goes to registration instead of the password
			// screen.
			toOtherActivity(RegisterActivity.class, null);
		}
	}

	@OnClick(R.id.linear_change_password)
	private void changePassword(View v) {
		if (StaticConstant.getUserInfoResult() != null
				&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			toOtherActivity(UpdatePasswordActivity.class, null);
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}

	@OnClick(R.id.linear_forget_password)
	private void forgetPassword(View v) {
		if (StaticConstant.getUserInfoResult() != null
				&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			toOtherActivity(ForgetPayPasswordActivity.class, null);
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}

	/**
	 * An empty pay_password counts as not set. Missing cached user info also counts as not
	 * set.
	 */
	private Boolean isHavePayPassword() {
		// The short-circuit order matters: getPay_password is read only after both null checks
		// pass.
		if (StaticConstant.getUserInfoResult() == null
				|| StaticConstant.getUserInfoResult().getUserInfo() == null
				|| StrUtil.isEmpty(StaticConstant.getUserInfoResult().getUserInfo()
				.getPay_password())) {
			return false;
		}
		return true;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the set-password screen triggers a refresh; every other
		// result leaves the rows unchanged.
		if (requestCode == 1
				&& resultCode == getActivity().RESULT_OK) {
			initView();
		}
	}

}
