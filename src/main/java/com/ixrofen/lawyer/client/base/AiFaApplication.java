package com.ixrofen.lawyer.client.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixrofen.lawyer.client.base.listener.BaiduLocationListener;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: app-wide context and main-thread handler, the shared BitmapUtils, the last
 * known position, the activity on top, and the IM account of the chat being opened.
 */
public class AiFaApplication extends Application {

    private static AiFaApplication instance;

    public static Context mContext;

    private static Handler handler;

    private static BitmapUtils bitmapUtils;

    /**
     * Province, city and district of the last position. zhixiashi is 1 when the city is a
     * municipality, whose districts then stand in for cities.
     */
    public static String province;
    public static String city;
    public static String district;
    public static int zhixiashi;

    /**
     * Last position; 0/0 means there is no fix yet.
     */
    public double gdLatitude;
    public double gdLongitude;

    /**
     * Set when the server demands an update; the forced-update dialog is showing.
     */
    public boolean is_must_update_app = false;

    private BaiduLocationListener locationListener;

    private String userName;
    private String password;

    /**
     * Live activities, oldest first; the last one is on top.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AiFaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static BitmapUtils getBitmapUtils() {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(instance);
        }
        return bitmapUtils;
    }

    /**
     * The activity last created or resumed that is not destroyed yet, or null.
     */
    public Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public void setLocationListener(BaiduLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * The market channel from the manifest meta-data UMENG_CHANNEL, or null.
     */
    public String getChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                return channel == null ? null : channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
