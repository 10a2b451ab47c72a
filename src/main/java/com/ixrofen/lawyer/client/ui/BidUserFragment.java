/*
 * Shows a paged list of bid requests and lets the user narrow it by region, case type and a demand
 * or sort option, each picked from a drop-down popup under the tab bar. Every choice is written
 * into one shared BidListParam and passed to getBidList, which asks URL_GET_BID_LIST_Cotroller for
 * a page. Results come back through showUI, which creates the list adapter on first use and
 * appends rows. The region and case-type popups share one two-column view and the same
 * ProvinceAdapter and CityAdapter, so each opening reloads their data and restores the positions
 * remembered in left1, right1, left2 and right2. onCreate prepares the region and demand data and
 * registers a broadcast receiver; getData builds the adapters, popup window and case-type tables;
 * onCreateView sends the first request for the nationwide region.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.ixrofen.client.view.BaseListView.IXListViewListener;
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

/**
 * All filters live in bidListParam. The tab handlers depend on getData having already created
 * popupWindow and the adapters before any tab is tapped.
 */
public class BidUserFragment extends AiFabaseFragment {

    @ViewInject(R.id.ineedlawyer_tabs)
    private LinearLayout ineedlawyer_tabs;
    @ViewInject(R.id.bid_user_listview)
    private BaseListView listView;
    private BidUserAdapter bidUserAdapter;
    private URL_GET_BID_LIST_Cotroller controller;
    private RefreshDate refreshDate;
    private CaseTypeResult caseTypeResult;
    /**
     * Maps each second-level case type id to its name. It is filled once in getData from the
     * children of every top-level entry, and top-level ids are not added. It is handed to
     * BidUserAdapter when the first result arrives.
     */
    private HashMap<Integer, String> caseTypeMap;

    /**
     * caseTypeVOList holds the top-level case types, and caseTypeVOList2 holds the children of the
     * left entry currently chosen. Right-column taps index caseTypeVOList2 by position, so it must
     * stay index-aligned with caseTypeNamesRight.
     */
    private List<CaseTypeVO> caseTypeVOList;
    private List<CaseTypeVO> caseTypeVOList2;
    private String case_type_left_name;
    private String[] caseTypeNamesLeft;
    private String[] caseTypeNamesRight;
    private List<CaseTypeVO> sortVOList;

    /**
     * view holds the two-column list shared by the region and case-type popups; view2 holds the
     * single list used by the demand popup.
     */
    private View view;
    private View view2;
    private int is_fee = 0;
    private ListView listView_province;
    private ListView listView_city;
    private LinearLayout temp_linear;
    private PopupWindow popupWindow;
    private ProvinceAdapter provinceAdapter;
    /**
     * Last selected positions for each popup: left1 and right1 for region, left2 and right2 for
     * case type, and left4 for demand. They are kept outside the adapters because the region and
     * case-type popups reuse the same two adapters and must restore their highlight on each
     * opening.
     */
    private int left1 = 0;
    private int left2 = 0;
    private int left3 = 0;
    private int left4 = 0;

    private int right1 = 0;
    private int right2 = 0;

    private int area_sign = 0;// 1是地区展开，0为没有展开
    private int case_type_sign = 0;// 1是案由类型展开，0为没有展开
    private int Intelligent_sorting_sign = 0;// 1是智能排序展开，0为没有展开
    private int demand_sign = 0;// 1是需求展开，0为没有展开
    private CityAdapter cityAdapter = null;

    private String provinceName = "";
    private String substrint_provincename = "";
    private String cityName = "";
    /**
     * One mutable request object is reused by every request, so filters set in one popup stay in
     * effect when another popup changes something. getBidList overwrites page and page_size each
     * time.
     */
    private BidListParam bidListParam;
    private LinearLayout single_list_temp_linear;

    private HashMap<Integer, String> demandHashMap;// 用来装需求的集合
    /**
     * Demand option labels in key order 0 to 4, used as the demand popup rows. Row positions
     * therefore equal demandHashMap keys, and the demand click handler relies on that.
     */
    private String[] sortstrs;
    private ListView single_list;
    private SortAdpter sortAdpter;
    private DemandAdapter demandAdapter;

    private ParseProvinceXML parseProvinceXML;
    private String[] provincearrs;
    private String[] cityarrs;
    /**
     * Province names with the nationwide entry prepended at index 0, so each region position is
     * one higher than the same province's index in provincearrs.
     */
    private String[] newProvinceArrs;
    private int defaultProvincePosition;
    private int defaultCityPosition;

    /**
     * Maps each province name to its city names, and also maps the nationwide entry to a
     * one-element array holding itself.
     */
    private HashMap<String, String[]> mNewCitisDatasMap;

    // 地区按钮—————————————————————————————
    @ViewInject(R.id.text_area)
    private TextView text_area;
    @ViewInject(R.id.image_area)
    private ImageView image_area;

    // 案由类型按钮—————————————————————————————
    @ViewInject(R.id.text_case_type)
    private TextView text_case_type;
    @ViewInject(R.id.image_case_type)
    private ImageView image_case_type;

    @ViewInject(R.id.text_demand)
    private TextView text_demand;
    @ViewInject(R.id.image_demand)
    private ImageView image_demand;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The province and city data are parsed first, because every array built below comes from
        // mProvinceDatas and mCitisDatasMap.
        parseProvinceXML = new ParseProvinceXML(mContext);
        parseProvinceXML.initProvinceDatas();
        provincearrs = parseProvinceXML.mProvinceDatas;
        // Shifts the provinces one slot to the right so index 0 can hold the nationwide choice; n
        // parsed provinces give n + 1 entries.
        newProvinceArrs = new String[provincearrs.length + 1];
        newProvinceArrs[0] = "全国";
        for (int i = 0; i < provincearrs.length; i++) {
            newProvinceArrs[i + 1] = provincearrs[i];
        }
        // The search runs on the padded array, so a match at provincearrs[4] returns 5.
        defaultProvincePosition = showLocalPosition(newProvinceArrs);
        left1 = 0;
        provinceName = newProvinceArrs[0];

        // 控制省份的名字
        if (null != provinceName) {
            // Labels longer than three characters are cut to three characters plus an ellipsis for
            // the tab. The nationwide label has two characters and is kept whole.
            if (provinceName.length() > 3) {
                substrint_provincename = provinceName.substring(0, 3) + "…";
            } else {
                substrint_provincename = provinceName;
            }
        }

        Map<String, String[]> mCitisDatasMap = parseProvinceXML.mCitisDatasMap;
        mNewCitisDatasMap = new HashMap<>();
        // The nationwide entry is added before putAll, so a same-named key in the parsed map would
        // replace it. It gives the region popup a city column when index 0 is chosen.
        mNewCitisDatasMap.put("全国", new String[]{"全国"});
        mNewCitisDatasMap.putAll(mCitisDatasMap);

        // The first request and the first city list start nationwide, as left1 and the tab label.
        provinceName = newProvinceArrs[0];
        cityarrs = mNewCitisDatasMap.get(provinceName);
        // cityarrs has one element here, so showLocalPosition returns 0 whether it matches or not,
        // and cityName also becomes the nationwide label.
        defaultCityPosition = showLocalPosition(cityarrs);
        right1 = defaultCityPosition;
        cityName = cityarrs[defaultCityPosition];

        demandHashMap = new HashMap<>();
        demandHashMap.put(0, "发布时间");
        demandHashMap.put(1, "竞标人数");
        demandHashMap.put(2, "招标中");
        demandHashMap.put(3, "招标结束");
        demandHashMap.put(4, "保证金高低");
        // Values are copied by integer key from 0 to size - 1, so the keys must stay contiguous
        // from 0; a gap would leave a null slot.
        sortstrs = new String[demandHashMap.size()];
        for (int i = 0; i < demandHashMap.size(); i++) {
            sortstrs[i] = demandHashMap.get(i);
        }

        // 当需要刷新数据时，刷新数据
        if (refreshDate == null) {
            // The receiver is registered on the host activity rather than the fragment. The null
            // check limits it to one registration per fragment instance, and onDestroy removes it.
            refreshDate = new RefreshDate();
            IntentFilter filter = new IntentFilter("getdataagain");
            getActivity().registerReceiver(refreshDate, filter);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_bid_user_layout, container,
                false);
        super.shouldClear = false;
        ViewUtils.inject(this, fragmentView);
        // The controller and bidListParam are recreated with each new view. Only province and city
        // are set on the new request object below; case type, status and sort are not set here.
        controller = new URL_GET_BID_LIST_Cotroller(this);
        bidListParam = new BidListParam();

        baseHandler.sendEmptyMessageAtTime(6, updateTime);

        // Both popup contents are inflated without a parent. creatPopupWindow attaches one of them
        // to the popup on each opening.
        view = LayoutInflater.from(mContext).inflate(
                R.layout.list_view_shengshi, null);
        listView_province = (ListView) view.findViewById(R.id.listView_province);
        listView_city = (ListView) view.findViewById(R.id.listView_shi);
        temp_linear = (LinearLayout) view.findViewById(R.id.temp_linear);

        view2 = LayoutInflater.from(mContext).inflate(R.layout.single_list,null);
        single_list = (ListView) view2.findViewById(R.id.single_list);
        single_list_temp_linear = (LinearLayout) view2.findViewById(R.id.single_list_temp_linear);

        text_area.setText(substrint_provincename + "");
        // Province and city come from the fields, which start as the nationwide choice. The first
        // request is then sent for page 1.
        bidListParam.setProvince(provinceName);
        bidListParam.setCity(cityName);

        // 请求数据
        getBidList(bidListParam, true);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in onCreate. It is held by the activity, so without this the
        // activity would keep delivering broadcasts to this fragment after it is destroyed.
        getActivity().unregisterReceiver(refreshDate);
    }

    @Override
    public void getData() {
        // The adapters are rebuilt on every call, which drops the selections held inside them. The
        // tab handlers restore the highlight from the left and right fields instead.
        provinceAdapter = new ProvinceAdapter(mContext);
        provinceAdapter.setSelectedPosition(0);
        cityAdapter = new CityAdapter(mContext);

        sortAdpter = new SortAdpter(mContext);
        sortAdpter.setSelectedPosition(0);
        demandAdapter = new DemandAdapter(mContext);
        demandAdapter.setSelectedPosition(0);

        // The popup is built only once. Full size with the semi-transparent background makes it
        // fill the area, and tapping the empty areas temp_linear or single_list_temp_linear closes
        // it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            // Focusable plus outside-touchable lets a touch outside the popup or the back key
            // dismiss it. Dismissal runs the listener set in creatPopupWindow, which resets the
            // tab flags.
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.bantouming));
            popupWindow.setBackgroundDrawable(dw);

            temp_linear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            single_list_temp_linear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        // Case types come from the bundled default JSON in AppData and are parsed at most once per
        // fragment.
        if (caseTypeResult == null) {
            caseTypeResult = UtilGsonTransform.fromJson(
                    AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }
        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
            // Only children are flattened into the map. For example, a top-level entry whose
            // children have ids 11 and 12 adds two map entries and none for itself.
            if (caseTypeMap == null) {
                caseTypeMap = new HashMap<Integer, String>();
                List<CaseTypeVO> vos = caseTypeResult.getCaseTypeVOList();
                for (int i = 0; i < vos.size(); i++) {
                    List<CaseTypeVO> sub_vos = vos.get(i).getCaseTypeVOList();
                    if(sub_vos != null){
                        for (CaseTypeVO caseTypeVO : sub_vos) {
                            caseTypeMap.put(caseTypeVO.getCase_type_id(),
                                    caseTypeVO.getCase_type_name());
                        }
                    }
                }
            }

            // The right column starts with the children of the first top-level entry, which
            // matches left2 = 0. This needs at least one top-level entry whose child list is not
            // null.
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
     * Returns the index of the located province or city in the array, or 0 when either located
     * value is null or nothing matches. Each entry is checked against the province first and only
     * then against the city. With zhixiashi == 1 only the province is compared.
     */
    private int showLocalPosition(String[] cityarrs) {
        if (null != AiFaApplication.province && null != MainActivity.city) {
            for (int i = 0; i < cityarrs.length; i++) {
                if (AiFaApplication.province.equals(cityarrs[i])) {
                    return i;
                } else {
                    if (AiFaApplication.zhixiashi == 1) {
                        continue;
                    } else if (MainActivity.city.equals(cityarrs[i])) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /* 选择某一项加载响应的数据给listview设置数据 */
    private void loadlistview(final int sign) {
        // Fills the popup lists for the tab given by sign (1 region, 2 case type, 4 demand) and
        // re-installs the three item listeners, each of which captures sign. Because region and
        // case type share listView_province and listView_city, whichever of those tabs was loaded
        // last decides how their taps are read.
        if (sign == 1) {
            // The left column uses provinceAdapter for both region and case type; only the data
            // array differs.
            provinceAdapter.getDatas(newProvinceArrs);
        } else if (sign == 2) {
            provinceAdapter.getDatas(caseTypeNamesLeft);
        } else if (sign == 3) {
            // 排序列表不加载数据
        } else if (sign == 4) {
            demandAdapter.getDatas(sortstrs);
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

        // The listener is replaced on each call. For demand it turns the tapped row into a filter
        // or a sort order, reloads page 1 and closes the popup.
        single_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (sign == 3) {
                    left3 = position;

                    sortAdpter.setSelectedPosition(position);
                    sortAdpter.notifyDataSetInvalidated();
                    if (-1 == sortVOList.get(position)
                            .getCase_type_id()) {
                        bidListParam.setField("create_time");
                        bidListParam.setSort("desc");
                    } else if (-2 == sortVOList
                            .get(position).getCase_type_id()) {
                        bidListParam.setField("competitive_num");
                        bidListParam.setSort("desc");
                    }
                    getBidList(bidListParam, true);
                } else if (sign == 4) {
                    left4 = position;

                    // 招标中 0
                    // 招标结束 -1
                    if ("招标中".equals(demandHashMap.get(position))) {
                        // Rows are looked up in demandHashMap by position, so they must stay in
                        // key order. Each status choice sets the shared tag to 1, so the next sort
                        // choice sorts ascending.
                        DemandAdapter.tag = 1;
                        // Status and sort field are separate parameters. Picking a status keeps
                        // any earlier field and order, and picking a sort row keeps any status
                        // already chosen.
                        bidListParam.setStatus(0);
                    } else if ("招标结束".equals(demandHashMap.get(position))) {
                        DemandAdapter.tag = 1;
                        bidListParam.setStatus(-1);
                    } else if ("发布时间".equals(demandHashMap.get(position))) {
                        // Each sort row flips the static DemandAdapter.tag. If it is 1, the order
                        // becomes asc and tag becomes -1; otherwise the order is desc and tag
                        // becomes 1. All three sort rows share the flag, so picking 发布时间 (desc,
                        // tag 1) and then 竞标人数 gives asc.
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
                // Dismissal runs the listener from creatPopupWindow, which resets demand_sign so
                // the next tap on the tab reloads the list.
                popupWindow.dismiss();

            }
        });
        /*---------------------以上请求单项列表 ----------------------*/


        /*------------------请求左右列表------------------------------*/
        listView_province.setAdapter(provinceAdapter);
        listView_province.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A left tap only swaps the right column and updates the label; no request is sent
                // until a right entry is picked. The tab then shows the full province name, not
                // the three-character cut made in onCreate.
                if (sign == 1) {//点击地区
                    left1 = position;
                    provinceName = newProvinceArrs[position];
                    // cityarrs is replaced here, and the right-column handler indexes it, so a
                    // later right tap reads from the list now on screen.
                    cityarrs = mNewCitisDatasMap.get(provinceName);
                    cityAdapter.getDatas(cityarrs);
                    text_area.setText(provinceName);
                } else if (sign == 2) // 点击案由
                {
                    left2 = position;
                    case_type_left_name = caseTypeVOList.get(position).getCase_type_name();
                    // Rebuilds caseTypeNamesRight from the children of the tapped entry, keeping
                    // caseTypeVOList2 and the names array index-aligned for the right-column
                    // handler.
                    caseTypeVOList2 = caseTypeVOList.get(position).getCaseTypeVOList();
                    caseTypeNamesRight = new String[caseTypeVOList2.size()];
                    for (int i = 0; i < caseTypeVOList2.size(); i++) {
                        caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
                    }
                    cityAdapter.getDatas(caseTypeNamesRight);
                }
                // provinceAdapter holds the highlight only until the adapters are reloaded.
                // Reopening restores it from left1 or left2.
                provinceAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetInvalidated();
                provinceAdapter.notifyDataSetInvalidated();

            }

        });


        listView_city.setAdapter(cityAdapter);
        listView_city.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetInvalidated();
                if (sign == 1)// 点击的地区
                {
                    right1 = position;
                    // A local cityName is declared here, so the field cityName keeps its onCreate
                    // value. Later requests take province and city from bidListParam.
                    String cityName = cityarrs[right1];
                    System.out.println(provinceName
                            + "++++++++++++++++++++++++++++++++++++++++" + cityName);
                    bidListParam.setProvince(provinceName);
                    bidListParam.setCity(cityName);
                    text_area.setText(cityName);
                    getBidList(bidListParam, true);
                }//点击的案由
                else if (sign == 2) {
                    right2 = position;
                    String sort_case_type_name = caseTypeNamesRight[right2];
                    System.out.println(case_type_left_name + "-----------------"
                            + sort_case_type_name);
                    // 请求数据的关键
                    bidListParam.setCase_type_id(caseTypeVOList2.get(position)
                            .getCase_type_id());// 设置案由类型id
                    // Only the child id goes into the request. The left choice matters only as the
                    // source of the child list.
                    text_case_type.setText(caseTypeVOList2.get(position)
                            .getCase_type_name());
                    getBidList(bidListParam, true);
                }
                popupWindow.dismiss();
            }

        });

    }

    /* 地区 */
    @OnClick(R.id.ineedlawyer_area)
    private void chooseAres(View v) {
        System.out.println("11111111111111111111111111111111");
        // The flag is 1 only between opening and the dismiss listener, so each fresh opening
        // reloads the region data and restores left1 and right1 before the popup is shown below
        // the tab bar.
        if (area_sign == 0) {
            area_sign = 1;
            select(1);
            loadlistview(1);
            provinceAdapter.setSelectedPosition(left1);
            cityAdapter.setSelectedPosition(right1);
        }
        creatPopupWindow(view, ineedlawyer_tabs, 1);
    }

    /* 案由类型 */
    @OnClick(R.id.ineedlawyer_Case_type)
    private void caseType(View v) {
        System.out.println("22222222222222222222222222222");
        // Uses the same view and adapters as the region popup, so loading here switches both
        // columns and their listeners to case types and restores left2 and right2.
        if (case_type_sign == 0) {
            case_type_sign = 1;
            select(2);
            loadlistview(2);
            provinceAdapter.setSelectedPosition(left2);
            cityAdapter.setSelectedPosition(right2);

        }
        creatPopupWindow(view, ineedlawyer_tabs, 2);

    }




    /* 需求 */
    @OnClick(R.id.ineedlawyer_demand)
    private void ineedlawyer_demand(View v) {
        // Opens view2 with the demand list. Only left4 is restored because this popup has a single
        // column.
        if (demand_sign == 0) {
            demand_sign = 1;
            select(4);
            loadlistview(4);
            demandAdapter.setSelectedPosition(left4);
        }
        creatPopupWindow(view2, ineedlawyer_tabs, 4);
    }

    /* 改变被我点击的文字或者图片为蓝色 */
    private void select(int i) {
        // Marks one tab in blue with the down arrow and resets the other two to black with up
        // arrows; the value 3 resets all three tabs.
        if (i == 1) {
            text_area.setTextColor(getResources().getColor(R.color.blue));
            image_area.setImageResource(R.drawable.down);
            text_case_type.setTextColor(Color.BLACK);
            image_case_type.setImageResource(R.drawable.up);
            text_demand.setTextColor(Color.BLACK);
            image_demand.setImageResource(R.drawable.up);
        } else if (i == 2) {
            text_case_type.setTextColor(getResources().getColor(R.color.blue));
            image_case_type.setImageResource(R.drawable.down);
            text_area.setTextColor(Color.BLACK);
            image_area.setImageResource(R.drawable.up);
            text_demand.setTextColor(Color.BLACK);
            image_demand.setImageResource(R.drawable.up);
        }  else if (i == 3) {
            text_area.setTextColor(Color.BLACK);
            image_area.setImageResource(R.drawable.up);
            text_case_type.setTextColor(Color.BLACK);
            image_case_type.setImageResource(R.drawable.up);
            text_demand.setTextColor(Color.BLACK);
            image_demand.setImageResource(R.drawable.up);
        } else if (i == 4) {
            text_demand.setTextColor(getResources().getColor(R.color.blue));
            image_demand.setImageResource(R.drawable.down);
            text_area.setTextColor(Color.BLACK);
            image_area.setImageResource(R.drawable.up);
            text_case_type.setTextColor(Color.BLACK);
            image_case_type.setImageResource(R.drawable.up);
        }
    }

    /* 创建popwindow */
    private void creatPopupWindow(View view, View parent, final int areaType) {
        // The content view is inflated once and reused, and Android will not add a view that still
        // has a parent. It is therefore detached from the container that held it during the last
        // showing; removeAllViews clears every child of that container.
        ViewGroup parentView = (ViewGroup) view.getParent(); // window的内容
        if (parentView != null) {
            parentView.removeAllViews();
        }
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(parent, 0, 0);
        // The listener is replaced on each opening, so only the tab that opened the popup is reset
        // on dismiss.
        popupWindow.setOnDismissListener(new OnDismissListener() {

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

                } else if (areaType == 4) {
                    demand_sign = 0;
                    text_demand.setTextColor(Color.BLACK);
                    image_demand.setImageResource(R.drawable.up);
                }
            }
        });
    }

    /**
     * Works out the page number and sends one request; the result arrives in showUI. When
     * clearBidList is true the page is always 1. Otherwise the next page follows from the rows
     * already shown: 40 rows give ceil(40 / 20) + 1 = 3.
     */
    private void getBidList(BidListParam bidListParam, boolean clearBidList) {
        int page = 1;
        bidListParam.setPage_size(20);
        if (!clearBidList && bidUserAdapter != null) {
            page = ((int) Math.ceil(bidUserAdapter.getCount() * 1.0 / 20)) + 1;
        }
        // Before a page-1 request, old rows are removed and the list is redrawn, so rows from the
        // previous filter are not mixed with the new result. A load-more with no rows shown also
        // becomes page 1.
        if (page == 1 && bidUserAdapter != null && bidUserAdapter.getCount() > 0) {
            bidUserAdapter.getBidList().clear();
            bidUserAdapter.notifyDataSetChanged();
        }
        bidListParam.setPage(page);
        controller.getBidList(bidListParam);
    }


    @Override
    public <T extends BaseResult> void showUI(T t) {
        // A null result skips the list update, but the refresh and load-more indicators are still
        // stopped below.
        if (t != null) {
            BidListResult result = (BidListResult) t;

            // The adapter and pull listeners are created on the first non-null result. caseTypeMap
            // must already be built by getData, because it is passed only here.
            if (bidUserAdapter == null) {
                bidUserAdapter = new BidUserAdapter(this, mInflater);
                bidUserAdapter.setCaseTypeMap(caseTypeMap);
                listView.setAdapter(bidUserAdapter);
                listView.setXListViewListener(new IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-down reloads page 1 with the current filters.
                        getBidList(bidListParam, true);
                    }

                    @Override
                    public void onLoadMore() {
                        // Pull-up asks for the page after the rows already shown.
                        getBidList(bidListParam, false);
                    }
                });
            }
            // New rows are appended; for page 1, getBidList has already cleared the list.
            if (bidUserAdapter.getBidList() != null) {
                bidUserAdapter.getBidList().addAll(result.getBidList());
            } else {
                bidUserAdapter.setBidList(result.getBidList());
            }
            bidUserAdapter.notifyDataSetChanged();
            // Load-more is turned off once the shown rows reach the server total. For example,
            // with a total of 45, it switches off after pages of 20, 20 and 5.
            if (bidUserAdapter.getCount() >= result.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Both indicators are stopped whichever pull started the request, including when the
        // result was null.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(t);
    }

    // 刷新广播接收器
    class RefreshDate extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Reloads page 1 with the current filters when the getdataagain broadcast arrives.
            getBidList(bidListParam, true);
        }
    }




}
