/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): not the vendor's code;
 * written from this app's calls (get(context).onActivityResult(...) from the sharing screens).
 * ShareAction hands the share to the platform's app and reports at once, so no result is pending.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
