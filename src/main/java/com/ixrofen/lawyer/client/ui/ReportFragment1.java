/*
 * Lets the user pick one of twelve report reasons. Each image button is paired with a label.
 * Tapping a button clears every selection, marks that button and copies its label's text into
 * strSelect. Submit sends the label to the host's setReoprtType, which advances the pager. With
 * nothing chosen it shows a toast instead. The host comes from the constructor, or from the parent
 * fragment at submit time when the no-argument constructor was used.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 反馈问题选择
 */
public class ReportFragment1 extends AiFabaseFragment {

	@ViewInject(R.id.bt1)
	private ImageView bt1;
	@ViewInject(R.id.bt2)
	private ImageView bt2;
	@ViewInject(R.id.bt3)
	private ImageView bt3;
	@ViewInject(R.id.bt4)
	private ImageView bt4;
	@ViewInject(R.id.bt5)
	private ImageView bt5;
	@ViewInject(R.id.bt6)
	private ImageView bt6;
	@ViewInject(R.id.bt7)
	private ImageView bt7;
	@ViewInject(R.id.bt8)
	private ImageView bt8;
	@ViewInject(R.id.bt9)
	private ImageView bt9;
	@ViewInject(R.id.bt10)
	private ImageView bt10;
	@ViewInject(R.id.bt11)
	private ImageView bt11;
	@ViewInject(R.id.bt12)
	private ImageView bt12;
	@ViewInject(R.id.tv1)
	private TextView tv1;
	@ViewInject(R.id.tv2)
	private TextView tv2;
	@ViewInject(R.id.tv3)
	private TextView tv3;
	@ViewInject(R.id.tv4)
	private TextView tv4;
	@ViewInject(R.id.tv5)
	private TextView tv5;
	@ViewInject(R.id.tv6)
	private TextView tv6;
	@ViewInject(R.id.tv7)
	private TextView tv7;
	@ViewInject(R.id.tv8)
	private TextView tv8;
	@ViewInject(R.id.tv9)
	private TextView tv9;
	@ViewInject(R.id.tv10)
	private TextView tv10;
	@ViewInject(R.id.tv11)
	private TextView tv11;
	@ViewInject(R.id.tv12)
	private TextView tv12;
	/**
	 * Holds the label of the most recently tapped reason. An empty string means nothing has been
	 * chosen yet, and that blocks submit.
	 */
	String strSelect = "";
	private ReportCircleFragment reportCircleFragment;

	/**
	 * This constructor leaves the host null. submit then falls back to the parent fragment.
	 */
	public ReportFragment1() {
	}

	public ReportFragment1(ReportCircleFragment reportCircleFragment) {
		this.reportCircleFragment = reportCircleFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_report_fragment1_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		return fragmentView;
	}

	/**
	 * Clears all twelve buttons so that at most one shows as selected, which makes the list
	 * single-choice.
	 */
	public void initSelect() {
		bt1.setSelected(false);
		bt2.setSelected(false);
		bt3.setSelected(false);
		bt4.setSelected(false);
		bt5.setSelected(false);
		bt6.setSelected(false);
		bt7.setSelected(false);
		bt8.setSelected(false);
		bt9.setSelected(false);
		bt10.setSelected(false);
		bt11.setSelected(false);
		bt12.setSelected(false);
	}

	/**
	 * Every handler follows this pattern with its own index. For example, tapping bt3 after bt1
	 * clears bt1, selects bt3 and sets strSelect to tv3's text.
	 */
	@OnClick(R.id.bt1)
	private void bt1(View v) {
		initSelect();
		bt1.setSelected(true);
		strSelect = tv1.getText().toString();
	}

	@OnClick(R.id.bt2)
	private void bt2(View v) {
		initSelect();
		bt2.setSelected(true);
		strSelect = tv2.getText().toString();
	}

	@OnClick(R.id.bt3)
	private void bt3(View v) {
		initSelect();
		bt3.setSelected(true);
		strSelect = tv3.getText().toString();
	}

	@OnClick(R.id.bt4)
	private void bt4(View v) {
		initSelect();
		bt4.setSelected(true);
		strSelect = tv4.getText().toString();
	}

	@OnClick(R.id.bt5)
	private void bt5(View v) {
		initSelect();
		bt5.setSelected(true);
		strSelect = tv5.getText().toString();
	}

	@OnClick(R.id.bt6)
	private void bt6(View v) {
		initSelect();
		bt6.setSelected(true);
		strSelect = tv6.getText().toString();
	}

	@OnClick(R.id.bt7)
	private void bt7(View v) {
		initSelect();
		bt7.setSelected(true);
		strSelect = tv7.getText().toString();
	}

	@OnClick(R.id.bt8)
	private void bt8(View v) {
		initSelect();
		bt8.setSelected(true);
		strSelect = tv8.getText().toString();
	}

	@OnClick(R.id.bt9)
	private void bt9(View v) {
		initSelect();
		bt9.setSelected(true);
		strSelect = tv9.getText().toString();
	}

	@OnClick(R.id.bt10)
	private void bt10(View v) {
		initSelect();
		bt10.setSelected(true);
		strSelect = tv10.getText().toString();
	}

	@OnClick(R.id.bt11)
	private void bt11(View v) {
		initSelect();
		bt11.setSelected(true);
		strSelect = tv11.getText().toString();
	}

	@OnClick(R.id.bt12)
	private void bt12(View v) {
		initSelect();
		bt12.setSelected(true);
		strSelect = tv12.getText().toString();
	}

	@OnClick(R.id.tv_submit)
	private void submit(View v) {
		// Resolves the host lazily when none was passed in. This only works if the pager sits
		// inside a ReportCircleFragment.
		if (reportCircleFragment == null && getParentFragment() instanceof ReportCircleFragment) {
			reportCircleFragment = (ReportCircleFragment) getParentFragment();
		}
		// The label text is passed on only when it is non-empty, so a fresh page with no tap just
		// shows the toast.
		if (!StrUtil.isEmpty(strSelect)) {
			reportCircleFragment.setReoprtType(strSelect);
		} else {
			showToast("请选择举报原因");
		}
	}
}
