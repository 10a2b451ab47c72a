/*
 * Confirmation page shown after the report is accepted. Its button closes the hosting activity and
 * so ends the report flow.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 反馈成功
 */
public class ReportFragment3 extends AiFabaseFragment {

	/**
	 * Final host reference. It is null when the system rebuilds the page through the no-argument
	 * constructor.
	 */
	private final ReportCircleFragment reportCircleFragment;

	public ReportFragment3(ReportCircleFragment reportCircleFragment) {
		this.reportCircleFragment = reportCircleFragment;
	}

	public ReportFragment3() {
		this.reportCircleFragment = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_report_fragment3_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
	}

	@OnClick(R.id.tv_submit)
	private void submit(View v) {
		// Finishing the activity also removes the host fragment and all three pages.
		getActivity().finish();
	}
}
