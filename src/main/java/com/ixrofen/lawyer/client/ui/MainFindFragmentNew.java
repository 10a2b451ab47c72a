/*
 * Builds the discover page header: a lawyer-circle entry with an unread badge, a leaderboard
 * entry, a legal-aid entry and a 3-column grid of lawyer tools. The inflated view is cached and
 * reused across view recreations, so initView and initData run only once per fragment instance.
 * Much of the behaviour depends on the shared StaticConstant.appSetResult settings. When they are
 * absent, the code asks StaticConstant to fetch them and leaves the related views or actions alone
 * for now. The unread badge is refreshed on every resume from StaticConstant.remindResult.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.WorkBenchServiceVO;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MainWorkbenchServiceAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 律师发现头部
 * @ClassName: MainFindFragmentNew
 */
public class MainFindFragmentNew extends AiFabaseFragment{
	@ViewInject( R.id.ll_lawyerfriend )
	private LinearLayout ll_lawyerfriend;
	@ViewInject(R.id.rlv_lawyer_tool)
	private RecyclerView rlvLawyerTool;
	private MainWorkbenchServiceAdapter  toolAdapter;
	private ArrayList<WorkBenchServiceVO> toolList;
	@ViewInject( R.id.legalAid )
	private LinearLayout legalAid;
	@ViewInject( R.id.tv_circle_msg_num )
	private TextView circle_msg_num;
	@ViewInject( R.id.ll_leaderboard )
	private LinearLayout ll_leaderboard;
	/**
	 * Holds the lawyer-circle row height, which is only known after layout, so it is read in a
	 * posted runnable.
	 */
	private int height ;
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		
	}

	@Override
	public View onCreateView( LayoutInflater layoutInflater , ViewGroup container , Bundle savedInstanceState ) {
		// The view is inflated and set up only on the first call. Later calls return the same
		// instance.
		if ( fragmentView == null ) {
			shouldClear = false;
			fragmentView = layoutInflater.inflate( R.layout.aifa_main_find_new2 , container , false );
			ViewUtils.inject( this, fragmentView );
			initView();
			initData();
		}
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		// A reused view may still be attached to its previous container. An Android view can have
		// only one parent, so it is detached before being returned.
		if ( parent != null ) {
			parent.removeView( fragmentView );
		}

		return fragmentView;
	}
	private void initData() {
		toolList = new ArrayList<>();
		//律师工具
		WorkBenchServiceVO anyouVo = new WorkBenchServiceVO();
		anyouVo.setImgID(R.drawable.faxian_icon_anyoujiexi);
		anyouVo.setServiceType("anyou");
		WorkBenchServiceVO zuimingVo = new WorkBenchServiceVO();
		zuimingVo.setImgID(R.drawable.faxian_icon_zuimingjiexi);
		zuimingVo.setServiceType("zuiming");
		WorkBenchServiceVO hetongVo = new WorkBenchServiceVO();
		hetongVo.setImgID(R.drawable.faxian_icon_hetongwenshuxiazai);
		hetongVo.setServiceType("hetong");
		WorkBenchServiceVO jisuanVo = new WorkBenchServiceVO();
		jisuanVo.setImgID(R.drawable.faxian_icon_jisuanqigongju);
		jisuanVo.setServiceType("jisuanTools");
		WorkBenchServiceVO susongVo = new WorkBenchServiceVO();
		susongVo.setImgID(R.drawable.faxian_icon_susongbaoquanbaoxian);
		susongVo.setServiceType("susongbaoquan");
		toolList.add(anyouVo);
		toolList.add(zuimingVo);
		toolList.add(hetongVo);
		toolList.add(jisuanVo);
		toolList.add(susongVo);
		// There are five fixed tools. A sixth, company lookup, is added only when settings exist
		// and carry a non-empty company search URL. In a 3-column grid that gives 2 rows either
		// way, with 2 or 3 items in the second row.
		if (StaticConstant.appSetResult != null && !StrUtil.isEmpty(StaticConstant.appSetResult.getCompany_info_search_url())) {
			WorkBenchServiceVO company = new WorkBenchServiceVO();
			company.setImgID(R.drawable.faxian_icon_qiyechaxun);
			company.setServiceType("company_consult");
			toolList.add(company);
		}

		rlvLawyerTool.setLayoutManager(new GridLayoutManager(mContext, 3));
		((SimpleItemAnimator) rlvLawyerTool.getItemAnimator()).setSupportsChangeAnimations(false);
		toolAdapter = new MainWorkbenchServiceAdapter(toolList, this);
		rlvLawyerTool.setAdapter(toolAdapter);
	}

	private void initView() {

		// getHeight() returns 0 before the first layout pass, so the read is posted to run after
		// layout.
		ll_lawyerfriend.post(new Runnable() {
			@Override
			public void run() {
				height = ll_lawyerfriend.getHeight();
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(height / 2, height / 2);
				layoutparams.setMargins(0, 0, (height / 2 / 5) * 3, 0);
			}
		});

		if (StaticConstant.appSetResult != null) {
			// A switch value of 2 hides the lawyer-circle entry and any other value shows it.
			// Without settings, a fetch is started and visibility keeps the layout's default.
			if (StaticConstant.appSetResult.getLawyer_dynamic_switch() == 2) {
				ll_lawyerfriend.setVisibility(View.GONE);
			}else{
				ll_lawyerfriend.setVisibility(View.VISIBLE);
			}
		}else{
			StaticConstant.getInstance().getAppSet();
		}
	}

	@Override
	public void onResume() {
		//律师圈提示红点
		super.onResume();
		// A positive count shows the number. Zero or less uses INVISIBLE, not GONE, so the badge's
		// space is kept. Without a remind result, a refresh is requested and the badge keeps its
		// current state.
		if (StaticConstant.remindResult != null) {
			int remind = StaticConstant.remindResult.getDynamicRemindNumber();
			if (remind > 0) {
				circle_msg_num.setVisibility(View.VISIBLE);
				circle_msg_num.setText(""+remind);
			}else {
				circle_msg_num.setVisibility(View.INVISIBLE);
			}
		}else{
			StaticConstant.getInstance().updateUserRemind();
		}
	}

	@OnClick( R.id.ll_lawyerfriend )
	private void ll_lawyerfriend( View view) {
		// The lawyer circle opens only when isLoging() returns true.
		if (isLoging()){
			toOtherActivity( LawyerCircleActivity.class,null);
		}
	}

	@OnClick( R.id.ll_leaderboard )
	private void leaderboard( View view) {
		// The leaderboard opens only once settings with a rank navigation list are present;
		// otherwise a settings fetch is started.
		if (StaticConstant.appSetResult != null && StaticConstant.appSetResult.getRankNavList() != null) {
			toOtherActivity( LawyerTOPActivity.class,null);
		}else{
			StaticConstant.getInstance().getAppSet();
		}
	}

	@OnClick( R.id.legalAid )
	private void legalAid( View view) {
		// Checks run in order: not signed in goes to registration; no settings starts a fetch;
		// otherwise the legal-aid page opens.
		if(StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null){
			toOtherActivity( RegisterActivity.class,null);
		}else if (StaticConstant.appSetResult == null) {
			StaticConstant.getInstance().getAppSet();
		}else{
			StringBuffer url = new StringBuffer();
			url.append(StaticConstant.appSetResult.getAid_url());
			// The parameters are appended with "&", so the configured aid URL is expected to
			// already contain a query part.
			url.append("&product=" + AppData.PRODUCT);
			url.append("&user_id=" + StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
			url.append("&imei=" + AppUtil.getDeviceId(mContext));
			Intent intent = new Intent(mContext, ShowH5Activity.class);
			intent.putExtra("url",url.toString());
			startActivity(intent);
			getActivity().overridePendingTransition( R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim );
		}

	}

}
