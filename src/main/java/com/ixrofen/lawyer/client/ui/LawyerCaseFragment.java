/*
 * Shows one lawyer's case statistics, loaded by two chained requests. getData asks for win rates
 * by case type. On success, the fragment builds one probability row per type and then requests the
 * first page of judgements. That response fills the case count header, the case-type tags and the
 * case list. Every response is moved onto the UI thread first. Null checks on bound views skip
 * work once onDestroyView has unbound them. setLawyerID must be called before the fragment loads
 * data.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.judgement.LawyerAgencyCaseVO;
import com.ixrofen.base.vo.judgement.LawyerJudgementParam;
import com.ixrofen.base.vo.judgement.LawyerJudgementResult;
import com.ixrofen.base.vo.judgement.LawyerJudgementVO;
import com.ixrofen.base.vo.judgement.LawyerWinLawsuitParam;
import com.ixrofen.base.vo.judgement.LawyerWinLawsuitResult;
import com.ixrofen.base.vo.judgement.LawyerWinLawsuitVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.utils.DynaSetListViewHeight;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.client.view.LawyerCaseWinningProbabilityView;
import com.ixrofen.client.view.MyListview;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCaseAdapter;

import java.util.List;

public class LawyerCaseFragment extends AiFabaseFragment{
    @BindView(R.id.ll_shengsulv) LinearLayout llShengsulv;
    @BindView(R.id.rl) RelativeLayout rl;
    @BindView(R.id.ll_more_case) LinearLayout llMoreCase;
    @BindView(R.id.tv_lawyer_case_num) TextView tvLawyerCaseNum;
    @BindView(R.id.ftl_tag) FlowTagLayout ftlTag;
    @BindView(R.id.lv_lawyercase) MyListview lvLawyercase;


    private int lawyerID;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_lawyercase_layout,container,false);
        // The unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this,fragmentView);
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override public void getData() {
        super.getData();
        LawyerWinLawsuitParam paramT = new LawyerWinLawsuitParam();
        paramT.setLawyer_id(lawyerID);
        // Requests are keyed by this name string, and onSuccess branches on the same string.
        requestData("URL_GET_LAWYER_WIN_LAWSUIT",paramT,LawyerWinLawsuitResult.class,this,true,null);
    }

    @Override public void onSuccess(BaseResult resultData, String url) {
        super.onSuccess(resultData, url);
        if("URL_GET_LAWYER_WIN_LAWSUIT".equals(url)){
            // When the fragment is detached, getActivity is null and the base class's
            // runOnUiThread with an ICallBack is used instead.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // rl is null once the views are unbound. Returning here also skips the
                        // second request.
                        if (rl == null) return;

                        // An empty case type sends no filter. The case list is requested whether
                        // or not any win rates came back.
                        requestCaseList("");
                        LawyerWinLawsuitResult result = (LawyerWinLawsuitResult) resultData;
                        if (null != result.getLawyerWinLawsuitList() && result.getLawyerWinLawsuitList().size() > 0) {
                            initLawsuit(result.getLawyerWinLawsuitList());

                        } else {
                            // Hides the win-rate section when the list is null or empty.
                            rl.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                runOnUiThread(new ICallBack() {

                    @Override
                    public void run() {
                        if (rl == null) return;
                        requestCaseList("");
                        LawyerWinLawsuitResult result = (LawyerWinLawsuitResult) resultData;
                        if (null != result.getLawyerWinLawsuitList() && result.getLawyerWinLawsuitList().size() > 0) {
                            initLawsuit(result.getLawyerWinLawsuitList());
                        } else {
                            rl.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }else if("URL_GET_LAWYER_JUDGEMENT_LIST".equals(url)){
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initList((LawyerJudgementResult)resultData);
                    }
                });
            } else {
                runOnUiThread(new ICallBack() {
                    @Override
                    public void run() {
                        initList((LawyerJudgementResult)resultData);
                    }
                });
            }
        }
    }

    /**
     * Always asks for page 1 with 10 items. That 10 is also the threshold initList uses to show
     * the "more" link.
     */
    private  void requestCaseList(String case_type_name){
        LawyerJudgementParam lawyerJudgementParam = new LawyerJudgementParam();
        lawyerJudgementParam.setLawyer_id(lawyerID);
        if(!StrUtil.isEmpty(case_type_name)){
            lawyerJudgementParam.setCase_type_name(case_type_name);
        }
        lawyerJudgementParam.setPage_size(10);
        lawyerJudgementParam.setPage(1);
        requestData("URL_GET_LAWYER_JUDGEMENT_LIST",lawyerJudgementParam,LawyerJudgementResult.class,this,true,null);
    }

    /**
     * Appends one probability view per entry to llShengsulv, in list order. Every view after the
     * first gets a 15dp top margin, so three entries get margins of 0, 15 and 15 dp.
     */
    private void initLawsuit(List<LawyerWinLawsuitVO> list){
        for(int i=0;i<list.size();i++){
            LawyerWinLawsuitVO lawyerWinLawsuitVO = list.get(i);
            LawyerCaseWinningProbabilityView lawyerCaseWinningProbabilityView = new LawyerCaseWinningProbabilityView(mContext);
            lawyerCaseWinningProbabilityView.setCaseType(lawyerWinLawsuitVO.getCase_type_name());
            lawyerCaseWinningProbabilityView.setPercentage(lawyerWinLawsuitVO.getLawsuit_odds());
            lawyerCaseWinningProbabilityView.initData();
            llShengsulv.addView(lawyerCaseWinningProbabilityView);
            if(i!=0){
                // Read after addView, because the parent LinearLayout only assigns layout params
                // when the view is added.
                LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) lawyerCaseWinningProbabilityView.getLayoutParams();
                layoutParams.setMargins(0,UtilPixelTransfrom.dip2px(mContext,15),0,0);
                lawyerCaseWinningProbabilityView.setLayoutParams(layoutParams);
            }
        }
    }

    private void initList(LawyerJudgementResult lawyerJudgementResult){
        // Null once the views are unbound, for example when the response arrives after
        // onDestroyView.
        if (tvLawyerCaseNum == null) return;
        tvLawyerCaseNum.setText("判决案例("+lawyerJudgementResult.getTotalCount()+")");
        // More than 10 results means more than the one page fetched, so the link to the full list
        // is shown. A total of 12 shows it; a total of 10 hides it.
        if(lawyerJudgementResult.getTotalCount()>10){
            llMoreCase.setVisibility(View.VISIBLE);
        }else{
            llMoreCase.setVisibility(View.GONE);
        }
        if(null!=lawyerJudgementResult.getAgencyCaseList()){
            initTag(lawyerJudgementResult.getAgencyCaseList());
        }

        if(null!=lawyerJudgementResult.getJudgementList()){
            initCaseList(lawyerJudgementResult.getJudgementList());
        }
    }

    /**
     * A new adapter is built for each result. A tapped item opens NewsNormalActivity with its
     * title as the subheading and its content path as the content. The list height is then set
     * from its children, which must come after setAdapter.
     */
    private void initCaseList(List<LawyerJudgementVO> list){
        LawyerCaseAdapter lawyerCaseAdapter = new LawyerCaseAdapter(mInflater);
        lawyerCaseAdapter.setJudgementList(list);
        lvLawyercase.setAdapter(lawyerCaseAdapter);
        lvLawyercase.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LawyerJudgementVO lawyerJudgementVO = (LawyerJudgementVO) parent.getAdapter().getItem(position);
                NewsVO newsVO = new NewsVO();
                newsVO.setSubheading(lawyerJudgementVO.getTitle());
                newsVO.setContent(lawyerJudgementVO.getContent_path());
                Bundle bundle = new Bundle();
                bundle.putSerializable("NewsVO",newsVO);
                toOtherActivity(NewsNormalActivity.class,bundle);
            }
        });
        DynaSetListViewHeight.setListViewHeightBasedOnChildren(lvLawyercase);
    }

    /**
     * Adds one tag per entry, such as "name(4)", to the existing tags without clearing them. Each
     * tag's view id is its index in the list.
     */
    private void initTag(List<LawyerAgencyCaseVO> list){
        for(int i=0; i <list.size(); i++){
            TextView tv = makeTextView();
            tv.setText(list.get(i).getCase_type_name()+"("+list.get(i).getLawsuit_num()+")");
            tv.setId(i);
            ftlTag.addView(tv);
        }
    }

    /**
     * Styles each tag with 12dp horizontal and 4dp vertical padding. setTextSize(12) is in sp.
     */
    private TextView makeTextView(){
        TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.drawable.shape_tag_lawyer_case);
        tv.setTextColor(getResources().getColor(R.color.main_text_gray3));

        tv.setPadding(UtilPixelTransfrom.dip2px(mContext, 12), UtilPixelTransfrom.dip2px(mContext, 4),
                UtilPixelTransfrom.dip2px(mContext, 12), UtilPixelTransfrom.dip2px(mContext, 4));
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * A toast appears only when the failure carries non-empty status text.
     */
    @Override public void onFailure(BaseResult resultData, String url) {
        super.onFailure(resultData, url);
        if(null!=resultData && !StrUtil.isEmpty(resultData.getStatusCodeInfo())){
            showToastInThread(resultData.getStatusCodeInfo());
        }
    }

    /**
     * Must be called before data loads, because both getData and requestCaseList read this field.
     */
    public void setLawyerID(int lawyerID) {
        this.lawyerID = lawyerID;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, which makes the null checks in the callbacks above take
        // effect.
        unbinder.unbind();
    }

    /**
     * Opens the full case list for the same lawyer.
     */
    @OnClick(R.id.ll_more_case) public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("lawyerID",lawyerID);
        toOtherActivity(LawyerCaseListActivity.class,bundle);
    }
}
