/*
 * Keeps app settings in one shared instance backed by UtilSharedPreferences. getInstance builds
 * the object once and loads most stored flags into fields. Each setter updates its field and
 * writes the same key back to storage. Some getters reread storage on every call with an explicit
 * default. Others return the field cached at load time, so they reflect only values written
 * through this object.
 */
package com.ixrofen.client.constant;

import android.content.Context;

import com.ixrofen.client.utils.UtilSharedPreferences;

public class SettingInfo {
    /**
     * getInstance replaces these initial values with stored ones for every field except
     * isWifiRemind and isTiming.
     */
    private boolean first = true;
    private boolean isWifiRemind = false;// wifi提醒
    private boolean isTiming = false;
    private boolean onlyWifi_Download = false;
    private boolean autoCache = false;
    private boolean autoBuy = false;
    private boolean acceptPush = true;
    private boolean acceptPushAtNight = false;
    private boolean timerStart = false;
    /**
     * At load time this is overwritten with the stored "ignoreAppUpdate" value, which falls back
     * to an empty string rather than to this literal.
     */
    private String ignoreAppUpdate = "1.0.1";
    private Context context;

    public SettingInfo(Context context) {
        this.context = context;
    }

    /**
     * Created on the first getInstance call and reused afterward. The Context from that first call
     * is the one kept for all later storage access.
     */
    private static SettingInfo instance;

    public static SettingInfo getInstance(Context context) {
        if (instance == null) {
            if (instance == null) {
                instance = new SettingInfo(context);
                // Loading runs only when the instance is created, so later calls return the cached
                // fields and ignore their Context argument.
                instance.first = UtilSharedPreferences.getInstance(context).getBoolean("First");
                instance.onlyWifi_Download = UtilSharedPreferences.getInstance(context).getBoolean("OnlyWifi_Download");
                instance.autoCache = UtilSharedPreferences.getInstance(context).getBoolean("AutoCache");
                instance.autoBuy = UtilSharedPreferences.getInstance(context).getBoolean("AutoBuy");
                // AcceptPush is the only flag loaded with an explicit default of true, which
                // matches the field's initial value.
                instance.acceptPush = UtilSharedPreferences.getInstance(context).getBoolean("AcceptPush", true);
                instance.acceptPushAtNight = UtilSharedPreferences.getInstance(context).getBoolean("AcceptPushAtNight");
                instance.timerStart = UtilSharedPreferences.getInstance(context).getBoolean("TimerStart");
                instance.ignoreAppUpdate = UtilSharedPreferences.getInstance(context).getString("ignoreAppUpdate", "");
            }
        }
        return instance;
    }

    public boolean isWifiRemind() {
        // Reads storage on each call and defaults to true when the key is absent, so the field set
        // by the setter below is not what this returns.
        return UtilSharedPreferences.getInstance(context).getBoolean("isWifiRemind", true);
    }

    public void setisWifiRemind(boolean isWifiRemind) {
        this.isWifiRemind = isWifiRemind;
        UtilSharedPreferences.getInstance(context).setBoolean("isWifiRemind", isWifiRemind);
    }


    public boolean isFirst() {
        // Defaults to true when unset, so a fresh install reports a first run until
        // setFirst(false) has been stored.
        return UtilSharedPreferences.getInstance(context).getBoolean("First", true);
    }

    public void setFirst(boolean first) {
        this.first = first;
        UtilSharedPreferences.getInstance(context).setBoolean("First", first);
    }

    public boolean isOnlyWifi_Download() {
        return UtilSharedPreferences.getInstance(context).getBoolean("OnlyWifi_Download", false);
    }

    public void setOnlyWifi_Download(boolean onlyWifi_Download) {
        this.onlyWifi_Download = onlyWifi_Download;
        UtilSharedPreferences.getInstance(context).setBoolean("OnlyWifi_Download", onlyWifi_Download);
    }

    public boolean isAutoCache() {
        return UtilSharedPreferences.getInstance(context).getBoolean("AutoCache", false);
    }

    public void setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
        UtilSharedPreferences.getInstance(context).setBoolean("AutoCache", autoCache);
    }

    /**
     * Returns the cached field and does not read storage. It stays in step with storage only
     * because setAutoBuy writes both.
     */
    public boolean isAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
        UtilSharedPreferences.getInstance(context).setBoolean("AutoBuy", autoBuy);
    }

    public boolean isAcceptPush() {
        return acceptPush;
    }

    public void setAcceptPush(boolean acceptPush) {
        this.acceptPush = acceptPush;
        UtilSharedPreferences.getInstance(context).setBoolean("AcceptPush", acceptPush);
    }

    public boolean isAcceptPushAtNight() {
        return acceptPushAtNight;
    }

    public void setAcceptPushAtNight(boolean acceptPushAtNight) {
        this.acceptPushAtNight = acceptPushAtNight;
        UtilSharedPreferences.getInstance(context).setBoolean("AcceptPushAtNight", acceptPushAtNight);
    }

    public boolean isTimerStart() {
        return timerStart;
    }

    public void setTimerStart(boolean timerStart) {
        this.timerStart = timerStart;
        UtilSharedPreferences.getInstance(context).setBoolean("TimerStart", timerStart);
    }

    public String getIgnoreAppUpdate() {
        return ignoreAppUpdate;
    }

    public void setIgnoreAppUpdate(String ignoreAppUpdate) {
        this.ignoreAppUpdate = ignoreAppUpdate;
        UtilSharedPreferences.getInstance(context).setString("ignoreAppUpdate", ignoreAppUpdate);
    }
}
