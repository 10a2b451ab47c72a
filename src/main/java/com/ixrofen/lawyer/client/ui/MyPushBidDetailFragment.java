/*
 * Shows one published bid: a header with the publisher, area, content and a price block chosen by
 * bid type, a horizontal row of progress steps, and a paged list of lawyers' competing bids.
 * getData adds the header, builds a case-type map and requests the first page through getBidList,
 * which needs bidVO to be set first. showUI dispatches on the result type: list results fill the
 * header, the steps and the adapter, while payment and bid-update results trigger a refresh.
 * initItem rebuilds the step row and posts the flow status to handler, which marks the steps
 * reached and scrolls the row. Three confirmation dialogs send the choose-lawyer, completion and
 * zero-price order requests, and their replies return through showUI.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.bid.CompetitiveBidListParam;
import com.ixrofen.base.vo.bid.CompetitiveBidListResult;
import com.ixrofen.base.vo.bid.CompetitiveBidVO;
import com.ixrofen.base.vo.bid.UpdateCompetitiveBidParam;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_BALANCEPAY_Controller;
import com.ixrofen.client.controller.URL_GET_BID_LIST_Cotroller;
import com.ixrofen.client.controller.URL_UPDATE_COMPETITIVE_BID_PAYMENT_Controller;
import com.ixrofen.client.javavo.PushBidData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.CollapsibleTextView2;
import com.ixrofen.client.view.ItemView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyPushBidDetailAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class MyPushBidDetailFragment extends AiFabaseFragment {

	@ViewInject(R.id.freeconsultation_item_imageview)
	public RoundedCornerImageView head_img;
	@ViewInject(R.id.user_nickname)
	public TextView name;
	@ViewInject(R.id.time)
	public TextView time;
	@ViewInject(R.id.time_linea)
	public LinearLayout time_linea;
	@ViewInject(R.id.bidinfo_ares)
	public TextView bid_area;
	@ViewInject(R.id.bidinfo_info)
	public CollapsibleTextView2 bid_content;
	@ViewInject(R.id.bid_lawyer_reply_listview)
	private BaseListView listView;
	@ViewInject(R.id.top_text)
	public TextView top_text;
	@ViewInject(R.id.img_butie_lawyer)
	public ImageView img_butie_lawyer;

	/**
	 * Only one of the four price blocks below is shown at a time; initHeadData hides all four and
	 * then shows the block for the bid type.
	 */
	@ViewInject(R.id.putong_layout)
	private LinearLayout putong_layout;
	@ViewInject(R.id.fenxian_layout)
	private LinearLayout fengxian_layout;
	@ViewInject(R.id.zhuanxiang_bid_layout)
	private LinearLayout zhuanxiang_bid_layout;
	@ViewInject(R.id.zhaopin_layout)
	private LinearLayout zhaopin_layout;

	@ViewInject(R.id.putong_bidbaojia_price)
	private TextView putong_bidbaojia_price;
	@ViewInject(R.id.putong_baozheng_price)
	private TextView putong_baozheng_price;

	@ViewInject(R.id.fengxian_baselawyer_price)
	private TextView fengxian_baselawyer_price;
	@ViewInject(R.id.fengxian_houqilawyer_price)
	private TextView fengxian_houqilawyer_price;
	@ViewInject(R.id.fengxian_baozheng_price)
	private TextView fengxian_baozheng_price;

	@ViewInject(R.id.zhuanxiang_price)
	private TextView zhuanxiang_price;
	@ViewInject(R.id.linea_teli)
	private LinearLayout linea_teli;
	@ViewInject(R.id.linea_tongyiprice)
	private LinearLayout linea_tongyiprice;
	
	@ViewInject(R.id.zhuanxiang_teli_price)
	private TextView zhuanxiang_teli_price;
	@ViewInject(R.id.zhaopin_price)
	private TextView zhaopin_price;

	/**
	 * Holds the progress steps inside mLinearlayou; it is hidden in showUI when the viewer
	 * published the bid.
	 */
	@ViewInject(R.id.mHScroll)
	private HorizontalScrollView mHScroll;
	@ViewInject(R.id.mLinearlayou)
	private LinearLayout mLinearlayou;
	/**
	 * Width and height for each step, built in initItemData before any step is added.
	 */
	private LinearLayout.LayoutParams itemParams;
	@ViewInject(R.id.line)
	private View line;

	/**
	 * Inflated apart from the main layout and added as a non-selectable list header in getData.
	 */
	private View headView;

	private URL_GET_BID_LIST_Cotroller controller;
	private URL_BALANCEPAY_Controller balancepay_Controller;

	private BitmapUtils bitmapUtils;
	public BidVO bidVO;
	public PushBidData pushBidData;

	/**
	 * Set through setFlag; nothing in this class reads it.
	 */
	private String flag;
	private URL_UPDATE_COMPETITIVE_BID_PAYMENT_Controller url_UPDATE_COMPETITIVE_BID_PAYMENT_Controller;

	/**
	 * Maps second-level case type ids to their names; built once, in getData, from the default
	 * case type JSON.
	 */
	private HashMap<Integer, String> caseTypeMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both layouts are injected, so fields whose ids sit in the header layout are bound from
		// headView.
		fragmentView = inflater.inflate(R.layout.aifa_bid_deatil_layout,
				container, false);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.aifa_bidinfo_detail_layout2_head_view2, null);
		shouldClear = false;
		ViewUtils.inject(this, fragmentView);
		ViewUtils.inject(this, headView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);

		return fragmentView;
	}

	private MessageVO messageVO;

	@Override
	public void getData() {
		// The header is added here, before showUI first calls setAdapter on the list.
		listView.addHeaderView(headView, null, false);
		// When the screen was opened from a message, that message's id and type are passed to
		// StaticConstant.updateMessagePoint.
		if (messageVO != null)
			StaticConstant.getInstance().updateMessagePoint(
					messageVO.getMessage_id(), messageVO.getMessage_type());
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}
		if (caseTypeResult == null) {
			caseTypeResult = UtilGsonTransform.fromJson(
					AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		// The caseTypeMap == null check lets this run once, so the placeholder with id 0 is
		// inserted into the top-level list only once.
		if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null && caseTypeMap == null) {
			CaseTypeVO caseTypeVO = new CaseTypeVO();
			caseTypeVO.setCase_type_id(0);
			caseTypeVO.setCase_type_name("全部案件");
			caseTypeResult.getCaseTypeVOList().add(0, caseTypeVO);
			caseTypeMap = new HashMap<>();
			List<CaseTypeVO> caseTypeVOList = caseTypeResult.getCaseTypeVOList();
			// Only the children of each top-level entry become keys; top-level entries, including
			// the placeholder, are not mapped. A duplicate child id keeps the last name seen.
			for (int i = 0; i < caseTypeVOList.size(); i++) {
				List<CaseTypeVO> caseTypeVOList2 = caseTypeVOList.get(i).getCaseTypeVOList();
				if (caseTypeVOList2 != null) {
					for (CaseTypeVO typeVO : caseTypeVOList2) {
						caseTypeMap.put(typeVO.getCase_type_id(), typeVO.getCase_type_name());
					}
				}
			}
		}
		if (url_UPDATE_COMPETITIVE_BID_PAYMENT_Controller == null) {
			url_UPDATE_COMPETITIVE_BID_PAYMENT_Controller = new URL_UPDATE_COMPETITIVE_BID_PAYMENT_Controller(
					this);
		}
		// initItemData must run before showUI can call initItem, because initItem uses itemParams.
		initItemData();
		// If bidVO was never set, getBidList only shows a toast and nothing loads.
		getBidList(true);
		super.getData();
	}

	private MyPushBidDetailAdapter adapter;

	/**
	 * Four steps fill the display width; on a 1080-pixel display each step is 270 pixels wide.
	 */
	private void initItemData() {
		mItemWith = diaplayWidth / 4;
		itemParams = new LinearLayout.LayoutParams(mItemWith,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	private int mItemWith;

	/**
	 * 将目标view在水平上居于HorizontalScrollView中心位置
	 * 
	 * @param index
	 */
	public void scrollToCenter(int index) {
		// The step's left edge is its x within mLinearlayou.
		int left = (int) ((ItemView) mLinearlayou.getChildAt(index)).getX();
		// Subtracting half the display and adding half a step puts the step's center in the middle
		// of a display-wide scroll view. With a 1080 display and 270 steps, index 4 has left 1080
		// and off 135 - 540 = -405, so it scrolls to 675 and the step's center at 1215 sits at 540
		// on screen.
		int off = +(mItemWith) / 2 - (diaplayWidth / 2);
		int b = off + left;
		mHScroll.smoothScrollTo(b, 0);

	}

	private CaseTypeResult caseTypeResult;
	/**
	 * Labels of the current steps; handler reads its length to decide how many steps to mark.
	 */
	private String[] textArr;
	/**
	 * Flow status the current step row was built for; starts at 0, so the first list result always
	 * builds the row.
	 */
	private int shownFlowStatus;

	@Override
	public <T extends BaseResult> void showUI(T data) {
		if (data != null) {
			// The subclass results are tested before the plain BaseResult branch, since each of
			// them is also a BaseResult and would otherwise be caught there.
			if (data instanceof CompetitiveBidListResult) {
				CompetitiveBidListResult bidListResult = (CompetitiveBidListResult) data;
				if(bidListResult.getBid() != null){
					bidVO = bidListResult.getBid();
					initHeadData(bidVO);
					// The publisher's own view has no progress row or divider.
					if(bidVO.getUser_id() == StaticConstant.getUserInfoResult().getUserInfo().getUser_id()){
						mHScroll.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
					}else{
						// Steps are rebuilt only when none exist yet or the flow status has
						// changed. Later list results with the same status, such as a load-more,
						// reuse the existing items instead of rebuilding them and posting the
						// status again.
						if (mLinearlayou.getChildCount() == 0
								|| bidVO.getFlow_status() != shownFlowStatus){
							initItem(bidVO);
						}
					}
				}
				// The adapter and its two click listeners are created once; later results reuse
				// them.
				if (adapter == null) {
					adapter = new MyPushBidDetailAdapter(this, mInflater);
					adapter.setBidClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A clicked view with no CompetitiveBidVO tag is ignored.
							if (v.getTag() != null) {
								CompetitiveBidVO temp = (CompetitiveBidVO) v
										.getTag();
								shwoAgreeBidDialog(temp);
							}
						}
					});
					
					adapter.setBidComplateClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
								CompetitiveBidVO temp = (CompetitiveBidVO) v
										.getTag();
								shwoDialog(temp);
						}
					});

				}
				adapter.setBidVO(bidVO);
				listView.setAdapter(adapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						getBidList(true);
					}

					@Override
					public void onLoadMore() {
						getBidList(false);
					}
				});
				// Results are appended to the existing list. A refresh still starts fresh, because
				// getBidList clears the list for page 1, and the other branches set it to null
				// before requesting again.
				if (adapter.getCompetitiveBidList() != null) {
					adapter.getCompetitiveBidList().addAll(
							bidListResult.getCompetitiveBidList());
				} else {
					adapter.setCompetitiveBidList(bidListResult
							.getCompetitiveBidList());
				}

				adapter.notifyDataSetChanged();
				// Load-more is offered only when the count is a nonzero multiple of the page size
				// 20: 40 items enables it, while 0 or 37 disables it, since a short page means the
				// last page was reached.
				if (adapter.getCount() == 0
						|| adapter.getCount() % 20 != 0) {
					listView.setPullLoadEnable(false);

				} else {
					listView.setPullLoadEnable(true);
				}
			} else if (data instanceof ThirdPayResult) {
				// A ThirdPayResult comes from the zero-price order sent in shwoAgreeBidDialog1.
				// The list is reloaded and the next step is broadcast on "push.bid.next", with a
				// step string that depends on whether the bid type is 4.
				getBidList(true);
				Bundle bundle = new Bundle();
				if(bidVO.getBid_type_id() == 4){					
					bundle.putString("step", "招聘同意中标5");
				}else{
					bundle.putString("step", "专项同意中标5");
				}
				
				Intent intent = new Intent("push.bid.next");
				intent.putExtras(bundle);
				getActivity().sendBroadcast(intent);

			} else if (data instanceof BaseResult) {
				// A plain BaseResult with status "success" comes from a bid update. Other status
				// codes are dropped here without a toast.
				if (data.getStatusCode().equals("success")) {
					showToast("定标成功！");
					// Setting the list to null makes the next list result replace it instead of
					// appending.
					adapter.setCompetitiveBidList(null);
					getBidList(true);
				}
			}
		}
		// The pull indicators are stopped for every result, including null data.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(data);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Calls StaticConstant.updateUserRemind each time the fragment pauses.
		StaticConstant.getInstance().updateUserRemind();
	}

	/**
	 * Confirms that the lawyer finished the work, then sends the bid, competitive bid and prepaid
	 * log ids through the payment update controller. Its reply reaches payToLawyerResult or
	 * showUI.
	 */
	protected void shwoDialog(final CompetitiveBidVO competitiveBidVO) {
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView textView = (TextView) window.findViewById(R.id.show_text);
		Button canleBtn = (Button) window.findViewById(R.id.cancle);
		Button sureBtn = (Button) window.findViewById(R.id.ok);
		textView.setText("此操作请确保律师已为您服务完毕，否则您可能蒙受损失。");
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				UpdateCompetitiveBidParam controllParam = new UpdateCompetitiveBidParam();
				controllParam.setBid_id(competitiveBidVO.getBid_id());
				controllParam.setCompetitive_bid_id(competitiveBidVO
						.getCompetitive_bid_id());
				controllParam.setPrepaid_log_id(competitiveBidVO
						.getPrepaid_log_id());
				url_UPDATE_COMPETITIVE_BID_PAYMENT_Controller
						.updateCompetitiveBid(controllParam);
			}
		});
		canleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Confirms the choice of a lawyer, then sends the same three ids through
	 * controller.updateCompetBid.
	 */
	protected void shwoAgreeBidDialog(final CompetitiveBidVO competitiveBidVO) {
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView textView = (TextView) window.findViewById(R.id.show_text);
		Button canleBtn = (Button) window.findViewById(R.id.cancle);
		Button sureBtn = (Button) window.findViewById(R.id.ok);
		textView.setText("您选择该律师后将无法更改，并需要在3天内支付所需律师费，否则委托保证金将支付给中标律师");
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// The controller is created here as well, because getBidList returns before
				// creating it when bidVO is null.
				if (controller == null) {
					controller = new URL_GET_BID_LIST_Cotroller(
							MyPushBidDetailFragment.this);
				}
				UpdateCompetitiveBidParam controllParam = new UpdateCompetitiveBidParam();
				controllParam.setBid_id(competitiveBidVO.getBid_id());
				controllParam.setCompetitive_bid_id(competitiveBidVO
						.getCompetitive_bid_id());
				controllParam.setPrepaid_log_id(competitiveBidVO
						.getPrepaid_log_id());
				controller.updateCompetBid(controllParam);
			}
		});
		canleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	private void initItem(BidVO bidVO) {
		// The step labels come from one dash-separated string resource, chosen by bid type: type 4
		// uses one set, types 1, 3, 5, 6 and 7 another, and every other type the third.
		if(bidVO.getBid_type_id() == 4){
			// The split gives one label per step; handler expects 7 or fewer labels depending on
			// the status it marks.
			textArr = getResources().getString(R.string.push_bid_zhaopin).split("-");	
		}else if(bidVO.getBid_type_id() == 1 ||
				bidVO.getBid_type_id() == 3 || 
				bidVO.getBid_type_id() == 5 ||
				bidVO.getBid_type_id() == 6 || 
				bidVO.getBid_type_id() == 7){
			textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");	
		}else{
			textArr = getResources().getString(R.string.push_bid_zhuanxiang).split("-");	
		}
		
		// The old steps are removed before the new ones are added, so a status change never leaves
		// stale items behind.
		mLinearlayou.removeAllViews();
		for (int i = 0; i < textArr.length; i++) {
			ItemView itemView = new ItemView(mContext);
			// The last step is flagged with setIsEdn(true).
			if (i == textArr.length - 1) {
				itemView.setIsEdn(true);
			}
			itemView.setContent(textArr[i], i);
			mLinearlayou.addView(itemView, i, itemParams);
		}

		int status = bidVO.getFlow_status();
		// Recorded before posting so that showUI can skip the rebuild while the status stays the
		// same.
		shownFlowStatus = status;
		Bundle bundle = new Bundle();
		bundle.putInt("bid_status", status);
		// The status is posted rather than applied here; handler marks the steps when the message
		// is handled.
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * Runs on every list result that carries a bid, so every block is hidden first to clear the
	 * one shown for an earlier type.
	 */
	private void initHeadData(BidVO vo) {
		bitmapUtils.display(head_img, vo.getAvatar());
		name.setText(vo.getNickname());
		bid_area.setText(vo.getProvince() + " " + vo.getCity());
		bid_content.setDesc(vo.getContent());
		putong_layout.setVisibility(View.GONE);
		fengxian_layout.setVisibility(View.GONE);
		zhuanxiang_bid_layout.setVisibility(View.GONE);
		zhaopin_layout.setVisibility(View.GONE);
		// Types 1, 5, 6 and 7 show a deposit and a price range. Type 3 gets its own block,
		// although initItem gives it the same step labels.
		if(vo.getBid_type_id() == 1 ||
				vo.getBid_type_id() == 5 ||
				vo.getBid_type_id() == 6 ||
				vo.getBid_type_id() == 7){			
			putong_layout.setVisibility(View.VISIBLE);
			putong_baozheng_price.setText("¥" + vo.getDeposit());
			putong_bidbaojia_price.setText("¥" + vo.getLow_price() + "-" + vo.getHigh_price());
		}else if(vo.getBid_type_id() == 4){
			zhaopin_layout.setVisibility(View.VISIBLE);
			// The salary range is shown with the 万元 unit after each bound.
			zhaopin_price.setText("¥" + vo.getLow_salary() + "万元-" + vo.getHigh_salary() + "万元");
		}else if(vo.getBid_type_id() == 3){
			fengxian_layout.setVisibility(View.VISIBLE);
			fengxian_baselawyer_price.setText("¥" + vo.getLow_price() + "-" + vo.getHigh_price());
			// The later fee is shown as a percentage of the amount recovered, taken from
			// getSubjoin_price_ratio.
			fengxian_houqilawyer_price.setText("回款金额的" + vo.getSubjoin_price_ratio() + "%");
			fengxian_baozheng_price.setText("¥" + vo.getDeposit());
		}else if(vo.getBid_type_id() != 10 && vo.getBid_type_id() != 11){
			zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
			linea_tongyiprice.setVisibility(View.VISIBLE);
			linea_teli.setVisibility(View.GONE);
			zhuanxiang_price.setText("¥" + vo.getHigh_price());
		}else{
			zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
			linea_tongyiprice.setVisibility(View.GONE);
			linea_teli.setVisibility(View.VISIBLE);
			zhuanxiang_teli_price.setText("¥" + vo.getHigh_price());
		}
	}

	/**
	 * Requests one page of 20 competing bids for bidVO; the reply arrives as a
	 * CompetitiveBidListResult in showUI.
	 */
	private void getBidList(boolean isRefresh) {
		if (bidVO == null) {
			showToast("无效数据");
			return;
		}
		if (controller == null) {
			controller = new URL_GET_BID_LIST_Cotroller(this);
		}
		CompetitiveBidListParam listParam = new CompetitiveBidListParam();
		listParam.setPage_size(20);

		int page = 1;
		// The next page follows from the items already loaded: 40 items gives ceil(2.0) + 1 = 3,
		// and 20 items gives page 2.
		if (!isRefresh && adapter != null) {
			page = (int) Math
					.ceil(adapter.getCount() * 1.0 / 20.0) + 1;
		}
		// A page-1 request clears the shown items at once, so the reply in showUI replaces them
		// instead of being appended.
		if (page == 1 && adapter != null && adapter.getCompetitiveBidList() != null
				&& adapter.getCount() > 0) {
			adapter.getCompetitiveBidList().clear();
			adapter.notifyDataSetChanged();
		}
 
		listParam.setPage(page);

		listParam.setBid_id(bidVO.getBid_id());
		controller.getCompetiBidList(listParam);

	}

	/**
	 * Public entry for choosing a lawyer on a bid that goes through a payment order instead of
	 * updateCompetBid.
	 */
	public void zhuanXiangBid(final CompetitiveBidVO competitiveBidVO) {
		shwoAgreeBidDialog1(competitiveBidVO);
	}

	private void shwoAgreeBidDialog1(final CompetitiveBidVO competitiveBidVO) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView show_text = (TextView) window.findViewById(R.id.show_text);
		Button btn_canle = (Button) window.findViewById(R.id.cancle);
		Button btn_sure = (Button) window.findViewById(R.id.ok);
		btn_sure.setText("是");
		btn_canle.setText("否");
		show_text.setText("选择该律师中标后将无法与其他律师继续沟通，是否继续？");
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(balancepay_Controller == null){
					balancepay_Controller = new URL_BALANCEPAY_Controller(MyPushBidDetailFragment.this);
				}
				// The order is sent with price 0.0 and order_info 4, and carries the bid type from
				// bidVO together with the chosen lawyer's id.
				ThirdPayParam temp = new ThirdPayParam();
				temp.setPrice(0.0);
				temp.setOrder_info(4);
				temp.setBid_id(competitiveBidVO.getBid_id());
				temp.setBid_type_id(bidVO.getBid_type_id());
				temp.setCompetitive_bid_id(competitiveBidVO.getCompetitive_bid_id());
				temp.setLaywer_id(competitiveBidVO.getLawyer_id());
				balancepay_Controller.getBalanceOrder(temp);
			}
		});
		btn_canle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onSuccess(BaseResult result, String requestUrl) {
		super.onSuccess(result, requestUrl);
		// Passes the result to sendHandler with handler and code 1.
		sendHandler(handler, result, 1);
	}

	@Override
	public void onFailure(BaseResult result, String requestUrl) {
		super.onFailure(result, requestUrl);
		// Shows the failed result's status text.
		showToastInThread(result.getStatusCodeInfo());
	}

	// Marks the progress steps reached for the bid's flow status
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Each status marks a prefix of the steps. Status 1 marks 4 and centers step 3. Status
			// 4 marks 6. Status 5 marks 6 of 7 labels, or 5 of a shorter set and centers step 4.
			// Status 6 marks all 7, or 6 of a shorter set. Every status not listed marks nothing.
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				int status = bundle.getInt("bid_status");
				switch (status) {
				case 5:
					int len = textArr.length;
					if (len == 7) {
						for (int i = 0; i < 6; i++) {
							((ItemView) mLinearlayou.getChildAt(i))
									.setShowView(true);
						}
						// Scrolling to the right end keeps the last marked step in view when it
						// lies beyond the first four.
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					} else {

						for (int i = 0; i < 5; i++) {
							((ItemView) mLinearlayou.getChildAt(i))
									.setShowView(true);
						}
						scrollToCenter(4);

					}
					break;
				case 4:
					for (int i = 0; i < 6; i++) {
						((ItemView) mLinearlayou.getChildAt(i))
								.setShowView(true);
					}
					mHScroll.fullScroll(View.FOCUS_RIGHT);
					break;
				case 6:

					int len1 = textArr.length;
					if (len1 == 7) {
						for (int i = 0; i < 7; i++) {
							((ItemView) mLinearlayou.getChildAt(i))
									.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					} else {

						for (int i = 0; i < 6; i++) {
							((ItemView) mLinearlayou.getChildAt(i))
									.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					}
					break;
				case 1:
					for (int i = 0; i < 4; i++) {
						((ItemView) mLinearlayou.getChildAt(i))
								.setShowView(true);
					}
					scrollToCenter(3);
					break;
				default:
					break;
				}
			}else if(msg.what == 2){
				Bundle bundle = msg.getData();
				BaseResult baseResult = (BaseResult) bundle.getSerializable("data");
				showToast(baseResult.getStatusCodeInfo());
				getBidList(true);
			}
		};
	};
	public void bidInfoFragment(PushBidData pushBidData1) {
		this.pushBidData = pushBidData1;
	}

	/**
	 * Android needs a public no-argument constructor to recreate a fragment after its state is
	 * restored.
	 */
	public MyPushBidDetailFragment() {

	}

	private MyPushBidDetailActivity MyPushBidDetailActivity;
	public MyPushBidDetailFragment(MyPushBidDetailActivity myPushOrderDetailActivity) {
		this.MyPushBidDetailActivity = myPushOrderDetailActivity;
	}

	/**
	 * Any BaseResult completes the payment step. For bid types other than 1, 3, 4, 5, 6 and 7 it
	 * also broadcasts the next step, and in all cases it shows the status text and reloads the
	 * list from page 1. bidVO and adapter must both be set.
	 */
	public void payToLawyerResult(Object data) {
		if (data != null && data instanceof BaseResult) {
			if(bidVO.getBid_type_id()!= 1 && bidVO.getBid_type_id()!= 3 && bidVO.getBid_type_id() != 4 
					&& bidVO.getBid_type_id()!= 5 && bidVO.getBid_type_id()!= 6
					&& bidVO.getBid_type_id()!= 7){
				Bundle bundle = new Bundle();
				bundle.putString("step", "专项委托完成6");
				Intent intent = new Intent("push.bid.next");
				intent.putExtras(bundle);
				getActivity().sendBroadcast(intent);
			}
			showToast(((BaseResult) data).getStatusCodeInfo());
			adapter.setCompetitiveBidList(null);
			getBidList(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 reloads the list.
		if(requestCode == 1){
			getBidList(true);
		}
	}

	public BidVO getBidVO() {
		return bidVO;
	}

	/**
	 * Must be called before getData, since getBidList needs the bid id.
	 */
	public void setBidVO(BidVO bidVO) {
		this.bidVO = bidVO;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
}
