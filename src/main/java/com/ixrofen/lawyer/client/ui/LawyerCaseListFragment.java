/*
 * Shows a lawyer's judgement cases as a paged list, with a header row of case-type tags that
 * filter it. onCreateView adds the tag header and calls getData, which asks for page 1 through
 * requestList. The response comes back through onSuccess, which passes it to showUI on the UI
 * thread. showUI rebuilds the tags, replaces or appends rows, and turns load-more on or off by
 * comparing the row count with a total. caseName holds the chosen tag and is shared by
 * requestList, showUI, initTag and onClick; tapping a tag sets it and asks for page 1 again.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.judgement.LawyerAgencyCaseVO;
import com.ixrofen.base.vo.judgement.LawyerJudgementParam;
import com.ixrofen.base.vo.judgement.LawyerJudgementResult;
import com.ixrofen.base.vo.judgement.LawyerJudgementVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LawyerCaseListFragment extends AiFabaseFragment implements View.OnClickListener {
    @BindView(R.id.lv_lawyercase)
    BaseListView lvLawyercase;
    /**
     * Read only when lawyerJudgementParam is first created, so setLawyerID must run before the
     * first request to take effect.
     */
    private int lawyerID;
    LawyerCaseAdapter adapter;
    /**
     * Created lazily and reused; every request overwrites its page, page size and case type.
     */
    private LawyerJudgementParam lawyerJudgementParam;
    FlowTagLayout ftl_tag;
    private List<LawyerAgencyCaseVO> agencyCaseList;
    /**
     * Empty means no filter (the "全部" tag); otherwise it holds the case type name of the tapped
     * tag.
     */
    private String caseName = "";
    /**
     * Tags as displayed: index 0 is a made-up "全部" entry, followed by the agency cases; each tag
     * view's id is its index here, which onClick relies on.
     */
    private ArrayList<LawyerAgencyCaseVO> tagListNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_lawyer_case_list_layout, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        // The header is added here, before showUI first attaches an adapter.
        initHeadView();
        getData();
        return fragmentView;
    }

    private void initHeadView() {
        View headview = mInflater.inflate(R.layout.aifa_lawyer_case_list_headview_layout, null);
        ftl_tag = (FlowTagLayout) headview.findViewById(R.id.ftl_tag);
        lvLawyercase.addHeaderView(headview);
    }

    @Override
    public void getData() {
        super.getData();
        // Pull-to-refresh stays off, matching the empty onRefresh set in showUI; only load-more
        // fetches more data.
        lvLawyercase.setPullRefreshEnable(false);
        requestList(true);
    }

    private void requestList(boolean isRefresh) {
        int page = 1;
        if (adapter != null && !isRefresh) {
            // The next page comes from the rows already held at 20 per page, e.g. 40 rows gives
            // ceil(2.0 + 1.0) = 3.
            page = (int) Math.ceil((adapter.getCount() * 1.0 / 20) + 1.0);
        }
        if (lawyerJudgementParam == null) {
            lawyerJudgementParam = new LawyerJudgementParam();
            lawyerJudgementParam.setLawyer_id(lawyerID);
        }
        // An empty caseName sends a null case type, so the server is not filtered by type.
        if (!StrUtil.isEmpty(caseName)) {
            lawyerJudgementParam.setCase_type_name(caseName);
        } else {
            lawyerJudgementParam.setCase_type_name(null);
        }
        lawyerJudgementParam.setPage(page);
        // Must stay equal to the divisor used for the page number above.
        lawyerJudgementParam.setPage_size(20);
        // The result comes back through onSuccess, which matches this same URL key.
        requestData("URL_GET_LAWYER_JUDGEMENT_LIST", lawyerJudgementParam, LawyerJudgementResult.class, this, true, null);
    }

    @Override
    public <T extends BaseResult> void showUI(T result) {
        super.showUI(result);
        LawyerJudgementResult lawyerJudgementResult = ((LawyerJudgementResult) result);
        // Tags are rebuilt only when the response carries an agency case list; otherwise the
        // current tags stay.
        if (lawyerJudgementResult.getAgencyCaseList() != null) {
            agencyCaseList = lawyerJudgementResult.getAgencyCaseList();
            if (tagListNew == null) {
                tagListNew = new ArrayList<>();
            }
            tagListNew.clear();
            LawyerAgencyCaseVO vo = new LawyerAgencyCaseVO();
            vo.setCase_type_name("全部");
            tagListNew.add(vo);
            tagListNew.addAll(agencyCaseList);
            initTag(tagListNew);
        }

        if (lawyerJudgementResult.getJudgementList() != null) {
            // The adapter and both listeners are made once and reused until a response without a
            // judgement list clears the adapter.
            if (adapter == null) {
                adapter = new LawyerCaseAdapter(mInflater);
                lvLawyercase.setAdapter(adapter);
                lvLawyercase.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {

                    }

                    @Override
                    public void onLoadMore() {
                        requestList(false);
                    }
                });
                lvLawyercase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is read through the parent's adapter, so the position matches
                        // what the list itself counts; a null item is ignored.
                        LawyerJudgementVO vo = (LawyerJudgementVO) parent.getAdapter().getItem(position);
                        if (vo == null) {
                            return;
                        }
                        // The case title becomes the subheading and its content path the content
                        // of the news page that opens.
                        NewsVO newsVO = new NewsVO();
                        newsVO.setSubheading(vo.getTitle());
                        newsVO.setContent(vo.getContent_path());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewsVO", newsVO);
                        toOtherActivity(NewsNormalActivity.class, bundle);
                    }
                });
            }
            // Page 1 (the first load, or a newly picked tag) replaces the rows shown; a later page is
            // appended to them.
            if (adapter.getCount() == 0 || lawyerJudgementParam.getPage() == 1) {
                adapter.setJudgementList(lawyerJudgementResult.getJudgementList());
            } else {
                adapter.getJudgementList().addAll(lawyerJudgementResult.getJudgementList());
            }
            adapter.notifyDataSetChanged();
            // Unfiltered lists compare against getAllTotalCount, filtered ones against
            // getTotalCount, e.g. 40 rows against a total of 40 turns load-more off.
            if (StrUtil.isEmpty(caseName)) {
                if (adapter.getCount() >= lawyerJudgementResult.getAllTotalCount()) {
                    lvLawyercase.setPullLoadEnable(false);
                } else {
                    lvLawyercase.setPullLoadEnable(true);
                }
            } else {
                if (adapter.getCount() >= lawyerJudgementResult.getTotalCount()) {
                    lvLawyercase.setPullLoadEnable(false);
                } else {
                    lvLawyercase.setPullLoadEnable(true);
                }
            }
        } else {
            // A response without a judgement list detaches the adapter and clears the field, so a
            // later response builds and attaches a new one.
            lvLawyercase.setAdapter(null);
            adapter = null;
        }
        // Runs for every response, with or without a list, so the load-more indicator always
        // stops.
        lvLawyercase.stopLoadMore();
    }

    /**
     * Each view's id is its index in the list, so a tap can be mapped back to tagListNew.
     */
    private void initTag(List<LawyerAgencyCaseVO> mList) {
        ftl_tag.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            TextView textView = makeTextView();
            textView.setId(i);
            textView.setOnClickListener(this);
            if (i == 0) {
                // The first tag always reads "全部"; the others read name(count), e.g. a type with
                // lawsuit_num 5 shows as "name(5)".
                textView.setText("全部");
            } else {
                textView.setText(mList.get(i).getCase_type_name() + "(" + mList.get(i).getLawsuit_num() + ")");
            }
            // With no filter, index 0 is highlighted; otherwise the tag whose name equals caseName
            // is, and if no tag's name matches, none is highlighted.
            if (StrUtil.isEmpty(caseName)) {
                if (i == 0) {
                    textView.setSelected(true);
                    textView.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.main_text_gray3));
                }
            } else {
                // The match reads tagListNew rather than mList; the two are the same list when
                // showUI calls this.
                if (caseName.equals(tagListNew.get(i).getCase_type_name())) {
                    textView.setSelected(true);
                    textView.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.main_text_gray3));
                }
            }
            ftl_tag.addView(textView);
        }
    }


    /**
     * Builds one unselected tag: 12dp padding left and right, 4dp top and bottom, and text size
     * 12.
     */
    private TextView makeTextView() {
        TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.drawable.selector_lawyer_case);
        tv.setTextColor(getResources().getColor(R.color.main_text_gray3));
        tv.setPadding(UtilPixelTransfrom.dip2px(mContext, 12), UtilPixelTransfrom.dip2px(mContext, 4),
                UtilPixelTransfrom.dip2px(mContext, 12), UtilPixelTransfrom.dip2px(mContext, 4));
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public void onSuccess(final BaseResult resultData, String url) {
        super.onSuccess(resultData, url);
        // Only the judgement list request is handled; its result is moved to the UI thread before
        // the views are touched.
        if ("URL_GET_LAWYER_JUDGEMENT_LIST".equals(url)) {
            runOnUiThread(new ICallBack() {
                @Override
                public void run() {
                    // After onDestroyView unbinds, the view field is null, so a late response is
                    // dropped.
                    if (lvLawyercase == null) return;
                    showUI(resultData);
                }
            });
        }
    }

    public void setLawyerID(int lawyerID) {
        this.lawyerID = lawyerID;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets lvLawyercase to null, which the check in onSuccess depends on.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The view id set in initTag is the tag's index in tagListNew.
        int position = v.getId();
        caseName = tagListNew.get(position).getCase_type_name();
        // "全部" becomes an empty caseName, which requestList sends as no case type.
        if ("全部".equals(caseName)) {
            caseName = "";
        }
        // Asks for page 1, so showUI replaces the rows instead of appending.
        requestList(true);
    }
}
