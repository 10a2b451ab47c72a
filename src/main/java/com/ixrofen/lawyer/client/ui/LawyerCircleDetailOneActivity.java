/*
 * Shows one post in full through LawyerCircleDetailOneFragment, passing it the Dynamic_id and
 * is_collect extras. The title bar's more button, its back image and the back key are all routed
 * to that fragment.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

public class LawyerCircleDetailOneActivity extends AiFaBaseActivity {

	private LawyerCircleDetailOneFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("正文");
		fragment = new LawyerCircleDetailOneFragment();
		parseIntent();
		setFragmentView(fragment);
		getTitleBar().getRightImage().setImageResource(R.drawable.ic_lawyer_circle_more);
		getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The more menu opens only for a signed-in user.
				if (fragment.isLoging()) {
					fragment.showLawyerCircleDetailDialog();
				}
			}
		});

		getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.finish();
			}
		});
	}

	private void parseIntent() {
		// A missing Dynamic_id becomes -1, and is_collect defaults to false unless a caller such
		// as LawyerCircleCollectFragment sets it.
		int dynamicID = getIntent().getExtras().getInt("Dynamic_id", -1);
		fragment.setDynamicID(dynamicID);

		boolean is_collect = getIntent().getExtras().getBoolean("is_collect", false);
		fragment.setIsCollcet(is_collect);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down event is handed to fragment.finish() and consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			fragment.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also forwarded to UMShareAPI so that the share library receives the outcome
		// of any share started from this screen.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
