/*
 * Lists withdrawal records 20 per page in a pull-to-refresh list. getData asks the controller for
 * page 1, and each response reaches showUI. showUI appends the rows to the adapter and turns
 * load-more on or off by comparing against the server's total count. The refresh and load-more
 * listeners are set along with the first adapter, and they call getCashList again with a page
 * number derived from how many rows are held.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserCashResult;
import com.ixrofen.client.controller.URL_GET_CASH_LOG_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.CashAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提现记录列表
 *
 *
 */

public class CashFragment extends AiFabaseFragment {

	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	private CashAdapter cashAdapter;
	private URL_GET_CASH_LOG_Controller controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		shouldClear=false;
		fragmentView = inflater.inflate(R.layout.aifa_questionfragment_layout,
				container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6,
				updateTime);
		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		// Dropped with the view so the next showUI builds a new adapter and attaches it, with its
		// listeners, to the newly inflated list.
		cashAdapter = null;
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

	private void getCashList(boolean isFirst) {
		if (controller == null) {
			controller = new URL_GET_CASH_LOG_Controller(this);
		}
		BasePageParam param = new BasePageParam();
		param.setPage_size(20);
		int currentPage = 1;
		// The next page follows from the rows held: 40 rows gives ceil(40/20)+1 = page 3.
		if (!isFirst && cashAdapter != null) {
			currentPage = (int) (Math.ceil(1.0 * cashAdapter.getCount() / 20) + 1.0);
		}
		// A page-1 request empties the held rows first, so a refresh replaces the list instead of
		// appending to it.
		if (currentPage == 1 && cashAdapter != null && cashAdapter.getCount() > 0) {
			cashAdapter.getCashList().clear();
			cashAdapter.notifyDataSetChanged();
		}
		param.setPage(currentPage);
		controller.getCashList(param);
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		if (result != null) {
			UserCashResult userCash = (UserCashResult) result;
			if (cashAdapter == null) {
				cashAdapter = new CashAdapter(this,mInflater);
				listView.setAdapter(cashAdapter);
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
			if (cashAdapter.getCashList() != null) {
				cashAdapter.getCashList().addAll(userCash.getCashList());
			} else {
				cashAdapter.setCashList(userCash.getCashList());
			}
			cashAdapter.notifyDataSetChanged();
			// Once the adapter holds totalCount rows or more, pulling up no longer asks for
			// another page.
			if (cashAdapter.getCount() >= userCash.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		// The spinners stop even on a null result, so a failed request does not leave the list
		// stuck loading.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(result);
	}
}
