/*
 * Screen that reads an optional "questionVO" extra and passes it to a new AnswerQuestionFragment;
 * the "我来回答" title is set only when the extra is present.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class AnswerQuestionActivity extends AiFaBaseActivity {
	private QuestionVO questionVO;
	private AnswerQuestionFragment answerQuestionFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		answerQuestionFragment = new AnswerQuestionFragment();
		if (questionVO != null) {
			getTitleBar().setTitleBarText("我来回答");

		}
		// The fragment receives the value even when it is null, which happens when the intent
		// carries no extras.
		answerQuestionFragment.setQuestionVO(questionVO);
		setFragmentView(answerQuestionFragment);
	}

	private void parseIntent() {
		if (getIntent().getExtras() != null) {
			questionVO = (QuestionVO) getIntent().getExtras().getSerializable(
					"questionVO");
		}
	}

}
