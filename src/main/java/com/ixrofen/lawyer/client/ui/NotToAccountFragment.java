/*
 * Shows a paged list of prepaid log entries, requested with is_account set to 2 and twenty rows
 * per page through a URL_GET_USER_PREPAID_Controller. getData starts the first load, and showUI
 * handles each result: on the first non-null one it creates the adapter and the click, refresh and
 * load-more listeners, then appends the page and turns pull-to-load on or off. Refresh and
 * load-more both go back through getCashList, and the adapter's row count decides which page comes
 * next.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.PrepaidLogVO;
import com.ixrofen.base.vo.user.UserPrepaidLogParam;
import com.ixrofen.base.vo.user.UserPrepaidResult;
import com.ixrofen.client.controller.URL_GET_USER_PREPAID_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.NotToAccountAdapater;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NotToAccountFragment extends AiFabaseFragment{

	// ui
	@ViewInject(R.id.base_listview)
	private BaseListView listView;

	private NotToAccountAdapater orderAdapter;
	// controllers
	private URL_GET_USER_PREPAID_Controller controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		shouldClear = false;
		fragmentView = inflater.inflate(R.layout.aifa_balancedetailedfragment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		// Dropping the adapter here makes the first showUI after the view is recreated build a new
		// adapter and bind it to the new list view, instead of reusing one bound to the old list.
		orderAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void getData() {
		getCashList(true);
		super.getData();
	}

	/**
	 * A refresh asks for page 1; a load-more asks for the page after the rows already held by the
	 * adapter, or page 1 if there is no adapter yet.
	 */
	private void getCashList(boolean isRefresh) {
		if (controller == null) {
			controller = new URL_GET_USER_PREPAID_Controller(this);
		}
		UserPrepaidLogParam requestParam = new UserPrepaidLogParam();
		requestParam.setPage_size(20);
		int page = 1;
		if (!isRefresh && orderAdapter != null) {
			// Example: 40 rows held gives ceil(40 / 20) + 1 = 3; 45 rows gives ceil(2.25) + 1 = 4.
			page = (int) Math.ceil(1.0 * orderAdapter.getCount() / 20) + 1;
		}
		// Old rows are cleared before a page-1 request because showUI appends to the existing
		// list, so a refresh would otherwise show every row twice.
		if (page == 1 && orderAdapter != null && orderAdapter.getCount() > 0) {
			orderAdapter.getPrepaidList().clear();
			orderAdapter.notifyDataSetChanged();
		}
		requestParam.setPage(page);
		requestParam.setIs_account(2);
		controller.getPrePaid(requestParam);
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		if (result != null) {
			final UserPrepaidResult listResult = (UserPrepaidResult) result;
			if (orderAdapter == null) {
				orderAdapter = new NotToAccountAdapater(this, mInflater);
				listView.setAdapter(orderAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The position is reduced by one, so row 0 of the list is not treated as a
						// data row. The chosen entry is passed to the detail screen inside a
						// Bundle.
						PrepaidLogVO vo = listResult.getPrepaidList().get(position - 1);
						Bundle bundle = new Bundle();
						bundle.putSerializable("PrepaidLogVO", vo);
						toOtherActivity(BalanceItemDetailedActivity.class, bundle);
					}
				});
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
			// The first result after a new adapter finds no list, so it adopts the result's list;
			// later pages are appended to it.
			if (orderAdapter.getPrepaidList() != null) {
				orderAdapter.getPrepaidList().addAll(listResult.getPrepaidList());
			} else {
				orderAdapter.setPrepaidList(listResult.getPrepaidList());
			}
			orderAdapter.notifyDataSetChanged();
			// Load-more is hidden once the adapter holds at least totalCount rows, for example 60
			// of 60, and is enabled again while fewer are shown.
			if (orderAdapter.getCount() >= listResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		// Both spinners are stopped even when result is null, so a failed request does not leave
		// the list stuck loading.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(result);
	}

}
