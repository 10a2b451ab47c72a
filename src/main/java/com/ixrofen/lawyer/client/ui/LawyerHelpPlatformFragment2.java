/*
 * Shows a paged list of bids (request type 2) and lets the user filter it through three header
 * tabs (area, case type, and a demand/sort list), each opening its choices in one shared
 * PopupWindow below the tab strip. onCreate builds the province and city arrays with "全国" put
 * first, plus the sort labels. onCreateView inflates the two popup layouts and sends the first
 * request, and getData builds the adapters, the popup and the case-type name arrays. The tab
 * handlers use those adapters and the popup, so getData must have run before a tab is tapped.
 * Every pick writes into the one shared bidListParam and calls getBidList, which picks the page
 * and passes the param to the controller; showUI appends each page it receives.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListParam;
import com.ixrofen.base.vo.bid.BidListResult;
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
import com.ixrofen.lawyer.client.ui.adapter.SortAdpter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawyerHelpPlatformFragment2 extends AiFabaseFragment{

	/**
	 * Filled by ViewUtils.inject in onCreateView, so they are null before that. select colours the
	 * chosen tab, and the popup's dismiss listener sets it back.
	 */
	@ViewInject(value = R.id.ineedlawyer_tabs)
	private LinearLayout ineedlawyer_tabs;
	@ViewInject(value = R.id.text_area)
	private TextView text_area;
	@ViewInject(value = R.id.image_area)
	private ImageView image_area;
	@ViewInject(value = R.id.text_case_type)
	private TextView text_case_type;
	@ViewInject(value = R.id.image_case_type)
	private ImageView image_case_type;
	@ViewInject(value=R.id.text_demand)
	private TextView text_demand;
	@ViewInject(value = R.id.image_demand)
	private ImageView image_demand;

	//列表控件
	@ViewInject(R.id.bid_user_listview)
	private BaseListView listView;
	
	/**
	 * Created in onCreateView with this fragment; getBidList sends every request through it, and
	 * showUI casts each result it gets to BidListResult.
	 */
	private URL_GET_BID_LIST_Cotroller controller;
	
	//发布标
	private BidListParam bidListParam;
	private BidUserAdapter bidUserAdapter;
	
	/**
	 * Popup content for the area and case-type tabs, which share its two lists; view2 holds the
	 * single list for the demand tab. Both are inflated once and reused on each open.
	 */
	private View view;
	private View view2;

	private RefreshDate refreshDate;
	
	private String[] provincearrs;//地区数组
	private String[] newProvinceArrs;//new

	private List<CaseTypeVO> caseTypeVOList;//案件类型左
	private String case_type_left_name;
	private List<CaseTypeVO> caseTypeVOList2;//案件类型右
	
	private String[] caseTypeNamesLeft;//案件类型左，赋值数组
	private String[] caseTypeNamesRight;//案件类型右，赋值数组
	private String[] cityarrs;//地区右面监测地区，数组
	private String[] sortstrs;//智能排序，数组
	private ListView listView_province;
	private ListView listView_city;
	private ListView single_list;
	private LinearLayout temp_linear;
	private LinearLayout single_list_temp_linear;
	
	private int is_fee = 0;
	/**
	 * Saved selections per tab, restored when a popup is reopened: left1/right1 for area
	 * province/city, left2/right2 for case type, left3 for sort, left4 for demand.
	 */
	private int left1 = 0;
	 
	private int left2 = 0;
	private int left3 = 0;
	private int left4 = 0;
	private int right1 = 0;
	private int right2 = 0;
	private int area_sign = 0;//监测地区的点击状态  0没点 1点了按选项
	/**
	 * Like area_sign, each flag is set to 1 when its tab's lists are loaded and set back to 0 by
	 * the dismiss listener, so a tab's lists are rebuilt only on the first tap after its popup
	 * closed.
	 */
	private int case_type_sign = 0;//案件类型
	private int Intelligent_sorting_sign = 0;//智能排序
	private int demand_sign = 0;//需求
	
	private PopupWindow popupWindow;
	private CityAdapter cityAdapter = null;
	private ProvinceAdapter provinceAdapter;
	
	/*****
	 * 城市相关
	 *****/
	private ParseProvinceXML parseProvinceXML;
	/**
	 * Maps a province name to its cities, with "全国" mapped to {"全国"}; putAll runs after that put,
	 * so a parsed entry with the same key would replace it.
	 */
	private HashMap<String, String[]> mNewCitisDatasMap;
	private String provinceName = "";
	private String substrint_provincename = "";
	private String cityName = "";
	private int defaultProvincePosition;
	private int defaultCityPosition;
	
	/*************
	 * 需求相关
	 * **********/
	private HashMap<Integer, String> demandHashMap;
	private DemandAdapter demandAdapter;
	
	private SortAdpter sortAdpter;
	private List<CaseTypeVO> sortVOList ;

	/**
	 * Parsed once from AppData.LAWY_CASE_TYPE_DEF; caseTypeMap maps second-level case type ids to
	 * names and is handed to BidUserAdapter.
	 */
	private CaseTypeResult caseTypeResult;
	private  HashMap<Integer, String> caseTypeMap;
	
	/**
	 * Any "getdataagain" broadcast reloads page 1 with whatever filters bidListParam currently
	 * holds.
	 */
	class RefreshDate extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			getBidList(bidListParam, true);
			
		}
	}	
	
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//解析省份城市
		parseProvinceXML = new ParseProvinceXML( mContext);
		parseProvinceXML.initProvinceDatas();
		provincearrs = parseProvinceXML.mProvinceDatas;
		
		//添加全国
		newProvinceArrs = new String[provincearrs.length+1];
		newProvinceArrs[0] = "全国";
		for (int i = 0; i < provincearrs.length; i++) {
			newProvinceArrs[i+1] = provincearrs[i];
		}
		//赋值省份地址
		
		defaultProvincePosition = showLocalPosition(newProvinceArrs);
		// The list starts on "全国" whatever position was located above.
		left1=0;
		provinceName = newProvinceArrs[0];
		//赋值省份地址
		if (provinceName!=null) {
			// Labels longer than three characters are cut to three plus "…"; "全国" has two and is
			// kept whole.
			if (provinceName.length()>3) {
				substrint_provincename = provinceName.substring(0, 3)+"…";
			}else {
				substrint_provincename = provinceName;
			}
		}
		
		//获取城市数组
		 Map<String, String[]> mCitisDatasMap = parseProvinceXML.mCitisDatasMap;
		 mNewCitisDatasMap=new HashMap<String, String[]>();
		 mNewCitisDatasMap.put("全国", (new String[]{"全国"}));
		 mNewCitisDatasMap.putAll(mCitisDatasMap);
		 

		 
		//获取城市数组
		 provinceName = newProvinceArrs[0];
		 // The first request in onCreateView asks for "全国" and its only city, as the tab text
		 // and the left selection show.
		 cityarrs = mNewCitisDatasMap.get(provinceName);
		 // cityarrs here is {"全国"}, so the loop can only return 0.
		 defaultCityPosition = showLocalPosition(cityarrs);
		 right1 = defaultCityPosition;
		 cityName =cityarrs[defaultCityPosition];

		//排序
		demandHashMap = new HashMap<Integer, String>();
		demandHashMap.put(0, "发布时间");
		demandHashMap.put(1, "竞标人数");
		demandHashMap.put(2, "招标中");
		demandHashMap.put(3, "招标结束");
		demandHashMap.put(4, "保证金高低");
		
		//排序，数组
		sortstrs = new String[demandHashMap.size()];
		// Keys run 0..size-1 with no gaps, so sortstrs holds the labels in key order.
		for (int i = 0; i < demandHashMap.size(); i++) {
			sortstrs[i] = demandHashMap.get(i);
		}
		// The receiver is registered once per fragment instance. Unregistration is tied to
		// onDestroy.
		if (refreshDate==null) {
			refreshDate = new RefreshDate();
			IntentFilter filter = new IntentFilter("getdataagain");
			getActivity().registerReceiver(refreshDate, filter);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView =  inflater.inflate(R.layout.aifa_bid_user_layout2,
				container, false);
		shouldClear = false;
		ViewUtils.inject(this, fragmentView);
		
		controller = new URL_GET_BID_LIST_Cotroller(this);
		bidListParam = new BidListParam();
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		
		// Inflated with no parent; creatPopupWindow detaches it from any earlier parent before
		// each show.
		view = LayoutInflater.from(mContext).inflate(R.layout.list_view_shengshi, null);
		listView_province = (ListView) view.findViewById(R.id.listView_province);
		listView_city = (ListView) view.findViewById(R.id.listView_shi);
		temp_linear = (LinearLayout) view.findViewById(R.id.temp_linear);
		
		view2 = LayoutInflater.from(mContext).inflate(R.layout.single_list, null);
		single_list = (ListView) view2.findViewById(R.id.single_list);
		single_list_temp_linear = (LinearLayout) view2.findViewById(R.id.single_list_temp_linear);
		
		text_area.setText(substrint_provincename);
		// The first request asks for type 2 bids in province and city "全国".
		bidListParam.setType(2);
		bidListParam.setProvince(provinceName);
		bidListParam.setCity(cityName);
		getBidList(bidListParam, true);
		return fragmentView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void onDestroy() {
		// Pairs with the registration in onCreate; refreshDate is set there, so it is non-null
		// here.
		getActivity().unregisterReceiver(refreshDate);
		super.onDestroy();
	};

	
	@Override
	public void getData() {
		
		// The adapters are rebuilt on every call, with selection reset to 0; the popup and the
		// case-type data are built only once.
		provinceAdapter = new ProvinceAdapter(mContext);
		provinceAdapter.setSelectedPosition(0);
		cityAdapter = new CityAdapter(mContext);
		
		sortAdpter = new SortAdpter(mContext);
		sortAdpter.setSelectedPosition(0);
		
		demandAdapter = new DemandAdapter(mContext);
		demandAdapter.setSelectedPosition(0);
		
		  if (popupWindow==null) {
			  popupWindow = new PopupWindow(mContext);
				popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				// Gives the popup a background, which PopupWindow needs on many Android versions
				// to close on an outside touch.
				ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.bantouming));
				popupWindow.setBackgroundDrawable(dw);
				
				// The filler area of each popup layout closes the popup when tapped.
				temp_linear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				//单点list
				single_list_temp_linear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
		}
		  
		    if (caseTypeResult==null) {
				caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
			}
			// Only second-level entries go into caseTypeMap; top-level categories are left out,
			// and a repeated id keeps the last name.
			if (caseTypeResult!=null && caseTypeResult.getCaseTypeVOList() != null) {
				if (caseTypeMap==null) {
					caseTypeMap = new HashMap<Integer, String>();
					List<CaseTypeVO> list = caseTypeResult.getCaseTypeVOList();
					for (int i = 0; i < list.size(); i++) {
						List<CaseTypeVO> rightList = list.get(i).getCaseTypeVOList();
						if (rightList !=null) {
							for (CaseTypeVO caseTypeVO : rightList) {
								caseTypeMap.put(caseTypeVO.getCase_type_id(), caseTypeVO.getCase_type_name());
							}
						}
					}
			}
				// Both arrays start from the first top-level category, matching left2 = right2 =
				// 0. The list must be non-empty and its first entry must have a non-null child
				// list.
				caseTypeVOList = caseTypeResult.getCaseTypeVOList();
				case_type_left_name = caseTypeVOList.get(0).getCase_type_name();
				caseTypeNamesLeft = new String[caseTypeVOList.size()];
				for (int i = 0; i < caseTypeVOList.size(); i++) {
					caseTypeNamesLeft[i] = caseTypeVOList.get(i).getCase_type_name();
				}
				caseTypeVOList2 = caseTypeVOList.get(0).getCaseTypeVOList();
				caseTypeNamesRight = new String[caseTypeVOList2.size()];
				for (int i = 0; i < caseTypeVOList2.size(); i++) {
					caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
				}
		}
		
		super.getData();
	}
	
	/**
	 * Walks str in order and returns the first index equal to AiFaApplication.province or, unless
	 * zhixiashi is 1, to MainActivity.city, so whichever match comes first wins. It returns 0 if
	 * nothing matches or either location is null. Example: ["全国","广东",…] with province "广东" gives
	 * 1.
	 */
	private int showLocalPosition(String[] str) {
		int local_position = 0;
		if (AiFaApplication.province != null && MainActivity.city != null) {
			for (int i = 0; i < str.length; i++) {
				
				if (AiFaApplication.province.equals(str[i])) {
					local_position = i;
					break;
				} else{
					// For zhixiashi == 1 only the province is matched; city names are not compared.
					if (AiFaApplication.zhixiashi == 1) {
						local_position = 0;
						continue;
					}
					if(MainActivity.city.equals(str[i])) {
						local_position = i;
						break;
					}
				}
			}
		}
		return local_position;
	}
	/**
	 * sign picks the tab: 1 area, 2 case type, 3 sort, 4 demand. The province and city lists serve
	 * both area and case type, so their click listeners are replaced on each call and act for the
	 * tab loaded last.
	 */
	private void loadlistview(final int sign) {
		if (sign==1) {
			provinceAdapter.getDatas(newProvinceArrs);
		}else if (sign==2) {
			provinceAdapter.getDatas(caseTypeNamesLeft);
		}else if (sign==3) {
		}else if (sign==4) {
			demandAdapter.getDatas(sortstrs);
		}
		
		if (sign==1) {
			cityAdapter.getDatas(cityarrs);
		}else if (sign==2) {
			cityAdapter.getDatas(caseTypeNamesRight);
		}
		

		if (sign==3) {
			single_list.setAdapter(sortAdpter);
		}else if (sign==4) {
			single_list.setAdapter(demandAdapter);
		}
		
		single_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (sign == 3) {
					left3 = position;
					sortAdpter.setSelectedPosition(position);
					sortAdpter.notifyDataSetInvalidated();
					
					// Sort entries are told apart by id: -1 sorts by create_time and -2 by
					// competitive_num, both descending.
					if (-1 == sortVOList.get(position).getCase_type_id()) {
						bidListParam.setField("create_time");
						bidListParam.setSort("desc");
					}else if (-2 == sortVOList.get(position).getCase_type_id()) {
						bidListParam.setField("competitive_num");
						bidListParam.setSort("desc");
					}
					getBidList(bidListParam, true);
				}else if(sign == 4){
					left4 = position;
					// Status labels set status to 0 or -1 and leave field and sort as they were.
					// The three sort labels flip direction through the static DemandAdapter.tag:
					// with tag 1, a tap gives asc and sets tag to -1, and the next tap gives desc
					// and sets tag to 1. A status pick sets tag to 1, so the next sort tap is
					// ascending.
					if ("招标中".equals(demandHashMap.get(position))) {
						DemandAdapter.tag = 1;
						bidListParam.setStatus(0);
						
					} else if ("招标结束".equals(demandHashMap.get(position))) {
						DemandAdapter.tag = 1;
						bidListParam.setStatus(-1);
						
					} else if ("发布时间".equals(demandHashMap.get(position))) {
						bidListParam.setField("create_time");
						if (DemandAdapter.tag == 1) {
							DemandAdapter.tag = -1;
							bidListParam.setSort("asc");
						} else {
							DemandAdapter.tag = 1;
							bidListParam.setSort("desc");
						}
						
					} else if ("竞标人数".equals(demandHashMap.get(position))) {
						bidListParam.setField("competitive_num");
						if (DemandAdapter.tag == 1) {
							DemandAdapter.tag = -1;
							bidListParam.setSort("asc");
						} else {
							DemandAdapter.tag = 1;
							bidListParam.setSort("desc");
						}
						
					} else if ("保证金高低".equals(demandHashMap.get(position))) {
						bidListParam.setField("deposit");
						if (DemandAdapter.tag == 1) {
							DemandAdapter.tag = -1;
							bidListParam.setSort("asc");
						} else {
							DemandAdapter.tag = 1;
							bidListParam.setSort("desc");
						}
						
					}
					
					demandAdapter.setSelectedPosition(position);
					demandAdapter.notifyDataSetInvalidated();
					getBidList(bidListParam, true);
				}
			
				// Each pick closes the popup, which fires the dismiss listener and resets
				// demand_sign or Intelligent_sorting_sign.
				popupWindow.dismiss();
			}
		});
		
		
		
		listView_province.setAdapter(provinceAdapter);
		listView_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A province tap only refills the right list and the tab text; no request is sent
				// until a city is tapped. "全国" gives the single city "全国".
				if (sign == 1) {
					left1 = position;
					provinceName = newProvinceArrs[position];
					cityarrs = mNewCitisDatasMap.get(provinceName);
					cityAdapter.getDatas(cityarrs);
					// Shows the full province name, not the three-character form built in
					// onCreate.
					text_area.setText(provinceName);
				} else if (sign == 2) {
					left2 = position;
					// Rebuilds the right-hand names from the tapped category's children, and
					// caseTypeVOList2 stays in step so a later right tap reads the matching id.
					case_type_left_name = caseTypeVOList.get(position).getCase_type_name();
					caseTypeVOList2 = caseTypeVOList.get(position).getCaseTypeVOList();
					caseTypeNamesRight = new String[caseTypeVOList2.size()];
					for (int i = 0; i < caseTypeVOList2.size(); i++) {
						caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap in the right list is what sends a request: area sets province and city,
				// and case type sets only the second-level case_type_id.
				cityAdapter.setSelectedPosition(position);
				cityAdapter.notifyDataSetInvalidated();
				if (sign == 1) {
					right1 = position;
					String city = cityarrs[position];
					System.out.println(provinceName+"++++++++++++++++++++++++++++++++++++++++"+city);
					bidListParam.setProvince(provinceName);
					bidListParam.setCity(city);
					text_area.setText(city);
					getBidList(bidListParam, true);
				} else if (sign == 2) {
					right2 = position;
					String case_type_right_name = caseTypeNamesRight[position];
					System.out.println(case_type_left_name+"-----------------"+case_type_right_name);
					bidListParam.setCase_type_id(caseTypeVOList2.get(position).getCase_type_id());
					text_case_type.setText(caseTypeVOList2.get(position).getCase_type_name());
					getBidList(bidListParam, true);
				}
				
				popupWindow.dismiss();
			}
		});
	}

	@OnClick(value = R.id.tender_layout)
	private void tender_layout(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("type", "push_bid");
		toOtherActivity(PushBidActivity.class,bundle);
	}
	@OnClick(value=R.id.ineedlawyer_area)
	private void chooseAres(View view) {
		System.out.println("11111111111111111111111111111111");
		// The selections are restored after loadlistview because getData left both adapters at
		// their defaults.
		if (area_sign==0) {
			area_sign=1;
			select(1);
			loadlistview(1);
			provinceAdapter.setSelectedPosition(left1);
			cityAdapter.setSelectedPosition(right1);
		}
			// Shown on every tap, even while the lists are already loaded.
			creatPopupWindow(this.view, ineedlawyer_tabs, 1);
	}

	@OnClick(value=R.id.ineedlawyer_case_type)
	private void caseType(View view) {
		System.out.println("22222222222222222222222222222");
		if (case_type_sign==0) {
			case_type_sign =1;
			select(2);
			loadlistview(2);
			provinceAdapter.setSelectedPosition(left2);
			cityAdapter.setSelectedPosition(right2);
		}
		creatPopupWindow(this.view, ineedlawyer_tabs, 2);
	}
	
	@OnClick(value=R.id.ineedlawyer_demand)
	private void ineedlawyer_demand(View view) {
		// Uses view2, whose single list holds the demand labels.
		if (demand_sign==0) {
			demand_sign =1;
			select(4);
			loadlistview(4);
			demandAdapter.setSelectedPosition(left4);
		}
		creatPopupWindow(view2, ineedlawyer_tabs, 4);
	}
	
	/**
	 * 切换tab
	 * @param position
	 */
	private void select(int position) {
		// The chosen tab turns blue with the down arrow and the other two turn black with the up
		// arrow; position 3 sets all three back.
		if (position == 1) {
			text_area.setTextColor(getResources().getColor(R.color.blue));
			image_area.setImageResource(R.drawable.down);
			text_case_type.setTextColor(Color.BLACK);
			image_case_type.setImageResource(R.drawable.up);
			text_demand.setTextColor(Color.BLACK);
			image_demand.setImageResource(R.drawable.up);
		} else if (position == 2) {
			text_case_type.setTextColor(getResources().getColor(R.color.blue));
			image_case_type.setImageResource(R.drawable.down);
			text_area.setTextColor(Color.BLACK);
			image_area.setImageResource(R.drawable.up);
			text_demand.setTextColor(Color.BLACK);
			image_demand.setImageResource(R.drawable.up);
		} else if (position == 3) {
			text_area.setTextColor(Color.BLACK);
			image_area.setImageResource(R.drawable.up);
			text_case_type.setTextColor(Color.BLACK);
			image_case_type.setImageResource(R.drawable.up);
			text_demand.setTextColor(Color.BLACK);
			image_demand.setImageResource(R.drawable.up);
		}else if (position == 4) {
			text_demand.setTextColor(getResources().getColor(R.color.blue));
			image_demand.setImageResource(R.drawable.down);
			text_area.setTextColor(Color.BLACK);
			image_area.setImageResource(R.drawable.up);
			text_case_type.setTextColor(Color.BLACK);
			image_case_type.setImageResource(R.drawable.up);
		}
	}

	/**
	 * A view can have only one parent, so the shared content is removed from the container it was
	 * last shown in before it is set again. The dismiss listener is replaced on every show and
	 * resets the flag and tab look of areaType.
	 */
	private void creatPopupWindow(View view,
			View linear,final int areaType) {
		 ViewGroup parentViewGroup = (ViewGroup) view.getParent();
		 if (parentViewGroup != null) {
			 parentViewGroup.removeAllViews();
		 }
		popupWindow.setContentView(view);
		popupWindow.showAsDropDown(linear, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {

				if (areaType == 1) {
					area_sign = 0;
					text_area.setTextColor(Color.BLACK);
					image_area.setImageResource(R.drawable.up);
				} else if (areaType == 2) {
					case_type_sign = 0;
					text_case_type.setTextColor(Color.BLACK);
					image_case_type.setImageResource(R.drawable.up);
				}else if (areaType == 3) {
					Intelligent_sorting_sign = 0;
				}else if (areaType == 4) {
					demand_sign = 0;
					text_demand.setTextColor(Color.BLACK);
					image_demand.setImageResource(R.drawable.up);
				}
			}
		});
	}

	
	
	
/**************加载Listview*****************/
	/**
	 * 	获取发布的标
	 */
	private void getBidList(BidListParam param, boolean refresh) {
		// refresh, or no adapter yet, asks for page 1; otherwise page = ceil(count / 20) + 1, so
		// 40 loaded rows ask for page 3. Page 1 empties the adapter first, so the addAll in showUI
		// starts from an empty list.
		param.setPage_size(20);
		int page = 1;
		if (!refresh && bidUserAdapter != null) {
			page = (int) Math.ceil(bidUserAdapter.getCount() * 1.0
					/ 20.0) + 1;
		}
		if (page == 1) {
			if (bidUserAdapter != null && bidUserAdapter.getCount()>0) {
				bidUserAdapter.getBidList().clear();
				bidUserAdapter.notifyDataSetChanged();
			}
		}
			
		param.setPage(page);
		// Takes the shared param, so the page set here stays on it for the next call.
		controller.getBidList(param);
	}
	
	
	
	
	@Override
	public <T extends BaseResult> void showUI(T result) {
		// A null result skips the list update but still stops the pull indicators below.
		if (null != result) {
			// 加载招标人发的标
			BidListResult bidListResult = (BidListResult) result;
			// The adapter is created on the first result; it and the pull listeners are attached
			// to each new list view. A pull to refresh reloads page 1; load more requests the next page.
			if (bidUserAdapter == null) {
				bidUserAdapter = new BidUserAdapter(this, mInflater);
				bidUserAdapter.setCaseTypeMap(caseTypeMap);
			}
			if (listView.getAdapter() == null) {
				listView.setAdapter(bidUserAdapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					
					@Override
					public void onRefresh() {
						getBidList(bidListParam, true);
					}
					
					@Override
					public void onLoadMore() {
						getBidList(bidListParam, false);
					}
				});
			}

			// The new page is appended to the list already held; the first time it is set instead.
			if (bidUserAdapter.getBidList() != null) {
				bidUserAdapter.getBidList().addAll(bidListResult.getBidList());
			} else {
				bidUserAdapter.setBidList(bidListResult.getBidList());
			}
			
			bidUserAdapter.notifyDataSetChanged();
			// Load-more is turned off once the rows held reach the server's totalCount, for
			// example 20 rows with totalCount 20.
			if (bidUserAdapter.getCount() >= bidListResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		// Both indicators are stopped whichever pull started the request.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(result);
	}
	
}
