/*
 * Opens BalanceItemDetailedFragment for one record passed in the intent extras, either an
 * IEDetailVO from the income list or a PrepaidLogVO, and titles the screen to match.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.user.IEDetailVO;
import com.ixrofen.base.vo.user.PrepaidLogVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class BalanceItemDetailedActivity extends AiFaBaseActivity {
	private BalanceItemDetailedFragment orderFragment;
	private IEDetailVO detailVO;
	private PrepaidLogVO prepaidLogVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because the fragment is given whichever record it read.
		initData();
		orderFragment = new BalanceItemDetailedFragment();
		if (detailVO != null) {
			orderFragment.setDetailVO(detailVO);
		}else if(prepaidLogVO != null){
			orderFragment.setPrepaidLogVO(prepaidLogVO);
		}
		setFragmentView(orderFragment);
	}

	private void initData() {
		//从收益明细进入
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getSerializable("IEDetailVO") != null) {
			getTitleBar().setTitleBarText("收益明细详情");
			detailVO = (IEDetailVO) getIntent().getExtras().getSerializable(
					"IEDetailVO");
		}else	if (getIntent().getExtras() != null
				&& getIntent().getExtras().getSerializable("PrepaidLogVO") != null) {
			getTitleBar().setTitleBarText("未到账明细详情");
			prepaidLogVO = (PrepaidLogVO) getIntent().getExtras().getSerializable(
					"PrepaidLogVO");
		}else{
			getTitleBar().setTitleBarText("明细详情");
		}
	}

}
