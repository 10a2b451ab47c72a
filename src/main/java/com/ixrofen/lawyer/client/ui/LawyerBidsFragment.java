/*
 * Shows a paged bid list requested from the bid-list controller with self set to 1, rendered by a
 * BidByLawyerAdapter. getData asks for page 1, and the controller returns each page to showUI. On
 * the first reply showUI creates the adapter and refresh/load-more listener; afterwards it appends
 * rows, toggles load-more against the server total and passes the result on to the base showUI.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListParam;
import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.client.controller.URL_GET_BID_LIST_Cotroller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.BidByLawyerAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LawyerBidsFragment extends AiFabaseFragment {
    @ViewInject(R.id.base_listview)
    private BaseListView listView;

    private BidByLawyerAdapter lawyerAdapter;
    /**
     * Created on the first request and kept for the fragment's lifetime; onDestroyView does not
     * clear it.
     */
    private URL_GET_BID_LIST_Cotroller cotroller;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // shouldClear is inherited state, reset to false each time the view is created.
        shouldClear = false;
        fragmentView = inflater.inflate(R.layout.aifa_base_listivew_fragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // Message 6 is posted after a delay of updateTime milliseconds rather than immediately.
        baseHandler.sendEmptyMessageDelayed(6, updateTime);
        return fragmentView;
    }


    @Override
    public void onDestroyView() {
        if (lawyerAdapter != null) {
            // Dropping the adapter makes the next reply build a new one bound to the recreated
            // list view.
            lawyerAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getData() {
        // Page 1 is requested before the base class's getData runs.
        getBids(true);
        super.getData();
    }

    /**
     * The shouldClear parameter hides the inherited field of the same name; only the parameter is
     * read here.
     */
    private void getBids(boolean shouldClear) {
        if (cotroller == null) {
            cotroller = new URL_GET_BID_LIST_Cotroller(this);
        }
        BidListParam param = new BidListParam();
        param.setPage_size(20);
        int page = 1;
        if (!shouldClear && lawyerAdapter != null) {
            // For example, 45 rows give ceil(2.25)+1 = 4 with the page size of 20.
            page = (int) Math.ceil(lawyerAdapter.getCount() * 1.0 / 20.0) + 1;
        }
        // The backing list is checked for null before clearing it, since the adapter may exist
        // before any list has been set.
        if (page == 1 && lawyerAdapter != null && lawyerAdapter.getBidList() != null && lawyerAdapter.getCount() > 0) {// 是否清除list
            lawyerAdapter.getBidList().clear();
            lawyerAdapter.notifyDataSetChanged();
        }
        param.setPage(page);
        param.setSelf(1);
        cotroller.getBidListByLawyer(param);
    }


    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseResult> void showUI(T ui) {
        if (ui != null) {
            BidListResult bidListResult = (BidListResult) ui;
            // The adapter and its refresh/load-more listener are created only on the first
            // non-null reply.
            if (lawyerAdapter == null) {
                lawyerAdapter = new BidByLawyerAdapter(this, mInflater);
                listView.setAdapter(lawyerAdapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    // 下拉刷新
                    @Override
                    public void onRefresh() {
                        getBids(true);
                    }

                    // 加载更多
                    @Override
                    public void onLoadMore() {
                        getBids(false);
                    }
                });
            }
            if (lawyerAdapter.getBidList() != null) {
                lawyerAdapter.getBidList().addAll(bidListResult.getBidList());
            } else {
                lawyerAdapter.setBidList(bidListResult.getBidList());
            }
            lawyerAdapter.notifyDataSetChanged();
            // Load-more stays enabled only while fewer rows are shown than the server's total
            // count.
            if (lawyerAdapter.getCount() >= bidListResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }

        // Indicators are stopped even for a null reply, and the base showUI then receives the same
        // result.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(ui);
    }
}
