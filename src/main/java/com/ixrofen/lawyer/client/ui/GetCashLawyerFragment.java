/*
 * Lets a lawyer withdraw earnings to an Alipay account. getData fills the form from the user info
 * cached in StaticConstant. submit validates the entry and opens a pay-password dialog, and that
 * dialog's finish callback calls sendData to post the request through the controller. When the
 * reply arrives as a UserResult, showUI stores it and opens the withdrawal details page. The
 * account and price fields carry the validated input from submit to sendData and showUI, so all
 * three read the same values.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserAddCashParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_LAWYER_GET_CASH_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.PayPasswrodDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.OnPasswordInputFinish;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 收益账户提现（account_type 3）：提现到支付宝，金额不低于 StaticConstant.min_cash_price、
 * 不高于当前收益，输入支付密码后通过 URL_LAWYER_GET_CASH_Controller 提交（URL_ADD_CASH_LOG），
 * 成功后进入提现详情。
 */
public class GetCashLawyerFragment extends AiFabaseFragment {

    @ViewInject(R.id.getcash_account_tv)
    private TextView price_shouyi;
    @ViewInject(R.id.real_name)
    private TextView real_name;
    @ViewInject(R.id.getcash_ali_account)
    private EditText ali_account;
    @ViewInject(R.id.getcash_money)
    private EditText withdraw_money;
    @ViewInject(R.id.limit_pirce)
    private TextView limit_pirce;

    /**
     * Created on the first send and reused for every later withdrawal from this fragment.
     */
    private URL_LAWYER_GET_CASH_Controller controller;
    /**
     * Built once in submit; its listener reads the password from this same instance.
     */
    private PayPasswrodDialog dialog;
    private MyDialog setPasswordDialog;
    private UserVO userInfo;
    /**
     * Set by submit only after the input passes validation, then read later by sendData and by
     * showUI when the reply comes back.
     */
    private String account;
    private double price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.getcash_lawyer_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        // When not logged in, userInfo stays null, so submit returns at once and nothing can be
        // sent.
        if (!isLoging()) {
            return;
        }
        userInfo = StaticConstant.getUserInfoResult().getUserInfo();
        real_name.setText(userInfo.getReal_name());
        price_shouyi.setText(TextViewUtil.formatDouble2Str(userInfo.getEarnings(), 2));
        if (!StrUtil.isEmpty(userInfo.getAlipay_no())) {
            ali_account.setText(userInfo.getAlipay_no());
        }
        // A negative minimum counts as not yet loaded: the limit label is left empty and the app
        // settings are requested instead.
        if (StaticConstant.min_cash_price >= 0) {
            limit_pirce.setText("最低限额" + StaticConstant.min_cash_price + "元");
        } else {
            // 提现下限来自应用设置
            StaticConstant.getInstance().getAppSet();
        }
    }

    @OnClick(R.id.submit)
    private void submit(View view) {
        // Guards against a tap before getData has loaded the user.
        if (userInfo == null) {
            return;
        }
        account = ali_account.getText().toString().trim();
        if (StrUtil.isEmpty(account)) {
            showToast("请输入支付宝账号");
            return;
        }
        String money = withdraw_money.getText().toString().trim();
        if (StrUtil.isEmpty(money)) {
            showToast("请输入提现金额");
            return;
        }
        // Input that is not a number, such as "12.3.4", gets the same prompt as empty input.
        try {
            price = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        // The comparison is strict: with a minimum of 10, an entry of 9.99 is rejected and 10 is
        // accepted.
        if (price < StaticConstant.min_cash_price) {
            showToast("提现最低限额" + StaticConstant.min_cash_price + "元");
            return;
        }
        // With earnings of 50, an entry of 50 passes and 50.01 is rejected with the current
        // balance shown.
        if (price > userInfo.getEarnings()) {
            showToast("您当前可提现金额" + userInfo.getEarnings());
            return;
        }
        // With no pay password on record, the user is sent to set one instead of seeing the
        // password input.
        if (StrUtil.isEmpty(userInfo.getPay_password())) {
            showSetPasswordDialog();
            return;
        }
        // The listener is attached only when the dialog is created. It dismisses the dialog before
        // sending the entered password.
        if (dialog == null) {
            dialog = new PayPasswrodDialog();
            dialog.setFinishInputListner(new OnPasswordInputFinish() {
                @Override
                public void inputFinish() {
                    dialog.dismiss();
                    sendData(dialog.pay_pw.getStrPassword());
                }
            });
        }
        dialog.show(getFragmentManager(), "");
    }

    private void sendData(String payPassword) {
        if (controller == null) {
            controller = new URL_LAWYER_GET_CASH_Controller(this);
        }
        UserAddCashParam param = new UserAddCashParam();
        param.setAccount_name(userInfo.getReal_name());
        // The account type is fixed at 3, and price and account_price both carry the same
        // requested amount.
        param.setAccount_type(3);
        param.setAccount(account);
        param.setPrice(price);
        param.setAccount_price(price);
        param.setPay_password(payPassword);
        controller.cash(param);
    }

    /**
     * The dialog is built once. Only cancleOnclick does anything, opening SetPayPasswordActivity;
     * ensureOnclick and middleOnclick are empty.
     */
    private void showSetPasswordDialog() {
        if (setPasswordDialog == null) {
            setPasswordDialog = new MyDialog(mContext) {
                @Override
                public void initData(TextView content, TextView left, TextView middle, TextView right) {
                    content.setText("您还未设置支付密码，请设置您的支付密码");
                    left.setText("取消");
                    right.setText("去设置");
                    left.setTextColor(getResources().getColor(R.color.blue));
                    right.setTextColor(getResources().getColor(R.color.blue));
                }

                // 左边按钮
                @Override
                public void ensureOnclick() {
                }

                // 右边按钮
                @Override
                public void cancleOnclick() {
                    toOtherActivity(SetPayPasswordActivity.class, null);
                }

                @Override
                public void middleOnclick() {
                }
            };
        }
        setPasswordDialog.showDialog(false, 2);
    }

    /**
     * 提现成功（由 controller 在主线程回调）：保存新的用户信息并进入提现详情
     */
    @Override
    public <T extends BaseResult> void showUI(T result) {
        super.showUI(result);
        // Only a UserResult counts as success; other results reach only the base showUI. The
        // returned user info replaces the cache, the amount and account go to the details page,
        // and the host activity is finished so Back does not return to the form.
        if (result instanceof UserResult) {
            StaticConstant.setUserInfoResult((UserResult) result);
            Bundle bundle = new Bundle();
            bundle.putDouble("toAccountPrice", price);
            bundle.putString("aliAccount", account);
            toOtherActivity(GetCashLawyerDetailsActivity.class, bundle);
            getActivity().finish();
        }
    }
}
