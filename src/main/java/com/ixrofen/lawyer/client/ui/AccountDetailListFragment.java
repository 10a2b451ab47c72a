/*
 * Paged list of balance-account entries. getList builds a page request of 20 rows, onSuccess
 * forwards the reply to the handler, and the handler calls showUI, which appends the rows to the
 * adapter. Pull-to-refresh reloads page 1, and load-more asks for the next page. The type field,
 * set to "奖励" before the first load, switches both the account type requested and the adapter's
 * display type.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.IEDetailListParam;
import com.ixrofen.base.vo.user.IEDetailListResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.AccountDetailListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AccountDetailListFragment extends AiFabaseFragment {
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	private AccountDetailListAdapter detailAdapter;
	/**
	 * Any value other than "奖励", including this empty default, selects account type 1.
	 */
	private String type = "";

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_account_detail_list_layout, container,
				false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6,
				updateTime);
		return fragmentView;
	}
	
	@Override
	public void getData() {
		super.getData();
		getList(true);
	}
	
	@Override
	public <T extends BaseResult> void showUI(T t) {
		super.showUI(t);
		if (t!=null) {
			IEDetailListResult resultList=(IEDetailListResult)t;
			// The adapter and the refresh and load-more listener are built once, on the first
			// reply; later replies reuse them.
			if (detailAdapter==null) {
				detailAdapter=new AccountDetailListAdapter(this, mInflater);
				if ("奖励".equals(type)) {
					detailAdapter.setType(type);
				}
				listView.setAdapter(detailAdapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						getList(true);
					}

					@Override
					public void onLoadMore() {
						getList(false);
					}
				});
			}
			// Appends to the existing list; the list is emptied beforehand by getList when page 1
			// is requested, so a refresh does not duplicate rows.
			if (detailAdapter.getDetailList()!=null) {
				detailAdapter.getDetailList().addAll(resultList.getIeDetailList());
				detailAdapter.notifyDataSetChanged();
			}else {
				detailAdapter.setDetailList(resultList.getIeDetailList());
				detailAdapter.notifyDataSetInvalidated();
			}
			// Example: 40 rows shown with a total of 45 keeps load-more on; 45 or more turns it
			// off.
			if (detailAdapter.getCount()>=resultList.getTotalCount()) {
				listView.setPullLoadEnable(false);
			}else {
				listView.setPullLoadEnable(true);
			}
		}
		// Runs even when t is null, so the refresh and load-more indicators always stop.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	private void getList(boolean refresh) {
		IEDetailListParam listParam = new IEDetailListParam();
		listParam.setPage_size(20);
		int page = 1;
		if (!refresh && detailAdapter != null) {
			// The next page comes from the rows already shown: 40 rows gives ceil(2.0) + 1 = 3,
			// and 45 rows gives ceil(2.25) + 1 = 4.
			page = (int) Math.ceil(detailAdapter.getCount() * 1.0 / 20) + 1;
		}
		// Page 1 empties the adapter before the request, so the reply replaces rather than extends
		// the list.
		if (page == 1 && detailAdapter != null && detailAdapter.getCount() > 0) {
			detailAdapter.getDetailList().clear();
			detailAdapter.notifyDataSetChanged();
		}
		listParam.setPage(page);
		if ("奖励".equals(type)) {
			listParam.setAccount_type(2);
		}else {
			listParam.setAccount_type(1);
		}
		
		requestData("URL_GET_IEDETAIL_LIST", listParam,
				IEDetailListResult.class, this, true, null);
	}
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				IEDetailListResult detailListResult = (IEDetailListResult) msg
						.getData().getSerializable("data");
				showUI(detailListResult);
				// Called after every page that is rendered, including refreshes.
				StaticConstant.getInstance().updateUserRemind();
			} else if (msg.what == 2) {// 列表请求失败
				listView.stopLoadMore();
				listView.stopRefresh();
			}
		};
	};
	
	@Override
	public void onSuccess(BaseResult baseResult, String otherdata) {
		super.onSuccess(baseResult, otherdata);
		sendHandler(handler, baseResult, 1);
	
	}
	@Override
	public void onFailure(BaseResult baseResult, String otherdata) {
		super.onFailure(baseResult, otherdata);
		// Only failures tagged with the list request key stop the indicators; every failure still
		// shows its status text.
		if ("URL_GET_IEDETAIL_LIST".equals(otherdata)) {
			handler.sendEmptyMessage(2);
		}
		showToastInThread(baseResult.getStatusCodeInfo());
		
	}
}
