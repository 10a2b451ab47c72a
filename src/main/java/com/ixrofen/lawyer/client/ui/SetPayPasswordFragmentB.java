/*
 * Collects the confirming second entry of a pay password and sends it to the server. The latest
 * finished entry is kept in pw, and tapping the submit button passes it to the callback's
 * backPassword2. sendData builds the request chosen by the mode string: first-time setup sends
 * action 1 with the new password, "forget" sends phone, code and new password, and "update" sends
 * action 2 with the old and new passwords. setPhone, setCode and setOldPassword must be called
 * before sendData in the modes that read them. On success the returned user result is stored
 * globally, the server message is shown and the host activity finishes.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.FindPayPasswordParam;
import com.ixrofen.base.vo.user.UpdatePayPasswordParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.PasswordView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.OnPasswordInputFinish;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 支付密码
 */
public class SetPayPasswordFragmentB extends AiFabaseFragment {
    private SetPayPasswordBack passwordBack;
    @ViewInject(R.id.pw_view)
    private PasswordView pwView;
    private String forget = "";
    /**
     * Public so callers can read the confirmed entry. It stays empty until the view first reports
     * finished input, and after that it holds the last finished value.
     */
    public String pw = "";
    private String phone;
    private String code;

    public SetPayPasswordFragmentB() {
    }

    /**
     * 设置支付密码
     */
    public SetPayPasswordFragmentB(SetPayPasswordBack passwordBack) {
        this.passwordBack = passwordBack;
    }

    /**
     * 重置支付密码
     */
    public SetPayPasswordFragmentB(SetPayPasswordBack passwordBack, String forget) {
        this.passwordBack = passwordBack;
        this.forget = forget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_setpaypassword_a_layout, container, false);
            ViewUtils.inject(this, fragmentView);
            initView();
        }
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        pwView.cleanPassword();
        return fragmentView;
    }

    private void initView() {
        pwView.getTextShow().setText("请再次填写以确认");
        // Unlike the first-entry screen, confirmation waits for an explicit submit tap instead of
        // sending as soon as input is finished.
        pwView.getPwSubmit().setVisibility(View.VISIBLE);
        pwView.setOnFinishInput(new OnPasswordInputFinish() {

            @Override
            public void inputFinish() {
                pw = pwView.getStrPassword();

            }
        });
        pwView.getPwSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordBack.backPassword2(pw);
            }
        });
    }
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
    private String oldPassword;
    public void sendData() {
        // A mode other than empty, "forget" or "update" sends no request at all.
        if (StrUtil.isEmpty(forget)) {
            UpdatePayPasswordParam param = new UpdatePayPasswordParam();
            param.setAction(1);
            param.setNewPayPassword(pw);
            requestData("URL_UPDATE_PAY_PASSWORD", param, UserResult.class, this, true, null);
        } else {
            if ("forget".equals(forget)) {
                FindPayPasswordParam param = new FindPayPasswordParam();
                param.setPay_password(pw);
                param.setPhone(phone);
                param.setCode(code);
                requestData("URL_FIND_PAY_PASSWORD", param, UserResult.class, this, true, null);
            } else if ("update".equals(forget)) {
                UpdatePayPasswordParam param = new UpdatePayPasswordParam();
                param.setAction(2);
                param.setOldPayPassword(oldPassword);
                param.setNewPayPassword(pw);
                requestData("URL_UPDATE_PAY_PASSWORD", param, UserResult.class, this, true, null);
            }
        }
    }

    @Override
    public void onSuccess(BaseResult result, String url) {
        super.onSuccess(result, url);
        // The cast relies on every request from sendData being made with UserResult.class, which
        // holds for all three branches.
        UserResult userResult = (UserResult) result;
        StaticConstant.setUserInfoResult(userResult);
        showToastInThread(result.getStatusCodeInfo());
        // Only first-time setup reports RESULT_OK to whoever started the activity, while both
        // reset modes just finish.
        if (StrUtil.isEmpty(forget)) {
            FragmentActivity activity = getActivity();
            activity.setResult(FragmentActivity.RESULT_OK);
        }
        getActivity().finish();
    }

    @Override
    public void onFailure(BaseResult result, String url) {
        super.onFailure(result, url);
        // On failure the screen stays open and only the server message is shown.
        showToastInThread(result.getStatusCodeInfo());

    }

    public void setPhone(String phoneNum) {
        this.phone = phoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
