/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): not the vendor's code;
 * written from this app's calls (setLocOption, start, stop). There is no location service here, and the
 * app registers no listener with it: start() only marks the client started.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
