/*
 * Shows one entrustment's details. It reads the optional "BidVO", "flag" and "messagevo" extras
 * and passes them to a UserBidInfoNewFragment, which it sets as the content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class UserBidInfoActivity extends AiFaBaseActivity {

	
	
	/**竞标信息*/
	private BidVO bidVO;
	
	private String flag ;
	private MessageVO messageVO;
	
	//show bid info
	private UserBidInfoNewFragment bidInfoFragment;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("委托详情");
		parseIntent();
		bidInfoFragment = new UserBidInfoNewFragment();
		bidInfoFragment.setBidVO(bidVO);
		bidInfoFragment.setFlag(flag);
		bidInfoFragment.setMessageVO(messageVO);
		setFragmentView(bidInfoFragment);
	}

	
	
	
	/**
	 * 解析bidvo 参数
	 */
	private void parseIntent() {
		// Each extra is checked on its own, so a missing one only leaves its field null. This must
		// run before the fragment is built in onCreate.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getSerializable("BidVO") != null) {
				bidVO = (BidVO) getIntent().getExtras().getSerializable("BidVO");
			}
			
			if(getIntent().getExtras().getSerializable("flag") != null){
				this.flag = (String) getIntent().getExtras()
								.getSerializable("flag");
				
			}
			
			if(getIntent().getExtras().getSerializable("messagevo") != null){
				this.messageVO =(MessageVO) getIntent().getExtras()
								.getSerializable("messagevo");
			}
		}
	}
}
