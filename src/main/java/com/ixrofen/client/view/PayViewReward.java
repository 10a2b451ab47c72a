/*
 * Builds a payment-option row from aifa_pay_view_reward_layout, attached into this RelativeLayout,
 * and keeps references to its children. All three constructors go through initView and then init,
 * so the fields exist before any public method runs. The field pay_button_balance and the label
 * fields are bound to the ids ending in _reward, while img_pay_reward and line_bottom use
 * unsuffixed ids.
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

public class PayViewReward extends RelativeLayout{

	private ImageButton pay_button_balance;
	private TextView can_use_price,no_price,text_reward;
	private ImageView img_pay_reward;
	private View line_bottom;
	public PayViewReward(Context context) {
		super(context);
		initView(context);
	}

	public PayViewReward(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PayViewReward(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this as the root attaches the content here and returns this view, so the
		// lookups in init cover the attached children.
		init(LayoutInflater.from(context).inflate(
				R.layout.aifa_pay_view_reward_layout, this));
	}
	
	private void init(View v){
		
		// Despite its name, this field holds the button with id pay_button_reward, and
		// getSelectButton returns it.
		pay_button_balance = (ImageButton)v.findViewById(R.id.pay_button_reward);
		can_use_price = (TextView)v.findViewById(R.id.can_use_price_reward);
		no_price = (TextView)v.findViewById(R.id.no_price_reward);
		img_pay_reward = (ImageView)v.findViewById(R.id.img_pay_reward);
		text_reward =(TextView)v.findViewById(R.id.text_reward);
		line_bottom = v.findViewById(R.id.line_bottom);
		
	}
	
	public void isAtBottom(){
		// The divider's params are cast to RelativeLayout.LayoutParams, which fails unless its
		// parent is a RelativeLayout; after zeroing every margin the params must be set again for
		// the change to take effect.
		LayoutParams lp =(LayoutParams) line_bottom.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		line_bottom.setLayoutParams(lp);
	}

	public void setCanUsePrice(Double price){
		
		// Shows a fixed prefix and then the price formatted by TextViewUtil.formatDouble2Str with
		// 2 as the second argument, overwriting the label.
		can_use_price.setText("可用金额¥"+TextViewUtil.formatDouble2Str(price, 2));
		
	}
	
	public ImageButton getSelectButton(){
		return pay_button_balance;
	}
	
	public TextView getCanUsePrice(){
		return can_use_price;
	}
	
	public TextView getNoPrice(){
		return no_price;
	}
	
	public TextView getText_reward(){
		return text_reward;
	}
	
	public ImageView getImg_pay_reward(){
		return img_pay_reward;
	}
}
