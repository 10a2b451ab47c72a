/*
 * Shows a paged list of contract documents, 20 per page, taken either from the general contract
 * list or from the user's own list, as chosen by isMyWrit. onCreateView inflates and injects the
 * views, hides the search entry and count row in own-list mode, then posts message 6 to the base
 * handler. getData creates the controller for the current mode and asks for page 1. showUI appends
 * each reply's rows to the adapter. Pull-to-refresh and load-more call getListData again.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.contract.ContractListParam;
import com.ixrofen.base.vo.contract.ContractListResult;
import com.ixrofen.client.controller.URL_GET_CONTRACT_LIST_Controller;
import com.ixrofen.client.controller.URL_GET_USER_CONTRACT_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawWritAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/***
 * @see  合同文书列表
 *
 */
public class LawWritFragment extends AiFabaseFragment {

	@ViewInject(R.id.listview)
	private BaseListView listView;

	private URL_GET_CONTRACT_LIST_Controller controller;

	private LawWritAdapter adapter;

	@ViewInject(R.id.empty_view)
	private LinearLayout empty_view;

	@ViewInject(R.id.wenshu_search)
	private RelativeLayout wenshu_search;

	@ViewInject(R.id.wenshu_num)
	private TextView wenshu_num;

	/**
	 * Chooses the mode and is read in onCreateView, getData, getListData and showUI. setIsMyWrit
	 * must be called before the view is created, or initView is skipped and the search entry and
	 * count row stay visible.
	 */
	private boolean isMyWrit = false;

	private URL_GET_USER_CONTRACT_LIST_Controller user_CONTRACT_LIST_Controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.activity_lawyer_writ_layout, container,
				false);
		ViewUtils.inject(this, fragmentView);
		// In own-list mode the search entry and document count are hidden, so showUI never fills
		// the count text.
		if(isMyWrit){
			initView();
		}
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}

	private void initView() {
		wenshu_search.setVisibility(View.GONE);
		wenshu_num.setVisibility(View.GONE);
	}

	@Override
	public void getData() {
		super.getData();
		if(isMyWrit){
			user_CONTRACT_LIST_Controller = new URL_GET_USER_CONTRACT_LIST_Controller(
					LawWritFragment.this);
		}else if(controller == null){
			controller = new URL_GET_CONTRACT_LIST_Controller(LawWritFragment.this);
		}
		getListData(true);
	}

	protected void getListData(boolean reflash) {
		if(isMyWrit){
			BasePageParam param = new BasePageParam();
			int current_page = 1;
			// The next page follows from the rows already held, as ceil(count / 20) + 1. For
			// example, 40 rows give page 3 and 45 rows give page 4. A refresh, or a request made
			// before any adapter exists, always asks for page 1.
			if (!reflash && adapter != null)
				current_page = (int) (Math.ceil(adapter.getCount() * 1.0 / 20.0) + 1);
			// A page-1 request empties the adapter first, because showUI only appends. Without
			// this, a refresh would show the old rows again under the new ones.
			if(current_page == 1){
				if(adapter!=null && adapter.getLawWritList()!=null) {
					adapter.getLawWritList().clear();
					adapter.notifyDataSetChanged();
				}
			}
			param.setPage(current_page);
			param.setPage_size(20);
			user_CONTRACT_LIST_Controller.getListData(param);
		}else{
			ContractListParam param = new ContractListParam();
			int current_page = 1;
			// Same paging rule as the own-list branch, with a ContractListParam instead of a
			// BasePageParam.
			if (!reflash && adapter != null)
				current_page = (int) (Math.ceil(adapter.getCount() * 1.0 / 20.0) + 1);
			if(current_page == 1){
				if(adapter!=null && adapter.getLawWritList()!=null) {
					adapter.getLawWritList().clear();
					adapter.notifyDataSetChanged();
				}
			}
			param.setPage(current_page);
			param.setPage_size(20);
			controller.getListData(param);
		}
	}

	@Override
	public <T extends BaseResult> void showUI(T pResult) {
		super.showUI(pResult);
		if(pResult!=null) {
			// The cast assumes that both controllers deliver a ContractListResult.
			ContractListResult result = (ContractListResult) pResult;
			if(!isMyWrit){
				wenshu_num.setText("*目前有"+ result.getShowNum()+"份合同文书可下载");
			}
			if(result.getContractList()!=null){
				// The adapter and the pull listener are created on the first reply that has a
				// contract list. Refresh maps to page 1 and load-more maps to the next page.
				if (adapter == null) {
					adapter = new LawWritAdapter(this, mInflater);
					listView.setAdapter(adapter);
					listView.setXListViewListener(new BaseListView.IXListViewListener() {
						@Override
						public void onRefresh() {
							getListData(true);
						}

						@Override
						public void onLoadMore() {
							getListData(false);
						}
					});
				}

				// The adapter's list starts out null. The first reply's list is installed as it
				// is, and later replies are appended to it.
				if(adapter.getLawWritList()==null){
					adapter.setLawWritList(result.getContractList());
				}else{
					adapter.getLawWritList().addAll(result.getContractList());
				}
				adapter.notifyDataSetChanged();
				// Load-more stays on only while the list is not empty and the last reply filled a
				// whole page of 20 rows.
				if (adapter.getCount() != 0
						&& result.getContractList().size() == 20) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				// The empty view is shown only when no rows are held after the merge.
				if (adapter.getCount() == 0) {
					empty_view.setVisibility(View.VISIBLE);
				} else {
					empty_view.setVisibility(View.GONE);
				}
			}
		}
		// Both spinners are stopped even when the result is null or has no list, so a failed
		// request still ends the pull animation.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * Tapping the search entry opens SearchWritActivity.
	 */
	@OnClick(R.id.wenshu_search)
	private void search(View v){
		Intent intent = new Intent(mContext,SearchWritActivity.class);
		startActivity(intent);

	}

	public void setIsMyWrit(boolean isMyWrit){
		this.isMyWrit = isMyWrit;
	}
}
