/*
 * Builds a payment-option row from aifa_pay_view_shouyi_layout, inflated straight into this
 * RelativeLayout, and caches its button, labels, icon and divider. Each constructor runs initView,
 * which inflates and passes the attached hierarchy to init for the lookups. Callers set the amount
 * through setCanUsePrice, clear the divider's margins with isAtBottom, and reach the children
 * through getters whose names differ from the fields they return.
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

public class PayViewShouyi extends RelativeLayout{
	private ImageButton pay_button_shouyi;
	private TextView can_use_price,no_price,text_shouyi;
	private ImageView img_pay_shouyi;
	private View line_bottom;
	public PayViewShouyi(Context context) {
		super(context);
		initView(context);
	}

	public PayViewShouyi(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PayViewShouyi(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		
	}

	private void initView(Context context) {
		// Passing this as root attaches the layout and returns this view, so init finds the
		// children inside it.
		init(LayoutInflater.from(context).inflate(
				R.layout.aifa_pay_view_shouyi_layout, this));
		
	}
	
	private void init(View v){
		
		pay_button_shouyi = (ImageButton)v.findViewById(R.id.pay_button_shouyi);
		can_use_price = (TextView)v.findViewById(R.id.can_use_price);
		no_price = (TextView)v.findViewById(R.id.no_price);
		img_pay_shouyi = (ImageView)v.findViewById(R.id.img_pay_shouyi);
		text_shouyi =(TextView)v.findViewById(R.id.text_shouyi);
		line_bottom = v.findViewById(R.id.line_bottom);
		
	}
	public void isAtBottom(){
		// This cast works only while line_bottom sits directly in a RelativeLayout;
		// setLayoutParams after zeroing the margins triggers a new layout pass.
		LayoutParams lp =(LayoutParams) line_bottom.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		line_bottom.setLayoutParams(lp);
	}

	public void setCanUsePrice(Double price){
		
		// The label becomes a fixed prefix plus the result of TextViewUtil.formatDouble2Str for
		// the price with 2 as its second argument.
		can_use_price.setText("可用金额¥"+TextViewUtil.formatDouble2Str(price, 2));
		
	}
	
	public ImageButton getSelectButton(){
		return pay_button_shouyi;
	}
	
	public TextView getCanUsePrice(){
		return can_use_price;
	}
	
	public TextView getNoPrice(){
		return no_price;
	}
	
	/**
	 * Returns text_shouyi, the only label of this row besides the two price labels.
	 */
	public TextView getText_balance(){
		return text_shouyi;
	}
	
	/**
	 * Returns img_pay_shouyi, looked up by the id img_pay_shouyi.
	 */
	public ImageView getImg_pay_reward(){
		return img_pay_shouyi;
	}
}
