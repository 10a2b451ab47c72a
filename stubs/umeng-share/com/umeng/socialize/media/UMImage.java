/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): not the vendor's code;
 * written from this app's calls, UMImage(context, drawableId) and UMImage(context, url).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
