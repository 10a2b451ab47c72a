/*
 * Shows the bidding square through a BidUserFragment. Only when the shared app settings hold a
 * non-empty share_bid_index_url does it add a share button, which opens ShareActivity with a
 * ShareData of type ShareType_BidPlatForm under the extra key "data".
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/*
 * 竞标
 */
public class BidLawyerActivity extends AiFaBaseActivity {

    private BidUserFragment bidUserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleBarText("竞标广场");

        bidUserFragment = new BidUserFragment();
        setFragmentView(bidUserFragment);

        // Both checks are needed because appSetResult itself may be null. If either check fails,
        // the title bar gets neither the share icon nor a click handler.
        if(null != StaticConstant.appSetResult
                && !StrUtil.isEmpty(StaticConstant.appSetResult.getShare_bid_index_url())){
            getTitleBar().getRightImage().setImageResource(R.drawable.share);
            getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BidLawyerActivity.this,ShareActivity.class);
                    // Only the share type is set on the data; no URL or text is placed in it here.
                    UMShareManager.ShareData data = new UMShareManager.ShareData();
                    data.setShareType(UMShareManager.ShareType.ShareType_BidPlatForm);
                    Bundle bundle = new Bundle();
                    // ShareData travels in the bundle as a Serializable under the key "data".
                    bundle.putSerializable("data", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }
}
