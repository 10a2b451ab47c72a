/*
 * Hosts PreservationFragment under a fixed title. It also turns the title bar's right-hand area
 * into a share button that calls the fragment's share method.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 描述:保全活动的界面
 */
public class PreservationActivity extends AiFaBaseActivity {

	private PreservationFragment preservationFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("诉讼保全保险");
		preservationFragment=new PreservationFragment();
		setFragmentView(preservationFragment);
		//显示分享
		getTitleBar().getRightImage().setImageResource(R.drawable.share);
        // The listener reads the field when it is clicked, so it reaches the fragment created just
        // above.
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preservationFragment.share();
            }
        });
	}
}
