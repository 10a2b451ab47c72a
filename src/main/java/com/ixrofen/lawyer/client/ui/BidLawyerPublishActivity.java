/*
 * Hosts a BidLawyerPublishFragment under a fixed title and passes it the BidVO found under the
 * extras key "BidVO", or null when the intent has no extras.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class BidLawyerPublishActivity extends AiFaBaseActivity {

    private BidVO bidVO = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleBarText("招标详情");

        // Must come before setBidVO below, which reads the field filled here.
        parseIntent();

        lawyerPublishFragment = new BidLawyerPublishFragment();
        lawyerPublishFragment.setBidVO(bidVO);
        setFragmentView(lawyerPublishFragment);
    }

    private BidLawyerPublishFragment lawyerPublishFragment;
    private void parseIntent() {
        if (getIntent().getExtras() != null) {
            bidVO = (BidVO) getIntent().getExtras().getSerializable(
                    "BidVO");
        }
    }
}
