/*
 * Shows a filterable list of bids that URL_GET_BID_LIST_Cotroller requests page by page, using one
 * BidListParam that every filter edits in place. onCreate builds the region data with a leading 全国
 * entry and the demand options. onCreateView injects the views and builds the popup layouts.
 * getData needs those views; it builds the adapters, the shared PopupWindow and the case-type
 * lists, then requests the first nationwide page. Each tab opens a dropdown, and picking an item
 * changes bidListParam and reloads from page 1, as does a getdataagain broadcast.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListParam;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_GET_BID_LIST_Cotroller;
import com.ixrofen.client.utils.ParseProvinceXML;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.BidUserAdapter;
import com.ixrofen.lawyer.client.ui.adapter.CityAdapter;
import com.ixrofen.lawyer.client.ui.adapter.DemandAdapter;
import com.ixrofen.lawyer.client.ui.adapter.ProvinceAdapter;
import com.ixrofen.lawyer.client.ui.adapter.ScreeningBaseAdpter;
import com.ixrofen.lawyer.client.ui.adapter.SortAdpter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawyerHelpPlatformFragment extends AiFabaseFragment {

	@ViewInject(R.id.ineedlawyer_tabs)
	private LinearLayout ineedlawyer_tabs;

	@ViewInject(R.id.text_area)
	private TextView text_area;

	@ViewInject(R.id.image_area)
	private ImageView image_area;

	@ViewInject(R.id.text_case_type)
	private TextView text_case_type;

	@ViewInject(R.id.image_case_type)
	private ImageView image_case_type;

	@ViewInject(R.id.text_demand)
	private TextView text_demand;

	@ViewInject(R.id.image_demand)
	private ImageView image_demand;

	private String[] provincearrs;
	private String[] cityarrs;
	private List<CaseTypeVO> caseTypeVOList;
	private List<CaseTypeVO> caseTypeVOList2;
	private HashMap<Integer, String> caseTypeMap;
	private CaseTypeResult caseTypeResult;
	private List<CaseTypeVO> sortVOList;
	private String[] sortstrs;
	private URL_GET_BID_LIST_Cotroller controller;
	private BidListParam bidListParam;
	private RefreshDate refreshDate;
	@ViewInject(R.id.bid_user_listview)
	private BaseListView listView;
	private BidUserAdapter bidUserAdapter;
	private PopupWindow popupWindow;// 弹出框
	private ListView listView_province, listView_city;
	private ProvinceAdapter provinceAdapter;// 省适配器
	private CityAdapter cityAdapter;
	// 缺省省份
	private int defaultProvincePosition;
	private LinearLayout temp_linear;
	// 缺省城市
	private int defaultCityPosition;
	private String substrint_provincename;
	private ParseProvinceXML parseProvinceXML;
	// 缺省省份名
	private String provinceName;
	private String cityName;
	// 添加 全国
	private String[] newProvinceArrs;
	/**
	 * Province name to its cities, from the parsed XML plus a 全国 key mapping to {"全国"}, so picking
	 * 全国 in the left pane gives a one-item right pane.
	 */
	private HashMap<String, String[]> mNewCitisDatasMap;
	private String[] caseTypeNamesLeft;// 案件类型
	private String[] caseTypeNamesRight;
	/**
	 * Keys 0 to 4 serve both as list positions and as lookup keys in the demand click handler, so
	 * the order here fixes which row means which filter.
	 */
	private HashMap<Integer, String> demandHashMap;// 需求
	private LinearLayout single_list_temp_linear;
	private ScreeningBaseAdpter sortAdpter;
	private DemandAdapter demandAdapter;
	private String case_type_left_name;
	private View view;
	private View view2;
	private ListView single_list;
	/**
	 * Saved selections per popup: left1/right1 for province and city, left2/right2 for case-type
	 * group and item, left3 for the sort list, left4 for the demand list; they are restored on
	 * opening because the adapters are shared between popups.
	 */
	private int left1 = 0;
	private int left2 = 0;
	private int left3 = 0;
	private int left4 = 0;
	private int right1 = 0;
	private int right2 = 0;

	/**
	 * Each flag is 1 from the opening of its tab's popup until it is dismissed; the click handler
	 * refills lists only when it is 0, and the dismiss listener sets it back to 0.
	 */
	private int area_sign = 0;
	private int case_type_sign = 0;
	private int Intelligent_sorting_sign = 0;
	private int demand_sign = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseProvinceXML = new ParseProvinceXML(mContext);
		parseProvinceXML.initProvinceDatas();
		provincearrs = parseProvinceXML.mProvinceDatas;
		// One slot longer than the parsed provinces, so index 0 holds 全国 and province i moves to i
		// + 1; left1 and the province list use these shifted indexes.
		newProvinceArrs = new String[provincearrs.length + 1];
		newProvinceArrs[0] = "全国";
		for (int i = 0; i < provincearrs.length; i++) {
			newProvinceArrs[i + 1] = provincearrs[i];
		}
		// With no located province, this is 0.
		defaultProvincePosition = showLocalPosition(newProvinceArrs);
		// left1 and provinceName are set to index 0 whatever defaultProvincePosition is, so the
		// first request is not chosen by the located position.
		left1 = 0;
		provinceName = newProvinceArrs[0];
		if (provinceName != null) {
			// Names longer than three characters are cut to three plus an ellipsis for the tab; 全国
			// has two, so it is shown whole.
			if (provinceName.length() > 3) {
				substrint_provincename = provinceName.substring(0, 3) + "…";
			} else {
				substrint_provincename = provinceName;
			}
		}
		Map<String, String[]> mCitisDatasMap2 = parseProvinceXML.mCitisDatasMap;
		mNewCitisDatasMap = new HashMap<String, String[]>();
		String[] arrs1 = { "全国" };
		mNewCitisDatasMap.put("全国", arrs1);
		// putAll runs after the 全国 put, so a parsed key equal to 全国 would replace the one-item
		// entry.
		mNewCitisDatasMap.putAll(mCitisDatasMap2);
		// The "全国" entry makes cityarrs the single-element {"全国"}, so defaultCityPosition is
		// always 0. The first request is nationwide, as the tab shows.
		provinceName = newProvinceArrs[0];
		cityarrs = mNewCitisDatasMap.get(provinceName);
		defaultCityPosition = showLocalPosition(cityarrs);
		right1 = defaultCityPosition;
		cityName = cityarrs[defaultCityPosition];

		demandHashMap = new HashMap<Integer, String>();
		demandHashMap.put(0, "发布时间");
		demandHashMap.put(1, "竞标人数");
		demandHashMap.put(2, "招标中");
		demandHashMap.put(3, "招标结束");
		demandHashMap.put(4, "保证金高低");
		sortstrs = new String[demandHashMap.size()];
		for (int i = 0; i < demandHashMap.size(); i++) {
			sortstrs[i] = demandHashMap.get(i);
		}

		// Registered once on the activity and unregistered in onDestroy; setting the field to null
		// there lets a later onCreate register again.
		if (refreshDate == null) {
			refreshDate = new RefreshDate();
			IntentFilter filter = new IntentFilter("getdataagain");
			getActivity().registerReceiver(refreshDate, filter);
		}

	}

	@Override
	public void onDestroy() {
		if (refreshDate != null) {
			getActivity().unregisterReceiver(refreshDate);
			refreshDate = null;
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_bid_user_layout, container, false);
		shouldClear = false;
		// Fills the @ViewInject fields and binds the @OnClick handlers from fragmentView; initView
		// and the tab handlers depend on it.
		ViewUtils.inject(this, fragmentView);
		initView();
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		// New adapters are made on each call, so the province, sort and demand highlights start
		// again at position 0.
		provinceAdapter = new ProvinceAdapter(mContext);
		provinceAdapter.setSelectedPosition(0);
		cityAdapter = new CityAdapter(mContext);
		sortAdpter = new SortAdpter(mContext);
		sortAdpter.setSelectedPosition(0);
		demandAdapter = new DemandAdapter(mContext);
		demandAdapter.setSelectedPosition(0);

		// The popup is created once and reused for every tab; creatPopupWindow swaps its content
		// view.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mContext);
			popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
			// 设置点击外部可取消
			popupWindow.setOutsideTouchable(true);
			// 设置焦点
			popupWindow.setFocusable(true);
			// 设置半透明背景
			ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.bantouming));
			popupWindow.setBackgroundDrawable(cd);
		}

		// temp_linear and single_list_temp_linear are set in initView, so getData must run after
		// onCreateView; tapping either closes whichever popup is showing.
		temp_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		single_list_temp_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// If parsing yields null or no list, the case-type arrays stay null and the case-type
		// popup has nothing to show.
		if (caseTypeResult == null) {
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
			// Maps each second-level case_type_id to its name, skipping groups whose child list is
			// null; a repeated id keeps the last name.
			if (caseTypeMap == null) {
				caseTypeMap = new HashMap<Integer, String>();

				List<CaseTypeVO> caseTypeVOList_ = caseTypeResult.getCaseTypeVOList();
				for (int i = 0; i < caseTypeVOList_.size(); i++) {
					List<CaseTypeVO> minCaseTypeVOList = caseTypeVOList_.get(i).getCaseTypeVOList();
					if (minCaseTypeVOList != null) {
						for (CaseTypeVO caseTypeVO : minCaseTypeVOList) {
							caseTypeMap.put(caseTypeVO.getCase_type_id(), caseTypeVO.getCase_type_name());
						}
					}
				}
			}

			// 初始化案件类型需求
			caseTypeVOList = caseTypeResult.getCaseTypeVOList();
			// The right pane starts with the first group's children, so the list must be non-empty
			// and that group's child list non-null.
			case_type_left_name = caseTypeVOList.get(0).getCase_type_name();
			caseTypeNamesLeft = new String[caseTypeVOList.size()];
			for (int i = 0; i < caseTypeVOList.size(); i++) {
				caseTypeNamesLeft[i] = caseTypeVOList.get(i).getCase_type_name();
			}
			caseTypeVOList2 = caseTypeVOList.get(0).getCaseTypeVOList();
			caseTypeNamesRight = new String[caseTypeVOList2.size()];
			for (int j = 0; j < caseTypeVOList2.size(); j++) {
				caseTypeNamesRight[j] = caseTypeVOList2.get(j).getCase_type_name();
			}
		}

		controller = new URL_GET_BID_LIST_Cotroller(this);
		bidListParam = new BidListParam();
		// The first request sends 全国 as both province and city, as set in onCreate.
		text_area.setText(substrint_provincename);
		bidListParam.setProvince(provinceName);
		bidListParam.setCity(cityName);
		getBidList(bidListParam, true);
		super.getData();
	}

	/**
	 * Reloads page 1 on each getdataagain broadcast and keeps the filters bidListParam already
	 * holds.
	 */
	class RefreshDate extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			getBidList(bidListParam, true);
		}
	}

	/**
	 * Both popup layouts are inflated once with no parent and kept in view and view2 for reuse by
	 * creatPopupWindow.
	 */
	private void initView() {
		// 自定义组合布局LinerLayout 初始化
		view = LayoutInflater.from(mContext).inflate(R.layout.list_view_shengshi, null);
		listView_province = (ListView) view.findViewById(R.id.listView_province);
		listView_city = (ListView) view.findViewById(R.id.listView_shi);
		temp_linear = (LinearLayout) view.findViewById(R.id.temp_linear);

		view2 = LayoutInflater.from(mContext).inflate(R.layout.single_list, null);
		single_list = (ListView) view2.findViewById(R.id.single_list);
		single_list_temp_linear = (LinearLayout) view2.findViewById(R.id.single_list_temp_linear);

	}

	// 显示定位地址位置
	private int showLocalPosition(String[] obj) {
		// Returns the index in obj that matches AiFaApplication.province. If zhixiashi is not 1,
		// an entry equal to MainActivity.city also matches; without a match the result is 0. For
		// example, obj {"全国","A","B"} with province "B" gives 2.
		if (AiFaApplication.province == null || MainActivity.city == null) {
			return 0;
		}
		int p = 0;
		for (int i = 0; i < obj.length; i++) {
			if (AiFaApplication.province.equals(obj[i])) {
				p = i;
				break;
			}
			// 判断是否是直辖市
			else if (AiFaApplication.zhixiashi == 1) {
				continue;
			} else {
				if (MainActivity.city.equals(obj[i])) {
					p = i;
					break;
				} else {
					p = 0;
				}
			}
		}
		return p;
	}

	/**
	 * Page size is fixed at 20. A refresh asks for page 1; otherwise the next page follows from
	 * the rows held, e.g. 40 rows give ceil(40 / 20) + 1 = 3.
	 */
	private void getBidList(BidListParam param, boolean refresh) {
		int mCurrentPage = 1;
		param.setPage_size(20);
		if (!refresh) {
			if (bidUserAdapter != null) {
				mCurrentPage = (int) Math.ceil((bidUserAdapter.getCount() * 1.0) / 20) + 1;
			}
		}
		// On page 1 the held rows are cleared before the request, so rows from the old filters
		// vanish at once rather than when the reply arrives.
		if (mCurrentPage == 1) {
			if (bidUserAdapter != null && bidUserAdapter.getCount() > 0) {
				bidUserAdapter.getBidList().clear();
				bidUserAdapter.notifyDataSetChanged();
			}
		}
		param.setPage(mCurrentPage);
		controller.getBidList(param);
	}

	@Override
	public <T extends BaseResult> void showUI(T t) {
		// Both loading states are stopped before the base class handles the result, since either
		// kind of load may have started it.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(t);
	}

	@OnClick(R.id.text_area)
	private void chooseAres(View v) {
		// The shared adapters are refilled and the saved area selections restored only when this
		// popup is not already open; the popup is shown either way.
		if (area_sign == 0) {
			area_sign = 1;
			select(1);
			loadlistview(1);
			provinceAdapter.setSelectedPosition(left1);
			cityAdapter.setSelectedPosition(right1);
		}
		creatPopupWindow(view, ineedlawyer_tabs, 1);
	}

	@OnClick(R.id.text_case_type)
	private void caseType(View v) {
		System.out.println("22222222222222222222222222222");
		// Same pattern as the area tab with the case-type positions, because the same two-pane
		// view and adapters are reused.
		if (case_type_sign == 0) {
			case_type_sign = 1;
			select(2);
			loadlistview(2);
			provinceAdapter.setSelectedPosition(left2);
			cityAdapter.setSelectedPosition(right2);
		}
		creatPopupWindow(view, ineedlawyer_tabs, 2);
	}

	
	@OnClick(R.id.text_demand)
	private void ineedlawyer_demand(View v) {
		// Demand uses the single-list layout view2, so only its adapter's selection is restored.
		if (demand_sign == 0) {
			demand_sign = 1;
			select(4);
			loadlistview(4);
			demandAdapter.setSelectedPosition(left4);
		}
		creatPopupWindow(view2, ineedlawyer_tabs, 4);
	}

	

	/*
	 * 更改颜色箭头
	 */
	private void select(int sign_) {
		// Sign 1, 2 or 4 turns that tab blue with a down arrow and resets the other two; sign 3
		// resets all three.
		if (sign_ == 1) {
			text_area.setTextColor(getResources().getColor(R.color.blue));
			image_area.setImageResource(R.drawable.down);
			text_case_type.setTextColor(Color.BLACK);
			image_case_type.setImageResource(R.drawable.up);
			text_demand.setTextColor(Color.BLACK);
			image_demand.setImageResource(R.drawable.up);
		} else if (sign_ == 2) {
			text_case_type.setTextColor(getResources().getColor(R.color.blue));
			image_case_type.setImageResource(R.drawable.down);
			text_area.setTextColor(Color.BLACK);
			image_area.setImageResource(R.drawable.up);
			text_demand.setTextColor(Color.BLACK);
			image_demand.setImageResource(R.drawable.up);
		} else if (sign_ == 3) {
			text_area.setTextColor(Color.BLACK);
			image_area.setImageResource(R.drawable.up);
			text_case_type.setTextColor(Color.BLACK);
			image_case_type.setImageResource(R.drawable.up);
			text_demand.setTextColor(Color.BLACK);
			image_demand.setImageResource(R.drawable.up);
		} else if (sign_ == 4) {
			text_demand.setTextColor(getResources().getColor(R.color.blue));
			image_demand.setImageResource(R.drawable.down);
			text_area.setTextColor(Color.BLACK);
			image_area.setImageResource(R.drawable.up);
			text_case_type.setTextColor(Color.BLACK);
			image_case_type.setImageResource(R.drawable.up);
		}
	}

	private void loadlistview(final int sign) {
		// 填充适配器
		if (sign == 1) {
			provinceAdapter.getDatas(newProvinceArrs);
		} else if (sign == 2) {
			provinceAdapter.getDatas(caseTypeNamesLeft);
		} else if (sign == 3) {

		} else if (sign == 4) {
			demandAdapter.getDatas(sortstrs);
		}

		if (sign == 1) {
			cityAdapter.getDatas(cityarrs);
		} else if (sign == 2) {
			cityAdapter.getDatas(caseTypeNamesRight);
		}
		// 需求适配器
		if (sign == 3) {
			single_list.setAdapter(sortAdpter);
		} else if (sign == 4) {
			single_list.setAdapter(demandAdapter);
		}
		// The listeners are replaced on each call and capture sign, so a tap is handled for the
		// popup opened last.
		single_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (sign == 3) {
					left3 = position;
					sortAdpter.setSelectedPosition(position);
					sortAdpter.notifyDataSetInvalidated();
					if (-1 == sortVOList.get(position).getCase_type_id()) {
						bidListParam.setField("create_time");
						// 倒序
						bidListParam.setSort("desc");
					} else if (-2 == sortVOList.get(position).getCase_type_id()) {
						bidListParam.setField("competitive_num");
						// 倒序
						bidListParam.setSort("desc");
					}
					getBidList(bidListParam, true);
				} else if (sign == 4) {
					left4 = position;
					// Rows are told apart by their text via demandHashMap, with position as the
					// key. 招标中 sets status 0 and 招标结束 sets -1, leaving the sort field as it was,
					// so status and order combine. Both also set tag to 1, so the next sort tap
					// goes ascending.
					if ("招标中".equals(demandHashMap.get(position))) {
						demandAdapter.tag = 1;
						bidListParam.setStatus(0);
					} else if ("招标结束".equals(demandHashMap.get(position))) {
						demandAdapter.tag = 1;
						bidListParam.setStatus(-1);
					} else if ("发布时间".equals(demandHashMap.get(position))) {
						// The three sort rows share one tag: with tag 1 the order becomes asc and
						// tag -1, otherwise desc and tag 1. Starting from tag 1, tapping 发布时间
						// twice gives asc, then desc.
						bidListParam.setField("create_time");
						if (demandAdapter.tag == 1) {
							demandAdapter.tag = -1;
							bidListParam.setSort("asc");
						} else {
							demandAdapter.tag = 1;
							bidListParam.setSort("desc");
						}
					} else if ("竞标人数".equals(demandHashMap.get(position))) {
						bidListParam.setField("competitive_num");
						if (demandAdapter.tag == 1) {
							demandAdapter.tag = -1;
							bidListParam.setSort("asc");
						} else {
							demandAdapter.tag = 1;
							bidListParam.setSort("desc");
						}
					} else if ("保证金高低".equals(demandHashMap.get(position))) {
						bidListParam.setField("deposit");
						if (demandAdapter.tag == 1) {
							demandAdapter.tag = -1;
							bidListParam.setSort("asc");
						} else {
							demandAdapter.tag = 1;
							bidListParam.setSort("desc");
						}
					}
					demandAdapter.setSelectedPosition(position);
					demandAdapter.notifyDataSetInvalidated();
					getBidList(bidListParam, true);
				}
				popupWindow.dismiss();
			}
		});

		listView_province.setAdapter(provinceAdapter);
		listView_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a province only refills the right pane and the tab text; bidListParam
				// and the request wait until a city is picked.
				if (sign == 1) {
					left1 = position;
					provinceName = newProvinceArrs[position];
					cityarrs = mNewCitisDatasMap.get(provinceName);
					cityAdapter.getDatas(cityarrs);
					text_area.setText(provinceName);
				} else if (sign == 2) {
					left2 = position;
					// caseTypeVOList2 is reassigned because the right-pane handler reads case ids
					// from it by position.
					case_type_left_name = caseTypeVOList.get(position).getCase_type_name();
					caseTypeVOList2 = caseTypeVOList.get(position).getCaseTypeVOList();
					caseTypeNamesRight = new String[caseTypeVOList2.size()];
					for (int j = 0; j < caseTypeVOList2.size(); j++) {
						caseTypeNamesRight[j] = caseTypeVOList2.get(j).getCase_type_name();
					}
					cityAdapter.getDatas(caseTypeNamesRight);
				}
				provinceAdapter.setSelectedPosition(position);

				cityAdapter.notifyDataSetInvalidated();
				provinceAdapter.notifyDataSetInvalidated();
			}
		});
		listView_city.setAdapter(cityAdapter);
		listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cityAdapter.setSelectedPosition(position);
				cityAdapter.notifyDataSetInvalidated();

				if (sign == 1) {
					right1 = position;
					// cityarrs belongs to the province last picked in the left pane, matching the
					// right pane; province and city are sent together.
					String cityName_ = cityarrs[position];
					System.out.println(provinceName + "++++++++++++++++++++++++++++++++++++++++" + cityName_);
					bidListParam.setProvince(provinceName);
					bidListParam.setCity(cityName_);
					text_area.setText(cityName_);
					getBidList(bidListParam, true);

				} else if (sign == 2) {
					right2 = position;
					String caseTypeName = (String) caseTypeNamesRight[position];
					System.out.println(case_type_left_name + "-----------------" + caseTypeName);
					// Only case_type_id goes into the filter; the group name is used just for
					// logging.
					bidListParam.setCase_type_id(caseTypeVOList2.get(position).getCase_type_id());
					text_case_type.setText(caseTypeVOList2.get(position).getCase_type_name());
					getBidList(bidListParam, true);
				}
				// Dismissal runs the listener set in creatPopupWindow, which resets the tab's flag
				// and colours.
				popupWindow.dismiss();
			}
		});
	}

	//sign 1 为地域，2为案件类型，3为智能排序，4为需求
	private void creatPopupWindow(View view, View parent, final int areaType) {
		// 在加一个清除view的动作
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeAllViews();
		}
		// 加载到popupwindow中去
		popupWindow.setContentView(view);
		// 在parent下方显示PopupWindow
		popupWindow.showAsDropDown(parent, 0, 0);
		// 为PopupWindow的OnDismiss事件写处理函数
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 当PopupWindow消失时触发的动作
				if (areaType == 1) {
					area_sign = 0;
					text_area.setTextColor(Color.BLACK);
					image_area.setImageResource(R.drawable.up);
				} else if (areaType == 2) {
					case_type_sign = 0;
					text_case_type.setTextColor(Color.BLACK);
					image_case_type.setImageResource(R.drawable.up);
				} else if (areaType == 3) {
					Intelligent_sorting_sign = 0;
				} else if (areaType == 4) {
					demand_sign = 0;
					text_demand.setTextColor(Color.BLACK);
					image_demand.setImageResource(R.drawable.up);
				}
			}
		});
	}
}
