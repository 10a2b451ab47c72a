/*
 * Collects the first entry of a pay password and hands it to a SetPayPasswordBack callback as soon
 * as the password view reports that input is finished. The prompt text depends on the mode string
 * passed at construction. The view is inflated once, kept in fragmentView and reused. Each
 * onCreateView detaches it from any old parent and clears the digits. It shows the mismatch hint
 * only if setPWNoSame was called with a nonzero value beforehand, then resets that flag, so the
 * hint appears for a single showing.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public class SetPayPasswordFragmentA extends AiFabaseFragment {
    private SetPayPasswordBack passwordBack;
    @ViewInject(R.id.pw_view)
    private PasswordView pwView;
    /**
     * Empty means first-time setup, while "forget" and "update" select the reset prompt.
     */
    private String forget = "";
    private int PWNoSame = 0;//1为不相同

    public SetPayPasswordFragmentA() {
    }

    /**
     * 设置支付密码
     */
    public SetPayPasswordFragmentA(SetPayPasswordBack passwordBack) {
        this.passwordBack = passwordBack;
    }

    /**
     * 重置支付密码
     */
    public SetPayPasswordFragmentA(SetPayPasswordBack passwordBack, String forget) {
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
        // A reused view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        pwView.cleanPassword();
        if (PWNoSame == 0) {
            pwView.getPwNoSame().setVisibility(View.GONE);
        } else {
            PWNoSame = 0;
            pwView.getPwNoSame().setVisibility(View.VISIBLE);
        }
        return fragmentView;
    }

    /**
     * Any other non-empty mode sets no prompt and leaves the layout's own text in place.
     */
    private void initView() {
        if (StrUtil.isEmpty(forget)) {
            pwView.getTextShow().setText("请设置支付密码，用于支付验证");
        } else {
            if ("forget".equals(forget)) {
                pwView.getTextShow().setText("请设置新的支付密码，用于支付验证");
            } else if ("update".equals(forget)) {
                pwView.getTextShow().setText("请设置新的支付密码，用于支付验证");
            }
        }
        pwView.setOnFinishInput(new OnPasswordInputFinish() {

            @Override
            public void inputFinish() {
                passwordBack.backPassword(pwView.getStrPassword());

            }
        });
    }

    public void setPWNoSame(int PWNoSame) {
        this.PWNoSame = PWNoSame;
    }
}
