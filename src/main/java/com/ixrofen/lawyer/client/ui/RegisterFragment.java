/*
 * Logs a user in with a phone number and an SMS code. getAuthCode checks the number and sends
 * URL_SEND_SMS with type "1". onSuccess posts the SmsResult as message 1, which shows or hides the
 * referrer toggle, and starts the countdown with message 99. submit checks the input and calls
 * fastLogin; its result reaches showUI. A referrer_not_found status opens a dialog to retry
 * without a referrer. Any other status caches the user, logs in to IM and finishes the activity
 * through message 100. The field second is shared by the click guard, the countdown ticks and the
 * failure resets.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.sms.SmsParam;
import com.ixrofen.base.vo.sms.SmsResult;
import com.ixrofen.base.vo.user.UserLoginParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_FAST_LOGIN_Cotroller;
import com.ixrofen.client.controller.URL_SEND_SMS_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @title 快速登录
 */
public class RegisterFragment extends AiFabaseFragment implements URL_SEND_SMS_Controller.SMSCallback {

    /**
     * Bind passwordEdit installed.
     */
    @ViewInject(R.id.regist_password_edit)
    private EditText passwordEdit;

    /**
     * Bind phoneEdit installed.
     */
    @ViewInject(R.id.regist_phone_edit)
    private EditText phoneEdit;

    /**
     * Holds the SMS code that submit reads and sends as the login code.
     */
    @ViewInject(R.id.regist_authcoed_edit)
    private EditText authcodeEdit;

    /**
     * Bind authcodeButton installed.
     */
    @ViewInject(R.id.regist_authcode_button)
    private Button authcodeButton;

    /**
     * Bind submitButton installed.
     */
    @ViewInject(R.id.regist_submit)
    private Button submitButton;

    /**
     * Optional referrer phone, sent only when it is non-empty after trimming.
     */
    @ViewInject(R.id.Recommended_phone)
    private EditText recommended_phone;

    @ViewInject(R.id.iv_show_invisibale)
    private ImageView iv_show_invisibale;

    /**
     * Tapping it shows or hides the referrer section. It is hidden entirely when the SMS result
     * reports the phone as registered.
     */
    @ViewInject(R.id.ll_in_out)
    private LinearLayout ll_in_out;

    @ViewInject(R.id.ll_Recommended)
    private LinearLayout ll_Recommended;

    private ImageView nameClear;

    /**
     * URL_FAST_LOGIN_Cotroller installed.
     */
    private URL_FAST_LOGIN_Cotroller register_Controller;

    /**
     * URL_SEND_SMS_Controller installed.
     */
    private URL_SEND_SMS_Controller controller;

    /**
     * second installed.
     */
    private int second = 60;

    /**
     * String phone、authcode、recom_phone installed.
     */
    private String phone, authcode, recom_phone;

    /**
     * UserLoginParam installed.
     */
    private UserLoginParam loginParam;

    @ViewInject(R.id.user_service_tips)
    private TextView user_service_tips;

    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shouldClear = false;
        fragmentView = inflater.inflate(R.layout.aifa_regist_new_layout2, container, false);
        ViewUtils.inject(this, fragmentView);
        initView();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Removing the pending tick stops the countdown from touching authcodeButton after its
        // view is gone. Resetting second lets a recreated view accept the code button again.
        registHandler.removeMessages(99);
        second = 60;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Description : 初始化信息
     * <p/>
     *
     */
    private void initView() {
        String tip = "点击“验证并登录”，即表示您同意《用户服务协议》";
        user_service_tips.setText(TextViewUtil.highlightText(tip, "《用户服务协议》", "#37b0fe"));
        controller = new URL_SEND_SMS_Controller(this);
        controller.setCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Description : 推荐人开关事件
     * <p/>
     *
     * @param v
     *      控件对象
     */
    @OnClick(R.id.ll_in_out)
    private void ll_in_out(View v) {
        // Each tap flips the referrer section between VISIBLE and GONE and swaps the arrow icon to
        // match.
        if (ll_Recommended.getVisibility() == View.VISIBLE) {
            ll_Recommended.setVisibility(View.GONE);
            iv_show_invisibale.setBackgroundResource(R.drawable.ic_regist_invisibale);
        } else {
            ll_Recommended.setVisibility(View.VISIBLE);
            iv_show_invisibale.setBackgroundResource(R.drawable.ic_regist_visibale);
        }
    }

    /**
     * Description : APP下载事件
     * <p/>
     *
     * @param v
     *      控件对象
     */
    @OnClick(R.id.panel_downloadapp)
    private void download_user_client(View v) throws PackageManager.NameNotFoundException {
        String channel;
        // In release builds the channel comes from the application. Otherwise it is read from the
        // manifest meta-data key UMENG_CHANNEL, and getApplicationInfo may throw the declared
        // NameNotFoundException.
        if (AppData.RELEASE) {
            channel = AiFaApplication.getInstance().getChannel();
        }else {
            ApplicationInfo applicationInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            channel =  applicationInfo.metaData.getString("UMENG_CHANNEL");
        }

        // A channel containing "huawei" opens the first store page. Any other channel, including
        // an empty one, opens the second store page.
        if(!StrUtil.isEmpty(channel) && channel.contains("huawei")){
            Uri urlH = Uri.parse("http://a.vmall.com/app/C10353614?shareTo=com.tencent.mobileqq&shareFrom=appmarket&accountId=80086000024529498");
            Intent itH = new Intent(Intent.ACTION_VIEW, urlH);
            startActivity(itH);
        }else {
            Uri url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.ixrofen.client");
            Intent it = new Intent(Intent.ACTION_VIEW, url);
            startActivity(it);
        }
    }

    /**
     * Description : 获取验证码
     * <p/>
     *
     * @param v
     *      控件对象
     */
    @OnClick(R.id.regist_authcode_button)
    private void getAuthCode(View v) {
        // second is 60 only while no countdown is running. During a countdown it is below 60, so
        // repeat taps are ignored until the last tick resets it.
        if (second != 60) {
            return;
        } else {
            second = 60;
        }


        if (phoneEdit.getText().toString().trim().length() == 0) {
            showToast("请输入您的手机号码！");
            return;
        }

        if (!StrUtil.isMobileNo(phoneEdit.getText().toString())) {
            showToast("手机号码格式不正确");
            return;
        }

        SmsParam param = new SmsParam();
        param.setType("1");
        param.setPhone(phoneEdit.getText().toString().trim());
        // The response comes back to this fragment's onSuccess or onFailure, since the fragment is
        // passed as the listener.
        requestData("URL_SEND_SMS", param, SmsResult.class, this, true, null);

    }

    /**
     * Description : 点击提交事件
     * <p/>
     *
     * @param v
     *      控件对象
     */
    @OnClick(R.id.regist_submit)
    private void submit(View v) {
        // phone and authcode are kept in fields, and loginParam as well, so the referrer dialog
        // can resend the same request.
        phone = phoneEdit.getText().toString().trim();
        if (StrUtil.isEmpty(phone)) {
            showToast("请输入您的手机号码！");
            return;
        }

        if (!StrUtil.isMobileNo(phone)) {
            showToast("手机号码格式不正确");
            return;
        }

        authcode = authcodeEdit.getText().toString().trim();
        if (StrUtil.isEmpty(authcode)) {
            showToast("请输入验证码！");
            return;
        }

        loginParam = new UserLoginParam();
        recom_phone = recommended_phone.getText().toString().trim();
        if (!StrUtil.isEmpty(recom_phone)) {
            loginParam.setReferrer_phone(recom_phone);
        }

        loginParam.setPhone(phone);
        loginParam.setCode(authcode);
        loginParam.setUser_type(2);
        loginParam.setAli_im_appkey("ALI_IM_APP_KEY");
        // The controller is created once and kept, so dialog() can call fastLogin again on it.
        if (register_Controller == null) {
            register_Controller = new URL_FAST_LOGIN_Cotroller(this);
        }
        register_Controller.fastLogin(loginParam);

    }

    /**
     *登录界面
     */
    @OnClick(R.id.login)
    private void toLogin(View v) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Request code 1 is checked in onActivityResult. If the login screen returns RESULT_OK,
        // this screen finishes too.
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
    }

    /**
     * 用户服务协议
     */
    @OnClick(R.id.service)
    private void service(View view) {
       toOtherActivity(UserProtocolActivity.class, null);
    }

    /**
     * Description : 处理登录结果
     * <p/>
     *
     * @param t
     *      登录结果
     */
    @Override
    public <T extends BaseResult> void showUI(T t) {
        super.showUI(t);
        if (t != null) {
            // This status means the referrer phone was rejected. The user chooses between retrying
            // without it and editing it.
            if ("referrer_not_found".equals(t.getStatusCode())) {
                dialog();
            } else {
                // 缓存基本用户信息
                UserResult result = (UserResult) t;
                StaticConstant.setUserInfoResult(result);
                // Ali IM login, with the user id turned into a string, is used only when the app
                // settings are loaded and im_switch is "ali". Otherwise loginIM runs, including
                // when appSetResult is still null.
                if(StaticConstant.appSetResult != null && "ali".equals(StaticConstant.appSetResult.getIm_switch())){
                    StaticConstant.getInstance().loginAliIM(result.getUserInfo().getUser_id() + "");
                }else{
                    StaticConstant.loginIM();
                }
                showToast("登录成功！");
                StaticConstant.getInstance().getAppSet();
                // Closing waits 500 ms, through message 100, so the success toast and the settings
                // request start before the activity finishes.
                registHandler.sendEmptyMessageDelayed(100, 500);
            }
        }
    }

    /**
     * Description : 弹出对话框
     * <p/>
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("推荐人信息有误，是否继续登录");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "是" (yes) clears only the referrer and resends the saved parameters with the
                // same code.
                loginParam.setReferrer_phone(null);
                register_Controller.fastLogin(loginParam);
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "否" (no) clears the referrer field and sends nothing. The user submits again by
                // hand.
                recommended_phone.setText(null);
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Description : Handler
     * <p/>
     * 1：短信结果，99：验证码倒计时，100：关闭页面
     */
    Handler registHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 99:
                    // Each tick lowers second by one. Starting from 60, the first tick shows "59s"
                    // and posts the next tick one second later. The tick that reaches 0 restores
                    // the label and the button, and puts second back to 60.
                    second--;
                    if (second > 0) {
                        registHandler.sendEmptyMessageDelayed(99, 1000);
                        authcodeButton.setText(second + "s");
                        authcodeButton.setClickable(false);
                        authcodeButton.setBackgroundResource(R.drawable.aifa_button_selector_style2_bg);
                    } else {
                        second = 60;
                        authcodeButton.setText("获取验证码");
                        authcodeButton.setClickable(true);
                        authcodeButton.setBackgroundResource(R.drawable.aifa_button_selector_style1_bg);
                    }
                    break;

                case 100:
                    // The finish is skipped if the fragment is detached or the activity is already
                    // closing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    SmsResult result = (SmsResult) bundle.getSerializable("data");
                    // A registered value of 1 hides the referrer toggle. Any other value shows it.
                    if (result.getRegistered() == 1) {
                        ll_in_out.setVisibility(View.GONE);
                    } else {
                        ll_in_out.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void SMSOnSuccess() {
        // Gives the same toast and countdown start as the requestData success path, for sends made
        // through the SMS controller callback.
        showToastInThread("验证码已发出，请查收短信");
        registHandler.sendEmptyMessage(99);

    }

    @Override
    public void SMSOnFailure(String message) {
        // The countdown is cancelled and the guard reset only when a message is present. An empty
        // message leaves the countdown running.
        if (!StrUtil.isEmpty(message)) {
            showToastInThread(message);
            registHandler.removeMessages(99);
            second = 60;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == getActivity().RESULT_OK) {
                    getActivity().finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseResult result, String tag) {
        super.onSuccess(result, tag);
        // Any success delivered here is treated as the SMS being sent: a toast, the result posted
        // as message 1, and the first countdown tick.
        showToastInThread("验证码已发出，请查收短信");
        sendHandler(registHandler, result, 1);
        registHandler.sendEmptyMessage(99);
    }

    @Override
    public void onFailure(BaseResult result, String tag) {
        super.onFailure(result, tag);
        // The countdown stops and the code button unlocks only when the failure has status text to
        // show.
        if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
            showToastInThread(result.getStatusCodeInfo());
            registHandler.removeMessages(99);
            second = 60;
        }
    }

}
