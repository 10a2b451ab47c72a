/*
 * Extends ScreeningBaseAdpter to render labels from the inherited city array, each with an arrow
 * image, and highlights the inherited selectedPosition. The highlighted row shows a down or up
 * arrow depending on the static tag, which every instance shares and which is read on each bind.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

/**
 * 服务类型适配器
 */
public class DemandAdapter extends ScreeningBaseAdpter {

	// 判断标记(升序或降序)
	public static int tag = 1;
	/**
	 * Holds the most recently bound row; it is overwritten on each getView call and used only
	 * within it.
	 */
	ViewHold viewHold;

	public DemandAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void selectBackground(View sRelative, ViewHold viewholder, int selectedPosition, int position) {
		// 区分是否是选中的位置
		if (selectedPosition != -1 && selectedPosition == position) {
			sRelative.setBackgroundResource(R.color.choose_eara_item_press_color);
			viewholder.textview.setTextColor(context.getResources().getColor(R.color.blue));
			// With tag equal to 1 the selected row shows demand_down; any other value shows
			// demand_up.
			if (tag == 1)
				viewholder.imgview.setBackgroundResource(R.drawable.demand_down);
			else
				viewholder.imgview.setBackgroundResource(R.drawable.demand_up);
		} else {
			sRelative.setBackgroundResource(R.color.white);
			viewholder.textview.setTextColor(context.getResources().getColor(R.color.black));
			viewholder.imgview.setBackgroundResource(R.drawable.demand_down);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_image, null);
			viewHold = new ViewHold();
			viewHold.textview = (TextView) convertView.findViewById(R.id.text_view);
			viewHold.imgview = (ImageView) convertView.findViewById(R.id.img_view);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Rows 2, 3 and 4 hide the arrow; this is decided each time a row view is bound.
		if (position == 2 || position == 3 || position == 4)
			viewHold.imgview.setVisibility(View.INVISIBLE);
		else
			viewHold.imgview.setVisibility(View.VISIBLE);

		// Styling runs after the visibility choice and only changes backgrounds and colours, so
		// arrows that were hidden stay hidden.
		selectBackground(convertView, viewHold, selectedPosition, position);
		// The position indexes city directly, so city needs an entry for every position the list
		// asks for.
		viewHold.textview.setText(city[position]);

		return convertView;
	}
}
