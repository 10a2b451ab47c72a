/*
 * Relays a "home.update.message" broadcast to the fragment passed at construction, asking a
 * MainWorkBenchFragment or MainMineFragment to refresh its message red dot. Built with the
 * no-argument constructor, or with another fragment class, it does nothing.
 */
package com.ixrofen.client.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.MainMineFragment;
import com.ixrofen.lawyer.client.ui.MainWorkBenchFragment;

public class MessageReceiver extends BroadcastReceiver {

	private AiFabaseFragment mAifabaseFragment;

	public MessageReceiver() {

	}

	public MessageReceiver(AiFabaseFragment fragment) {
		this.mAifabaseFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mAifabaseFragment != null) {
			// 更新消息栏中的消息红色点
			if (intent.getAction().equals("home.update.message")) {
				// Class names are compared exactly, so a subclass of either fragment does not
				// match and is not updated.
				if (MainWorkBenchFragment.class.getName().equals(mAifabaseFragment.getClass().getName())) {
					((MainWorkBenchFragment) mAifabaseFragment).updateMessagePoint();
				} else if (MainMineFragment.class.getName().equals(mAifabaseFragment.getClass().getName())) {
					((MainMineFragment) mAifabaseFragment).updateMessagePoint();
				}
			}
		}
	}
}
