/*
 * Lists received gifts in pages of 20, loading page 1 when the list is empty and appending later
 * pages as the list view asks for more. getNewsList works out the page from the adapter's row
 * count and sends the request through the controller. showUI receives each page, builds the
 * adapter and list callbacks on the first one, appends rows, and turns load-more on or off against
 * the total count. A message set through setmessageVO is passed to updateMessagePoint on every
 * getData.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.love.LoveListResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_LOVE_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyHeartAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 收到的心意
 * 
 */
public class MyHeartFragment extends AiFabaseFragment {

	@ViewInject(R.id.listview) private BaseListView listView;
	private MyHeartAdapter myLoveAdapter;
	private URL_GET_LOVE_LIST_Controller controller;
	private MessageVO messageVO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_myheart_fragment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		// Sets the inherited field. Inside getNewsList, its own shouldClear parameter hides this
		// one.
		shouldClear = false;
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}
		if (controller == null) {
			controller = new URL_GET_LOVE_LIST_Controller(this);
		}
		// Skips the request when rows are already held, so a later getData call keeps the current
		// list.
		if (myLoveAdapter == null || myLoveAdapter.getCount() == 0) {
			getNewsList(true);
		}
		super.getData();
	}

	private void getNewsList(boolean shouldClear) {
		BasePageParam param = new BasePageParam();
		int pageNo = 1;
		if (!shouldClear && myLoveAdapter != null) {
			// Gives the page after the rows already held: 40 rows gives 1 + ceil(2.0) = 3, and 25
			// rows gives 1 + ceil(1.25) = 3.
			pageNo = (int) (1 + Math.ceil(myLoveAdapter.getCount() * 1d / 20));
		}
		// A refresh clears the old rows first, so the page-1 result replaces the list instead of
		// being appended to it.
		if (pageNo == 1 && myLoveAdapter != null && myLoveAdapter.getLoveList() != null) {
			myLoveAdapter.getLoveList().clear();
			myLoveAdapter.notifyDataSetChanged();
		}
		param.setPage(pageNo);
		param.setPage_size(20);
		controller.getLoveList(param);
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		super.showUI(result);
		if (result == null) {
			return;
		}
		StaticConstant.getInstance().updateUserRemind();
		LoveListResult listResult = (LoveListResult) result;
		if (listResult.getLoveList() != null) {
			if (myLoveAdapter == null) {
				myLoveAdapter = new MyHeartAdapter(this, mInflater);
				listView.setAdapter(myLoveAdapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
				
					@Override
					public void onRefresh() {
						getNewsList(true);
					}

					@Override
					public void onLoadMore() {
						getNewsList(false);

					}
				});

			} 
				if (myLoveAdapter.getLoveList() == null) {
					myLoveAdapter.setLoveList(listResult.getLoveList());
				} else {
					myLoveAdapter.getLoveList().addAll(listResult.getLoveList());
				}
			myLoveAdapter.notifyDataSetChanged();
			// Load-more stays on until the adapter holds at least totalCount rows. For example, it
			// turns off once 40 rows reach a total of 40.
			if (myLoveAdapter.getCount() >= listResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setmessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}

}
