/*
 * Shows the lawyer's completed writs (finish_status 2) as a pull-to-refresh list that loads twenty
 * rows per request. The first load starts when the tab becomes visible and no adapter exists yet.
 * After that, getData and pull-to-refresh call getMeetListList(true), and load-more calls it with
 * false. Results come back through onSuccess, which posts them to showUI on the UI thread. showUI
 * creates the adapter once, appends rows, and keeps load-more on only while fewer rows than the
 * server's total are shown.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.writ.WritListParam;
import com.ixrofen.base.vo.writ.WritListResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.WritNoCompleteAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WritServiceCompleteFragment extends AiFabaseFragment {
    @ViewInject(R.id.listview)
    private BaseListView listView;

    private WritNoCompleteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in fragmentView and reused on later view creation, so
        // injection runs only on the first inflation.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
            ViewUtils.inject(this, fragmentView);
        }
        // A reused view may still be attached to its old container, and Android throws if a view
        // with a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The adapter is created only by the first successful result, so this starts the
            // initial load once; later visits reuse the rows already shown.
            if (adapter == null) {
                baseHandler.sendEmptyMessageAtTime(6, updateTime);
            }
        }
    }

    @Override
    public void getData() {
        super.getData();
        getMeetListList(true);
    }

    private void getMeetListList(boolean isFresh) {
        WritListParam param = new WritListParam();
        param.setPage_size(20);
        int page = 1;
        // The next page comes from the rows already held: 40 rows gives 40 / 20.0 = 2.0, ceil
        // gives 2, so page 3 is requested. An adapter holding no rows gives page 1.
        if (isFresh || adapter == null) {
            page = 1;
        } else {
            double dNumber = adapter.getCount() * 1.0 / 20;
            page = (int) Math.ceil(dNumber) + 1;
        }
        // Refreshing clears the rows before the request, because showUI appends results instead of
        // replacing them.
        if (page == 1 && adapter != null && adapter.getCount() > 0) {
            adapter.getWritList().clear();
            adapter.notifyDataSetChanged();
        }
        param.setPage(page);
        //已完成
        param.setFinish_status(2);
        // onSuccess and onFailure compare against this same key to pick out the list response.
        requestData("URL_GET_LAWYER_WRIT_LIST",
                param, WritListResult.class, this, false, null);

    }

    @Override
    public <T extends BaseResult> void showUI(final T resultData) {
        if (resultData != null) {
            WritListResult rtnResult = (WritListResult) resultData;
            if (adapter == null) {
                adapter = new WritNoCompleteAdapter(this);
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
            // Appends when the adapter already holds a list; otherwise the result list becomes the
            // adapter's data.
            if (adapter.getWritList() != null) {
                adapter.getWritList().addAll(rtnResult.getWritList());
            } else {
                adapter.setWritVOList(rtnResult.getWritList());
            }
            adapter.notifyDataSetChanged();
            // Example: with 20 rows shown and a total of 35, load-more stays on; once 35 are shown
            // it is turned off.
            if (adapter.getCount() >= rtnResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            StaticConstant.getInstance().updateUserRemind();
        }
        // Both indicators are stopped even on a null result, so the list leaves its loading state.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(resultData);
    }

    @Override
    public void onSuccess(final BaseResult resultData, String url) {
        super.onSuccess(resultData, url);
        if ("URL_GET_LAWYER_WRIT_LIST".equals(url)) {
            // showUI changes views, so it is posted to the hosting activity's UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUI(resultData);
                }
            });

        }

    }

    @Override
    public void onFailure(BaseResult resultData, String url) {
        super.onFailure(resultData, url);
        if ("URL_GET_LAWYER_WRIT_LIST".equals(url)) {
            runOnUiThread(new ICallBack() {
                @Override
                public void run() {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
            });
        }
        // The server's status message is toasted for any failed request that carries one, not only
        // the list request.
        if (resultData != null && !StrUtil.isEmpty(resultData.getStatusCodeInfo())) {
            showToastInThread(resultData.getStatusCodeInfo());
        }
    }
}
