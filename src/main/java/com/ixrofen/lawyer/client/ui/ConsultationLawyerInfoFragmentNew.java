/*
 * Shows one consultation question and the lawyers' answers to it in a paged list. The hosting
 * activity calls the setters before attaching the fragment. getData then sets up the adapter and
 * listeners and requests page 1 of answers through the controller. Each response arrives in
 * showUI, which fills the question header from the server's copy, appends answers, and picks
 * between the answer bar and the closed state. Answering opens AnswerQuestionActivity, and an OK
 * result reloads page 1.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.base.vo.question.SolutionListParam;
import com.ixrofen.base.vo.question.SolutionListResult;
import com.ixrofen.base.vo.question.SolutionVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_SOLUTION_LIST_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.CollapsibleTextView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.ConsultationLawyerAnswerAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 咨询专家列表
 * 
 * 
 */
public class ConsultationLawyerInfoFragmentNew extends AiFabaseFragment {
    private String sign = "up";
	@ViewInject(R.id.base_listview)
	private BaseListView listView;
	@ViewInject(R.id.question_content)
	private CollapsibleTextView consultationInfo;
	@ViewInject(R.id.question_nickname)
	public TextView name;
	// 头像
	@ViewInject(R.id.question_headimage)
	public RoundedCornerImageView headImage;
	@ViewInject(R.id.question_city)
	public TextView question_city;
	@ViewInject(R.id.question_time)
	public TextView time;
	public int question_reward;
	@ViewInject(R.id.tips)
	public TextView reward_tips;
	@ViewInject(R.id.image_gengduo)
	public ImageView image_gengduo;
	@ViewInject(R.id.show_more)
	public LinearLayout show_more;
	public Button reply_lawyer_button;
	@ViewInject(R.id.answer)
	private LinearLayout answer;
	@ViewInject(R.id.rl)
	private RelativeLayout rl;
	@ViewInject(R.id.close_state)
	private TextView close_state;

	@ViewInject(R.id.i_answer)
	private RelativeLayout i_answer;

	private List<SolutionVO> solutionList;
	private BitmapUtils bitmapUtils;
	private URL_GET_SOLUTION_LIST_Controller controller;
    private QuestionVO questionVO;
	private ConsultationLawyerAnswerAdapter adapter;
	private ViewGroup.LayoutParams infoParams;
	private int lineCount = 0;
	private String rewardTips;
	private String caina_image;
	private String first_image;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Fetched once and kept, so a recreated view reuses the same BitmapUtils.
		if (bitmapUtils == null) {
			bitmapUtils = ((AiFaApplication.getInstance()))
					.getBitmapUtils();
		}
		fragmentView = inflater.inflate(
				R.layout.aifa_consultationdetailinfo_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
        // A question already marked invalid shows the closed state at once, before any answers
        // load.
        if (questionVO!=null&&questionVO.getIs_invalid() == 1){
            answer.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
			close_state.setVisibility(View.VISIBLE);
        }
			
		// Opening from a message updates that message's point through StaticConstant.
		if(messageVO !=null){
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(),messageVO.getMessage_type());
		}

		infoParams = consultationInfo.getLayoutParams();
			if (adapter == null) {
				adapter = new ConsultationLawyerAnswerAdapter(this, mInflater);
				// Both image strings must be non-empty; otherwise neither one reaches the adapter.
				if(!StrUtil.isEmpty(caina_image) && !StrUtil.isEmpty(first_image)){
					adapter.setCainaImage(caina_image);
					adapter.setFirstImage(first_image);
				}
			}
			// The adapter is reattached and the listeners are reset on every getData call, while
			// the adapter and its rows outlive the view.
			listView.setAdapter(adapter);
			listView.setXListViewListener(new BaseListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					getList(true);
				}

				@Override
				public void onLoadMore() {
					getList(false);
				}
			});
		// Load-more stays off until the first response compares the row count with totalCount.
		listView.setPullLoadEnable(false);
		getList(true);
		super.getData();
	}

	private void getList(boolean isFirst) {
		if (controller == null) {
			controller = new URL_GET_SOLUTION_LIST_Controller(this);
		}
		int currentPage = 1;
		if (!isFirst && adapter != null) {
			// The next page follows from the rows held: 39 rows gives ceil(39/20)+1 = page 3.
			currentPage = (int) (Math.ceil(1.0 * adapter.getCount() / 20) + 1.0);
		}
		// A page-1 request clears the held answers, so a refresh, including the one after
		// answering, replaces the rows rather than appending to them.
		if (currentPage == 1 && adapter != null
				&& adapter.getSolutionList() != null) {
			adapter.getSolutionList().clear();
			adapter.notifyDataSetChanged();
		}
		SolutionListParam solutionListParam = new SolutionListParam();
		solutionListParam.setPage(currentPage);
		solutionListParam.setPage_size(20);
		// Without a question, the request is sent with no question id.
		if (questionVO != null) {
			solutionListParam
					.setQuestion_id(questionVO.getQuestion_id());
		}
		controller.getList(solutionListParam);
	}

	@Override
	public void showUI(BaseResult result) {
		if (result != null) {
			SolutionListResult solutionListResult = (SolutionListResult) result;

			// Only an exact SolutionListResult is handled; a subclass instance fails this name
			// check and leaves the screen unchanged.
			if (solutionListResult.getClass().getName()
					.equals(SolutionListResult.class.getName())) {
				if(solutionListResult.getQuestion()!=null){
					// This local copy from the server shadows the field, so the question passed in
					// by the activity stays as it was.
					QuestionVO questionVO=solutionListResult.getQuestion();
					consultationInfo.setDesc(questionVO.getContent());
					name.setText(questionVO.getNickname());
					// The location is shown when province or city is non-empty, joined with a
					// hyphen.
					if(!StrUtil.isEmpty(questionVO.getProvince()) || !StrUtil.isEmpty(questionVO.getCity())){
				    question_city.setText(questionVO.getProvince()+"-"+questionVO.getCity());
					}
					time.setText(questionVO.getCreate_time_des());
					bitmapUtils.display(headImage, questionVO.getAvatar());
					}

				// A response without an answer list leaves the rows and load-more as they were.
				if (result != null
						&& solutionListResult.getSolutionList() != null) {
					solutionList = solutionListResult.getSolutionList();
					if (adapter.getSolutionList() == null) {
						adapter.setSolutionList(solutionListResult
								.getSolutionList());
					} else {
						adapter.getSolutionList().addAll(
								solutionListResult.getSolutionList());
					}
					adapter.notifyDataSetChanged();
					// With 20 rows held and a totalCount of 25, load-more stays on; at 25 rows it
					// turns off.
					if (adapter.getCount() >= solutionListResult.getTotalCount()) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				}
				listView.stopLoadMore();
				listView.stopRefresh();
							// Answered or invalid questions show rl instead of the answer bar; an
							// open, unanswered one shows the answer bar and any reward tips in
							// parentheses.
							if (solutionListResult.getQuestion() != null) {
							if (solutionListResult.getQuestion().getIs_answer() == 0) {
									if(solutionListResult.getQuestion().getIs_invalid()==1){
											answer.setVisibility(View.GONE);
											rl.setVisibility(View.VISIBLE);
									}else{
											answer.setVisibility(View.VISIBLE);
											rl.setVisibility(View.GONE);
											if (!StrUtil.isEmpty(rewardTips)) {
												reward_tips.setText("(" + rewardTips+ ")");
											}
									}
							}else{
									answer.setVisibility(View.GONE);
									rl.setVisibility(View.VISIBLE);
							}
							}
			}
		}
	}


	@OnClick(R.id.i_answer)
	private void i_answer(View v){
		// Nothing happens without user info; only lawyer_type 2 may answer, and others get a toast
		// prompting them to get certified.
		if(StaticConstant.getInstance().getUserInfoResult()!=null){
			if(StaticConstant.getInstance().getUserInfoResult().getUserInfo().getLawyer_type() == 2){
			Intent intent = new Intent(getActivity(),
					AnswerQuestionActivity.class);
			intent.putExtra("questionVO", questionVO);
			// Request code 1 ties this launch to onActivityResult, which reloads page 1 when the
			// answer screen returns RESULT_OK.
			startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(
					R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
			}else{
				showToast("您还未认证，快去认证吧!");
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 回答问题
		if (requestCode == 1 && getActivity().RESULT_OK == resultCode) {
			// 刷新列表
			getList(true);
		}
	}

	/**
	 * Read in getData and getList, so it must be set before the fragment's data loads.
	 */
	public void setQuestionVO(QuestionVO questionVO) {
		this.questionVO = questionVO;

	}
	
	
	public void setQuestion_reward(int question_reward) {
		this.question_reward = question_reward;
	}
	
	public void setRewardTips(String rewardTips) {
		this.rewardTips = rewardTips;
	}
	
	/**
	 * The adapter receives this only together with the first image string, and only when the
	 * adapter is created.
	 */
	public void setCainaImageStr(String caina_image) {
		this.caina_image = caina_image;
	}
	
	public void setFirstImageStr(String first_image) {
		this.first_image = first_image;
	}
	
	private MessageVO messageVO;
	public void setmessageVO(MessageVO messageVO){
		this.messageVO = messageVO;
	}

}
