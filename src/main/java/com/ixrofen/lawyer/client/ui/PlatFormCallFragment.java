/*
 * Shows a paged list of callback records requested with status 1, in pages of 20. getData starts
 * the first load. Each response reaches showUI, which creates the adapter and pull listeners on
 * the first result and appends every page after that. Pull-to-refresh reloads page 1 and clears
 * the list first. Load-more works out the next page from the adapter's count. The first visible
 * row is saved when scrolling stops and restored in onResume.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.callback.CallbackListParam;
import com.ixrofen.base.vo.callback.CallbackResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_CALLBACK_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.PlatFromCallAdapater;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述:认可回呼
 */
public class PlatFormCallFragment extends AiFabaseFragment {
    @ViewInject(R.id.base_listview)
    private BaseListView listView;// 列表View
    private PlatFromCallAdapater platFromCallAdapter;// 认可数据的适配器
    private URL_GET_CALLBACK_LIST_Controller controller;// 数据的请求处理
    /**
     * -1 means no position has been saved yet, so onResume leaves the list where it is.
     */
    private int firstVisiblePosition = -1;// 列表的滚动条（当前的位置）
    private MessageVO messageVO;// 消息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.platform_callfragment_layout, container, false);
        // 注入
        ViewUtils.inject(PlatFormCallFragment.this, fragmentView);
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        // messageVO is only set through setMessageVO, so that must be called before getData for
        // the message point to be updated.
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(
                    messageVO.getMessage_id(), messageVO.getMessage_type());
        }
        // 设置滚动条的监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The position is only saved once the list is idle, so a position in the
                    // middle of a fling is not stored.
                    firstVisiblePosition = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        getPlatFromList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 让position回到原位
        if (firstVisiblePosition != -1) {
            listView.setSelection(firstVisiblePosition);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing these makes showUI return early for responses that arrive after the view is
        // gone, and makes the next load create a new controller.
        platFromCallAdapter = null;
        listView=null;
        controller=null;
        super.onDestroyView();
    }

    /**
     * flag true asks for page 1. flag false asks for the page after the rows already held.
     */
    private void getPlatFromList(boolean flag) {
        if (controller == null) {
            controller = new URL_GET_CALLBACK_LIST_Controller(PlatFormCallFragment.this);
        }
        CallbackListParam callbackListParam = new CallbackListParam();
        callbackListParam.setPage_size(20);
        int page = 1;
        if (!flag) {
            if (platFromCallAdapter != null) {
                // Example: 40 rows gives ceil(40 / 20) + 1 = 3. Without an adapter the page stays
                // 1.
                page = (int) Math.ceil((platFromCallAdapter.getCount() * 1.0)
                        / 20) + 1;
            }
        }
        // A page-1 load empties the current rows first, so that showUI's append replaces the data
        // instead of doubling it.
        if (page == 1
                && platFromCallAdapter != null
                && platFromCallAdapter.getCount() > 0
                ) {
            platFromCallAdapter.getNoCallBackList().clear();
            platFromCallAdapter.notifyDataSetChanged();
        }
        callbackListParam.setPage(page);
        // Status 1 sets this list apart from PlatFormNoCallFragment, which asks for status 2.
        callbackListParam.setStatus(1);
        controller.getCallListList(callbackListParam);

    }

    @Override
    public void showUI(BaseResult result) {
        if (listView == null) {
            return;
        }
        if (result != null) {
            // The cast assumes that every non-null result given to this fragment is a
            // CallbackResult.
            CallbackResult callbackResult = (CallbackResult) result;
            // The adapter and the refresh/load-more listeners are set up only once, on the first
            // result after the view is created.
            if (platFromCallAdapter == null) {
                platFromCallAdapter = new PlatFromCallAdapater(PlatFormCallFragment.this, mInflater);
                listView.setAdapter(platFromCallAdapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getPlatFromList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getPlatFromList(false);
                    }
                });
            }
            // New rows are appended to the existing list, or become the list when the adapter has
            // none yet.
            if (platFromCallAdapter.getNoCallBackList() != null) {
                platFromCallAdapter.getNoCallBackList().addAll(callbackResult.getCallbackList());
            } else {
                platFromCallAdapter.setNoCallBackList(callbackResult.getCallbackList());
            }
            platFromCallAdapter.notifyDataSetChanged();
            // Load-more is turned off once the rows shown reach the server's total, for example 20
            // of 20.
            if (platFromCallAdapter.getCount() >= callbackResult.getTotalCount()) {
                listView.setPullLoadEnable(false);// 不能再加载
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Both indicators are stopped even for a null result, so a failed request does not leave a
        // spinner running.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Must be set before getData runs, because that is the only place it is read.
     */
    public void setMessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }
}
