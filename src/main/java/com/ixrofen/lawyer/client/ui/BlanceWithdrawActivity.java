/*
 * Picks the withdrawal screen from the "type" extra: "余额" shows BlanceWithdrawFragment with the
 * balance title, and any other value, null included, shows BlanceWithdrawJiangliFragment with the
 * reward title, both getting the type passed on. With no extras at all, no title or fragment is
 * set.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class BlanceWithdrawActivity extends AiFaBaseActivity{
    private String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle!=null) {
            type = bundle.getString("type");
            if ("余额".equals(type)) {
                getTitleBar().setTitleBarText("余额提现");
                BlanceWithdrawFragment fragment = new BlanceWithdrawFragment();
                fragment.setType(type);
                setFragmentView(fragment);

            }else{
                getTitleBar().setTitleBarText("奖励提现");
                BlanceWithdrawJiangliFragment fragment = new BlanceWithdrawJiangliFragment();
                fragment.setType(type);
                setFragmentView(fragment);
            }

        }
    }

}
