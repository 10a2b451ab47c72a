/*
 * Lists a lawyer's service settings, one row per LawyerServiceSettingVO, showing its name, a price
 * label and open and close buttons. A positive price shows the row as open, with a suffix chosen
 * by service type; a price of zero or less shows it as closed in gray. The open and close click
 * handlers come from outside through setters, and getView attaches whichever ones are set at bind
 * time. Each button carries the row's VO under its own tag key so those handlers can find it.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.client.javavo.LawyerServiceSettingVO;
import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ServiceSettingAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final Context mContext;
	/**
	 * Set through setData; while null, getCount reports an empty list.
	 */
	private ArrayList<LawyerServiceSettingVO> data;

	public ServiceSettingAdapter(Context mContext, LayoutInflater mInflater) {
		super();
		this.mContext = mContext;
		this.mInflater = mInflater;
	}

	@Override
	public int getCount() {

		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_service_setting_layout_new, null);
			holder = new ViewHold();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		final LawyerServiceSettingVO item = data.get(position);

		holder.name.setText(item.getServiceName());
		// A price above zero is treated as the service being open, so both the button state and
		// the colored price label follow it.
		if (item.getServicePrice() > 0) {
			holder.open.setSelected(true);
			holder.close.setSelected(false);
			holder.price.setTextColor(mContext.getResources().getColor(
					R.color.pay_color));
			// Picks the unit text per service type; for example a phone service priced 50 shows
			// "¥50/次(15分钟/次)", while writ and letter use "/份".
			switch (item.getServiceType()) {
			case "note":
				holder.price.setText("¥" + item.getServicePrice() + "/次");
				break;

			case "phone":

				holder.price.setText("¥" + item.getServicePrice()
						+ "/次(15分钟/次)");

				break;

			case "meet":

				holder.price.setText("¥" + item.getServicePrice() + "/次");

				break;

			case "writ":

				holder.price.setText("¥" + item.getServicePrice() + "/份");

				break;

			case "letter":

				holder.price.setText("¥" + item.getServicePrice() + "/份");

				break;

			case "daowei":

				holder.price.setText("¥" + item.getServicePrice()
						+ "/次(与电话咨询的费用一致)");
				break;
			}

			// For "daowei" the open flag overrides the price-based selection, so a priced but
			// switched-off service shows close as selected while still showing its price.
			if (item.getServiceType().equals("daowei")) {
				if (item.getOpen()) {
					holder.open.setSelected(true);
					holder.close.setSelected(false);
				} else {
					holder.open.setSelected(false);
					holder.close.setSelected(true);
				}
			}

		} else {
			// A service with no positive price is shown as closed, with the "已关闭" label in gray.
			holder.open.setSelected(false);
			holder.close.setSelected(true);
			holder.price.setText("已关闭");

			holder.price.setTextColor(mContext.getResources().getColor(
					R.color.main_text_gray6));
		}
		// Open and close store the VO under different tag ids, so each handler must read the key
		// matching its own button.
		holder.open.setTag(R.id.tag_first, item);
		holder.open.setOnClickListener(openOnClick);
		holder.close.setTag(R.id.tag_second, item);
		holder.close.setOnClickListener(closeOnClick);

		return convertView;
	}

	public void setData(ArrayList<LawyerServiceSettingVO> data) {
		this.data = data;
	}

	/**
	 * These handlers are attached during getView, so they must be set before rows are bound; rows
	 * bound earlier keep whatever was set then.
	 */
	private View.OnClickListener closeOnClick;
	private View.OnClickListener openOnClick;

	public ArrayList<LawyerServiceSettingVO> getData() {
		return data;
	}

	public void setCloseOnClick(View.OnClickListener closeOnClick) {
		this.closeOnClick = closeOnClick;
	}

	public void setOpenOnClick(View.OnClickListener openOnClick) {
		this.openOnClick = openOnClick;
	}

	private View.OnClickListener showDaoweiTipsDialog;

	public void setDaoweiTipsDialog(View.OnClickListener showDaoweiTipsDialog) {
		this.showDaoweiTipsDialog = showDaoweiTipsDialog;
	}

	class ViewHold {
		@ViewInject(R.id.name)
		private TextView name;
		@ViewInject(R.id.price)
		private TextView price;
		@ViewInject(R.id.open)
		private Button open;
		@ViewInject(R.id.close)
		private Button close;
	}
}
