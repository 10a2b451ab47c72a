/*
 * Shows the lawyer's phone consultations that are not yet finished as a paged list, 20 rows per
 * request. Data arrives through requestData, comes back in onSuccess or onFailure keyed by URL
 * string, and is drawn on the UI thread by showUI. Row buttons store a position and a ConsultVO in
 * fields, and later responses read those fields. Accepting an order runs three steps in sequence:
 * the accept request, then a consult-log update, then the call dialog. Per-row receive countdowns
 * are rebuilt from the loaded rows after every page.
 */
package com.ixrofen.lawyer.client.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.pay.ReceivePrepaidParam;
import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.base.vo.search.UpdateConsultParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilCountDownConsultList;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.CallPhoneDialog;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.NormalDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.PhoneConsultationAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

public class PhoneConsultationNoCompleteFragment extends AiFabaseFragment {

	@ViewInject(R.id.listview)
	private BaseListView listView;

	private PhoneConsultationAdapter adapter;
	/**
	 * Stops a second first-page request while the adapter does not exist yet. onFailure clears it,
	 * so the next time the tab becomes visible the load is tried again.
	 */
	private boolean firstLoadRequested;
	/**
	 * List index of the row whose service-finish button was tapped. The URL_LAWYER_AFFIRM_PREPAID
	 * success handler reads it to set that row's flow_path to 4.
	 */
	private int postionServiceFinish;
	private CallPhoneDialog callPhoneDialog;//拨打电话
	/**
	 * The loaded rows whose surplus_receive_time is above zero. configTimeData rebuilds it and
	 * hands it to both the adapter and the countdown. receiveOrderDialog reads it to get the live
	 * remaining time.
	 */
	public ArrayList<ConsultVO> timeList;//倒计时
	private UtilCountDownConsultList countDownList;
	private MessageVO messageVO;
	/**
	 * Set by the accept-order click and read when URL_RECEIVE_PREPAID succeeds, to mark that row
	 * with flow_path 3.
	 */
	private int postionReceiveOrder;//接单项位置
	/**
	 * The row last chosen for accepting or calling. The success path of the accept request and
	 * dialogCallPhone both read it, so it must be set before either runs.
	 */
	private ConsultVO callPhoneConsultVO;
	/**
	 * On message 1, lowers each positive surplus_receive_time by one (90 becomes 89, and 0 stays
	 * 0), redraws the list and schedules itself again after one second. The loop stops once the
	 * adapter is missing or empty.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1) {
				if (adapter != null && adapter.getCount() > 0) {
					for(int i=0;i<adapter.getMessageList().size();i++) {
						int surplus_receive_time=adapter.getMessageList().get(i).getSurplus_receive_time();
						if(surplus_receive_time>0){
							surplus_receive_time--;
							adapter.getMessageList().get(i).setSurplus_receive_time(surplus_receive_time);
						}
					}
					adapter.notifyDataSetChanged();
					handler.sendEmptyMessageDelayed(1,1000);
				}
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept. Injection and the permission request only happen on
		// that first pass.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(
					R.layout.aifa_favorite_layout, container, false);
			ViewUtils.inject(this,fragmentView);
			PhoneConsultationNoCompleteFragmentPermissionsDispatcher.applyAppPermissionWithCheck(this);
		}
		// The cached view may still be attached to the container from an earlier creation.
		// Returning a view that already has a parent makes Android throw IllegalStateException
		// when it is added again.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The first load waits until the tab becomes visible, and it is handed to the base
			// class handler instead of being requested here.
			if (adapter == null && !firstLoadRequested) {
				firstLoadRequested = true;
				baseHandler.sendEmptyMessageAtTime(6,updateTime);
			}
		}
	}
	@Override
	public void getData() {
		//消息点击过后，清除红点状态
		if(messageVO !=null){
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(),messageVO.getMessage_type());
		}
		// Always reloads from page 1, which empties any rows already shown.
		getFavoriteList(true);
		super.getData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listView = null;
		if(adapter!=null){
			adapter.clearAllTimer();
		}
		if(countDownList!=null){
			countDownList.cancel();
		}
	}

	private void getFavoriteList(boolean isLoadClear) {
		ConsultListParam param = new ConsultListParam();
		param.setPage_size(20);
		int page = 1;
		// The next page follows from how many rows are loaded. With 20 rows, ceil(20/20)+1 = 2;
		// with 25 rows, ceil(1.25)+1 = 3. A reload, or the case with no adapter yet, stays on page
		// 1.
		if (!isLoadClear && adapter != null) {
			page = (int) Math.ceil(adapter.getCount() * 1.0
					/ 20)
					+ 1;
		}
		if (page == 1) { //是加载首页，清空数据
			if (adapter != null && adapter.getCount() > 0) {
				// The list is emptied before the request goes out because showUI always appends.
				// Without this step, a reload would show every row twice.
				adapter.getMessageList().clear();
				adapter.notifyDataSetChanged();
			}
		}
		param.setPage(page);
		param.setType(2);
		param.setFinish_status(1);
		param.setBaseInfo(StaticConstant.getBaseInfo(mContext));
		requestData("URL_GET_LAWYER_CONSULT_LOG_LIST", param, LawyerConsultResult.class, this, false, null);
	}

	@Override
	public <T extends BaseResult> void showUI(T resultData) {
		// listView is set to null in onDestroy. A response that arrives after that only reaches
		// the base class.
		if (listView == null) {
			super.showUI(resultData);
			return;
		}
		if (resultData != null) {
			LawyerConsultResult itemData = (LawyerConsultResult) resultData;
			// The adapter and its listeners are created only on the first response. The adapter
			// puts the row position in tag_1 and the ConsultVO in tag_2 or tag_3.
			if (adapter == null) {
				adapter = new PhoneConsultationAdapter(this);
				adapter.setType(2);
				adapter.setReceiveOrderClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						postionReceiveOrder = (int) v.getTag(R.id.tag_1);
						callPhoneConsultVO = (ConsultVO) v.getTag(R.id.tag_2);
						receiveOrderDialog(callPhoneConsultVO);
					}
				});
				adapter.setCallPhoneClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callPhoneConsultVO = (ConsultVO) v.getTag(R.id.tag_3);
						dialogCallPhone();
					}
				});
				adapter.setServiceFinishClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						postionServiceFinish = (int) v.getTag(R.id.tag_1);
						ConsultVO consultVO = (ConsultVO) v.getTag(R.id.tag_2);
						complateDialog(consultVO);
					}
				});
				listView.setAdapter(adapter);
				listView.setPullLoadEnable(false);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						// Row timers are cleared before the reload so that timers from rows being
						// dropped stop running.
						adapter.clearAllTimer();
						getFavoriteList(true);
					}

					@Override
					public void onLoadMore() {
						getFavoriteList(false);
					}
				});
			}
			// Each page is appended. Page 1 still works because getFavoriteList emptied the list
			// before requesting it.
			if (adapter.getMessageList() != null) {
				adapter.getMessageList().addAll(itemData.getConsultList());
			} else {
				adapter.setMessageList(itemData.getConsultList());
			}
			// New rows may carry remaining receive time, so the countdown set is rebuilt after
			// every page.
			configTimeData();
			adapter.notifyDataSetChanged();
			// Load-more stays enabled while fewer rows are shown than the server's total. For
			// example, 20 of 45 keeps it on and 45 of 45 turns it off.
			if (adapter.getCount() >= itemData.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			StaticConstant.getInstance().updateUserRemind();
		}
		// Also reached with a null result from onFailure, so the refresh and load-more spinners
		// stop in that case too.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(resultData);
	}
	/**
	 * The affirm request is sent from cancleOnclick. The other two button callbacks do nothing.
	 */
	private void complateDialog(ConsultVO consultVO) {
		MyDialog myDialog = new MyDialog(mContext) {
			@Override
			public void cancleOnclick() {
				AffirmPrepaidParam param = new AffirmPrepaidParam();
				param.setOrder_info(2);
				param.setPrepaid_log_id(consultVO.getPrepaid_log_id());
				// When this succeeds, onSuccess sets flow_path 4 on the row at
				// postionServiceFinish.
				requestData("URL_LAWYER_AFFIRM_PREPAID", param, BaseResult.class, PhoneConsultationNoCompleteFragment.this, true, null);
			}
			@Override
			public void ensureOnclick() {
			}
			@Override
			public void middleOnclick() {
			}

			@Override
			public void initData(TextView danger_title, TextView left_btn_cancel, TextView middle_btn_allcancel, TextView right_btn_ensure) {
				danger_title.setText("请确保您已为当事人完成服务，确认【服务完成】后，服务费将在24小时内转入到您的收益账户。");
				right_btn_ensure.setText("确定");
				left_btn_cancel.setText("取消");
			}
		};
		myDialog.showDialog(true, 2);
	}
	/**
	 * 配置倒计时数据
	 */
	private void configTimeData(){
		// Any previous countdown is cancelled and dropped first, so only one runs at a time. The
		// new one covers 24 hours (86,400,000 ms) with one-second ticks, and it starts only if at
		// least one row is still counting.
		if(adapter!=null && adapter.getCount()>0){
			if(timeList==null){
				timeList=new ArrayList<>();
			}
			timeList.clear();
			for(ConsultVO data:adapter.getMessageList()){
				if(data.getSurplus_receive_time()>0){
					timeList.add(data);
				}
			}
			adapter.setTimeList(timeList);
			if(countDownList!=null){
				countDownList.cancel();
				countDownList=null;
			}
			countDownList = new UtilCountDownConsultList(1000*60*60*24,1000,timeList);
			if(timeList.size()>0){
				countDownList.start();
			}else{
				countDownList.cancel();
			}
		}
	}
	/**
	 * Built once and reused. The right-button listener is replaced on every call because it
	 * captures the consultVO passed in.
	 */
	private NormalDialog receiveOrderDialog;
	private void receiveOrderDialog(final ConsultVO consultVO) {
		if(receiveOrderDialog==null){
			receiveOrderDialog=new NormalDialog();
			receiveOrderDialog.setLeftText("否");
			receiveOrderDialog.setLeftTextClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					receiveOrderDialog.dismiss();
				}
			});
			receiveOrderDialog.setRightText("确认接单");
		}
		// Content is only set for flow_path 1 or 7. In every other case the reused dialog keeps
		// whatever text it had from its previous showing.
		if(consultVO.getFlow_path()==1 || consultVO.getFlow_path()==7){
			//surplus_receive_time大于0 显示用户需要接单剩余时间， 否则表示用户等待时间已超时
			if(consultVO.getSurplus_receive_time()>0){
				//按计时中的数据计算
				if(timeList!=null){
					for (int i=0;i<timeList.size();i++){
						// Matches by consult_id so the value comes from the row being counted
						// down, not from the snapshot passed in. If that value has reached zero,
						// the text shows how long the user has been waiting instead.
						if(timeList.get(i).getConsult_id()==consultVO.getConsult_id()){
							int time=timeList.get(i).getSurplus_receive_time();
							if(time>0){
								receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
							}else{
								time = Math.abs(time);
								time+= consultVO.getTotal_receive_time();//总等待用户的时间
								int m = (int)(time/60);
								int s = (int)(time%60);
								receiveOrderDialog.setContent("是否接单？用户已等待"+m+"分钟"+s+"秒，接单后请尽快与当事人沟通，提供服务。");
							}
						}
					}
				}else{
					receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
				}
			}else{
				// Waiting time is the overdue part plus the total receive time. For example, a
				// surplus of -30 with a total of 600 gives 630 s, shown as 10 minutes 30 seconds.
				int time = Math.abs(consultVO.getSurplus_receive_time());
				time+= consultVO.getTotal_receive_time();//总等待用户的时间
				int m = (int)(time/60);
				int s = (int)(time%60);
				receiveOrderDialog.setContent("是否接单？用户已等待"+m+"分钟"+s+"秒，接单后请尽快与当事人沟通，提供服务。");
			}
		}
		receiveOrderDialog.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receiveOrderDialog.dismiss();
				ReceivePrepaidParam param = new ReceivePrepaidParam();
				param.setOrder_info(2);
				param.setPrepaid_log_id(consultVO.getPrepaid_log_id());
				// A success continues in onSuccess, which marks the row as accepted and then sends
				// the consult-log update.
				requestData("URL_RECEIVE_PREPAID", param, BaseResult.class, PhoneConsultationNoCompleteFragment.this, true, null);
			}
		});
		receiveOrderDialog.show(getChildFragmentManager(),"");
	}
	/**
	 * Needs callPhoneConsultVO to be set first, since both the number shown and the number dialed
	 * come from it.
	 */
	private void dialogCallPhone(){
		if(callPhoneDialog==null){
			callPhoneDialog=new CallPhoneDialog();
			callPhoneDialog.setLeftText("取消");
			callPhoneDialog.setLeftTextClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callPhoneDialog.dismissAllowingStateLoss();
				}
			});
			callPhoneDialog.setRightText("呼叫");
		}
		callPhoneDialog.setContent(callPhoneConsultVO.getPhone());
		callPhoneDialog.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Without the CALL_PHONE permission, the tap only asks for it again and returns.
				// The user must tap once more after granting.
				if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					PhoneConsultationNoCompleteFragmentPermissionsDispatcher.applyAppPermissionWithCheck(PhoneConsultationNoCompleteFragment.this);
					return;
				}
				// Below SDK 21 the number only opens in the dialer. From 21 on, ACTION_CALL places
				// the call directly.
				if (Build.VERSION.SDK_INT < 21) {
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + callPhoneConsultVO.getPhone()));
					startActivity(intent);
				} else {
					Intent intent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + callPhoneConsultVO.getPhone()));
					startActivity(intent);
				}
				callPhoneDialog.dismissAllowingStateLoss();
			}
		});
		callPhoneDialog.show(getChildFragmentManager(),"");
	}
	@Override
	public void onSuccess(BaseResult resultData, String url) {
		super.onSuccess(resultData, url);
		Activity mActivity = getActivity();
		if(mActivity==null){
			mActivity = (Activity) mContext;
		}
		if(mActivity==null){
			return;
		}
		if ("URL_GET_LAWYER_CONSULT_LOG_LIST".equals(url)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showUI(resultData);
				}
			});
		} else if ("URL_RECEIVE_PREPAID".equals(url)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Second step of accepting. The row becomes flow_path 3, then the consult log
					// is updated with call_times 0. Whether that update succeeds or fails, the
					// call dialog opens.
					adapter.getMessageList().get(postionReceiveOrder).setFlow_path(3);
					adapter.notifyDataSetChanged();
					StaticConstant.getInstance().updateUserRemind();
					UpdateConsultParam param=new UpdateConsultParam();
					param.setConsult_id(callPhoneConsultVO.getConsult_id());
					param.setPrepaid_log_id(callPhoneConsultVO.getPrepaid_log_id());
					param.setReply_user_id(callPhoneConsultVO.getUser_id());
					param.setCall_times(0);
					param.setType(2);
					param.setAction(1);
					requestData("URL_UPDATE_CONSULT_LOG",param, BaseResult.class, PhoneConsultationNoCompleteFragment.this, true, null);
				}
			});
		} else if ("URL_LAWYER_AFFIRM_PREPAID".equals(url)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.getMessageList().get(postionServiceFinish).setFlow_path(4);
					adapter.notifyDataSetChanged();
				}
			});
		} else if ("URL_UPDATE_CONSULT_LOG".equals(url)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogCallPhone();
				}
			});
		}
	}

	@Override
	public void onFailure(BaseResult resultData, String url) {
		super.onFailure(resultData, url);
		// Cleared on every failure, not only list failures, so a later visibility change can
		// request the first page again.
		firstLoadRequested = false;
		if ("URL_GET_LAWYER_CONSULT_LOG_LIST".equals(url)) {
			runOnUiThread(new ICallBack() {
				@Override
				public void run() {
					showUI(null);// stops the list's spinners
				}
			});
		}
		// A failed log update still opens the call dialog, so the lawyer can reach the user
		// anyway. Other failures show the server's status text, and only when there is some.
		if ("URL_UPDATE_CONSULT_LOG".equals(url)) {
			Activity mActivity = getActivity();
			if(mActivity!=null){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialogCallPhone();
					}
				});
			}else {
				runOnUiThread(new ICallBack() {
					@Override
					public void run() {
						dialogCallPhone();
					}
				});
			}

		}else {
			if (resultData != null && !StrUtil.isEmpty(resultData.getStatusCodeInfo())) {
				showToastInThread(resultData.getStatusCodeInfo());
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Request code 0 with RESULT_OK reloads the list from page 1. Any other code is
			// ignored.
			if (resultCode == Activity.RESULT_OK) {
				getFavoriteList(true);
			}
			break;
		}
	}
	public void setmessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
	/**
	 * Has no body, so a grant triggers nothing further here. The call button checks the permission
	 * again when it is tapped.
	 */
	void applyAppPermission(){
	}

	/**
	 * The dialog cannot be dismissed without a choice. Confirming lets the permission request go
	 * ahead, and cancelling drops it.
	 */
	void showRationaleForAppPermission(final  PermissionRequest request) {
		new AlertDialog.Builder(mContext)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.proceed();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.setCancelable(false)
				.setMessage("为了可以及时为用户提供电话服务，请开启电话权限")
				.show();
	}


	void onAppPermissionDenied() {
	}

	void onAppPermissionNeverAskAgain() {
		// Once the user has refused for good, the system will no longer ask. This dialog offers to
		// open a settings screen where the permission can be turned on by hand.
		new AlertDialog.Builder(mContext)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getAppDetailSettingIntent();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setMessage("为了可以及时为用户提供电话服务，请开启电话权限,点击确定前往设置页面，在权限页面中开启电话权限。")
				.show();
	}

	/**
	 * 调用android的设置界面
	 */
	private void getAppDetailSettingIntent() {
		//vivo手机处理
		Intent appIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
		// The first launch intent found is opened, and the method returns without reaching the
		// generic settings screen.
		if(appIntent!=null){
			startActivity(appIntent);
			return;
		}
		//oppo手机处理
		appIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
		if(appIntent!=null){
			startActivity(appIntent);
			return;
		}
		//普通手机处理
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// From SDK 9 on, this opens the app-details settings page for this package. Older versions
		// use the legacy InstalledAppDetails activity with the package name passed as an extra.
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
		}
		startActivity(localIntent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result to the generated dispatcher is what routes a grant, a denial or
		// never-ask-again to the matching handler in this class.
		PhoneConsultationNoCompleteFragmentPermissionsDispatcher.onRequestPermissionsResult(
				this,
				requestCode,
				grantResults);
	}
}
