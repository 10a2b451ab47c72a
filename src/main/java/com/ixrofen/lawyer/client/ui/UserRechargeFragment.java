/*
 * Lets the user enter an amount, choose Alipay or WeChat Pay, request a payment order and run the
 * chosen payment SDK. getOrder parses the amount into doubRecharge and, by the selected method,
 * sends a ThirdPayParam to the Alipay or WeChat controller. showUI takes the order result and
 * either runs aliPay on a worker thread, whose outcome comes back through mHandler, or sends a
 * WeChat PayReq. WeChat success is picked up in onResume through the static PAY_SIGN. On success
 * the activity finishes with RESULT_OK and the amount in the "price" extra.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.pay.AlipayOrderInfoResult;
import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.base.vo.pay.WXPayOrderInfoResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_ALIPAY_Controller;
import com.ixrofen.client.controller.URL_WEIXINPAY_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.PayViewAli;
import com.ixrofen.client.view.PayViewWX;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.alipay.PayResult;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//充值界面
public class UserRechargeFragment extends AiFabaseFragment {
	private LawyerVO mLawyervo;
	/**
	 * Order mode set by the host through setOrder_info. 9 means a payment that carries user_id; 5
	 * or any other value is treated as a plain recharge. It must be set before onCreateView for
	 * the label and the WeChat row to match.
	 */
	private int order_info = 0;
	private int user_id;
	//标记支付方式
	private int flag = 1;
	@ViewInject(R.id.ali_linearlayout)
	private PayViewAli ali_linearlayout;
	@ViewInject(R.id.weixin_linearlayout)
	private PayViewWX weixin_linearlayout;
	@ViewInject(R.id.more_pay)
	public RelativeLayout more_pay;
	@ViewInject(R.id.temp_linearlayout)
	public LinearLayout temp_linearlayout;
	@ViewInject(R.id.recharge)
	private EditText recharge;
	@ViewInject(R.id.money_name)
	private TextView money_name;
	/**
	 * Last amount parsed in getOrder. It is returned to the caller as "price" when a payment
	 * succeeds.
	 */
	private double doubRecharge;
	private URL_ALIPAY_Controller alipay_Controller;
	private URL_WEIXINPAY_Controller weixinpay_Controller;
	private AlipayOrderInfoResult infoResult;

	private ThirdPayResult thirdPayResult;
	private WXPayOrderInfoResult wxinfoResult;
	/**
	 * Shared between instances because it is static; genPayReq sets it to 1 once a WeChat request
	 * has been sent.
	 */
	public static int MARK;// 0不是微信支付 1 是微信支付
	// 支付结果标记
	public static String PAY_SIGN;
	// 支付宝支付
	public static boolean PAY_ALI_RESULT = false;

	// 微信支付用的
	private IWXAPI iwxapi;
	/**
	 * Created once in onCreate and refilled by genPayReq for each WeChat order.
	 */
	private PayReq req;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WeChat API is created and registered before any view exists, so genPayReq can call
		// sendReq later without further setup.
		iwxapi = WXAPIFactory.createWXAPI(mContext, null);
		iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
		req = new PayReq();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_me_chongzhi_fragment,
				container, false);
		ViewUtils.inject(this, fragmentView);
		// The label only changes for modes 9 and 5; any other order_info keeps the layout's
		// default text.
		if (order_info == 9) {
			money_name.setText("支付金额");
		} else if (order_info == 5) {
			money_name.setText("充值金额");
		}
		// Posts message 6 to the base class handler after 500 ms.
		baseHandler.sendEmptyMessageDelayed(6, 500);
		// Alipay is preselected, which matches the initial flag value of 1.
		ali_linearlayout.getSelectButton().setSelected(true);
		weixin_linearlayout.getSelectButton().setSelected(false);

		ali_linearlayout.getSelectButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						payAli(ali_linearlayout);
					}
				});
		weixin_linearlayout.getSelectButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						payWeixin(weixin_linearlayout);
					}
				});
		// In recharge mode the "more" entry is hidden and WeChat is shown at once; otherwise
		// WeChat appears only after more_pay is tapped.
		if (order_info == 5) {
			more_pay.setVisibility(View.GONE);
			weixin_linearlayout.setVisibility(View.VISIBLE);
		}
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// WeChat success is only seen here, when the fragment resumes after returning from WeChat.
		// Resetting PAY_SIGN to "failure" stops a later resume from refreshing the user and
		// finishing again.
		if ("success".equals(PAY_SIGN) && flag == 2) {
			StaticConstant.getInstance().updateUserInfo();
			PAY_SIGN = "failure";
			handler.sendEmptyMessageDelayed(1, 800);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 1 closes the screen with RESULT_OK and the paid amount. It is posted 800 ms
			// after success so the toast can be seen first.
			case 1:
				Intent intent = new Intent();
				intent.putExtra("price", doubRecharge);
				getActivity().setResult(getActivity().RESULT_OK, intent);
				getActivity().finish();
				break;
			case 1001:
				String result1 = msg.getData().getString("result");
				int index1 = result1.indexOf("resultStatus=");
				int index2 = result1.indexOf("};memo=");
				// Takes the text between "resultStatus=" plus one extra character and "};memo=".
				// For "resultStatus={9000};memo=..." this gives "9000". If either marker is
				// missing, indexOf returns -1 and substring throws.
				String result = result1.substring(index1 + 14, index2);
				System.out
						.println("++++++++++++++++++++++++++" + result);
				// A status is only acted on when the last Alipay order result was successful.
				// Codes other than 9000 and 4000 show nothing.
				if (infoResult != null
						&& infoResult.getStatusCode().equals("success")) {
					if ("9000".equals(result)) {
						StaticConstant.getInstance().updateUserInfo();
						Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG)
								.show();
						handler.sendEmptyMessageDelayed(1, 800);
					} else if ("4000".equals(result)) {
						Toast.makeText(mContext, "支付失败o", Toast.LENGTH_LONG)
								.show();
					}
				}

				break;
			default:
				break;
			}
		};
	};

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Handles the string that PayTask.pay returns from the worker thread in aliPay. The
			// handler was created on the main thread, so it can touch the UI and the activity.
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					StaticConstant.getInstance().updateUserInfo();
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent();
					intent.putExtra("price", doubRecharge);
					getActivity().setResult(getActivity().RESULT_OK, intent);
					getActivity().finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）

					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(mContext, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(mContext, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(getActivity(),
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};

	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public LawyerVO getLawyerVO() {
		return mLawyervo;
	}

	public void setLawyerVO(LawyerVO lawyervo) {
		this.mLawyervo = lawyervo;
	}

	public int getOrder_info() {
		return order_info;
	}

	public void setOrder_info(int order_info) {
		this.order_info = order_info;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		// The cast assumes both controllers deliver a ThirdPayResult. The branch chosen depends on
		// flag at the time the result arrives, not when the order was requested.
		thirdPayResult = (ThirdPayResult) result;
		if (flag == 1) {
			if (thirdPayResult != null
					&& thirdPayResult.getStatusCode().equals("success")
					&& flag == 1) {
				// Sets the static flag before the Alipay SDK starts.
				PAY_ALI_RESULT = true;
				this.aliPay(thirdPayResult.getOrderInfo());
			}
		} else if (flag == 2) {
			if (thirdPayResult != null
					&& thirdPayResult.getStatusCode().equals("success")) {
				this.genPayReq(thirdPayResult);
			}
		}
		// The base class still receives every result, including failures.
		super.showUI(result);
	}

	@OnClick(R.id.ali_linearlayout)
	private void payAli(View v) {
		ali_linearlayout.getSelectButton().setSelected(true);
		weixin_linearlayout.getSelectButton().setSelected(false);
		flag = 1;
	}

	@OnClick(R.id.weixin_linearlayout)
	private void payWeixin(View v) {
		ali_linearlayout.getSelectButton().setSelected(false);
		weixin_linearlayout.getSelectButton().setSelected(true);
		flag = 2;
	}

	@OnClick(R.id.more_pay)
	private void more_pay(View v) {
		more_pay.setVisibility(View.GONE);
		weixin_linearlayout.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btn_submit)
	private void getOrder(View v) {
		// An empty field, or text that Double.parseDouble rejects (for example "12a"), shows the
		// same prompt and sends no request.
		String price = recharge.getText().toString();
		if (StrUtil.isEmpty(price)) {
			showToast("请输入充值金额");
			return;
		}
		try {
			doubRecharge = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			showToast("请输入充值金额");
			return;
		}
		if (flag == 0) {
			showToast("请选择支付方式");
		} else if (flag == 1) {
			ThirdPayParam param = new ThirdPayParam();
			param.setPrice(doubRecharge);
			// Mode 9 sends user_id with order_info 9. Any other mode sends 0 and forces order_info
			// to 5.
			if (order_info == 9) {
				param.setLaywer_id(this.user_id);
				param.setOrder_info(order_info);
			} else {
				param.setLaywer_id(0);
				param.setOrder_info(5);
			}
			// The controller is created lazily and reused for later submits. It is built with this
			// fragment.
			if (alipay_Controller == null) {
				alipay_Controller = new URL_ALIPAY_Controller(this);
			}
			alipay_Controller.getAliOrder(param);
		} else if (flag == 2) {
			ThirdPayParam param = new ThirdPayParam();
			param.setPrice(doubRecharge);
			if (order_info == 9) {
				param.setLaywer_id(this.user_id);
				param.setOrder_info(order_info);
			} else {
				param.setLaywer_id(0);
				param.setOrder_info(5);
			}
			if (weixinpay_Controller == null) {
				weixinpay_Controller = new URL_WEIXINPAY_Controller(this);
			}
			weixinpay_Controller.getWeiXinOrder(param);
		}
	}

	/**
	 * Fills the shared PayReq with the fixed app and partner ids plus the prepay fields from the
	 * server. The timestamp is converted to a String because PayReq holds text.
	 */
	private void genPayReq(ThirdPayResult thirdPayResult) {

		req.appId = "WX_APP_ID_PLACEHOLDER";
		req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
		req.prepayId = thirdPayResult.getPrepay_id();
		req.packageValue = thirdPayResult.getPackage_value();
		req.nonceStr = thirdPayResult.getNonce_str();
		req.timeStamp = String.valueOf(thirdPayResult.getTimestamp());
		req.sign = thirdPayResult.getSign();
		// sendReq reports only whether the request was handed to WeChat. The payment outcome
		// arrives later and is read in onResume.
		boolean bool = iwxapi.sendReq(req);
		MARK = 1;
		System.out.println("-----------------------" + bool);
	}

	/**
	 * PayTask.pay blocks until the user finishes in the Alipay UI, so it runs on a new thread. The
	 * raw result string is then handed to mHandler.
	 */
	public void aliPay(final String orderInfoStr) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(getActivity());
				// 调用支付接口，获取支付结果
				final String result = alipay.pay(orderInfoStr, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * These codes belong to mHandler, so 1 here does not clash with message 1 in handler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

}
