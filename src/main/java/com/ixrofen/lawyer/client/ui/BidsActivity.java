package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class BidsActivity extends AiFaBaseActivity{
    private BidsFragment bidsFragment ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("法律事务委托");
        bidsFragment = new BidsFragment();
        setFragmentView(bidsFragment);
        getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前处于右边页面时，网页能后退则先后退，否则结束页面
                Fragment fragment = bidsFragment.fragmentManager.findFragmentByTag("right_fragment");
                // The "right_fragment" tag is only present while BidsFragment's right tab is
                // shown, because switching to the left tab replaces it with "left_fragment". So
                // the left arrow steps back through web history only on that tab.
                if (fragment instanceof BidsFragment2) {
                    if (bidsFragment.rightFragment.webView.canGoBack()){
                        bidsFragment.rightFragment.webView.goBack();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the right tab is shown, the Back key is consumed and handed to the right page's
        // back(). Other keys, and all keys on the left tab, fall through to the default handling.
        Fragment fragment = bidsFragment.fragmentManager.findFragmentByTag("right_fragment");
        if(keyCode == KeyEvent.KEYCODE_BACK && fragment instanceof BidsFragment2){
            bidsFragment.rightFragment.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
