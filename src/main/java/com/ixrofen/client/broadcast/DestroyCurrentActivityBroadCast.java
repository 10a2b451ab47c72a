/*
 * Broadcast receiver that, on any broadcast, asks the fragment given at construction to handle
 * message 7 after 500 ms through its baseHandler. The fragment's handler decides what message 7
 * does.
 */
package com.ixrofen.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrofen.lawyer.client.base.AiFabaseFragment;

/***
 * 广播关闭当前页面
 * 需要传递AiFabaseFragment对象
 *
 */
public class DestroyCurrentActivityBroadCast extends BroadcastReceiver {
	
	private  AiFabaseFragment  aiFabaseFragment;
	
	
	public DestroyCurrentActivityBroadCast(AiFabaseFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 需要关闭 当前 activity
		if (aiFabaseFragment!=null) {
			// A null fragment makes the receiver do nothing, and the intent's contents are never
			// read.
			aiFabaseFragment.baseHandler.sendEmptyMessageDelayed(7, 500);
		}
	
	}

}
