/*
 * Shows a paged list of evaluations for one lawyer, with a row of tag chips that filter the list.
 * getData marks an optional message as read, adds the header view and asks for page one. showUI
 * takes each result, rebuilds the tag chips, appends the rows and decides whether load-more stays
 * on. Refresh, load-more and tag clicks all go through getEvaluateList, and searchName holds the
 * active tag filter that these steps share.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.user.EvaluateListParam;
import com.ixrofen.base.vo.user.EvaluateListResult;
import com.ixrofen.base.vo.user.EvaluateTagVO;
import com.ixrofen.base.vo.user.EvaluateVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_EVALUATE_LIST_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerEvaluateListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: LawyerEvaluateListFragment.java
 * @Package com.ixrofen.lawyer.client.ui
 */
public class LawyerEvaluateListFragment extends AiFabaseFragment implements
		View.OnClickListener {

	private URL_GET_EVALUATE_LIST_Controller list_Controller;
	private EvaluateListParam evaluateListParam;
	@ViewInject(R.id.lawyerinfo_evaluatelist)
	private BaseListView evaluateListview;
	private LawyerEvaluateListAdapter lawyerEvaluateListAdapter;
	/**
	 * An empty value means no tag filter. Otherwise it holds the selected tag text, which is sent
	 * with each request and decides which total limits load-more.
	 */
	private String searchName = "";
	@ViewInject(R.id.ftl_tag)
	private FlowTagLayout ftl_tag;
	private List<EvaluateTagVO> tagList;
	/**
	 * Holds the server tags behind a synthetic "全部" entry at index 0, and each chip's view id is
	 * an index into this list.
	 */
	private ArrayList<EvaluateTagVO> tagListNew;
	/**
	 * Read each time a request is built; the host activity sets it before data loads.
	 */
	int lawyerID;
	private MessageVO messageVO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.aifa_lawyerinfo_evaluatelist_layout, container, false);
		// Binds the @ViewInject fields to views found in the inflated layout.
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		// 更新消息为已读状态
		if (null != messageVO) {
			StaticConstant.getInstance().updateMessagePoint(
					messageVO.getMessage_id(), messageVO.getMessage_type());
		}
		initHeadView();
		getEvaluateList(true);
	}

	private void initHeadView() {
		View headView = mInflater.inflate(
				R.layout.aifa_evaluate_headview_layout, null);
		// Injects a second time against the header, so fields whose views live in the header also
		// get bound.
		ViewUtils.inject(this, headView);
		evaluateListview.addHeaderView(headView);
	}

	public void showUI(EvaluateListResult evaluateListResult) {
		// A null result skips every update but still stops the refresh and load-more indicators
		// below.
		if (evaluateListResult != null) {
			StaticConstant.getInstance().updateUserRemind();
			tagList = evaluateListResult.getTagList();
			if (tagList != null) {

				if (tagListNew == null) {
					tagListNew = new ArrayList<EvaluateTagVO>();
				}
				// The list is reused but emptied, so each result rebuilds the chips from scratch.
				tagListNew.clear();

				EvaluateTagVO tagVO = new EvaluateTagVO();
				tagVO.setTag("全部");
				tagListNew.add(tagVO);// "全部"
				tagListNew.addAll(tagList);
				initTag(tagListNew);
			}
			List<EvaluateVO> evaluateVOs = evaluateListResult.getEvaluateList();
			// The adapter and the refresh/load-more listener are created once, on the first
			// non-null result.
			if (lawyerEvaluateListAdapter == null) {
				lawyerEvaluateListAdapter = new LawyerEvaluateListAdapter(
						mInflater, this);
				evaluateListview.setAdapter(lawyerEvaluateListAdapter);
				evaluateListview
						.setXListViewListener(new BaseListView.IXListViewListener() {
							@Override
							public void onRefresh() {
								getEvaluateList(true);
							}

							@Override
							public void onLoadMore() {
								getEvaluateList(false);

							}

						});
			}
			// Rows are appended. A refresh empties the adapter in getEvaluateList before it sends
			// the request, so page one replaces the old rows instead of duplicating them.
			if (lawyerEvaluateListAdapter.getData() != null) {
				lawyerEvaluateListAdapter.getData().addAll(evaluateVOs);
			} else {
				lawyerEvaluateListAdapter.setData(evaluateVOs);
			}
			lawyerEvaluateListAdapter.notifyDataSetChanged();
			// With no tag filter the row count is checked against allTotalCount, otherwise against
			// the filtered totalCount. For example, 40 rows against a total of 40 turns load-more
			// off.
			if (StrUtil.isEmpty(searchName)) {
				if (lawyerEvaluateListAdapter.getCount() >= evaluateListResult
						.getAllTotalCount()) {
					evaluateListview.setPullLoadEnable(false);
				} else {
					evaluateListview.setPullLoadEnable(true);
				}
			} else {
				if (lawyerEvaluateListAdapter.getCount() >= evaluateListResult
						.getTotalCount()) {
					evaluateListview.setPullLoadEnable(false);
				} else {
					evaluateListview.setPullLoadEnable(true);
				}
			}
		}
		evaluateListview.stopLoadMore();
		evaluateListview.stopRefresh();
	}

	private void initTag(List<EvaluateTagVO> tagList) {
		ftl_tag.removeAllViews();// 先清空
		for (int i = 0; i < tagList.size(); i++) {
			TextView tv = makeTextView();
			// "全部" shows its bare text, while every other tag shows its count; a tag with num 5
			// reads "tag(5)".
			if ("全部".equals(tagListNew.get(i).getTag()))
				tv.setText(tagListNew.get(i).getTag());
			else
				tv.setText(tagListNew.get(i).getTag() + "("
						+ tagListNew.get(i).getNum() + ")");

			// The id equals the list position, so onClick can look the tag up again.
			tv.setId(i);
			tv.setOnClickListener(this);
			// With no filter the first chip ("全部") is highlighted; otherwise the chip whose text
			// matches searchName is.
			if (StrUtil.isEmpty(searchName)) {
				if (i == 0) {
					tv.setSelected(true);
					tv.setTextColor(getResources().getColor(R.color.blue));
				}
			} else if (searchName.equals(tagListNew.get(i).getTag())) {
				tv.setSelected(true);
				tv.setTextColor(getResources().getColor(R.color.blue));
			}
			ftl_tag.addView(tv);
		}
	}

	private void getEvaluateList(boolean isRefresh) {
		if (list_Controller == null) {
			list_Controller = new URL_GET_EVALUATE_LIST_Controller(this);
		}
		evaluateListParam = new EvaluateListParam();
		evaluateListParam.setLawyer_id(lawyerID);
		evaluateListParam.setPage_size(20);
		// Refresh always asks for page 1. Load-more derives the page from rows already held: 40
		// rows gives ceil(40/20)+1 = 3, and 0 rows gives 1.
		int pageSize = 1;
		if (!isRefresh && lawyerEvaluateListAdapter != null) {
			pageSize = (int) Math.ceil(lawyerEvaluateListAdapter.getCount()
					* 1.0 / 20) + 1;
		}
		// On page 1 any existing rows are cleared right away, before the response arrives.
		if (pageSize == 1) {
			if (lawyerEvaluateListAdapter != null
					&& lawyerEvaluateListAdapter.getCount() > 0) {
				lawyerEvaluateListAdapter.getData().clear();
				lawyerEvaluateListAdapter.notifyDataSetChanged();
			}
		}
		// The tag is added to the request only while a filter is active.
		if (!StrUtil.isEmpty(searchName)) {
			evaluateListParam.setTag(searchName);
		}
		evaluateListParam.setPage(pageSize);
		list_Controller.getEvaluateList(evaluateListParam);
	}

	/**
	 * 获取关联的律师 id
	 */
	public int getLawyerID() {
		return lawyerID;
	}

	/**
	 * 设置律师id
	 */
	public void setLawyerID(int lawyerID) {
		this.lawyerID = lawyerID;
	}

	public void setmessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;

	}

	private TextView makeTextView() {
		TextView tv = new TextView(this.mContext);
		tv.setBackgroundResource(R.drawable.aifa_button_bid_price_select);
		tv.setTextColor(getResources().getColor(R.color.main_text_gray9));
		tv.setPadding(UtilPixelTransfrom.dip2px(mContext, 10),
				UtilPixelTransfrom.dip2px(mContext, 4),
				UtilPixelTransfrom.dip2px(mContext, 10),
				UtilPixelTransfrom.dip2px(mContext, 4));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(13f);
		return tv;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		// The position comes from the view id set in initTag.
		EvaluateTagVO tagVO = tagListNew.get(position);
		if ("全部".equals(tagVO.getTag())) {
			searchName = "";
		} else {
			searchName = tagVO.getTag();
		}
		getEvaluateList(true);
	}
}
