/*
 * Paged notice list. getADList asks a lazily created controller for a page of 20 notices, and the
 * result comes back into showUI, which appends it to the adapter and decides whether load-more
 * stays on. Pull-to-refresh reloads page 1, and load-more requests the next page. onDestroyView
 * empties the adapter and drops the adapter, controller and list view, so a recreated view starts
 * again from page 1.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.news.NoticeListResult;
import com.ixrofen.client.controller.URL_GET_NOTICE_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.AdvertisementListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AdvertisementListFragment extends AiFabaseFragment {
	@ViewInject(R.id.listview)
	private BaseListView listView;
	private CaseTypeResult caseTypeResult;
	private AdvertisementListAdapter adapter;
	private URL_GET_NOTICE_LIST_Controller controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_advertisementlist_layout,
				container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6,
				updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		// The first page is requested before the base getData runs.
		getADList(true);
		super.getData();
	}

	private void getADList(boolean type) {
		// Nulled in onDestroyView, so a new controller is made after the view is recreated.
		if (controller == null) {
			controller = new URL_GET_NOTICE_LIST_Controller(this);
		}
		BasePageParam param = new BasePageParam();
		param.setPage_size(20);
		int page = 1;
		if (!type && adapter != null) {
			// Same page arithmetic as the account list: 20 rows loaded gives ceil(1.0) + 1 = 2.
			page = (int) Math.ceil(adapter.getCount() * 1.0 / 20) + 1;
		}
		if (page == 1 && adapter != null && adapter.getCount() > 0) {
			adapter.getNoticeList().clear();
			adapter.notifyDataSetChanged();
		}
		param.setPage(page);
		controller.getNoticeList(param);
	}

	@Override
	public <T extends BaseResult> void showUI(T t) {
		// listView is null after onDestroyView, so a reply arriving after the view is gone is
		// dropped here, and the base showUI is then skipped too.
		if (listView == null) {
			return;
		}

		if (t != null) {
			NoticeListResult noticeListResult = (NoticeListResult) t;
			if (adapter == null) {
				adapter = new AdvertisementListAdapter(this, mInflater);
				listView.setAdapter(adapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						getADList(true);
					}

					@Override
					public void onLoadMore() {
						getADList(false);
					}
				});
			}

			// The adapter's list is emptied in getADList for page 1, so this append also serves
			// refreshes.
			if (adapter.getNoticeList() != null) {
				adapter.getNoticeList().addAll(noticeListResult.getNoticeList());
			} else {
				adapter.setNoticeList(noticeListResult.getNoticeList());
			}
			adapter.notifyDataSetChanged();
			// Load-more stays on only while the list is not empty and the last reply filled a
			// whole page of 20 rows.
			if (adapter.getCount() != 0 && noticeListResult.getNoticeList().size() == 20) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}

		}

		listView.stopLoadMore();
		listView.stopRefresh();
		// The base showUI runs last, after the indicators stop, and only when the view still
		// exists.
		super.showUI(t);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing before nulling lets the list view redraw empty before the references are
		// released.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.getNoticeList().clear();
			adapter.notifyDataSetChanged();
		}
		adapter = null;
		controller = null;
		listView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
