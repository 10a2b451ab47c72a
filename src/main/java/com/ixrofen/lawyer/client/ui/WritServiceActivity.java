/*
 * Reads the launch extras and opens a WritServiceFragmentNew with the resulting card type and
 * message.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @ClassName: WritServiceActivity
 * @Description: 代写文书的界面跳转Activity
 */
public class WritServiceActivity extends AiFaBaseActivity {
	
	private WritServiceFragmentNew meetServiceFragment;
	/**
	 * Stays -1 when no extra sets it.
	 */
	private int cardtype=-1;
	private MessageVO messageVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置标题
		getTitleBar().setTitleBarText("代写文书");
		initDate();
		meetServiceFragment = new WritServiceFragmentNew();
		meetServiceFragment.setCardType(cardtype);
		meetServiceFragment.setmessageVO(messageVO);
		setFragmentView(meetServiceFragment);
	}
	//获取传过来的数据
	private void initDate() {
		if(getIntent().getExtras()!=null){
			cardtype = getIntent().getExtras().getInt("cardtype", -1);
			if(getIntent().getExtras().getSerializable("messagevo")!=null){
				messageVO=(MessageVO) getIntent().getExtras().getSerializable("messagevo");
			}
			// meet_status, when present and not -1, overrides cardtype: cardtype 1 with
			// meet_status 3 hands 3 to the fragment.
			int status=getIntent().getExtras().getInt("meet_status", -1);
			if(status!=-1){
				cardtype=getIntent().getExtras().getInt("meet_status", -1);
			}
		}
	}
}
