/*
 * Hosts the coupon settings screen: it titles the bar, embeds CouponSetFragment, and shows the
 * coupon instruction dialog by itself only on the first visit, after which the right title-bar
 * icon reopens it on demand.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.utils.UtilSharedPreferences;
import com.ixrofen.client.view.dialog.CouponInstuctionDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class CouponSetActivity extends AiFaBaseActivity {

	private CouponInstuctionDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("优惠券设置");

		setFragmentView(new CouponSetFragment());

		// The flag defaults to true, so a fresh install shows the dialog; it is cleared before
		// showing so later visits skip it.
		if (UtilSharedPreferences.getInstance(this).getBoolean("first_in_set_coupon", true)) {
			UtilSharedPreferences.getInstance(this).setBoolean("first_in_set_coupon", false);
			showDialog();
		}
		getTitleBar().getRightImage().setImageResource(R.drawable.youhuiquanshezhi_icon_wenhao);
		getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

	}


	/**
	 * 设置说明对话框
	 */
	private void showDialog() {
		// Created once and reused, sized to the display width read at first show.
		if (dialog == null) {
			dialog = new CouponInstuctionDialog(getWindowManager().getDefaultDisplay().getWidth());
		}
		dialog.show(getSupportFragmentManager(), "");
	}


}
