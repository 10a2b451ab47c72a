/*
 * Shows one writ order to the lawyer and drives its two actions, accepting it and confirming
 * completion. getData fetches the detail by id, and onSuccess forwards each response to handler
 * under a what code (1 detail, 2 accepted, 3 completion confirmed). handler stores the writ and
 * calls initData, which keys every view off flow_path: 1 and 2 show the bottom button, 2 and 3
 * reveal the full phone and call icon, and 3 shows the auto-pay countdown. The setters must run
 * before the view is created, because onCreateView starts the fetch.
 */
package com.ixrofen.lawyer.client.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.writ.UpdateWritParam;
import com.ixrofen.base.vo.writ.WritInfoParam;
import com.ixrofen.base.vo.writ.WritInfoResult;
import com.ixrofen.base.vo.writ.WritVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: WritDetailFragment
 * @Description:代写文书详情页
 */
public class WritDetailFragment extends AiFabaseFragment {

	@ViewInject(R.id.top_state)
	private TextView top_state;//头部状态显示
	@ViewInject(R.id.rl_bottom)
	private RelativeLayout rl_bottom;//底部接单或确认完成布局
	@ViewInject(R.id.tv_user_name)
	private TextView user_name;//用户名称
	@ViewInject(R.id.user_phone)
	private TextView user_phone;//用户电话
	@ViewInject(R.id.xuqiu)
	private TextView xuqiu;//文书需求
	
	@ViewInject(R.id.iv_call_phone)
	private ImageView iv_call_phone;//打电话
	@ViewInject(R.id.tv_button)
	private TextView tv_button;//接单或者服务完成

	
	/**
	 * Either supplied by setWritVO or replaced by the fetched detail in handler code 1; initData
	 * and every click handler read it.
	 */
	private WritVO writVO;
	
	private int writId;
	
	private MessageVO messageVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_writ_detail_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		// Runs on every view creation; with both writVO and messageVO null no request is sent and
		// the layout keeps its defaults.
		getData();
		return fragmentView;
	}

	public void getData() {
		super.getData();
		// A supplied writVO takes priority, but only its id is used, so the shown data always
		// comes from a fresh fetch.
		if(writVO!=null){
			WritInfoParam param = new WritInfoParam();
			param.setWrit_id(writVO.getWrit_id());
			requestData("URL_GET_WRIT_INFO", param, WritInfoResult.class, this, true, null);
		}else if(messageVO!=null){
			// Only the message path updates the message point; writId stays 0 here if setWritId
			// was never called.
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(),messageVO.getMessage_type());
			WritInfoParam param = new WritInfoParam();
			param.setWrit_id(writId);
			requestData("URL_GET_WRIT_INFO", param, WritInfoResult.class, this, true, null);
		}
	}

	private void initData() {
		if(writVO!=null){
			// Called on every render, so it repeats after the accept callback and after each
			// refetch.
			StaticConstant.getInstance().sendUpdateRemind(writVO.getWrit_id(), 26);
			user_name.setText(writVO.getNickname());
			xuqiu.setText(writVO.getUser_describe());
			/*接单：未确定
			服务完成：律师已确定*/
			if(writVO.getFlow_path()==2||writVO.getFlow_path()==3){
				iv_call_phone.setVisibility(View.VISIBLE);
				user_phone.setText(writVO.getUser_phone());
			}else{
				iv_call_phone.setVisibility(View.GONE);
				// Needs a phone of at least three characters, else substring throws
				// StringIndexOutOfBoundsException.
				user_phone.setText(writVO.getUser_phone().substring(0, 3)+"********");
			}
			//底部布局
			if(writVO.getFlow_path()==1||writVO.getFlow_path()==2){
				rl_bottom.setVisibility(View.VISIBLE);
				if(writVO.getFlow_path()==1){
					// A zero or negative surplus_receive_time only changes the label; both labels
					// open the same accept dialog.
					if(writVO.getSurplus_receive_time()<=0){
						tv_button.setText("继续接单");
					}else{
						tv_button.setText("接单");
					}
				}else{
					tv_button.setText("服务完成");

				}
			}else{
				rl_bottom.setVisibility(View.GONE);
			}
			//状态栏设置
			if(writVO.getFlow_path()==3){
				top_state.setVisibility(View.VISIBLE);
				ToAccountTime();
			}else{
				top_state.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the whole hours left until account_time. Example: 53 hours ahead gives 53/24 = 2 days
	 * and 53%24 = 5 hours, "2天5小时…". Under one day only hours show, truncated, so 59 minutes reads
	 * 0. A past account_time shows 0.
	 */
	private void ToAccountTime() {
		try {
			// Now is formatted and reparsed at second precision, so both dates drop milliseconds
			// and the difference is in whole seconds.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowDate = simpleDateFormat.format(new Date());
			String toDateTime = writVO.getAccount_time(); 
			Date now = simpleDateFormat.parse(nowDate);
			Date creatTime = simpleDateFormat.parse(toDateTime);
			long ToCreatTime = Math.max(0, creatTime.getTime() - now.getTime());
			long lastDiffTime = ToCreatTime/3600000;
			long lastDiffTimeToday = lastDiffTime/24;
			if (lastDiffTimeToday > 0) {
				long lastDiffTimeNextDay =0;
				lastDiffTimeNextDay = lastDiffTime%24;
				top_state.setText(lastDiffTimeToday+"天"+lastDiffTimeNextDay+"小时后将自动确认并支付");
			}else {
				top_state.setText(lastDiffTime+"小时后将自动确认并支付");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Built without a Looper argument, so it runs on the looper of the thread that constructs the
	 * fragment; onSuccess posts each response here through sendHandler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {// 接单回调
					// Accept success sets flow_path locally instead of refetching, so initData at
					// once shows the full phone and the 服务完成 button; the broadcast is skipped once
					// detached.
					writVO.setFlow_path(2);
					initData();
					if (getActivity() != null) {
						getActivity().sendBroadcast(new Intent("UpdateTabPot"));
					}
					return;
			}else if(msg.what == 3){//服务确认
				// Completion is refetched so the server's new flow_path decides the view.
				getData();
				return;
			}else if(msg.what==1){//详情获取到数据
				// A null result or writ leaves the current writVO and view unchanged.
				WritInfoResult result= (WritInfoResult) msg.getData().getSerializable("data");
				if(result!=null&&result.getWrit()!=null){
					writVO= result.getWrit();//赋值
					initData();//初始化界面
				}
			}
		};
	};
	
	@OnClick(R.id.tv_button)
     private void tv_button(View view){
		if(writVO.getFlow_path()==1){
			reciveOrderDialog(writVO);//接单弹窗
		}else if(writVO.getFlow_path()==2){
			serviceCompleteDialog(writVO);//服务完成弹窗
		}
	}
	
	@OnClick(R.id.iv_call_phone)
    private void iv_call_phone(View view){
		// When getCallPermission returns false no call is placed, and onRequestPermissionsResult
		// only toasts on denial, so after granting the user must tap again.
		if(AppUtil.getCallPermission(this, Manifest.permission.CALL_PHONE, 1)){
			String phoneStr = writVO.getUser_phone();
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneStr));
			startActivity(intent);
		}
	}
	
	//拨打电话权限
	@Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
               Toast.makeText(mContext, "拒绝权限将无法拨打电话，请允许申请的权限", Toast.LENGTH_SHORT).show();
         }
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	
	/**
	 * 接单该弹窗
	 */
	private void reciveOrderDialog(final WritVO writVO) {
		MyDialog dialog = new MyDialog(mContext) {
			@Override
			public void initData(TextView tv_content, TextView tv_middle_button,
					TextView tv_cancle_button, TextView tv_ensure_button) {
				tv_content.setText("确认接单后，如您无法提供服务，平台将暂停为您派单。");
				tv_ensure_button.setText("确定");
				tv_middle_button.setText("取消");
			}

			@Override
			public void ensureOnclick() {
			}

			@Override
			public void cancleOnclick() {
				// The accept request is sent from cancleOnclick, while ensureOnclick and
				// middleOnclick are empty; success returns as handler code 2.
				UpdateWritParam param=new UpdateWritParam();
				param.setWrit_id(writVO.getWrit_id());
				param.setLawyer_affirm(writVO.getLawyer_affirm());
				WritDetailFragment.this.requestData("URL_UPDATE_LAWYER_AFFIRM_WRIT", param, BaseResult.class, WritDetailFragment.this, true, null);
			}

			@Override
			public void middleOnclick() {
			}
		};
		dialog.showDialog(true, 2);
	}
	
	
	/**
	 * 服务完成该弹窗
	 */
	private void serviceCompleteDialog(final WritVO writVO) {
		MyDialog dialog = new MyDialog(mContext) {
			@Override
			public void initData(TextView tv_content, TextView tv_middle_button,
					TextView tv_cancle_button, TextView tv_ensure_button) {
				tv_content.setText("请确保您已为用户完成服务，是否确认？");
				tv_middle_button.setText("取消");
				tv_ensure_button.setText("确定");
			}

			@Override
			public void ensureOnclick() {
			}

			@Override
			public void cancleOnclick() {
				// Also sent from cancleOnclick, with order_info 16 and the order's prepaid_log_id;
				// success returns as handler code 3, which refetches.
				AffirmPrepaidParam param=new AffirmPrepaidParam();
				param.setOrder_info(16);
				param.setPrepaid_log_id(writVO.getPrepaid_log_id());
			    WritDetailFragment.this.requestData("URL_LAWYER_AFFIRM_PREPAID", param, BaseResult.class, WritDetailFragment.this, true, null);
			}

			@Override
			public void middleOnclick() {
			}
		};
		dialog.showDialog(true, 2);
	}
	
	@Override
	public void onSuccess(BaseResult result, String url) {
		super.onSuccess(result, url);
		if ("URL_UPDATE_LAWYER_AFFIRM_WRIT".equals(url)) {//接单成功
			sendHandler(handler, result, 2);
			return;
		}else if("URL_LAWYER_AFFIRM_PREPAID".equals(url)){//服务确认成功
			sendHandler(handler, result, 3);
			return;
		}else if("URL_GET_WRIT_INFO".equals(url)){//线下代写文书详情
			sendHandler(handler, result, 1);
		}
	}

	@Override
	public void onFailure(BaseResult result, String url) {
		super.onFailure(result, url);
		// The view is left unchanged; a toast appears only when the server message is non-empty.
		if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
			showToastInThread(result.getStatusCodeInfo());
		}
	}
	
	
	/**
	 * Setters take effect only through getData, so they must be called before onCreateView.
	 */
	public void setWritVO(WritVO writVO) {
		this.writVO = writVO;
	}

	public void setWritId(int writId) {
		this.writId = writId;
	}

	public void setMessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
	

}
