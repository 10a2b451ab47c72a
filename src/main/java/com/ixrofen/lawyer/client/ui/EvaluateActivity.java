/*
 * Opens the rating screen for one answer: it reads the SolutionVO passed under the extra key
 * "SolutionVO" and hands it to EvaluateFragment before showing the fragment.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.question.SolutionVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class EvaluateActivity extends AiFaBaseActivity {

	private EvaluateFragment evaluateFragment;
	private SolutionVO solutionVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setTitleBarText("评价");

		parseIntent();
		
		evaluateFragment = new EvaluateFragment();
		evaluateFragment.setSolutionVO(solutionVO);
		setFragmentView(evaluateFragment);
	}

	private void parseIntent() {
		// Without extras solutionVO stays null, and the fragment's submit then does nothing.
		if (getIntent().getExtras() != null) {
			solutionVO = (SolutionVO) getIntent().getExtras().getSerializable("SolutionVO");
		}
	}


}
