/*
 * Lists lawyer-fee payment entries, requested with order_info 9 through getPayLawyerPrice in pages
 * of twenty. Apart from that, loading and paging follow the other list fragments. getData marks a
 * launching message if one was set and starts the first load. Each non-null result also triggers
 * StaticConstant.updateUserRemind. The first visible row is recorded when scrolling stops and
 * restored in onResume, so the list keeps its place after returning from another screen.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.user.UserPrepaidLogParam;
import com.ixrofen.base.vo.user.UserPrepaidResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_USER_PREPAID_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.PayLawyerCostAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PayLawyerCostFragment extends AiFabaseFragment {

	// ui
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	// data
	private int userType;

	private PayLawyerCostAdapter payLawyerCostAdapter;
	// controllers
	private URL_GET_USER_PREPAID_Controller controller;
	private MessageVO messageVO;

	/**
	 * -1 means no scroll position has been recorded yet, and onResume then leaves the list where
	 * it is.
	 */
	private int firstVisiblePosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		shouldClear = false;
		fragmentView = inflater.inflate(R.layout.aifa_questionfragment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	@Override
	public void onDestroyView() {
		payLawyerCostAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void getData() {
		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}
		getCashList(true);
		// The scroll listener is attached on each getData call, and each one replaces the previous
		// listener on the list.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 滚动停止时记录首个可见位置
					firstVisiblePosition = listView.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		super.getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstVisiblePosition != -1) {
			// Example: if scrolling stopped with row 25 first, returning to the screen selects row
			// 25 again.
			listView.setSelection(firstVisiblePosition);
		}

	}

	private void getCashList(boolean isRefresh) {
		if (controller == null) {
			controller = new URL_GET_USER_PREPAID_Controller(this);
		}
		UserPrepaidLogParam requestParam = new UserPrepaidLogParam();
		requestParam.setPage_size(20);
		int page = 1;
		if (!isRefresh && payLawyerCostAdapter != null) {
			// Example: 30 rows held gives ceil(1.5) + 1 = 3; with no adapter the page stays 1.
			page = (int) Math.ceil(1.0 * payLawyerCostAdapter.getCount() / 20) + 1;
		}
		if (page == 1 && payLawyerCostAdapter != null && payLawyerCostAdapter.getCount() > 0) {
			payLawyerCostAdapter.getPrepaidList().clear();
			payLawyerCostAdapter.notifyDataSetChanged();
		}
		requestParam.setPage(page);
		// Order info 9 and getPayLawyerPrice are used instead of getPrePaid, so this list is
		// filtered on the server by order type.
		requestParam.setOrder_info(9);
		controller.getPayLawyerPrice(requestParam);
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		if (result != null) {
			// The user reminder is refreshed for every non-null result, before the page is parsed.
			StaticConstant.getInstance().updateUserRemind();
			final UserPrepaidResult listResult = (UserPrepaidResult) result;
			if (payLawyerCostAdapter == null) {
				payLawyerCostAdapter = new PayLawyerCostAdapter(this, mInflater);
				// userType is copied only when the adapter is first created; a later setUserType
				// does not reach an existing adapter.
				payLawyerCostAdapter.setUserType(userType);
				listView.setAdapter(payLawyerCostAdapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						getCashList(true);
					}

					@Override
					public void onLoadMore() {
						getCashList(false);
					}
				});
			}
			if (payLawyerCostAdapter.getPrepaidList() != null) {
				payLawyerCostAdapter.getPrepaidList().addAll(listResult.getPrepaidList());
			} else {
				payLawyerCostAdapter.setPrepaidList(listResult.getPrepaidList());
			}
			payLawyerCostAdapter.notifyDataSetChanged();
			// Load-more is turned off once the rows held reach totalCount, for example 40 of 40,
			// and turned on while fewer are shown.
			if (payLawyerCostAdapter.getCount() >= listResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		// Stopping both spinners for every result, including null, ends the pull animation after a
		// failed request.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(result);
	}

	public void setmessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
}
