/*
 * Runs a three-page report flow in a pager that does not scroll by swiping. Page 0 picks a reason,
 * page 1 takes a written explanation, and page 2 confirms. The child pages call back into this
 * fragment: setReoprtType stores the reason and moves to page 1, and setReoprtContent stores the
 * text and sends the report. A successful reply moves to page 2. The fields reoprtType,
 * reoprtContent and dynamicID carry state between these calls, so setDynamicID should be called
 * before the text is submitted, or the int default 0 is sent.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.AddDynamicReportParam;
import com.ixrofen.client.view.NoScrollViewPage;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.PreservationVpAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ReportCircleFragment extends AiFabaseFragment {

	@ViewInject(R.id.fl_fragment)
	private NoScrollViewPage noSVp;

	private String reoprtType;// 举报的原因。
	private String reoprtContent;// 举报说明。
	private int dynamicID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_report_circle_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		// Each page gets this fragment as its host so it can call back. The order of the list
		// fixes the page indexes 0, 1 and 2 that the setCurrentItem calls below rely on.
		ReportFragment1 reportFragment1 = new ReportFragment1(this);
		ReportFragment2 reportFragment2 = new ReportFragment2(this);
		ReportFragment3 reportFragment3 = new ReportFragment3(this);
		ArrayList<AiFabaseFragment> list = new ArrayList<AiFabaseFragment>();
		list.add(reportFragment1);
		list.add(reportFragment2);
		list.add(reportFragment3);
		// The child fragment manager is used because the pages live inside this fragment, not
		// directly in the activity.
		PreservationVpAdapter adapter = new PreservationVpAdapter(getChildFragmentManager(), list);
		noSVp.setAdapter(adapter);
		noSVp.setCurrentItem(0);

		noSVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	public void setReoprtType(String reoprtType) {
		this.reoprtType = reoprtType;
		// Index 1 is ReportFragment2, so a chosen reason always leads to the text page.
		noSVp.setCurrentItem(1);
	}

	public void setReoprtContent(String reoprtContent) {
		this.reoprtContent = reoprtContent;
		requestReoprt();
	}

	/**
	 * 申请举报
	 */
	private void requestReoprt() {
		AddDynamicReportParam param = new AddDynamicReportParam();
		param.setDynamic_id(dynamicID);
		param.setType(1);
		// The reason is wrapped in full-width brackets before the text, so reason "X" and text "Y"
		// are sent as "（X）Y".
		param.setContent("（" + reoprtType + "）" + reoprtContent);
		requestData("URL_ADD_DYNAMIC_REPORT", param, BaseResult.class, this, true, null);
	}

	public void setDynamicID(int dynamicID) {
		this.dynamicID = dynamicID;
	}

	@Override
	public void onSuccess(BaseResult result, String url) {
		super.onSuccess(result, url);
		// The page switch is posted to the UI thread. When the fragment has no activity, the base
		// class's ICallBack variant is used instead.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					noSVp.setCurrentItem(2);
				}
			});
		} else {
			runOnUiThread(new ICallBack() {
				@Override
				public void run() {
					noSVp.setCurrentItem(2);
				}
			});
		}
	}

	@Override
	public void onFailure(BaseResult result, String url) {
		super.onFailure(result, url);
		// On failure the pager stays on page 1, so the user can edit the text and submit again.
		showToastInThread(result.getStatusCodeInfo());
	}

	public void back() {
		// Only page 1 steps back, to the reason list. From page 0 or page 2 the whole activity
		// closes.
		if (noSVp.getCurrentItem() == 1) {
			noSVp.setCurrentItem(0);
		} else {
			getActivity().finish();
		}
	}
}
