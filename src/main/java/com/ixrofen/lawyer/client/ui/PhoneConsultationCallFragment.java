/*
 * Paged list of phone consultations with type 2 and finish_status 2, loaded only when the page
 * first becomes visible. getCallList builds the request, and onSuccess posts the reply to the UI
 * thread for showUI. showUI creates the adapter and pull listeners on the first reply, then
 * appends each page and turns load-more on or off by comparing the item count with the total. A
 * refresh clears the list first so that page 1 replaces the old rows.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.PhoneConsultationCallAdapater;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 电话咨询"已完成"页：已为当事人回呼、等待当事人确认的电话咨询（type 2，finish_status 2）
 */
public class PhoneConsultationCallFragment extends AiFabaseFragment {

    @ViewInject(R.id.listview)
    private BaseListView listView;

    private PhoneConsultationCallAdapater adapter;

    /**
     * Stops repeated first loads while a request is pending. onFailure resets it so the next time
     * the page becomes visible it tries again.
     */
    private boolean firstLoadRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. It is detached from its old parent before being
        // returned, because Android will not add a view that already has a parent.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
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
        // 第一次切到本页时加载
        if (isVisibleToUser && adapter == null && !firstLoadRequested) {
            firstLoadRequested = true;
            baseHandler.sendEmptyMessageAtTime(6, updateTime);
        }
    }

    @Override
    public void getData() {
        // Always a refresh, so it requests page 1.
        getCallList(true);
        super.getData();
    }

    private void getCallList(boolean refresh) {
        ConsultListParam param = new ConsultListParam();
        param.setPage_size(20);
        int page = 1;
        if (!refresh && adapter != null) {
            // The next page is worked out from the rows loaded so far: 20 rows gives ceil(1.0)+1 =
            // 2, and 25 rows gives ceil(1.25)+1 = 3.
            page = (int) Math.ceil(adapter.getCount() * 1.0 / 20) + 1;
        }
        // On a refresh the old rows are cleared before the request, so the page-1 reply replaces
        // them instead of being appended.
        if (page == 1 && adapter != null && adapter.getCount() > 0) {
            adapter.getNoCallBackList().clear();
            adapter.notifyDataSetChanged();
        }
        param.setPage(page);
        param.setType(2);
        param.setFinish_status(2);
        param.setBaseInfo(StaticConstant.getBaseInfo(mContext));
        // The tag must match the check in onSuccess.
        requestData("URL_GET_LAWYER_CONSULT_LOG_LIST", param, LawyerConsultResult.class, this, false, null);
    }

    @Override
    public <T extends BaseResult> void showUI(T datas) {
        if (datas != null && listView != null) {
            LawyerConsultResult result = (LawyerConsultResult) datas;
            if (adapter == null) {
                adapter = new PhoneConsultationCallAdapater(this, mInflater);
                listView.setAdapter(adapter);
                // Load-more stays off until a reply shows that more rows exist.
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getCallList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getCallList(false);
                    }
                });
            }
            // The first page may find the adapter without a list, in which case the returned list
            // is used directly.
            if (adapter.getNoCallBackList() != null) {
                adapter.getNoCallBackList().addAll(result.getConsultList());
            } else {
                adapter.setNoCallBackList(result.getConsultList());
            }
            adapter.notifyDataSetChanged();
            // With a total of 45, 40 loaded rows keep load-more on and 45 turn it off.
            if (adapter.getCount() >= result.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Both pull indicators are stopped on every reply, whichever gesture started it.
        if (listView != null) {
            listView.stopLoadMore();
            listView.stopRefresh();
        }
        super.showUI(datas);
    }

    @Override
    public void onSuccess(final BaseResult resultData, String tag) {
        super.onSuccess(resultData, tag);
        if ("URL_GET_LAWYER_CONSULT_LOG_LIST".equals(tag) && getActivity() != null) {
            // showUI touches views, so it runs on the UI thread, and only while the fragment is
            // attached to an activity.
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
        firstLoadRequested = false;
        if (result != null && !StrUtil.isEmpty(result.getStatusCodeInfo())) {
            showToastInThread(result.getStatusCodeInfo());
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                }
            });
        }
    }
}
