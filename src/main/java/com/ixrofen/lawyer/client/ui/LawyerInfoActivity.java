/*
 * Opens a lawyer's profile page: reads a serialized LawyerVO from the launching intent's extras
 * under the key "LawyerVO", hands its user id to a LawyerInfoFragmentNew, and shows that fragment
 * under a title bar.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerInfoActivity extends AiFaBaseActivity {
	private LawyerInfoFragmentNew myHomePage;
	private LawyerVO lawyerVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		myHomePage = new LawyerInfoFragmentNew();
		// parseIntent leaves lawyerVO null when the intent has no extras, so callers must always
		// supply a "LawyerVO" extra.
		myHomePage.setLawyerID(lawyerVO.getUser_id());
		getTitleBar().setTitleBarText("律师资料");
		setFragmentView(myHomePage);
	}

	private void parseIntent() {
		if (getIntent().getExtras() == null) {
		} else {
			lawyerVO = (LawyerVO) getIntent().getExtras().getSerializable(
					"LawyerVO");
		}

	}
}
