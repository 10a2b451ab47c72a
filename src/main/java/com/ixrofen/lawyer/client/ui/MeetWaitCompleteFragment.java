/*
 * Lists the lawyer's meetings with status 3, twenty per page, with pull-to-refresh and load-more
 * on a BaseListView. getMeetListList works out the next page from the rows already held and
 * records it in requestPage. showUI then replaces the rows for page 1 or appends them otherwise,
 * and turns load-more off once the list reaches totalCount. A result whose class is exactly
 * BaseResult is toasted and page 1 reloaded. A refreshmeet3 broadcast only sets backRefresh, and
 * the reload waits for onResume.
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
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.client.controller.URL_GET_LAWYER_MEET_LIST_Controller;
import com.ixrofen.client.controller.URL_LAWYER_AFFIRM_PREPAID_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MeetWaitCompleteAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MeetWaitCompleteFragment extends AiFabaseFragment{
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	/**
	 * Registered on mContext together with the first view, and nulled after unRegisterBroadCast
	 * unregisters it.
	 */
	private GetDataAgainBroadCast3 getDataAgainBroadCast3;
	private URL_GET_LAWYER_MEET_LIST_Controller get_LAWYER_MEET_LIST_Controller;
	private URL_LAWYER_AFFIRM_PREPAID_Controller lawyer_AFFIRM_PREPAID_Controller;
	private MeetWaitCompleteAdapter waitCompleteAdapter;
	/**
	 * Set by the receiver; onResume clears it and reloads page 1, so several broadcasts while the
	 * screen is hidden collapse into one reload.
	 */
	public boolean backRefresh = false;

	/**
	 * Page number of the latest request, read by showUI to choose between replacing and appending
	 * rows.
	 */
	private int requestPage = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view and receiver are created only on the first call. Later calls reuse the cached
		// view and detach it from its old parent first, since a view can have only one parent.
		if(null == fragmentView){
			fragmentView = inflater.inflate(R.layout.platform_nocallfragment_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			if(getDataAgainBroadCast3 == null){
				getDataAgainBroadCast3 = new GetDataAgainBroadCast3();
			}
			IntentFilter filter3 = new IntentFilter("refreshmeet3");
			mContext.registerReceiver(getDataAgainBroadCast3, filter3);
		}
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if(parent != null){
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Message 6 is posted only while no adapter exists, that is, before the first list result
		// has arrived.
		if (getUserVisibleHint()) {
			if(null == waitCompleteAdapter){
				baseHandler.sendEmptyMessage(6);
			}
		} 
	}
	
	@Override
	public void getData() {
		super.getData();
		
		// The affirm controller is created lazily here, before the first load, because the row
		// dialog needs it.
		if(lawyer_AFFIRM_PREPAID_Controller == null){
			lawyer_AFFIRM_PREPAID_Controller =  new URL_LAWYER_AFFIRM_PREPAID_Controller(this);
		}
		getMeetListList(true);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(backRefresh == true){
			backRefresh = false;
			getMeetListList(true);
		}
	}
	@Override
	public void unRegisterBroadCast() {
		super.unRegisterBroadCast();
		if (getDataAgainBroadCast3 != null) {
			getActivity().unregisterReceiver(getDataAgainBroadCast3);
			getDataAgainBroadCast3 = null;
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * 请求服务器数据
	 * @param isRefresh 是否刷新
	 */
	private void getMeetListList(boolean isRefresh){
		if(get_LAWYER_MEET_LIST_Controller == null)
		get_LAWYER_MEET_LIST_Controller = new URL_GET_LAWYER_MEET_LIST_Controller(this);
		MeetListParam param = new MeetListParam();
		param.setPage_size(20);
		
		// nextPage stays 1 for a refresh or before any adapter exists; otherwise it is one past
		// the pages held. For example, 40 rows gives ceil(40/20) = 2 and requests page 3.
		int nextPage = 1;
		if(!isRefresh && null != waitCompleteAdapter){
			int size = waitCompleteAdapter.getCount();
			int page = (int)Math.ceil(size*1.0/20);
			nextPage = page +1;
		} 
		// A refresh clears the rows before the request and again in showUI; later pages are
		// appended there.
		if(nextPage == 1 && null != waitCompleteAdapter && waitCompleteAdapter.getCount() > 0){
			waitCompleteAdapter.getMeetList().clear();
			waitCompleteAdapter.notifyDataSetChanged();
		}
		param.setPage(nextPage); 
		requestPage = nextPage;
		// Only status 3 is requested, and the row click listener also rejects rows whose status is
		// not 3.
		param.setStatus(3);
		get_LAWYER_MEET_LIST_Controller.getMeetList(param);
	}
	 
	@Override
	public void showUI(BaseResult result) {
		if (result != null) {
			// Exact class-name matches decide the branch, so a subclass of either type matches
			// neither and is ignored.
			if(result.getClass().getName().equals(MeetListResult.class.getName())){
				MeetListResult meetListResult = (MeetListResult)result;
				if(null == waitCompleteAdapter){
					waitCompleteAdapter = new MeetWaitCompleteAdapter(this, mInflater);
					waitCompleteAdapter.setWaitCompleteClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MeetVO meetVO = (MeetVO) v.getTag(R.id.tag_second);
							if(null == meetVO){
								return;
							}
							// Clicks do nothing when the row's status is not 3, lawyer_affirm is
							// already 1 or user_affirm is 3.
							if(meetVO.getStatus() != 3 || meetVO.getLawyer_affirm() == 1 || meetVO.getUser_affirm() == 3){
								return;
							}
							showDialog(meetVO);
						}
					});
					listView.setAdapter(waitCompleteAdapter);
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
				// When the adapter holds no list yet, the result's list is handed to it directly.
				if (waitCompleteAdapter.getMeetList() != null) {
					if (requestPage == 1) {
						waitCompleteAdapter.getMeetList().clear();
					}
					waitCompleteAdapter.getMeetList().addAll(meetListResult.getMeetList());
				} else {
					waitCompleteAdapter.setMeetList(meetListResult.getMeetList());
				}
				waitCompleteAdapter.notifyDataSetChanged();
				// With 40 rows held and a totalCount of 45, load-more stays on; once 45 are held
				// it is turned off.
				if(waitCompleteAdapter.getCount() >= meetListResult.getTotalCount()){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
				listView.stopLoadMore();
				listView.stopRefresh();
			} else if(result.getClass().getName().equals(BaseResult.class.getName())){
				showToast(result.getStatusCodeInfo());
				getMeetListList(true);
			}
		}
	}
	
	
	/**
	 * 当事人确认中 点击显示确认框
	 */
	private void showDialog(final MeetVO meetVO){
		// The parameter is final, so confirm sends this row's prepaid_log_id with order_info 8.
		// Both buttons dismiss first, and outside touches do not close the dialog.
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.setCanceledOnTouchOutside(false); 
		
		Window window = dialog.getWindow();
		
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView show_text = (TextView) window.findViewById(R.id.show_text);
		Button cancel = (Button) window.findViewById(R.id.cancle);
		Button ensure = (Button) window.findViewById(R.id.ok);
		
		show_text.setText("您确认后我们将通知当事人");
		cancel.setText("取消");
		ensure.setText("确认");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AffirmPrepaidParam param = new AffirmPrepaidParam();
				param.setOrder_info(8);
				param.setPrepaid_log_id(meetVO.getPrepaid_log_id());
				lawyer_AFFIRM_PREPAID_Controller.lawyerEnsureBid(param);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK reloads page 1.
		if(requestCode == 1 && getActivity().RESULT_OK == resultCode){
			getMeetListList(true);
		}
	}
	/**
	 *  面谈预约 刷新 board
	 */
	private  class GetDataAgainBroadCast3 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only flags the reload for onResume, so no request starts from inside the receiver.
			backRefresh = true;
		}
	}
	
}
