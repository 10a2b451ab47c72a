/*
 * Reports whether the device has a connected active network. It gets ConnectivityManager from the
 * application instance, so callers pass no Context.
 */
package com.ixrofen.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrofen.lawyer.client.base.AiFaApplication;

/**
 * Network state.
 */
public class UtilNetStatus {

    /**
     * True when a network is connected.
     */
    public static boolean isHasConnection() {
        ConnectivityManager manager = (ConnectivityManager) AiFaApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
