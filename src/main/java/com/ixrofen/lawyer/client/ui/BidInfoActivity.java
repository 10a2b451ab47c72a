/*
 * Hosts a BidInfoFragment under a fixed title and hands it the BidVO read from the launching
 * intent's extras under the key "BidVO". The share icon on the right of the title bar calls the
 * fragment's shareBid.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class BidInfoActivity extends AiFaBaseActivity {

    private BidVO bidVO = null;
    private BidInfoFragment bidInfoFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleBarText("委托详情");

        // Runs before the fragment is created, so setBidVO gets the parsed value; with no extras,
        // bidVO stays null.
        parseIntent();

        bidInfoFragment = new BidInfoFragment();
        bidInfoFragment.setBidVO(bidVO);
        setFragmentView(bidInfoFragment);

        getTitleBar().getRightImage().setImageResource(R.drawable.share);

        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidInfoFragment.shareBid();
            }
        });
    }

    private void parseIntent() {
        if (getIntent().getExtras() != null) {
            bidVO = (BidVO) getIntent().getExtras().getSerializable(
                    "BidVO");
        }
    }
}
