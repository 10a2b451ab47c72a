/*
 * Lets a logged-in lawyer turn per-service coupons on or off and set their discount and quantity.
 * getData fetches the lawyer's coupon list, and the reply reaches the handler, which builds five
 * fixed rows (text consult, phone, meeting, lawyer letter, document writing) and binds them to the
 * adapter. Tapping open picks a row, derives price limits from that service's fee and opens
 * CouponSetDialog, whose callback sends an add request; tapping close sends a close request.
 * Replies go through onSuccess, which routes them to the handler by request tag, and the handler
 * then updates the selected row.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.coupon.AddCouponParam;
import com.ixrofen.base.vo.coupon.CouponListParam;
import com.ixrofen.base.vo.coupon.CouponListResult;
import com.ixrofen.base.vo.coupon.CouponVO;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.CouponSettingVO;
import com.ixrofen.client.view.dialog.CouponSetDialog;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.CouponSetAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CouponSetFragment extends AiFabaseFragment implements CouponSetDialog.IensurePrice {

	private UserVO userInfo;

	@ViewInject(R.id.lv)
	private ListView lv;

	@ViewInject(R.id.tv_desc)
	private TextView tv_desc;

	@ViewInject(R.id.tv_toset)
	private TextView tv_toset;

	private CouponSetAdapter adapter;
	private CouponSettingVO selectCouponSettingVO;

	/**
	 * Runs on the main thread. What 1 is an add or close success, applied to selectCouponSettingVO
	 * using the couponSwitch, couponPrice and couponNum saved when the request was sent. What 2
	 * carries the coupon list result under the key "data".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {

				// For a close reply only the open flag is cleared; the row's price and count stay
				// as they were.
				if (couponSwitch) {
					selectCouponSettingVO.setOpen(true);
					selectCouponSettingVO.setCouponPrice(couponPrice);
					selectCouponSettingVO.setCouponNum(couponNum);
				} else {
					selectCouponSettingVO.setOpen(false);

				}
				adapter.notifyDataSetChanged();

			} else if (msg.what == 2) {
				CouponListResult result = (CouponListResult) msg.getData().getSerializable("data");
				List<CouponVO> couponVOs = result.getCouponList();
				initData(couponVOs);

			}
		}
	};

	/**
	 * Rows in the fixed order built by initData; the click listeners read a position from the
	 * clicked view's tag and index this list.
	 */
	private ArrayList<CouponSettingVO> settingVOArrayList;
	private CouponSetDialog couponSetDialog;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.fragment_coupon_set_layout, container, false);
		ViewUtils.inject(this, fragmentView);

		getData();

		return fragmentView;
	}


	@Override
	public void getData() {
		// When not logged in, no request is made and userInfo is not read.
		if (isLoging()) {
			userInfo = StaticConstant.getUserInfoResult().getUserInfo();
			requestCouponList();
		}
	}

	private void initData(List<CouponVO> couponVOs) {
		// If all five service fees are zero or less, no coupon can be set, so the list is hidden,
		// the prompt and the go-to-settings link are shown, and no rows are built.
		if (userInfo.getWrit_fee() > 0 || userInfo.getLetter_fee() > 0 || userInfo.getNote_fee() > 0 || userInfo.getMeet_fee() > 0 || userInfo.getVoice_fee() > 0) {

			lv.setVisibility(View.VISIBLE);
			tv_desc.setVisibility(View.INVISIBLE);
			tv_toset.setVisibility(View.INVISIBLE);

		} else {

			lv.setVisibility(View.INVISIBLE);
			tv_desc.setVisibility(View.VISIBLE);
			tv_toset.setVisibility(View.VISIBLE);

			return;
		}

		// A new list each time, so a reload after returning from the price settings screen
		// replaces the rows rather than appending to them.
		settingVOArrayList = new ArrayList<>();

		CouponSettingVO graphicVO = new CouponSettingVO();
		graphicVO.setCouponName("图文咨询优惠券");
		graphicVO.setServiceType(StaticConstant.SERVICE_TYPE_NOTE);
		graphicVO.setOpen(false);

		CouponSettingVO phoneVO = new CouponSettingVO();
		phoneVO.setCouponName("电话咨询优惠券");
		phoneVO.setServiceType(StaticConstant.SERVICE_TYPE_PHONE);
		phoneVO.setOpen(false);

		CouponSettingVO meetVO = new CouponSettingVO();
		meetVO.setCouponName("预约见面优惠券");
		meetVO.setServiceType(StaticConstant.SERVICE_TYPE_MEET);
		meetVO.setOpen(false);

		CouponSettingVO lawyerVO = new CouponSettingVO();
		lawyerVO.setCouponName("律师函优惠券");
		lawyerVO.setServiceType(StaticConstant.SERVICE_TYPE_LETTER);
		lawyerVO.setOpen(false);

		CouponSettingVO writVO = new CouponSettingVO();
		writVO.setCouponName("代写文书优惠券");
		writVO.setServiceType(StaticConstant.SERVICE_TYPE_WRIT);
		writVO.setOpen(false);


		// Each server coupon is matched to its row by order_confine, the same codes addCoupon
		// sends: 1 text, 2 phone, 8 meeting, 17 letter, 16 writ. Unknown codes are skipped, a
		// later coupon with the same code overwrites an earlier one, and rows with no coupon stay
		// closed.
		for (int i = 0; i < couponVOs.size(); i++) {

			CouponVO couponVO = couponVOs.get(i);
			int orderConfine = couponVO.getOrder_confine();

			switch (orderConfine) {
				case 1:
					initCouponVOData(graphicVO, couponVO);
					break;

				case 2:
					initCouponVOData(phoneVO, couponVO);
					break;

				case 8:
					initCouponVOData(meetVO, couponVO);
					break;

				case 17:
					initCouponVOData(lawyerVO, couponVO);
					break;

				case 16:
					initCouponVOData(writVO, couponVO);
					break;
				default:

					break;
			}
		}
		settingVOArrayList.add(graphicVO);
		settingVOArrayList.add(phoneVO);
		settingVOArrayList.add(meetVO);
		settingVOArrayList.add(lawyerVO);
		settingVOArrayList.add(writVO);

		initListView();
	}

	/**
	 * Copies the discount and stock count into the row and marks it open, so any coupon returned
	 * for a service counts as open.
	 */
	private void initCouponVOData(CouponSettingVO settingVO, CouponVO couponVO) {
		settingVO.setCouponPrice(couponVO.getDiscount());
		settingVO.setCouponNum(couponVO.getRepertory_num());

		settingVO.setOpen(true);
	}

	/**
	 * 请求优惠券列表
	 */
	private void requestCouponList() {

		CouponListParam couponListParam = new CouponListParam();

		couponListParam.setLawyer_id(userInfo.getUser_id());

		requestData("URL_GET_LAWYER_COUPON_LIST", couponListParam, CouponListResult.class, this, true, null);
	}

	private void initListView() {

		adapter = new CouponSetAdapter(mInflater, mContext);
		adapter.setCouponSettingVOs(settingVOArrayList);
		adapter.setCloseOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消优惠券
				int position = (int) v.getTag(R.id.tag_second);
				// The row is remembered so the handler can mark it closed when the reply arrives;
				// tapping close on a row that is already closed sends nothing.
				selectCouponSettingVO = settingVOArrayList.get(position);
				if (selectCouponSettingVO.isOpen()) {
					addCoupon(selectCouponSettingVO.getServiceType(), 0, 0, false);
				}
			}
		});

		adapter.setOpenOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position comes from the view's tag_first, while the close button reads
				// tag_second.
				selectPosition = (int) v.getTag(R.id.tag_first);
				selectCouponSettingVO = settingVOArrayList.get(selectPosition);
				double couponPriceMax = 0;
				double shouyiMax = 0;
				double serviceMax = 0;
				// Each case uses that service's fee from userInfo. With a fee of 100, the price
				// limit is 100 × 0.65 × 0.3 = 19.5 (floored to 19 in the dialog setup) and the
				// income cap is floor(65) = 65. The price may run from 1 and the count from 10 to
				// 1000. A fee of 0 or less opens the go-to-settings prompt instead.
				switch (selectCouponSettingVO.getServiceType()) {

					case StaticConstant.SERVICE_TYPE_NOTE:
						serviceMax = userInfo.getNote_fee();
						couponPriceMax = couponPriceMax(serviceMax);
						shouyiMax = Math.floor(serviceMax * 0.65);
						if (serviceMax > 0) {
							setCouponPriceDialog(selectCouponSettingVO.getCouponName(), 1, couponPriceMax, 10, 1000, shouyiMax);
						} else {
							toSetPriceDialog();
						}

						break;
					case StaticConstant.SERVICE_TYPE_PHONE:
						serviceMax = userInfo.getVoice_fee();
						couponPriceMax = couponPriceMax(serviceMax);
						shouyiMax = Math.floor(serviceMax * 0.65);
						if (serviceMax > 0) {
							setCouponPriceDialog(selectCouponSettingVO.getCouponName(), 1, couponPriceMax, 10, 1000, shouyiMax);
						} else {
							toSetPriceDialog();
						}
						break;

					case StaticConstant.SERVICE_TYPE_MEET:
						serviceMax = userInfo.getMeet_fee();
						couponPriceMax = couponPriceMax(serviceMax);
						shouyiMax = Math.floor(serviceMax * 0.65);
						if (serviceMax > 0) {
							setCouponPriceDialog(selectCouponSettingVO.getCouponName(), 1, couponPriceMax, 10, 1000, shouyiMax);
						} else {
							toSetPriceDialog();
						}
						break;

					case StaticConstant.SERVICE_TYPE_LETTER:
						serviceMax = userInfo.getLetter_fee();
						couponPriceMax = couponPriceMax(serviceMax);
						shouyiMax = Math.floor(serviceMax * 0.65);

						if (serviceMax > 0) {
							setCouponPriceDialog(selectCouponSettingVO.getCouponName(), 1, couponPriceMax, 10, 1000, shouyiMax);
						} else {
							toSetPriceDialog();
						}
						break;

					case StaticConstant.SERVICE_TYPE_WRIT:
						serviceMax = userInfo.getWrit_fee();
						couponPriceMax = couponPriceMax(serviceMax);
						shouyiMax = Math.floor(serviceMax * 0.65);

						if (serviceMax > 0) {
							setCouponPriceDialog(selectCouponSettingVO.getCouponName(), 1, couponPriceMax, 10, 1000, shouyiMax);
						} else {
							toSetPriceDialog();
						}
						break;
					default:

						break;
				}
			}
		});

		lv.setAdapter(adapter);
	}

	/**
	 * @param couponName  优惠券名字
	 * @param min         优惠券价格 min
	 * @param max         优惠券价格 max
	 * @param couponNum   优惠券数量 min
	 * @param maxCouponNum 优惠券数量  max
	 * @param floor       律师最终实收最高
	 */
	private void setCouponPriceDialog(String couponName, int min, double max, int couponNum, int maxCouponNum, double floor) {

		// Made once and reused, with this fragment as its price callback, so each confirm lands in
		// couponPriceAndNum. The limits are set again on every show because they differ per
		// service.
		if (couponSetDialog == null) {
			couponSetDialog = new CouponSetDialog();
			couponSetDialog.setIensurePrice(this);
		}
		couponSetDialog.setTitle(couponName);
		couponSetDialog.setCouponPriceMin(min);
		// The limit is floored to a whole amount, e.g. 19.5 becomes 19.
		couponSetDialog.setCouponPriceMax((int) Math.floor(max));

		couponSetDialog.setCouponNumMin(couponNum);
		couponSetDialog.setCouponNumMax(maxCouponNum);
		couponSetDialog.setFinalShouyiMax(floor);
		couponSetDialog.show(getFragmentManager(), "");
	}

	/**
	 * 如果服务价格设置为0
	 */

	private MyDialog myDialog;

	private void toSetPriceDialog() {
		if (myDialog == null) {

			// Built once on first use; its cancel handler opens the price settings screen, while
			// the ensure and middle handlers do nothing.
			myDialog = new MyDialog(mContext) {

				@Override
				public void initData(TextView tvTilte, TextView tvCancle, TextView tvMiddle, TextView tvEnsure) {

					tvTilte.setText("您需要先设置服务价格后才能设置优惠券，是否去设置?");

					tvCancle.setText("否");
					tvEnsure.setText("是");
				}

				@Override
				public void cancleOnclick() {

					toSetPrice();
				}

				@Override
				public void ensureOnclick() {

				}

				@Override
				public void middleOnclick() {

				}
			};
		}

		myDialog.showDialog(false, 2);
	}

	@OnClick(R.id.tv_toset)
	private void onClick(View view) {
		toSetPrice();

	}

	private void toSetPrice() {

		Intent intent = new Intent(mContext, LawyerServiceSwitchActivity.class);
		// Request code 1 ties this launch to onActivityResult, which reloads the coupon list when
		// the screen returns.
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code triggers the reload, so the rows always reflect the fees as they are
		// after the settings screen closes.
		if (requestCode == 1) {
			getData();
		}

	}

	private int selectPosition;

	private double couponPrice;
	private int couponNum;

	@Override
	public void couponPriceAndNum(double couponPrice, int couponNum) {
		// The price is cut to a whole number both for the stored value and for the request, e.g.
		// 19.8 becomes 19. The row updated is the one picked by the last open click.
		this.couponPrice = (int) couponPrice;
		this.couponNum = couponNum;
		addCoupon(selectCouponSettingVO.getServiceType(), (int) couponPrice, couponNum, true);
	}

	private boolean couponSwitch;

	private void addCoupon(int couponType, int couponPrice, int couponNum, boolean couponSwitch) {
		// Saved so the handler knows, when the reply arrives, whether to mark the row open with
		// the saved price and count or only closed.
		this.couponSwitch = couponSwitch;
		AddCouponParam param = new AddCouponParam();

		// The service type is mapped back to the order_confine code that initData reads; an
		// unknown type sets no code.
		switch (couponType) {

			case StaticConstant.SERVICE_TYPE_NOTE://图文咨询
				param.setOrder_confine(1);
				break;

			case StaticConstant.SERVICE_TYPE_PHONE://电话咨询
				param.setOrder_confine(2);
				break;

			case StaticConstant.SERVICE_TYPE_MEET://预约见面
				param.setOrder_confine(8);
				break;

			case StaticConstant.SERVICE_TYPE_LETTER://律师函
				param.setOrder_confine(17);
				break;

			case StaticConstant.SERVICE_TYPE_WRIT://代写文书
				param.setOrder_confine(16);
				break;

			default:

				break;
		}

		// Action 1 opens the coupon with the given discount and publish count; action 2 closes it
		// and sends neither value.
		if (couponSwitch) {//开启优惠券
			param.setDiscount(couponPrice);
			param.setPublish_num(couponNum);
			param.setAction(1);

		} else {//关闭优惠券
			param.setAction(2);
		}
		requestData("URL_ADD_COUPON", param, BaseResult.class, this, true, null);
	}

	@Override
	public void onSuccess(BaseResult result, String requestTag) {
		super.onSuccess(result, requestTag);

		// The server's status message is toasted for both request kinds before the reply is routed
		// by its tag.
		showToastInThread(result.getStatusCodeInfo());
		if ("URL_GET_LAWYER_COUPON_LIST".equals(requestTag)) {
			sendHandler(handler, result, 2);

		} else if ("URL_ADD_COUPON".equals(requestTag)) {
			sendHandler(handler, result, 1);
		}

	}

	@Override
	public void onFailure(BaseResult result, String requestTag) {
		super.onFailure(result, requestTag);

		// A failure only shows the message and changes no row, so the list keeps its previous
		// state.
		showToastInThread(result.getStatusCodeInfo());
	}

	/**
	 * The price limit is 30% of 65% of the service fee; e.g. a fee of 200 gives 200 × 0.65 × 0.3 =
	 * 39.
	 */
	private double couponPriceMax(double serviceMax) {
		return serviceMax * 0.65 * 0.3;
	}

}
