/*
 * Shows one posted bid and the paged list of lawyers' competing replies to it. getData prepares
 * the header view, image loader and case-type map, then getBidList asks the list controller for
 * page 1. showUI takes each CompetitiveBidListResult: it fills the header by user category and bid
 * type, builds the progress strip once for viewers other than the bid owner, and appends rows to
 * the adapter. Awarding a lawyer goes through a confirmation dialog and a zero-price balance
 * order, whose success returns through onSuccess and handler message 2 to toast and reload page 1.
 * getBidList needs bidVO to be set, otherwise it only shows a toast.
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
import com.ixrofen.lawyer.client.ui.adapter.UserbidInfoNewAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

/**
 * 抢单详情
 */
public class UserBidInfoNewFragment extends AiFabaseFragment {
	@ViewInject(R.id.user_nickname)
	public TextView name;
	@ViewInject(R.id.freeconsultation_item_imageview)
	public RoundedCornerImageView head_img;
	@ViewInject(R.id.bidinfo_ares)
	public TextView bid_area;
	@ViewInject(R.id.img_butie_lawyer)
	public ImageView img_butie_lawyer;
	@ViewInject(R.id.bidinfo_info)
	public CollapsibleTextView2 bid_content;
	@ViewInject(R.id.time_linea)
	public LinearLayout time_linea;
	@ViewInject(R.id.time)
	public TextView time;
	@ViewInject(R.id.bid_lawyer_reply_listview)
	private BaseListView listView;

	@ViewInject(R.id.top_text)
	public TextView top_text;

	public BidVO bidVO;

	private PushBidActivity pushBidActivity;

	private UserbidInfoNewAdapter adapter;
	private URL_GET_BID_LIST_Cotroller controller;
	private MessageVO messageVO;

	private BitmapUtils bitmapUtils;

	private HashMap<Integer, String> caseTypeMap;
	private CaseTypeResult caseTypeResult;
	private String flag;
	// headView

	@ViewInject(R.id.putong_layout)
	private LinearLayout putong_layout;
	@ViewInject(R.id.fenxian_layout)
	private LinearLayout fengxian_layout;
	@ViewInject(R.id.zhuanxiang_bid_layout)
	private LinearLayout zhuanxiang_bid_layout;
	@ViewInject(R.id.zhaopin_layout)
	private LinearLayout zhaopin_layout;

	@ViewInject(R.id.putong_baozheng_price)
	private TextView putong_baozheng_price;
	@ViewInject(R.id.putong_bidbaojia_price)
	private TextView putong_bidbaojia_price;

	@ViewInject(R.id.fengxian_baselawyer_price)
	private TextView fengxian_baselawyer_price;
	@ViewInject(R.id.fengxian_houqilawyer_price)
	private TextView fengxian_houqilawyer_price;
	@ViewInject(R.id.fengxian_baozheng_price)
	private TextView fengxian_baozheng_price;
	@ViewInject(R.id.zhuanxiang_price)
	private TextView zhuanxiang_price;
	@ViewInject(R.id.zhaopin_price)
	private TextView zhaopin_price;

	@ViewInject(R.id.linea_teli)
	private LinearLayout linea_teli;

	@ViewInject(R.id.linea_tongyiprice)
	private LinearLayout linea_tongyiprice;

	@ViewInject(R.id.zhuanxiang_teli_price)
	private TextView zhuanxiang_teli_price;

	// 企业类型的抢单
	@ViewInject(R.id.company_bid_layout)
	private LinearLayout company_bid_layout;
	@ViewInject(R.id.iv_company)
	private ImageView iv_company;
	@ViewInject(R.id.company_lawyer_price)
	private TextView company_lawyer_price;
	@ViewInject(R.id.company_biaodi_price)
	private TextView company_biaodi_price;
	@ViewInject(R.id.ll_company_lawyer_price)
	private LinearLayout ll_company_lawyer_price;
	@ViewInject(R.id.ll_company_biaodi)
	private LinearLayout ll_company_biaodi;
	@ViewInject(R.id.iv_tips)
	private ImageView iv_tips;

	// 头部通用数据
	private View headView;

	@ViewInject(R.id.mLinearlayou)
	private LinearLayout mLinearlayou;
	@ViewInject(R.id.line)
	private View line;

	private LinearLayout.LayoutParams itemParams;

	private String[] textArr;
	@ViewInject(R.id.mHScroll)
	private HorizontalScrollView mHScroll;

	private URL_BALANCEPAY_Controller balancepay_Controller;

	private int mItemWith;

	private BidCompanyTipsDialog companyTipsDialog;

	public UserBidInfoNewFragment() {
		super();
	}

	public UserBidInfoNewFragment(PushBidActivity pushBidActivity) {
		super();
		this.pushBidActivity = pushBidActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header has its own layout and is injected separately below, so that its @ViewInject
		// fields resolve against headView rather than fragmentView.
		fragmentView = inflater.inflate(R.layout.aifa_bid_deatil_layout, container, false);
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.aifa_bidinfo_detail_layout2_head_view2, null);
		shouldClear = false;
		ViewUtils.inject(this, fragmentView);
		ViewUtils.inject(this, headView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		// The header is added here, before showUI creates and sets the adapter, and is passed as
		// not selectable so taps on it do not count as row clicks.
		listView.addHeaderView(headView, null, false);

		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(),
					messageVO.getMessage_type());
		}

		if (bitmapUtils == null) {
			AiFaApplication.getInstance();
			bitmapUtils = AiFaApplication.getBitmapUtils();
		}

		if (caseTypeResult == null) {
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF,
					CaseTypeResult.class);
		}

		// The caseTypeMap null check makes this run once, so "全部案件" is put at index 0 only once
		// per cached caseTypeResult. Only the nested child lists are read: top-level entries are
		// not put in the map, and a later child with a repeated id overwrites the earlier name.
		if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null && caseTypeMap == null) {
			// 增加全部案件分类
			CaseTypeVO vo = new CaseTypeVO();
			vo.setCase_type_id(0);
			vo.setCase_type_name("全部案件");
			caseTypeResult.getCaseTypeVOList().add(0, vo);

			caseTypeMap = new HashMap<Integer, String>();

			List<CaseTypeVO> caseTypeVOList = caseTypeResult.getCaseTypeVOList();
			for (int i = 0; i < caseTypeVOList.size(); i++) {
				List<CaseTypeVO> caseTypeVOList1 = caseTypeVOList.get(i).getCaseTypeVOList();
				if (caseTypeVOList1 != null) {
					for (CaseTypeVO vo1 : caseTypeVOList1) {
						caseTypeMap.put(vo1.getCase_type_id(), vo1.getCase_type_name());
					}
				}
			}
		}

		// itemParams must exist before showUI calls initItem, so this runs before the first list
		// request.
		initItemData();
		getBidList(true);
		super.getData();
	}

	@OnClick(R.id.linea_teli)
	private void submit2(View view) {
		showCompanyBidDialog();
	}

	/**
	 * When the bid init settings are not yet loaded, this only requests them and shows no dialog,
	 * so the user has to tap again. The dialog is built once and then reused.
	 */
	private void showCompanyBidDialog() {
		if (StaticConstant.bidInitSetResult != null) {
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
		} else
			StaticConstant.getInstance().getBidInitSet();
	}

	private void initItemData() {
		// Each progress step is a quarter of the display width, so four steps fit on screen; for
		// example, 1080 px gives 270 px per step.
		mItemWith = diaplayWidth / 4;
		itemParams = new LinearLayout.LayoutParams(mItemWith, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Scrolls so the middle of step num sits at the middle of the screen. For example, with a 1080
	 * px display, 270 px steps and num 3 at x 810: 810 + 135 - 540 = 405. Step num must already be
	 * a child of mLinearlayou.
	 */
	public void scrollToCenter(int num) {
		ItemView mtargetView = (ItemView) mLinearlayou.getChildAt(num);
		int x = (int) mtargetView.getX();
		int scrollW = x + mItemWith / 2 - diaplayWidth / 2;
		mHScroll.smoothScrollTo(scrollW, 0);
	}

	/**
	 * Message 1 comes from initItem and reveals the leading steps of the strip for a flow status.
	 * Message 2 comes from onSuccess and carries a result to report.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				int bid_status = bundle.getInt("bid_status");
				// Only flow statuses 1, 4, 5 and 6 are handled; any other status leaves every step
				// hidden. The step counts assume textArr has at least that many labels.
				switch (bid_status) {
				case 1:
					for (int i = 0; i < 4; i++) {
						ItemView item = (ItemView) mLinearlayou.getChildAt(i);
						item.setShowView(true);
					}

					scrollToCenter(3);
					break;
				case 4:
					for (int i = 0; i < 6; i++) {
						ItemView item = (ItemView) mLinearlayou.getChildAt(i);
						item.setShowView(true);
					}

					mHScroll.fullScroll(View.FOCUS_RIGHT);
					break;
				case 5:
					// A seven-label strip at status 5 shows six steps and scrolls to the end.
					// Shorter strips show five steps and centre the fifth.
					if (textArr.length == 7) {
						for (int i = 0; i < 6; i++) {
							ItemView item = (ItemView) mLinearlayou.getChildAt(i);
							item.setShowView(true);
						}

						mHScroll.fullScroll(View.FOCUS_RIGHT);
					} else {
						for (int i = 0; i < 5; i++) {
							ItemView item = (ItemView) mLinearlayou.getChildAt(i);
							item.setShowView(true);
						}

						scrollToCenter(4);
					}
					break;
				case 6:
					if (textArr.length == 7) {
						for (int i = 0; i < 7; i++) {
							ItemView item = (ItemView) mLinearlayou.getChildAt(i);
							item.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					} else {

						for (int i = 0; i < 6; i++) {
							ItemView item = (ItemView) mLinearlayou.getChildAt(i);
							item.setShowView(true);
						}
						mHScroll.fullScroll(View.FOCUS_RIGHT);
					}

					break;
				}

			} else if (msg.what == 2) {
				// Toasts the status info of the result stored under "data", then reloads the list
				// from page 1.
				Bundle bundle = msg.getData();
				BaseResult baseResult = (BaseResult) bundle.getSerializable("data");
				showToast(baseResult.getStatusCodeInfo());
				getBidList(true);
			}
		};
	};

	@Override
	public <T extends BaseResult> void showUI(T t) {
		if (t != null && t instanceof CompetitiveBidListResult) {
			StaticConstant.getInstance().updateUserRemind();
			CompetitiveBidListResult competitiveBidListResult = (CompetitiveBidListResult) t;
			if (competitiveBidListResult.getBid() != null) {

				bidVO = competitiveBidListResult.getBid();
				initHeadData(bidVO);
				// The bid owner sees no progress strip. Other viewers get the strip built only
				// while it is empty, so refreshes do not rebuild it.
				if (bidVO.getUser_id() == StaticConstant.getUserInfoResult().getUserInfo().getUser_id()) {
					mHScroll.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				} else {
					if (mLinearlayou.getChildCount() == 0) {
						initItem(bidVO);
					}
				}

			}

			// The adapter and its pull listeners are created on the first list result only. flag
			// is passed on only when it is not empty.
			if (adapter == null) {
				adapter = new UserbidInfoNewAdapter(this, mInflater);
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
			adapter.setBidVO(bidVO);
			// Rows are appended; a page-1 request empties the list first, so a refresh replaces
			// the rows instead of repeating them.
			if (adapter.getCompetitiveBidList() != null) {
				adapter.getCompetitiveBidList().addAll(competitiveBidListResult.getCompetitiveBidList());
			} else {
				adapter.setCompetitiveBidList(competitiveBidListResult.getCompetitiveBidList());
			}
			adapter.notifyDataSetChanged();
			// More can be pulled only while the list is not empty and the last reply filled a whole
			// page of 20 rows.
			if (adapter.getCount() != 0 && competitiveBidListResult.getCompetitiveBidList().size() == 20) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
		} else if (t != null && t instanceof BaseResult) {
			// Any other result with status "success" is taken as a completed award: the bid status
			// is set to 1 locally, and the adapter and list are refreshed. adapter and bidVO must
			// already exist.
			if (t.getStatusCode().equals("success")) {
				showToast("定标成功！");
				bidVO.setStatus(1);
				adapter.setBidVO(bidVO);
				getBidList(true);
			}

		}
		// Both pull indicators are stopped for every result, including failures passed in here, so
		// neither spinner stays visible.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(t);
	}

	/**
	 * The bid type picks a string resource whose labels are split on "-", one ItemView per label;
	 * for example, "a-b-c" gives three steps, and the last is marked as the end. The flow status
	 * is then posted as message 1, so the reveal runs after the new items have been added.
	 */
	private void initItem(BidVO bidVO) {
		int bid_type = bidVO.getBid_type_id();
		if (bid_type == 4) {
			textArr = getResources().getString(R.string.push_bid_zhaopin).split("-");
		} else if (bid_type == 1 || bid_type == 3 || bid_type == 5 || bid_type == 6 || bid_type == 7) {
			textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
		} else if (bid_type == 18) {
			// 企业站内抢单
			textArr = getResources().getString(R.string.push_bid_company).split("-");
		} else {
			textArr = getResources().getString(R.string.push_bid_zhuanxiang).split("-");
		}
		mLinearlayou.removeAllViews();
		for (int i = 0; i < textArr.length; i++) {
			ItemView item = new ItemView(mContext);
			if (i == textArr.length - 1) {
				item.setIsEdn(true);
			}
			item.setContent(textArr[i], i);
			mLinearlayou.addView(item, i, itemParams);
		}

		int flow_status = bidVO.getFlow_status();
		Bundle bundle = new Bundle();
		bundle.putInt("bid_status", flow_status);
		Message message = handler.obtainMessage();
		message.what = 1;
		message.setData(bundle);
		handler.sendMessage(message);
	}

	private void initHeadData(BidVO bidVO2) {
		bitmapUtils.display(head_img, bidVO2.getAvatar());
		name.setText(bidVO2.getNickname());

		// A city of "全部" shows the province alone; otherwise it shows province and city with a
		// space between.
		if ("全部".equals(bidVO2.getCity())) {
			bid_area.setText(bidVO2.getProvince());
		} else {
			bid_area.setText((bidVO2.getProvince() + " " + bidVO2.getCity()));
		}

		bid_content.setDesc(bidVO2.getContent());

		// Every price block is hidden first and then one is shown. Without this, a block from an
		// earlier bid type would stay visible.
		putong_layout.setVisibility(View.GONE);
		fengxian_layout.setVisibility(View.GONE);

		zhuanxiang_bid_layout.setVisibility(View.GONE);
		zhaopin_layout.setVisibility(View.GONE);
		company_bid_layout.setVisibility(View.GONE);

		// Category 2 uses the company block whatever the bid type. Price type 1 shows a fee range,
		// replaced by a salary range in 万元 for bid type 4. Price type 2 shows the case amount plus
		// a ratio with its approximate fee. Any other price type leaves both rows as they were.
		if (bidVO2.getUser_category() == 2) {
			// 企业站内抢单
			iv_company.setVisibility(View.VISIBLE);

			company_bid_layout.setVisibility(View.VISIBLE);
			iv_tips.setVisibility(View.VISIBLE);

			if (bidVO2.getPrice_type() == 1) {
				// 一次性
				ll_company_lawyer_price.setVisibility(View.VISIBLE);
				ll_company_biaodi.setVisibility(View.GONE);

				company_lawyer_price.setText("¥" + bidVO2.getLow_price() + "-" + bidVO2.getHigh_price());
				if (bidVO2.getBid_type_id() == 4) {
					// 招聘
					company_lawyer_price.setText("¥" + bidVO2.getLow_salary() + "万元-" + bidVO2.getHigh_salary()
							+ "万元");
				}
			} else if (bidVO2.getPrice_type() == 2) {
				// 回款
				ll_company_lawyer_price.setVisibility(View.VISIBLE);
				ll_company_biaodi.setVisibility(View.VISIBLE);

				company_biaodi_price.setText("¥" + bidVO2.getCase_price_str());

				company_lawyer_price.setText("回款金额的" + bidVO2.getSubjoin_price_ratio() + "%"
						+ "(约¥" + bidVO2.getLawyer_fee() + ")");
			}

		} else {

			// For other users, bid types 1, 5, 6 and 7 show the deposit and range block. Type 3
			// adds a repayment ratio. Types 10 and 11 show only the high price in the row whose
			// tap opens the company tips dialog. Type 4 shows salary. Every other type shows the
			// high price in the plain row.
			if (bidVO2.getBid_type_id() == 1
					|| bidVO2.getBid_type_id() == 5
					|| bidVO2.getBid_type_id() == 6
					|| bidVO2.getBid_type_id() == 7) {

				putong_layout.setVisibility(View.VISIBLE);
				putong_baozheng_price.setText("¥" + bidVO2.getDeposit());
				putong_bidbaojia_price.setText("¥" + bidVO2.getLow_price() + "-" + bidVO2.getHigh_price());
			} else if (bidVO2.getBid_type_id() == 3) {
				fengxian_layout.setVisibility(View.VISIBLE);
				fengxian_baselawyer_price.setText("¥" + bidVO2.getLow_price() + "-" + bidVO2.getHigh_price());

				fengxian_houqilawyer_price.setText("回款金额的" + bidVO2.getSubjoin_price_ratio() + "%");
				fengxian_baozheng_price.setText("¥" + bidVO2.getDeposit());
			} else if (bidVO2.getBid_type_id() == 10
					|| bidVO2.getBid_type_id() == 11) {

				zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
				linea_tongyiprice.setVisibility(View.GONE);
				linea_teli.setVisibility(View.VISIBLE);
				zhuanxiang_teli_price.setText("¥" + bidVO2.getHigh_price());

			} else if (bidVO2.getBid_type_id() == 4) {
				zhaopin_layout.setVisibility(View.VISIBLE);
				zhaopin_price.setText("¥" + bidVO2.getLow_salary() + "万元-" + bidVO2.getHigh_salary() + "万元");
			} else {

				// 普通和其他，展示样式一致
				zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
				linea_tongyiprice.setVisibility(View.VISIBLE);
				linea_teli.setVisibility(View.GONE);
				zhuanxiang_price.setText("¥" + bidVO2.getHigh_price());
			}
		}
	}

	/**
	 * Pages hold 20 rows. For a load-more request, the next page is ceil(count / 20) + 1; for
	 * example, 40 loaded rows give page 3. A refresh, or a request with no adapter yet, always
	 * asks for page 1.
	 */
	private void getBidList(boolean isTop) {
		if (bidVO == null) {
			showToast("无效数据");
			return;
		}
		if (controller == null) {
			controller = new URL_GET_BID_LIST_Cotroller(this);
		}
		CompetitiveBidListParam competitiveBidListParam = new CompetitiveBidListParam();
		competitiveBidListParam.setPage_size(20);
		int nextPage = 1;

		if (!isTop && adapter != null) {
			double readCount = adapter.getCount();
			nextPage = (int) Math.ceil((1.00 * readCount / 20.0)) + 1;
		} else {
			nextPage = 1;
		}

		// Empties the current rows before a page-1 request, so that showUI's append starts from an
		// empty list.
		if (nextPage == 1) {
			if (adapter != null && adapter.getCompetitiveBidList() != null && adapter.getCount() > 0) {
				adapter.getCompetitiveBidList().clear();
				adapter.notifyDataSetChanged();
			}
		}
		competitiveBidListParam.setPage(nextPage);
		competitiveBidListParam.setBid_id(bidVO.getBid_id());
		controller.getCompetiBidList(competitiveBidListParam);

	}

	/**
	 * 定标
	 */
	public void zhuanXiangBid(CompetitiveBidVO competitiveBidVO) {
		shwoAgreeBidDialog1(competitiveBidVO);
	}

	private void shwoAgreeBidDialog1(final CompetitiveBidVO competitiveBidVO) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// show() is called before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		final AlertDialog dialog = builder.create();
		dialog.show();
		Window window = dialog.getWindow();

		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView text = (TextView) window.findViewById(R.id.show_text);
		Button btn_cancle = (Button) window.findViewById(R.id.cancle);
		Button btn_ok = (Button) window.findViewById(R.id.ok);
		btn_ok.setText("是");
		btn_cancle.setText("否");
		text.setText("选择该律师中标后将无法与其他律师继续沟通，是否继续？");
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				if (balancepay_Controller == null) {
					balancepay_Controller =
							new URL_BALANCEPAY_Controller(UserBidInfoNewFragment.this);
				}

				// The award is sent as a balance order at price 0.00 with order_info 4. The bid
				// and reply ids and the lawyer id come from the chosen reply, and the bid type
				// comes from the bid being shown.
				ThirdPayParam thirdPayParam = new ThirdPayParam();
				thirdPayParam.setPrice(0.00);
				thirdPayParam.setOrder_info(4);
				thirdPayParam.setBid_id(competitiveBidVO.getBid_id());
				thirdPayParam.setBid_type_id(bidVO.getBid_type_id());
				thirdPayParam.setCompetitive_bid_id(competitiveBidVO.getCompetitive_bid_id());
				thirdPayParam.setLaywer_id(competitiveBidVO.getLawyer_id());

				balancepay_Controller.getBalanceOrder(thirdPayParam);
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onSuccess(BaseResult baseResult, String errorMsg) {
		super.onSuccess(baseResult, errorMsg);
		// The result is passed to handler as message 2, so the toast and list reload run on the
		// handler's thread rather than the callback's.
		sendHandler(handler, baseResult, 2);
	}

	@Override
	public void onFailure(BaseResult baseResult, String errorMsg) {
		super.onFailure(baseResult, errorMsg);
		showToastInThread(baseResult.getStatusCodeInfo());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning with request code 1 reloads the replies from page 1.
		if (requestCode == 1) {
			getBidList(true);
		}
	}

	/**
	 * @return the bidVO
	 */
	public BidVO getBidVO() {
		return bidVO;
	}

	/**
	 * Must be called before getData, because getBidList refuses to request while bidVO is null.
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

	public PushBidData pushBidData;

	public void bidInfoFragment(PushBidData pushBidData) {
		this.pushBidData = pushBidData;
	}
}
