/*
 * Sort option list that highlights the row whose value equals the pressed value, with a pressed
 * background and blue text, and draws all other rows white with black text.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixrofen.lawyer.client.R;

public class SortAdpter extends ScreeningBaseAdpter {
	
	public SortAdpter(Context context){
		super(context);
		this.context=context;
		

	}


	@Override
	public void selectBackground(View convertView, ViewHold holder,
			int pressValue, int currentValue) {
		
		// A pressValue of -1 means nothing is pressed, so every row falls into the plain branch.
		if(pressValue==-1||pressValue!=currentValue){
			convertView.setBackgroundResource(R.color.white);
			holder.textview.setTextColor(context.getResources().getColor(R.color.black));	
		}else{
			convertView.setBackgroundResource(R.color.choose_eara_item_press_color);
			holder.textview.setTextColor(context.getResources().getColor(R.color.blue));
		}
	}
}
