/*
 * Shows a paged list of bids, filtered through four drop-down tabs: region (province then city),
 * two-level case type, sort order and bid status. onCreate builds the fixed option arrays, and
 * onCreateView binds the views and inflates the two popup content layouts. getData builds the
 * adapters, parses the case types and asks for page one. A tab click highlights the tab, loads its
 * arrays into the shared adapters through loadlistview and shows the single popup below the tab
 * row. Picks in the popup change fields of the shared BidListParam and request page 1 again, and
 * showUI appends the results and turns load-more on or off against the total count.
 */
package com.ixrofen.lawyer.client.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要招标
 *
 */
public class BidLawyerFragment extends AiFabaseFragment {


    /**
     * ButterKnife fills these fields from the layout in onCreateView. onDestroyView unbinds them,
     * and it also nulls listView so that showUI can tell the view is gone.
     */
    @BindView(R.id.bid_user_listview)
    public BaseListView listView;
    @BindView(R.id.ineedlawyer_tabs)
    public LinearLayout ineedlawyer_tabs;
    @BindView(R.id.image_area)
    public ImageView image_area;
    @BindView(R.id.image_case_type)
    public ImageView image_case_type;
    @BindView(R.id.image_Intelligent_sorting)
    public ImageView image_Intelligent_sorting;
    @BindView(R.id.text_area)
    public TextView text_area;
    @BindView(R.id.text_case_type)
    public TextView text_case_type;
    @BindView(R.id.text_Intelligent_sorting)
    public TextView text_Intelligent_sorting;
    @BindView(R.id.image_demand)
    public ImageView image_demand;
    @BindView(R.id.text_demand)
    public TextView text_demand;
    ;
    /**
     * All four tabs share this one popup. creatPopupWindow swaps its content between view (two
     * columns for region and case type) and view2 (a single list for sort and status).
     */
    private PopupWindow popupWindow;
    /**
     * Content for tabs 1 and 2: listView_province is the left column, listView_city the right
     * column, and temp_linear is the tap-to-close area.
     */
    private View view;
    /**
     * Content for tabs 3 and 4: single_list plus single_list_temp_linear as the tap-to-close area.
     */
    private View view2;
    private String[] provincearrs;
    private String[] cityarrs;
    /**
     * provincearrs with "全国" put in front at index 0, so every province sits one index higher than
     * in provincearrs; with n parsed provinces it holds n + 1 entries.
     */
    private String[] newProvinceArrs;
    private String[] sortstrs;
    private String[] demandstrs;
    private List<CaseTypeVO> sortVOList;
    private HashMap<Integer, String> demandHashMap;
    private URL_GET_BID_LIST_Cotroller controller;
    private ListView listView_province, listView_city;
    private LinearLayout temp_linear;//在字表外半透明形成折叠子表
    private ListView single_list;
    private LinearLayout single_list_temp_linear;//在字表外半透明形成折叠子表
    private int is_fee = 0;
    /**
     * The remembered row of each tab: left1 to left4 for the first column or the single list,
     * right1 and right2 for the second column. Tabs 1 and 2 share provinceAdapter and cityAdapter,
     * so these values restore the right highlight when a tab is reopened.
     */
    private int left1 = 0;
    private int left2 = 0;
    private int left3 = 0;
    private int left4 = 0;
    private int right1 = 0;
    private int right2 = 0;
    /**
     * A flag is 1 while that tab's popup is open. The tab click sets it and the dismiss listener
     * clears it. While it is 1, another click skips reloading the adapters and only shows the
     * popup again.
     */
    private int area_sign = 0;//标记各元素被选中与否
    private int case_type_sign = 0;
    private int Intelligent_sorting_sign = 0;
    private int demand_sign = 0;
    private int defaultProvincePosition;
    private int defaultCityPosition;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter = null;
    private SortAdpter sortAdpter;
    private DemandAdapter demandAdapter;

    /**
     * Maps each province name to its city names, plus "全国" mapped to a single "全国" entry so the
     * nationwide row has one city row.
     */
    private HashMap<String, String[]> mNewCitisDatasMap;//地图城市群
    private String provinceName = "";
    /**
     * Text for the area tab: the province name cut to three characters plus "…" when it is longer,
     * so a five-character name shows as its first three characters followed by "…".
     */
    private String substrint_provincename = "";

    private String cityName = "";
    private CaseTypeResult caseTypeResult;

    /**
     * One request object kept across filter changes. Each pick changes one field (province, city,
     * case type id, sort field or status), and the fields set earlier stay in place. getBidList
     * sets the page before each request.
     */
    private BidListParam bidListParam;
    private BidUserAdapter bidUserAdapter;
    // 案件类型二级类型集合
    private String[] caseTypeNamesLeft;
    private String case_type_left_name;
    /**
     * Names of the second-level types under the selected first-level type, shown in the right
     * column for tab 2.
     */
    private String[] caseTypeNamesRight;
    private List<CaseTypeVO> caseTypeVOList;
    /**
     * The objects behind caseTypeNamesRight, at the same indices; a right-column pick reads its id
     * from here.
     */
    private List<CaseTypeVO> caseTypeVOList2;
    /**
     * Id to name for every second-level type under every first-level type; it is handed to
     * BidUserAdapter.
     */
    private HashMap<Integer, String> caseTypeMap;

    private ParseProvinceXML parseProvinceXML;
    private int firstVisiblePosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The option arrays are built once for each fragment instance, not for each view, so they
        // outlive the view being destroyed and rebuilt.
        super.onCreate(savedInstanceState);
        // 省市数据
        parseProvinceXML = new ParseProvinceXML(mContext);
        parseProvinceXML.initProvinceDatas();
        provincearrs = parseProvinceXML.mProvinceDatas;
        // Copies the parsed provinces one slot to the right; for example, provincearrs[0] ends up
        // at newProvinceArrs[1].
        newProvinceArrs = new String[provincearrs.length + 1];
        newProvinceArrs[0] = "全国";
        for (int i = 0; i < provincearrs.length; i++) {
            newProvinceArrs[i + 1] = provincearrs[i];
        }
        defaultProvincePosition = showLocalPosition(newProvinceArrs);
        left1 = 0;
        // The starting region is always the nationwide entry at index 0. Its two-character name
        // takes the short branch, so no "…" is added at start.
        provinceName = newProvinceArrs[0];
        if (provinceName != null) {
            if (provinceName.length() > 3) {
                substrint_provincename = provinceName.substring(0, 3) + "…";
            } else {
                substrint_provincename = provinceName;
            }
        }
        Map<String, String[]> mCitisDatasMap = parseProvinceXML.mCitisDatasMap;
        mNewCitisDatasMap = new HashMap<String, String[]>();
        // "全国" goes in before putAll, so an entry with the same key from the parsed map would
        // replace it.
        mNewCitisDatasMap.put("全国", new String[]{"全国"});
        mNewCitisDatasMap.putAll(mCitisDatasMap);

        // With provinceName "全国" this yields {"全国"}, so cityName also starts as "全国".
        cityarrs = mNewCitisDatasMap.get(provinceName);
        defaultCityPosition = showLocalPosition(cityarrs);
        right1 = 0;
        cityName = cityarrs[0];
        // 智能排序
        sortVOList = new ArrayList<CaseTypeVO>();
        CaseTypeVO caseTypeVO = new CaseTypeVO();
        caseTypeVO.setCase_type_id(-1);
        caseTypeVO.setCase_type_name("发布时间");
        sortVOList.add(caseTypeVO);
        caseTypeVO = new CaseTypeVO();
        caseTypeVO.setCase_type_id(-2);
        caseTypeVO.setCase_type_name("参与人数");
        sortVOList.add(caseTypeVO);
        sortstrs = new String[sortVOList.size()];
        for (int i = 0; i < sortVOList.size(); i++) {
            sortstrs[i] = sortVOList.get(i).getCase_type_name();
        }
        // 类型
        demandHashMap = new HashMap<Integer, String>();
        demandHashMap.put(0, "不限");
        demandHashMap.put(1, "招标中");
        demandHashMap.put(2, "已结束");
        demandstrs = new String[demandHashMap.size()];
        for (int i = 0; i < demandHashMap.size(); i++) {
            demandstrs[i] = demandHashMap.get(i);
        }
    }

    /**
     * 取得当前默认城市并设置默认值
     */
    private int showLocalPosition(String[] areas) {
        int position = 0;
        if (AiFaApplication.province != null && MainActivity.city != null) {
            for (int i = 0; i < areas.length; i++) {
                if (AiFaApplication.province.equals(areas[i])) {
                    position = i;
                    break;
                } else if (MainActivity.city.equals(areas[i])) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view gets a fresh controller and a fresh BidListParam. Only province and city
        // are copied into the new param, from the fields kept on the fragment; the sort, status
        // and case-type picks start empty again.
        View rootView = inflater.inflate(R.layout.aifa_bid_lawyer_layout, container, false);
        fragmentView = rootView;
        shouldClear = false;
        unbinder = ButterKnife.bind(this, fragmentView);
        controller = new URL_GET_BID_LIST_Cotroller(this);
        bidListParam = new BidListParam();

        baseHandler.sendEmptyMessageAtTime(6, updateTime);

        // 二级标题布局填充器
        view = LayoutInflater.from(mContext).inflate(R.layout.list_view_shengshi, null);// 用于地区
        listView_province = (ListView) view.findViewById(R.id.listView_province);
        listView_city = (ListView) view.findViewById(R.id.listView_shi);
        temp_linear = (LinearLayout) view.findViewById(R.id.temp_linear);
        view2 = LayoutInflater.from(mContext).inflate(R.layout.single_list, null);// 用于智能排序
        single_list = (ListView) view2.findViewById(R.id.single_list);
        single_list_temp_linear = (LinearLayout) view2.findViewById(R.id.single_list_temp_linear);
        text_area.setText(substrint_provincename);
        bidListParam.setProvince(provinceName);
        bidListParam.setCity(cityName);
        // When an adapter survives from an earlier view, it is attached to the newly bound list
        // here. Otherwise showUI creates it and binds it on the first result.
        if (bidUserAdapter != null) {
            bindBidListView();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This must come before unbind so that responses arriving afterwards take the early return
        // in showUI.
        listView = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getData() {

        // Adapters are rebuilt on every call, but the popup is created only once. The tap-to-close
        // listeners are set on each call for the current content views.
        provinceAdapter = new ProvinceAdapter(mContext);
        // New adapters start with row 0 marked. The tab click handlers then apply the saved left
        // and right positions.
        provinceAdapter.setSelectedPosition(0);
        cityAdapter = new CityAdapter(mContext);
        sortAdpter = new SortAdpter(mContext);
        sortAdpter.setSelectedPosition(0);
        demandAdapter = new DemandAdapter(mContext);
        demandAdapter.setSelectedPosition(0);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
            popupWindow.setHeight(ListPopupWindow.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // The popup fills the screen on a semi-transparent background. Because it is focusable
            // and outside-touchable, a tap outside it or the back key closes it.
            ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.bantouming));
            popupWindow.setBackgroundDrawable(cd);
        }
        // These areas fill the space below the lists. A tap closes the popup, which runs the
        // dismiss listener that resets the tab.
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

        // The built-in case-type JSON is parsed only on the first call and kept for later getData
        // calls.
        if (caseTypeResult == null) {
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }

        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
            caseTypeVOList = caseTypeResult.getCaseTypeVOList();
            // 初始化一级菜单内容
            case_type_left_name = caseTypeVOList.get(0).getCase_type_name();
            caseTypeNamesLeft = new String[caseTypeVOList.size()];
            for (int i = 0; i < caseTypeVOList.size(); i++) {
                caseTypeNamesLeft[i] = caseTypeVOList.get(i).getCase_type_name();
            }
            // 初始化二级菜单内容
            caseTypeVOList2 = caseTypeVOList.get(0).getCaseTypeVOList();
            caseTypeNamesRight = new String[caseTypeVOList2.size()];
            for (int i = 0; i < caseTypeVOList2.size(); i++) {
                caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
            }

            // The map is built once, guarded by the null check. First-level entries with no child
            // list are skipped, and for a duplicated id the later name wins.
            if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null
                    && caseTypeMap == null) {
                caseTypeMap = new HashMap<Integer, String>();
                List<CaseTypeVO> caseTypeVOList = caseTypeResult
                        .getCaseTypeVOList();
                for (int i = 0; i < caseTypeVOList.size(); i++) {
                    List<CaseTypeVO> caseTypeVOList2 = caseTypeVOList.get(i)
                            .getCaseTypeVOList();
                    if (caseTypeVOList2 != null) {
                        for (CaseTypeVO caseTypeVO : caseTypeVOList2) {
                            caseTypeMap.put(caseTypeVO.getCase_type_id(),
                                    caseTypeVO.getCase_type_name());
                        }
                    }
                }
            }// end if
        }// end if

        // Every getData call requests page 1 with the filters currently set.
        getBidList(bidListParam, true);

        super.getData();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * sign selects the tab. 1 loads provinces and cities into the two columns, 2 loads case-type
     * names into the same two adapters, 3 loads sort labels into the single list and 4 loads
     * status labels into it. The listeners capture sign, so they are set again on each call and
     * act for the tab loaded last.
     */
    private void loadlistview(final int sign) {
        if (sign == 1) {
            provinceAdapter.getDatas(newProvinceArrs);
        } else if (sign == 2) {
            provinceAdapter.getDatas(caseTypeNamesLeft);
        } else if (sign == 3) {
            sortAdpter.getDatas(sortstrs);
        } else if (sign == 4) {
            demandAdapter.getDatas(demandstrs);
        }

        if (sign == 1) {

            cityAdapter.getDatas(cityarrs);
        } else if (sign == 2) {
            cityAdapter.getDatas(caseTypeNamesRight);
        }

        if (sign == 3) {
            single_list.setAdapter(sortAdpter);
        } else if (sign == 4) {
            single_list.setAdapter(demandAdapter);
        }

        // This listener is set for every sign. It changes the request only for 3 and 4, but it
        // closes the popup in every case.
        single_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (sign == 3) {
                    left3 = position;
                    sortAdpter.setSelectedPosition(position);
                    sortAdpter.notifyDataSetInvalidated();
                    // The pick is matched by id, not position: -1 sorts by create_time and -2 by
                    // competitive_num, both descending.
                    if (-1 == sortVOList.get(position).getCase_type_id()) {
                        bidListParam.setField("create_time");// 该字段 create_time(创建时间 )
                        bidListParam.setSort("desc");// 该字段 asc(升序) desc(降序
                        // 排序规则为发布时间排序
                    } else if (-2 == sortVOList.get(position).getCase_type_id()) {
                        bidListParam.setField("competitive_num");// 该字段
                        // competitive_num(参与竞标人数
                        // )
                        bidListParam.setSort("desc");// 该字段 asc(升序) desc(降序
                        // 排序规则为参与人数排序
                    }
                    getBidList(bidListParam, true);
                } else if (sign == 4) {
                    left4 = position;
                    demandAdapter.setSelectedPosition(position);
                    demandAdapter.notifyDataSetInvalidated();
                    // The status is chosen by the label text at the clicked position, so the
                    // strings compared here must match the values in demandHashMap exactly.
                    if ("不限".equals(demandHashMap.get(position))) {
                        // 该字段 -1 所有
                        bidListParam.setStatus(-1);
                    } else if ("招标中".equals(demandHashMap.get(position))) {
                        // 该字段 0未处理 1竞标中 2反馈给律师
                        bidListParam.setStatus(0);
                    } else if ("已结束".equals(demandHashMap.get(position))) {
                        bidListParam.setStatus(-1);
                    }
                    getBidList(bidListParam, true);
                }
                // Closing the popup runs the listener set in creatPopupWindow, which clears this
                // tab's open flag and its highlight.
                popupWindow.dismiss();
            }
        });
        listView_province.setAdapter(provinceAdapter);
        listView_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // A province pick only refills the city column and sets the tab text, using the
                // full name, not the shortened one. No request is sent until a city is picked.
                if (sign == 1) {
                    left1 = position;
                    provinceName = newProvinceArrs[position];
                    cityarrs = mNewCitisDatasMap.get(provinceName);
                    cityAdapter.getDatas(cityarrs);
                    text_area.setText(provinceName);
                } else if (sign == 2) {
                    // Rebuilds the names and objects of the second column together, keeping them
                    // aligned. A right-column pick at position p then reads its id from
                    // caseTypeVOList2.get(p).
                    left2 = position;
                    case_type_left_name = caseTypeVOList.get(position).getCase_type_name();
                    caseTypeVOList2 = caseTypeVOList.get(position).getCaseTypeVOList();
                    caseTypeNamesRight = new String[caseTypeVOList2.size()];
                    for (int i = 0; i < caseTypeVOList2.size(); i++) {
                        caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
                    }
                    cityAdapter.getDatas(caseTypeNamesRight);
                }
                provinceAdapter.setSelectedPosition(position);
                // Invalidating both adapters redraws both columns with the new data and the new
                // selection mark.
                cityAdapter.notifyDataSetInvalidated();
                provinceAdapter.notifyDataSetInvalidated();
            }
        });
        listView_city.setAdapter(cityAdapter);
        listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetInvalidated();
                if (sign == 1) {
                    right1 = position;
                    // The province sent is provinceName, which holds the last left-column pick in
                    // this popup.
                    String cityinformation = cityarrs[position];
                    System.out.println(provinceName + "++++++++++++++++++++++++++++++++++++++++"
                            + cityinformation);
                    bidListParam.setProvince(provinceName);
                    bidListParam.setCity(cityinformation);
                    getBidList(bidListParam, true);
                } else if (sign == 2) {
                    right2 = position;
                    String secondlevel = caseTypeNamesRight[position];
                    System.out.println(case_type_left_name + "-----------------" + secondlevel);
                    // Only the case-type id goes into the request; the two names are only printed.
                    bidListParam.setCase_type_id(caseTypeVOList2.get(position).getCase_type_id());
                    getBidList(bidListParam, true);
                }
                popupWindow.dismiss();
            }
        });
    }

    // 地区筛选
    @OnClick(R.id.ineedlawyer_quyu)
    public void chooseAres(View v) {
        // The first open loads this tab's arrays, then restores the saved rows; the restore has to
        // follow the load. The popup is shown whether or not the tab was already marked open.
        System.out.println("11111111111111111111111111111111");
        if (area_sign == 0) {
            area_sign = 1;
            select(1);
            loadlistview(1);
            provinceAdapter.setSelectedPosition(left1);
            cityAdapter.setSelectedPosition(right1);
        }
        creatPopupWindow(view, ineedlawyer_tabs, 1);
    }

    // 案件类型筛选
    @OnClick(R.id.ineedlawyer_case_type)
    public void caseType(View v) {
        System.out.println("22222222222222222222222222222");
        if (case_type_sign == 0) {
            case_type_sign = 1;
            select(2);
            loadlistview(2);
            provinceAdapter.setSelectedPosition(left2);
            cityAdapter.setSelectedPosition(right2);

        }
        creatPopupWindow(view, ineedlawyer_tabs, 2);
    }

    // 智能排序
    @OnClick(R.id.ineedlawyer_Intelligent_sorting)
    public void intelligentSorting(View v) {
        System.out.println("333333333333333333333333333333333333");
        if (Intelligent_sorting_sign == 0) {
            Intelligent_sorting_sign = 1;
            select(3);
            loadlistview(3);
            sortAdpter.setSelectedPosition(left3);
        }
        creatPopupWindow(view2, ineedlawyer_tabs, 3);
    }

    // 需求
    @OnClick(R.id.ineedlawyer_demand)
    public void ineedlawyer_demand(View v) {
        if (demand_sign == 0) {
            demand_sign = 1;
            select(4);
            loadlistview(4);
            demandAdapter.setSelectedPosition(left4);
        }
        creatPopupWindow(view2, ineedlawyer_tabs, 4);
    }

    /**
     * 改变标签值
     *
     * @param tab
     */
    private void select(int tab) {
        if (tab == 1) {// 当前策略标签 地区
            text_area.setTextColor(getResources().getColor(R.color.text_focus_color));
            image_area.setImageResource(R.drawable.down);
            text_case_type.setTextColor(Color.BLACK);
            image_case_type.setImageResource(R.drawable.up);
            text_Intelligent_sorting.setTextColor(Color.BLACK);
            image_Intelligent_sorting.setImageResource(R.drawable.up);
            text_demand.setTextColor(Color.BLACK);
            image_demand.setImageResource(R.drawable.up);
        } else if (tab == 2) {// 标签二选定 案件类型
            text_case_type.setTextColor(getResources().getColor(R.color.text_focus_color));
            image_case_type.setImageResource(R.drawable.down);
            text_area.setTextColor(Color.BLACK);
            image_area.setImageResource(R.drawable.up);
            text_Intelligent_sorting.setTextColor(Color.BLACK);
            image_Intelligent_sorting.setImageResource(R.drawable.up);
            text_demand.setTextColor(Color.BLACK);
            image_demand.setImageResource(R.drawable.up);
        } else if (tab == 3) {// 标签三选定 智能排序
            text_Intelligent_sorting.setTextColor(getResources().getColor(R.color.text_focus_color));
            image_Intelligent_sorting.setImageResource(R.drawable.down);
            text_area.setTextColor(Color.BLACK);
            image_area.setImageResource(R.drawable.up);
            text_case_type.setTextColor(Color.BLACK);
            image_case_type.setImageResource(R.drawable.up);
            text_demand.setTextColor(Color.BLACK);
            image_demand.setImageResource(R.drawable.up);
        } else if (tab == 4) {// 标签四选定 需求
            text_demand.setTextColor(getResources().getColor(R.color.text_focus_color));
            image_demand.setImageResource(R.drawable.down);
            text_Intelligent_sorting.setTextColor(Color.BLACK);
            image_Intelligent_sorting.setImageResource(R.drawable.up);
            text_area.setTextColor(Color.BLACK);
            image_area.setImageResource(R.drawable.up);
            text_case_type.setTextColor(Color.BLACK);
            image_case_type.setImageResource(R.drawable.up);
        }
    }

    private void creatPopupWindow(View view, View dropdown, final int areaType) {
        // A view can have only one parent, so the content is removed from the popup's previous
        // container before setContentView reuses it.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // 设置PopupWindow显示的内容
        popupWindow.setContentView(view);
        // 相对后面view显示
        popupWindow.showAsDropDown(dropdown, 0, 0);

        // 关闭时恢复对应标签的状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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
                    text_Intelligent_sorting.setTextColor(Color.BLACK);
                    image_Intelligent_sorting.setImageResource(R.drawable.up);
                } else if (areaType == 4) {
                    demand_sign = 0;
                    text_demand.setTextColor(Color.BLACK);
                    image_demand.setImageResource(R.drawable.up);
                }
            }
        });
    }

    /**
     * 获取竞标列表
     *
     * @param bidListParam bidListParam
     */
    private void getBidList(BidListParam bidListParam,
                            boolean isRefresh) {
        // The page size is fixed at 20. The same param object is changed here, so page and page
        // size carry into later calls.
        bidListParam.setPage_size(20);
        int page = 1;
        if (!isRefresh && bidUserAdapter != null) {
            // For load-more, the next page is the count of pages already held plus one. For
            // example, 40 rows gives ceil(2.0) + 1 = 3.
            page = (int) Math.ceil(bidUserAdapter.getCount() * 1.0 / 20) + 1;
        }
        // A refresh empties the rows before the request, so the append in showUI starts from an
        // empty list.
        if (page == 1 && bidUserAdapter != null
                && bidUserAdapter.getCount() > 0) {
            bidUserAdapter.getBidList().clear();
            bidUserAdapter.notifyDataSetChanged();
        }
        bidListParam.setPage(page);
        controller.getBidList(bidListParam);
    }

    private void bindBidListView() {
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

    @Override
    public <T extends BaseResult> void showUI(T result) {
        // After onDestroyView, the list work is skipped but the base class still receives the
        // result.
        if (listView == null) {
            super.showUI(result);
            return;
        }
        if (result != null) {
            BidListResult bidListResult = (BidListResult) result;
            // The adapter is created on the first non-null result, given caseTypeMap, and bound to
            // the list.
            if (bidUserAdapter == null) {
                bidUserAdapter = new BidUserAdapter(this, mInflater);
                bidUserAdapter.setCaseTypeMap(caseTypeMap);
                bindBidListView();
            }
            // Appends to the existing rows, or hands over the result list directly when the
            // adapter has none yet.
            if (bidUserAdapter.getBidList() != null) {
                bidUserAdapter.getBidList().addAll(bidListResult.getBidList());
            } else {
                bidUserAdapter.setBidList(bidListResult.getBidList());
            }
            bidUserAdapter.notifyDataSetChanged();
            // Load-more turns off once the rows held reach the total. For example, a total of 45
            // is reached after pages of 20, 20 and 5.
            if (bidUserAdapter.getCount() >= bidListResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Both loading indicators stop even when result is null, so a failed request does not
        // leave the list spinning.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(result);
    }

}
