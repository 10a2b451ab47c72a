/*
 * Lists the three withdrawable amounts (balance, reward and earnings) from the cached user-info
 * result, and opens GetCashActivity for the one the user taps. Each choice passes a different
 * account_type code in the bundle: balance 1, reward 2, earnings 3. Whenever the cached result or
 * its nested user object is missing, the user is sent to RegisterActivity instead. This happens
 * both when the screen fills and on each tap.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提现账户选择
 */
public class GetCashSelectAccountFragment extends AiFabaseFragment {
    /**
     * 可提现金额
     */
    @ViewInject(R.id.can_use_price_balance)
    private TextView price_balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_getcash_selectaccount_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageAtTime(6, updateTime);//触发getData

        return fragmentView;
    }
    @ViewInject(R.id.can_use_price_shouyi)
    private TextView price_shouyi;

    @ViewInject(R.id.can_use_price_reward)
    private TextView price_reward;

    @Override
    public void getData() {
        // The base getData runs first, before the labels are filled from the cache.
        super.getData();

        // Both levels are checked because a result can exist without a user object. Either null
        // sends the user to registration, and no label is filled.
        if (StaticConstant.getUserInfoResult() != null &&
                StaticConstant.getUserInfoResult().getUserInfo() != null) {

            UserVO userInfo = StaticConstant.getUserInfoResult().getUserInfo();

            // The value is appended in its string form, so an amount of 12.5 reads "可提现金额¥12.5".
            price_balance.setText("可提现金额¥" + userInfo.getAibi());
            price_reward.setText("可提现金额¥" + userInfo.getReward_account());
            price_shouyi.setText("可提现金额¥" + userInfo.getEarnings());
        } else {
            toOtherActivity(RegisterActivity.class, null);
        }
    }

    @OnClick(R.id.account_shouyi)
    private void account_shouyi(View view) {
        // Checked again on every tap rather than trusting the earlier getData check, because the
        // click can come at any time after the view is shown.
        if (StaticConstant.getUserInfoResult() == null ||
                StaticConstant.getUserInfoResult().getUserInfo() == null) {
            toOtherActivity(RegisterActivity.class, null);
            return;
        }
        Bundle bundle = new Bundle();
        // Code 3 marks the earnings account. The balance and reward handlers below use 1 and 2,
        // and the key must match what GetCashActivity reads.
        bundle.putInt("account_type", 3);
        toOtherActivity(GetCashActivity.class, bundle);
    }

    @OnClick(R.id.account_balance)
    private void account_balance(View view) {
        if (StaticConstant.getUserInfoResult() == null ||
                StaticConstant.getUserInfoResult().getUserInfo() == null) {
            toOtherActivity(RegisterActivity.class, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("account_type", 1);
        toOtherActivity(GetCashActivity.class, bundle);
    }

    @OnClick(R.id.account_reward)
    private void account_reward(View view) {
        if (StaticConstant.getUserInfoResult() == null ||
                StaticConstant.getUserInfoResult().getUserInfo() == null) {
            toOtherActivity(RegisterActivity.class, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("account_type", 2);
        toOtherActivity(GetCashActivity.class, bundle);
    }
}
