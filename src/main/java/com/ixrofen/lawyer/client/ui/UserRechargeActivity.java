/*
 * Hosts UserRechargeFragment, passing it the lawyer, order type and user id read from the starting
 * intent, and choosing the title from the order type. It closes itself when it returns to the
 * foreground while the fragment's static payment flag is set.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class UserRechargeActivity extends AiFaBaseActivity {
    private UserRechargeFragment userRechargeFragment;
    private LawyerVO lawyerVO;
    private int order_info;
    private int user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        // Only order_info 9 gets the "Pay lawyer fee" title; 5 and every other value, including
        // the default 0, get "Recharge".
        if(order_info == 9){
            getTitleBar().setTitleBarText("支付律师费");
        }else if(order_info == 5){
            getTitleBar().setTitleBarText("充值");
        }else{
            getTitleBar().setTitleBarText("充值");
        }

        // parseIntent has already run, so the fragment gets the intent values, or null and 0 for
        // any missing key.
        userRechargeFragment = new UserRechargeFragment();
        userRechargeFragment.setLawyerVO(lawyerVO);
        userRechargeFragment.setOrder_info(order_info);
        userRechargeFragment.setUser_id(user_id);
        setFragmentView(userRechargeFragment);
    }

    private void parseIntent() {
        // Each key is read only when present; missing keys leave lawyerVO null and the ints at 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("LawyerVO") != null) {
                lawyerVO = (LawyerVO) getIntent().getExtras().getSerializable("LawyerVO");
            }
            if(getIntent().getExtras().getSerializable("order_info") != null){
                // The extra must be stored as an Integer; the cast unboxes it, and any other type
                // throws ClassCastException.
                order_info = (int) getIntent().getExtras().getSerializable("order_info");
            }
            if(getIntent().getExtras().getSerializable("user_id") != null){
                user_id = (int) getIntent().getExtras().getSerializable("user_id");
            }
        }
    }

    public int getOrder_info() {
        return order_info;
    }

    public void setOrder_info(int order_info) {
        this.order_info = order_info;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is reset right after finish(), so a later start of a new instance does not
        // close again.
        if(UserRechargeFragment.PAY_ALI_RESULT == true){
            finish();
            UserRechargeFragment.PAY_ALI_RESULT = false;
        }
    }
}
