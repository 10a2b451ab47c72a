/*
 * Broadcast receiver whose onReceive ignores every intent, so receiving one has no effect.
 */
package com.ixrofen.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PopupRewardBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
