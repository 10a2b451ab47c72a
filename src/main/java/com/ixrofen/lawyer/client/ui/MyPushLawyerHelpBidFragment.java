package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListParam;
import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_BID_LIST_Cotroller;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyPushLawyerHelpBidAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class MyPushLawyerHelpBidFragment extends AiFabaseFragment {
    @ViewInject(R.id.base_listview)
    private BaseListView listView;
    private URL_GET_BID_LIST_Cotroller controller;
    private MyPushLawyerHelpBidAdapter MyPushLawyerHelpBidAdapter;
    @ViewInject(R.id.xiangqing)
    private LinearLayout xiangqing;
    private HashMap<Integer, String> caseTypeMap;
    private CaseTypeResult caseTypeResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_listivew_fragment_layout, container, false);
        shouldClear = false;
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        xiangqing.setVisibility(View.GONE);
        return fragmentView;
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

    @Override
    public void getData() {
        if (caseTypeResult == null) {
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }
        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null) {
            CaseTypeVO caseTypeVO0 = new CaseTypeVO();
            caseTypeVO0.setCase_type_id(0);
            caseTypeVO0.setCase_type_name("全部案件");
            caseTypeResult.getCaseTypeVOList().add(0, caseTypeVO0);

            caseTypeMap = new HashMap<Integer, String>();
            List<CaseTypeVO> caseTypeVOs = caseTypeResult.getCaseTypeVOList();
            for (int i = 0; i < caseTypeVOs.size(); i++) {
                List<CaseTypeVO> caseTypeVOs1 = caseTypeVOs.get(i).getCaseTypeVOList();
                if (caseTypeVOs1 != null) {
                    for (CaseTypeVO caseTypeVO : caseTypeVOs1) {
                        caseTypeMap.put(caseTypeVO.getCase_type_id(), caseTypeVO.getCase_type_name());
                    }
                }
            }
        }
        getBidList(true);
        super.getData();
    }

    private void getBidList(boolean isRefresh) {
        if (controller == null) {
            controller = new URL_GET_BID_LIST_Cotroller(MyPushLawyerHelpBidFragment.this);
        }
        BidListParam param = new BidListParam();
        param.setPage_size(20);
        int page = 1;
        if (!isRefresh && MyPushLawyerHelpBidAdapter != null) {
            page = (int) (1 + Math.ceil((double) MyPushLawyerHelpBidAdapter.getCount() * 1.0 / 20));
        }
        if (page == 1 && MyPushLawyerHelpBidAdapter != null && MyPushLawyerHelpBidAdapter.getCount() > 0) {
            MyPushLawyerHelpBidAdapter.getBidList().clear();
            MyPushLawyerHelpBidAdapter.notifyDataSetChanged();
        }
        param.setSelf(1);
        param.setType(2);
        param.setPage(page);
        controller.getBidList(param);
    }

    @Override
    public <T extends BaseResult> void showUI(T result) {
        if (listView == null) {
            return;
        }
        if (result != null) {
            BidListResult bidListResult = (BidListResult) result;
            if (MyPushLawyerHelpBidAdapter == null) {
                MyPushLawyerHelpBidAdapter = new MyPushLawyerHelpBidAdapter(MyPushLawyerHelpBidFragment.this, mInflater);
                MyPushLawyerHelpBidAdapter.setSelf(true);
                MyPushLawyerHelpBidAdapter.setCaseTypeMap(caseTypeMap);
                listView.setAdapter(MyPushLawyerHelpBidAdapter);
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
            if (MyPushLawyerHelpBidAdapter.getBidList() != null) {
                MyPushLawyerHelpBidAdapter.getBidList().addAll(bidListResult.getBidList());
            } else {
                MyPushLawyerHelpBidAdapter.setBidList(bidListResult.getBidList());
            }
            MyPushLawyerHelpBidAdapter.notifyDataSetChanged();
            if (MyPushLawyerHelpBidAdapter.getCount() >= bidListResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        StaticConstant.getInstance().updateUserRemind();
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新获取列表
        if (requestCode == 1) {
            getBidList(true);
        }
    }
}
