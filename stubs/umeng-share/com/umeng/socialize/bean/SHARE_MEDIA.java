/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): not the vendor's code;
 * written from this app's calls. The platforms the app shares to, with the app that serves each.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** The package of the platform's own app, which does the sharing. */
    public String getClientPackage() {
        return clientPackage;
    }
}
