/*
 * Shows the paged list of delegations, newest first, with pull-to-refresh and load-more. getData
 * builds the request controller and parameters once and asks for page 1; results arrive in showUI,
 * which builds the adapter and list listeners on the first result, appends each page and turns
 * load-more off once the total is reached. The adapter is reset whenever the view is rebuilt, and
 * listView is cleared on teardown so late results are ignored.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListParam;
import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.controller.URL_GET_BID_LIST_Cotroller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.BidUserAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 法律事务委托：委托列表页（URL_GET_BID_LIST，最新在前），点击行的跳转由 BidUserAdapter 处理
 */
public class BidsFragment1 extends AiFabaseFragment {

    @ViewInject(R.id.listview)
    private BaseListView listView;

    private URL_GET_BID_LIST_Cotroller controller;
    private BidUserAdapter adapter;
    private BidListParam bidListParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // 切换标签页会重建视图，列表适配器随视图重建
        adapter = null;
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        // Controller and sort parameters are made only on the first call; later calls reuse the
        // same param object and change just its page.
        if (controller == null) {
            controller = new URL_GET_BID_LIST_Cotroller(this);
            bidListParam = new BidListParam();
            bidListParam.setField("create_time");
            bidListParam.setSort("desc");
        }
        getBidList(true);
    }

    private void getBidList(boolean refresh) {
        int page = 1;
        bidListParam.setPage_size(20);
        if (!refresh && adapter != null) {
            // Load-more asks for the page after those shown, e.g. 40 rows at 20 per page gives
            // ceil(2.0) + 1 = 3.
            page = ((int) Math.ceil(adapter.getCount() * 1.0 / 20)) + 1;
        }
        // A refresh empties the shown rows before the request, so page 1 replaces the list instead
        // of extending it.
        if (page == 1 && adapter != null && adapter.getCount() > 0) {
            adapter.getBidList().clear();
            adapter.notifyDataSetChanged();
        }
        bidListParam.setPage(page);
        controller.getBidList(bidListParam);
    }

    @Override
    public <T extends BaseResult> void showUI(T t) {
        // A result that arrives after onDestroyView finds listView null and is dropped.
        if (listView == null) {
            return;
        }
        if (t != null) {
            BidListResult result = (BidListResult) t;
            // The adapter and its refresh and load-more hooks are made on the first result for
            // this view, since onCreateView resets adapter.
            if (adapter == null) {
                adapter = new BidUserAdapter(this, mInflater);
                adapter.setCaseTypeMap(caseTypeMap());
                listView.setAdapter(adapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getBidList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getBidList(false);
                    }
                });
            }
            // Each page is appended to the rows already held; the page-1 clear in getBidList keeps
            // a refresh from duplicating rows.
            if (adapter.getBidList() != null) {
                adapter.getBidList().addAll(result.getBidList());
            } else {
                adapter.setBidList(result.getBidList());
            }
            adapter.notifyDataSetChanged();
            // Load-more stays on while fewer rows than the total are held, e.g. 40 of 45.
            if (adapter.getCount() >= result.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Runs for a null result too, so the refresh and load-more indicators always stop.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(t);
    }

    /** 案件类型 id 到名称（二级类型），同 BidUserFragment */
    private HashMap<Integer, String> caseTypeMap() {
        // Flattens the built-in case type JSON to second-level ids and names; top-level groups get
        // no entry, and a null parse result gives an empty map.
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        CaseTypeResult caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
            for (CaseTypeVO group : caseTypeResult.getCaseTypeVOList()) {
                if (group.getCaseTypeVOList() != null) {
                    for (CaseTypeVO vo : group.getCaseTypeVOList()) {
                        map.put(vo.getCase_type_id(), vo.getCase_type_name());
                    }
                }
            }
        }
        return map;
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }
}
