/*
 * Shows a paged list of the lawyer's bids. It requests them with status 0 through the
 * competitive-bidding controller and shows them with a LawyerBidAdapter in "biding" mode. getData
 * builds a case-type id-to-name map and asks for page 1, and the controller passes each reply to
 * showUI. On the first reply showUI creates the adapter and the refresh/load-more listener; after
 * that it only appends rows. Refresh and activity results start again from page 1, while load-more
 * asks for the page after the rows already shown.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.base.vo.bid.LawyerBidListParam;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_LAWYER_COMPETITIVE_Controller;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerBidAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * 律师--竞标列表--进行中的
 */
public class LawyerBidBidingFragment extends AiFabaseFragment {

    /**
     * A value of -1 means no settled scroll position has been recorded yet, so onResume leaves the
     * list where it is.
     */
    private int firstVisiblePosition = -1;//listview 的位置编号

    @ViewInject(R.id.base_listview)
    private BaseListView listView;
    /*案件类型*/
    private HashMap<Integer, String> caseTypeMap;
    private CaseTypeResult caseTypeResult;
    /**
     * Created lazily by the first request and set back to null in onDestroyView, so the next
     * request builds a new one.
     */
    private URL_LAWYER_COMPETITIVE_Controller controller;
    /**
     * Stays null until the first reply reaches showUI; after that its row count sets the page
     * number for load-more.
     */
    private LawyerBidAdapter alreadyBidAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.platform_callfragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);

        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is the idle scroll state, so the position is sampled only after scrolling has
                // settled, not on every movement.
                if (scrollState == 0) {
                    firstVisiblePosition = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        // The default case-type JSON is parsed only once per fragment instance; later getData
        // calls reuse the parsed object.
        if (caseTypeResult == null) {
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }
        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
            // A synthetic id-0 entry goes at the head of the top-level list, but only the children
            // of each top-level entry become keys in caseTypeMap.
            CaseTypeVO vo = new CaseTypeVO();
            vo.setCase_type_id(0);
            vo.setCase_type_name("全部案件");
            caseTypeResult.getCaseTypeVOList().add(0, vo);
            caseTypeMap = new HashMap<Integer, String>();
            List<CaseTypeVO> voList = caseTypeResult.getCaseTypeVOList();
            for (int i = 0; i < voList.size(); i++) {
                CaseTypeVO voLevel1 = voList.get(i);
                List<CaseTypeVO> voLevel2List = voLevel1.getCaseTypeVOList();
                if (voLevel2List != null) {
                    for (CaseTypeVO voLevel2 : voLevel2List) {
                        // If a child id appears twice, the later name overwrites the earlier one.
                        caseTypeMap.put(voLevel2.getCase_type_id(), voLevel2.getCase_type_name());
                    }
                }
            }
        }

        getAlreadyBidList(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisiblePosition != -1) {
            // Scrolls back to the row that was first visible when scrolling last stopped.
            listView.setSelection(firstVisiblePosition);
        }
    }

    @Override
    public void onDestroyView() {
        // The rows are cleared and the adapter notified before the references are dropped.
        if (alreadyBidAdapter != null && alreadyBidAdapter.getCount() > 0) {
            alreadyBidAdapter.getBidList().clear();
            alreadyBidAdapter.notifyDataSetChanged();
        }

        alreadyBidAdapter = null;
        controller = null;
        // With listView null, any reply that arrives afterwards is discarded by the check at the
        // top of showUI.
        listView = null;
        super.onDestroyView();
    }

    /**
     * should_clear true asks for page 1 and empties the shown rows; false asks for the page after
     * the rows already loaded.
     */
    private void getAlreadyBidList(boolean should_clear) {
        if (controller == null) {
            controller = new URL_LAWYER_COMPETITIVE_Controller(this);
        }

        LawyerBidListParam param = new LawyerBidListParam();
        param.setPage_size(20);
        int page = 1;
        if (!should_clear && alreadyBidAdapter != null) {
            // With a page size of 20, 20 rows give ceil(1.0)+1 = 2 and 25 rows give ceil(1.25)+1 =
            // 3; 0 rows give page 1.
            page = (int) Math.ceil(alreadyBidAdapter.getCount() * 1.0 / 20.0) + 1;

        }
        // Rows are emptied when the request is made rather than when the reply arrives, because
        // showUI only appends.
        if (page == 1 && alreadyBidAdapter != null && alreadyBidAdapter.getCount() > 0) {// 是否清除list
            alreadyBidAdapter.getBidList().clear();
            alreadyBidAdapter.notifyDataSetChanged();
        }
        param.setPage(page);
        // Status 0 is the only request difference from the otherwise identical fragment, which
        // sends status 2.
        param.setStatus(0);

        controller.getCallListList(param);
    }

    @Override
    public void showUI(BaseResult result) {
        // Replies can still arrive after onDestroyView has nulled the list view.
        if (listView == null) {
            return;
        }
        if (result != null) {
            BidListResult bidListResult = (BidListResult) result;
            // The adapter and its refresh/load-more listener are created only once, on the first
            // non-null reply.
            if (alreadyBidAdapter == null) {
                alreadyBidAdapter = new LawyerBidAdapter(this, mInflater, "biding");
                alreadyBidAdapter.setCaseTypeMap(caseTypeMap);
                listView.setAdapter(alreadyBidAdapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    // 下拉刷新
                    @Override
                    public void onRefresh() {
                        getAlreadyBidList(true);

                    }

                    // 加载更多
                    @Override
                    public void onLoadMore() {
                        getAlreadyBidList(false);
                    }
                });
            }
            // Rows are appended; if the adapter has no list yet, the reply's list becomes its
            // backing list.
            if (alreadyBidAdapter.getBidList() != null) {
                alreadyBidAdapter.getBidList().addAll(bidListResult.getBidList());
            } else {
                alreadyBidAdapter.setBidList(bidListResult.getBidList());
            }

            alreadyBidAdapter.notifyDataSetChanged();
            // Load-more is switched off once the shown rows reach the server's total, for example
            // 40 rows against a total of 40.
            if (alreadyBidAdapter.getCount() >= bidListResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Both indicators are stopped even when the result is null, so a failed request does not
        // leave the list showing as loading.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 triggers the broadcast and a reload from page 1.
        if (requestCode == 2) {
            getActivity().sendBroadcast(new Intent("UpdateBidTabPot"));//更新底部红点
            getAlreadyBidList(true);
        }
    }

}
