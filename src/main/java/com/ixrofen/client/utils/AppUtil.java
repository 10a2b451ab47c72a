package com.ixrofen.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrofen.client.mode.BaseDisplayMetrics;

/**
 * Facts about the app and the device.
 */
public class AppUtil {

    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The Android release, e.g. "15".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * An id of this device: the Android id, "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static BaseDisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        BaseDisplayMetrics metrics = new BaseDisplayMetrics();
        metrics.widthPixels = dm.widthPixels;
        metrics.heightPixels = dm.heightPixels;
        return metrics;
    }

    /**
     * The id of the drawable with this name, 0 when there is none.
     */
    public static int getDrawableID(Context context, String name) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the permission is held; otherwise asks for it with requestCode (the answer comes
     * to onRequestPermissionsResult) and returns false.
     */
    public static boolean getCallPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** As above, but the answer comes to the fragment's own onRequestPermissionsResult. */
    public static boolean getCallPermission(androidx.fragment.app.Fragment fragment, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /** Starts the ACTION_CALL intent; without the call permission the dialer is opened instead. */
    public static void startCall(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            context.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
        }
    }

    /**
     * Length in seconds of the latest call with this number in the call log, 0 when there is none
     * or the log cannot be read.
     */
    public static int getCallDuration(String phone, Activity activity) {
        if (phone == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.DURATION},
                    CallLog.Calls.NUMBER + "=?", new String[]{phone},
                    CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
