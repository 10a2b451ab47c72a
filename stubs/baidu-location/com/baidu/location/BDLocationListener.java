/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener): not the vendor's
 * code; how a LocationClient hands its location over.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
