/*
 * Shows LawyerJudgementVO records as list rows with their title and court. Each inflated row is
 * injected once into a ViewHold that is reused through the row's tag. The list comes from
 * setJudgementList; while it is null, getCount reports zero rows.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.judgement.LawyerJudgementVO;
import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class LawyerCaseAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<LawyerJudgementVO> judgementList;

	public LawyerCaseAdapter(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	@Override
	public int getCount() {
		return judgementList == null ? 0 : judgementList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself and expects a position below getCount; it throws if called
		// while the list is null.
		return judgementList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root parameters are not applied from
			// the ListView.
			convertView = mInflater.inflate(R.layout.aifa_lawyer_case_layout, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold, convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// The record is looked up again on every call, so a recycled row always shows the values
		// for its current position.
		LawyerJudgementVO vo = judgementList.get(position);
		viewHold.tv_title.setText(vo.getTitle());
		viewHold.tv_fayuan.setText(vo.getCourt());
		return convertView;
	}
	public void setJudgementList(List<LawyerJudgementVO> judgementList) {
		this.judgementList = judgementList;
	}
	public List<LawyerJudgementVO> getJudgementList() {
		return judgementList;
	}
	class ViewHold {
		@ViewInject(R.id.tv_title)
		private TextView tv_title;
		@ViewInject(R.id.tv_fayuan)
		private TextView tv_fayuan;
	}
}
