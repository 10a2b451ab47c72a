/*
 * Shows the lawyer's consultation records as a paged list. getData and both pull gestures go
 * through getLawyerConsult, which works out the page number and passes the request to the
 * controller. showUI appends each result to the adapter and turns load-more on or off by comparing
 * against the server's total count. The adapter also serves as the paging state, because its item
 * count decides which page comes next.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.client.controller.URL_LAWYER_CONSULT_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerConsultAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 律师咨询记录
 */
public class LawyerConsultFragment extends AiFabaseFragment {

    @ViewInject(R.id.base_listview)
    private BaseListView listView;

    private LawyerConsultAdapter consultAdapter;

    private URL_LAWYER_CONSULT_Controller controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        shouldClear = false;
        fragmentView = inflater.inflate(R.layout.aifa_base_listivew_fragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageDelayed(6, updateTime);
        return fragmentView;
    }



    @Override
    public void onDestroyView() {
        // Dropping the adapter makes showUI build a new one, with fresh pull listeners, for the
        // next view.
        consultAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getData() {
        getLawyerConsult(true);
        super.getData();
    }

    private void getLawyerConsult(boolean isRefresh) {
        if (controller == null) {
            // Created lazily and reused for every later request.
            controller = new URL_LAWYER_CONSULT_Controller(this);
        }
        ConsultListParam basePageParam = new ConsultListParam();
        int pageSize = 20;
        basePageParam.setPage_size(pageSize);
        int pageIndex = 1;
        if (isRefresh || consultAdapter == null) {
            pageIndex = 1;
        } else {
            // The next page follows the items already held. For example, 40 items with pageSize 20
            // give ceil(2.0)+1 = 3, and 41 items give ceil(2.05)+1 = 4.
            pageIndex = (int) Math.ceil(consultAdapter.getCount() * 1.0 / pageSize) + 1;
        }
        // A page-1 request empties the current list first, so refreshed data replaces the old rows
        // instead of following them.
        if (pageIndex == 1 && consultAdapter != null && consultAdapter.getCount() > 0) {
            consultAdapter.getConsultList().clear();
            consultAdapter.notifyDataSetChanged();
        }
        basePageParam.setPage(pageIndex);
        controller.getPhoneConsult(basePageParam);
    }

    @Override
    public <T extends BaseResult> void showUI(T resultData) {
        if (resultData != null) {
            LawyerConsultResult consultResult = (LawyerConsultResult) resultData;
            // The adapter and pull listeners are set up on the first result only; refresh reloads
            // page 1 and load-more asks for the next page.
            if (consultAdapter == null) {
                consultAdapter = new LawyerConsultAdapter(this, mInflater);
                listView.setAdapter(consultAdapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getLawyerConsult(true);
                    }
                    @Override
                    public void onLoadMore() {
                        getLawyerConsult(false);
                    }
                });
            }

            // Results are appended; the adapter's list is set directly only when it has none yet.
            if (consultAdapter.getConsultList() != null) {
                consultAdapter.getConsultList().addAll(consultResult.getConsultList());
            } else {
                consultAdapter.setConsultList(consultResult.getConsultList());
            }

            consultAdapter.notifyDataSetChanged();

            // Load-more stays enabled until the number of rows held reaches totalCount.
            if (consultAdapter.getCount() >= consultResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Both loading states stop even when the result is null, so the list does not stay in its
        // refreshing state.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(resultData);
    }
}
