/*
 * Province list for the screening picker. The base class binds the names, and this subclass gives
 * the selected row the press colour with blue text, while every other row gets a white background
 * and black text.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixrofen.lawyer.client.R;

public class ProvinceAdapter extends ScreeningBaseAdpter {

	public ProvinceAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public void selectBackground(View view, ViewHold viewHold,
			int selectedPosition,int position) {
		// Both branches set the background and the text colour, so a recycled row loses an old
		// highlight. With selectedPosition at -1, no row matches.
		if (selectedPosition != -1 && selectedPosition == position) {// 判断点击的位置
			view.setBackgroundResource(R.color.choose_eara_item_press_color);
			viewHold.textview.setTextColor(context.getResources().getColor(R.color.blue));
		}else{
			view.setBackgroundResource(R.color.white);
			viewHold.textview.setTextColor(context.getResources().getColor(R.color.black));
		}
	}

}
