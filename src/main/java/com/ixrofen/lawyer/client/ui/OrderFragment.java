/*
 * Shows the user's orders as a paged list of twenty rows, fetched with
 * URL_GET_USER_PREPAID_Controller.getPrePaid. If a MessageVO was set, getData first marks that
 * message through StaticConstant before loading. showUI creates the adapter on the first non-null
 * result and passes it userType, then appends each page. Refresh and load-more go back through
 * getCashList, which works out the next page from the adapter's row count.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.user.UserPrepaidResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_USER_PREPAID_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.OrderAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的订单
 */
public class OrderFragment extends AiFabaseFragment {

	// ui
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	// data
	private int userType;

	private OrderAdapter orderAdapter;
	// controllers
	private URL_GET_USER_PREPAID_Controller controller;
	private MessageVO messageVO;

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

	/**
	 * userType is read only when showUI creates the adapter, so it must be set before the first
	 * result arrives.
	 */
	public void setUserType(int userType) {
		this.userType = userType;
	}

	@Override
	public void onDestroyView() {
		orderAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void getData() {
		// A launching message is marked through updateMessagePoint each time getData runs, before
		// the list request.
		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}
		getCashList(true);
		super.getData();
	}

	private void getCashList(boolean isRefresh) {
		if (controller == null) {
			controller = new URL_GET_USER_PREPAID_Controller(this);
		}
		// This request carries only page and page size, with no account or order-type filter.
		BasePageParam requestParam = new BasePageParam();
		requestParam.setPage_size(20);
		int page = 1;
		if (!isRefresh && orderAdapter != null) {
			// Example: 20 rows held gives ceil(1.0) + 1 = 2; no adapter keeps page 1.
			page = (int) Math.ceil(1.0 * orderAdapter.getCount() / 20) + 1;
		}
		// A page-1 request clears the current rows first, because showUI appends results rather
		// than replacing them.
		if (page == 1 && orderAdapter != null && orderAdapter.getCount() > 0) {
			orderAdapter.getPrepaidList().clear();
			orderAdapter.notifyDataSetChanged();
		}
		requestParam.setPage(page);
		controller.getPrePaid(requestParam);
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		if (result != null) {
			final UserPrepaidResult listResult = (UserPrepaidResult) result;
			if (orderAdapter == null) {
				orderAdapter = new OrderAdapter(this, mInflater);
				orderAdapter.setUserType(userType);
				listView.setAdapter(orderAdapter);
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
			if (orderAdapter.getPrepaidList() != null) {
				orderAdapter.getPrepaidList().addAll(listResult.getPrepaidList());
			} else {
				orderAdapter.setPrepaidList(listResult.getPrepaidList());
			}
			orderAdapter.notifyDataSetChanged();
			// Load-more is enabled only while the adapter holds fewer rows than the server's
			// totalCount.
			if (orderAdapter.getCount() >= listResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		// Both spinners are stopped even for a null result, so a failed load still ends the pull
		// animation.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(result);
	}

	public void setMessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
}
