/*
 * Lists recommended apps, one row per RecommendAppVO, with its image loaded through the shared
 * BitmapUtils plus its name and description. The data comes in through setData and is kept by
 * reference, so callers refresh the list after changing it. A null list shows no rows.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.other.RecommendAppVO;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RecommendAppAdapter extends BaseAdapter {
	private List<RecommendAppVO> data;
	private final LayoutInflater mInflater;
	private final BitmapUtils bitmapUtils;

	public RecommendAppAdapter(LayoutInflater mInflater) {
		this.mInflater = mInflater;
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself, so it depends on setData having supplied a list.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// Views are injected by xUtils only when a row is first inflated. Recycled rows reuse the
		// holder stored as their tag.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.aifa_adapter_recommented_app_layout, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold,convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		RecommendAppVO recommendAppVO = data.get(position);
		bitmapUtils.display(viewHold.iv_app,recommendAppVO.getApp_img());
		viewHold.tv_app_name.setText(recommendAppVO.getApp_name());
		viewHold.tv_app_desc.setText(recommendAppVO.getApp_describe());
		return convertView;
	}

	class ViewHold {
		@ViewInject(R.id.iv_app)
		private RoundedCornerImageView iv_app;

		@ViewInject(R.id.tv_app_name)
		private TextView tv_app_name;

		@ViewInject(R.id.tv_app_desc)
		private TextView tv_app_desc;
	}

	public void setData(List<RecommendAppVO> data) {
		this.data = data;
	}

	public List<RecommendAppVO> getData() {
		return data;
	}
	
	
}
