/*
 * Shows a toast whose content is a custom layout with two labels, centred on the screen. The
 * constructor inflates the layout, keeps both labels, installs the layout as the toast's view and
 * sets centre gravity with no offset, so setDesc and setIntegral only change text before or while
 * it is shown.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.lawyer.client.R;

public class ToastCenter extends Toast {
	LayoutInflater inflater = null;
	private TextView tv_desc = null;
	private final TextView tv_int;

	public ToastCenter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		// A null root means the inflated content is not attached anywhere and its root layout
		// attributes produce no LayoutParams; setView then gives it to the toast.
		View textEntry = inflater.inflate(R.layout.aifa_toast_center_layout,null);
		tv_desc = (TextView) textEntry.findViewById(R.id.tv_desc);
		tv_int = (TextView) textEntry.findViewById(R.id.tv_int);
		setView(textEntry);
		setGravity(Gravity.CENTER, 0, 0);
	}

	public void setDesc(String desc) {
		tv_desc.setText(desc);
	}
	
	public void setIntegral(String integral){
		tv_int.setText(integral);
	}

	@Override
	public void show() {
		super.show();
	}


}
