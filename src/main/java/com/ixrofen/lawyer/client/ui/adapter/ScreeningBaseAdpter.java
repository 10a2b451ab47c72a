/*
 * Base for the screening pickers. It binds a string array into single-text rows from list_item and
 * leaves the look of the selected row to subclasses through selectBackground, which it calls on
 * every bind before the text is set.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

public abstract class ScreeningBaseAdpter extends BaseAdapter {
	/**
	 * Row labels, kept by reference. A null array gives zero rows.
	 */
	String[] city;
	/** 一个标志，用来标记现在点击的是哪一个position */
	int selectedPosition = -1;
	Context context;

	public ScreeningBaseAdpter(Context context) {
		this.context = context;
	}

	/**
	 * Takes effect only when the list is redrawn. A value of -1 means no row is selected.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void getDatas(String[] city) {
		this.city = city;
	}

	@Override
	public int getCount() {
		if (city == null) {
			return 0;
		}
		return city.length;
	}

	@Override
	public Object getItem(int position) {
		return city[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item, null);
			viewHold = new ViewHold();
			viewHold.textview = (TextView) convertView
					.findViewById(R.id.text_view);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		// Called for every row, new or recycled, so subclasses must set both the selected and the
		// unselected look.
		selectBackground(convertView, viewHold,selectedPosition,position);

		viewHold.textview.setText(city[position]);

		return convertView;
	}

	public abstract void selectBackground(View convertView, ViewHold viewHold,
			int selectedPosition, int position);
	
	class ViewHold {

		public TextView textview;

		public ImageView imgview;
	}

}
