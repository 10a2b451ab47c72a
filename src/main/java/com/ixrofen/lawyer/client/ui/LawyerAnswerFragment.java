/*
 * Lists questions fetched through getQuestionListByLawyer with self set to 1, 20 per page. Each
 * row's case type id is turned into a name through a map. onCreateView posts message 6 after
 * updateTime. getData builds the id-to-name map from the AppData.LAWY_CASE_TYPE_DEF JSON, then
 * requests page 1. showUI creates the adapter on the first reply, appends rows, and switches
 * load-more on or off against the reported total.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.question.QuestionListParam;
import com.ixrofen.base.vo.question.QuestionListResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_GET_QUESTION_LIST_Controller;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerAnswerAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/***
 * @see   律师回答列表
 * 
 *
 */
public class LawyerAnswerFragment extends AiFabaseFragment {
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	private LawyerAnswerAdapter answerAdapter;
	private CaseTypeResult  caseTypeResult;
	private HashMap<Integer,String> caseTypeMap;
	private URL_GET_QUESTION_LIST_Controller controller;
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
		// The adapter is dropped with the view, because the next view injects a new list. showUI
		// then builds a fresh adapter and listener for it.
		answerAdapter = null;
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void getData() {
		// The parsed case types are kept in a field, so the JSON is parsed at most once per
		// fragment instance unless parsing gave null.
		if(caseTypeResult==null){
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF,CaseTypeResult.class);
		}
		if(caseTypeResult!=null){
			if(caseTypeResult.getCaseTypeVOList()!=null){
				// The map is built once. It takes only the child entries under each top-level
				// type, so top-level ids are not added. When an id repeats, the later name wins.
				if(caseTypeMap==null){
					caseTypeMap = new HashMap<Integer, String>();
					List<CaseTypeVO > lawO = caseTypeResult.getCaseTypeVOList();
					for(int k = 0 ;k< lawO.size();k++){
						List<CaseTypeVO > caseTypeVOList = lawO.get(k).getCaseTypeVOList();
						if(caseTypeVOList!=null){
							for(CaseTypeVO vo:caseTypeVOList){
								caseTypeMap.put(vo.getCase_type_id(), vo.getCase_type_name());
							}
						}
					}
				}
			}
		}
		getLawyerQuestions(true);
		super.getData();
	}

	/***
	 * @see 获取问题列表
	 */
	private void getLawyerQuestions(boolean reflash) {
		if (controller == null) {
			controller = new URL_GET_QUESTION_LIST_Controller(this);
		}
		QuestionListParam param = new QuestionListParam();
		param.setPage_size(20);
		int current_page = 1;
		// Next page = ceil(rows held / 20) + 1. For example, 20 rows give page 2, while a refresh
		// gives page 1.
		if (!reflash && answerAdapter != null)
			current_page = (int) (Math.ceil(answerAdapter.getCount() * 1.0 / 20.0) + 1);
		if (current_page == 1) {
			// Page 1 empties the held list so that showUI's append replaces the old rows rather
			// than adding to them.
			if (answerAdapter != null&& answerAdapter.getCount() > 0) {
				answerAdapter.getQuestionList().clear();
				answerAdapter.notifyDataSetChanged();
			}
		}
		param.setSelf(1);
		param.setPage(current_page);
		controller.getQuestionListByLawyer(param);
	}

	@Override
	public <T extends BaseResult> void showUI(T pArg) {
		if (pArg != null) {
			QuestionListResult result = (QuestionListResult) pArg;
			if(answerAdapter==null){
				answerAdapter = new LawyerAnswerAdapter(this, mInflater);
				// The adapter receives the map built in getData. A map built later would not reach
				// this adapter.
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
			if(answerAdapter.getQuestionList()!=null){
				answerAdapter.getQuestionList().addAll(result.getQuestionList());
			}else{
				answerAdapter.setQuestionList(result.getQuestionList());
			}
			answerAdapter.notifyDataSetChanged();
			// Load-more stays on while fewer rows are held than the reply's total count. With a
			// total of 45, holding 40 rows keeps it on and holding 45 turns it off.
			if(answerAdapter.getCount()>=result.getTotalCount()) {
				listView.setPullLoadEnable(false);
			}else {
				listView.setPullLoadEnable(true);
			}
		}
		listView.stopLoadMore();
		listView.stopRefresh();
		// Here the base showUI runs last, after the list and spinners are updated.
		super.showUI(pArg);
	}



}
