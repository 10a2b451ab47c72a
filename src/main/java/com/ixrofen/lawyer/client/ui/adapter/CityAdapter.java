/*
 * Screening list adapter that highlights the selected row by text color: blue for the selected
 * position and black for every other row, including all rows when selectedPosition is -1.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixrofen.lawyer.client.R;

public class CityAdapter extends ScreeningBaseAdpter {

	public CityAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void selectBackground(View view, ViewHold hold, int selectedPosition, int i) {
		if (selectedPosition != -1 && selectedPosition == i) {
			hold.textview.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			hold.textview.setTextColor(context.getResources().getColor(R.color.black));
		}
	}
}
