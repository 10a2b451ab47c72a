/*
 * Opens a detail screen under the title "委托详情". It reads a bid, a flag string and an optional
 * message from the intent extras and passes all three to a new detail fragment before attaching
 * it. parseIntent must run before the setters, because they copy whatever the fields hold at that
 * moment.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * @Title: LawyerHelpBidDetailActivity.java
 * @Package com.ixrofen.lawyer.client.ui
 */
public class LawyerHelpBidDetailActivity extends AiFaBaseActivity {

	private LawyerHelpBidDetailFragment bidInfoFragment;
	private BidVO bidVO;// 委托详情
	private String flag;// 标志
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("委托详情");
		parseIntent();
		bidInfoFragment = new LawyerHelpBidDetailFragment();
		bidInfoFragment.setBidVO(bidVO);
		bidInfoFragment.setFlag(flag);
		bidInfoFragment.setMessageVO(messageVO);
		setFragmentView(bidInfoFragment);
	}

	private void parseIntent() {
		// Each key is read on its own, so a missing extras bundle or key leaves that field null,
		// and null is what the fragment receives.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getSerializable("BidVO") != null) {
				bidVO = (BidVO) getIntent().getExtras().getSerializable("BidVO");
			}
			if (getIntent().getExtras().getSerializable("flag") != null) {
				flag = (String) getIntent().getExtras().getSerializable("flag");
			}
			if (getIntent().getExtras().getSerializable("messagevo") != null) {
				messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
			}
		}
	}
}
