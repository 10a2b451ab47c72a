/*
 * Shows an update prompt built from a VersionVO, choosing between a forced dialog and an optional
 * one. When getMust() is 1, it marks the application as needing an update and shows a one-button
 * dialog whose button opens the version URL with a VIEW intent. Otherwise, it shows the
 * three-button optional dialog only when the version number differs from the one saved under
 * "skip_version". The class itself keeps no state: the skip choice lives in shared preferences and
 * the forced flag on the application.
 */
package com.ixrofen.client.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.base.vo.init.VersionVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;

public class UtilAppUpdate {
	
	/**
	 * Returns a new instance on every call, and since the class has no fields, any instance
	 * behaves the same.
	 */
	public static UtilAppUpdate getInstanse()
	{
		return new UtilAppUpdate();
	}
	/**
	 * 版本更新初始化
	 */
	public void versionUpdate(final Context mContext,final VersionVO versionInfo) {
	// A null versionInfo shows nothing and leaves the forced-update flag unchanged.
	if(versionInfo!=null){
		if(versionInfo.getMust()==1){//强制更新
			AiFaApplication.getInstance().is_must_update_app = true;

			final AlertDialog dialog=new AlertDialog.Builder(mContext).create();
	        // show() runs first so the AlertDialog has built its own layout. The custom layout set
	        // on its window afterwards then replaces it.
	        dialog.show();
			dialog.setCanceledOnTouchOutside(false);
	        Window window = dialog.getWindow();
	        window.setContentView(R.layout.dialog_hint_layout);
	        TextView show_text = (TextView) window.findViewById(R.id.show_text);
	        Button caozuo_button = (Button) window.findViewById(R.id.ok);
	        show_text.setText(versionInfo.getContent());
	        caozuo_button.setOnClickListener(new View.OnClickListener() {
	               public void onClick(View v) {
	            	   Intent it = new Intent();
	            	   it.setAction("android.intent.action.VIEW");
	            	   Uri content_url = Uri.parse(versionInfo.getVersion_url());
	            	   it.setData(content_url);
	            	   // Opens the version URL with any app that handles VIEW for it, then closes
	            	   // the dialog. The forced flag set above stays true.
	            	   mContext.startActivity(it);
	            	   dialog.dismiss();
	               }
	           });
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {

					}
					return false;
				}
	
			});
		}else{
			//判断是否需要更新
			if(!SharedPreferencesUtils.getString(mContext, "skip_version", "0").equals(versionInfo.getVersion_no())){
				// Shown when the stored value differs from version_no. A never-saved key reads as
				// "0", so a server version "3.1" prompts, while a saved "3.1" does not.
				showDialogUpdateVersion(mContext,versionInfo);
			}
		}
		}
	}
	/**
	 * 升级提示对话框
	 */
	private void showDialogUpdateVersion(final Context mContext,final VersionVO versionInfo) {
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_upgrade);
		
		TextView title = (TextView) window.findViewById(R.id.title);
		TextView content = (TextView) window.findViewById(R.id.content);

		//设置弹窗内容
		Button qianwang_button = (Button) window.findViewById(com.ixrofen.lawyer.client.R.id.cancle);
		Button caozuo_button = (Button) window.findViewById(com.ixrofen.lawyer.client.R.id.ok);
		// "Later" only closes the dialog and saves nothing, so the same version prompts again on
		// the next check.
		Button wait_button = (Button) window.findViewById(com.ixrofen.lawyer.client.R.id.wait);
		caozuo_button.setText("立即更新");
		qianwang_button.setText("不再提示");
		title.setText(versionInfo.getTitle());
		content.setText(versionInfo.getContent());

		caozuo_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(versionInfo.getVersion_url());
				it.setData(content_url);
				mContext.startActivity(it);
				dialog.dismiss();
			}
		});
		wait_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The button with id cancle is relabelled "不再提示". Saving this version number makes
		// versionUpdate skip the optional dialog until the server reports a different version_no.
		qianwang_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//记住已提示过的版本，不再提示
        		SharedPreferencesUtils.saveString(mContext, "skip_version", versionInfo.getVersion_no());
				dialog.dismiss();
			}
		});
	}

}
