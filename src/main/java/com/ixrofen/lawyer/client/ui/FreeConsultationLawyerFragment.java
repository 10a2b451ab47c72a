package com.ixrofen.lawyer.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListParam;
import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.question.QuestionListParam;
import com.ixrofen.base.vo.question.QuestionListResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_APPSET_Controller;
import com.ixrofen.client.controller.URL_GET_QUESTION_LIST_Controller;
import com.ixrofen.client.javavo.SearchVo;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.BidUserAdapter;
import com.ixrofen.lawyer.client.ui.adapter.CityAdapter;
import com.ixrofen.lawyer.client.ui.adapter.DemandAdapter;
import com.ixrofen.lawyer.client.ui.adapter.FreeCoultationLawyerAdapter;
import com.ixrofen.lawyer.client.ui.adapter.ProvinceAdapter;
import com.ixrofen.lawyer.client.ui.adapter.SortAdpter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists free consultation questions and filters them by case type (a two-level list) or by sort
 * order, each chosen from one shared PopupWindow.
 */
public class FreeConsultationLawyerFragment extends AiFabaseFragment {
	private View view; // listView_province  listView_city 所在的view
	private ListView listView_province; // 显示省市区的listView
	private ListView listView_city;// 显示市区的listView
	private LinearLayout temp_linear; // list_view_shengshi.xml这个布局里面的线性布局,用来dismiss掉popupwindow

	@ViewInject(R.id.consultation_lawyer_listview)
	private BaseListView listView;

	@ViewInject(R.id.ineedlawyer_tabs)
	private LinearLayout ineedlawyer_tabs;

	@ViewInject(R.id.text_case_type)
	private TextView text_case_type;  // case_type

	@ViewInject(R.id.image_case_type)
	private ImageView image_case_type;  // case_type  向上的箭头

	@ViewInject(R.id.text_Intelligent_sorting)
	private TextView text_Intelligent_sorting;  // Intelligent_sorting

	@ViewInject(R.id.image_Intelligent_sorting)
	private ImageView image_Intelligent_sorting;  // Intelligent_sorting 向上的箭头

	private int is_fee = 0;  // 是否免费
	/**
	 * left1, left2 and right1 remember the selected positions in the first-level case type list,
	 * the sort list and the second-level list, so a reopened popup shows the previous choice.
	 */
	private int left1 = 0;   
	private int left2 = 0;   
	private int right1 = 0;  
	/**
	 * Both signs are reset to 0 by the popup's dismiss listener, so the lists are reloaded only on
	 * the first open after a dismissal.
	 */
	private int case_type_sign = 0;  // 案件类别 0  未选中 1 选中
	private int Intelligent_sorting_sign = 0;  //智能排序 0 未选中 1 选中

	private URL_GET_QUESTION_LIST_Controller controller;

	//案由
	private List<CaseTypeVO> caseTypeVOList; //作为listView_province的数据

	private List<CaseTypeVO> caseTypeVOList2; //作为listView_city的数据

	private String[] caseTypeNamesLeft; //作为listView_province的数据名称
	private String[] caseTypeNamesRight; //作为listView_city的数据
	private CityAdapter cityAdapter = null;   // 自定义的适配器=====caseTypeVOList2 传过来的里面的值
	private ProvinceAdapter provinceAdapter; // 自定义的适配器====== caseTypeVOList传过来的里面的值
	private String case_type_left_name;
	private View single;
	private LinearLayout single_list_temp_linear;
	private String[] demandstrs;
	private String[] sortstrs;
	private String[] cityarrs;
	private String[] provincearrs;
	private ListView single_list;
	private HashMap<Integer, String> demandHashMap;

	//pop窗口
	private PopupWindow popupWindow;   // 产生的popupwindow
	private SortAdpter sortAdpter;
	private List<CaseTypeVO> sortVOList;
	private DemandAdapter demandAdapter;

	private String provinceName = "";  // 省的名称
	private CaseTypeResult caseTypeResult;
	private QuestionListParam questionListParam;  // 问题列表参数的bean
	private int caseTypeId = 0;  // 案由的id

	private BidListParam bidListParam;  // 投标的参数bean
	private FreeCoultationLawyerAdapter lawyerAdapter;
	private BidUserAdapter bidUserAdapter;
	private AppSetResult appSetResult;
	private URL_GET_APPSET_Controller url_GET_APPSET_Controller;
	private int firstVisiblePosition = -1;
	private SearchVo searchVo;
	/**
	 * Maps second-level case type ids to their names for the question list adapter. It is filled
	 * once in getData.
	 */
	private SparseArray<String> caseTypeMap;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (controller == null) {
			controller = new URL_GET_QUESTION_LIST_Controller(this);
		}
		new QuestionListParam();
		// The ids -1 and -2 only mark the sort options: the sort list click handler turns -1 into
		// "create_time" and -2 into "solution_num".
		sortVOList = new ArrayList<CaseTypeVO>();
		CaseTypeVO timeVO = new CaseTypeVO();
		timeVO.setCase_type_id(-1);
		timeVO.setCase_type_name("发布时间");
		sortVOList.add(timeVO);
		CaseTypeVO numVO = new CaseTypeVO();
		numVO.setCase_type_id(-2);
		numVO.setCase_type_name("参与人数");
		sortVOList.add(numVO);
		// The names keep the order of sortVOList, so a position in the sort popup indexes both.
		sortstrs = new String[sortVOList.size()];
		for (int i = 0; i < sortVOList.size(); i++) {
			sortstrs[i] = sortVOList.get(i).getCase_type_name();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		shouldClear = false;
		fragmentView = inflater.inflate(R.layout.aifa_freeconsultation_lawyer_layout, container, false);
		// This must run before any @ViewInject field is used; it also binds the @OnClick handlers.
		ViewUtils.inject(this, fragmentView);
		if (controller == null) {
			controller = new URL_GET_QUESTION_LIST_Controller(this);
		}
		// A new parameter object on each view creation means the chosen case type and sort field
		// start empty again.
		questionListParam = new QuestionListParam();

		baseHandler.sendEmptyMessageAtTime(6, updateTime);  // 发送消息去加载数据

		// The popup content views are inflated without a parent; they get one only when set as the
		// popup content.
		view = LayoutInflater.from(mContext).inflate(R.layout.list_view_shengshi, null);  // listView_province  listView_city 所在的view  用来装pop窗口的
		listView_province = (ListView) view.findViewById(R.id.listView_province);  //显示省市区的listView
		listView_city = (ListView) view.findViewById(R.id.listView_shi);   //显示具体地址的listView
		temp_linear = (LinearLayout) view.findViewById(R.id.temp_linear);
		single = LayoutInflater.from(mContext).inflate(R.layout.single_list, null);
		single_list = (ListView) single.findViewById(R.id.single_list);
		single_list_temp_linear = (LinearLayout) single.findViewById(R.id.single_list_temp_linear);
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		listView = null;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void getData() {
		if (url_GET_APPSET_Controller == null) {
			url_GET_APPSET_Controller = new URL_GET_APPSET_Controller(this);
		}
		getAppSet();
		getQuestionList(questionListParam, true);
		provinceAdapter = new ProvinceAdapter(mContext);  // 声明省适配器
		provinceAdapter.setSelectedPosition(0);
		cityAdapter = new CityAdapter(mContext);  // 声明市适配器
		sortAdpter = new SortAdpter(mContext);
		sortAdpter.setSelectedPosition(0);
		demandAdapter = new DemandAdapter(mContext);
		demandAdapter.setSelectedPosition(0);
		// The popup is built once and shared by both tabs, so the translucent areas of both
		// content views get their dismiss handlers here.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mContext);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// A background drawable is needed for outside touches and the back key to dismiss the
			// popup.
			ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.bantouming));
			popupWindow.setBackgroundDrawable(dw);
			//对透明色进行点击,使之可以dismiss掉popupwindow
			temp_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();  // pop消失
				}
			});
			single_list_temp_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();  // pop消失
				}
			});
		}
		if (caseTypeResult == null) {
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		// This assumes a non-empty list whose first entry has a non-null child list; first-level
		// entry 0 is preselected and its children fill the right list.
		if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
			caseTypeVOList = caseTypeResult.getCaseTypeVOList();
			// 放省的adapter里面的值
			case_type_left_name = caseTypeVOList.get(0).getCase_type_name();   // 设置list_view_shengshi里面listView_province默认第一条数据 
			caseTypeNamesLeft = new String[caseTypeVOList.size()];  // 将省数组的值存入作为listView_province的数据名称
			// 循环存入
			for (int i = 0; i < caseTypeVOList.size(); i++) {
				caseTypeNamesLeft[i] = caseTypeVOList.get(i).getCase_type_name();
			}
			// 放市的adapter里面的值
			caseTypeVOList2 = caseTypeVOList.get(0).getCaseTypeVOList();
			caseTypeNamesRight = new String[caseTypeVOList2.size()];  // 将市区的的数组的值存入作为listView_city的数据名称
			// 循环存入
			for (int i = 0; i < caseTypeVOList2.size(); i++) {
				caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
			}
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		
		// 放caseTypeMap的值
		if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
			// Only second-level entries are put in the map; if an id repeats, the later name wins.
			if (caseTypeMap == null) {
				caseTypeMap = new SparseArray<String>();
				List<CaseTypeVO> caseTypeVOList = caseTypeResult.getCaseTypeVOList(); 
				for (int i = 0; i < caseTypeVOList.size(); i++) {
					List<CaseTypeVO> caseTypeVOList2 = caseTypeVOList.get(i).getCaseTypeVOList();
					if (caseTypeVOList2 != null) {
						for (CaseTypeVO caseTypeVO : caseTypeVOList2) {
							caseTypeMap.put(caseTypeVO.getCase_type_id(), caseTypeVO.getCase_type_name());
						}
					}
				}
			}

		}
		super.getData();
	}

	/**
	 * appSetResult 为空的话  就去请求,否则使用已有的
	 */
	private void getAppSet() {
		if (StaticConstant.appSetResult == null) {
			BaseParam baseParam = new BaseParam();
			baseParam.setBaseInfo(StaticConstant.getInstance().getBaseInfo(mContext));
			url_GET_APPSET_Controller.getAppSet(baseParam);
		} else {
			appSetResult = StaticConstant.appSetResult;
		}
	}

	/**
	 * 根据是否刷新  获取问题列表
	 * @param questionListParam
	 * @param isRefresh
	 */
	private void getQuestionList(QuestionListParam questionListParam, boolean isRefresh) {
		// The page formula below also divides by 20, so both must change together.
		questionListParam.setPage_size(20);  // 设置了请求的条数
		int page;
		// 刷新的话 直接设置page为1
		if (isRefresh || lawyerAdapter == null) {
			page = 1;
		} else {  // 加载更多  取下一页
			// Example: 40 loaded rows give ceil(40 / 20.0) + 1 = 3; 0 rows give page 1.
			page = (int) Math.ceil(lawyerAdapter.getCount() * 1.0 / 20) + 1;
		}
		// page等于1   并且 判断lawyerAdapter不为空
		if (page == 1 && lawyerAdapter != null && lawyerAdapter.getCount() > 0) {
			lawyerAdapter.getQuestionList().clear();
			lawyerAdapter.notifyDataSetChanged();
		}
		questionListParam.setPage(page);
		controller.getQuestionList(questionListParam);
	}

	/**
	 * 根据选择的标签,加载弹出列表的数据
	 * @param whichListView
	 */
	private void loadlistview(int whichListView) {
		// 1 fills the case type lists and 2 the sort list. Any call rebinds all click listeners.
		if (whichListView == 1) {
			provinceAdapter.getDatas(caseTypeNamesLeft);
		} else if (whichListView == 2) {
			sortAdpter.getDatas(sortstrs);
		}
		if (whichListView == 1) {
			cityAdapter.getDatas(caseTypeNamesRight);
		}
		if (whichListView == 2) {
			single_list.setAdapter(sortAdpter);
		}
		// Picking a sort option sets the sort field and reloads from page 1.
		single_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				left2 = arg2;
				sortAdpter.setSelectedPosition(arg2);
				sortAdpter.notifyDataSetInvalidated();
				if (-1 == sortVOList.get(arg2).getCase_type_id()) {
					questionListParam.setField("create_time");
				} else if (-2 == sortVOList.get(arg2).getCase_type_id()) {
					questionListParam.setField("solution_num");
				}
				getQuestionList(questionListParam, true);
				popupWindow.dismiss();
			}
		});
		listView_province.setAdapter(provinceAdapter);  // 省地址的listView
		listView_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //设置listView_province省listView的item点击事件
			// A first-level click only refills the right list; no request is sent until a
			// second-level item is chosen.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				left1 = position;
				case_type_left_name = caseTypeVOList.get(position).getCase_type_name();
				caseTypeVOList2 = caseTypeVOList.get(position).getCaseTypeVOList();
				// Every first-level entry needs a non-null child list, or size() throws here.
				caseTypeNamesRight = new String[caseTypeVOList2.size()];
				for (int i = 0; i < caseTypeVOList2.size(); i++) {
					caseTypeNamesRight[i] = caseTypeVOList2.get(i).getCase_type_name();
				}
				cityAdapter.getDatas(caseTypeNamesRight);
				provinceAdapter.setSelectedPosition(position);
				cityAdapter.notifyDataSetInvalidated();
				provinceAdapter.notifyDataSetInvalidated();
			}
		});
		listView_city.setAdapter(cityAdapter);
		// 设置listView_city市listView的item点击事件
		listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				cityAdapter.setSelectedPosition(position);
				cityAdapter.notifyDataSetInvalidated();
				right1 = position;
				String city = caseTypeNamesRight[position];
				System.out.println(case_type_left_name + "-----------------" + city);
				// Only a second-level id is used as the filter; a first-level choice alone never
				// sets case_type_id.
				questionListParam.setCase_type_id(caseTypeVOList2.get(position).getCase_type_id());
				getQuestionList(questionListParam, true);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 点击案件类型    事件
	 * @param view
	 */
	@OnClick(R.id.show_children_case_type_linearlayout)
	private void caseType(View view) {
		if (case_type_sign == 0) {
			case_type_sign = 1;
			select(1);
			loadlistview(1);
			// Restores the last choices after the adapters have been refilled.
			provinceAdapter.setSelectedPosition(left1);
			cityAdapter.setSelectedPosition(right1);
		}
		// The popup is shown on every tab click, but its lists are only reloaded while the sign is
		// 0.
		creatPopupWindow(this.view, ineedlawyer_tabs, 1);
	}

	/**
	 * 智能排序  点击事件
	 * @param view
	 */
	@OnClick(R.id.show_children_Intelligent_sorting_linearlayout)
	private void intelligentSorting(View view) {
		if (Intelligent_sorting_sign == 0) {
			Intelligent_sorting_sign = 1;
			select(2);
			loadlistview(2);
			sortAdpter.setSelectedPosition(left2);
		}
		creatPopupWindow(single, ineedlawyer_tabs, 2);
	}

	/**
	 * 设置案件类型和智能排序的图片.颜色改变
	 * @param whichTitle
	 */
	private void select(int whichTitle) {
		if (whichTitle == 1) {
			text_case_type.setTextColor(getResources().getColor(R.color.blue));
			image_case_type.setImageResource(R.drawable.down);
			text_Intelligent_sorting.setTextColor(Color.BLACK);
			image_Intelligent_sorting.setImageResource(R.drawable.up);
		} else if (whichTitle == 2) {
			text_Intelligent_sorting.setTextColor(getResources().getColor(R.color.blue));
			image_Intelligent_sorting.setImageResource(R.drawable.down);
			text_case_type.setTextColor(Color.BLACK);
			image_case_type.setImageResource(R.drawable.up);
		}
	}

	private void creatPopupWindow(View view, View parent, final int areaType) {
		// 防止重复添加View
		ViewGroup parentView = (ViewGroup) view.getParent();
		if (null != parentView) {
			parentView.removeAllViews();
		}
		popupWindow.setContentView(view);
		popupWindow.showAsDropDown(parent, 0, 0);
		// The listener is replaced on each show, so dismissal resets only the tab that opened the
		// popup.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (areaType == 1) {
					case_type_sign = 0;
					text_case_type.setTextColor(Color.BLACK);
					image_case_type.setImageResource(R.drawable.up);
				} else if (areaType == 2) {
					Intelligent_sorting_sign = 0;
					text_Intelligent_sorting.setTextColor(Color.BLACK);
					image_Intelligent_sorting.setImageResource(R.drawable.up);
				}
			}
		});
	}

	@Override
	public <T extends BaseResult> void showUI(T event) {
		if (listView == null) {
			return;
		}
		if (event != null) {
			// Results are matched by exact class name, so a subclass of either result type is
			// ignored here.
			if (QuestionListResult.class.getName().equals(event.getClass().getName())) {
				QuestionListResult questionListResult = (QuestionListResult) event;
				// The adapter and the pull listeners are created with the first list result.
				if (lawyerAdapter == null) {
					lawyerAdapter = new FreeCoultationLawyerAdapter(this, mInflater);
					if (appSetResult != null) {
						lawyerAdapter.setAppSetResult(appSetResult);
					}
					lawyerAdapter.setCaseTypeMap(caseTypeMap);
					listView.setAdapter(lawyerAdapter);
					listView.setXListViewListener(new BaseListView.IXListViewListener() {
						@Override
						public void onRefresh() {
							getQuestionList(questionListParam, true);
						}

						@Override
						public void onLoadMore() {
							getQuestionList(questionListParam, false);
						}
					});
				}
				if (lawyerAdapter.getQuestionList() != null) {
					lawyerAdapter.getQuestionList().addAll(questionListResult.getQuestionList());
				} else {
					lawyerAdapter.setQuestionList(questionListResult.getQuestionList());
				}
				lawyerAdapter.notifyDataSetChanged();
				// Loading more is turned off once the shown rows reach the server's total count.
				if (lawyerAdapter.getCount() >= questionListResult.getTotalCount()) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			} else if (AppSetResult.class.getName().equals(event.getClass().getName())) {
				    // Stored statically so that getAppSet reuses it instead of sending another
				    // request.
				    StaticConstant.appSetResult = (AppSetResult) event;
					appSetResult = (AppSetResult) event;
			}
		}
		// Both loading indicators are stopped for every event, including a null one.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(event);
	}

	private UpdateMessageBroadCast updateMessageBroadCast;

	/**
	 * Shows the title bar dot while there are unread new answers. The host activity must be
	 * FreeConsultationLawyerActivity, or the cast throws.
	 */
	class UpdateMessageBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (UtilGlobalData.getInstance().getUnreadNewAnswerNum() > 0) {
				((FreeConsultationLawyerActivity) getActivity()).getTitleBar().getRightPot().setVisibility(View.VISIBLE);
			} else {
				((FreeConsultationLawyerActivity) getActivity()).getTitleBar().getRightPot().setVisibility(View.INVISIBLE);
			}
		}
	}

	public void registerBroadCast() {
		super.registerBroadCast();
		updateMessageBroadCast = new UpdateMessageBroadCast();
		// The action must match the one used by the sender of the update broadcast.
		mContext.registerReceiver(updateMessageBroadCast, new IntentFilter("aifa_lawyer_client.notification.update_message"));
	}

	public void unRegisterBroadCast() {
		super.unRegisterBroadCast();
		// registerBroadCast must have run first; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		mContext.unregisterReceiver(updateMessageBroadCast);
	}
}
