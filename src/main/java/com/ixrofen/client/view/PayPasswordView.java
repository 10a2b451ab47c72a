package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password entry of the pay dialog: the same six digits and number pad as PasswordView, with the
 * prompt "请输入支付密码".
 */
public class PayPasswordView extends PasswordView {

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getTextShow().setText("请输入支付密码");
    }
}
