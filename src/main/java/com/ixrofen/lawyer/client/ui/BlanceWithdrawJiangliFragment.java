/*
 * Shows the user's reward balance, takes an account and an amount to withdraw, and posts the
 * withdrawal request. getData fills the labels from the cached user info and app settings in
 * StaticConstant. It also attaches a watcher that recomputes the fee and the net amount whenever
 * the amount changes. submit validates the input, then opens a pay-password dialog whose
 * completion calls sendData with the net amount read back from the price_to_account label. The
 * request callbacks are forwarded through handler: success stores the returned user info and opens
 * the details screen, and password errors show a dialog with the server message.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.base.vo.user.UserAddCashParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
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
 * 提现到支付宝的界面
 */
public class BlanceWithdrawJiangliFragment extends AiFabaseFragment {
    @ViewInject(R.id.img)
    private ImageView img;
    @ViewInject(R.id.text)
    private TextView text;

    @ViewInject(R.id.intro_tixian_text)
    private TextView intro_tixian_text;

    /* 真实姓名 */
    @ViewInject(R.id.real_name)
    private TextView real_name;

    // 支付宝账号
    @ViewInject(R.id.getcash_ali_account)
    private EditText ali_account;

    // 我的账户余额
    @ViewInject(R.id.getcash_account_tv)
    private TextView price_mybalance;

    // 提现金额
    @ViewInject(R.id.getcash_money)
    private EditText withdraw_money;

    // 平台服务费
    @ViewInject(R.id.price_platform_service)
    private TextView price_platform_service;
    // 到账
    @ViewInject(R.id.price_to_account)
    private TextView price_to_account;

    // 提现费率
    @ViewInject(R.id.text_service_bili)
    private TextView text_service_bili;
    // 提现最低限额
    @ViewInject(R.id.limit_pirce)
    private TextView limit_pirce;

    // 提现到微信时的文字显示
    @ViewInject(R.id.tips3)
    private TextView tips3;
    @ViewInject(R.id.tips4)
    private RelativeLayout tips4;

    /**
     * Pay-password entry dialog; when inputFinish fires, its pay_pw view supplies the typed
     * password.
     */
    private PayPasswrodDialog dialog;

    /**
     * Prompt shown when the user has no pay password; it is built on first need and then reused.
     */
    private MyDialog myDialog;
    private MyDialog passwordErrorDialog;
    /**
     * Message the current passwordErrorDialog was built with; dialogErrorPassword compares against
     * it to decide whether to rebuild the dialog.
     */
    private String passwordErrorText;

    /**
     * Loaded in getData only when logged in; read by the watcher, submit and sendData.
     */
    private UserVO userInfo;// 实体类
    /**
     * Account text captured in submit and later passed to the details screen as aliAccount.
     */
    private String account; // 支付宝的账号
    /**
     * Both come from StaticConstant.appSetResult in getData and stay 0 when it is null; bili is a
     * percentage, so 1.5 means 1.5%.
     */
    private double min_price;// 提现最小限额
    private double bili;// 提现的费率

    @ViewInject(R.id.rela_paterne)
    private RelativeLayout rela_paterne;// 微信提示可提现到零钱和银行卡

    private String type;
    private double canUsePrice = 0.00;// 我的可用金额

    /**
     * 用handler来进行onsuccess()的线程切换。（因为没有在主线程）
     */
    Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so messages run on the looper of the
        // thread that creates the fragment. what 1 expects a UserResult and what 2 a BaseResult,
        // each under the key "data".
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // 提现成功后的回调:将用户信息更新
                    StaticConstant.setUserInfoResult((UserResult) msg.getData().getSerializable("data"));

                    // The net amount shown by the watcher is reused as the credited amount; if the
                    // label is empty, the user info is still stored but no screen opens.
                    String price = price_to_account.getText().toString();
                    if (!StrUtil.isEmpty(price)) {
                        double priceDouble = Double.parseDouble(price);
                        Bundle bundle = new Bundle();
                        // 将到帐的金额传回去显示
                        bundle.putDouble("toAccountPrice", priceDouble);
                        bundle.putString("aliAccount", account);
                        // Opens the details screen with the net amount and the account, then
                        // finishes the host activity, closing this form.
                        toOtherActivity(GetCashLawyerDetailsActivity.class, bundle);
                        getActivity().finish();

                    }
                    break;


                case 2:
                    // Only reached for the pay_password_error and pay_password_locked codes; an
                    // empty status info shows nothing.
                    BaseResult result = (BaseResult) msg.getData().get("data");
                    String hint = result.getStatusCodeInfo();
                    if (!StrUtil.isEmpty(hint)) {
                        dialogErrorPassword(hint);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_blance_withdraw_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageAtTime(6, updateTime);

        return fragmentView;
    }

    /*
    给界面赋值
     */
    @Override
    public void getData() {
        super.getData();

        // 1.实体和姓名（登陆才会显示）
        if (isLoging()) {
            userInfo = StaticConstant.getUserInfoResult().getUserInfo();
            real_name.setText(userInfo.getReal_name());
        }

        img.setBackgroundResource(R.drawable.ic_jiangli);
        text.setText("我的奖励");

        // 2.将其他无关控件隐藏
        rela_paterne.setVisibility(View.GONE);// 微信提示可提现到零钱和银行卡
        tips4.setVisibility(View.GONE);// 微信提现时的文字信息描述
        rela_paterne.setVisibility(View.GONE);

        // 3.可用金额
        if (userInfo != null) {
            reward_price = userInfo.getReward_account();
        }

        price_mybalance.setText(TextViewUtil.formatDouble2Str(reward_price, 2));

        // 4.所有限制
        AppSetResult appSetResult = StaticConstant.appSetResult;
        // Without app settings no limits are shown, min_price and bili stay 0, getAppSet is
        // requested instead, and no watcher is attached in this call, so the fee and net labels
        // stay empty.
        if (appSetResult != null) {
            // 1.提现费率
            text_service_bili.setText("提现手续费(" + appSetResult.getReward_cash_ratio() + "%)");
            // 2.提现最低限额
            limit_pirce.setText("最低限额" + appSetResult.getReward_cash_min_price() + "元;");

            // 3.最小限额和费率
            min_price = appSetResult.getReward_cash_min_price();
            bili = appSetResult.getReward_cash_ratio();

            /*界面赋值：先初始化getdata数据*/
            withdraw_money.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String string = s.toString();
                    // Empty text and a lone "." are skipped because Double.parseDouble would throw
                    // on them; the labels then keep their last values.
                    if (!StrUtil.isEmpty(string) && !".".equals(string)) {
                        double parseDouble = Double.parseDouble(string);

                        if (parseDouble >= min_price) {// 1.大于最小限额

                            if (userInfo != null) {

                                // Example: with bili 1.5 and an input of 100, the fee is 100 *
                                // 0.015 = 1.5 and the net shown is 100 - 1.5 = 98.5.
                                if (parseDouble <= reward_price) {
                                    double consumePrice = parseDouble * (bili / 100);// 3.平台服务费
                                    String formatDouble2Str = TextViewUtil.formatDouble2Str(consumePrice, 2);
                                    price_platform_service.setText("" + formatDouble2Str);
                                    // The fee text is parsed back, so the net subtracts the fee
                                    // exactly as it is displayed.
                                    consumePrice = Double.parseDouble(formatDouble2Str);

                                    // 4.到账
                                    double toAccountPrice = parseDouble - consumePrice;
                                    price_to_account.setText("" + toAccountPrice);

                                } else {
                                    // 大于的时候
                                    price_platform_service.setText("");
                                    price_to_account.setText("");
                                }
                            }
                        } else {
                            // 小于最小限额的时候
                            price_platform_service.setText("");
                            price_to_account.setText("");
                        }
                    }

                }
            });

        } else {
            StaticConstant.getInstance().getAppSet();
        }

    }

    /*
    提现提交
     */
    @OnClick(R.id.btn_commit)
    private void submit(View view) {
        // 1.确定账户:1登陆否
        account = ali_account.getText().toString();
        // Checks run in order: account, amount text, minimum, balance, then whether a pay password
        // exists; the first failure shows a toast or dialog and returns.
        if (StrUtil.isEmpty(account)) {
            showToast("请输入支付宝账号");
            return;
        }

        // 2.金额
        String moneyStr = withdraw_money.getText().toString();
        if (StrUtil.isEmpty(moneyStr) || ".".equals(moneyStr)) {
            showToast("请输入提现金额");
            return;
        }
        double withdrawMoney = Double.parseDouble(moneyStr);
        // 2.1 小于最低限额
        if (withdrawMoney < min_price) {
            showToast("提现最低限额" + min_price + "元");
            return;
        }
        // 2.2大于可用金额
        if (withdrawMoney > reward_price) {
            showToast("您当前可提现金额" + reward_price);
            return;
        }

        // An empty stored pay password routes to the set-password prompt instead of the password
        // dialog.
        if (StrUtil.isEmpty(userInfo.getPay_password())) {
            showdialog();
            return;
        }

        // The password dialog is built once and reused; its listener is set on every submit.
        if (dialog == null) {
            dialog = new PayPasswrodDialog();
        }
            dialog.setFinishInputListner(new OnPasswordInputFinish() {

                @Override
                public void inputFinish() {
                    // The net amount is read from the label at input time; if the watcher left it
                    // empty, the dialog stays open and nothing is sent.
                    String price = price_to_account.getText().toString();
                    if (!StrUtil.isEmpty(price)) {
                        dialog.dismiss();
                        double priceDouble = Double.parseDouble(price);
                        // withdrawMoney is the value validated above, captured by this listener.
                        sendData(dialog.pay_pw.getStrPassword(), account, withdrawMoney, priceDouble);

                    }
                }
            });

        dialog.show(getFragmentManager(), "");

    }

    /**
     * Sends the original amount and the net amount separately; because this fragment is passed as
     * the callback, the reply arrives in onSuccess or onFailure below.
     */
    private void sendData(String pay_password, String account, double withdrawPrice, double priceAccount) {
        UserAddCashParam params = new UserAddCashParam();
        // 1.用户
        params.setAccount_name(userInfo.getReal_name());// 用户名称
        params.setAccount_type(2);// 2表示支付宝
        params.setAccount(account);// 支付宝账号
        params.setPrice(withdrawPrice);// 原始金额
        params.setPay_password(pay_password);// 支付密码
        params.setAccount_price(priceAccount);// 到账金额
        requestData("URL_ADD_CASH_LOG", params, UserResult.class, this, true, null);

    }

    /**
     * Reward balance set in getData; the watcher and submit compare against it, and it is 0 until
     * user info is loaded.
     */
    private double reward_price;// 奖励余额

    /* 向用户提示:需要设置支付密码 */
    private void showdialog() {

        // Built once; later calls show the same dialog.
        if (myDialog == null) {
            myDialog = new MyDialog(mContext) {

                @Override
                public void middleOnclick() {

                }

                @Override
                public void initData(TextView title, TextView cancle, TextView middle, TextView ensure) {
                    title.setText("您还未设置支付密码，请设置您的支付密码");
                    cancle.setText("取消");
                    ensure.setText("去设置");
                    cancle.setTextColor(getResources().getColor(R.color.blue));
                    ensure.setTextColor(getResources().getColor(R.color.blue));

                }

                @Override
                public void ensureOnclick() {

                }

                @Override
                public void cancleOnclick() {

                    // 去设置支付密码页面
                    toOtherActivity(SetPayPasswordActivity.class, null);

                }

            };
        }
        myDialog.showDialog(false, 2);
    }

    @Override
    public void onSuccess(BaseResult result, String url) {
        super.onSuccess(result, url);
        // Forwarded as what 1; the handler casts the result to UserResult, the class requested in
        // sendData.
        sendHandler(handler, result, 1);
    }

    @Override
    public void onFailure(BaseResult result, String url) {
        super.onFailure(result, url);
        String statusCode = result.getStatusCode();
        // Both password codes go to the error dialog, matched with contains; any other code is
        // shown as a toast of the raw status code.
        if (statusCode.contains("pay_password_error")) {
            sendHandler(handler, result, 2);
        } else if (statusCode.contains("pay_password_locked")) {
            sendHandler(handler, result, 2);
        } else {
            showToastInThread(statusCode);
        }
    }

    /* 向用户提示:输入错误 */
    private void dialogErrorPassword(final String pay_password_error) {

        // Rebuilt when the message changes, so its title shows the latest message.
        if (passwordErrorDialog == null || !pay_password_error.equals(passwordErrorText)) {
            passwordErrorText = pay_password_error;
            passwordErrorDialog = new MyDialog(mContext) {

                @Override
                public void middleOnclick() {

                }

                @Override
                public void initData(TextView title, TextView cancle, TextView middle, TextView ensure) {
                    title.setText(pay_password_error);
                    cancle.setText("忘记密码");
                    ensure.setText("确定");
                    cancle.setTextColor(getResources().getColor(R.color.blue));
                    ensure.setTextColor(getResources().getColor(R.color.blue));

                }

                @Override
                public void ensureOnclick() {

                    toOtherActivity(ForgetPayPasswordActivity.class, null);

                }

                @Override
                public void cancleOnclick() {
                }

            };
        }
        // Showing the same message twice reuses the existing dialog.
        passwordErrorDialog.showDialog(false, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops the references, so new dialogs are built next time; the dialogs are not
        // dismissed here.
        if (passwordErrorDialog != null) {
            passwordErrorDialog = null;
        }
        if (myDialog != null) {
            myDialog = null;
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
