/*
 * Shows the lawyer letter screen: reads a card type and a message from the launch intent and hands
 * them to a new LawyerLetterFragmentNew, which becomes its content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerLetterActivity extends AiFaBaseActivity{
	
	//律师函Fragment
	private LawyerLetterFragmentNew lawyerLetterFragment;
	
	//卡片状态，可被 meet_status 覆盖
	private int cardtype=-1;
	 
	private MessageVO messageVO;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getTitleBar().setTitleBarText("律师函");
		
		// Has to run before the fragment setters below, which receive the values from the intent.
		initDate();
		lawyerLetterFragment=new LawyerLetterFragmentNew();
		lawyerLetterFragment.setCardType(cardtype);
		lawyerLetterFragment.setmessageVO(messageVO);
		setFragmentView(lawyerLetterFragment);
	}
	
	

	/**
	 * 接收数据
	 */
	private void initDate() {
		Bundle bundle  = getIntent().getExtras();
		if(bundle!=null){
			cardtype=bundle.getInt("cardtype",-1);
			if(getIntent().getExtras().getSerializable("messagevo") !=null){
				messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
			}
			// When present, meet_status overrides cardtype; for example cardtype 2 and meet_status
			// 3 give 3.
			if(getIntent().getExtras().getInt("meet_status",-1) != -1){
				cardtype = getIntent().getExtras().getInt("meet_status",-1);
			}
		
		}
	}

}
