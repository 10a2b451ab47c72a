/*
 * Lists the lawyer's bids requested with status 1, 20 per page, naming case types through an
 * id-to-name map. onCreateView posts message 6 to the base handler. getData installs a scroll
 * listener, builds the map and requests page 1. showUI appends each reply to the adapter. onResume
 * scrolls back to the last resting position. onDestroyView empties and releases the adapter,
 * controller and list view, and showUI returns early once the list view is gone. A result with
 * request code 1 broadcasts "UpdateBidTabPot" and reloads from page 1.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.base.vo.bid.LawyerBidListParam;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_LAWYER_COMPETITIVE_Controller;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerBidAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/***
 * @see 已竞标列表
 * 
 *
 */
public class LawyerBidAlreadyBidFragment extends AiFabaseFragment {
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	
	private CaseTypeResult  caseTypeResult;
	private HashMap<Integer,String> caseTypeMap;
	
	private LawyerBidAdapter alreadyBidAdapter;
	/***
	 * @see 竞标列表数据模型
	 */
	private URL_LAWYER_COMPETITIVE_Controller controller;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.platform_callfragment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}
	
	
	@Override
	public void getData() {
		super.getData();
		// Each getData call sets a new scroll listener, which replaces the previous one. It
		// records the first visible row only when scrolling comes to rest.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 滚动停止
					firstVisiblePosition = listView.getFirstVisiblePosition();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		if(caseTypeResult==null){
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF,CaseTypeResult.class);
		}
		
		if(caseTypeResult!=null){
			if(caseTypeResult.getCaseTypeVOList()!=null){
				// An entry with id 0 and the name "全部案件" is inserted at the head of the top-level
				// list before the map is built.
				CaseTypeVO caseTypeVO = new CaseTypeVO();
				caseTypeVO.setCase_type_id(0);
				caseTypeVO.setCase_type_name("全部案件");
				caseTypeResult.getCaseTypeVOList().add(0, caseTypeVO);
				
				// The map is rebuilt on every getData call, from the child entries under each
				// top-level type. When an id repeats, the later name wins.
				caseTypeMap = new HashMap<Integer, String>();
				List<CaseTypeVO > lawO = caseTypeResult.getCaseTypeVOList();
				for(int k = 0 ;k< lawO.size();k++){
					List<CaseTypeVO > caseTypeVOList = lawO.get(k).getCaseTypeVOList();
					if(caseTypeVOList!=null){
						for(CaseTypeVO vo:caseTypeVOList){
							caseTypeMap.put(vo.getCase_type_id(), vo.getCase_type_name());
						}
					}
				}
			}
			
		}
		getAlreadyBidList(true);
	}
	
	/**
	 * Stays -1 until scrolling first comes to rest, so onResume does not jump before a position
	 * exists.
	 */
	private int firstVisiblePosition = -1;
	@Override
	public void onResume() {
		super.onResume();
		if(firstVisiblePosition!=-1){
			listView.setSelection(firstVisiblePosition);
		}
	}
	@Override
	public void onDestroyView() {
		// The held rows are cleared and notified before the references are dropped. Nulling
		// listView makes any reply that arrives later stop at the guard in showUI.
		if(alreadyBidAdapter!=null){
			if(alreadyBidAdapter.getCount()>0){
				alreadyBidAdapter.getBidList().clear();
				alreadyBidAdapter.notifyDataSetChanged();
			}
		}
		alreadyBidAdapter = null;
		controller = null;
		listView = null;
		super.onDestroyView();
	}
	/***
	 * @see 已竞标列表
	 */
	private void getAlreadyBidList(boolean refresh){
		if (controller == null) {
			controller = new URL_LAWYER_COMPETITIVE_Controller(LawyerBidAlreadyBidFragment.this);
		}
		LawyerBidListParam addtionCostParam = new LawyerBidListParam();
		addtionCostParam.setPage_size(20);
		int current_page = 1;
		// Next page = ceil(rows held / 20) + 1. For example, 60 rows give page 4, while a refresh
		// or a missing adapter gives page 1.
		if (!refresh && alreadyBidAdapter != null)
			current_page = (int) (Math.ceil(alreadyBidAdapter.getCount() * 1.0 / 20.0) + 1);
		// Page 1 empties the held list because showUI appends, so a refresh does not duplicate
		// rows.
		if(current_page ==1){
			if (alreadyBidAdapter != null) {
				if(alreadyBidAdapter.getCount()>0){
					alreadyBidAdapter.getBidList().clear();
					alreadyBidAdapter.notifyDataSetChanged();
				}
			}
		}
		addtionCostParam.setPage(current_page);
		addtionCostParam.setStatus(1);
		
		controller.getCallListList(addtionCostParam);
	}
	/***
	 * @see 已竞标列表回调
	 * @param BaseResult
	 * 竞标列表
	 */
	@Override
	public void showUI(BaseResult BaseResult) {
		// Stops a reply that arrives after onDestroyView has nulled the list view.
		if (listView == null) {
			return;
		}
		if (BaseResult != null) {
			BidListResult bidListResult = (BidListResult) BaseResult;
			// The adapter and the pull listener are created on the first non-null reply. Refresh
			// asks for page 1 and load-more asks for the next page.
			if (alreadyBidAdapter == null) {
				alreadyBidAdapter = new LawyerBidAdapter(LawyerBidAlreadyBidFragment.this,mInflater);
				alreadyBidAdapter.setCaseTypeMap(caseTypeMap);
				listView.setAdapter(alreadyBidAdapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						getAlreadyBidList(true);
					}
					@Override
					public void onLoadMore() {
						getAlreadyBidList(false);
					}
				});
			}
			if(alreadyBidAdapter.getBidList()!=null){
				alreadyBidAdapter.getBidList().addAll(bidListResult.getBidList());
			}else{
				alreadyBidAdapter.setBidList(bidListResult.getBidList());
			}
			
			alreadyBidAdapter.notifyDataSetChanged();
			// Load-more stays on while fewer rows are held than the reported total. With a total
			// of 30, holding 20 rows keeps it on and holding 30 turns it off.
			if(alreadyBidAdapter.getCount()>=bidListResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			}else {
				listView.setPullLoadEnable(true);
			}
			 
		}
		listView.stopLoadMore();
		listView.stopRefresh();
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 1, the bid tabs are told through a broadcast to update, and the list
		// reloads from page 1.
		if(requestCode==1){
			getActivity().sendBroadcast(new Intent("UpdateBidTabPot"));
			getAlreadyBidList(true);
		}
	}


}
