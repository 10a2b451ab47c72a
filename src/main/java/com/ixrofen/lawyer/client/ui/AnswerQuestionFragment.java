/*
 * Shows one question's asker avatar, nickname, time and text, and lets the user type or dictate an
 * answer that is posted to the server. The question must be handed in through setQuestionVO;
 * getData fills the header from it, and submint checks login, ban status and answer length before
 * URL_ADD_SOLUTION_Controller sends the answer. The controller reports back through showUI. An
 * AddSolutionResult shows any points toast, then either opens RewardActivity under request code 5
 * or finishes the activity at once with RESULT_OK. When RewardActivity returns RESULT_OK,
 * onActivityResult also finishes the activity with RESULT_OK.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.question.AddSolutionParam;
import com.ixrofen.base.vo.question.AddSolutionResult;
import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_ADD_SOLUTION_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilVoice;
import com.ixrofen.client.view.NoPasteEditText;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.client.view.ToastCenter;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 回答问题
 * 
 */
public class AnswerQuestionFragment extends AiFabaseFragment {
	
	/** 提问者头像 **/
	@ViewInject(R.id.question_headimage)
	private RoundedCornerImageView headImage;
	@ViewInject(R.id.question_content)
	private TextView content;
	@ViewInject(R.id.question_nickname)
	private TextView name;
	@ViewInject(R.id.question_time)
	private TextView time;
	/** 问题对象 **/
	private QuestionVO questionVO;
	/** 图片加载器 **/
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.answer_content_edit)
	private NoPasteEditText contentEditText;
	/**
	 * Built on the first valid submit and reused for later ones; it returns the server result to
	 * showUI.
	 */
	private URL_ADD_SOLUTION_Controller controller;
	private ToastCenter toastCenter;
	@ViewInject(R.id.ll_voice_to_word)
	private LinearLayout ll_voice_to_word;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_consultationlawyerinfo_layout, container, false);
		// Injection must run before tingXie below, because it fills ll_voice_to_word and
		// contentEditText, which stay null until then.
		ViewUtils.inject( AnswerQuestionFragment.this, fragmentView);
		shouldClear = false;
		// 语音转文字功能
		UtilVoice.getInstance().tingXie(ll_voice_to_word, contentEditText, mContext);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	 
	/** 读取数据 **/
	public void getData(){
		// The loader is taken from the application and fetched only once per fragment.
		if(bitmapUtils == null ){
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}
		// With no question set, the header views keep whatever the layout gives them.
		if (questionVO != null) {
			// 显示头像
			bitmapUtils.display(headImage, questionVO.getAvatar());
			content.setText(questionVO.getContent());
			name.setText(questionVO.getNickname());
			time.setText(questionVO.getCreate_time());
		}
		super.getData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseResult> void showUI(T result) {
		// The class name is compared exactly, so only an AddSolutionResult itself, not a subclass,
		// takes this branch; any other non-null result with non-empty status text is shown as a
		// toast.
		if(result != null && AddSolutionResult.class.getName().equals(result.getClass().getName())){
			// Only an accepted answer clears the answer box; a rejected one stays to be sent again.
			contentEditText.setText(null);
			AddSolutionResult result2= (AddSolutionResult) result;
			showJiFen(result2);
			// A non-null reward opens the reward screen; 5 is the request code that
			// onActivityResult checks for.
			if (result2.getReward() != null) {
				//提交成功，进入奖励界面
				Intent intent = new Intent(getActivity(), RewardActivity.class);
				intent.putExtra("reWardVO", result2.getReward());
				startActivityForResult(intent,5);
			}else{
				getActivity().setResult(Activity.RESULT_OK, new Intent());
				getActivity().finish();
			}
		}else if(result != null && !StrUtil.isEmpty(result.getStatusCodeInfo())){
			showToast(result.getStatusCodeInfo());
		}
		super.showUI(result);
	}
	/***
	 * 显示积分奖励提示
	 */
	private void showJiFen(AddSolutionResult result) {
		// The toast appears only when both the text and the amount are non-empty; it is created
		// once with duration 0 and reused for later results.
		if (!StrUtil.isEmpty(result.getReward_content())
				&& !StrUtil.isEmpty(result.getReward_num())) {
			if (toastCenter == null) {
				toastCenter = new ToastCenter(mContext);
				toastCenter.setDuration(0);
			}
			toastCenter.setDesc(result.getReward_content());
			toastCenter.setIntegral(result.getReward_num());
			toastCenter.show();
		}
	}
	@OnClick({ R.id.btn_send_answer })
	private void submint(View v) {
		// Without stored user info the user is sent to RegisterActivity instead of submitting.
		if(StaticConstant.getUserInfoResult() !=null){
			// Ban status 2 blocks the answer and shows the ban notice instead.
			if(StaticConstant.getUserInfoResult().getUserInfo().getBan_status() == 2){
				showBanDialog();
				return ;
			}
			if (questionVO == null) {
				showToast("无效信息");
				return;
			}
			// Length is checked after trimming, so "  short  " becomes 5 characters and is
			// rejected by the 10-character minimum below.
			String content = contentEditText.getText().toString().trim();
			if (StrUtil.isEmpty(content)) {
				showToast("请输入您的答复!");
				return;
			}
			if (content.length() < 10) {
				showToast("详细、契合的解决方案更容易获得【送心意】，请详细输入您的方案");
				return;
			}
			if (controller == null){
				controller = new URL_ADD_SOLUTION_Controller(this);}
			AddSolutionParam param = new AddSolutionParam();
			param.setContent(content);
			param.setQuestion_id(questionVO.getQuestion_id());
			controller.addSulution(param);
		}else{
			toOtherActivity(RegisterActivity.class, null);
		}
	}
	/**
	 * 禁言提示
	 */
	private void showBanDialog() {
		// The ban text comes from the app settings, passed through ToDBC; without settings a fixed
		// toast is shown. Every dialog button handler is empty, so the dialog only informs.
		if (StaticConstant.appSetResult != null) {
			final MyDialog dialog = new MyDialog(mContext) {

				@Override
				public void ensureOnclick() {
				}

				@Override
				public void initData(TextView textView1, TextView textView2,
						TextView textView3, TextView textView4) {
					textView1.setText(StrUtil.ToDBC(StaticConstant.appSetResult.getBan_remind()));
					textView2.setText("确定");

				}

				@Override
				public void cancleOnclick() {
				}

				@Override
				public void middleOnclick() {

				}
			};
			dialog.showDialog(false, 1);
		}else{
			showToast("您暂时被禁言");
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK under request code 5 closes this screen; any other result leaves the
		// answer screen open.
		if (requestCode == 5 && resultCode == getActivity().RESULT_OK) {
			getActivity().setResult(getActivity().RESULT_OK, new Intent());
			getActivity().finish();
		}
	}
	public QuestionVO getQuestionVO() {
		return questionVO;
	}

	/**
	 * Must be called before getData and before submitting, or the header stays empty and submint
	 * shows "无效信息".
	 */
	public void setQuestionVO(QuestionVO questionVO) {
		this.questionVO = questionVO;
	}
	
}
