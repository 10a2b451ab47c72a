/*
 * Renders the rows of lawyers bidding on one bid, together with payment-stage banners on the host
 * fragment. The host must call setBidVO before any row is drawn, because getView reads bidVO
 * without a null check; setFlag is optional. Each row shows avatar, name, scheme, area and price,
 * plus a "remind pay" button and a chat entry. Clicking the chat entry goes through
 * ToChatListener, which logs into the IM service first if needed and then opens the chat screen.
 * Clicking "remind pay" goes through RemindPayListener and showDialog, which sends the remind
 * request through the fragment.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.bid.CompetitiveBidVO;
import com.ixrofen.base.vo.bid.RemindBidParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.UserBidInfoNewFragment;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 竞标律师列表adapter
 * </pre>
 * 
 */
public class UserbidInfoNewAdapter extends BaseAdapter {
	private List<CompetitiveBidVO> competitiveBidList;
	private LayoutInflater inflater;
	private UserBidInfoNewFragment aiFabaseFragment;
	private ToChatListener chatClickListener;
	private BitmapUtils bitmapUtils;
	private View.OnClickListener agreeBidClickListener;
	/**
	 * The bid that every row belongs to; it supplies the city check, the flow status and the chat
	 * extras.
	 */
	private BidVO bidVO;
	private RemindPayListener payListener;
	/**
	 * Only the value "nobid" is checked, and it hides the time banner when the entrusted bid has
	 * ended.
	 */
	private String flag;

	public UserbidInfoNewAdapter(UserBidInfoNewFragment aiFabaseFragment,
			LayoutInflater inflater) {
		this.aiFabaseFragment = aiFabaseFragment;
		this.inflater = inflater;
		this.bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		chatClickListener = new ToChatListener();
		payListener = new RemindPayListener();
		arrayList = new ArrayList<Object>();
	}

	public List<CompetitiveBidVO> getCompetitiveBidList() {
		return competitiveBidList;
	}

	public void setCompetitiveBidList(List<CompetitiveBidVO> competitiveBidList) {
		this.competitiveBidList = competitiveBidList;
	}

	@Override
	public int getCount() {
		if (competitiveBidList == null || competitiveBidList.size() == 0) {
			return 0;
		}
		return competitiveBidList.size();
	}

	@Override
	public Object getItem(int position) {
		return competitiveBidList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewhold vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.aifa_consultationuserinfo_new_item_layout2, null);
			vh = new Viewhold();
			ViewUtils.inject(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (Viewhold) convertView.getTag();
		}
		// Hidden first, then set again from the unread count at the end, so a recycled row never
		// keeps an old dot.
		vh.pot_new_chat.setVisibility(View.INVISIBLE);
		final CompetitiveBidVO competitiveBidVO = competitiveBidList
				.get(position);
		bitmapUtils.display(vh.imageView, competitiveBidVO.getAvatar());
		vh.name.setText(competitiveBidVO.getReal_name());
		vh.content.setText(competitiveBidVO.getScheme());
		// When the bid's city is "全部", only the bidder's province is shown; otherwise it is shown
		// as "province-city".
		if ("全部".equals(bidVO.getCity())) {
			vh.bidinfo_ares.setText(competitiveBidVO.getProvince());
		} else {
			vh.bidinfo_ares.setText(competitiveBidVO.getProvince());
			vh.bidinfo_ares.append("-");
			vh.bidinfo_ares.append(competitiveBidVO.getCity());
		}
		// Price text depends on the fragment's bid. For user_category 2, the price is shown only
		// when price_type is 1, and the field is hidden otherwise. For other categories,
		// bid_type_id 4 shows a salary range in units of ten thousand yuan, such as "期望年薪:
		// 20万元-30万元", and any other type shows the bid price.
		if (aiFabaseFragment.bidVO != null) {
			if (aiFabaseFragment.bidVO.getUser_category() == 2) {
				if (aiFabaseFragment.bidVO.getPrice_type() == 1) {
					vh.mybidprice.setText("竞标价格:¥ " + competitiveBidVO.getPrice());
				}else {
					vh.mybidprice.setVisibility(View.INVISIBLE);
				}
			} else {
				if (aiFabaseFragment.bidVO.getBid_type_id() == 4) {
					vh.mybidprice.setText("期望年薪: "
							+ competitiveBidVO.getLow_salary() + "万元"+ "-"
							+ competitiveBidVO.getHigh_salary() + "万元");
				} else {
					vh.mybidprice.setText("竞标价格:¥ " + competitiveBidVO.getPrice());
				}
			}
		}
		// The remind button appears only when order_status is 1. With remind_status 1 it is blue,
		// clickable and tagged with the bidder under tag_first, where RemindPayListener reads it.
		// Otherwise it is greyed out and its listener is removed, so a recycled row cannot fire a
		// stale reminder.
		if (competitiveBidVO.getOrder_status() == 1) {
			vh.remind_pay.setVisibility(View.VISIBLE);
			if (competitiveBidVO.getRemind_status() == 1) {// 可提醒
				vh.remind_pay.setBackgroundResource(R.drawable.cir_biankuang_blue);
				vh.remind_pay.setTextColor(aiFabaseFragment.getResources().getColor(R.color.blue));
				vh.remind_pay.setTag(R.id.tag_first, competitiveBidVO);
				vh.remind_pay.setOnClickListener(payListener);
			} else {
				vh.remind_pay.setBackgroundResource(R.drawable.cir_biankuang_gray);
				vh.remind_pay.setTextColor(aiFabaseFragment.getResources().getColor(R.color.separate_line));
				vh.remind_pay.setOnClickListener(null);
			}
		}else {
			vh.remind_pay.setVisibility(View.GONE);
		}
		// Element order matters: ToChatListener.toChat reads index 0 as the CompetitiveBidVO and
		// index 1 as the BidVO.
		final ArrayList<Object> rowTag = new ArrayList<Object>();
		rowTag.add(competitiveBidVO);
		rowTag.add(bidVO);
		// Status 2 hides both the adopted mark and the chat entry. Status 1 shows both. Status 0
		// shows only the chat entry. Any other status leaves both views unchanged.
		if (competitiveBidVO.getStatus() == 2) {
			vh.cainaimage.setVisibility(View.INVISIBLE);
			vh.bid_connect.setVisibility(View.INVISIBLE);
		} else if (competitiveBidVO.getStatus() == 1) {
			vh.cainaimage.setVisibility(View.VISIBLE);
			vh.bid_connect.setVisibility(View.VISIBLE);
			vh.bid_connect.setTag(rowTag);
			vh.bid_connect.setOnClickListener(chatClickListener);
		} else if (competitiveBidVO.getStatus() == 0) {
			vh.cainaimage.setVisibility(View.INVISIBLE);
			vh.bid_connect.setVisibility(View.VISIBLE);
			vh.bid_connect.setTag(rowTag);
			vh.bid_connect.setOnClickListener(chatClickListener);
		}
		// Each row rewrites the same banner views on the fragment. Because the result depends only
		// on bidVO and flag, every row writes the same state.
		switch (bidVO.getFlow_status()) {
		case 4:// 用户已支付
			aiFabaseFragment.time_linea.setVisibility(View.VISIBLE);
			aiFabaseFragment.top_text.setVisibility(View.GONE);
			aiFabaseFragment.time.setVisibility(View.VISIBLE);
			aiFabaseFragment.time
					.setText("用户已支付律师费，为保障委托人的权益，委托人需要在服务完成后“确认完成”，律师费才能转入您的余额");
			break;
			
		case 3:// 委托已终结
			aiFabaseFragment.time_linea.setVisibility(View.VISIBLE);
			aiFabaseFragment.top_text.setVisibility(View.GONE);
			aiFabaseFragment.time.setVisibility(View.VISIBLE);
			aiFabaseFragment.time.setText("由于委托人未按时支付委托律师费，此委托已终结，委托保证金已转入您的余额");
			if (!StrUtil.isEmpty(flag) && "nobid".equals(flag)) {
				aiFabaseFragment.time_linea.setVisibility(View.GONE);
			}
			break;
			
		// For the pending-payment stage, the banner shows the remaining time until
		// remind_pay_time, formatted by ToAccountTime.
		case 2:// 待支付
			final String remind_pay_time = bidVO.getRemind_pay_time();
			aiFabaseFragment.time_linea.setVisibility(View.VISIBLE);
			aiFabaseFragment.top_text.setVisibility(View.VISIBLE);
			aiFabaseFragment.time.setVisibility(View.VISIBLE);
			ToAccountTime(remind_pay_time, aiFabaseFragment.time);
			break;
		default:
			aiFabaseFragment.time_linea.setVisibility(View.GONE);
			break;
			
		}
		arrayList.clear();
		arrayList.add(competitiveBidVO);
		arrayList.add(bidVO);
		// The unread count is looked up per pair of competitive-bid id and bid id, and any
		// positive count shows the new-message dot.
		int newCompetitiveMessageNumWithCompetitiveId = UtilGlobalData
				.getInstance().getNewCompetitiveMessageNumWithCompetitiveId(
						competitiveBidVO.getCompetitive_bid_id(),
						bidVO.getBid_id());
		if (newCompetitiveMessageNumWithCompetitiveId > 0) {
			vh.pot_new_chat.setVisibility(View.VISIBLE);
		} else {
			vh.pot_new_chat.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private ArrayList<Object> arrayList;

	/**
	 * Opens the chat for the row's bidder. If the IM client is not logged in, it logs in first and
	 * opens the chat only on success. A missing tag does nothing.
	 */
	private class ToChatListener implements View.OnClickListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {

			ArrayList<Object> arrayList2 = (ArrayList<Object>) v.getTag();
			if (arrayList2 != null) {
				if (EMChat.getInstance().isLoggedIn()) {
					toChat(arrayList2);
				} else {
					loginIM(arrayList2);
				}
			}
		}

		/**
		 * Login runs only when global user info exists with a positive user id and both
		 * im_username and phone are non-null; the phone is used as the password. On success the
		 * credentials are stored on the application and groups and conversations are loaded before
		 * the chat opens. Errors are only printed, so the chat does not open.
		 */
		private void loginIM(final ArrayList<Object> arrayList) {
			if (StaticConstant.getUserInfoResult() != null
					&& StaticConstant.getUserInfoResult().getUserInfo()
							.getUser_id() > 0) {
				final String phone = StaticConstant.getUserInfoResult()
						.getUserInfo().getPhone();
				final String im_username = StaticConstant.getUserInfoResult()
						.getUserInfo().getIm_username();
				if (im_username != null && phone != null) {
					EMChatManager.getInstance().login(im_username, phone,
							new EMCallBack() {

								@Override
								public void onSuccess() {
									AiFaApplication.getInstance().setUserName(
											im_username);
									AiFaApplication.getInstance().setPassword(
											phone);
									EMGroupManager.getInstance()
											.loadAllGroups();
									EMChatManager.getInstance()
											.loadAllConversations();
									System.err.println("环信登录成功后调用toChat(arrayList);");
									toChat(arrayList);
								}

								@Override
								public void onProgress(int progress,
										String status) {
									System.err.println(status);
								}

								@Override
								public void onError(int code, String message) {
									System.err.println(message);
								}

							});
				} else {
					System.err.println("im_username:" + im_username + " phone:"
							+ phone);
				}

			}

		}

		private void toChat(ArrayList<Object> arrayList) {
			System.err.println("toChat");
			CompetitiveBidVO competitiveBidVO = (CompetitiveBidVO) arrayList
					.get(0);
			BidVO bidVOA = (BidVO) arrayList.get(1);
			Intent intent = new Intent(aiFabaseFragment.getActivity(),
					AiFaChatActivity2.class);
			intent.putExtra("userName", bidVOA.getNickname());
			intent.putExtra("userPhone", bidVOA.getPhone());
			intent.putExtra("userAvatar", bidVOA.getAvatar());
			// The peer id is the bid owner's user id prefixed with "aifa", e.g. user 57 becomes
			// "aifa57".
			intent.putExtra("user_id", "aifa"
					+ bidVOA.getUser_id());
			intent.putExtra("bid_id", bidVOA.getBid_id());
			intent.putExtra("type", 13);
			intent.putExtra("flow_status",
					bidVOA.getFlow_status());
			intent.putExtra("competitive_bid_id",
					competitiveBidVO.getCompetitive_bid_id());
			// Started from the fragment with request code 1, so the result returns to the
			// fragment's onActivityResult.
			aiFabaseFragment.startActivityForResult(intent, 1);
		}

		

	}

	private class Viewhold {

		@ViewInject(R.id.pot_new_chat)
		private ImageView pot_new_chat;

		// 用来显示竞标律师头像
		@ViewInject(R.id.consultationuserinfo_item_iamge)
		private RoundedCornerImageView imageView;
		// 用来显示竞标律师真实名称
		@ViewInject(R.id.consultationuserinfo_item_name)
		private TextView name;
		// 用来显示竞标方案
		@ViewInject(R.id.consultationuserinfo_item_content)
		private TextView content;
		// 用来显示采纳标识
		@ViewInject(R.id.consultationuserinfo_item_cainaimage)
		private ImageView cainaimage;

		@ViewInject(R.id.bid_connect)
		private RelativeLayout bid_connect;

		@ViewInject(R.id.bidinfo_ares)
		private TextView bidinfo_ares;

		@ViewInject(R.id.mybidprice)
		private TextView mybidprice;

		@ViewInject(R.id.remind_pay)
		private TextView remind_pay;// 提醒付款
	}

	/**
	 * Confirmation dialog for a payment reminder. The content view is set after show() because the
	 * dialog window's content is replaced. Confirming dismisses the dialog and posts the bid id
	 * and competitive-bid id under "URL_REMIND_PAY_BID", with the fragment as the result receiver.
	 * Cancelling only dismisses.
	 */
	private void showDialog(final CompetitiveBidVO tag) {

		final AlertDialog dialog = new AlertDialog.Builder(
				aiFabaseFragment.mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView showText = (TextView) window.findViewById(R.id.show_text);
		Button cancle = (Button) window.findViewById(R.id.cancle);
		Button ok = (Button) window.findViewById(R.id.ok);
		cancle.setText("取消");
		ok.setText("确认");
		showText.setText("请确保您已完成委托工作，是否确认提醒？");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				final RemindBidParam remindPayBid = new RemindBidParam();
				remindPayBid.setBid_id(tag.getBid_id());
				remindPayBid.setCompetitive_bid_id(tag.getCompetitive_bid_id());
				aiFabaseFragment.requestData("URL_REMIND_PAY_BID",
						remindPayBid, BaseResult.class, aiFabaseFragment, true, null);

			}
		});

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Reads the bidder that getView stored under tag_first; that tag is set only on clickable,
	 * remind-enabled rows.
	 */
	private class RemindPayListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final CompetitiveBidVO tag = (CompetitiveBidVO) v
					.getTag(R.id.tag_first);
			showDialog(tag);
		}

	}

	/**
	 * Writes the gap from now to remind_pay_time as "H:M:00". The current time is formatted and
	 * reparsed so both dates lose milliseconds. Whole hours come from dividing by 3,600,000 ms,
	 * and the remainder gives minutes. For example, a 2h30m gap is 9,000,000 ms, so 2 hours plus
	 * 1,800,000 ms, which is 30 minutes, gives "2:30:00". A past time yields negative numbers. On
	 * a ParseException the text is left unchanged.
	 */
	private void ToAccountTime(String remind_pay_time, TextView tv) {
		Date curDate = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String format = formatter.format(new Date());
			curDate = formatter.parse(format);
			Date parse = formatter.parse(remind_pay_time);
			long between = (parse.getTime() - curDate.getTime());
			long days = between / (1000 * 3600);
			long minutes = (between % (1000 * 3600));
			tv.setText(days + ":" + ((int) minutes) / 1000 / 60 + ":00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	public void setBidVO(BidVO bidVO) {
		this.bidVO = bidVO;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
