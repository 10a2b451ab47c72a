/*
 * Lists the user's income records 20 per page in a pull-to-refresh list, and opens
 * BalanceItemDetailedActivity for a tapped row. getData and pull-to-refresh call getCashList(true)
 * for page 1, and load-more calls getCashList(false) for the next page.
 * URL_GET_IEDETAIL_LIST_Controler returns each page to showUI, which appends it to the adapter and
 * turns load-more off once the total count is reached.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.IEDetailListResult;
import com.ixrofen.base.vo.user.IEDetailVO;
import com.ixrofen.client.controller.URL_GET_IEDETAIL_LIST_Controler;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.BalanceDetailedAdapater;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 收益明细界面
 * 
 */
public class BalanceDetailedFragment extends AiFabaseFragment {

	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	private BalanceDetailedAdapater orderAdapter;
	private URL_GET_IEDETAIL_LIST_Controler controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		shouldClear = false;
		fragmentView = inflater.inflate(
				R.layout.aifa_balancedetailedfragment_layout,
				container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		// Dropping the adapter makes the next showUI build a new one and attach it, with its
		// listeners, to the freshly injected list.
		orderAdapter = null;
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 读取数据 **/
	public void getData() {
		getCashList(true);
		super.getData();
	}

	/**
	 * 获取收益列表
	 * 
	 * @param isRefresh 是否从第一页重新加载
	 */
	private void getCashList(boolean isRefresh) {
		if (controller == null) {
			controller = new URL_GET_IEDETAIL_LIST_Controler(this);
		}
		BasePageParam param = new BasePageParam();
		param.setPage_size(20);
		int page = 1;
		// The next page follows from the rows already held: with 40 rows, ceil(40 / 20) + 1 gives
		// page 3.
		if (!isRefresh && orderAdapter != null) {
			page = (int) Math.ceil(orderAdapter.getCount() * 1.0 / 20) + 1;
		}
		// A refresh empties the list before the request is sent, so page 1 replaces the old rows
		// instead of adding to them.
		if (page == 1 && orderAdapter != null
				&& orderAdapter.getCount() > 0) {
			orderAdapter.getIeDetailList().clear();
			orderAdapter.notifyDataSetChanged();
		}
		param.setPage(page);
		controller.getPrePaid(param);
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseResult> void showUI(T arg0) {
		// Every non-null result is cast to IEDetailListResult, so this fragment expects only that
		// type from its controller.
		if (arg0 != null) {
			final IEDetailListResult listResult = (IEDetailListResult) arg0;
			// 实例化对象
			if (orderAdapter == null){
				// The click and refresh listeners are attached only here, when the adapter is
				// first created.
				orderAdapter = new BalanceDetailedAdapater(this, mInflater);
			listView.setAdapter(orderAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 列表带有头部，位置需减一
					IEDetailVO ieDetailVO = (IEDetailVO) orderAdapter.getIeDetailList()
							.get(position - 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("IEDetailVO", ieDetailVO);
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
			if(orderAdapter.getIeDetailList() != null){
				orderAdapter.getIeDetailList().addAll(
						listResult.getIeDetailList());
			}else{
				orderAdapter.setIeDetailList(listResult.getIeDetailList());
			}
			orderAdapter.notifyDataSetChanged();
			// Example: 60 rows held with a total count of 60 turns load-more off, while 40 of 60
			// keeps it on.
			if (orderAdapter.getCount() >= listResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		// Both loading indicators are stopped even when the result is null, so the list never
		// stays in a loading state.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(arg0);
	}
}
