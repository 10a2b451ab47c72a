/*
 * Hosts a letter detail fragment under a fixed title, passing it whichever source the launching
 * Intent carried: a LetterVO, or a MessageVO with letter_id, or letter_id alone. All three setters
 * are called before the fragment is shown, so any value that was not supplied stays null or 0.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.letter.LetterVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/***
 * 只详情 操作控制
 */
public class LetterDetailActivity extends AiFaBaseActivity {
	private LetterDetailFragment letterDetailFragment;
	private LetterVO writVO;
	private MessageVO messagevo;
	private int letter_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("律师函详情");
		parseIntent();
		letterDetailFragment = new LetterDetailFragment();
		letterDetailFragment.setLetterVO(writVO);
		letterDetailFragment.setMessageVO(messagevo);
		letterDetailFragment.setLetterId(letter_id);
		setFragmentView(letterDetailFragment);
	}
	
	/**
	 * Extras are checked in priority order. When letterVO is present, letter_id is never read and
	 * stays 0. In the other two branches, a missing letter_id becomes -1.
	 */
	private void parseIntent(){
		if(getIntent().getExtras()!=null){
			Bundle bundle=getIntent().getExtras();
			if(bundle.getSerializable("letterVO")!=null){
				writVO=(LetterVO) bundle.getSerializable("letterVO");
			}
			else if(bundle.getSerializable("messagevo")!=null){
				messagevo= (MessageVO) bundle.getSerializable("messagevo");
				letter_id=bundle.getInt("letter_id",-1);
			}
			else{
				letter_id=bundle.getInt("letter_id",-1);
			}
		}
	}
}
