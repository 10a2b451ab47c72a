/*
 * Collects the written explanation for a report. Submit passes non-empty text to the host's
 * setReoprtContent, which sends the request. Empty text shows a toast instead.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 反馈信息填写
 */
public class ReportFragment2 extends AiFabaseFragment {

	@ViewInject(R.id.et_report_content)
	private EditText et_report_content;

	/**
	 * Host that receives the text. It is set by the one-argument constructor, or looked up in
	 * submit.
	 */
	private ReportCircleFragment reportCircleFragment;

	/**
	 * Used by the system when it rebuilds this page; submit then takes the parent fragment.
	 */
	public ReportFragment2() {
	}

	public ReportFragment2(ReportCircleFragment reportCircleFragment) {
		this.reportCircleFragment = reportCircleFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_report_fragment2_layout, container, false);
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
		// Falls back to the parent fragment when no host was given, as ReportFragment1 does.
		if (reportCircleFragment == null && getParentFragment() instanceof ReportCircleFragment) {
			reportCircleFragment = (ReportCircleFragment) getParentFragment();
		}
		if (!StrUtil.isEmpty(et_report_content.getText().toString())) {
			// The text is read again here, and it is the same string just checked. The host
			// combines it with the earlier reason.
			reportCircleFragment.setReoprtContent(et_report_content.getText().toString());
		} else {
			showToast("请输入举报信息");
		}
	}
}
