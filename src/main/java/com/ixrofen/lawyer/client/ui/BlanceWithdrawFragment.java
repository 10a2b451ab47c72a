/*
 * Lets a logged-in user withdraw an amount to an account typed by hand, checked against limits
 * from the cached app settings and the funds available, and confirmed with a pay password. getData
 * fills the screen from the cached user and settings and attaches a watcher that previews the fee
 * and net amount as the amount is typed. submit validates the input and shows the password dialog,
 * whose completion calls sendData. The request's result reaches onSuccess or onFailure and is
 * forwarded to handler: success opens the cash details screen and finishes, and a pay-password
 * error or lock shows a dialog with the server's message.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.base.vo.user.UserAddCashParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.view.dialog.CallDialog;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.PayPasswrodDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.OnPasswordInputFinish;

public class BlanceWithdrawFragment extends AiFabaseFragment{
    @BindView(R.id.root)
    public LinearLayout root;
   @BindView(R.id.getcash_account_tv)
    public TextView price_mybalance;
    @BindView(R.id.real_name)
    public TextView real_name;
    @BindView(R.id.getcash_ali_account)
    public EditText ali_account;
    @BindView(R.id.getcash_money)
    public EditText withdraw_money;
    @BindView(R.id.text_service_bili)
    public TextView text_service_bili;
    @BindView(R.id.price_platform_service)
    public TextView price_platform_service;
    @BindView(R.id.price_to_account)
    public TextView price_to_account;
    @BindView(R.id.limit_pirce)
    public TextView limit_pirce;
    @BindView(R.id.tips3)
    public TextView tips3;

    @BindView(R.id.intro_tixian_text)
    public TextView intro_tixian_text;
    @BindView(R.id.rela_paterne)
    public RelativeLayout rela_paterne ;
    @BindView(R.id.tips4)
    public RelativeLayout tips4;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.text)
    public TextView text;

    /**
     * Set by the hosting activity through setType before display; "余额" loads the balance from the
     * user, "奖励" hides the partner and tips4 rows.
     */
    private String type;
    private PayPasswrodDialog dialog;
    private UserVO userInfo;
    private MyDialog myDialog;
    private MyDialog passwordErrorDialog;
    private String passwordErrorText;
    private String account;
    /*余额*/
    private double aibi;
    /**
     * Limits and fee rate are copied from the app settings in getData; until settings are present
     * they stay 0, in which case any positive amount is refused by the maximum check in submit.
     */
    private double max_price;
    private double min_price;
    /**
     * Fee as a percentage, so 1.5 means 1.5% of the amount.
     */
    private double bili;
    /**
     * Set only for partners, as balance minus deposit; for other users it stays 0 and aibi is the
     * cap instead.
     */
    private double canUsePrice = 0.0;
    /**
     * Bound to the looper of the thread that builds the fragment; message 1 carries a successful
     * cash result and message 2 a pay-password error or lock, as sent from onSuccess and
     * onFailure.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Replaces the shared user info with the returned one, then takes the net
                    // amount still shown in price_to_account, not a value from the response, for
                    // the details screen.
                    UserResult userResult = (UserResult) msg.getData().getSerializable("data");
                    StaticConstant.setUserInfoResult(userResult);
                    String tocount = price_to_account.getText().toString();
                    // If the preview has been cleared since the request was sent, nothing happens
                    // and the screen stays open.
                    if (!StrUtil.isEmpty(tocount)) {
                        double toAccountPrice = Double.parseDouble(tocount);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("toAccountPrice", toAccountPrice);
                        bundle.putString("aliAccount", account);
                        toOtherActivity(GetCashLawyerDetailsActivity.class,bundle);
                        getActivity().finish();
                    }
                    break;
                case 2:
                    BaseResult baseResult = (BaseResult) msg.getData().get("data");
                    if (!StrUtil.isEmpty(baseResult.getStatusCodeInfo())) {
                            dialogErrorPassword(baseResult.getStatusCodeInfo());
                    }
                    break;
                default:break;

            }
        }

    };

    private void dialogErrorPassword(String pay_password_error) {
        // Rebuilt when the message changes, so its title shows the latest message.
        if (passwordErrorDialog == null || !pay_password_error.equals(passwordErrorText)) {
            passwordErrorText = pay_password_error;
            // The anonymous dialog captures pay_password_error, which is why a new instance is
            // built whenever the message differs; ensureOnclick opens ForgetPayPasswordActivity
            // and the other callbacks do nothing.
            passwordErrorDialog = new MyDialog(mContext) {
                @Override
                public void initData(TextView content, TextView cancle, TextView ensoure, TextView forget) {
                    content.setText(pay_password_error);
                    cancle.setText("忘记密码");
                    forget.setText("确定");
                    cancle.setTextColor(getResources().getColor(R.color.blue));
                    forget.setTextColor(getResources().getColor(R.color.blue));
                }
                @Override
                public void ensureOnclick() {
                   toOtherActivity(ForgetPayPasswordActivity.class,null);
                }

                @Override
                public void cancleOnclick() {

                }

                @Override
                public void middleOnclick() {

                }
            };
        }
        passwordErrorDialog.showDialog(false,2);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_blance_withdraw_layout,container,false);
        unbinder = ButterKnife.bind(this,fragmentView);
        // sendEmptyMessageAtTime takes an absolute uptime in milliseconds, so updateTime is a
        // point in time, not a delay.
        baseHandler.sendEmptyMessageAtTime(6,updateTime);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        if (isLoging()){
            userInfo = StaticConstant.getUserInfoResult().getUserInfo();
            real_name.setText(userInfo.getReal_name());
        }
        if("奖励".equals(type)){
            img.setBackgroundResource(R.drawable.ic_jiangli);
            text.setText("我的奖励");
            rela_paterne.setVisibility(View.GONE);
            tips4.setVisibility(View.GONE);
        }else{
            img.setBackgroundResource(R.drawable.ic_blance_withdraw);
            text.setText("我的余额");
        }
        // Colours the "致电客服" part of the tip and makes the whole tip open a call dialog.
        String colortxt = tips3.getText().toString();
        SpannableStringBuilder builder = TextViewUtil.highlightText(colortxt, "致电客服", "#37b0fe");
        tips3.setText(builder);
        tips3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    new CallDialog(getActivity()).show();
            }
        });
        // Only for type "余额" is aibi read from the user; otherwise it keeps its current value, 0
        // on the first run.
        if (("余额").equals(type)) {
            aibi = userInfo.getAibi();
        }
        price_mybalance.setText(TextViewUtil.formatDouble2Str(aibi,2));
        if (userInfo.getIs_partner() == 1) {
            rela_paterne.setVisibility(View.VISIBLE);
            // Example: balance 500 and deposit 200 give 300 withdrawable; this text shows the raw
            // doubles, not the two-decimal format used for the balance above.
            double canUse = aibi - userInfo.getDeposit_account();
            intro_tixian_text.setText("当前可提现金额("+canUse+"元)\n" +
                    "=当前余额("+aibi+"元)" +
                    " - 当前事业合伙人保证金("+userInfo.getDeposit_account()+"元);");
            canUsePrice = canUse;
        }else{
            rela_paterne.setVisibility(View.GONE);
        }
        AppSetResult setResult = StaticConstant.appSetResult;
        if (setResult != null) {
            text_service_bili.setText("提现手续费("+setResult.getBalance_cash_ratio() + "%)");
            limit_pirce.setText("最低限额"+setResult.getBalance_cash_min_price()+"元;");
            min_price = setResult.getBalance_cash_min_price();
            max_price = setResult.getMax_cash_price();
            bili = setResult.getBalance_cash_ratio();
            withdraw_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Empty text and a lone "." are skipped because parseDouble would throw on
                    // them.
                    if (!StrUtil.isEmpty(s.toString()) && !".".equals(s.toString())) {
                        double price = Double.parseDouble(s.toString());
                        // Below the minimum, or above the partner's withdrawable amount or the
                        // balance, both preview fields are blanked; an empty price_to_account
                        // later makes the password callback in submit send nothing.
                        if (price < min_price) {
                            price_platform_service.setText("");
                            price_to_account.setText("");
                        } else {
                            if (userInfo != null) {
                                if (userInfo.getIs_partner() == 1) {
                                    if (price <= canUsePrice) {
                                        // The fee is rounded to two places before subtracting: 100
                                        // at 1.5% gives a fee of 1.5 and a net of 98.5, shown as a
                                        // plain double.
                                        String count = TextViewUtil.formatDouble2Str(price * (bili / 100), 2);
                                        price_platform_service.setText("" + count);
                                        double priceCount = Double.parseDouble(count);
                                        double toAccountPrice = price - priceCount;
                                        price_to_account.setText("" + toAccountPrice);
                                    } else {
                                        price_platform_service.setText("");
                                        price_to_account.setText("");
                                    }
                                } else {
                                    if (price <= aibi) {
                                        String count = TextViewUtil.formatDouble2Str(price * (bili / 100), 2);
                                        price_platform_service.setText("" + count);
                                        double priceCount = Double.parseDouble(count);
                                        double toAccountPrice = price - priceCount;
                                        price_to_account.setText("" + toAccountPrice);
                                    } else {
                                        price_platform_service.setText("");
                                        price_to_account.setText("");
                                    }
                                }
                            }
                        }
                    }
                }
            });

        }else{
            StaticConstant.getInstance().getAppSet();
        }
    }

    /**
     * Checks run in order: account present, amount present and not ".", at least min_price, at
     * most max_price, within canUsePrice for partners or aibi for others, then a pay password must
     * be set. The first failure shows a toast or the set-password dialog and stops; with userInfo
     * null nothing is shown.
     */
    @OnClick(R.id.submit)
    public void submit(View view) {
        /**提现到户 需要填写的信息
         * account_name 账户姓名
         * account 账户账号，支付宝账号
         * pay_password 支付密码
         * price 提现金额
         */
        account = ali_account.getText().toString();
        if (StrUtil.isEmpty(account)) {
            showToast("请输入支付宝账号");
            return;
        }
        String money = withdraw_money.getText().toString();
        if (StrUtil.isEmpty(money) || ".".equals(money)) {
            showToast("请输入提现金额");
            return;
        }
        double int_withdrawMoney = Double.parseDouble(money);
        if (int_withdrawMoney < min_price) {
            showToast("提现最低限额"+min_price+"元");
            return;
        }
        if (int_withdrawMoney > max_price) {
            showToast("提现最高金额"+max_price+"元");
            return;
        }
        if (userInfo != null) {
            if (userInfo.getIs_partner() == 1) {
                if (int_withdrawMoney > canUsePrice) {
                    showToast("您当前可提现金额" + canUsePrice);
                    return;
                }
            }else{
                if (int_withdrawMoney > aibi) {
                    showToast("您当前可提现金额" + aibi);
                    return;
                }
            }
            if(StrUtil.isEmpty(userInfo.getPay_password())){
                showdialog();
                return;
            }
            // The password dialog is reused, but its listener is set again on each submit so it
            // captures this submission's amount and account.
            if (dialog == null) {
                dialog = new PayPasswrodDialog();
            }
                dialog.setFinishInputListner(new OnPasswordInputFinish() {
                    @Override
                    public void inputFinish() {
                        // The net amount comes from the preview, not recomputed here; if the
                        // preview is empty the dialog stays open and no request goes out.
                        String countText = price_to_account.getText().toString();
                        if (!StrUtil.isEmpty(countText)) {
                            dialog.dismiss();
                            double toAccountPrice = Double.parseDouble(countText);
                            sendData(dialog.pay_pw.getStrPassword(), account,int_withdrawMoney, toAccountPrice);
                        }

                    }
                });
            dialog.show(getFragmentManager(), "");
        }
    }
    /**
     * The account type is fixed at 1 and the account name is the user's real name; this fragment
     * is passed as the callback, so the result comes back through onSuccess or onFailure.
     */
    private void sendData(String payPassword, String account, double price, double accountPrice) {
        UserAddCashParam addCashParam = new UserAddCashParam();
        addCashParam.setAccount_name(userInfo.getReal_name());
        addCashParam.setAccount_type(1);
        addCashParam.setAccount(account);
        addCashParam.setPrice(price);
        addCashParam.setPay_password(payPassword);
        addCashParam.setAccount_price(accountPrice);
        requestData("URL_ADD_CASH_LOG",addCashParam, UserResult.class,this,true,null);
    }

    /**
     * Built once and reused, since its text never changes; cancleOnclick opens
     * SetPayPasswordActivity and the other callbacks do nothing.
     */
    private void showdialog() {
        if (myDialog ==null) {
            myDialog = new MyDialog(mContext) {
                @Override
                public void initData(TextView content, TextView cancle, TextView ensoure, TextView forget) {
                    content.setText("您还未设置支付密码，请设置您的支付密码");
                    cancle.setText("取消");
                    forget.setText("去设置");
                    cancle.setTextColor(getResources().getColor(R.color.blue));
                    forget.setTextColor(getResources().getColor(R.color.blue));
                }
                @Override
                public void ensureOnclick() {
                }

                @Override
                public void cancleOnclick() {
                    toOtherActivity(SetPayPasswordActivity.class,null);
                }

                @Override
                public void middleOnclick() {
                }
            };
        }
        myDialog.showDialog(false,2);
    }

    public void setType(String type){
        this.type = type;
    }

    @Override
    public void onSuccess(BaseResult result, String requestUrl) {
        super.onSuccess(result, requestUrl);
        sendHandler(handler,result,1);
    }

    @Override
    public void onFailure(BaseResult result, String requestUrl) {
        super.onFailure(result, requestUrl);
        String code = result.getStatusCode();
        if (code.contains("pay_password_error")) {
            sendHandler(handler,result,2);
        }else if(code.contains("pay_password_locked")){
            sendHandler(handler,result,2);
        }else{
            showToastInThread(code);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myDialog !=null) {
            myDialog = null;
        }
        if (passwordErrorDialog != null) {
            passwordErrorDialog = null;
        }
        unbinder.unbind();
    }


}
