/*
 * Shows the meet records requested with status 2, twenty per page, through
 * URL_GET_LAWYER_MEET_LIST_Controller, whose answers arrive in showUI. The root view is inflated
 * once and reused. On that first inflate a receiver for "refreshmeet2" is registered; it only sets
 * backRefresh, and onResume then reloads page 1. MeetWaitEnsureDetailFragment sends that broadcast
 * when it pauses. getMeetListList stores the page it asked for in requestPage, so showUI replaces
 * rows for page 1 and appends them otherwise; the adapter and pull listeners are created on the
 * first answer.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.meet.MeetListParam;
import com.ixrofen.base.vo.meet.MeetListResult;
import com.ixrofen.client.controller.URL_GET_LAWYER_MEET_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MeetWaitEnsureAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MeetWaitEnsureFragment extends AiFabaseFragment {

	@ViewInject(R.id.base_listview)
	private BaseListView listView;

	private MeetWaitEnsureAdapter waitEnsureAdapter;

	private URL_GET_LAWYER_MEET_LIST_Controller get_LAWYER_MEET_LIST_Controller;

	/**
	 * Set by other code to force a reload when the page next becomes visible.
	 */
	public boolean isReFresh = false;

	public boolean backRefresh = false;

	/**
	 * Page of the last request; a value of 1 makes showUI clear the list before adding.
	 */
	private int requestPage = 1;
	
	private GetDataAgainBroadCast2 getDataAgainBroadCast2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate, inject and register only once per cached view, so the receiver is not
		// registered twice.
		if (fragmentView == null) {

			fragmentView = inflater.inflate(
					R.layout.platform_nocallfragment_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			
			if(getDataAgainBroadCast2 == null){
				getDataAgainBroadCast2 = new GetDataAgainBroadCast2();
			}
			
			IntentFilter intentFilter = new IntentFilter("refreshmeet2");
			mContext.registerReceiver(getDataAgainBroadCast2, intentFilter);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}

		return fragmentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 判断aiFabaseFragment是否是当前可见的Fragmnet
		if (getUserVisibleHint() && waitEnsureAdapter == null) {
			baseHandler.sendEmptyMessage(6);
		} else if (getUserVisibleHint() && isReFresh) {
			isReFresh = false;
			baseHandler.sendEmptyMessage(6);
		}
	}

	@Override
	public void getData() {
		super.getData();
		getMeetListList(true);
	
	}

	/**
	 * 收到刷新广播后，回到页面时重新加载
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (backRefresh) {
			backRefresh = false;
			getMeetListList(true);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void unRegisterBroadCast() {
		super.unRegisterBroadCast();
		// The null check and reset keep a second call from unregistering again.
		if(getDataAgainBroadCast2 !=null){
			getActivity().unregisterReceiver(getDataAgainBroadCast2);
			getDataAgainBroadCast2 =null;
		}
	}


	/**
	 * 获取面谈列表
	 */
	public void getMeetListList(boolean isFirst) {
		if (get_LAWYER_MEET_LIST_Controller == null) {
			get_LAWYER_MEET_LIST_Controller = new URL_GET_LAWYER_MEET_LIST_Controller(
					this);
		}
		MeetListParam param = new MeetListParam();
		param.setPage_size(20);
		int page = 1;
		if (!isFirst && waitEnsureAdapter != null) {
			// The next page follows the pages already held, e.g. 20 rows gives ceil(1.0) + 1 = 2.
			page = (int) Math.ceil(waitEnsureAdapter.getCount() * 1.0 / 20) + 1;
		}
		// Page 1 empties the list before the request, and showUI clears it again before adding the
		// new rows.
		if (page == 1) {// 如果是刷新数据，那么删除；否则是追加
			if (waitEnsureAdapter != null && waitEnsureAdapter.getCount() > 0) {
				waitEnsureAdapter.getMeetList().clear();
				waitEnsureAdapter.notifyDataSetChanged();
			}
		}
		param.setPage(page);
		requestPage = page;
		param.setStatus(2);
		get_LAWYER_MEET_LIST_Controller.getMeetList(param);

	}

	@Override
	public void showUI(BaseResult message) {
		// A null answer adds nothing, yet the spinners below still stop.
		if (message == null) {

		} else if (message.getClass().getName()
				.equals(MeetListResult.class.getName())) {

			MeetListResult meetListResult = (MeetListResult) message;
			if (waitEnsureAdapter == null) {
				waitEnsureAdapter = new MeetWaitEnsureAdapter(this, mInflater);
				
				listView.setAdapter(waitEnsureAdapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						getMeetListList(true);
					}

					@Override
					public void onLoadMore() {
						getMeetListList(false);
					}
				});
			}
			// A missing list is replaced by the result's list instead of being appended to.
			if (waitEnsureAdapter.getMeetList() != null) {
				if (requestPage == 1) {
					waitEnsureAdapter.getMeetList().clear();
				}
				waitEnsureAdapter.getMeetList().addAll(
						meetListResult.getMeetList());
			} else {
				waitEnsureAdapter.setMeetList(meetListResult.getMeetList());
			}
			// code for UI
			waitEnsureAdapter.notifyDataSetChanged();
			// Load-more stays on only while fewer rows are held than the server total.
			if (waitEnsureAdapter.getCount() >= meetListResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	/**
	 * 广播更新
	 *
	 */
	private class GetDataAgainBroadCast2 extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The reload waits for onResume.
			backRefresh = true;
		}
	}

}
