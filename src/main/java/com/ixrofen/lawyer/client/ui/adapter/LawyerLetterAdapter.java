/*
 * Binds a list of letter orders to rows of a ListView for a lawyer, showing each order's avatar,
 * name, price, time, description, a new-push dot and a status label with an action button. The
 * status text and button depend on the order's flow_path, read differently by two modes chosen
 * through setType. In the mode other than 1, orders still waiting to be taken get a running
 * countdown built from the list passed to setTimeList. These timers are kept per status TextView
 * so they can be cancelled when a row is reused or when clearAllTimer runs. Button taps go to
 * listeners the caller supplies, and row taps open the letter detail screen.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.letter.LetterVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilCountDown;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateDetailActivity;
import com.ixrofen.lawyer.client.ui.LetterDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class LawyerLetterAdapter extends BaseAdapter {

	/**
	 * Rows to show. getCount treats null as zero rows, but getItem and getView read it directly,
	 * so it must be set before the list asks for any position.
	 */
	private List<LetterVO> letterList;

	private AiFabaseFragment fabaseFragment;

	private LayoutInflater inflater;

	private BitmapUtils bitmapUtils;

	private ItemClickListener itemClickListener;

	private LawyerVO lawyerVO;

	private Spannable span;

	/**
	 * Running countdowns keyed by the status TextView they were given. A recycled row keeps its
	 * holder and so the same TextView, which lets getView find and cancel the timer left from the
	 * row's previous letter.
	 */
	private HashMap<TextView,UtilCountDown> countDownArrayMap;

	/**
	 * Reset to 0 at the start of each getView and then set from the global push counts for that
	 * row's letter.
	 */
	private int numWithConsultId;

	/**
	 * Mode flag. 1 selects the branch that shows final states (flow_path 4, 5 and 7); any other
	 * value selects the branch with countdowns and take-order or finish buttons.
	 */
	private int type;

	// 倒計時
	private ArrayList<LetterVO> timeList;

	private CaseTypeResult caseTypeResult;

	private List<CaseTypeVO> caseTypeVOList;

	private String case_type_name;

	private View.OnClickListener receiveOrderClick;

	private View.OnClickListener serviceFinishClick;

	private String meetTime;

	public int itemPosition;

	/**
	 * Needs the fragment's context to build the inflater and Glide requests, and keeps the
	 * fragment for resources, login checks and starting activities.
	 */
	public LawyerLetterAdapter(AiFabaseFragment fabaseFragment){
		this.fabaseFragment = fabaseFragment;
		inflater = LayoutInflater.from(fabaseFragment.mContext);
		AiFaApplication.getInstance();
		bitmapUtils = AiFaApplication.getBitmapUtils();
		itemClickListener = new ItemClickListener();
		lawyerVO = new LawyerVO();
		countDownArrayMap = new HashMap<>();
		// The field is still null at this point, so the default case-type JSON constant from
		// AppData is always parsed here and its list is kept.
		if (caseTypeResult == null) {
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		caseTypeVOList = caseTypeResult.getCaseTypeVOList();
	}

	public List<LetterVO> getLetterList() {
		return letterList;
	}

	public void setLetterList(List<LetterVO> letterList) {
		this.letterList = letterList;
	}
	@Override
	public int getCount() {
		return letterList == null ? 0 : letterList.size();
	}

	@Override
	public Object getItem(int position) {
		return letterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		numWithConsultId = 0;
		View itemView;
		LawyerViewHold lawyerViewHold;
		// Standard ListView reuse: a new row is inflated and its holder filled by xUtils injection
		// and stored as the view tag, while a recycled row returns its stored holder.
		if (convertView == null) {
			itemView = inflater.inflate(R.layout.item_lawyer_service_writ_layout, null);
			lawyerViewHold = new LawyerViewHold();
			ViewUtils.inject(lawyerViewHold, itemView);
			itemView.setTag(lawyerViewHold);
		} else {
			itemView = convertView;
			lawyerViewHold = (LawyerViewHold) convertView.getTag();
		}

		final LetterVO letterVO = letterList.get(position);
		// Glide loads the avatar, first center-cropping it and then applying the circle transform.
		Glide.with(fabaseFragment.mContext)
				.load(letterVO.getAvatar())
				.transform(new BitmapTransformation[]{new CenterCrop(fabaseFragment.mContext),new GlideCircleTransform(fabaseFragment.mContext)})
				.into(lawyerViewHold.lawyerImage);
		lawyerViewHold.lawyerName.setText(letterVO.getNickname());
		lawyerViewHold.tv_price.setText(" " + TextViewUtil.formatPrice(letterVO.getPrice()));
		lawyerViewHold.messagetime.setText(letterVO.getCreate_time());
		lawyerViewHold.tvDesc.setText(letterVO.getUser_describe());

		// 获取新推送数量
		numWithConsultId = UtilGlobalData.getInstance().getNewTenderNumLetterId(letterVO.getLetter_id());
		// Any positive count of new pushes for this letter id shows the dot. Zero or a negative
		// count hides it, which also clears a dot left from a recycled row.
		if (numWithConsultId > 0) {
			lawyerViewHold.message_pot.setVisibility(View.VISIBLE);
		} else {
			lawyerViewHold.message_pot.setVisibility(View.GONE);
		}

		int flow_path = letterVO.getFlow_path();
		if (type == 1) {
			// The button is hidden and the status color reset to blue before the switch, so a
			// recycled row does not keep the visible button from case 5 or the red color from case
			// 7.
			lawyerViewHold.tv_bt_2.setVisibility(View.GONE);
			lawyerViewHold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
			switch (flow_path) {
				case 4:
					lawyerViewHold.tv_state.setText("已完成");
					break;
				case 5:
					lawyerViewHold.tv_state.setText("已评价");
					lawyerViewHold.tv_bt_2.setVisibility(View.VISIBLE);
					lawyerViewHold.tv_bt_2.setText("查看评价");
					lawyerViewHold.tv_bt_2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Opens the evaluation screen only when the fragment reports a
							// logged-in user, passing the order's prepaid_log_id.
							if (fabaseFragment.isLoging()) {
								Bundle bundle = new Bundle();
								bundle.putInt("prepaid_log_id", letterVO.getPrepaid_log_id());
								fabaseFragment.toOtherActivity(LawyerEvaluateDetailActivity.class, bundle);
							}
						}
					});
					break;
				case 7:
					lawyerViewHold.tv_state.setText("已退款");
					lawyerViewHold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.red));
					break;
				default:
					break;
			}
			// The letter and position are stored under separate tag ids, so they do not replace
			// the holder stored with setTag(Object).
			itemView.setTag(R.id.tag_first, letterVO);
			itemView.setTag(R.id.tag_position, position);
			itemView.setOnClickListener(itemClickListener);
		} else {
			// Cancels the countdown started for the letter this row showed before, so the old
			// timer stops before the row is bound to a new one.
			UtilCountDown util = countDownArrayMap.get(lawyerViewHold.tv_state);
			if (util != null) {
				util.cancel();
			}
			// Restores the blue outlined button and the arrow, because case 3 grays the button and
			// case 1 hides the arrow on rows that may be reused.
			lawyerViewHold.tv_bt_2.setVisibility(View.VISIBLE);
			lawyerViewHold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_blue);
			lawyerViewHold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
			lawyerViewHold.ivNoteJiantou.setVisibility(View.VISIBLE);
			switch (flow_path) {
				case 1://待抢单
					// No time left means the order is shown as timed out, with a button that uses
					// the same receive-order listener as a live order.
					if (letterVO.getSurplus_receive_time() <= 0) {
						lawyerViewHold.tv_state.setText("已超时");
						lawyerViewHold.tv_bt_2.setText("继续接单");
						lawyerViewHold.tv_bt_2.setTag(R.id.tag_1, position);
						lawyerViewHold.tv_bt_2.setTag(R.id.tag_2, letterVO);
						lawyerViewHold.tv_bt_2.setOnClickListener(receiveOrderClick);
					} else {
						// The countdown length comes from the timeList entry with the same
						// letter_id, not from this row's own object. If several entries match,
						// each starts a timer but the map keeps only the last. If none match, no
						// timer starts.
						for (int i = 0; i < timeList.size(); i++) {
							if (timeList.get(i).getLetter_id() == letterVO.getLetter_id()) {
								// The remaining value is multiplied by 1000 and ticks every 1000,
								// so a remaining value of 90 gives 90000 with 90 ticks. The timer
								// also gets the status view, the position and the button.
								UtilCountDown timer = new UtilCountDown(timeList.get(i).getSurplus_receive_time() * 1000, 1000, lawyerViewHold.tv_state, position, lawyerViewHold.tv_bt_2);
								timer.start();
								countDownArrayMap.put(lawyerViewHold.tv_state, timer);
							}
						}
						lawyerViewHold.tv_bt_2.setText("接单");
						lawyerViewHold.tv_bt_2.setTag(R.id.tag_1, position);
						lawyerViewHold.tv_bt_2.setTag(R.id.tag_2, letterVO);
						lawyerViewHold.tv_bt_2.setOnClickListener(receiveOrderClick);
					}
					// Orders waiting to be taken never show the detail arrow, whichever sub-case
					// applied.
					lawyerViewHold.ivNoteJiantou.setVisibility(View.INVISIBLE);
					break;
				case 2:
					lawyerViewHold.tv_state.setText("待服务");
					lawyerViewHold.tv_bt_2.setText("服务完成");
					lawyerViewHold.tv_bt_2.setTag(R.id.tag_1, position);
					lawyerViewHold.tv_bt_2.setTag(R.id.tag_2, letterVO);
					lawyerViewHold.tv_bt_2.setOnClickListener(serviceFinishClick);
					lawyerViewHold.ivNoteJiantou.setVisibility(View.VISIBLE);
					break;
				case 3:
					lawyerViewHold.tv_state.setText("待用户确认服务");
					lawyerViewHold.tv_bt_2.setText("服务完成");
					lawyerViewHold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_gray);
					lawyerViewHold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.main_text_gray9));
					// Clears any listener left from a recycled row, so the grayed button does
					// nothing when tapped.
					lawyerViewHold.tv_bt_2.setOnClickListener(null);
					break;
				// An order already in the timeout state gets the same timed-out label and continue
				// button as case 1 when its time has run out.
				case 6:
					lawyerViewHold.tv_state.setText("已超时");
					lawyerViewHold.tv_bt_2.setText("继续接单");
					lawyerViewHold.tv_bt_2.setTag(R.id.tag_1, position);
					lawyerViewHold.tv_bt_2.setTag(R.id.tag_2, letterVO);
					lawyerViewHold.tv_bt_2.setOnClickListener(receiveOrderClick);
					break;
				default:
					break;
			}
			itemView.setTag(R.id.tag_first, letterVO);
			itemView.setTag(R.id.tag_position, position);
			itemView.setOnClickListener(itemClickListener);
		}

			return itemView;
	}

	/**
	 * A single instance is shared by every row. It reads the letter stored under tag_first and
	 * opens the detail activity for a result with request code 1. Views without that tag are
	 * ignored.
	 */
	private class ItemClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			LetterVO letterVO = (LetterVO) view.getTag(R.id.tag_first);
			if (letterVO!=null) {
				Bundle bundle=new Bundle();
				bundle.putSerializable("letterVO",letterVO);
				fabaseFragment.toOtherActivityForResult(LetterDetailActivity.class, bundle,1);
			}
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setReceiveOrderClick(View.OnClickListener receiveOrderClick) {
		this.receiveOrderClick = receiveOrderClick;
	}

	/**
	 * Supplies the remaining-time source used in case 1 of the non-1 mode. getView iterates it
	 * directly there.
	 */
	public void setTimeList(ArrayList<LetterVO> timeList) {
		this.timeList =timeList;
	}

	public void setServiceFinishClick(View.OnClickListener serviceFinishClick) {
		this.serviceFinishClick = serviceFinishClick;
	}

	/**
	 * Cancels every stored timer but leaves the entries in the map.
	 */
	public void clearAllTimer(){
		Collection<UtilCountDown> collection=countDownArrayMap.values();
		if(collection!=null&&collection.size()>0){
			for (UtilCountDown util:collection) {
				util.cancel();
			}
		}
	}

	public class LawyerViewHold
	{
		@ViewInject(R.id.iv_avatar)
		private ImageView lawyerImage;

		@ViewInject(R.id.tv_name)
		private TextView lawyerName;

		@ViewInject(R.id.iv_pot)
		private ImageView message_pot;// 提示数据！

		@ViewInject(R.id.tv_type)
		private TextView messagetime;

		@ViewInject(R.id.tv_desc)
		private TextView tvDesc;

		@ViewInject(R.id.tv_price)
		private TextView tv_price;

		@ViewInject(R.id.tv_state)
		public TextView tv_state;

		@ViewInject(R.id.tv_bt_2)
		private TextView tv_bt_2;

		@ViewInject(R.id.iv_note_jiantou)
		private ImageView ivNoteJiantou;

	}
}
