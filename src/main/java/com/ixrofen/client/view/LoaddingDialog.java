/*
 * Modal loading dialog that uses the loadProgressDialog style by default. Its content is inflated
 * in onCreate, which Dialog calls on the first show, so the views do not exist right after
 * construction. show, dismiss and cancel wrap the base calls with hooks: startAnim runs after
 * showing and cancelAnim runs before closing.
 */
package com.ixrofen.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

/**
 * 页面加载Dialog
 * 
 */
public class LoaddingDialog extends Dialog {
	private Context mContext = null;
	private LayoutInflater inflater = null;
	private View loadView = null;
	private ProgressBar progressBar = null;
	private TextView messageView = null;
	private String message = null;
	
	private AnimationDrawable operatingAnim;
	
	/**
	 * The one-argument form applies the loadProgressDialog theme; the other forms take the theme
	 * or the cancel settings from the caller.
	 */
	public LoaddingDialog(Context context) {
		 super(context, R.style.loadProgressDialog);  
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public LoaddingDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public LoaddingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated without a parent and then set as content, so the window supplies
		// its layout params.
		loadView = inflater.inflate(R.layout.aifa_activity_loading, null);
		progressBar = (ProgressBar) loadView.findViewById(R.id.iv_activity_loading_ing);	
		setContentView(loadView);
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#cancel()
	 */
	@Override
	public void cancel() {
		// cancelAnim runs before the base call, while the dialog is still showing.
		cancelAnim();
		super.cancel();
	}
	/* (non-Javadoc)
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss() {
		cancelAnim();
		super.dismiss();
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// The base show runs first, so the hook starts after the window is visible.
		super.show();
		startAnim();
	}

	/**获取显示信息
	 * @return the message
	 */
	private String getMessage() {
		return message;
	}
	
	/**
	 * 设置显示信息
	 */
	public void setMessage(String msg) {
		// The text is kept in message even when messageView is null, and is passed to the view
		// only if the view exists.
		this.message = msg;
		if (null != messageView)  {
			messageView.setText(msg);
		}
	}
	
	private void startAnim() {
	}
	
	private void cancelAnim() {
	}
}
