/*
 * Runs a payment screen. It shows the amount, lists five pay-method rows ordered by which account
 * balances cover the price, and sends the order through one of three controllers chosen by the
 * method held in flag. The setters must run before onCreateView and getData, which read type,
 * price, order_info and pushBidData. flag 1 asks the server for an Alipay order and hands the
 * returned string to PayTask on a worker thread, whose result comes back through mHandler. flag 2
 * asks for a WeChat prepay order and sends a PayReq; onResume later confirms it once the static
 * PAY_SIGN reads "success". flags 3 to 5 ask for the pay password and post a balance payment.
 * Replies arrive in showUI, weiXinCallBack and onFailure, and on success a branch on order_info
 * either finishes the activity with RESULT_OK or broadcasts "push.bid.next".
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.base.vo.pay.WXPayCallBackParam;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_ALIPAY_Controller;
import com.ixrofen.client.controller.URL_BALANCEPAY_Controller;
import com.ixrofen.client.controller.URL_WEIXINPAY_Controller;
import com.ixrofen.client.controller.URL_WXPAY_CALLBACK_Controller;
import com.ixrofen.client.javavo.PushBidData;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.PayViewAli;
import com.ixrofen.client.view.PayViewBalance;
import com.ixrofen.client.view.PayViewReward;
import com.ixrofen.client.view.PayViewShouyi;
import com.ixrofen.client.view.PayViewWX;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.PayPasswrodDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.alipay.PayResult;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.OnPasswordInputFinish;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Extends AiFabaseFragment, which calls back into showUI, weiXinCallBack and onFailure when a
 * controller's request completes.
 */
public class ToPayFragment extends AiFabaseFragment{

	/**
	 * Values of Message.what handled by mHandler; mHandler also handles what == 10, which finishes
	 * the activity after a delay.
	 */
	private static final int SDK_CHECK_FLAG = 2;
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Picks how onCreateView fills the header: 1 shows price and descript, while 10 or 4 shows the
	 * bid name and takes the price from pushBidData.
	 */
	private int type ;
	/**
	 * Boxed, so setPrice, or pushBidData for type 10 or 4, must supply it before getData runs:
	 * initPayWay and submit unbox it for comparisons and requests.
	 */
	private Double price;
	/**
	 * Decides which id fields go into every ThirdPayParam (12 contract, 10 bid details, 14 dynamic
	 * and lawyer, 21 question, 4 bid id) and what each success path does afterwards.
	 */
	private int order_info;
	private String descript;

	@ViewInject(R.id.more_pay)
	private RelativeLayout more_pay;
	@ViewInject(R.id.linear_pay_way)
	private LinearLayout linear_pay_way;
	private PayViewAli payViewAli;//支付宝
	private PayViewWX payViewWX;//微信
	private PayViewReward payViewReward;//赏金余额
	private PayViewBalance payViewBalance;//爱币余额
	private PayViewShouyi payViewShouyi;//收益余额
	@ViewInject(R.id.pay_style1)
	private LinearLayout pay_style1;
	@ViewInject(R.id.pay_total_price)
	private TextView pay_total_price;
	private int contract_id;
	private int lawyerID;
	@ViewInject(R.id.pay_type_desc)
	private TextView pay_type_desc;
	private PushBidData pushBidData;
	private Integer dynamicId;
	private String lawyerName;
	private int question_id;
	/**
	 * Currently chosen pay method: 1 Alipay, 2 WeChat, 3 payViewBalance (aibi), 4 payViewReward, 5
	 * payViewShouyi. initPayWay overwrites the default of 1, and showUI reads it again when the
	 * reply arrives.
	 */
	private int flag = 1;
	/**
	 * 支付宝
	 */
	private URL_ALIPAY_Controller alipay_Controller;
	/**
	 * Holds the server order number from the last successful Alipay or WeChat reply; showUI clears
	 * it at the start of each reply.
	 */
	private String order_sn;
	private ThirdPayResult thirdPayResult;
	/**
	 * Static and read in onResume. Only the exact value "success" with flag 2 starts the server
	 * confirmation, and onResume then sets it to "failure" so the same result is not confirmed
	 * twice.
	 */
	public static String PAY_SIGN;
	private URL_WXPAY_CALLBACK_Controller url_WXPAY_CALLBACK_Controller;
	/**
	 * Static; showUI sets it to true just before a successful Alipay order is handed to the SDK.
	 */
	public static boolean PAY_ALI_RESULT = false;

	/**
	 * Handler() binds to the looper of the thread that creates the fragment, so the result string
	 * posted from aliPay's worker thread is handled there and not on the worker.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The SDK result and the delayed message 10 can arrive after the fragment is detached;
			// returning here avoids using a null activity.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw string the Alipay SDK returned from PayTask.pay.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
					// Same order_info outcomes as the balance path in showUI, except 12: there the
					// activity is finished 1200 ms later through message 10 rather than at once.
					if(order_info == 12){
						StaticConstant.getInstance().updateUserInfo();
						mHandler.sendEmptyMessageDelayed(10, 1200);
					}else if(order_info == 10){
						Bundle b = new Bundle();
						b.putString("step", "发布委托成功");
						// For order_info 10 the activity is left open; a receiver registered for
						// "push.bid.next" gets the "step" extra and moves the flow on.
						Intent intent = new Intent("push.bid.next");
						intent.putExtras(b);
						getActivity().sendBroadcast(intent);
					}else if(order_info == 14){
						StaticConstant.getInstance().updateUserInfo();
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}else if(order_info == 21){
						StaticConstant.getInstance().updateUserInfo();
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else if (TextUtils.equals(resultStatus, "4000")) {
						// "4000"代表支付失败
						Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows msg.obj as text; no code in this class sends this message code.
				Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case 10:
				// Sent only with a 1200 ms delay after an order_info 12 payment succeeds by Alipay
				// or WeChat; it returns RESULT_OK with an empty Intent.
				getActivity().setResult(Activity.RESULT_OK, new Intent());
				getActivity().finish();
				break;
			default:
				break;
			}
		};
	};
	private IWXAPI iwxapi;
	private PayReq req;
	
	/**
	 * Creates and registers the WeChat API once per fragment instance; req is reused by every
	 * genPayReq call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WeChat app id passed here must match the appId that genPayReq puts in each request.
		iwxapi = WXAPIFactory.createWXAPI(mContext, null); //初始化微信api
		iwxapi.registerApp("YOUR_WECHAT_APP_ID"); //注册appid
		req = new PayReq();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inject fills the @ViewInject fields and binds the @OnClick methods, so it has to run
		// before any of those fields is used below.
		fragmentView = inflater.inflate(R.layout.aifa_lawyer_to_pay_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageDelayed(6, 500);
		// Example: price 99.0 concatenates to "¥ 99.0", since Double.toString keeps one decimal
		// place.
		if(type == 1){
			pay_style1.setVisibility(View.VISIBLE);
			pay_total_price.setText("¥ "+price);
			pay_type_desc.setText(descript);
		}else if(type == 10 || type == 4){
			if(pushBidData != null){
				pay_style1.setVisibility(View.VISIBLE);
				pay_type_desc.setText(pushBidData.getSelectBidName());
				if(pushBidData.getSelectBidID() == 10){//调查取证
					pay_total_price.setText(pushBidData.getZx_diaochaquzheng_bid_price()+"");
					price = pushBidData.getZx_diaochaquzheng_bid_price();
				}else{
					pay_total_price.setText(pushBidData.getZx_same_price()+"");
					price = pushBidData.getZx_same_price();
				}
			}
		}
		return fragmentView;
	}
	
	/**
	 * Needs both the static user-info result and its UserVO; if either is missing the user is sent
	 * to RegisterActivity and this activity finishes without building any pay rows.
	 */
	@Override
	public void getData() {
		super.getData();
		/*
		 * 加载支付方式
		 */
		if(StaticConstant.getUserInfoResult() != null){
			if(StaticConstant.getUserInfoResult().getUserInfo() != null){
				UserVO userVO = StaticConstant.getUserInfoResult().getUserInfo();
				// Each row and its select button get the same id, so payOnclickListener's switch
				// on getId handles a tap on either one in the same way.
				payViewAli = new PayViewAli(mContext);
				payViewAli.setId(R.id.tag_ali);
				payViewAli.getSelectButton().setId(R.id.tag_ali);
				payViewWX = new PayViewWX(mContext);
				payViewWX.setId(R.id.tag_wx);
				payViewWX.getSelectButton().setId(R.id.tag_wx);
				payViewBalance = new PayViewBalance(mContext);
				payViewBalance.setId(R.id.tag_balance);
				payViewBalance.getSelectButton().setId(R.id.tag_balance);
				payViewReward = new PayViewReward(mContext);
				payViewReward.setId(R.id.tag_reward);
				payViewReward.getSelectButton().setId(R.id.tag_reward);
				payViewShouyi = new PayViewShouyi(mContext);
				payViewShouyi.setId(R.id.tag_shouyi);
				payViewShouyi.getSelectButton().setId(R.id.tag_shouyi);
				// Must run after all five views exist, since initPayWay adds every one of them to
				// linear_pay_way.
				initPayWay(userVO);
			}else{
				toOtherActivity(RegisterActivity.class, null);
				getActivity().finish();
			}
			
		}else{//这里表示本地没有用户信息
			toOtherActivity(RegisterActivity.class, null);
			getActivity().finish();
		}
	}
	
	/**
	 * Shared reply handler for the Alipay, WeChat and balance controllers. It branches on flag as
	 * it stands when the reply arrives, so flag must still hold the method that submit used.
	 */
	@Override
	public <T extends BaseResult> void showUI(T result) {
		order_sn = "";
		// The cast assumes every controller bound to this fragment delivers a ThirdPayResult.
		ThirdPayResult thirdPayResult = (ThirdPayResult)result;
		this.thirdPayResult = thirdPayResult;
		if (this.flag == 1) {
			//支付宝
			if (thirdPayResult != null && thirdPayResult.getStatusCode().equals("success")) {
				//调用支付宝
				if(this.flag == 1){
					PAY_ALI_RESULT = true;
					aliPay(thirdPayResult.getOrderInfo());
				}
				order_sn = thirdPayResult.getOrder_sn();
			}
		}else if (this.flag == 2){
			//微信
			if (thirdPayResult != null && thirdPayResult.getStatusCode().equals("success")) {
				// Kept on the instance; nothing in this class reads it.
				this.wx_consult_id = thirdPayResult.getConsult_id(); 
				genPayReq(thirdPayResult);
				// Static flag set to 1 once the PayReq has been sent to WeChat.
				this.CALL_WEIXIN = 1;
				order_sn = thirdPayResult.getOrder_sn();
			}
		}else{
			//本地余额
			if (thirdPayResult != null && thirdPayResult.getStatusCode().equals("success")) {
				// The branch on order_info matches the success handling in mHandler and
				// weiXinCallBack, except that order_info 12 finishes at once here instead of after
				// the 1200 ms delay.
				if(this.flag == 3 || this.flag == 4 || this.flag == 5){
					Toast.makeText(mContext, thirdPayResult.getStatusCodeInfo(), Toast.LENGTH_LONG).show();
					if(order_info == 12){
						StaticConstant.getInstance().updateUserInfo();
						getActivity().setResult(Activity.RESULT_OK, new Intent());
						getActivity().finish();
					}else if(order_info == 10){
						Bundle b = new Bundle();
						b.putString("step", "发布委托成功");
						Intent intent = new Intent("push.bid.next");
						intent.putExtras(b);
						getActivity().sendBroadcast(intent);
					}else if(order_info == 14){
						StaticConstant.getInstance().updateUserInfo();
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}else if(order_info == 21){
						StaticConstant.getInstance().updateUserInfo();
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				}
			}else{
				// Only the balance methods reach this: a non-success reply for flag 1 or 2 shows
				// nothing.
				Toast.makeText(mContext, thirdPayResult.getStatusCodeInfo(), Toast.LENGTH_LONG).show();
			}
		}
		// Called after the payment handling, so the base class sees the reply last.
		super.showUI(result);
	}
	
	private int wx_consult_id;
	public static int CALL_WEIXIN = 0; 
	/**
	 * Copies the server's prepay fields into the shared PayReq unchanged, because the server-made
	 * sign covers them. The timestamp becomes a String, as PayReq requires, and sendReq hands the
	 * request to the WeChat app. The payment result does not come back to this method; onResume
	 * checks PAY_SIGN instead.
	 */
	private void genPayReq(ThirdPayResult _thirdPayResult) {
		
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = _thirdPayResult.getPrepay_id();
		req.packageValue = _thirdPayResult.getPackage_value();
		req.nonceStr = _thirdPayResult.getNonce_str();
		req.timeStamp = String.valueOf(_thirdPayResult.getTimestamp());
		req.sign = _thirdPayResult.getSign();
		iwxapi.sendReq(req);
	}
	
	/*
	 * 支付宝跳转
	 * info表示返回的加签信息
	 * 
	 */
	public void aliPay(final String info){
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// PayTask.pay blocks until the Alipay flow ends, which is why it runs on a new
				// thread rather than the main thread.
				PayTask alipay = new PayTask(getActivity());
				String result = alipay.pay(info, true);

				// The result string travels back as msg.obj under SDK_PAY_FLAG, where mHandler
				// parses it.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
    
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, including the return from the WeChat app. The reset comes first so
		// that a later resume does not confirm the same payment again.
		if ("success".equals(PAY_SIGN) && flag == 2) {
			PAY_SIGN = "failure";
			// Created lazily and reused; its reply arrives in weiXinCallBack.
			if(url_WXPAY_CALLBACK_Controller == null){
				url_WXPAY_CALLBACK_Controller = new URL_WXPAY_CALLBACK_Controller(ToPayFragment.this);
			}
			WXPayCallBackParam param = new WXPayCallBackParam();
			// Sends the order number and the prepay id from the last WeChat reply in showUI, so
			// that reply must have arrived before this point.
			param.setOut_trade_no(thirdPayResult.getOrder_sn());
			param.setTrade_no(thirdPayResult.getPrepay_id());
			url_WXPAY_CALLBACK_Controller.getWeiXinCallBack(param);
		}
	}
	/*
	 * 更多支付方式布局展开
	 */
	@OnClick({R.id.more_pay})
	private void more_pay(View v){
		// Hides the "more" row and gives linear_pay_way WRAP_CONTENT height, replacing whatever
		// height the layout set, so every added row becomes visible.
		more_pay.setVisibility(View.GONE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linear_pay_way.setLayoutParams(layoutParams);
	}


	@Override
	public void weiXinCallBack(BaseResult result) {
		// The reply content is not read; reaching this callback is treated as success, with the
		// same per-order_info outcomes as the Alipay path in mHandler.
		if(order_info == 12){
			StaticConstant.getInstance().updateUserInfo();
			mHandler.sendEmptyMessageDelayed(10, 1200);
		}else if(order_info == 10){
			Bundle b = new Bundle();
			b.putString("step", "发布委托成功");
			Intent intent = new Intent("push.bid.next");
			intent.putExtras(b);
			getActivity().sendBroadcast(intent);
		}else if(order_info == 14){
			StaticConstant.getInstance().updateUserInfo();
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}else if(order_info == 21){
			StaticConstant.getInstance().updateUserInfo();
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@OnClick(R.id.submit)
	private void submit(View view){
		// No code in this class sets flag to 0, because initPayWay always chooses a method; the
		// check handles any other way flag reaches 0.
		if(flag == 0){
			this.showToast("请选择支付方式");
		}else if(flag == 1){
			// Alipay request: price and order_info plus the id fields that order_info needs. For
			// order_info 4, pushBidData must not be null.
			ThirdPayParam thirdPayParam = new ThirdPayParam();
			thirdPayParam.setPrice(price);
			thirdPayParam.setOrder_info(order_info);
			if(order_info == 12){
				thirdPayParam.setContract_id(contract_id);
			}else if(order_info == 10){
				setPushBidParam(thirdPayParam);
			}else if(order_info == 14){
				thirdPayParam.setDynamic_id(dynamicId);
				thirdPayParam.setLaywer_id(lawyerID);
				thirdPayParam.setReal_name(lawyerName);
			}else if(order_info == 21){
				thirdPayParam.setQuestion_id(question_id);
			}else if(order_info == 4){
				thirdPayParam.setBid_id(pushBidData.getBid_id());
			}
			// Controllers are created on first use and kept, so repeated taps reuse one instance.
			if(alipay_Controller == null){
				alipay_Controller = new URL_ALIPAY_Controller(this);
			}
			alipay_Controller.getAliOrder(thirdPayParam);
		}else  if(flag == 2){
			// WeChat request with the same fields as the Alipay one; order_info is set after the
			// id fields, which gives the same result.
			ThirdPayParam thirdPayParam = new ThirdPayParam();
			thirdPayParam.setPrice(price);
			if(order_info == 12){
				thirdPayParam.setContract_id(contract_id);
			}else if(order_info == 10){
				setPushBidParam(thirdPayParam);
			}else if(order_info == 14){
				thirdPayParam.setDynamic_id(dynamicId);
				thirdPayParam.setLaywer_id(lawyerID);
				thirdPayParam.setReal_name(lawyerName);
			}else if(order_info == 21){
				thirdPayParam.setQuestion_id(question_id);
			}else if(order_info == 4){
				thirdPayParam.setBid_id(pushBidData.getBid_id());
			}
			thirdPayParam.setOrder_info(order_info);
			if(weixinpay_Controller == null){
				weixinpay_Controller = new URL_WEIXINPAY_Controller(this);
			}
			weixinpay_Controller.getWeiXinOrder(thirdPayParam);
		}else{//本地余额
			if(StaticConstant.getUserInfoResult() != null){
				if(StrUtil.isEmpty(StaticConstant.getUserInfoResult().getUserInfo().getPay_password())){
					toSetPayPW();
					
				}else{
					// Unboxes price, so a null price throws here.
					toPay(price);
				}
				
			}
			
		}
	};
	/**
	 * 封装参数
	 */
	private void setPushBidParam(ThirdPayParam thirdPayParam){
		// Every request built here carries btype 2.
		thirdPayParam.setBtype(2);
		thirdPayParam.setProvince(pushBidData.getBidProvince());
		thirdPayParam.setCity(pushBidData.getBidCity());
		thirdPayParam.setContent(pushBidData.getBidContent());
		thirdPayParam.setPrice(this.price);
		thirdPayParam.setBid_type_id(pushBidData.getSelectBidID());//招标所属法律领域
		thirdPayParam.setPhone(StaticConstant.getUserInfoResult().getUserInfo().getPhone());
		// Bid ids 1, 5, 6 and 7 take the case type from the second selection. Every other id looks
		// it up in bid_case_map under its id as a String, for example id 3 under key "3". A
		// missing key gives parseInt(null), which throws NumberFormatException, and a null
		// bidInitSetResult leaves case_type_id unset.
		if(pushBidData.getSelectBidID() == 1 || pushBidData.getSelectBidID() == 5 || pushBidData.getSelectBidID() == 6 || pushBidData.getSelectBidID() == 7){
			thirdPayParam.setCase_type_id(pushBidData.getSelectBidID2());
		}else{
			if(StaticConstant.bidInitSetResult != null){
				thirdPayParam.setCase_type_id(Integer.parseInt((String) StaticConstant.bidInitSetResult.getBid_case_map().get(pushBidData.getSelectBidID()+"")));
			}
		}
		// Low and high price both get the fixed price used for the header: the bid id 10 price or
		// zx_same_price.
		if(pushBidData.getSelectBidID() == 10){
			thirdPayParam.setLow_price(pushBidData.getZx_diaochaquzheng_bid_price());
			thirdPayParam.setHigh_price(pushBidData.getZx_diaochaquzheng_bid_price());
		}else{
			thirdPayParam.setLow_price(pushBidData.getZx_same_price());
			thirdPayParam.setHigh_price(pushBidData.getZx_same_price());
		}
	}
	/**
	 * 跳转到支付对话框
	 */
	private PayPasswrodDialog payDialog;
	/**
	 * The dialog and its listener are built only on the first call, so the fin_price captured then
	 * is the one later inputs pay. The listener dismisses the dialog and sends the entered
	 * password with that amount.
	 */
	private void toPay(final double fin_price){
		
		if(payDialog == null){
			payDialog = new PayPasswrodDialog();
			payDialog.setFinishInputListner(new OnPasswordInputFinish() {
				
				@Override
				public void inputFinish() {
					payDialog.dismiss();
					sendPayData(payDialog.pay_pw.getStrPassword(),fin_price);
				}
			});
		}
		payDialog.show(getFragmentManager(), "");
	}
	/**
	 * Re-reads the three balances from the static user info and compares the one the selected flag
	 * names with price. Flags 3, 4 and 5 map to payment types 5, 6 and 7. A short balance opens
	 * shwoDialog; otherwise the payment is sent at once. Example: flag 4, reward 30.0, price 50.0
	 * calls shwoDialog with payment type 6.
	 */
	private void sendPayData(String pay_password,double fin_price){
		//余额
		double aibi = StaticConstant.getUserInfoResult().getUserInfo().getAibi();
		double reward = StaticConstant.getUserInfoResult().getUserInfo().getReward_account();
		double shouyi = StaticConstant.getUserInfoResult().getUserInfo().getEarnings();
		if(flag == 3){
			if(aibi < price){
				shwoDialog(fin_price, pay_password, 5);
				
			}else{
				toSendData(fin_price, pay_password, 5);
			}
		}else if(flag == 4){
			if(reward < price){
				shwoDialog(fin_price, pay_password, 6);
			}else{
				toSendData(fin_price, pay_password, 6);
			}
		}else if(flag == 5){
			if(shouyi < price){
				shwoDialog(fin_price, pay_password, 7);
			}else{
				toSendData(fin_price, pay_password, 7);
			}
		}
	}
	/**
	 * 显示跳转充值对话框
	 */
	private void shwoDialog(final double price,final String pay_password,final int paymentType){
		final double aibi = StaticConstant.getUserInfoResult().getUserInfo().getAibi();
		final double reward = StaticConstant.getUserInfoResult().getUserInfo().getReward_account();
		final double shouyi = StaticConstant.getUserInfoResult().getUserInfo().getEarnings();
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// setContentView on the window replaces the AlertDialog's own content, so it comes after
		// show(). Clearing the two flags lets the window take focus and show the soft keyboard.
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		final TextView tv_show_text = (TextView) window.findViewById(R.id.show_text);
		Button btn_cancle = (Button) window.findViewById(R.id.cancle);
		Button btn_ok = (Button) window.findViewById(R.id.ok);
		if(paymentType == 5){
			//判断爱币是否足够
			if(aibi < price){
				btn_ok.setText("去充值");
				tv_show_text.setText("您的余额不足，您可以选择其他支付方式或去充值！");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						toOtherActivity(UserRechargeActivity.class, null);
					}
				});
			}else{
				tv_show_text.setText("本次操作需要您支付 "+price+"元，是否继续支付？");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						toSendData(price, pay_password, paymentType);
					}
				});
			}
		}else if(paymentType == 6){
			//判断赏金是否足够
			if(reward < price){
				btn_ok.setText("去充值");
				tv_show_text.setText("您的余额不足，您可以选择其他支付方式或去充值！");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						toOtherActivity(UserRechargeActivity.class, null);
					}
				});
			}else{
				tv_show_text.setText("本次操作需要您支付 "+price+"元，是否继续支付？");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						toSendData(price, pay_password, paymentType);
					}
				});
			}
		}else if(paymentType == 7){
			if(shouyi < price){
				btn_ok.setText("去充值");
				tv_show_text.setText("您的余额不足，您可以选择其他支付方式或去充值！");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						toOtherActivity(UserRechargeActivity.class, null);
					}
				});
			}else{
				tv_show_text.setText("本次操作需要您支付 "+price+"元，是否继续支付？");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						toSendData(price, pay_password, paymentType);
					}
				});
			}
		}
		btn_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Builds the balance-payment request: price, order_info, payment type 5, 6 or 7, the entered
	 * password, and the same per-order_info id fields as submit. The reply arrives in showUI on
	 * success or in onFailure on error.
	 */
	private void toSendData(double price,String pay_password,int paymentType){
		ThirdPayParam thirdPayParam = new ThirdPayParam();
		thirdPayParam.setPrice(price);
		thirdPayParam.setOrder_info(order_info);
		thirdPayParam.setPayment_type(paymentType);
		thirdPayParam.setPay_password(pay_password);
		if(order_info == 12){
			thirdPayParam.setContract_id(contract_id);
		}else if(order_info == 10){
			setPushBidParam(thirdPayParam);
		}else if(order_info == 14){
			thirdPayParam.setDynamic_id(dynamicId);
			thirdPayParam.setLaywer_id(lawyerID);
			thirdPayParam.setReal_name(lawyerName);
		}else if(order_info == 21){
			thirdPayParam.setQuestion_id(question_id);
		}else if(order_info == 4){
			thirdPayParam.setBid_id(pushBidData.getBid_id());
		}
		if(balancepay_Controller == null){
			balancepay_Controller = new URL_BALANCEPAY_Controller(this);
		}
		balancepay_Controller.getBalanceOrder(thirdPayParam);
	}
	/**
	 * Both are created lazily by their callers and kept for reuse.
	 */
	private URL_WEIXINPAY_Controller weixinpay_Controller;
	private URL_BALANCEPAY_Controller balancepay_Controller;
	/**
	 * 支付密码错误提示框
	 */
	private MyDialog passwordErrorDialog;
	/**
	 * The message the current passwordErrorDialog was built with. initData captures the text when
	 * the dialog is created, so a new dialog is built only when the message changes.
	 */
	private String passwordErrorMessage;
	private void dialogErrorPassword(final String pay_password_error){
		if(passwordErrorDialog == null || !TextUtils.equals(passwordErrorMessage, pay_password_error)){
			passwordErrorMessage = pay_password_error;
			passwordErrorDialog = new MyDialog(mContext) {
				
				@Override
				public void middleOnclick() {
				}
				
				@Override
				public void initData(TextView tv_message, TextView tv_cancel,
						TextView tv_goto_login, TextView tv_ensure) {
					// Shows the server's text with the marker already removed by onFailure.
					tv_message.setText(pay_password_error);
					tv_cancel.setText("忘记密码");
					tv_ensure.setText("确定");
					tv_cancel.setTextColor(ToPayFragment.this.getResources().getColor(R.color.blue));
					tv_ensure.setTextColor(ToPayFragment.this.getResources().getColor(R.color.blue));
				}
				
				@Override
				public void ensureOnclick() {
					// Opens ForgetPayPasswordActivity; the other handlers of this dialog do
					// nothing.
					ToPayFragment.this.toOtherActivity(ForgetPayPasswordActivity.class, null);
				}
				
				@Override
				public void cancleOnclick() {
				}
			};
		}
		passwordErrorDialog.showDialog(false, 2);
	}
	@Override
	public void onFailure(BaseResult result, String strMsg) {
		// Password failures carry a marker in the server message, and the text before the marker
		// becomes the dialog message. Example: "wrong password pay_password_error" shows "wrong
		// password ". Any other failure is shown as a toast.
		if(strMsg.contains("pay_password_error")){
			String[] msg = strMsg.split("pay_password_error");
			dialogErrorPassword(msg[0]);
		}else  if(strMsg.contains("pay_password_locked")){
			String[] msg = strMsg.split("pay_password_locked");
			dialogErrorPassword(msg[0]);
		}else {
			this.showToast(strMsg);
		}
		
	}
	
	private MyDialog myDialog;
	/**
	 * Built once and reused on every later tap by a user with no pay password.
	 */
	private void toSetPayPW(){
		if(myDialog == null){
			myDialog = new MyDialog(mContext) {
				@Override
				public void middleOnclick() {
				}
				
				@Override
				public void initData(TextView tv_message, TextView tv_cancel,
						TextView tv_goto_login, TextView tv_ensure) {
					tv_message.setText("您还未设置支付密码，请设置您的支付密码");
					tv_cancel.setText("取消");
					tv_ensure.setText("去设置");
					tv_cancel.setTextColor(ToPayFragment.this.getResources().getColor(R.color.blue));
					tv_ensure.setTextColor(ToPayFragment.this.getResources().getColor(R.color.blue));
				}
				
				@Override
				public void ensureOnclick() {
				}
				
				@Override
				public void cancleOnclick() {
					// This handler opens SetPayPasswordActivity; ensureOnclick does nothing.
					ToPayFragment.this.toOtherActivity(SetPayPasswordActivity.class, null);
				}
			};
		}
		myDialog.showDialog(false, 2);
	}
	@Override
	public void onDestroy() {
		// Drops the fragment's references to the pay rows and dialogs; the rows stay attached to
		// linear_pay_way, and the controllers and payDialog are not cleared.
		super.onDestroy();
		if(payViewAli != null){
			payViewAli = null;
		}
		if(payViewBalance != null){
			payViewBalance = null;
		}
		if(payViewReward != null){
			payViewReward = null;
		}
		if(payViewWX != null){
			payViewWX = null;
		}
		if(payViewShouyi != null){
			payViewShouyi = null;
		}
		if(myDialog != null){
			myDialog = null;
		}
		if(passwordErrorDialog != null){
			passwordErrorDialog = null;
		}
	}
	/**
	 * Orders the rows so that balances covering price come first, then Alipay and WeChat, then the
	 * short ones, and preselects the first covering balance with priority shouyi, then aibi, then
	 * reward. With none covering, Alipay is preselected and flag is 1. A short or zero balance
	 * hides its select button and shows its no-price view; a zero balance is greyed even when
	 * price is 0. Example: price 50, shouyi 20, aibi 80, reward 60 gives Balance, Reward, Ali, WX,
	 * Shouyi, with flag 3.
	 */
	private void initPayWay(UserVO userinfo){
		payViewShouyi.setCanUsePrice(userinfo.getEarnings());
		payViewBalance.setCanUsePrice(userinfo.getAibi());
		payViewReward.setCanUsePrice(userinfo.getReward_account());
		double shouyi = userinfo.getEarnings();
		double balance = userinfo.getAibi();
		double reward = userinfo.getReward_account();
		// All three balances are non-zero, and the eight sub-branches cover every covered/short
		// combination.
		if(userinfo.getEarnings() != 0 && userinfo.getAibi() != 0 && userinfo.getReward_account() != 0){
			if(shouyi >= price && balance >= price && reward >= price){//收益、爱币、赏金足够
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				
				payViewShouyi.getSelectButton().setSelected(true);
				flag = 5;
				payViewWX.isAtBottom();
			}else if (shouyi < price && balance >= price && reward >= price) {//收益不足、其他足够
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				
				payViewBalance.getSelectButton().setSelected(true);
				payViewShouyi.isAtBottom();
				
				flag = 3;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi < price && balance < price && reward >= price){//收益、爱币不足，reward足够 
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				
				payViewReward.getSelectButton().setSelected(true);
				payViewBalance.isAtBottom();
				
				flag = 4;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
			}else if (shouyi < price && balance < price && reward < price) {//收益、爱币、reward不足
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				
				payViewAli.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 1;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi < price && balance >= price && reward < price){ 
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewReward);
				
				payViewBalance.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 3;
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi >= price && balance >= price && reward < price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewReward);
				
				payViewShouyi.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 5;
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi >= price && balance < price && reward >= price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewBalance);
				
				payViewShouyi.getSelectButton().setSelected(true);
				payViewBalance.isAtBottom();
				flag = 5;
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi >= price && balance < price && reward < price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				
				payViewShouyi.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 5;
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}
		}else if(userinfo.getEarnings() != 0 && userinfo.getAibi() != 0 && userinfo.getReward_account() == 0){//没有reward
			if(shouyi >= price && balance >= price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewReward);
				
				payViewShouyi.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 5;
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);

			}else if(shouyi < price && balance < price){
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewAli.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 1;
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi >= price && balance < price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewShouyi.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 5;
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi < price && balance >= price){
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewReward);
				payViewBalance.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 3;
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			}
		}else if (userinfo.getEarnings() != 0 && userinfo.getAibi() == 0 && userinfo.getReward_account() != 0) {//没有爱币
			if(shouyi >= price && reward >= price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewBalance);
				payViewShouyi.getSelectButton().setSelected(true);
				flag = 5;
				
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi < price && reward < price){
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewAli.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 1;
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi >= price && reward < price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewShouyi.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 5;
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi < price && reward >= price){
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				payViewReward.getSelectButton().setSelected(true);
				payViewBalance.isAtBottom();
				flag = 4;
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			}
		}else if(userinfo.getEarnings() != 0 && userinfo.getAibi() == 0 && userinfo.getReward_account() == 0){//没有爱币 没有reward
			if(shouyi >= price){
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewShouyi.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 5;
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else if(shouyi < price){
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				
				payViewAli.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 1;
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			}
		}else if (userinfo.getEarnings() == 0 && userinfo.getAibi() != 0 && userinfo.getReward_account() != 0) {//没有收益
			if(balance >= price && reward >= price){
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				payViewBalance.getSelectButton().setSelected(true);
				payViewShouyi.isAtBottom();
				flag = 3;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			}else if(balance < price && reward < price){
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewAli.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 1;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else if(balance >= price && reward < price){
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewReward);
				payViewBalance.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 3;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else if(balance < price && reward >= price){
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				payViewReward.getSelectButton().setSelected(true);
				payViewBalance.isAtBottom();
				flag = 4;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
			}
		}else if(userinfo.getEarnings() == 0 && userinfo.getAibi() == 0 && userinfo.getReward_account() != 0){//没有收益和爱币
			if(reward >= price){
				linear_pay_way.addView(payViewReward);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				payViewReward.getSelectButton().setSelected(true);
				payViewBalance.isAtBottom();
				flag = 4;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
			}else{
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewAli.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 1;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}
		}else if((userinfo.getEarnings() == 0 && userinfo.getAibi() != 0 && userinfo.getReward_account() == 0)){//没有收益和赏金
			if(balance >= price){
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewReward);
				payViewBalance.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 3;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			}else{
				linear_pay_way.addView(payViewAli);
				linear_pay_way.addView(payViewWX);
				linear_pay_way.addView(payViewShouyi);
				linear_pay_way.addView(payViewBalance);
				linear_pay_way.addView(payViewReward);
				payViewAli.getSelectButton().setSelected(true);
				payViewReward.isAtBottom();
				flag = 1;
				payViewShouyi.getSelectButton().setVisibility(View.GONE);
				payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
				payViewReward.getSelectButton().setVisibility(View.GONE);
				payViewReward.getNoPrice().setVisibility(View.VISIBLE);
				payViewBalance.getSelectButton().setVisibility(View.GONE);
				payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
			}
		}else{
			// All three balances are zero: every balance row is greyed and Alipay is preselected.
			linear_pay_way.addView(payViewAli);
			linear_pay_way.addView(payViewWX);
			linear_pay_way.addView(payViewShouyi);
			linear_pay_way.addView(payViewBalance);
			linear_pay_way.addView(payViewReward);
			payViewAli.getSelectButton().setSelected(true);
			payViewReward.isAtBottom();
			flag = 1;
			payViewShouyi.getSelectButton().setVisibility(View.GONE);
			payViewShouyi.getNoPrice().setVisibility(View.VISIBLE);
			payViewReward.getSelectButton().setVisibility(View.GONE);
			payViewReward.getNoPrice().setVisibility(View.VISIBLE);
			payViewBalance.getSelectButton().setVisibility(View.GONE);
			payViewBalance.getNoPrice().setVisibility(View.VISIBLE);
		}
		// Listeners are attached only after the branches above have set each select button's
		// visibility, which payOnclickListener checks.
		initPayWayOnclick();
	}
	/**
	 * Both the row and its button get the same listener; since they share an id, either tap
	 * selects that method.
	 */
	private void initPayWayOnclick(){
		payViewAli.setOnClickListener(payOnclickListener);
		payViewWX.setOnClickListener(payOnclickListener);
		payViewBalance.setOnClickListener(payOnclickListener);
		payViewReward.setOnClickListener(payOnclickListener);
		payViewShouyi.setOnClickListener(payOnclickListener);
		payViewAli.getSelectButton().setOnClickListener(payOnclickListener);
		payViewWX.getSelectButton().setOnClickListener(payOnclickListener);
		payViewBalance.getSelectButton().setOnClickListener(payOnclickListener);
		payViewReward.getSelectButton().setOnClickListener(payOnclickListener);
		payViewShouyi.getSelectButton().setOnClickListener(payOnclickListener);
	}
	/**
	 * Alipay and WeChat can always be chosen. A balance row changes flag only while its select
	 * button is visible, so taps on rows greyed by initPayWay leave the current choice unchanged.
	 */
	View.OnClickListener payOnclickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tag_ali://支付宝
				initSelectButton();
				payViewAli.getSelectButton().setSelected(true);
				flag = 1;
				break;
			case R.id.tag_wx://微信
				initSelectButton();
				payViewWX.getSelectButton().setSelected(true);
				flag = 2;
				break;
			case R.id.tag_balance:
				if(payViewBalance.getSelectButton().getVisibility() == View.VISIBLE){
					initSelectButton();
					payViewBalance.getSelectButton().setSelected(true);
					flag = 3;
				}
				break;
			case R.id.tag_reward:
				if(payViewReward.getSelectButton().getVisibility() == View.VISIBLE){
					initSelectButton();
					payViewReward.getSelectButton().setSelected(true);
					flag = 4;
				}
				break;
			case R.id.tag_shouyi:
				if(payViewShouyi.getSelectButton().getVisibility() == View.VISIBLE){
					initSelectButton();
					payViewShouyi.getSelectButton().setSelected(true);
					flag = 5;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Clears every selection before one is set. The hidden buttons of greyed rows are skipped, as
	 * they are never selected.
	 */
	protected void initSelectButton(){
		payViewAli.getSelectButton().setSelected(false);
		payViewWX.getSelectButton().setSelected(false);
		if(payViewBalance.getSelectButton().getVisibility() == View.VISIBLE){
		payViewBalance.getSelectButton().setSelected(false);
		}
		if(payViewReward.getSelectButton().getVisibility() == View.VISIBLE){
			payViewReward.getSelectButton().setSelected(false);
		}
		if(payViewShouyi.getSelectButton().getVisibility() == View.VISIBLE){
			payViewShouyi.getSelectButton().setSelected(false);
		}
	}
	/**
	 * These setters store the values that onCreateView, getData and the request builders read, so
	 * they must be called before the fragment's view is created.
	 */
	public void setType(int type){
		this.type = type;
	}
	public void setPrice(Double price){
		this.price = price;
	}
	public void setOrderInfo(int order_info){
		this.order_info = order_info;
	}
	public void setDescript(String descript){
		this.descript = descript;
	}
	public void setContractId(int contract_id){
		this.contract_id = contract_id;
	}

	/**
	 * Required when type is 10 or 4 and when order_info is 10 or 4; those paths read it without a
	 * null check, except the header in onCreateView.
	 */
	public void setPushBidData(PushBidData pushBidData) {
		this.pushBidData = pushBidData;
	}
	/**
	 * Stored in the boxed Integer field and passed to setDynamic_id for order_info 14.
	 */
	public void setDynamicId(int dynamicId){
		this.dynamicId = dynamicId;
	}
	public void setLawyerID(int lawyerID){
		this.lawyerID = lawyerID;
	}
	public void setLawyerName(String lawyerName){
		this.lawyerName = lawyerName;
	}
	public void setQuestion_id(int question_id){
		this.question_id = question_id;

	}
}
