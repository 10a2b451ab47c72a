/*
 * Shows the lawyer's level screen: it sets the title, hosts a LawyerLevelFragment, and makes the
 * title bar's right icon open ShowH5Activity with the rank detail URL from
 * StaticConstant.appSetResult and type "lawyer_top".
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 我的等级
 *
 */
public class LawyerLevelActivity extends AiFaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("我的等级");
		LawyerLevelFragment levelFra = new LawyerLevelFragment();
		getTitleBar().getRightImage().setImageResource(R.drawable.ic_lawyertop_tips);
		getTitleBar().getRightImage().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// appSetResult is read when the icon is clicked, not at creation, so it must be
				// set before then.
				bundle.putString("url", StaticConstant.appSetResult.getRank_detail_url());
				bundle.putString("type", "lawyer_top");
				Intent toActivity = new Intent(LawyerLevelActivity.this, ShowH5Activity.class);
				toActivity.putExtras(bundle);
				startActivity(toActivity);
				overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
			}
		});
		setFragmentView(levelFra);
	}

}
