/*
 * Shows one balance-account entry. getData requests it by the id set through setDetailID,
 * onSuccess hands the result to the local handler, and the handler calls showUI to fill the views.
 * showUI picks between two layouts by source_info: 103 and 104 use the reward layout, which names
 * the referring friend, and all other values use the plain layout. When the entry carries lawyer
 * info, a lawyer card is also filled by initLawyerInfo and, unless the lawyer type is 1, opens
 * LawyerInfoActivity when tapped. Request failures show the server's status text as a toast.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.user.IEDetailInfoParam;
import com.ixrofen.base.vo.user.IEDetailInfoResult;
import com.ixrofen.base.vo.user.IEDetailVO;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.client.view.GradeView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AccountDetailFragment extends AiFabaseFragment {
	@ViewInject(R.id.price)
	private TextView price;

	@ViewInject(R.id.type_service)
	private TextView type_service;
	@ViewInject(R.id.time)
	private TextView time;

	@ViewInject(R.id.price_jiangli)
	private TextView price_jiangli;

	@ViewInject(R.id.type_service_jiangli)
	private TextView type_service_jiangli;
	@ViewInject(R.id.time_jiangli)
	private TextView time_jiangli;
	@ViewInject(R.id.phone_jiangli)
	private TextView phone_jiangli;

	@ViewInject(R.id.layout_no_jiangli)
	private LinearLayout layout_no_jiangli;
	@ViewInject(R.id.layout_jiangli)
	private LinearLayout layout_jiangli;

	@ViewInject(R.id.rela_lawyerinfo)
	private RelativeLayout rela_lawyerinfo;

	@ViewInject(R.id.text_lawyerinfo)
	private TextView text_lawyerinfo;

	@ViewInject(R.id.im_head)
	private ImageView im_head;
	@ViewInject(R.id.lawyername)
	private TextView lawyername;
	@ViewInject(R.id.lawyer_area)
	private TextView lawyer_area;
	@ViewInject(R.id.lawyer_room)
	private TextView lawyer_room;
	@ViewInject(R.id.zhuanchang1)
	private TextView zhuanchang1;
	@ViewInject(R.id.zhuanchang2)
	private TextView zhuanchang2;
	@ViewInject(R.id.zhuanchang3)
	private TextView zhuanchang3;
	@ViewInject(R.id.zhuanchang4)
	private TextView zhuanchang4;
	@ViewInject(R.id.lawyerinfo_start)
	private GradeView lawyerinfo_start;
	/**
	 * -1 means no id has been set yet; getData sends no request in that state.
	 */
	private int detailID = -1;
	@ViewInject(R.id.lawyer_online)
	private TextView lawyer_online;
	@ViewInject(R.id.lawyer_age)
	private TextView lawyer_age;
	private BitmapUtils bitmapUtils;
	private LawyerBitmapLoadCallBack<View> bitmapLoadCallBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_account_details_layout,
				container, false);
		ViewUtils.inject(this, fragmentView);
		// Schedules message 6 on the base handler at the uptime held in updateTime; what that
		// message does is decided in the base class.
		baseHandler.sendEmptyMessageAtTime(6,
				updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		if (detailID != -1) {
			IEDetailInfoParam detailInfoParam = new IEDetailInfoParam();
			detailInfoParam.setDetail_id(detailID);
			// The reply arrives through onSuccess or onFailure below, since this fragment is
			// passed as the callback.
			requestData("URL_GET_IEDETAIL_INFO", detailInfoParam,
					IEDetailInfoResult.class, this, true, null);
		}
	}

	@Override
	public <T extends BaseResult> void showUI(T t) {
		super.showUI(t);
		IEDetailInfoResult detailInfo = (IEDetailInfoResult) t;

		final IEDetailVO iDetail = detailInfo.getIeDetail();
		// Without lawyer info, both the heading and the card are hidden; otherwise they are made
		// visible again, so a reused view never keeps a stale card.
		if (iDetail.getLawyerInfo() == null) {
			text_lawyerinfo.setVisibility(View.GONE);
			rela_lawyerinfo.setVisibility(View.GONE);
		} else {
			text_lawyerinfo.setVisibility(View.VISIBLE);
			rela_lawyerinfo.setVisibility(View.VISIBLE);
			final LawyerVO lawyerInfo = iDetail.getLawyerInfo();
			initLawyerInfo(lawyerInfo);
			// For lawyer type 1 the toast appears as soon as the entry is rendered, not on tap,
			// and no click listener is set on the card.
			toLawyerHome(lawyerInfo);
		}
		// 103 and 104 are referral rewards
		int type = iDetail.getSource_info();
		// Example: source_info 103 or 104 shows the reward layout; any other value, such as 5,
		// shows the plain layout, and the other layout is hidden.
		if (type != 103
				&& type != 104) {
			layout_jiangli.setVisibility(View.GONE);
			layout_no_jiangli.setVisibility(View.VISIBLE);
			// Type 1 is shown as income and any other type as spending, for example price 50 with
			// type 1 gives "+50元" and with type 2 gives "-50元".
			if (iDetail.getType() == 1) {
				price.setText("+" + iDetail.getPrice() + "元");
			} else {
				price.setText("-" + iDetail.getPrice() + "元");
			}
			type_service.setText(iDetail.getDescribe());
			time.setText(iDetail.getCreate_time());
			// For source_info -3 and -1 the payment step is skipped; for other values initPayType
			// receives the entry's order_info as its type.
			if (iDetail.getSource_info() != -3
					&& iDetail.getSource_info() != -1) {
				initPayType(iDetail, iDetail.getOrder_info());

			}

		} else {
			layout_jiangli.setVisibility(View.VISIBLE);
			layout_no_jiangli.setVisibility(View.GONE);
			if (iDetail.getType() == 1) {
				price_jiangli.setText("+" + iDetail.getPrice() + "元");
			} else {
				price_jiangli.setText("-" + iDetail.getPrice() + "元");
			}
			type_service_jiangli.setText(iDetail.getDescribe());
			time_jiangli.setText(iDetail.getCreate_time());

			// 103 labels the referrer as a plain friend and 104 adds "律师"; referrer_type 1 means a
			// direct friend, anything else an indirect one, for example 104 with type 2 gives
			// "name律师(间接好友)".
			if (iDetail.getSource_info() == 103) {
				if (iDetail.getReferrer_type() == 1) {
					phone_jiangli.setText(iDetail.getReferrer_username()
							+ "(直接好友)");
				} else {
					phone_jiangli.setText(iDetail.getReferrer_username()
							+ "(间接好友)");
				}
			} else {
				if (iDetail.getReferrer_type() == 1) {
					phone_jiangli.setText(iDetail.getReferrer_username()
							+ "律师(直接好友)");
				} else {
					phone_jiangli.setText(iDetail.getReferrer_username()
							+ "律师(间接好友)");
				}
			}

		}

	}

	private void toLawyerHome(final LawyerVO lawyerInfo) {
		if (lawyerInfo.getLawyer_type() == 1) {
			showToast("律师重新认证中");
		} else {
			rela_lawyerinfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Only the user id is copied into a fresh LawyerVO, so LawyerInfoActivity gets
					// just enough to load the profile itself.
					LawyerVO lawyerVO = new LawyerVO();
					lawyerVO.setUser_id(lawyerInfo.getUser_id());
					Bundle bundle = new Bundle();
					bundle.putSerializable("LawyerVO", lawyerVO);
					toOtherActivity(LawyerInfoActivity.class, bundle);
				}

			});
		}
	}

	private void initPayType(IEDetailVO iDetail, int type) {
		if (type == 5) {
			iDetail.getPayment_type();
		}

	}

	private void initLawyerInfo(LawyerVO lawyerVO) {
		// Created on the first render and reused for later ones; the callback needs mContext, so
		// this cannot run before the fragment has a context.
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getBitmapUtils();
			bitmapLoadCallBack = new LawyerBitmapLoadCallBack<View>(mContext);
		}
		lawyername.setText(lawyerVO.getReal_name() + "律师");
		lawyerinfo_start.setCode(lawyerVO.getEvaluate());
		int online = lawyerVO.getOnline();
		if (online == 1) {
			lawyer_online.setVisibility(View.VISIBLE);
		} else {
			lawyer_online.setVisibility(View.GONE);
		}
		bitmapUtils.display(im_head, lawyerVO.getAvatar(), bitmapLoadCallBack);
		lawyer_area.setText(lawyerVO.getProvince() + "."
				+ lawyerVO.getCity());
		lawyer_room.setText(lawyerVO.getOrganization());
		
		// All four slots are hidden first, then filled in list order, so a list of two shows
		// zhuanchang1 and zhuanchang2 and hides the rest. Entries past the fourth fall to the
		// default case and are dropped. A null or empty list leaves the slots as they were.
		if (lawyerVO.getSpecialityList() != null
				&& lawyerVO.getSpecialityList().size() > 0) {
			zhuanchang1.setVisibility(View.GONE);
			zhuanchang2.setVisibility(View.GONE);
			zhuanchang3.setVisibility(View.GONE);
			zhuanchang4.setVisibility(View.GONE);
			for (int i = 0; i < lawyerVO.getSpecialityList().size(); i++) {
				switch (i) {
				case 0:
					zhuanchang1.setText(lawyerVO.getSpecialityList().get(i));
					zhuanchang1.setVisibility(View.VISIBLE);
					break;
				case 1:
					zhuanchang2.setText(lawyerVO.getSpecialityList().get(i));
					zhuanchang2.setVisibility(View.VISIBLE);
					break;
				case 2:
					zhuanchang3.setText(lawyerVO.getSpecialityList().get(i));
					zhuanchang3.setVisibility(View.VISIBLE);
					break;
				case 3:
					zhuanchang4.setText(lawyerVO.getSpecialityList().get(i));
					zhuanchang4.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the fragment. Message 1 expects the result under the "data" key of the message bundle.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				IEDetailInfoResult detailInfo = (IEDetailInfoResult) msg
						.getData().get("data");
				showUI(detailInfo);
				System.out.println();
			}
		};
	};

	@Override
	public void onSuccess(BaseResult baseResult, String otherdata) {
		super.onSuccess(baseResult, otherdata);
		// Passes the reply to the handler as message 1, so showUI runs on the handler's thread
		// rather than the callback's.
		sendHandler(handler, baseResult, 1);

	}

	@Override
	public void onFailure(BaseResult baseResult, String otherdata) {
		super.onFailure(baseResult, otherdata);
		// showToastInThread is used here because this callback is not routed through the handler.
		showToastInThread(baseResult.getStatusCodeInfo());

	}

	/**
	 * Must be called before getData runs, or the fragment keeps -1 and requests nothing.
	 */
	public void setDetailID(int detailID) {
		this.detailID = detailID;
	}

}
