/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): not the vendor's code;
 * written from this app's calls (setLocOption, start). There is no location service here: the
 * location comes from the system properties lawyer.location.lat, lawyer.location.lng and
 * lawyer.location.city (defaults below). It does not change, so each start() reports it once,
 * on the main thread, to the registered listeners.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final double DEFAULT_LAT = 39.9087;
    static final double DEFAULT_LNG = 116.3975;
    static final String DEFAULT_CITY = "北京市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        number("lawyer.location.lat", DEFAULT_LAT),
                        number("lawyer.location.lng", DEFAULT_LNG),
                        option.coorType,
                        option.needAddress ? System.getProperty("lawyer.location.city", DEFAULT_CITY) : null);
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static double number(String key, double def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().length() == 0) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            Log.w("LocationClient", key + " is not a number: " + v);
            return def;
        }
    }
}
