package com.ixrofen.lawyer.client.ui;

/**
 * 设置支付密码的两步回调：SetPayPasswordFragmentA 输完第一遍交给 backPassword，
 * SetPayPasswordFragmentB 输完确认的一遍交给 backPassword2，由宿主页面比对两遍是否一致。
 */
public interface SetPayPasswordBack {

    void backPassword(String password);

    void backPassword2(String password);
}
