/*
 * Lets a lawyer turn paid consultation services on or off and set their fees, with an extra switch
 * row for the 支付宝到位订单 service. onCreateView injects the views, init reads the cached user from
 * StaticConstant and asks for the lawyer's coupon list, and initSettingVO turns the user's fees
 * into rows for the adapter. Adapter clicks either mark a service closed or lead through a price
 * dialog (preceded by a coupon warning when one applies). Each change is written onto the shared
 * userParam and posted as a user update. onSuccess passes replies to the handler, which refreshes
 * the cached user and rows for updates and stores coupons for the coupon list.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.coupon.CouponListParam;
import com.ixrofen.base.vo.coupon.CouponListResult;
import com.ixrofen.base.vo.coupon.CouponVO;
import com.ixrofen.base.vo.user.UpdateUserParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.LawyerServiceSettingVO;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.dialog.DaoWeiSwitchDialog;
import com.ixrofen.client.view.dialog.DaoWeiTipsDialog;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.ServiceSettingAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LawyerServiceSwitchFragment extends AiFabaseFragment {

	/**
	 * Set by ViewUtils.inject in onCreateView; null before that.
	 */
	@ViewInject(R.id.lv)
	private ListView lv;

	@ViewInject(R.id.platform_scale)
	private TextView platform_scale;

	private ServiceSettingAdapter settingAdapter;
	/**
	 * Latest user info; replaced by the handler after each successful update.
	 */
	private UserVO userVO;
	/**
	 * Created once per initView and reused by every click, so fields set by earlier changes stay
	 * set and are sent again with later requests until initView replaces it.
	 */
	private UpdateUserParam userParam;

	private View footerView;

	/**
	 * Backing list for the adapter; initSettingVO clears and refills this same instance instead of
	 * making a new one.
	 */
	private ArrayList<LawyerServiceSettingVO> settingVOs;
	/**
	 * Row last tapped to open; changePrice and the tips dialog's cancel callback read it later to
	 * know which service's price dialog to show.
	 */
	private LawyerServiceSettingVO settingVO;

	/**
	 * Row objects are created on first build and reused by every later rebuild.
	 */
	private LawyerServiceSettingVO noteVO;
	private LawyerServiceSettingVO phoneVO;
	private LawyerServiceSettingVO meetVO;
	private LawyerServiceSettingVO writVO;
	private LawyerServiceSettingVO letterVO;
	private LawyerServiceSettingVO daoweiVO;// 支付宝到位订单
	private DaoWeiSwitchDialog daoWeiSwitchDialog;
	private DaoWeiTipsDialog daoWeiTipsDialog;
	private MyDialog tipsDialog;

	/**
	 * Null until the coupon reply arrives; couponIsOpen treats null as no coupons.
	 */
	private List<CouponVO> couponList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_lawyer_service2, null);
		// Must run after inflation so the @ViewInject fields are set before init uses lv.
		ViewUtils.inject(this, fragmentView);

		init();
		return fragmentView;
	}

	private void init() {
		userVO = StaticConstant.getUserInfoResult().getUserInfo();

		// The coupon request goes out before the rows are built; its reply comes later through
		// handler message 2, so until then every coupon check returns false.
		requestCouponList();

		initView();
	}

	private void requestCouponList() {
		CouponListParam param = new CouponListParam();
		param.setLawyer_id(userVO.getUser_id());
		requestData("URL_GET_LAWYER_COUPON_LIST", param,
				CouponListResult.class, this, true, null);
	}

	private void initView() {
		// A fresh param here also drops any pending changes when failure() calls initView again.
		userParam = new UpdateUserParam();
		if (StaticConstant.getUserInfoResult() != null
				&& userVO != null) {
			// Rows and list are built only when a cached user exists.
			initSettingVO(userVO);
			initListView();
		}
	}

	private void initListView() {
		settingAdapter = new ServiceSettingAdapter(mContext, mInflater);
		settingAdapter.setData(settingVOs);
		settingAdapter.setCloseOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LawyerServiceSettingVO settingVO = (LawyerServiceSettingVO) v
						.getTag(R.id.tag_second);
				// Maps the row's type string to an index; an unknown type leaves -1, which matches
				// no case, but userParam is still sent.
				int i = -1;
				switch (settingVO.getServiceType()) {
				case "note":
					i = 0;
					break;
				case "phone":
					i = 1;
					break;
				case "meet":
					i = 2;
					break;
				case "writ":
					i = 3;
					break;
				case "letter":
					i = 4;
					break;
				case "daowei":
					i = 5;
					break;
				}
				switch (i) {
				case 0:// 文字
					// A fee of -2 is the closed marker that initSettingVO reads back as a disabled
					// row.
					userParam.setNote_fee(-2.0);
					break;
				case 1:// 语音
					userParam.setVoice_fee(-2.0);
					break;
				case 2:// 面谈
					userParam.setMeet_fee(-2.0);
					break;
				case 3:// 文书
					userParam.setWrit_fee(-2.0);
					break;
				case 4:// 律师函
					userParam.setLetter_fee(-2.0);
					break;
				case 5:// 关闭支付宝到位订单
					// Only dw_switch 1 counts as open in initSettingVO, so 3 shows the row as off.
					userParam.setDw_switch(3);
					break;
				}
				// The row does not change here; it is redrawn only when the server reply reaches
				// the handler.
				loadData(userParam);
			}
		});

		settingAdapter.setDaoweiTipsDialog(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Created on first use and reused afterwards.
				if (daoWeiTipsDialog == null) {
					daoWeiTipsDialog = new DaoWeiTipsDialog();
				}
				daoWeiTipsDialog.show(getFragmentManager(), "");
			}
		});

		settingAdapter.setOpenOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in a field so later dialog callbacks can read which service was tapped.
				settingVO = (LawyerServiceSettingVO) v.getTag(R.id.tag_first);
				if ("daowei".equals(settingVO
						.getServiceType())) {
					// The open listener is attached only when the dialog is first created; it
					// writes to the shared userParam, so it stays valid on reuse.
					if (daoWeiSwitchDialog == null) {
						daoWeiSwitchDialog = new DaoWeiSwitchDialog();
						daoWeiSwitchDialog
								.setOpenServiceClick(new OnClickListener() {
									@Override
									public void onClick(View v) {
										userParam.setDw_switch(1);// 1打开
										loadData(userParam);
										daoWeiSwitchDialog.dismiss();
									}
								});
					}
					daoWeiSwitchDialog.show(getFragmentManager(), "");
				} else {
					// An open service goes through the coupon check before changing its price; a
					// closed one goes straight to the price dialog, where setting a fee reopens
					// it.
					if (settingVO.getOpen()) {
						String type = settingVO.getServiceType();
						if ("note".equals(type)) {
							// Each number is compared with the order_confine of the lawyer's
							// coupons: note 1, phone 2, meet 8, writ 16, letter 17.
							changePrice(1);
						} else if ("phone"
								.equals(type)) {
							changePrice(2);
						} else if ("meet".equals(type)) {
							changePrice(8);
						} else if ("writ".equals(type)) {
							changePrice(16);
						} else if ("letter"
								.equals(type)) {
							changePrice(17);
						}
					} else {
						setPriceDialog(settingVO.getServiceType());
					}
				}
			}
		});
		lv.setAdapter(settingAdapter);
	}

	/**
	 * If any coupon matches this service, a warning comes first; otherwise the price dialog opens
	 * at once.
	 */
	private void changePrice(int orderConfine) {
		if (couponIsOpen(orderConfine)) {
			setPriceTips();
		} else {
			setPriceDialog(settingVO.getServiceType());
		}
	}

	/**
	 * Linear scan that stops at the first coupon whose order_confine equals type; with coupons
	 * limited to 2 and 16, type 8 returns false and type 16 returns true.
	 */
	private boolean couponIsOpen(int type) {
		if (couponList == null) {
			return false;
		}
		for (int i = 0; i < couponList.size(); i++) {
			if (couponList.get(i).getOrder_confine() == type) {
				return true;
			}
		}
		return false;
	}

	private void setPriceTips() {
		if (tipsDialog == null) {
			// Built once and reused; the callbacks read settingVO when clicked, so they act on the
			// row tapped most recently, not the one from creation time. The message says lowering
			// the service price makes earlier coupons invalid.
			tipsDialog = new MyDialog(mContext) {
				@Override
				public void initData(TextView tv_content, TextView tv_cancel,
						TextView tv_ok, TextView tv_middle) {
					tv_content.setText("降低服务价格会导致之前所设优惠券失效。");
					tv_cancel.setText("取消");
					tv_middle.setText("继续修改");
				}

				@Override
				public void cancleOnclick() {
					// Reopens the price dialog for the current row; the middle and ensure
					// callbacks do nothing.
					setPriceDialog(settingVO.getServiceType());
				}

				@Override
				public void middleOnclick() {
				}

				@Override
				public void ensureOnclick() {
				}
			};
		}
		tipsDialog.showDialog(false, 2);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clears the "ic_new_show" preference flag on every resume.
		SharedPreferencesUtils.saveBoolean(mContext,
				"ic_new_show", false);
	}

	private void loadData(UpdateUserParam param) {
		requestData("URL_UPDATE_USER_INFO", param, UserResult.class,
				this, true, null);
	}

	/**
	 * Runs on the thread that created the fragment; onSuccess forwards replies here with what 1
	 * for user updates and what 2 for the coupon list.
	 */
	Handler handler = new Handler() {// 刷新当前界面
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Skipped when the fragment is detached, since initSettingVO calls getResources.
				if (isAdded()) {
					UserResult result = (UserResult) msg.getData().getSerializable(
							"data");
					if (result != null) {
						// The cached user is replaced first so that later screens and a failure()
						// rebuild see the new fees.
						StaticConstant.setUserInfoResult(result);
						userVO = result.getUserInfo();
						initSettingVO(result.getUserInfo());
						// settingAdapter exists only if initListView ran, meaning a cached user
						// was present at startup.
						settingAdapter.setData(settingVOs);
						settingAdapter.notifyDataSetChanged();
					}
				}
			} else if (msg.what == 2) {
				CouponListResult result = (CouponListResult) msg.getData()
						.getSerializable("data");
				// Replaces the whole coupon list with the reply's list.
				couponList = result.getCouponList();
			}
		}
	};

	/**
	 * Rebuilds rows in a fixed order: note, phone, meet, writ, letter, then the daowei row only
	 * when its condition holds.
	 */
	private void initSettingVO(UserVO userVO) {
		if (settingVOs == null) {
			settingVOs = new ArrayList<LawyerServiceSettingVO>();
		}
		settingVOs.clear();

		// 文字
		if (noteVO == null) {
			noteVO = new LawyerServiceSettingVO();
		}
		noteVO.setServiceName("图文咨询");
		noteVO.setServiceType("note");
		noteVO.setNew(false);
		noteVO.setServiceDesc(getResources().getString(
				R.string.note_setting_desc));
		double note_fee = userVO.getNote_fee();
		noteVO.setServicePrice(note_fee);
		// Only exactly -2 means closed; any other fee, including 0, shows the row as open with
		// that price, e.g. note_fee 50.0 gives an open row priced 50.0.
		if (note_fee == -2) {
			noteVO.setOpen(false);
			noteVO.setServiceImg(R.drawable.shoufeishezhi_icon_character_disenable);
		} else {
			noteVO.setOpen(true);
			noteVO.setServiceImg(R.drawable.shoufeishezhi_icon_character);
		}

		// 语音
		if (phoneVO == null) {
			phoneVO = new LawyerServiceSettingVO();
		}
		phoneVO.setServiceName("电话咨询");
		phoneVO.setServiceType("phone");
		phoneVO.setNew(false);
		phoneVO.setServiceDesc(getResources().getString(
				R.string.phone_setting_desc));
		double voice_fee = userVO.getVoice_fee();
		phoneVO.setServicePrice(voice_fee);
		if (voice_fee == -2) {
			phoneVO.setOpen(false);
			phoneVO.setServiceImg(R.drawable.shoufeishezhi_icon_phone_disenable);
		} else {
			phoneVO.setOpen(true);
			phoneVO.setServiceImg(R.drawable.shoufeishezhi_icon_phone);
		}

		// 面谈
		if (meetVO == null) {
			meetVO = new LawyerServiceSettingVO();
		}
		meetVO.setServiceName("预约面谈");
		meetVO.setServiceType("meet");
		meetVO.setNew(false);
		meetVO.setServiceDesc(getResources().getString(
				R.string.meet_setting_desc));
		double meet_fee = userVO.getMeet_fee();
		meetVO.setServicePrice(meet_fee);
		if (meet_fee == -2) {
			meetVO.setOpen(false);
			meetVO.setServiceImg(R.drawable.shoufeishezhi_icon_order_disenable);
		} else {
			meetVO.setOpen(true);
			meetVO.setServiceImg(R.drawable.shoufeishezhi_icon_order);
		}

		// 文书
		if (writVO == null) {
			writVO = new LawyerServiceSettingVO();
		}
		writVO.setServiceName("代写文书");
		writVO.setServiceType("writ");
		// The "new" badge shows once: the first build reads the default true and stores false, so
		// every later build shows no badge, including rebuilds after updates on this screen.
		if (SharedPreferencesUtils.getBoolean(mContext,
				"ic_new_writ", true)) {
			writVO.setNew(true);
			SharedPreferencesUtils.saveBoolean(mContext,
					"ic_new_writ", false);
		} else {
			writVO.setNew(false);
		}
		writVO.setServiceDesc(getResources().getString(
				R.string.writ_setting_desc));
		double writ_fee = userVO.getWrit_fee();
		writVO.setServicePrice(writ_fee);
		if (writ_fee == -2) {
			writVO.setOpen(false);
			writVO.setServiceImg(R.drawable.shoufeishezhi_icon_daixiewenshu_disenable);
		} else {
			writVO.setOpen(true);
			writVO.setServiceImg(R.drawable.shoufeishezhi_icon_daixiewenshu);
		}

		// 律师函
		if (letterVO == null) {
			letterVO = new LawyerServiceSettingVO();
		}
		letterVO.setServiceName("律师函");
		letterVO.setServiceType("letter");
		if (SharedPreferencesUtils.getBoolean(mContext,
				"ic_new_letter", true)) {
			letterVO.setNew(true);
			SharedPreferencesUtils.saveBoolean(mContext,
					"ic_new_letter", false);
		} else {
			letterVO.setNew(false);
		}
		letterVO.setServiceDesc(getResources().getString(
				R.string.letter_setting_desc));
		double letter_fee = userVO.getLetter_fee();
		letterVO.setServicePrice(letter_fee);
		if (letter_fee == -2) {
			letterVO.setOpen(false);
			letterVO.setServiceImg(R.drawable.shoufeishezhi_icon_lvshihan_disenable);
		} else {
			letterVO.setOpen(true);
			letterVO.setServiceImg(R.drawable.shoufeishezhi_icon_lvshihan);
		}

		settingVOs.add(noteVO);
		settingVOs.add(phoneVO);
		settingVOs.add(meetVO);
		settingVOs.add(writVO);
		settingVOs.add(letterVO);

		// 支付宝到位订单
		// 仅当 dw_enter == 1 并且 voice_fee > 0 时才显示
		if (userVO.getDw_enter() == 1 && voice_fee > 0) {
			if (daoweiVO == null) {
				daoweiVO = new LawyerServiceSettingVO();
			}
			daoweiVO.setServiceName("支付宝到位订单");
			daoweiVO.setServiceType("daowei");
			daoweiVO.setServiceDesc(getResources().getString(
					R.string.daowei_setting_desc));
			// Only a value of exactly 1 shows the row as on; 3 (sent by close) or anything else
			// shows it off.
			double daoweiSwitch = userVO.getDw_switch();
			daoweiVO.setServicePrice(voice_fee);
			if (daoweiSwitch == 1) {// 开启
				daoweiVO.setOpen(true);
				daoweiVO.setServiceImg(R.drawable.shoufeishezhi_icon_daoweidingdan);
			} else {
				daoweiVO.setOpen(false);
				daoweiVO.setServiceImg(R.drawable.shoufeishezhi_icon_daoweidingdan_disenable);
			}
			settingVOs.add(daoweiVO);
		}
	}

	@Override
	public void failure() {
		// Rebuilds rows from the cached user so the list goes back to the last server state, and
		// resets userParam, before the base handling runs.
		initView();
		super.failure();
	}

	/**
	 * 设置收费
	 */
	private void setPriceDialog(final String serviceType) {
		// The dialog is shown before its content is set; clearing these window flags lets the
		// price EditText take focus and bring up the keyboard.
		final AlertDialog dialog = new AlertDialog.Builder(mContext,
				R.style.MyDialogStyleBottom).create();
		dialog.show();
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_set_lawyer_service_layou);
		final EditText dialog_price = (EditText) window
				.findViewById(R.id.dialog_price);
		TextView cancle = (TextView) window.findViewById(R.id.cancle);
		TextView ok = (TextView) window.findViewById(R.id.ok);
		StrUtil.setEditextPricePoint(dialog_price);
		final TextView price_type = (TextView) window
				.findViewById(R.id.price_type);
		final TextView price_min = (TextView) window
				.findViewById(R.id.price_min);
		final TextView tv_bili = (TextView) window.findViewById(R.id.tv_bili);
		TextView meici = (TextView) window.findViewById(R.id.meici);
		final TextView tv_desc = (TextView) window.findViewById(R.id.tv_desc);
		meici.setText("元/次");
		// Labels are filled only when app settings are loaded; otherwise the layout's own text
		// stays.
		if (StaticConstant.appSetResult != null) {
			if ("note".equals(serviceType)) {
				price_type.setText("图文咨询：");
				price_min.setText("*最低收费" +
						StaticConstant.appSetResult.getNote_fee_min()
						+ "元/次;");
				// The ratio is multiplied by 100 and joined as a double, so 0.25 shows as "25.0%".
				tv_bili.setText("*平台服务费收取比例"
						+ StaticConstant.appSetResult.getText_service_ratio()
						* 100 + "%;");
				tv_desc.setText("*" + getResources().getString(R.string.note_setting_desc));
			} else if ("phone".equals(serviceType)) {
				price_type.setText("电话咨询：");
				price_min.setText("*最低收费" +
						StaticConstant.appSetResult.getVoice_fee_min()
						+ "元/次;");
				tv_bili.setText("*平台服务费收取比例"
						+ StaticConstant.appSetResult
								.getPhone_service_ratio() * 100 + "%;");
				tv_desc.setText("*" + getResources().getString(R.string.phone_setting_desc));
			} else if ("meet".equals(serviceType)) {
				price_type.setText("预约面谈：");
				price_min.setText("*最低收费" +
						StaticConstant.appSetResult.getMeet_fee_min()
						+ "元/次;");
				tv_bili.setText("*平台服务费收取比例"
						+ StaticConstant.appSetResult.getMeet_service_ratio()
						* 100 + "%;");
				tv_desc.setText("*" + getResources().getString(R.string.meet_setting_desc));
			} else if ("writ".equals(serviceType)) {
				meici.setText("元/份");
				price_type.setText("代写文书：");
				price_min.setText("*最低收费" +
						StaticConstant.appSetResult.getWrit_fee_min()
						+ "元/份;");
				tv_bili.setText("*平台服务费收取比例"
						+ StaticConstant.appSetResult.getWrit_service_ratio()
						* 100 + "%;");
				tv_desc.setText("*" + getResources().getString(R.string.writ_setting_desc));
			} else if ("letter".equals(serviceType)) {
				meici.setText("元/份");
				price_type.setText("律师函：");
				price_min.setText("*最低收费" +
						StaticConstant.appSetResult.getLetter_fee_min()
						+ "元/份;");
				tv_bili.setText("*平台服务费收取比例"
						+ StaticConstant.appSetResult.getLetter_service_ratio()
						* 100 + "%;");
				tv_desc.setText("*" + getResources().getString(R.string.letter_setting_desc));
			}
		}

		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty, then the literal "0", then the service minimum;
				// "0.0" or "00" passes the literal check and is caught only by the minimum.
				String price = dialog_price.getText().toString().trim();
				if (StrUtil.isEmpty(price)) {
					showToast("请设置金额");
				} else if ("0".equals(price)) {
					showToast("金额不能为0");
				} else if (!StrUtil.isEmpty(price) && !"0".equals(price)
						&& StaticConstant.appSetResult != null) {
					// With no app settings loaded, nothing happens and the dialog stays open. With
					// a minimum of 10, "5" shows a toast and "10" is sent.
					double setPrice = Double.parseDouble(price);
					if ("note".equals(serviceType)) {
						if (setPrice < StaticConstant.appSetResult
								.getNote_fee_min()) {
							showToast("收费金额不能少于"
									+ StaticConstant.appSetResult
											.getNote_fee_min() + "元");
						} else {
							sendPrice(serviceType, price);
						}
					} else if ("phone"
							.equals(serviceType)) {
						if (setPrice < StaticConstant.appSetResult
								.getVoice_fee_min()) {
							showToast("收费金额不能少于"
									+ StaticConstant.appSetResult
											.getVoice_fee_min() + "元");
						} else {
							sendPrice(serviceType, price);
						}
					} else if ("meet"
							.equals(serviceType)) {
						if (setPrice < StaticConstant.appSetResult
								.getMeet_fee_min()) {
							showToast("收费金额不能少于"
									+ StaticConstant.appSetResult
											.getMeet_fee_min() + "元");
						} else {
							sendPrice(serviceType, price);
						}
					} else if ("writ"
							.equals(serviceType)) {
						if (setPrice < StaticConstant.appSetResult
								.getWrit_fee_min()) {
							showToast("收费金额不能少于"
									+ StaticConstant.appSetResult
											.getWrit_fee_min() + "元");
						} else {
							sendPrice(serviceType, price);
						}
					} else if ("letter"
							.equals(serviceType)) {
						if (setPrice < StaticConstant.appSetResult
								.getLetter_fee_min()) {
							showToast("收费金额不能少于"
									+ StaticConstant.appSetResult
											.getLetter_fee_min() + "元");
						} else {
							sendPrice(serviceType, price);
						}
					}
				}
			}

			// Applies the price, then closes the dialog; the dialog stays open on any validation
			// toast.
			private void sendPrice(String serviceType, String price) {
				setPrice(serviceType, price);
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void setPrice(String serviceType, String price) {
		super.setPrice(serviceType, price);
		double p = Double.parseDouble(price);
		if ("note".equals(serviceType)) {
			userParam.setNote_fee(p);
		} else if ("phone".equals(serviceType)) {
			userParam.setVoice_fee(p);
		} else if ("meet".equals(serviceType)) {
			userParam.setMeet_fee(p);
		} else if ("writ".equals(serviceType)) {
			userParam.setWrit_fee(p);
		} else if ("letter".equals(serviceType)) {
			userParam.setLetter_fee(p);
		}
		loadData(userParam);// 提交价格到服务器
	}

	@Override
	public void onSuccess(BaseResult baseVO, String url) {
		super.onSuccess(baseVO, url);
		if ("URL_UPDATE_USER_INFO".equals(url)) {
			sendHandler(handler, baseVO, 1);
		} else if ("URL_GET_LAWYER_COUPON_LIST".equals(url)) {
			sendHandler(handler, baseVO, 2);
		}
	}

	@Override
	public void onFailure(BaseResult baseVO, String url) {
		super.onFailure(baseVO, url);
		// Shows the server's status text only when one is present.
		if (baseVO != null
				&& !StrUtil.isEmpty(baseVO.getStatusCodeInfo())) {
			showToastInThread(baseVO.getStatusCodeInfo());
		}
	}
}
