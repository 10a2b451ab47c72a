/*
 * Shows the lawyer's case clues as a paged pull-to-refresh list of 20 rows per page. getData first
 * builds, once per fragment, a map from child case-type id to name out of the bundled default
 * JSON, then asks for page 1. Responses arrive in showUI. On the first response it creates the
 * adapter and wires refresh and load-more back to getLawyerQuestions. It then appends the rows and
 * enables load-more only while fewer rows than the total are shown. onDestroyView drops the
 * adapter so a recreated view builds a fresh one.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.clue.CaseClueListResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_GET_CASE_CLUE_LIST_Controller;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.AdapterMineCaseClue;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * 说明: 我的案件线索列表
 */
public class FragmentMineCaseClue extends AiFabaseFragment {
    private URL_GET_CASE_CLUE_LIST_Controller controller;
    private CaseTypeResult caseTypeResult;
    private AdapterMineCaseClue answerAdapter;
    private HashMap<Integer, String> caseTypeMap;
    @ViewInject(R.id.base_listview)
    private BaseListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shouldClear = false;
        fragmentView = inflater.inflate(R.layout.aifa_base_listivew_fragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageDelayed(6, updateTime);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter makes the next showUI build a new one and attach it to the newly
        // injected list view.
        answerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getData() {
        if (caseTypeResult == null)
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        // The map is filled from second-level types only; top-level entries are never added, and a
        // repeated id keeps the last name seen.
        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null && caseTypeMap == null) {
            caseTypeMap = new HashMap<>();
            List<CaseTypeVO> caseTypeVOList = caseTypeResult.getCaseTypeVOList();
            for (int i = 0; i < caseTypeVOList.size(); i++) {
                List<CaseTypeVO> childList = caseTypeVOList.get(i).getCaseTypeVOList();
                if (childList != null)
                    for (CaseTypeVO caseTypeVO : childList) {
                        caseTypeMap.put(caseTypeVO.getCase_type_id(), caseTypeVO.getCase_type_name());
                    }
            }
        }
        getLawyerQuestions(true);
        super.getData();
    }

    /**
     * 说明: 分页获取案件线索
     */
    private void getLawyerQuestions(boolean isRefresh) {
        if (controller == null)
            controller = new URL_GET_CASE_CLUE_LIST_Controller(this);
        BasePageParam pageParam = new BasePageParam();
        pageParam.setPage_size(20);
        int page = 1;
        // On load-more, the next page comes from the rows already shown. For example, 40 rows
        // gives 40/20 = 2.0, ceil 2, so page 3.
        if (!isRefresh&& answerAdapter!=null) {
            double d = answerAdapter.getCount() * 1d / 20.0;
            page = (int) Math.ceil(d) + 1;
        }
        // On refresh the old rows are cleared before the request, so the page-1 response is
        // appended to an empty list rather than after stale rows.
        if (page == 1 && answerAdapter!=null&&answerAdapter.getCount()>0){
            answerAdapter.getCaseClueList().clear();
            answerAdapter.notifyDataSetChanged();
        }
        pageParam.setPage(page);
        // The response is delivered asynchronously to showUI through the controller that was built
        // with this fragment.
        controller.getClueList(pageParam);
    }


    @Override
    public <T extends BaseResult> void showUI(T result) {
        if (result != null) {
            CaseClueListResult listResult = (CaseClueListResult) result;
            if (answerAdapter == null) {
                answerAdapter = new AdapterMineCaseClue(this, mInflater);
                answerAdapter.setCaseTypeMap(caseTypeMap);
                listView.setAdapter(answerAdapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getLawyerQuestions(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getLawyerQuestions(false);
                    }
                });
            }
            // Rows are appended, or the list is set if the adapter has none yet, so paging
            // accumulates results.
            if (answerAdapter.getCaseClueList()!=null){
                answerAdapter.getCaseClueList().addAll(listResult.getCaseClueList());
            }else {
                answerAdapter.setCaseClueList(listResult.getCaseClueList());
            }
            answerAdapter.notifyDataSetChanged();
            // For example, totalCount 45 with 40 rows keeps load-more enabled, and once 45 rows
            // are shown it is turned off.
            if (answerAdapter.getCount() >= listResult.getTotalCount())
                listView.setPullLoadEnable(false);
            else
                listView.setPullLoadEnable(true);
        }
        // Both indicators are stopped even when result is null, so a failed call does not leave
        // the list spinning.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(result);
    }
}
