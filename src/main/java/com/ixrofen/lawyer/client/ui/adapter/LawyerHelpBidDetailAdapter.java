/*
 * Binds the competing bids on one bid to rows that show the avatar, name, scheme, region, price or
 * salary range, a pay-reminder button, a chat button and an unread dot. getView reads the bid
 * passed to setBidVO, so setBidVO must be called before rows are drawn. Each getView call also
 * redraws the host fragment's countdown and status banner from that bid's flow status. A chat tap
 * logs into the chat service if needed and then opens the chat screen with the bid details. A
 * remind tap sends a request through the fragment, which also takes the result.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.ixrofen.lawyer.client.ui.LawyerHelpBidDetailFragment;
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

public class LawyerHelpBidDetailAdapter extends BaseAdapter {
	private LawyerHelpBidDetailFragment aiFabaseFragment;
	private LayoutInflater inflater;
	private List<CompetitiveBidVO> competitiveBidList;
	private View.OnClickListener agreeBidClickListener;
	private BitmapUtils bitmapUtils;
	private ToChatListener chatClickListener;
	private RemindPayListener payListener;
	private BidVO bidVO;
	/**
	 * Replaced with a new list on every getView call, so each row's chat button keeps its own
	 * [competitive bid id, bid] pair instead of sharing one.
	 */
	private ArrayList<Object> arrayList;
	/**
	 * When this is "nobid", the banner is hidden in flow status 3.
	 */
	private String flag;

	public LawyerHelpBidDetailAdapter(LawyerHelpBidDetailFragment aiFabaseFragment, LayoutInflater inflater) {
		this.aiFabaseFragment = aiFabaseFragment;
		this.inflater = inflater;
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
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
		// A null or empty list both give zero rows.
		if (null == competitiveBidList || competitiveBidList.size() == 0)
			return 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewhold viewhold = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.aifa_consultationuserinfo_new_item_layout2, null);
			viewhold = new Viewhold();
			ViewUtils.inject(viewhold, convertView);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// The unread dot is hidden first and decided again at the end, so a recycled row never
		// keeps another row's dot.
		viewhold.pot_new_chat.setVisibility(View.INVISIBLE);

		CompetitiveBidVO vo = competitiveBidList.get(position);
		bitmapUtils.display(viewhold.imageView, vo.getAvatar());
		viewhold.name.setText(vo.getReal_name());
		viewhold.content.setText(vo.getScheme());

		// 区域
		if ("全部".equals(bidVO.getCity())) {
			viewhold.bidinfo_ares.setText(vo.getProvince());
		} else {
			viewhold.bidinfo_ares.setText(vo.getProvince());
			viewhold.bidinfo_ares.append("-");
			viewhold.bidinfo_ares.append(vo.getCity());
		}

		// 投标价格
		if (aiFabaseFragment.bidVO != null) {
			if (aiFabaseFragment.bidVO.getUser_category() == 2) {
				if (aiFabaseFragment.bidVO.getPrice_type() == 1) {
					viewhold.mybidprice.setText("竞标价格:\u00A5 " + vo.getPrice());
				} else {
					viewhold.mybidprice.setVisibility(View.INVISIBLE);
				}
			} else {
				if (aiFabaseFragment.bidVO.getBid_type_id() == 4) {
					viewhold.mybidprice.setText("期望年薪: " + vo.getLow_salary() + "万元" + "-" + vo.getHigh_salary() + "万元");

				} else {
					viewhold.mybidprice.setText("竞标价格:\u00A5 " + vo.getPrice());
				}
			}
		}

		// 提醒支付
		if (vo.getOrder_status() == 1) {
			viewhold.remind_pay.setVisibility(View.VISIBLE);
			if (vo.getRemind_status() == 1) {
				viewhold.remind_pay.setBackgroundResource(R.drawable.cir_biankuang_blue);
				viewhold.remind_pay.setTextColor(aiFabaseFragment.getResources().getColor(R.color.blue));
				viewhold.remind_pay.setTag(R.id.tag_first, vo);
				viewhold.remind_pay.setOnClickListener(payListener);
			} else {
				viewhold.remind_pay.setBackgroundResource(R.drawable.cir_biankuang_gray);
				viewhold.remind_pay.setTextColor(aiFabaseFragment.getResources().getColor(R.color.separate_line));
				viewhold.remind_pay.setOnClickListener(null);
			}
		} else {
			viewhold.remind_pay.setVisibility(View.GONE);
		}

		// 委托意向
		arrayList = new ArrayList<Object>();
		if (vo.getStatus() == 2) {
			viewhold.cainaimage.setVisibility(View.INVISIBLE);
			viewhold.bid_connect.setVisibility(View.INVISIBLE);
		} else if (vo.getStatus() == 1) {
			viewhold.cainaimage.setVisibility(View.VISIBLE);
			viewhold.bid_connect.setVisibility(View.VISIBLE);
			viewhold.bid_connect.setTag(arrayList);
			viewhold.bid_connect.setOnClickListener(chatClickListener);
		} else if (vo.getStatus() == 0) {
			viewhold.cainaimage.setVisibility(View.INVISIBLE);
			viewhold.bid_connect.setVisibility(View.VISIBLE);
			viewhold.bid_connect.setTag(arrayList);
			viewhold.bid_connect.setOnClickListener(chatClickListener);
		}

		// 进度
		int flow_status = bidVO.getFlow_status();
		switch (flow_status) {
			default:
				aiFabaseFragment.time_linea.setVisibility(View.GONE);
				break;
			case 2:// 未支付
				String time = bidVO.getRemind_pay_time();// 倒计时时间
				aiFabaseFragment.time_linea.setVisibility(View.VISIBLE);
				aiFabaseFragment.top_text.setVisibility(View
						.VISIBLE);
				aiFabaseFragment.time
						.setVisibility(View.VISIBLE);
				ToAccountTime(time, aiFabaseFragment.time);
				break;
			case 3:

				aiFabaseFragment.time_linea.setVisibility(View.VISIBLE);
				aiFabaseFragment.top_text.setVisibility(View.GONE);
				aiFabaseFragment.time
						.setVisibility(View.VISIBLE);

				aiFabaseFragment.time
						.setText("由于委托人未按时支付委托律师费，此委托已终结，委托保证金已转入您的余额");
				if (!StrUtil.isEmpty(flag) && "nobid".equals(flag)) {
					aiFabaseFragment.time_linea.setVisibility(View.GONE);
				}

				break;
			case 4:// 成功
				aiFabaseFragment.time_linea.setVisibility(View.VISIBLE);
				aiFabaseFragment.top_text.setVisibility(View.GONE);
				aiFabaseFragment.time
						.setVisibility(View.VISIBLE);
				if (aiFabaseFragment.bidVO.getUser_category() == 2) {
					aiFabaseFragment.time.setText("竞标成功！您需要跟进完成服务，待委托企业确认服务完成后，律师费将转入到您的账户。");
				} else {
					aiFabaseFragment.time.setText("用户已支付律师费，为保障委托人的权益，委托人需要在服务完成后“确认完成”，律师费才能转入您的余额");
				}
				break;
		}
		// This is the same list object already tagged on the chat button, so filling it here is
		// what the click later sees. The order must stay as it is: index 0 is the Integer id and
		// index 1 is the BidVO, which is how toChat reads them.
		arrayList.clear();
		arrayList.add(vo.getCompetitive_bid_id());
		arrayList.add(bidVO);
		// The unread count is looked up by both the competitive bid id and the bid id.
		if (UtilGlobalData.getInstance().getNewCompetitiveMessageNumWithCompetitiveId(vo.getCompetitive_bid_id(), bidVO.getBid_id()) > 0) {
			viewhold.pot_new_chat.setVisibility(View.VISIBLE);
		} else {
			viewhold.pot_new_chat.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Writes the time left as hours:minutes:00. For example, a deadline 2h30m ahead gives
	 * 9,000,000 ms, so hour is 2 and minute is 30, giving "2:30:00". Minutes are not zero-padded,
	 * so 5 gives "2:5:00". On a parse failure the trace is printed and the text is left as it was.
	 */
	private void ToAccountTime(String str, TextView time) {

		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The current time is formatted and then parsed back, which drops the milliseconds so
			// both dates have whole-second precision.
			String startTime1 = formatter.format(new Date());

			Date startTime = formatter.parse(startTime1);
			Date endTime = formatter.parse(str);

			long times = (endTime.getTime() - startTime.getTime());
			long hour = times / (60 * 60 * 1000);
			int minute = (int) times % (60 * 60 * 1000) / 1000 / 60;

			time.setText(hour + ":" + minute + ":00");

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void setBidVO(BidVO bidVO) {
		this.bidVO = bidVO;
	}

	private class Viewhold {
		@ViewInject(R.id.consultationuserinfo_item_iamge)
		private RoundedCornerImageView imageView;
		@ViewInject(R.id.consultationuserinfo_item_name)
		private TextView name;
		@ViewInject(R.id.bidinfo_ares)
		private TextView bidinfo_ares;
		@ViewInject(R.id.mybidprice)
		private TextView mybidprice;
		@ViewInject(R.id.consultationuserinfo_item_content)
		private TextView content;
		@ViewInject(R.id.consultationuserinfo_item_cainaimage)
		private ImageView cainaimage;
		@ViewInject(R.id.remind_pay)
		private TextView remind_pay;
		@ViewInject(R.id.bid_connect)
		private RelativeLayout bid_connect;
		@ViewInject(R.id.pot_new_chat)
		private ImageView pot_new_chat;
	}

	private class ToChatListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// If the button has no tag, the click is ignored.
			ArrayList<Object> objects = (ArrayList<Object>) v.getTag();
			if (objects == null)
				return;
			if (EMChat.getInstance().isLoggedIn()) {
				toChat(objects);
			} else {

				loginIM(objects);
			}

		}

		/**
		 * The call stops silently unless there is a logged-in user with a positive id, a phone
		 * number and a chat username. The phone number is used as the password. On success, the
		 * credentials are stored, groups and conversations are loaded, and the chat screen opens.
		 * Errors and progress are only printed.
		 */
		private void loginIM(final ArrayList<Object> objects) {
			if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null || StaticConstant.getUserInfoResult().getUserInfo().getUser_id() <= 0)
				return;
			String phone = StaticConstant.getUserInfoResult().getUserInfo().getPhone();
			final String im_username = StaticConstant.getUserInfoResult().getUserInfo().getIm_username();// 环信账号
			if (null == im_username || null == phone)
				return;
			final String finalPhone = phone;
			EMChatManager.getInstance().login(im_username, finalPhone, new EMCallBack() {
				// 回调
				@Override
				public void onSuccess() {

					AiFaApplication.getInstance().setUserName(im_username);
					AiFaApplication.getInstance().setPassword(finalPhone);

					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					toChat(objects);

				}

				@Override
				public void onProgress(int progress, String status) {
					System.err.println(status);
				}

				@Override
				public void onError(int code,
						final String message) {
					System.err.println(message);
				}
			});
		}

		/**
		 * The chat peer id is "aifa" followed by the bid owner's user id. Request code 1 sends the
		 * chat screen's result back to the fragment's own result handler.
		 */
		private void toChat(ArrayList<Object> objects) {
			int competitive_bid_id = (Integer) objects.get(0);
			BidVO bidVO = (BidVO) objects.get(1);
			Intent intent = new Intent(aiFabaseFragment.getActivity(), AiFaChatActivity2.class);
			intent.putExtra("userName", bidVO.getNickname());
			intent.putExtra("userAvatar", bidVO.getAvatar());
			intent.putExtra("user_id", "aifa" + bidVO.getUser_id());// 环信的id
			intent.putExtra("bid_id", bidVO.getBid_id());
			intent.putExtra("type", 13);
			intent.putExtra("flow_status", bidVO.getFlow_status());
			intent.putExtra("competitive_bid_id", competitive_bid_id);

			aiFabaseFragment.startActivityForResult(intent, 1);
		}
	}

	// 竞标提醒支付
	private class RemindPayListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The CompetitiveBidVO comes from the tag set when the button was made clickable. The
			// fragment is passed as the callback, so it receives the reminder response.
			CompetitiveBidVO vo = (CompetitiveBidVO) v.getTag(R.id.tag_first);
			RemindBidParam param = new RemindBidParam();
			param.setBid_id(vo.getBid_id());
			param.setCompetitive_bid_id(vo.getCompetitive_bid_id());
			aiFabaseFragment.requestData("URL_REMIND_PAY_BID", param, BaseResult.class, aiFabaseFragment, true, null);

		}

	}

	/**
	 * This is read only by the flow status 3 banner, so it must be set before the rows are drawn.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

}
