/*
 * Shows one paged list of meet records requested with status 1, twenty per page, through
 * URL_GET_LAWYER_MEET_LIST_Controller, whose results come back into showUI. The root view is
 * inflated once and reused. On that first inflate a receiver for "refreshmeet1" is registered; it
 * only sets backRefresh, so the list reloads page 1 at the next onResume. getMeetListList records
 * the requested page in requestPage, and showUI reads it to decide whether to replace or append
 * rows. The adapter and the pull-to-refresh and load-more listeners are created on the first
 * result, so those gestures only work after a first load.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.meet.MeetListParam;
import com.ixrofen.base.vo.meet.MeetListResult;
import com.ixrofen.client.controller.URL_GET_LAWYER_MEET_LIST_Controller;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MeetWaitDealWithAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MeetWaitDealWithFragment extends AiFabaseFragment {

	@ViewInject(R.id.base_listview)
	private BaseListView listView;

	private MeetWaitDealWithAdapter meetWaitDealWithAdapter;

	private URL_GET_LAWYER_MEET_LIST_Controller get_LAWYER_MEET_LIST_Controller;

	/**
	 * Set by other code to force a reload the next time this page becomes visible;
	 * setUserVisibleHint clears it again.
	 */
	public boolean isReFresh = false;

	/**
	 * Set by the broadcast receiver and consumed in onResume.
	 */
	public boolean backRefresh = false;

	/**
	 * Page number of the latest request; showUI clears the list before adding rows only when it is
	 * 1.
	 */
	private int requestPage = 1;
	
	private GetDataAgainBroadCast1 getDataAgainBroadCast;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, view injection and receiver registration run only while no cached view
		// exists, so repeated calls reuse the view and register once.
		if (fragmentView == null) {

			fragmentView = inflater.inflate(
					R.layout.platform_nocallfragment_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			
			if(getDataAgainBroadCast == null){
				getDataAgainBroadCast = new GetDataAgainBroadCast1();
			}
			IntentFilter intentFilter = new IntentFilter("refreshmeet1");
			mContext.registerReceiver(getDataAgainBroadCast, intentFilter);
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
		if (getUserVisibleHint() && meetWaitDealWithAdapter == null) {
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
		// The next page is one past the pages already held, e.g. 40 rows gives ceil(40 / 20) + 1 =
		// 3; with no adapter yet, a load-more falls back to page 1.
		if (!isFirst && meetWaitDealWithAdapter != null) {
			page = (int) Math.ceil(meetWaitDealWithAdapter.getCount() * 1.0
					/ 20) + 1;
		}
		// Page 1 replaces the list, so old rows are dropped before the request and again in
		// showUI; later pages are appended there.
		if (page == 1) {// 如果是刷新数据，那么删除；否则是追加
			if (meetWaitDealWithAdapter != null
					&& meetWaitDealWithAdapter.getCount() > 0) {
				meetWaitDealWithAdapter.getMeetList().clear();
				meetWaitDealWithAdapter.notifyDataSetChanged();
			}
		}
		param.setPage(page);
		requestPage = page;
		param.setStatus(1);
		get_LAWYER_MEET_LIST_Controller.getMeetList(param);

	}

	@Override
	public void showUI(BaseResult message) {
		// A null result does nothing here, but the refresh and load-more spinners below are still
		// stopped.
		if (message == null) {

		} else if (message.getClass().getName()
				.equals(MeetListResult.class.getName())) {

			MeetListResult meetListResult = (MeetListResult) message;
			if (meetWaitDealWithAdapter == null) {
				meetWaitDealWithAdapter = new MeetWaitDealWithAdapter(this,
						mInflater);
				
				listView.setAdapter(meetWaitDealWithAdapter);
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
			// If the adapter holds no list yet, it adopts the result's list directly instead of
			// appending to one.
			if (meetWaitDealWithAdapter.getMeetList() != null) {
				if (requestPage == 1) {
					meetWaitDealWithAdapter.getMeetList().clear();
				}
				meetWaitDealWithAdapter.getMeetList().addAll(
						meetListResult.getMeetList());
			} else {
				meetWaitDealWithAdapter.setMeetList(meetListResult
						.getMeetList());
			}
			// code for UI
			meetWaitDealWithAdapter.notifyDataSetChanged();
			// Load-more is turned off once the rows held reach the server total, e.g. 45 of 45,
			// and turned back on while fewer are held.
			if (meetWaitDealWithAdapter.getCount() >= meetListResult
					.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	
	/**
	 * 弹出dialog
	 */
		private void showDialog() {
			final AlertDialog dialog = new AlertDialog.Builder(mContext)
					.create();
			dialog.show();
			// Clearing these flags lets the dialog window take focus and the soft keyboard, which
			// is then asked to show.
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.setCanceledOnTouchOutside(false);
			Window window = dialog.getWindow();
			// The content is set on the window after show(), replacing the dialog's default
			// content, so the views below are looked up from that window.
			window.setContentView(R.layout.dialog_init_layout_cir_corner);
			TextView show_title = (TextView) window
					.findViewById(R.id.show_text);
			Button cancle = (Button) window.findViewById(R.id.cancle);
			Button ok = (Button) window.findViewById(R.id.ok);

			show_title.setText("尊敬的律师，如果您已给该当事人咨询完毕，需要去操作“服务完成”来提醒该当事人。");
			cancle.setText("不再提醒");
			ok.setText("知道了");

			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 把是否需要提醒的标志保存起来
					SharedPreferencesUtils.saveBoolean(mContext, "isShowDialog", false);
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		
		
		/**
		 * 广播更新
		 *
		 */
		private class GetDataAgainBroadCast1 extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				// Reloading is deferred to onResume rather than done here.
				backRefresh = true;
			}
		}

		@Override
		public void unRegisterBroadCast() {
			super.unRegisterBroadCast();
			// The null check and reset make repeated calls harmless; the receiver was registered
			// in onCreateView.
			if(getDataAgainBroadCast !=null){
				getActivity().unregisterReceiver(getDataAgainBroadCast);
				getDataAgainBroadCast =null;
			}
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A child screen started with request code 1 that returns RESULT_OK triggers a page-1
			// reload.
			if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
				getMeetListList(true);
			}
		}

}
