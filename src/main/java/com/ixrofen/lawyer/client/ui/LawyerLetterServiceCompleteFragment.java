/*
 * Shows a paged list of letters requested with finish_status 2 through
 * "URL_GET_LAWYER_LETTER_LIST", 20 items per page. The first load is queued when the page first
 * becomes visible. Each result is appended to the adapter in showUI, which also creates the
 * adapter and the pull-to-refresh and load-more listeners on the first result. The root view is
 * inflated once and reused.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.letter.LetterListParam;
import com.ixrofen.base.vo.letter.LetterListResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerLetterAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 文书服务已完成列表
 *
 */
public class LawyerLetterServiceCompleteFragment extends AiFabaseFragment {
    @ViewInject(R.id.listview)
    private BaseListView listView;
    private LawyerLetterAdapter adapter;
    /**
     * Stops the first load from being queued again while visibility changes before any result
     * arrives; onFailure clears it so the load can be retried.
     */
    private boolean firstLoadRequested;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
			ViewUtils.inject(this, fragmentView);
		}
		/**缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。*/
		ViewGroup parent=(ViewGroup)fragmentView.getParent(); 
		if(parent!=null){
			parent.removeView(fragmentView); 
		}
		return fragmentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The load is queued only while no adapter exists, i.e. before any result has been shown.
		if (isVisibleToUser && adapter == null && !firstLoadRequested) {
			firstLoadRequested = true;
			baseHandler.sendEmptyMessageAtTime(6, updateTime);
		}
	}

	@Override
	public void getData() {
		super.getData();
		getMeetListList(true);
	}

	/**
	 * Example: with 40 items loaded, a load-more gives ceil(40/20) = 2, plus 1, so page 3. A
	 * refresh, or a load with no adapter yet, always asks for page 1.
	 */
	private void getMeetListList(boolean isRefresh) {
		LetterListParam param = new LetterListParam();
		param.setPage_size(20);
		int pageIndex = 1;
		if (!isRefresh && adapter != null) {
			pageIndex = (int) Math.ceil(adapter.getCount() * 1.0 / 20);
			pageIndex++;
		}

		// Page 1 clears the existing rows first, because showUI appends results; without this a
		// refresh would duplicate the list.
		if (pageIndex == 1 && adapter != null && adapter.getCount()>0) {
			adapter.getLetterList().clear();
			adapter.notifyDataSetChanged();
		}
		param.setPage(pageIndex);
		param.setFinish_status(2);
		requestData("URL_GET_LAWYER_LETTER_LIST", param, LetterListResult.class, this, false, null);
	}



	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseResult> void showUI(T resultData) {
		if (resultData != null) {
			final LetterListResult resultAll = (LetterListResult) resultData;
			// Load-more stays off until the first result's total count is compared below.
			if (adapter == null) {
				adapter = new LawyerLetterAdapter(this);
				//文书服务界面，设置类型
				adapter.setType(1);
				listView.setAdapter(adapter);
				listView.setPullLoadEnable(false);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					@Override
					public void onRefresh() {
							adapter.clearAllTimer();
							getMeetListList(true);
					}

					@Override
					public void onLoadMore() {
						getMeetListList(false);
					}
				});
			}
			
			// If the adapter has no list yet, it takes the result's list itself instead of
			// appending to it.
			if (adapter.getLetterList() != null) {
				adapter.getLetterList().addAll(resultAll.getLetterList());
			} else {
				adapter.setLetterList(resultAll.getLetterList());
			}
			adapter.notifyDataSetChanged();
			//判断是否加载完所有数据，设置加载更多的不可用状态和可用状态
			if (adapter.getCount() >= resultAll.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
        //本地检查显示红点以及通知
		    StaticConstant.getInstance().updateUserRemind();
		}
		// The list spinners stop even when the result is null.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(resultData);
	}

	@Override
	public void onSuccess(final BaseResult resultData, String urlStr) {
		super.onSuccess(resultData, urlStr);
		if ("URL_GET_LAWYER_LETTER_LIST".equals(urlStr)) {
			// showUI touches views, so it is posted to the UI thread: through the activity while
			// one is attached, otherwise through the base class's runOnUiThread.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						showUI(resultData);}
				});
			} else {
				runOnUiThread(new ICallBack() {
					@Override
					public void run() {
						showUI(resultData);
					}
				});
			}
		}
	}

	@Override
	public void onFailure(BaseResult baseBack, String urlStr) {
		super.onFailure(baseBack, urlStr);
		// Cleared for any failed URL, so the next time the page becomes visible with no adapter,
		// the first load is queued again.
		firstLoadRequested = false;
		if ("URL_GET_LAWYER_LETTER_LIST".equals(urlStr)) {
			runOnUiThread(new ICallBack() {
				@Override
				public void run() {
					listView.stopLoadMore();
					listView.stopRefresh();
				}
			});
		}
		// The server's status text is shown as a toast only when it is non-empty.
		if (baseBack != null) {
			if (!StrUtil.isEmpty(baseBack.getStatusCodeInfo())) {
				showToastInThread(baseBack.getStatusCodeInfo());
			}
		}
	}
}
