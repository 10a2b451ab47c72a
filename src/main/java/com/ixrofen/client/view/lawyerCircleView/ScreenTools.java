/*
 * A lazily created shared instance answers from the display metrics.
 */
package com.ixrofen.client.view.lawyerCircleView;

import android.content.Context;

/**
 * Screen size and dp conversion for sizing the lawyer-circle pictures.
 */
public class ScreenTools {
    private static ScreenTools instance;
    private Context context;

    private ScreenTools(Context context) {
        // Keeping the application context means the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenTools instance(Context context) {
        if (instance == null) {
            instance = new ScreenTools(context);
        }
        return instance;
    }

    public int dip2px(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
