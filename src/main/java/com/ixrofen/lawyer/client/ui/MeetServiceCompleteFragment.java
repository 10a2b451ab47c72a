/*
 * Shows a paged list, 20 per page, of appointments requested with finish_status 2. It uses the
 * generic requestData call keyed by "URL_GET_LAWYER_MEET_LIST" and a MeetNoCompleteAdapter of type
 * 1. The first visible display schedules message 6, and getData loads page 1. onSuccess and
 * onFailure match the key, then move to the UI thread to render the result or stop the spinners.
 * The root view is inflated once and reused.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.meet.MeetListParam;
import com.ixrofen.base.vo.meet.MeetListResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MeetNoCompleteAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 服务完成  预约面谈
 */

public class MeetServiceCompleteFragment extends AiFabaseFragment {
    @ViewInject(R.id.listview)
    private BaseListView listView;
    /**
     * Null until the first successful result; setUserVisibleHint treats null as not loaded yet.
     */
    private MeetNoCompleteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once; later calls detach the cached view from its old parent so it can be
        // returned again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout,
                    container, false);
            ViewUtils.inject(this, fragmentView);
        }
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
            if (adapter == null) {
                // updateTime is taken as an absolute uptimeMillis time, so a time already past
                // delivers the message at once.
                baseHandler.sendEmptyMessageAtTime(6, updateTime);
            }
        }
    }

    @Override
    public void getData() {
        super.getData();
        getMeetListList(true);
    }

    private void getMeetListList(boolean isRefreh) {
        MeetListParam meetListParam = new MeetListParam();
        meetListParam.setPage_size(20);

        int currentpage;
        // A refresh or a missing adapter gives page 1; otherwise 40 shown items give ceil(40 / 20)
        // + 1 = 3.
        if (isRefreh || adapter == null) {
            currentpage = 1;
        } else {
            int currentpagesize = (int) Math
                    .ceil((double) adapter.getCount() * 1.0 / 20);
            currentpage = currentpagesize + 1;
        }

        // This is the only place page-1 data is cleared, because showUI always appends; without it
        // a refresh would duplicate the rows.
        if (currentpage == 1)
            if (adapter != null && adapter.getCount() > 0) {
                adapter.getMeetList().clear();
                adapter.notifyDataSetChanged();
            }
        meetListParam.setPage(currentpage);
        meetListParam.setFinish_status(2);
        // The URL key must match the checks in onSuccess and onFailure, which is how the result
        // gets back to showUI.
        requestData("URL_GET_LAWYER_MEET_LIST", meetListParam, MeetListResult.class,
                this, false, null);
    }

    @Override
    public <T extends BaseResult> void showUI(T resultData) {
        // Any non-null result is cast to MeetListResult without a type check.
        if (resultData != null) {
            MeetListResult meetListResult = (MeetListResult) resultData;
            if (null == adapter) {
                adapter = new MeetNoCompleteAdapter(this);
                adapter.setType(1);
                listView.setAdapter(adapter);
                // Load-more starts off and is switched on below only when more items remain on the
                // server.
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        // Stops the adapter's timers before the list is reloaded.
                        adapter.clearAllTimer();
                        getMeetListList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getMeetListList(false);
                    }
                });
            }

            if (adapter.getMeetList() != null) {
                adapter.getMeetList().addAll(meetListResult.getMeetList());
            } else {
                adapter.setMeetList(meetListResult.getMeetList());
            }
            adapter.notifyDataSetChanged();

            // With 20 of 45 shown, load-more stays on; with 45 of 45, it turns off.
            if (adapter.getCount() >= meetListResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }

            StaticConstant.getInstance().updateUserRemind();
        }
        listView.stopLoadMore();
        listView.stopRefresh();
        // Called after the spinners stop, for null results as well.
        super.showUI(resultData);
    }

    @Override
    public void onSuccess(final BaseResult resultData, String url) {
        super.onSuccess(resultData, url);
        // showUI touches views, so it is posted to the UI thread.
        if ("URL_GET_LAWYER_MEET_LIST".equals(url)) {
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
        if ("URL_GET_LAWYER_MEET_LIST".equals(url)) {
            runOnUiThread(new ICallBack() {
                @Override
                public void run() {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
            });
        }
        // Shows the status text for a failure on any URL, not only for the list request.
        if (resultData != null
                && !StrUtil.isEmpty(resultData.getStatusCodeInfo())) {
            showToastInThread(resultData.getStatusCodeInfo());
        }
    }
}
