/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob.util.EasyUtils): not the vendor's code; written
 * from this app's calls (isAppRunningForeground(context)).
 */
package com.easemob.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * True only if some foreground-importance process lists this app's package; no service or process
 * list gives false.
 */
public class EasyUtils {

    private EasyUtils() {
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.pkgList != null) {
                for (String name : p.pkgList) {
                    if (pkg.equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
