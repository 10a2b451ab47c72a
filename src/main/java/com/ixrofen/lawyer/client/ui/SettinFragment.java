/*
 * Shows the settings screen and handles logout. onResume shows the logout button only when user
 * info is present. Pay management opens only after the base class's isLoging check, while app
 * recommendation opens directly. Logout first shows a confirmation dialog that is built on first
 * use. Its callback builds the logout controller on first use and sends an empty request. The
 * controller reports back through showUI: a null result does nothing, and any other result clears
 * the local login, hides the button and closes the host activity.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_USER_LOGIN_OUT_Controller;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置：支付管理、应用推荐、退出登录（URL_USER_LOGIN_OUT，成功后清除本地登录信息并退出环信）
 */
public class SettinFragment extends AiFabaseFragment {

    @ViewInject(R.id.setting_logout)
    private TextView logout;
    @ViewInject(R.id.setting_pay_manager)
    private RelativeLayout payManager;

    /**
     * Built on the first confirmed logout and reused for later attempts; it is given this fragment
     * so its result arrives in showUI.
     */
    private URL_USER_LOGIN_OUT_Controller loginOutController;
    /**
     * Built once on the first tap and shown again on later taps.
     */
    private MyDialog logoutDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView is the base-class field that onCreateView returns.
        fragmentView = inflater.inflate(R.layout.aifa_setting_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未登录时不显示退出按钮
        if (isLogined()) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as logged in only when both the user info result and the user info inside it are
     * non-null.
     */
    private boolean isLogined() {
        return StaticConstant.getUserInfoResult() != null
                && StaticConstant.getUserInfoResult().getUserInfo() != null;
    }

    @OnClick(R.id.setting_pay_manager)
    private void payManager(View view) {
        // Navigation happens only when the base class's isLoging returns true.
        if (isLoging()) {
            toOtherActivity(PayManagerActivity.class, null);
        }
    }

    @OnClick(R.id.setting_recommend_app)
    private void recommendApp(View view) {
        toOtherActivity(RecommendAppActivity.class, null);
    }

    @OnClick(R.id.setting_logout)
    private void logout(View view) {
        if (logoutDialog == null) {
            logoutDialog = new MyDialog(mContext) {
                @Override
                public void initData(TextView content, TextView left, TextView middle, TextView right) {
                    content.setText("确定退出当前账号吗？");
                    left.setText("取消");
                    right.setText("退出");
                }

                // 左边按钮
                @Override
                public void ensureOnclick() {
                }

                // 右边按钮
                @Override
                public void cancleOnclick() {
                    if (loginOutController == null) {
                        loginOutController = new URL_USER_LOGIN_OUT_Controller(SettinFragment.this);
                    }
                    // Logout needs no parameters, so an empty BaseParam is sent.
                    loginOutController.loginOut(new BaseParam());
                }

                @Override
                public void middleOnclick() {
                }
            };
        }
        logoutDialog.showDialog(true, 2);
    }

    /**
     * 退出登录成功（controller 在主线程回调）
     */
    @Override
    public <T extends BaseResult> void showUI(T result) {
        // The base class handles the result first; the logout steps below run only for a non-null
        // result.
        super.showUI(result);
        // 请求失败时 listener 以 null 回调
        if (result == null) {
            return;
        }
        StaticConstant.getInstance().logout();
        showToast("已退出登录");
        logout.setVisibility(View.GONE);
        // Closes the host activity, so the settings page is gone once logout succeeds.
        getActivity().finish();
    }
}
