/*
 * Drives one step of publishing a bid: the screen collects a description, a region, a case type
 * and a price section whose layout depends on the bid type id the host sets before the view is
 * created. initView picks the visible price layout and records showType. initData then uses
 * showType to fill prices from the shared bid settings in StaticConstant. When those settings are
 * absent, it requests them and runs again through the handler. Region and case type come from two
 * lazily built two-level pick dialogs, backed by arrays prepared in getData. On the next button,
 * submit validates the fields, writes the results into the shared PushBidData and broadcasts it to
 * move on.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.BidInitSetResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.base.vo.user.UserBehaviorParam;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.PushBidData;
import com.ixrofen.client.utils.ParseProvinceXML;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilBidDesc;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.dialog.SelectTypeDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host must call setSelectBidID, setSelectBidName and setPushBidData before the view is
 * created, since initView reads the first two and submit writes into the third.
 */
public class PushBidFragment2 extends AiFabaseFragment{

	@ViewInject(R.id.ineedlawyer_case_type)
	private LinearLayout linear_select_case;
	@ViewInject(R.id.case_type_text)
	private TextView bid_type_text;
	@ViewInject(R.id.text_area)
	private TextView area_text;
	@ViewInject(R.id.bid_title)
	private TextView bid_title;
	@ViewInject(R.id.bid_desc)
	private TextView bid_desc;
	@ViewInject(R.id.tv_content_length)
	private TextView tv_content_length;
	@ViewInject(R.id.bid_user_publish_content_edit)
	private EditText bid_content;

	/**
	 * Price sections; initView hides all of them and then shows only the ones matching the bid
	 * type.
	 */
	@ViewInject(R.id.bid_putong_qita_layout)
	private LinearLayout bid_putong_qita_layout;
	@ViewInject(R.id.bid_select_price_layout)
	private LinearLayout bid_select_price_layout;
	@ViewInject(R.id.bid_zhaopin_layout)
	private LinearLayout bid_zhaopin_layout;
	@ViewInject(R.id.bid_fengxian_layout)
	private LinearLayout bid_fengxian_layout;
	@ViewInject(R.id.bid_zhuanxiang_layout)
	private LinearLayout bid_zhuanxiang_layout;
	@ViewInject(R.id.zhuanxiang_teli_layout)
	private RelativeLayout zhuanxiang_teli_layout;
	@ViewInject(R.id.zhuanxiang_tongyi_layout)
	private LinearLayout zhuanxiang_tongyi_layout;

	@ViewInject(R.id.bid_price_hight)
	private EditText putong_price_hight;
	@ViewInject(R.id.bid_price_low)
	private EditText putong_price_low;
	@ViewInject(R.id.zhuanxiang_text)
	private TextView zhuanxiang_text;
	/**
	 * Five fixed deposit tiles; each tile's selected state, check image visibility and text colour
	 * are switched together by buttonState and the tile click handlers.
	 */
	@ViewInject(R.id.bid_price_10)
	private RelativeLayout bid_price_10;
	@ViewInject(R.id.bid_price_50)
	private RelativeLayout bid_price_50;
	@ViewInject(R.id.bid_price_100)
	private RelativeLayout bid_price_100;
	@ViewInject(R.id.bid_price_500)
	private RelativeLayout bid_price_500;
	@ViewInject(R.id.bid_price_1000)
	private RelativeLayout bid_price_1000;
	/**
	 * Custom deposit entry; when it holds text it takes precedence over any selected tile in
	 * getSelectBaozhengPrice.
	 */
	@ViewInject(R.id.bid_price_other)
	private EditText bid_price_other;
	@ViewInject(R.id.img_10)
	private ImageView img_10;
	@ViewInject(R.id.img_50)
	private ImageView img_50;
	@ViewInject(R.id.img_100)
	private ImageView img_100;
	@ViewInject(R.id.img_500)
	private ImageView img_500;
	@ViewInject(R.id.img_1000)
	private ImageView img_1000;
	@ViewInject(R.id.text_10)
	private TextView text_10;
	@ViewInject(R.id.text_100)
	private TextView text_100;
	@ViewInject(R.id.text_1000)
	private TextView text_1000;
	@ViewInject(R.id.text_50)
	private TextView text_50;
	@ViewInject(R.id.text_500)
	private TextView text_500;
	/**
	 * Later-fee ratio, shown as a whole number and stepped by img_add and img_reduce between
	 * minBili and maxBili.
	 */
	@ViewInject(R.id.text_houqi_bili)
	private TextView text_houqi_bili;
	//风险代理
	@ViewInject(R.id.bid_fengxian_price_hight)
	private EditText bid_fengxian_price_hight;
	@ViewInject(R.id.bid_fengxian_price_low)
	private EditText bid_fengxian_price_low;
	//专项费用
	@ViewInject(R.id.bid_zhuanxiang_teli_cankao_price)
	private TextView bid_zhuanxiang_teli_cankao_price;
	@ViewInject(R.id.bid_zhuanxiang_tips)
	private TextView bid_zhuanxiang_tips;
	@ViewInject(R.id.bid_zhuanxiang_qubao_price)
	private EditText bid_zhuanxiang_qubao_price;
	@ViewInject(R.id.bid_zhuanxiang_tongyi_price)
	private TextView bid_zhuanxiang_tongyi_price;
	//招聘律师
	@ViewInject(R.id.bid_zhaopin_price_low)
	private TextView bid_zhaopin_price_low;
	@ViewInject(R.id.bid_zhaopin_price_hight)
	private TextView bid_zhaopin_price_hight;
	@ViewInject(R.id.zhaopin_push_price)
	private TextView zhaopin_push_price;




	/**
	 * Region and case-type pickers, built on first use and reused afterwards so their listeners
	 * stay attached.
	 */
	private SelectTypeDialog dialog;
	private SelectTypeDialog caseDialog;
	/**
	 * Bid type id from the host, -1 until setSelectBidID runs. Groups used below: 3 risk agency, 4
	 * recruitment, 5 to 7 ordinary and other matters, the remaining ids specialized services.
	 */
	private int selectBidID = -1;	
	private String selectBidName;
	/**
	 * Shared form data object; submit writes into it and sends it in the broadcast.
	 */
	private PushBidData pushBidData;
	/**
	 * Copied from StaticConstant in initData; submit refuses to continue while it is null.
	 */
	private BidInitSetResult bidInitSetResult; 

	//省市联动
	private ParseProvinceXML parseProvinceXML;
	private String[] cityarrs;
	private String[] provinceArrs;
	private HashMap<String, String[]> mNewCitisDatasMap;// 省市关系
	/**
	 * Current indices in the province and city lists, also used as the highlighted rows when the
	 * dialog is shown again.
	 */
	private int aeraDefParentPosition = 0;
	private int aeraDefChildPosition = 0;
	private int caseDefParentPosition = 0;
	private int caseDefChildPosition = 0;
	/**
	 * Empty until a region is located or chosen; submit rejects an empty province or city.
	 */
	private String selectProvinceName = "";
	private String selectCityName = "";
	/**
	 * Bounds for the ratio stepper, read from the risk settings in initData.
	 */
	private int minBili;
	private int maxBili;
	/**
	 * Set by initView to a label for the price section; initData branches on it, so initView must
	 * run first.
	 */
	private String showType;


	//案件类型联动
	private String caseParentName;
	/**
	 * Case type picked in the dialog; selectCaseChildID stays -1 until a child row is tapped, and
	 * submit checks that while the case selector is enabled.
	 */
	public String selectCaseParentName;
	public String selectCaseChildName;
	public int selectCaseChildID=-1;
	private String[] caseTypeParentArr;
	private String[] caseTypeChildArr;
	/**
	 * Maps each child case type id to its name, built once from the default case type data.
	 */
	private HashMap<Integer, String> caseTypeMap;

	private CaseTypeResult caseTypeResult;
	/**
	 * Top-level case types and the children of the currently chosen top-level type; the case
	 * dialog reads both.
	 */
	private List<CaseTypeVO> caseTypeVOList;
	private List<CaseTypeVO>  caseTypeVOList2;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and injected only once and then cached in fragmentView, so
		// returning to this fragment reuses the same widgets and their entered text.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.aifa_pushbid2_layout,
					container, false);
			ViewUtils.inject(this, fragmentView);
			baseHandler.sendEmptyMessageAtTime(6, updateTime);
			StrUtil.setEditextMaxlengthLimit(bid_content, tv_content_length,500);

		}
		// A cached view may still be attached to the previous container; detaching it first avoids
		// handing back a view that already has a parent, which Android rejects when adding it.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		// Order matters: initView sets showType, which initData reads to choose the price section
		// to fill.
		initView();
		initData();

		return fragmentView;
	}


	/**
	 * Prepares the region and case-type arrays the two pick dialogs use and logs a bid_publish
	 * behaviour event, whose response onSuccess ignores.
	 */
	@Override
	public void getData() {
		super.getData();
		initAreaData();
		initCaseTypeData();
		UserBehaviorParam userBehaviorParam = new UserBehaviorParam();
		userBehaviorParam.setBehavior("bid_publish");
		requestData("URL_INSERT_USER_BEHAVIOR_LOG", userBehaviorParam, BaseResult.class, this, false, null);
	}

	/**
	 * Builds the case type lists from the default JSON in AppData. The id-to-name map and the
	 * caseTypeVOList field are filled only on the first call, while the parent names and the
	 * children of the first parent are rebuilt every time, so the case dialog opens on parent 0.
	 * Example: with parents A (children a1, a2) and B (b1), caseTypeParentArr is [A, B] and
	 * caseTypeChildArr is [a1, a2].
	 */
	private void initCaseTypeData() {
		if(caseTypeResult==null){
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		if(caseTypeMap==null){
			caseTypeMap = new HashMap<Integer, String>();
			caseTypeVOList= caseTypeResult.getCaseTypeVOList();
			for (int i = 0; i < caseTypeVOList.size(); i++) {
				List<CaseTypeVO> caseTypeVOList2=	caseTypeVOList.get(i).getCaseTypeVOList();
				// Parents without a child list are skipped, so only child types enter the map.
				if(caseTypeVOList2!=null){
					for (CaseTypeVO vo : caseTypeVOList2) {
						caseTypeMap.put(vo.getCase_type_id(), vo.getCase_type_name());
					}
				}
			}
		}
		List<CaseTypeVO> caseTypeVOList= caseTypeResult.getCaseTypeVOList();
		caseParentName=caseTypeVOList.get(0).getCase_type_name();
		caseTypeParentArr = new String[caseTypeVOList.size()];
		for (int i = 0; i <caseTypeVOList.size(); i++) {
			caseTypeParentArr[i]=caseTypeVOList.get(i).getCase_type_name();
		}
		// Requires the first parent to have a non-null child list.
		caseTypeVOList2=caseTypeVOList.get(0).getCaseTypeVOList();
		caseTypeChildArr = new String[caseTypeVOList2.size()];
		for (int i = 0; i < caseTypeVOList2.size(); i++) {
			caseTypeChildArr[i]=caseTypeVOList2.get(i).getCase_type_name();
		}

	}

	/**
	 * Builds the province list with 全国 (nationwide) inserted at index 0, and a city map in which
	 * nationwide maps to itself, then preselects the located province and city. Example: parsed
	 * provinces [P1, P2] with the device in P2 give provinceArrs [全国, P1, P2],
	 * aeraDefParentPosition 2, and the city index taken from P2's cities.
	 */
	private void initAreaData() {
		parseProvinceXML = new ParseProvinceXML(mContext);
		parseProvinceXML.initProvinceDatas();
		String[] arr=parseProvinceXML.mProvinceDatas;

		provinceArrs= new String[arr.length+1];
		provinceArrs[0]="全国";//设置全国为第一选项
		for (int i = 0; i < arr.length; i++) {
			provinceArrs[i+1] = arr[i];
		}
		aeraDefParentPosition=showLocalPosition(provinceArrs);

		Map<String, String[]> mCitisDatasMap = parseProvinceXML.mCitisDatasMap;
		mNewCitisDatasMap = new HashMap<String, String[]>();
		String s []= {"全国"};
		mNewCitisDatasMap.put("全国",s);//设置全国的二级为全国
		// Nationwide is put in before putAll, so a parsed entry under the same key would replace
		// it.
		mNewCitisDatasMap.putAll(mCitisDatasMap);

		cityarrs = mNewCitisDatasMap.get(provinceArrs[aeraDefParentPosition]);
		aeraDefChildPosition=showLocalPosition(cityarrs);
		String province = provinceArrs[aeraDefParentPosition];
		String city = cityarrs[aeraDefChildPosition];
		// Nationwide, which is also the result when no location matches, leaves the label and the
		// selected names empty, so the user must pick a region before submit passes.
		if(!"全国".equals(province)){
			area_text.setText(province+"-"+city);
			selectProvinceName=province;
			selectCityName=city;
		}

	}

	/**
	 * Configures the screen for selectBidID: title, description, content hint, case type label and
	 * which price section is visible.
	 */
	private void initView() {
		// Focusing the custom deposit field clears every tile selection so only the typed amount
		// counts.
		bid_price_other.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					buttonState();
				}

			}
		});

		bid_price_other.setOnTouchListener(new View.OnTouchListener() {

			// Tile clicks make the field unfocusable; touching it restores focusability and takes
			// focus, which fires the focus listener above. Returning false lets the EditText still
			// handle the touch itself.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				bid_price_other.setFocusable(true);
				bid_price_other.setFocusableInTouchMode(true);
				bid_price_other.requestFocus();

				
				return false;
			}
		});
		
		bid_title.setText(selectBidName);
		if(selectBidID==5){
			bid_desc.setVisibility(View.GONE);
		}else{
			bid_desc.setVisibility(View.VISIBLE);
			String desc = UtilBidDesc.getBidDesc(selectBidName,mContext);
			SpannableString ss = new SpannableString(desc);
			// Enlarges the first three characters by 1.3 times, so the description needs at least
			// three characters for this span range.
			ss.setSpan(new RelativeSizeSpan(1.3f), 0, 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			bid_desc.setText(ss);
		}
		if(selectBidID==4){
			bid_content.setHint("请输入任职资格、工作职责、岗位描述及公司介绍");
		}else{
			bid_content.setHint("请输入委托描述(需包含时间、地点、案件、现状、诉求等15-500字)");
		}
		// Types 5, 6 and 7 let the user pick a case type; other types derive it from the bid
		// settings and lock the selector.
		if(selectBidID==5||selectBidID==6||selectBidID==7){
			bid_type_text.setText("案件类型");
			linear_select_case.setEnabled(true);
		}else{
			if(StaticConstant.bidInitSetResult!=null){
				// bid_case_map is keyed by the bid id as a string, and its value is parsed as an
				// integer case type id; the child with that id supplies the label.
				int bid_case_type_id = Integer.parseInt((String) StaticConstant.bidInitSetResult.getBid_case_map().get(selectBidID+""));
				if(caseTypeResult==null){
					caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
				}
				List<CaseTypeVO> caseTypeVOList2 = caseTypeResult.getCaseTypeVOList();
				for (CaseTypeVO typeVO : caseTypeVOList2) {
					List<CaseTypeVO> caseTypeVOList3 = typeVO.getCaseTypeVOList();
					for (CaseTypeVO caseTypeVO : caseTypeVOList3) {
						if(bid_case_type_id==caseTypeVO.getCase_type_id()){
							bid_type_text.setText(caseTypeVO.getCase_type_name());
							linear_select_case.setEnabled(false);
						}
					}
				}
			}else{
				// Without bid settings, the bid name is shown as the case type label.
				bid_type_text.setText(selectBidName);
				linear_select_case.setEnabled(false);
			}

		}

		// Every price section is hidden first so that only the branch below decides what is
		// visible, even when the cached view was set up for another type earlier.
		bid_putong_qita_layout.setVisibility(View.GONE);
		bid_zhaopin_layout.setVisibility(View.GONE);
		bid_fengxian_layout.setVisibility(View.GONE);
		bid_zhuanxiang_layout.setVisibility(View.GONE);
		zhuanxiang_teli_layout.setVisibility(View.GONE);
		zhuanxiang_tongyi_layout.setVisibility(View.GONE);
		bid_select_price_layout.setVisibility(View.GONE);
		bid_zhuanxiang_tips.setVisibility(View.GONE);

		if(selectBidID==5||selectBidID==6||selectBidID==7){
			bid_putong_qita_layout.setVisibility(View.VISIBLE);
			showType = "普通代理和其他事务";
			bid_select_price_layout.setVisibility(View.VISIBLE);
		}else if(selectBidID==4){
			bid_zhaopin_layout.setVisibility(View.VISIBLE);
			showType = "招聘法务人员";
		}else if(selectBidID==3){
			bid_fengxian_layout.setVisibility(View.VISIBLE);
			showType = "风险代理";
			bid_select_price_layout.setVisibility(View.VISIBLE);
		}else{
			bid_zhuanxiang_layout.setVisibility(View.VISIBLE);
			if(selectBidID==11){
				zhuanxiang_teli_layout.setVisibility(View.VISIBLE);
				showType = "取保候审";
			}else if(selectBidID==10){
				zhuanxiang_teli_layout.setVisibility(View.VISIBLE);
				showType = "调查取证";
			}else{
				zhuanxiang_tongyi_layout.setVisibility(View.VISIBLE);
				bid_zhuanxiang_tips.setVisibility(View.VISIBLE);//*缴费
				showType = "专项委托";
			}
		}

	}

	/**
	 * Fills the visible price section from the bid settings. When the settings are missing, it
	 * requests them; onSuccess stores them and the handler calls this method again.
	 */
	private void initData() {
		bidInitSetResult = StaticConstant.bidInitSetResult;
		if(bidInitSetResult!=null){
			if("普通代理和其他事务".equals(showType)){
				// Type 7 uses the already_deposit_list amounts, other ordinary types the normal
				// list; each list is read at indices 0 to 4, so it must hold at least five
				// entries.
				if(selectBidID==7){
					List<String> already_deposit_list =	bidInitSetResult.getAlready_deposit_list();
					if(already_deposit_list!=null){
						text_10.setText(already_deposit_list.get(0)+"元");
						text_50.setText(already_deposit_list.get(1)+"元");
						text_100.setText(already_deposit_list.get(2)+"元");
						text_500.setText(already_deposit_list.get(3)+"元");
						text_1000.setText(already_deposit_list.get(4)+"元");
					}
				}else{
					List<String> normal_deposit_list=bidInitSetResult.getNormal_deposit_list();//基础委托金额设定
					if(normal_deposit_list!=null){
						text_10.setText(normal_deposit_list.get(0)+"元");
						text_50.setText(normal_deposit_list.get(1)+"元");
						text_100.setText(normal_deposit_list.get(2)+"元");
						text_500.setText(normal_deposit_list.get(3)+"元");
						text_1000.setText(normal_deposit_list.get(4)+"元");
					}
				}
				// Preselects the first deposit tile so a deposit is chosen by default.
				bid_price_10(text_10);
			}else if("招聘法务人员".equals(showType)){
				// The lower salary starts at 1, the minimum submitZhaopin accepts.
				bid_zhaopin_price_low.setText("1");
				zhaopin_push_price.setText(bidInitSetResult.getRecruit_price()+"元");
			}else if("风险代理".equals(showType)){
				bid_price_10(text_10);
				List<String> risk_deposit_list = bidInitSetResult.getRisk_deposit_list();
				if(risk_deposit_list!=null){
					text_10.setText(risk_deposit_list.get(0)+"元");
					text_50.setText(risk_deposit_list.get(1)+"元");
					text_100.setText(risk_deposit_list.get(2)+"元");
					text_500.setText(risk_deposit_list.get(3)+"元");
					text_1000.setText(risk_deposit_list.get(4)+"元");
				}
				// The ratio stepper starts at the minimum; img_add and img_reduce keep it within
				// min and max.
				minBili = StaticConstant.bidInitSetResult.getRisk_min_ratio();
				maxBili = StaticConstant.bidInitSetResult.getRisk_max_ratio();
				text_houqi_bili.setText(minBili+"");
			}else{
				// 专项委托
				bid_zhuanxiang_tongyi_price.setText("");
				if(selectBidID==11){
					bid_zhuanxiang_teli_cankao_price.setText("*取保候审最低报价"+bidInitSetResult.getBail_min_price()+"元以上");
				}else if(selectBidID==10){
					bid_zhuanxiang_teli_cankao_price.setText("*调查举证"+bidInitSetResult.getInquiry_min_price()+"-"+bidInitSetResult.getInquiry_max_price()+"元"+"\n*报价费用仅为律师费，其他费用请另行协商");
				}else if(selectBidID==8){
					zhuanxiang_text.setText("平台统一价：");
					bid_zhuanxiang_tongyi_price.setText(bidInitSetResult.getBusiness_archive_price()+"元");
					bid_zhuanxiang_tips.setText("*"+bidInitSetResult.getBusiness_archive_price()+"元费用仅为律师费，其他费用请另行协商\n*平台统一价格");
				}else if(selectBidID==9){
					zhuanxiang_text.setText("平台统一价：");
					bid_zhuanxiang_tongyi_price.setText(bidInitSetResult.getCensus_register_price()+"元");
					bid_zhuanxiang_tips.setText("*"+bidInitSetResult.getCensus_register_price()+"元费用仅为律师费，其他费用请另行协商\n*平台统一价格");
				}else if(selectBidID==12){
					zhuanxiang_text.setText("平台统一价：");
					bid_zhuanxiang_tongyi_price.setText(bidInitSetResult.getCriminal_meet_price()+"元");
					bid_zhuanxiang_tips.setText("*"+bidInitSetResult.getCriminal_meet_price()+"元费用仅为律师费，其他费用请另行协商\n*平台统一价格");
				}else if(selectBidID==13){
					bid_zhuanxiang_tongyi_price.setText(bidInitSetResult.getDraft_contract_price()+"元");
				}else if(selectBidID==14){
					bid_zhuanxiang_tongyi_price.setText(bidInitSetResult.getReview_contract_price()+"元");
				}else if(selectBidID==15){
					zhuanxiang_text.setText("平台统一价：");
					bid_zhuanxiang_tongyi_price.setText(bidInitSetResult.getFiling_case_price()+"元");
					bid_zhuanxiang_tips.setText("*诉状及其他材料由委托人或委托律师准备，协作律师仅负责相关立案手续，代为缴纳诉讼费用;\n*费用"+bidInitSetResult.getFiling_case_price()+"元仅为协助立案律师费，不包含其他服务，其他费用请另行协商;\n*平台统一价格");
				}else if(selectBidID==16){
					zhuanxiang_text.setText("平台统一价：");
					bid_zhuanxiang_tongyi_price.setText(bidInitSetResult.getOpen_court_price()+"元");
					bid_zhuanxiang_tips.setText("*协作律师仅负责出庭并按照所提供的诉讼材料进行开庭，答辩状、代理词、证据清单、调查取证等开庭相关的其他材料和工作，由委托人或委托律师负责;\n*费用"+bidInitSetResult.getOpen_court_price()+"元仅限于提供上述服务不包含其他服务费用，其他费用请另行协商;\n*平台统一价");
				}
			}
		}else{
			requestData("URL_BID_INIT_SET", new BaseParam(), BidInitSetResult.class, this, true, null);
		}

	}

	/**
	 * Returns the index of the first entry equal to the located province, or for a municipality
	 * (zhixiashi is 1) the located district, otherwise the located city; 0 when there is no
	 * location or no match. In the province list that fallback is nationwide, in a city list the
	 * first city. Example: cities [C1, C2, C3] with located city C3 returns 2.
	 */
	private int showLocalPosition(String[] arr) {
		int  defParentPosition = 0;
		if(AiFaApplication.province!=null||MainActivity.city!=null){//有定位
			for (int i=0;i<arr.length;i++){		
				if(arr[i].equals(AiFaApplication.province)){
					defParentPosition=i;
					break;
				}else if(AiFaApplication.zhixiashi==1){//直辖市
					if(arr[i].equals(AiFaApplication.district)){
						defParentPosition=i;
						break;
					}
				}else if(arr[i].equals(AiFaApplication.city)){
					defParentPosition=i;
					break;
				}
			}
		}

		return defParentPosition;

	}

	/**
	 * Validates in order and stops at the first failure with a toast: settings loaded, a
	 * description of at least 15 characters, region, case type, then the type-specific price
	 * checks. Only when all pass is pushBidData sent in a push.bid.next broadcast with step 委托描述2
	 * for the host to advance.
	 */
	@OnClick(R.id.pushbid_next_btn)
	private void submit(View view) {
		if(bidInitSetResult==null){
			showToast("数据异常");
		}else{	
			//委托描述
			String bidcontent=bid_content.getText().toString();
			if(StrUtil.isEmpty(bidcontent)){
				showToast("请输入委托描述");
				return;
			}
			if(bidcontent.length()<15){
				showToast("委托描述不能少于15个字");
				return;
			}
			// Fields are written to pushBidData as each check passes, so a later failure leaves
			// earlier values set on the shared object.
			pushBidData.setBidContent(bidcontent);
			if(StrUtil.isEmpty(selectProvinceName)||StrUtil.isEmpty(selectCityName)){
				showToast("请选择地域");
				return;
			}
			pushBidData.setBidProvince(selectProvinceName);
			pushBidData.setBidCity(selectCityName);

			//案件类型
			boolean enabled=linear_select_case.isEnabled();
			// An enabled selector means the user picked the case type, whose id goes to
			// selectBidID2; otherwise the bid type id itself is recorded.
			if(enabled){
				if(selectCaseChildID==-1){
					showToast("请选择案件类型");
					return;
				}else{
					pushBidData.setSelectBidID2(selectCaseChildID);
				}
			}else{
				pushBidData.setSelectBidID(selectBidID);
			}
			if(selectBidID==3){//风险代理
				boolean isSuccess = submitFengxian();
				if(!isSuccess){
					return;
				}
			}else if(selectBidID==5||selectBidID==6||selectBidID==7){//普通 其他
				boolean isSuccess = submitPutong();
				if(!isSuccess){
					return;
				}
			}else{
				if(selectBidID==4){
					boolean isSuccess = submitZhaopin();
					if(!isSuccess){
						return;
					}
				}else{
					boolean isSuccess = submitZhuanxiang();
					if(!isSuccess){
						return;
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putString("step", "委托描述2");
			bundle.putSerializable("PushBidData", pushBidData);
			Intent intent = new Intent("push.bid.next");
			intent.putExtras(bundle);
			getActivity().sendBroadcast(intent);	
		}
	}

	/**
	 * Records the specialized-service price. Ids 10 and 11 read the typed quote from the same
	 * field; 11 needs at least bail_min_price, and 10 must lie within the inquiry min and max
	 * inclusive, so 300 is rejected for a range of 500 to 2000. Fixed-price ids copy the platform
	 * price; an id matching no branch passes with nothing set.
	 */
	private boolean submitZhuanxiang() {
		if(selectBidID==11){//取保候审
			String quba_hou_shen_price = bid_zhuanxiang_qubao_price.getText().toString();
			if(StrUtil.isEmpty(quba_hou_shen_price)){
				showToast("请输入委托报价");
				return false;
			}
			double price = Double.parseDouble(quba_hou_shen_price);
			if(price<bidInitSetResult.getBail_min_price()){
				showToast("取保候审最低报价"+bidInitSetResult.getBail_min_price()+"元");
				return false;
			}
			pushBidData.setZx_qubaohoushen_bid_price(price);
		}else if(selectBidID==10){//调查取证
			String diaocha_quzhen_price = bid_zhuanxiang_qubao_price.getText().toString();
			if(StrUtil.isEmpty(diaocha_quzhen_price)){
				showToast("请输入委托报价");
				return false;
			}
			double price = Double.parseDouble(diaocha_quzhen_price);
			if(price<bidInitSetResult.getInquiry_min_price()||price>bidInitSetResult.getInquiry_max_price()){
				showToast("委托报价"+bidInitSetResult.getInquiry_min_price()+"-"+bidInitSetResult.getInquiry_max_price()+"元");
				return false;
			}
			pushBidData.setZx_diaochaquzheng_bid_price(price);

		}else if(selectBidID==8){//商事档案
			pushBidData.setZx_same_price(bidInitSetResult.getBusiness_archive_price());
		}else if(selectBidID==9){//户籍证明
			pushBidData.setZx_same_price(bidInitSetResult.getCensus_register_price());
		}else if(selectBidID==12){//刑事会见
			pushBidData.setZx_same_price(bidInitSetResult.getCriminal_meet_price());
		}else if(selectBidID==13){//专项委托-草拟合同
			pushBidData.setZx_same_price(bidInitSetResult.getDraft_contract_price());
		}else if(selectBidID==14){//审核合同
			pushBidData.setZx_same_price(bidInitSetResult.getReview_contract_price());
		}else if(selectBidID==15){//协助立案
			pushBidData.setZx_same_price(bidInitSetResult.getFiling_case_price());
		}else if(selectBidID==16){
			//协助开庭
			pushBidData.setZx_same_price(bidInitSetResult.getOpen_court_price());
		}
		return true;
	}

	/**
	 * Both salary bounds must be present and at least 1, while their order is not compared here;
	 * the recruitment fee comes from the settings.
	 */
	private boolean submitZhaopin() {
		String jobpricelow = bid_zhaopin_price_low.getText().toString();
		String jobpricehignt = bid_zhaopin_price_hight.getText().toString();
		if(StrUtil.isEmpty(jobpricelow)){
			showToast("请输入岗位年薪!");
			return false;
		}
		if(StrUtil.isEmpty(jobpricehignt)){
			showToast("请输入岗位年薪!");
			return false;
		}
		double low=Double.parseDouble(jobpricelow);
		double High=Double.parseDouble(jobpricehignt);
		if(low<1|| High<1){
			showToast("年薪最低1万");
			return false;
		}
		pushBidData.setZp_work_price_min(low);
		pushBidData.setZp_work_price_max(High);
		pushBidData.setZp_push_price(bidInitSetResult.getRecruit_price());
		return true;
	}

	/**
	 * Ordinary and other matters: the low quote must reach bid_low_price and not exceed the high
	 * quote, and then a deposit must be chosen.
	 */
	private boolean submitPutong() {
		//委托报价
		String low = putong_price_low.getText().toString();
		if (StrUtil.isEmpty(low)) {
			showToast("请输入最低委托报价!");
			return false;
		}
		Double lowpirce = Double.valueOf(low);
		double bid_low_price = StaticConstant.bidInitSetResult
				.getBid_low_price();
		if (lowpirce < bid_low_price) {
			showToast("委托报价最低" + bid_low_price + "元");
			return false;
		}
		String hight = putong_price_hight.getText().toString();
		if (StrUtil.isEmpty(hight)) {
			showToast("请输入最高委托报价!");
			return false;
		}
		if (Double.valueOf(low) > Double.valueOf(hight)) {
			showToast("请输入正确的报价!");
			return false;
		}

		// Limits the range by digit count: the high quote may have at most two more characters
		// than the low one. Example: low 100 (3) with high 10000 (5) passes because 3 < 3 is
		// false, but high 100000 (6) is rejected.
		if (low.length() < hight.length()-2) {
			showToast("价格区间不能太大!");
			return false;
		}

		pushBidData.setPt_bid_baojia_min(Double.parseDouble(low));
		pushBidData.setPt_bid_baojia_max(Double.parseDouble(hight));
		//保证金
		boolean isSuccess=getSelectBaozhengPrice();
		if(!isSuccess){
			return false;
		}
		return true;
	}

	/**
	 * Risk agency: the base fee range must start at risk_min_price with the high value not below
	 * the low one; the ratio comes from the stepper text, and then a deposit must be chosen.
	 */
	private boolean submitFengxian() {
		//基础律师费
		String lowjiliu = bid_fengxian_price_low.getText().toString();
		if(StrUtil.isEmpty(lowjiliu)){
			showToast("请输入基础律师费");
			return false;
		}
		Double lowpirce = Double.valueOf(lowjiliu);
		if(lowpirce<bidInitSetResult.getRisk_min_price()){
			showToast("基础律师费最低"+bidInitSetResult.getRisk_min_price());
			return false;
		}
		pushBidData.setFx_jichu_lawyer_price_min(lowpirce);

		String hightjiliu = bid_fengxian_price_hight.getText().toString();
		if(StrUtil.isEmpty(hightjiliu)){
			showToast("请输入基础律师费");
			return false;
		}
		Double hightpirce = Double.valueOf(hightjiliu);
		if(hightpirce<lowpirce){
			showToast("基础律师费最高价不能小于最低价");
			return false;
		}
		pushBidData.setFx_jichu_lawyer_price_max(hightpirce);
		//后期费用比例
		int houqibili = Integer.parseInt(text_houqi_bili.getText().toString());
		pushBidData.setFx_houqi_lawyer_price_percent(houqibili);
		//保证金
		boolean isSuccess=getSelectBaozhengPrice();
		if(!isSuccess){
			return false;
		}
		return true;
	}

	/**
	 * Reads the deposit. A typed amount wins over tiles and must reach risk_min_bid_desposit;
	 * otherwise the selected tile's label is cut at the currency character, so 500元 gives 500.
	 * Fails with a toast when neither is set.
	 */
	private boolean getSelectBaozhengPrice() {
		//保证金
		String trim = bid_price_other.getText().toString();
		if (!StrUtil.isEmpty(trim)) {
			int zdy=Integer.parseInt(trim);
			if(zdy<StaticConstant.bidInitSetResult.getRisk_min_bid_desposit()){
				showToast("委托保证金最低"+StaticConstant.bidInitSetResult.getRisk_min_bid_desposit()+"元");
				return false;
			}
			pushBidData.setBidBaozhengPrice(Double.parseDouble(trim));
		} else if (bid_price_10.isSelected()) {
			String[] split = text_10.getText().toString().split("元");
			pushBidData.setBidBaozhengPrice(Double.parseDouble(split[0]));
		} else if (bid_price_50.isSelected()) {
			String[] split = text_50.getText().toString().split("元");
			pushBidData.setBidBaozhengPrice(Double.parseDouble(split[0]));
		} else if (bid_price_100.isSelected()) {
			String[] split = text_100.getText().toString().split("元");
			pushBidData.setBidBaozhengPrice(Double.parseDouble(split[0]));
		} else if (bid_price_500.isSelected()) {
			String[] split = text_500.getText().toString().split("元");
			pushBidData.setBidBaozhengPrice(Double.parseDouble(split[0]));
		} else if (bid_price_1000.isSelected()) {
			String[] split = text_1000.getText().toString().split("元");
			pushBidData.setBidBaozhengPrice(Double.parseDouble(split[0]));
		} else {
			showToast("请选择委托保证金");
			return false;
		}
		return true;
	}
	/**
	 * Opens the region dialog, creating it and its listeners once. A province tap swaps in that
	 * province's cities and redraws both lists; a city tap records the city, shows only the city
	 * name and closes the dialog.
	 */
	@OnClick(R.id.ineedlawyer_select_area)
	private void selectarea(View view) {
		if (dialog == null) {
			dialog = new SelectTypeDialog(mContext);
			dialog.setParentOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					aeraDefParentPosition=position;
					selectProvinceName= provinceArrs[position];
					cityarrs = mNewCitisDatasMap.get(selectProvinceName);
					dialog.setListData(provinceArrs, cityarrs,
							aeraDefParentPosition, aeraDefChildPosition);
					dialog.parentAdapter.notifyDataSetInvalidated();
					dialog.childAdapter.notifyDataSetInvalidated();

				}
			});
			dialog.setChildOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					aeraDefChildPosition = position;
					selectCityName = cityarrs[position];
					dialog.setListData(provinceArrs, cityarrs,
							aeraDefParentPosition, aeraDefChildPosition);
					dialog.childAdapter.notifyDataSetInvalidated();
					area_text.setText(selectCityName);
					dialog.dismiss();

				}
			});

		}

		// Reloads the dialog with the current arrays and indices before each show, so it reopens
		// at the last selection.
		dialog.setListData(provinceArrs, cityarrs, aeraDefParentPosition,
				aeraDefChildPosition);

		dialog.show(getActivity().getFragmentManager(), "");
	}

	/**
	 * Case-type dialog, built like the region dialog. A parent tap rebuilds the child names from
	 * caseTypeVOList, and a child tap takes both the name and the id from caseTypeVOList2, so the
	 * two belong to the same parent.
	 */
	@OnClick(R.id.ineedlawyer_case_type)
	private void selectbidtype(View view) {
		if (caseDialog == null) {
			caseDialog = new SelectTypeDialog(mContext);
			caseDialog.setParentOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					caseDefParentPosition=position;
					selectCaseParentName=caseTypeParentArr[position];
					caseTypeVOList2=caseTypeVOList.get(position).getCaseTypeVOList();
					caseTypeChildArr=new String[caseTypeVOList2.size()];
					for (int i = 0; i < caseTypeVOList2.size(); i++) {
						caseTypeChildArr[i]=caseTypeVOList2.get(i).getCase_type_name();
					}
					caseDialog.setListData(caseTypeParentArr, caseTypeChildArr,
							caseDefParentPosition, caseDefChildPosition);
					caseDialog.parentAdapter.notifyDataSetInvalidated();
					caseDialog.childAdapter.notifyDataSetInvalidated();

				}
			});
			caseDialog.setChildOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					caseDefChildPosition = position;
					selectCaseChildName = caseTypeChildArr[position];
					caseDialog.setListData(caseTypeParentArr, caseTypeChildArr,
							caseDefParentPosition, caseDefChildPosition);
					caseDialog.childAdapter.notifyDataSetInvalidated();
					bid_type_text.setText(selectCaseChildName);
					selectCaseChildID=caseTypeVOList2.get(position).getCase_type_id();
					caseDialog.dismiss();
				
				}
			});

		}

		caseDialog.setListData(caseTypeParentArr, caseTypeChildArr,
				caseDefParentPosition, caseDefChildPosition);
		caseDialog.show(getActivity().getFragmentManager(), "");

	}

	public void setSelectBidID(int selectBidID) {
		this.selectBidID = selectBidID;
	}

	public void setSelectBidName(String selectBidName) {
		this.selectBidName = selectBidName;
	}

	public void setPushBidData(PushBidData pushBidData) {
		this.pushBidData = pushBidData;

	}

	/**
	 * Opens the fee calculator page in NewsNormalActivity with a URL carrying the product and user
	 * id, or sends a user without user info to RegisterActivity.
	 */
	@OnClick(R.id.bid_price_cankao)
	private void bid_price_cankao(View view) {
		if (StaticConstant.getUserInfoResult() != null
				&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			String str = StaticConstant.getUrl("URL_CALCULATE_FEE") + "&product="
					+ AppData.PRODUCT + "&user_id=";
			str += StaticConstant.getUserInfoResult().getUserInfo().getUser_id();
			String titlestr = "律师费计算器";
			if (!StrUtil.isEmpty(str) && !StrUtil.isEmpty(titlestr)) {
				NewsVO netvo = new NewsVO();
				netvo.setSubheading(titlestr);
				netvo.setContent(str);
				Bundle bundle = new Bundle();
				bundle.putSerializable("NewsVO", netvo);

				toOtherActivity(NewsNormalActivity.class, bundle);

			}
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}

	/**
	 * Each tile click clears and unfocuses the custom field, resets all tiles via buttonState, and
	 * then marks only this tile; getSelectBaozhengPrice reads isSelected from these layouts.
	 */
	@OnClick(R.id.bid_price_10)
	private void bid_price_10(View view) {
		bid_price_other.setText(null);
		bid_price_other.setFocusable(false);
		buttonState();
		bid_price_10.setSelected(true);
		bid_price_other.setSelected(false);
		img_10.setVisibility(View.VISIBLE);
		text_10.setTextColor(getResources().getColor(R.color.black));
	}

	@OnClick(R.id.bid_price_50)
	private void bid_price_50(View view) {
		bid_price_other.setText(null);
		bid_price_other.setFocusable(false);
		buttonState();
		bid_price_50.setSelected(true);

		img_50.setVisibility(View.VISIBLE);
		text_50.setTextColor(getResources().getColor(R.color.black));
	}

	@OnClick(R.id.bid_price_100)
	private void bid_price_100(View view) {
		bid_price_other.setText(null);
		bid_price_other.setFocusable(false);
		buttonState();
		bid_price_100.setSelected(true);

		img_100.setVisibility(View.VISIBLE);
		text_100.setTextColor(getResources().getColor(R.color.black));
	}

	@OnClick(R.id.bid_price_500)
	private void bid_price_500(View view) {
		bid_price_other.setText(null);
		bid_price_other.setFocusable(false);
		buttonState();
		bid_price_500.setSelected(true);

		img_500.setVisibility(View.VISIBLE);
		text_500.setTextColor(getResources().getColor(R.color.black));
	}

	@OnClick(R.id.bid_price_1000)
	private void bid_price_1000(View view) {
		bid_price_other.setText(null);
		bid_price_other.setFocusable(false);
		buttonState();
		bid_price_1000.setSelected(true);
		img_1000.setVisibility(View.VISIBLE);
		text_1000.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Resets every tile to unselected, with a hidden check and grey text. The keyboard is hidden
	 * unless the custom field has focus, so focusing it keeps the keyboard up.
	 */
	private void buttonState() {
		boolean focused = bid_price_other.isFocused();
		if (!focused) {

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(bid_price_other.getWindowToken(), 0);
		}

		bid_price_10.setSelected(false);
		img_10.setVisibility(View.INVISIBLE);
		text_10.setTextColor(getResources().getColor(R.color.gray_pressed));

		bid_price_50.setSelected(false);
		img_50.setVisibility(View.INVISIBLE);
		text_50.setTextColor(getResources().getColor(R.color.gray_pressed));

		bid_price_100.setSelected(false);
		img_100.setVisibility(View.INVISIBLE);
		text_100.setTextColor(getResources().getColor(R.color.gray_pressed));

		bid_price_500.setSelected(false);
		img_500.setVisibility(View.INVISIBLE);
		text_500.setTextColor(getResources().getColor(R.color.gray_pressed));

		bid_price_1000.setSelected(false);
		img_1000.setVisibility(View.INVISIBLE);
		text_1000.setTextColor(getResources().getColor(R.color.gray_pressed));
	}

	/**
	 * Steps the ratio down by one but not below minBili; with a minimum of 10, a value of 10 stays
	 * 10.
	 */
	@OnClick(R.id.img_reduce)
	private void img_reduce(View view) {
		int houqi_bili = Integer.parseInt(text_houqi_bili.getText().toString());
		if (houqi_bili > minBili) {
			text_houqi_bili.setText((houqi_bili - 1) + "");
		}
	}

	/**
	 * Steps the ratio up by one but not above maxBili.
	 */
	@OnClick(R.id.img_add)
	private void img_add(View view) {
		int houqi_bili = Integer.parseInt(text_houqi_bili.getText().toString());
		if (houqi_bili < maxBili) {
			text_houqi_bili.setText((houqi_bili + 1) + "");
		}
	}

	/**
	 * Runs initData again, on the thread that created this handler, once message 1 arrives from
	 * onSuccess.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				initData();
			}
		}
	};

	@Override
	public void onSuccess(BaseResult baseResult, String url) {
		super.onSuccess(baseResult, url);
		if("URL_INSERT_USER_BEHAVIOR_LOG".equals(url)){
			
		}else if("URL_BID_INIT_SET".equals(url)){
			if (baseResult!= null) {
				BidInitSetResult bidInitSetResult = (BidInitSetResult) baseResult;
				// Stored in the shared static first because initData reads it from there, then
				// saved as JSON under json_bidset, and finally initData is triggered through the
				// handler with what set to 1.
				StaticConstant.bidInitSetResult = bidInitSetResult;
				//委托设定保存sharedpreferences
				String json = UtilGsonTransform.toJson(StaticConstant.bidInitSetResult);
				SharedPreferencesUtils.saveString(AiFaApplication.getInstance().getApplicationContext(), "json_bidset", json);
				sendHandler(handler, baseResult, 1);
			}	
		}




	}

	@Override
	public void onFailure(BaseResult baseResult, String url) {
		super.onFailure(baseResult, url);
		System.out.println();
	}
}
