/*
 * Opens a consultation's detail screen. parseIntent reads the question, reward, tips, image
 * strings and message from the launching intent and hands them to a
 * ConsultationLawyerInfoFragmentNew, which is then shown as the content. The title bar's right
 * button shares the question through ShareActivity and records a click event.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 
 * 
 *         咨询详情
 */
public class ConsultationLawyerInfoActivity extends AiFaBaseActivity {

	private QuestionVO questionVO;
	private int question_reward;
	private ConsultationLawyerInfoFragmentNew lawyerInfoFragment;
	private String rewardTips;
	private String caina_image;
	private String first_image;
	private MessageVO messageVO;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must exist before parseIntent, which passes the image strings, reward and
		// tips straight to it.
		lawyerInfoFragment=new ConsultationLawyerInfoFragmentNew();
		parseIntent();
		// The question and message are passed after parsing and before the fragment is attached.
		lawyerInfoFragment.setQuestionVO(questionVO);
		lawyerInfoFragment.setmessageVO(messageVO);
		setFragmentView(lawyerInfoFragment);
		getTitleBar().getRightImage().setImageResource(R.drawable.share);
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Tapping share does nothing when the intent carried no question; otherwise the
				// question's content and id go to ShareActivity as serialized ShareData under
				// "data".
				if(questionVO != null){
				//分享免费咨询
				Intent intent = new Intent(
						ConsultationLawyerInfoActivity.this,
						ShareActivity.class);
				UMShareManager.ShareData shareData = new UMShareManager.ShareData();
				shareData
						.setShareType(UMShareManager.ShareType.ShareType_Free_Consultation);
				shareData.setTitle("这个法律咨询问题太有意思、太好玩啦");
					shareData.setContent(questionVO.getContent());
					shareData.setId(questionVO.getQuestion_id());
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", shareData);
				intent.putExtras(bundle);
				startActivity(intent);
				UtilUMStat.eventStat(ConsultationLawyerInfoActivity.this, UtilUMStat.EventType.EVENT_CLICK_ITEM_DISCOVER, "免费咨询");
				}
				

            }
        });
	}

	/**
	 * 解析Intent数据
	 * 
	 */
	private void parseIntent() {
		if (getIntent().getExtras() != null) {
			questionVO = (QuestionVO) getIntent().getExtras().getSerializable(
					"QuestionVO");
			// A missing question_reward extra becomes 2.
			question_reward = getIntent()
					.getIntExtra("question_reward", 2);
			if (questionVO != null) {
				// The title is set only when a question was passed.
				getTitleBar().setTitleBarText("咨询详情");
			}

			if (getIntent().getStringExtra("question_reward_remind")!=null) {
				rewardTips = getIntent()
						.getStringExtra("question_reward_remind");
			}

			if(getIntent().getStringExtra("caina_image")!=null){
				caina_image = getIntent().getStringExtra("caina_image");
				lawyerInfoFragment.setCainaImageStr(caina_image);
			}
			
			if(getIntent().getStringExtra("first_image")!=null){
				first_image = getIntent().getStringExtra("first_image");
				lawyerInfoFragment.setFirstImageStr(first_image);
			}
			
			lawyerInfoFragment.setQuestion_reward(question_reward);
			// Tips go to the fragment only when non-empty; the fragment shows them in parentheses
			// when the question is still open and unanswered.
			if (!StrUtil.isEmpty(rewardTips)) {
				lawyerInfoFragment.setRewardTips(rewardTips);
			}
			
			// The message, if any, lets the fragment update its message point in getData.
			if(getIntent().getExtras().getSerializable("messagevo")!=null){
				messageVO = (MessageVO) getIntent().getExtras().getSerializable(
						"messagevo");
			}
		}
	}
}
