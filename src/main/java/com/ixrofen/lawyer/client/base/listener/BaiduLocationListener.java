/*
 * Callback that is handed a BaiDuLocationPoint as the current location.
 */
package com.ixrofen.lawyer.client.base.listener;

import com.ixrofen.client.javavo.BaiDuLocationPoint;

public interface BaiduLocationListener {
	public void onBaiduLocation(BaiDuLocationPoint currentLocation);
}
