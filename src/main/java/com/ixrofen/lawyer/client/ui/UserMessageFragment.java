/*
 * Shows a paged, pull-to-refresh list of lawyer consultations requested with type 1 and finish
 * status 2. The first load is scheduled through the base handler when the fragment first becomes
 * visible. getData marks the message point and asks for page 1. Responses tagged with the list URL
 * reach showUI on the UI thread; showUI builds the adapter lazily, appends rows and turns
 * load-more on or off. Refresh always restarts at page 1, while load-more derives the next page
 * from the rows already held.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_LAWYER_CONSULT_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.UserMessageListAdapterNew;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UserMessageFragment extends AiFabaseFragment {
    @ViewInject(R.id.listview)
    private BaseListView listView;

    private URL_LAWYER_CONSULT_Controller controller;

    private UserMessageListAdapterNew adapter;
    private MessageVO messageVO;

    private boolean firstLoadRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so inflation and injection happen only once per
        // fragment instance.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
            shouldClear = false;
            ViewUtils.inject(this, fragmentView);

        }
        // A reused view may still be attached to its previous container, and Android will not add
        // a view that already has a parent.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }

        return fragmentView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Schedules the first load only while visible, before any data has arrived and with no
        // load already pending. onFailure clears firstLoadRequested, so the next time the fragment
        // becomes visible it tries again.
        if (isVisibleToUser && adapter == null && !firstLoadRequested) {
            firstLoadRequested = true;
            baseHandler.sendEmptyMessageAtTime(6, updateTime);
        }
    }

    @Override
    public void getData() {
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
        }
        getFavoriteList(true);
        super.getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listView = null;
    }

    /**
     * With refresh true, page stays 1 and any rows already shown are cleared.
     */
    private void getFavoriteList(boolean refresh) {
        if (controller == null) {
            controller = new URL_LAWYER_CONSULT_Controller(this);
        }
        ConsultListParam param = new ConsultListParam();
        int pageSize = 20;
        param.setPage_size(pageSize);
        int page = 1;
        if (!refresh && adapter != null) {
            // Next page follows from the row count: 40 rows at 20 per page gives ceil(2.0) + 1 =
            // 3.
            page = (int) Math.ceil(adapter.getCount() * 1.0 / pageSize) + 1;
        }
        // Clears at once, before the response arrives, because showUI only appends; without this a
        // refresh would duplicate rows.
        if (page == 1 && adapter != null && adapter.getCount() > 0) {
            adapter.getMessageList().clear();
            adapter.notifyDataSetChanged();
        }
        param.setPage(page);
        param.setType(1);
        param.setFinish_status(2);
        param.setBaseInfo(StaticConstant.getBaseInfo(mContext));
        // This string doubles as the response tag that onSuccess and onFailure compare against, so
        // all three must match.
        String url = "URL_GET_LAWYER_CONSULT_LOG_LIST";
        requestData(url, param, LawyerConsultResult.class, this, false, null);
    }

    @Override
    public <T extends BaseResult> void showUI(T datas) {
        // listView is nulled in onDestroy, so responses that arrive late are dropped here.
        if (listView == null) {
            return;
        }
        // A null argument, as passed from onFailure, skips the list update but still stops the
        // refresh and load-more indicators below.
        if (datas != null) {
            LawyerConsultResult result = (LawyerConsultResult) datas;
            // Created on the first successful response. A null adapter is also what
            // setUserVisibleHint treats as "not yet loaded".
            if (adapter == null) {
                adapter = new UserMessageListAdapterNew(this);
                adapter.setType(1);
                listView.setAdapter(adapter);
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getFavoriteList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getFavoriteList(false);
                    }
                });
            }
            // Appends rather than replaces; page 1 was already cleared in getFavoriteList.
            if (adapter.getMessageList() != null) {
                adapter.getMessageList().addAll(result.getConsultList());
            } else {
                adapter.setMessageList(result.getConsultList());
            }
            adapter.notifyDataSetChanged();
            // Load-more stays enabled only while fewer rows are held than the server total, e.g.
            // 20 of 45 keeps it on.
            if (adapter.getCount() >= result.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            StaticConstant.getInstance().updateUserRemind();
        }
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(datas);
    }

    @Override
    public void onSuccess(final BaseResult resultData, final String tag) {
        super.onSuccess(resultData, tag);
        // The result may arrive off the UI thread; once the fragment is detached, getActivity() is
        // null and the result is dropped.
        if ("URL_GET_LAWYER_CONSULT_LOG_LIST".equals(tag)
                && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUI(resultData);
                }
            });

        }
    }

    @Override
    public void onFailure(BaseResult result, String tag) {
        super.onFailure(result, tag);
        // Reset for every failure tag, so a later visibility change can schedule the first load
        // again.
        firstLoadRequested = false;
        if ("URL_GET_LAWYER_CONSULT_LOG_LIST".equals(tag)) {
            runOnUiThread(new ICallBack() {
                @Override
                public void run() {
                    showUI(null);// stops the list's spinners
                }
            });
        }
        if (result != null) {
            if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
                showToastInThread(result.getStatusCodeInfo());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK triggers a reload from page 1.
        if (requestCode == 0 && resultCode == getActivity().RESULT_OK) {
            getFavoriteList(true);
        }

    }

    public void setmessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }
}
