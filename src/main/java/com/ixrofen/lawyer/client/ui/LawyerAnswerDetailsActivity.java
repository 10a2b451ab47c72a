/*
 * Shows one answer's details. onCreate first reads the launching intent's extras in initData, then
 * passes the question id, invalid flag, question object and partner question id to a new
 * LawyerAnswerDetailsFragment before setFragmentView displays it. initData has to run before those
 * setters, or the fragment would receive the default zeros and null.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/***
 * @see   律师的回答详情
 * 
 *
 */
public class LawyerAnswerDetailsActivity extends AiFaBaseActivity{
	private LawyerAnswerDetailsFragment answerDetailsFragment;
	private int questionID;
	private QuestionVO questionVO;
	private View float_view;//浮层View
	private int partner_question_id;
	private int is_invalid;//是否失效
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("回答详情");
		initData();
		answerDetailsFragment = new LawyerAnswerDetailsFragment();
		answerDetailsFragment.setQuestionID(questionID);
		answerDetailsFragment.setIsInvalid(is_invalid);
		answerDetailsFragment.setQuestionVO(questionVO);
		answerDetailsFragment.setPartner_question_id(partner_question_id);
		setFragmentView(answerDetailsFragment);
		
	}

	private void initData(){
		Bundle bundle = getIntent().getExtras();
		// With no extras, the three ints stay 0 and questionVO stays null, and the fragment
		// receives them as such.
		if(bundle != null){
			questionID = bundle.getInt("questionID");
			partner_question_id = bundle.getInt("partner_question_id");
			is_invalid = bundle.getInt("is_invalid");
			questionVO = (QuestionVO) bundle.getSerializable("questionVO");
		}
	}
}
