/*
 * Builds a payment-option row by inflating aifa_pay_view_balance_layout into this RelativeLayout
 * and caching its child views in fields. Each of the three constructors calls initView, which
 * inflates and hands the result to init, so the fields are filled before any public method can
 * run. Callers style the row through the getters, fill the amount label with setCanUsePrice, and
 * use isAtBottom to clear the divider's margins.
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

import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.lawyer.client.R;

public class PayViewBalance extends RelativeLayout{
	private ImageButton pay_button_balance;
	private TextView can_use_price,no_price,text_balance;
	private ImageView img_pay_reward;
	private View line_bottom;
	public PayViewBalance(Context context) {
		super(context);
		initView(context);
	}

	public PayViewBalance(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PayViewBalance(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// With this as the root the layout is attached to this view and this view is returned, so
		// init searches the whole attached hierarchy.
		init(LayoutInflater.from(context).inflate(
				R.layout.aifa_pay_view_balance_layout, this));
	}
	
	private void init(View v){
		
		// findViewById returns null for an id the layout lacks, and that null is what the getters
		// and setters would then hand out or dereference.
		pay_button_balance = (ImageButton)v.findViewById(R.id.pay_button_balance);
		can_use_price = (TextView)v.findViewById(R.id.can_use_price);
		no_price = (TextView)v.findViewById(R.id.no_price);
		img_pay_reward = (ImageView)v.findViewById(R.id.img_pay_reward);
		text_balance =(TextView)v.findViewById(R.id.text_balance);
		line_bottom = v.findViewById(R.id.line_bottom);
		
	}
	
	public void isAtBottom(){
		// The cast requires line_bottom's direct parent to be a RelativeLayout; zeroing all four
		// margins and reapplying the params makes the divider lay out again.
		LayoutParams lp =(LayoutParams) line_bottom.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		line_bottom.setLayoutParams(lp);
	}

	public void setCanUsePrice(Double price){
		
		// Replaces the label's text with a fixed prefix followed by the price as returned by
		// TextViewUtil.formatDouble2Str with 2 as its second argument.
		can_use_price.setText("可用金额¥"+TextViewUtil.formatDouble2Str(price, 2));
		
	}
	
	/**
	 * The getters return the live child views, so anything callers set on them changes this row
	 * directly.
	 */
	public ImageButton getSelectButton(){
		return pay_button_balance;
	}
	
	public TextView getCanUsePrice(){
		return can_use_price;
	}
	
	public TextView getNoPrice(){
		return no_price;
	}
	
	public TextView getText_balance(){
		return text_balance;
	}
	
	public ImageView getImg_pay_reward(){
		return img_pay_reward;
	}
}
