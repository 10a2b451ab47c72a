/*
 * Shows one letter to the lawyer and lets the lawyer accept it or mark the service complete.
 * getData requests the letter info by id, taken either from the passed LetterVO or, for a push
 * message, from letterId. onSuccess routes each request tag to handler, which replaces letterVO
 * and redraws through initData. An accepted letter is moved to flow path 2 locally, while a
 * completed one is fetched again. The setters must run before onCreateView, because that method
 * calls getData.
 */
package com.ixrofen.lawyer.client.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.letter.LetterInfoParam;
import com.ixrofen.base.vo.letter.LetterInfoResult;
import com.ixrofen.base.vo.letter.LetterVO;
import com.ixrofen.base.vo.letter.UpdateLetterParam;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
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

/***
 * 只详情 操作控制
 */
public class LetterDetailFragment extends AiFabaseFragment {

	@ViewInject(R.id.tv_user_name)
	private TextView user_name;
	@ViewInject(R.id.xuqiu)
	private TextView xuqiu;
	@ViewInject(R.id.user_phone)
	private TextView user_phone;
	@ViewInject(R.id.tv_button)
	private TextView tv_button;
	@ViewInject(R.id.top_state)
	private TextView top_state;
	@ViewInject(R.id.rl_bottom)
	private RelativeLayout rl_bottom;
	@ViewInject(R.id.iv_call_phone)
	private ImageView iv_call_phone;
	private LetterVO letterVO;
	private int letterId;
	private MessageVO messageVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_writ_detail_layout,
				container, false);
		ViewUtils.inject(this, fragmentView);
		// getData runs as soon as the view exists. If both letterVO and messageVO are null, no
		// request is sent and the views stay empty.
		getData();
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		if (letterVO != null) {
			LetterInfoParam param = new LetterInfoParam();
			param.setLetter_id(letterVO.getLetter_id());
			requestData("URL_GET_LETTER_INFO", param,
					LetterInfoResult.class, this, true, null);
		} else if (messageVO != null) {
			//收到推送消息的处理
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
			LetterInfoParam param = new LetterInfoParam();
			param.setLetter_id(letterId);
			requestData("URL_GET_LETTER_INFO", param,
					LetterInfoResult.class, this, true, null);
		}
	}

	private void initData() {
		if (letterVO != null) {
			// sendUpdateRemind receives the letter id and the code 27 every time initData runs
			// with a letter, including the redraws after each response.
			StaticConstant.getInstance().sendUpdateRemind(letterVO.getLetter_id(), 27);
			user_name.setText(letterVO.getNickname());
			xuqiu.setText(letterVO.getUser_describe());
			// Only flow paths 2 and 3 show the full number and the call icon. Any other path keeps
			// the first three characters and appends eight asterisks, so 13812345678 becomes
			// 138********.
			if (letterVO.getFlow_path() == 2 || letterVO.getFlow_path() == 3) {
				iv_call_phone.setVisibility(View.VISIBLE);
				user_phone.setText(letterVO.getUser_phone());
			} else {
				iv_call_phone.setVisibility(View.GONE);
				String phone = letterVO.getUser_phone().substring(0, 3);
				phone += "********";
				user_phone.setText(phone);
			}
			// The bottom bar appears only for paths 1 and 2. On path 1 it reads 继续接单 once
			// surplus_receive_time is zero or below, and 接单 otherwise. On path 2 it reads 服务完成.
			if (letterVO.getFlow_path() == 1
					|| letterVO.getFlow_path() == 2) {
				rl_bottom.setVisibility(View.VISIBLE);
				if (letterVO.getFlow_path() == 1) {//待律师接单
					if (letterVO.getSurplus_receive_time() <= 0) {//已经超时
						tv_button.setText("继续接单");
					} else {
						tv_button.setText("接单");
					}
				} else {
					tv_button.setText("服务完成");
				}
			} else {
				rl_bottom.setVisibility(View.GONE);
			}
			if (letterVO.getFlow_path() == 3) {//已完成
				top_state.setVisibility(View.VISIBLE);
				ToAccountTime();
			} else {
				top_state.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Writes the time left until account_time into top_state. The current time is formatted and
	 * re-parsed with the same pattern, so both dates drop milliseconds. The difference is clamped
	 * at 0 and truncated to whole hours. For example, 50 h 40 min gives 2天2小时, and 20 h gives
	 * 20小时. If account_time cannot be parsed, the label keeps its earlier text.
	 */
	private void ToAccountTime() {
		try {
			SimpleDateFormat simpleFormatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String startTime = simpleFormatter.format(new Date());
			String endTime = letterVO.getAccount_time();
			Date beginDate = simpleFormatter.parse(startTime);
			Date endDate = simpleFormatter.parse(endTime);
			long diff = Math.max(0, endDate.getTime() - beginDate.getTime());
			long hoursTime = diff / (60 * 60 * 1000);
			long day = hoursTime / 24;
			if (day > 0) {
				long hours = hoursTime % 24;
				top_state.setText(day + "天" + hours+"小时后将自动确认并支付");
			} else {
				top_state.setText(hoursTime + "小时后将自动确认并支付");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies request results on this handler's looper. what 2 follows a successful accept, what 3
	 * a successful completion, and what 1 a letter-info response.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {
				// After an accept, the path is set to 2 without a new fetch, so initData unmasks
				// the phone and relabels the bar 服务完成. The broadcast is skipped when the fragment
				// has no activity.
				letterVO.setFlow_path(2);
				initData();
				if (getActivity() != null) {
					getActivity().sendBroadcast(new Intent("UpdateTabPot"));
				}
			} else if (msg.what == 3) {
				getData();
			} else if (msg.what == 1) {
				// A null result or a null letter leaves the previous letterVO and the view
				// unchanged.
				LetterInfoResult result = (LetterInfoResult) msg.getData()
						.getSerializable("data");
				if (result != null && result.getLetter() != null) {
					letterVO = result.getLetter();
					initData();
				}
			}
		}
	};

	@OnClick({ R.id.tv_button })
	private void tv_button(View v) {
		if (letterVO.getFlow_path() == 1) {
			reciveOrderDialog(letterVO);
		} else if (letterVO.getFlow_path() == 2) {
			serviceCompleteDialog(letterVO);
		}
	}

	@OnClick({ R.id.iv_call_phone })
	private void iv_call_phone(View v) {
		// The dial Intent is built only when getCallPermission returns true. The request code 1
		// passed here is the one onRequestPermissionsResult handles.
		if (AppUtil.getCallPermission(this,
				Manifest.permission.CALL_PHONE, 1)) {
			String phone=letterVO.getUser_phone();
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}

	/**
	 * The accept request is sent from cancleOnclick; ensureOnclick and middleOnclick do nothing.
	 * lawyer_affirm is copied unchanged from the letter, and success comes back under the tag
	 * URL_UPDATE_LAWYER_AFFIRM_LETTER.
	 */
	private void reciveOrderDialog(final LetterVO letterVO) {
		final MyDialog dialog = new MyDialog(mContext) {

			@Override
			public void middleOnclick() {
			}

			@Override
			public void initData(TextView leftText, TextView message,
					TextView rightText, TextView button) {
				leftText.setText("请确保您已为用户完成服务，是否确认？");
				button.setText("确定");
				message.setText("取消");
			}

			@Override
			public void ensureOnclick() {
			}

			@Override
			public void cancleOnclick() {
				UpdateLetterParam param = new UpdateLetterParam();
				param.setLetter_id(letterVO.getLetter_id());
				param.setLawyer_affirm(letterVO.getLawyer_affirm());
				requestData("URL_UPDATE_LAWYER_AFFIRM_LETTER",
						param, BaseResult.class, LetterDetailFragment.this,
						true, null);
			}
		};
		dialog.showDialog(true, 2);
	}

	/**
	 * The completion request is sent from cancleOnclick with the letter's prepaid_log_id and
	 * order_info 17. Success comes back as URL_LAWYER_AFFIRM_PREPAID, and the handler then fetches
	 * the letter again.
	 */
	private void serviceCompleteDialog(final LetterVO letterVO) {
		final MyDialog dialog = new MyDialog(mContext) {

			@Override
			public void middleOnclick() {
			}

			@Override
			public void initData(TextView leftText, TextView message,
					TextView rightText, TextView button) {
				leftText.setText("请确保您已为用户完成服务，是否确认？");
				message.setText("取消");
				button.setText("确定");
			}

			@Override
			public void ensureOnclick() {
			}

			@Override
			public void cancleOnclick() {
				AffirmPrepaidParam param = new AffirmPrepaidParam();
				param.setOrder_info(17);
				param.setPrepaid_log_id(letterVO.getPrepaid_log_id());
				requestData("URL_LAWYER_AFFIRM_PREPAID", param,
						BaseResult.class, LetterDetailFragment.this, true, null);
			}
		};
		dialog.showDialog(true, 2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// The toast shows only when the first result is a denial; an empty result array shows
			// nothing. The super call still runs for every request code.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(mContext, "拒绝权限将无法拨打电话，请允许申请的权限",
						Toast.LENGTH_SHORT).show();
			}
		}
			break;
		default:
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onSuccess(BaseResult result, String requestTag) {
		super.onSuccess(result, requestTag);
		if ("URL_UPDATE_LAWYER_AFFIRM_LETTER".equals(requestTag)) {
			sendHandler(handler, result, 2);
		} else if ("URL_LAWYER_AFFIRM_PREPAID"
				.equals(requestTag)) {
			sendHandler(handler, result, 3);
		} else if ("URL_GET_LETTER_INFO".equals(requestTag)) {
			 sendHandler(handler, result, 1);
		}
	}

	@Override
	public void onFailure(BaseResult result, String requestTag) {
		super.onFailure(result, requestTag);
		// A failure only shows the server's status text, and only when that text is non-empty. The
		// displayed letter stays as it was.
		if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
			showToastInThread(result.getStatusCodeInfo());
		}
	}
	
	public void setLetterVO(LetterVO letterVO) {
		this.letterVO = letterVO;
	}

	public void setMessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}

	public void setLetterId(int letterId) {
		this.letterId = letterId;
	}

}
