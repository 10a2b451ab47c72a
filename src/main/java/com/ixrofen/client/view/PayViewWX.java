/*
 * Builds a payment-option row from aifa_pay_view_wx_layout, attached into this RelativeLayout, and
 * caches its root container, button, icon, label and divider. Every constructor goes through
 * initView and init, so the fields are set before use. Unlike the other payment rows it has no
 * amount label or price setter; instead it exposes its inner root container, so callers can handle
 * the whole row as well as the button.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

public class PayViewWX extends RelativeLayout{
	private RelativeLayout pay_wx_root ;
	private ImageButton pay_button_wx;
	private TextView text_wx;
	private ImageView img_pay_wx;
	private View line_bottom;
	public PayViewWX(Context context) {
		super(context);
		initView(context);
	}

	public PayViewWX(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PayViewWX(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// With this as the root the inflated content is attached here and this view comes back, so
		// init can look up every child.
		init(LayoutInflater.from(context).inflate(
				R.layout.aifa_pay_view_wx_layout, this));
	}
	
	private void init(View v){
		
		// The cast needs pay_wx_root to be a RelativeLayout in the layout, or construction fails
		// with a ClassCastException.
		pay_wx_root = (RelativeLayout) v.findViewById(R.id.pay_wx_root);
		pay_button_wx = (ImageButton)v.findViewById(R.id.pay_button_wx);
		img_pay_wx = (ImageView)v.findViewById(R.id.img_pay_wx);
		text_wx =(TextView)v.findViewById(R.id.text_wx);
		line_bottom = v.findViewById(R.id.line_bottom);
		
	}
	public void isAtBottom(){
		// The divider must have a RelativeLayout as its parent for this cast; all four margins
		// become 0 and reapplying the params lays it out again.
		LayoutParams lp =(LayoutParams) line_bottom.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		line_bottom.setLayoutParams(lp);
	}

	
	public ImageButton getSelectButton(){
		return pay_button_wx;
	}
	public RelativeLayout getPay_wx_root(){
		return pay_wx_root;
	}
	
	
	public TextView getText_wx(){
		return text_wx;
	}
	
	public ImageView getImg_pay_wx(){
		return img_pay_wx;
	}
}
