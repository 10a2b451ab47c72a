/*
 * Shows one bid's detail screen: a header with the poster, area, text and a price block chosen by
 * user category and bid type, a horizontal strip of flow steps, and a paged list of replies from
 * the current user only. getData builds the case-type map, sizes the strip items and requests page
 * 1. showUI receives each list page, fills the header, builds the strip once and appends the
 * filtered rows to the adapter. Awarding a reply opens a confirm dialog and sends a zero-price
 * balance-pay order, whose success reaches onSuccess, then handler message 2, then a refresh.
 * bidVO must be set through setBidVO before getData runs, or no list request is made.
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
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_BALANCEPAY_Controller;
import com.ixrofen.client.controller.URL_GET_BID_LIST_Cotroller;
import com.ixrofen.client.javavo.PushBidData;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.CollapsibleTextView2;
import com.ixrofen.client.view.ItemView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.client.view.dialog.BidCompanyTipsDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerHelpBidDetailAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞标详情
 */
public class LawyerHelpBidDetailFragment extends AiFabaseFragment {
	public LawyerHelpBidDetailFragment() {
	}

	/**
	 * Keeps the hosting activity; the no-argument constructor leaves this reference null.
	 */
	public LawyerHelpBidDetailFragment(PushBidActivity pushBidActivity) {
		this.pushBidActivity = pushBidActivity;
	}

	private PushBidActivity pushBidActivity;
	@ViewInject(R.id.mHScroll)
	private HorizontalScrollView mHScroll;
	@ViewInject(R.id.mLinearlayou)
	private LinearLayout mLinearlayou;
	private LinearLayout.LayoutParams itemParams;
	private URL_GET_BID_LIST_Cotroller controller;
	/**
	 * Flow-step labels built in initItem; the handler's status 5 and 6 cases branch on its length,
	 * so it must be filled before message 1 is handled.
	 */
	private String[] textArr;
	@ViewInject(R.id.bid_lawyer_reply_listview)
	private BaseListView listView;
	@ViewInject(R.id.fengxian_baozheng_price)
	private TextView fengxian_baozheng_price;
	// 风险
	@ViewInject(R.id.fengxian_baselawyer_price)
	private TextView fengxian_baselawyer_price;
	@ViewInject(R.id.fengxian_houqilawyer_price)
	private TextView fengxian_houqilawyer_price;
	@ViewInject(R.id.fenxian_layout)
	private LinearLayout fengxian_layout;
	// 普通
	@ViewInject(R.id.putong_baozheng_price)
	private TextView putong_baozheng_price;
	@ViewInject(R.id.putong_bidbaojia_price)
	private TextView putong_bidbaojia_price;
	@ViewInject(R.id.putong_layout)
	private LinearLayout putong_layout;
	// 招聘
	@ViewInject(R.id.zhaopin_price)
	private TextView zhaopin_price;
	@ViewInject(R.id.zhaopin_layout)
	private LinearLayout zhaopin_layout;
	// 电话定标
	@ViewInject(R.id.zhuanxiang_teli_price)
	private TextView zhuanxiang_teli_price;
	@ViewInject(R.id.linea_tongyiprice)
	private LinearLayout linea_tongyiprice;
	@ViewInject(R.id.linea_teli)
	private LinearLayout linea_teli;
	// 专项
	@ViewInject(R.id.zhuanxiang_price)
	private TextView zhuanxiang_price;
	@ViewInject(R.id.zhuanxiang_bid_layout)
	private LinearLayout zhuanxiang_bid_layout;

	@ViewInject(R.id.company_bid_layout)
	private LinearLayout company_bid_layout;

	@ViewInject(R.id.iv_company)
	private ImageView iv_company;

	@ViewInject(R.id.iv_tips)
	private ImageView iv_tips;

	@ViewInject(R.id.company_biaodi_price)
	private TextView company_biaodi_price;

	@ViewInject(R.id.company_lawyer_price)
	private TextView company_lawyer_price;

	@ViewInject(R.id.ll_company_biaodi)
	private LinearLayout ll_company_biaodi;

	@ViewInject(R.id.ll_company_lawyer_price)
	private LinearLayout ll_company_lawyer_price;

	@ViewInject(R.id.line)
	private View line;

	/**
	 * Width of one flow-step item, a quarter of the display width, so four steps fill the screen
	 * across.
	 */
	private int mItemWith;
	public BidVO bidVO;
	private LawyerHelpBidDetailAdapter adapter;
	/**
	 * Passed to the adapter only if it is non-empty and only when the adapter is first created in
	 * showUI.
	 */
	private String flag;
	private View headView;
	private MessageVO messageVO;
	@ViewInject(R.id.freeconsultation_item_imageview)
	public RoundedCornerImageView head_img;
	@ViewInject(R.id.user_nickname)
	public TextView name;
	@ViewInject(R.id.bidinfo_ares)
	public TextView bid_area;
	@ViewInject(R.id.bidinfo_info)
	public CollapsibleTextView2 bid_content;
	@ViewInject(R.id.img_butie_lawyer)
	public ImageView img_butie_lawyer;
	@ViewInject(R.id.top_text)
	public TextView top_text;
	@ViewInject(R.id.time)
	public TextView time;
	@ViewInject(R.id.time_linea)
	public LinearLayout time_linea;

	private BitmapUtils bitmapUtils;
	private CaseTypeResult caseTypeResult;
	public PushBidData pushBidData;
	/**
	 * Maps case type ids to names, but only for second-level entries; top-level groups, including
	 * the inserted "全部案件", are not put in it.
	 */
	private HashMap<Integer, String> caseTypeMap;

	private BidCompanyTipsDialog companyTipsDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_bid_deatil_layout, container, false);
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.aifa_bidinfo_detail_layout2_head_view2, null);
		shouldClear = false;
		// Both the fragment layout and the list header are injected, so @ViewInject fields that
		// live in the header view resolve as well.
		ViewUtils.inject(this, fragmentView);
		ViewUtils.inject(this, headView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		// The header is added here, before showUI attaches the adapter, and is marked not
		// selectable.
		listView.addHeaderView(headView, null, false);
		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}

		// The default case-type JSON is parsed only once per fragment instance.
		if (caseTypeResult == null) {
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		// The caseTypeMap == null check lets the synthetic id-0 "全部案件" entry be inserted at the
		// head of the list only once.
		if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null && caseTypeMap == null) {
			CaseTypeVO caseTypeVO = new CaseTypeVO();
			caseTypeVO.setCase_type_id(0);
			caseTypeVO.setCase_type_name("全部案件");
			caseTypeResult.getCaseTypeVOList().add(0, caseTypeVO);
			caseTypeMap = new HashMap<Integer, String>();
			List<CaseTypeVO> list = caseTypeResult.getCaseTypeVOList();
			for (int i = 0; i < list.size(); i++) {
				List<CaseTypeVO> list2 = list.get(i).getCaseTypeVOList();
				if (list2 != null) {
					for (CaseTypeVO c : list2) {
						caseTypeMap.put(c.getCase_type_id(), c.getCase_type_name());
					}
				}
			}
		}
		// Item sizes must exist before getBidList, because the reply may lead initItem to add
		// strip items with itemParams.
		initItemData();
		getBidList(true);
		super.getData();
	}

	/**
	 * 计算流程每项的宽度与布局参数
	 */
	private void initItemData() {
		mItemWith = diaplayWidth / 4;
		itemParams = new LinearLayout.LayoutParams(mItemWith, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 将view移动到中心位置可见
	 */
	public void scrollToCenter(int position) {

		// Example: with a 1080-pixel display, items are 270 wide; index 3 at x 810 gives 810 + 135
		// - 540 = 405, which puts that item's middle at screen centre. HorizontalScrollView clamps
		// the target, so negative values for early items stop at the start.
		int itemLeft = (int) mLinearlayou.getChildAt(position).getX();
		int w = (itemLeft + mItemWith / 2) - (diaplayWidth / 2);
		mHScroll.smoothScrollTo(w, 0);
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		// Two kinds of result arrive here: a page of replies, or any other success result, which
		// is taken as the award confirmation.
		if (result != null && result instanceof CompetitiveBidListResult) {
			StaticConstant.getInstance().updateUserRemind();
			CompetitiveBidListResult listResult = (CompetitiveBidListResult) result;
			if (listResult.getBid() != null) {
				bidVO = listResult.getBid();
				initHeadData(bidVO);
				// The poster of the bid sees no flow strip; for anyone else the strip is built
				// only while it is still empty, so refreshes and load-more pages do not rebuild
				// it.
				if (bidVO.getUser_id() == StaticConstant.getUserInfoResult().getUserInfo().getUser_id()) {
					mHScroll.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				} else {
					if (mLinearlayou.getChildCount() == 0) {
						initItem(bidVO);
					}
				}

			}

			// The adapter and pull listeners are created on the first list result only; later
			// pages reuse them.
			if (adapter == null) {
				adapter = new LawyerHelpBidDetailAdapter(this, mInflater);
				adapter.setBidVO(bidVO);
				if (!StrUtil.isEmpty(flag)) {
					adapter.setFlag(flag);
				}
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
			}
			// Only replies whose lawyer id equals the current user's id are kept for display.
			List<CompetitiveBidVO> competitiveBidList = new ArrayList<CompetitiveBidVO>();
			for (CompetitiveBidVO vo : listResult.getCompetitiveBidList()) {
				if (vo.getLawyer_id() == StaticConstant.getUserInfoResult().getUserInfo().getUser_id()) {
					competitiveBidList.add(vo);
				}
			}
			// Rows are appended; a refresh still replaces them because getBidList clears the list
			// before it asks for page 1.
			if (adapter.getCompetitiveBidList() != null) {
				adapter.getCompetitiveBidList().addAll(competitiveBidList);
			} else {
				adapter.setCompetitiveBidList(competitiveBidList);
			}
			adapter.notifyDataSetChanged();
			if (adapter.getCount() == 0) {
				listView.setPullLoadEnable(false);
			} else {
				// Pull-to-load stays on only while the last reply filled a whole page of 20 rows.
				if (listResult.getCompetitiveBidList().size() == 20) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
			}
		} else if (result != null && result instanceof BaseResult && result.getStatusCode().equals("success")) {
			showToast("定标成功！");
			// Status 1 is set on the local copy and handed to the adapter before the list is
			// reloaded from page 1.
			bidVO.setStatus(1);
			adapter.setBidVO(bidVO);
			getBidList(true);
		}
		// Both loading indicators are stopped for every result, including results of neither kind.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(result);
	}

	private void initItem(BidVO bidVO) {
		// The bid type chooses the flow labels: 4 is recruitment, 1/3/5/6/7 are the regular/risk
		// group, 18 is company, and every other type uses the dedicated flow. Labels are split on
		// "-".
		int bid_type_id = bidVO.getBid_type_id();
		if (bid_type_id == 4) {
			textArr = getResources().getString(R.string.push_bid_zhaopin).split("-");
		} else if (bid_type_id == 1 || bid_type_id == 3 || bid_type_id == 5 || bid_type_id == 6 || bid_type_id == 7) {
			textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
		} else if (bid_type_id == 18) {
			textArr = getResources().getString(R.string.push_bid_company).split("-");
		} else {
			textArr = getResources().getString(R.string.push_bid_zhuanxiang).split("-");
		}
		// Each label becomes one ItemView of width mItemWith; the last one is flagged as the end
		// of the flow.
		mLinearlayou.removeAllViews();
		for (int i = 0; i < textArr.length; i++) {
			ItemView itemView = new ItemView(mContext);
			if (i == textArr.length - 1) {
				itemView.setIsEdn(true);
			}
			itemView.setContent(textArr[i], i);
			mLinearlayou.addView(itemView, i, itemParams);
		}
		// The flow status is posted to the handler instead of being applied here, so step marking
		// and scrolling run in a later message on the handler's thread, after showUI has finished.
		int bid_status = bidVO.getFlow_status();
		Bundle b = new Bundle();
		b.putInt("bid_status", bid_status);
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private void initHeadData(BidVO bidVO) {
		bitmapUtils.display(head_img, bidVO.getAvatar());
		name.setText(bidVO.getNickname());
		bid_area.setText(bidVO.getProvince() + " " + bidVO.getCity());
		bid_content.setDesc(bidVO.getContent());
		// All five price blocks are hidden first so that exactly one block, at most, shows for the
		// current bid.
		putong_layout.setVisibility(View.GONE);
		fengxian_layout.setVisibility(View.GONE);
		zhuanxiang_bid_layout.setVisibility(View.GONE);
		zhaopin_layout.setVisibility(View.GONE);
		company_bid_layout.setVisibility(View.GONE);
		// Company posters (category 2) get the company block whatever the bid type. Price type 1
		// shows only the fee range; type 2 shows the target amount and the share of recovered
		// money with an approximate fee; type 3 leaves both rows as the layout left them.
		if (bidVO.getUser_category() == 2) {
			iv_company.setVisibility(View.VISIBLE);
			company_bid_layout.setVisibility(View.VISIBLE);
			iv_tips.setVisibility(View.VISIBLE);
			if (bidVO.getPrice_type() == 1) {// 期望律师费
				ll_company_lawyer_price.setVisibility(View.VISIBLE);
				ll_company_biaodi.setVisibility(View.GONE);

				// Example: low price 3000 and high price 5000 display as "¥3000-5000".
				company_lawyer_price.setText("¥" + bidVO.getLow_price() + "-" + bidVO.getHigh_price());

			} else if (bidVO.getPrice_type() == 2) {// 回款比例
				ll_company_lawyer_price.setVisibility(View.VISIBLE);
				ll_company_biaodi.setVisibility(View.VISIBLE);
				company_biaodi_price.setText("¥" + bidVO.getCase_price_str());

				company_lawyer_price.setText("回款金额的" + bidVO.getSubjoin_price_ratio() + "%(约¥" + bidVO.getLawyer_fee() + ")");

			} else if (bidVO.getPrice_type() == 3) {// 无

			}
		} else {
			// For other posters, types 1/5/6/7 use the regular block, 4 shows a salary range in
			// 万元, 3 shows the risk block with deposit and share of recovered money, 10 and 11 show
			// the phone-award row, and every other type shows the single unified price.
			int bid_type_id = bidVO.getBid_type_id();
			if (bid_type_id == 1 || bid_type_id == 5 || bid_type_id == 6 || bid_type_id == 7) {
				putong_layout.setVisibility(View.VISIBLE);
				putong_baozheng_price.setText("¥" + bidVO.getDeposit());
				putong_bidbaojia_price.setText("¥" + bidVO.getLow_price() + "-" + bidVO.getHigh_price());
			} else if (bid_type_id == 4) {
				zhaopin_layout.setVisibility(View.VISIBLE);
				zhaopin_price.setText("¥" + bidVO.getLow_salary() + "万元-" + bidVO.getHigh_salary() + "万元");
			} else if (bid_type_id == 3) {
				fengxian_layout.setVisibility(View.VISIBLE);
				fengxian_baselawyer_price.setText("¥" + bidVO.getLow_price() + "-" + bidVO.getHigh_price());
				fengxian_houqilawyer_price.setText("回款金额的" + bidVO.getSubjoin_price_ratio() + "%");
				fengxian_baozheng_price.setText("¥" + bidVO.getDeposit());
			} else if (bid_type_id != 10 && bid_type_id != 11) {
				zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
				linea_tongyiprice.setVisibility(View.VISIBLE);
				linea_teli.setVisibility(View.GONE);
				zhuanxiang_price.setText("¥" + bidVO.getHigh_price());
			} else {
				zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
				linea_tongyiprice.setVisibility(View.GONE);
				linea_teli.setVisibility(View.VISIBLE);
				zhuanxiang_teli_price.setText("¥" + bidVO.getHigh_price());
			}
		}

	}

	private void getBidList(boolean isRefresh) {
		// Without a bid there is no bid id to query, so the request is skipped and only a toast
		// appears.
		if (bidVO == null) {
			showToast("无效数据");
			return;
		}
		if (controller == null) {
			controller = new URL_GET_BID_LIST_Cotroller(this);
		}
		CompetitiveBidListParam param = new CompetitiveBidListParam();
		// Page size 20 matches the full-page test in showUI that keeps pull-to-load on.
		param.setPage_size(20);
		int page = 1;
		if (!isRefresh) {
			if (adapter != null) {
				// The next page follows from the rows already held: 40 rows give ceil(2.0) + 1 =
				// 3; 25 rows give ceil(1.25) + 1 = 3.
				page = (int) Math.ceil((1.0 * adapter.getCount() / 20.0)) + 1;
			}
		}
		if (page == 1) {
			// Existing rows are cleared before a page-1 request, so the reply, which showUI
			// appends, replaces them.
			if (adapter != null && adapter.getCompetitiveBidList() != null && adapter.getCount() > 0) {
				adapter.getCompetitiveBidList().clear();
				adapter.notifyDataSetChanged();
			}
		}
		param.setPage(page);
		param.setBid_id(bidVO.getBid_id());
		controller.getCompetiBidList(param);
	}

	/**
	 * Created on the thread that builds the fragment; message 1 marks flow steps, message 2
	 * reports a finished request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int bid_status = msg.getData().getInt("bid_status");
				// Each status marks the steps from index 0 up to a count: status 1 marks four and
				// centres index 3; status 4 marks five for type 18 or six otherwise; status 5
				// marks six on a seven-label strip or five elsewhere; status 6 marks seven or six.
				// Other statuses leave the strip unmarked.
				switch (bid_status) {
				case 1:
					for (int i = 0; i < 4; i++) {
						ItemView infoView = (ItemView) mLinearlayou.getChildAt(i);
						infoView.setShowView(true);
					}
					scrollToCenter(4 - 1);
					break;
				case 4:
					if (bidVO != null && bidVO.getBid_type_id() == 18) {
						for (int i = 0; i < 5; i++) {
							ItemView infoView = (ItemView) mLinearlayou.getChildAt(i);
							infoView.setShowView(true);
						}
						// Marked steps run to the end of the flow here, so the strip scrolls fully
						// right instead of centring.
						mHScroll.fullScroll(View.FOCUS_RIGHT);
						break;
					} else {
						for (int i = 0; i < 6; i++) {
							ItemView infoView = (ItemView) mLinearlayou.getChildAt(i);
							infoView.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
						break;
					}

				case 5:
					if (textArr.length == 7) {
						for (int i = 0; i < 6; i++) {
							ItemView infoView = (ItemView) mLinearlayou.getChildAt(i);
							infoView.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					} else {
						for (int i = 0; i < 5; i++) {
							ItemView infoView = (ItemView) mLinearlayou.getChildAt(i);
							infoView.setShowView(true);
						}
						scrollToCenter(4);
						break;
					}
					break;
				case 6:
					if (textArr.length == 7) {
						for (int i = 0; i < 7; i++) {
							ItemView infoView = (ItemView) mLinearlayou.getChildAt(i);
							infoView.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					} else {
						for (int i = 0; i < 6; i++) {
							ItemView infoView = (ItemView) mLinearlayou.getChildAt(i);
							infoView.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					}
					break;
				default:
					break;
				}
			} else if (msg.what == 2) {
				// The result was packed under the "data" key by sendHandler in onSuccess.
				BaseResult bResult = (BaseResult) msg.getData().getSerializable("data");
				showToast(bResult.getStatusCodeInfo());
				getBidList(true);
			}
		};
	};

	@OnClick(R.id.iv_tips)
	private void submit2(View v) {
		showCompanyBidDialog();
	}

	private void showCompanyBidDialog() {
		// Settings that are not yet loaded are only requested, and nothing is shown, so the tips
		// image appears only on a later tap.
		if (StaticConstant.bidInitSetResult != null) {
			// The dialog is built once with the image from the settings and reused on each tap.
			if (companyTipsDialog == null) {
				companyTipsDialog = new BidCompanyTipsDialog(diaplayWidth, mContext);
				companyTipsDialog.setImgUrl(StaticConstant.bidInitSetResult.getCompany_risk_des_img());
				companyTipsDialog.setEnsureOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						companyTipsDialog.dismiss();
					}
				});
			}
			companyTipsDialog.show(getFragmentManager(), "");
		} else {
			StaticConstant.getInstance().getBidInitSet();
		}
	}

	/**
	 * Called with a reply row; it only opens the confirmation, and the award request is sent from
	 * that dialog's confirm button.
	 */
	public void zhuanXiangBid(CompetitiveBidVO competitiveBidVO) {
		shwoAgreeBidDialog1(competitiveBidVO);
	}

	private void shwoAgreeBidDialog1(final CompetitiveBidVO competitiveBidVO) {
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// The content view is replaced after show(), because AlertDialog installs its own layout
		// when it is first shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView showText = (TextView) window.findViewById(R.id.show_text);
		Button cancel_button = (Button) window.findViewById(R.id.cancle);
		Button ok_button = (Button) window.findViewById(R.id.ok);
		ok_button.setText("是");
		cancel_button.setText("否");
		showText.setText("选择该律师中标后将无法与其他律师继续沟通，是否继续？");

		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The balance-pay controller is created lazily and shared with later awards from
				// this fragment.
				if (balancepay_Controller == null) {
					balancepay_Controller = new URL_BALANCEPAY_Controller(LawyerHelpBidDetailFragment.this);
				}
				ThirdPayParam param = new ThirdPayParam();
				// The award goes out as a zero-price order of kind 4; bid and reply ids come from
				// the row, the bid type from the fragment's bidVO.
				param.setPrice(0);
				param.setOrder_info(4);
				param.setBid_id(competitiveBidVO.getBid_id());
				param.setBid_type_id(bidVO.getBid_type_id());
				param.setCompetitive_bid_id(competitiveBidVO.getCompetitive_bid_id());
				param.setLaywer_id(competitiveBidVO.getLawyer_id());
				balancepay_Controller.getBalanceOrder(param);
			}
		});
		cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private URL_BALANCEPAY_Controller balancepay_Controller;

	@Override
	public void onSuccess(BaseResult result, String controllTag) {
		super.onSuccess(result, controllTag);
		// Any controller success, whether a list page or an award, is passed to the handler as
		// message 2, which toasts the status text and reloads from page 1.
		sendHandler(handler, result, 2);

	}

	@Override
	public void onFailure(BaseResult result, String controllTag) {
		super.onFailure(result, controllTag);
		// The failure result is dereferenced, so controllers must deliver a non-null result here.
		showToastInThread(result.getStatusCodeInfo());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 coming back reloads the replies from page 1; other codes are ignored.
		case 1:
			getBidList(true);
			break;
		}
	}

	public BidVO getBidVO() {
		return bidVO;
	}

	/**
	 * Must be called before getData; getBidList needs the bid id, and showUI replaces this object
	 * with the server copy.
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

	/**
	 * Stores the push data for other code to read; this fragment does not read it itself.
	 */
	public void bidInfoFragment(PushBidData pushBidData) {
		this.pushBidData = pushBidData;
	}
}
