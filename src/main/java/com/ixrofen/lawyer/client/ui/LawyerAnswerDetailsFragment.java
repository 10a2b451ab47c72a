/*
 * Shows one question's conversation for the lawyer, lets the lawyer send replies, and offers a
 * floating menu for requesting a paid order, buying a case clue or calling the asker. getData
 * sends a solution-list request; showUI turns the result into replyVOList and then calls
 * updateFloatViewState to pick the menu buttons. Sending a reply goes through requestData, and
 * onSuccess clears the input and reloads the list. setQuestionID, setIsInvalid and
 * setPartner_question_id are read in onCreateView and in the list request, so they take effect
 * only if set before those run. The paid-order request uses its own lazily built BaseDao, whose
 * listener reloads the list on success.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.question.AddSolutionReplyParam;
import com.ixrofen.base.vo.question.AddSolutionReplyResult;
import com.ixrofen.base.vo.question.QuestionPayApplyParam;
import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.base.vo.question.SolutionListParam;
import com.ixrofen.base.vo.question.SolutionListResult;
import com.ixrofen.base.vo.question.SolutionReplyVO;
import com.ixrofen.base.vo.question.SolutionVO;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_ADD_SOLUTION_REPLY_Controller;
import com.ixrofen.client.controller.URL_GET_SOLUTION_LIST_Controller;
import com.ixrofen.client.dao.BaseDao;
import com.ixrofen.client.dao.IResponseListener;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.QuestionDetailsAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 类作用描述 律师-接单-我的解答 我的问题详情
 * 
 */
public class LawyerAnswerDetailsFragment extends AiFabaseFragment implements OnClickListener
{

	/**
	 * The conversation list; slideview disables it while the floating menu slides.
	 */
	@ViewInject(R.id.base_listview)
	private BaseListView listView;

	private CaseTypeResult caseTypeResult;

	@ViewInject(R.id.reply_editext)
	private EditText replyEditext;
	@ViewInject(R.id.state_cancle)
	private TextView state_cancle;// 该问题已被取消

	@ViewInject(R.id.reply_lawyer_linearlayout)
	private LinearLayout reply_lawyer_linearlayout;// 回复view

	private QuestionDetailsAdapter adapter;
	/**
	 * Sent as question_id in every list request made by getQuestionDetails.
	 */
	private int questionID;

	/**
	 * Sent with each list request; for source-2 questions only the value 0 lets the apply-pay
	 * button appear.
	 */
	private  int partner_question_id;
	private  int partnerQuestionId;
	/**
	 * Set by setIsInvalid; only the value 1 shows the cancelled label, checked once in
	 * onCreateView. The menu logic reads questionVO's own is_invalid instead.
	 */
	private  int is_invalid;

	/**
	 * Null until the first list result; while null, updateFloatViewState does nothing. showUI
	 * replaces it from each result.
	 */
	private QuestionVO questionVO;// 问题
	/**
	 * Rebuilt on every result with the question first, then the solution, then its replies;
	 * isHasFullCommunication counts turns over it.
	 */
	private ArrayList<SolutionReplyVO> replyVOList;
	/**
	 * The first solution of the latest result; its apply-pay count decides the button colour and
	 * whether a request may be sent.
	 */
	private SolutionVO currentSolutionVO;

	private View float_view;// 悬浮框layout

	private ImageView imageViewFoldSwitch;
	private RelativeLayout foldSwitchLayout;

	private URL_GET_SOLUTION_LIST_Controller controller;// 获取答案详情
	private SolutionListResult listResult;
	/**
	 * Stays -1 until a result carries a solution list; sendButton refuses to send while it is not
	 * positive.
	 */
	private int solution_id = -1;
	private URL_ADD_SOLUTION_REPLY_Controller reply_Controller;
	/**
	 * 视为充分沟通所需的对话轮数
	 */
	private static final char VALUE_LIMIT_CHAT_TIMES = 3;
	
	/**
	 * The visible label of each item, not its position, decides its action in onMenuItemClick.
	 */
	private TextView textViewFlowMenuItem0;
	private TextView textViewFlowMenuItem1;
	private RelativeLayout float_view_layout;
	
	private BaseDao daoApplyPayOrder;
	
	/**
	 * True while the menu is expanded; each tap on the fold switch flips it.
	 */
	private boolean isShow = true;
	/**
	 * Once true it stays true, and isHasFullCommunication returns it without counting again.
	 */
	private boolean hasFullCommunication;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		shouldClear = false;
		fragmentView = inflater.inflate(R.layout.aifa_lawyer_replay_details_layout, container,
				false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageDelayed(6, updateTime);
		// The container must exist before updateFloatViewState runs; that call returns at once
		// unless questionVO and listResult already hold data.
		createFloatView();
		updateFloatViewState();
		if (this.is_invalid==1) {
			state_cancle.setVisibility(View.VISIBLE);
		}
		return fragmentView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child returning RESULT_OK reloads the list, e.g.
		// ToPayActivity started with request code 1.
		switch (resultCode) 
		{
			case Activity.RESULT_OK:
			{
				getQuestionDetails(true);
				break;
			}
		}
	}
	
	private void createFloatView()
	{
		float_view_layout = (RelativeLayout) fragmentView.findViewById(R.id.float_view_container);
		// Kept hidden until updateFloatViewState decides which buttons apply.
		float_view_layout.setVisibility(View.GONE);
		float_view = LayoutInflater.from(getActivity()).inflate(R.layout.view_float_lawyer_operate,
				null, false);
		foldSwitchLayout = (RelativeLayout) float_view.findViewById(R.id.fold_switch_layout);
		imageViewFoldSwitch = (ImageView) float_view.findViewById(R.id.img_fold_switch);
		// Collapsing slides the container 95dp to the right and turns the arrow 90 degrees;
		// expanding reverses both by the same amounts.
		foldSwitchLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(isShow)
				{
					slideview(0,UtilPixelTransfrom.dip2px(getActivity(), 95));
					imageViewFoldSwitch.clearAnimation();
					rotateView(0, 90, 0, UtilPixelTransfrom.dip2px(getActivity(), 95));
					isShow = false;
				}
				else
				{
					slideview(0,-UtilPixelTransfrom.dip2px(getActivity(), 95));
					foldSwitchLayout.clearAnimation();
					rotateView(0, -90, 0, -UtilPixelTransfrom.dip2px(getActivity(), 95));
					isShow = true;
				}
			}
		});
		textViewFlowMenuItem0 = (TextView) float_view.findViewById(R.id.tv_float_menu_item_index0);
		textViewFlowMenuItem0.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onMenuItemClick(textViewFlowMenuItem0);
			}
		});
		textViewFlowMenuItem1 = (TextView) float_view.findViewById(R.id.tv_float_menu_item_index1);
		textViewFlowMenuItem1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onMenuItemClick(textViewFlowMenuItem1);
			}
		});

		// A view can have only one parent, and addView throws if the child is still attached
		// elsewhere.
		if (float_view.getParent() != null)
		{
			((ViewGroup) float_view.getParent()).removeAllViews();
		}
		// Starts at 120x80dp; updateFloatViewState later sets the height to 45dp for one button or
		// 80dp for two.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UtilPixelTransfrom.dip2px(getActivity(), 120),
				UtilPixelTransfrom.dip2px(getActivity(), 80));
		float_view_layout.addView(float_view, params);
	}

	private void updateFloatViewState()
	{
		if(this.questionVO==null)
			return;
		if(this.listResult==null)
			return;
		// Source 2 questions show at most the single apply-pay button, and only when is_invalid is
		// 2 and partner_question_id is 0.
		if (this.questionVO.getQuestion_source() == 2)
		{
			if (this.questionVO.getIs_invalid() == 2)
			{
				if (this.partner_question_id == 0)
				{
					float_view_layout.setVisibility(View.VISIBLE);
					textViewFlowMenuItem1.setVisibility(View.GONE);
					textViewFlowMenuItem0.setText(R.string.title_apply_pay_order);
					if (isCanRequestPayOrder())
					{
						textViewFlowMenuItem0.setTextColor(Color.parseColor("#06b2c8"));
					}
					else
					{
						textViewFlowMenuItem0.setTextColor(Color.parseColor("#999999"));
					}
					// A single button needs only the 45dp height.
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) float_view_layout
							.getLayoutParams();
					layoutParams.height = UtilPixelTransfrom.dip2px(getActivity(), 45);
					float_view_layout.setLayoutParams(layoutParams);
				}
				else
				{
					float_view_layout.setVisibility(View.GONE);
				}
			}
			else
			{
				float_view_layout.setVisibility(View.GONE);
			}
		}
		else
		{
			// Other sources get up to two labels, each with a matching colour: apply-pay first
			// when allowed, then either contact-user or buy-clue. Example: can_pay_reply 1,
			// is_invalid 2 and is_get_clue 1 give two buttons at 80dp, with apply-pay in item 0
			// and contact-user in item 1.
			float_view_layout.setVisibility(View.VISIBLE);
			ArrayList<String> buttonList = new ArrayList<String>();
			ArrayList<String> colorStringList = new ArrayList<String>();
			if (this.questionVO.getCan_pay_reply() == 1 && this.questionVO.getIs_invalid() == 2)
			{
				buttonList.add(getString(R.string.title_apply_pay_order));
				// Grey only marks the button; a click still reaches requestApplyPayOrder, which
				// re-checks both conditions and shows a toast.
				if (this.currentSolutionVO.getApply_pay_count() == 0)
				{
					if (isHasFullCommunication())
					{
						colorStringList.add("#06b2c8");
					}
					else
					{
						colorStringList.add("#999999");
					}
				}
				else
				{
					colorStringList.add("#999999");
				}
			}
			// Contact-user appears once the clue is held; otherwise buying is offered only when
			// case_price is non-null and positive.
			if (this.questionVO.getIs_get_clue() == 1)
			{
				buttonList.add(getString(R.string.title_contact_user));
				colorStringList.add("#06b2c8");
			}
			else if (this.questionVO.getCase_price() != null && this.questionVO.getCase_price().intValue() > 0)
			{
				buttonList.add(getString(R.string.title_get_case_clue));
				colorStringList.add("#06b2c8");
			}
			if(buttonList.size()>0)
			{
				RelativeLayout.LayoutParams layoutParams = 
					(RelativeLayout.LayoutParams) float_view_layout.getLayoutParams();
				if(buttonList.size()==1)
				{
					textViewFlowMenuItem1.setVisibility(View.GONE);
					layoutParams.height = UtilPixelTransfrom.dip2px(getActivity(), 45);
				}
				else
				{
					textViewFlowMenuItem1.setVisibility(View.VISIBLE);
					layoutParams.height = UtilPixelTransfrom.dip2px(getActivity(), 80);
				}
				float_view_layout.setLayoutParams(layoutParams);
				// At most two labels are ever added, so only indexes 0 and 1 can occur.
				for (int i = 0; i < buttonList.size(); i++)
				{
					if (i == 0)
					{
						textViewFlowMenuItem0.setText(buttonList.get(0));
						textViewFlowMenuItem0.setTextColor(Color.parseColor(colorStringList.get(0)));
					}
					else if (i == 1)
					{
						textViewFlowMenuItem1.setText(buttonList.get(1));
						textViewFlowMenuItem1.setTextColor(Color.parseColor(colorStringList.get(1)));
					}
				}
			}
			else
			{
				float_view_layout.setVisibility(View.GONE);
			}
		}
	}
	
	private void onMenuItemClick(TextView textView)
	{
		String colorString = Integer.toHexString(textView.getCurrentTextColor());
		int height = textView.getHeight();
		Log.e("textView.textColor", colorString);
		// Labels are compared with the localized strings, so a label must match one of these three
		// strings to trigger anything.
		if (textView.getText().equals(getString(R.string.title_apply_pay_order)))
		{
			requestApplyPayOrder();
		}
		else if (textView.getText().equals(getString(R.string.title_get_case_clue)))
		{
			payCaseClue();
		}
		else if (textView.getText().equals(getString(R.string.title_contact_user)))
		{
			// Builds a tel: URI from the asker's phone and hands it to AppUtil.startCall.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ this.questionVO.getPhone()));
			AppUtil.startCall(getActivity(), intent);
		}
	}
	
	private void requestApplyPayOrder()
	{
		// Checked in order: enough conversation first, then whether an application is still
		// allowed; each failure shows its own toast and stops.
		if(!isHasFullCommunication())
		{
			showToast("与客户充分沟通后，付费概率会更高哦！");
			return;
		}
		if (!isHasApplyPayOrderTimes())
		{
			showToast("您已申请付费订单，请等待客户响应");
			return;
		}
		UserVO zxUser = null;
		if (StaticConstant.getUserInfoResult() != null)
		{
			zxUser = StaticConstant.getUserInfoResult().getUserInfo();
		}
		// A value of -2 for both the text and the phone consultation fee sends the lawyer to the
		// fee settings dialog instead of making the request.
		if (StaticConstant.getUserInfoResult() != null && (zxUser.getNote_fee() == -2 && zxUser.getVoice_fee() == -2))
		{
			MyDialog dialog = new MyDialog(mContext)
			{
				@Override
				public void initData(TextView popText, TextView btnLeft, TextView btnMiddle,
						TextView btnRight)
				{
					popText.setText("您还未开启【图文咨询】、【电话咨询】收费设置，请先开启付费咨询吧！");
					btnLeft.setText("取消");
					btnRight.setText("去开启");
				}

				@Override
				public void ensureOnclick()
				{
				}

				@Override
				public void middleOnclick()
				{

				}

				// This callback, not ensureOnclick, is the one that opens
				// LawyerServiceSwitchActivity.
				@Override
				public void cancleOnclick()
				{
					Intent intent = new Intent(getContext(), LawyerServiceSwitchActivity.class);
					LawyerAnswerDetailsFragment.this.startActivity(intent);
					LawyerAnswerDetailsFragment.this.getActivity().overridePendingTransition(R.anim.aifa_push_right_in,
							R.anim.aifa_push_no_anim);
				}
			};
			dialog.showDialog(false, 2);
		}
		else
		{
			QuestionPayApplyParam param = new QuestionPayApplyParam();
			param.setBaseInfo(StaticConstant.getBaseInfo(AiFaApplication.getInstance()
					.getApplicationContext()));
			param.setQuestion_id(this.questionVO.getQuestion_id());
			param.setSolution_id(this.currentSolutionVO.getSolution_id());
			String url="";
			// Source 1 uses the self-question URL key; every other source uses the general key.
			if (this.questionVO.getQuestion_source() == 1)
			{
				url = "URL_QUESTION_PAY_APPLY_SELF";
			}
			else
			{
				url = "URL_QUESTION_PAY_APPLY";
			}
			// The shared DAO is configured for each request; its result goes to the listener set
			// up in getDaoApplyPayOrder.
			getDaoApplyPayOrder().configRequestWithUrlKey(url, param, BaseResult.class);
			try
			{
				getDaoApplyPayOrder().request();
				// The dialog is shown only after request() returns; the listener removes it on
				// success or failure, and the catch removes it if request() throws.
				showProgressDialog(true);
			}
			catch (Exception e)
			{
				removeProgressDialog();
				Log.w("BaseDao", e.getMessage());
			}
		}
	}
	
	/**
	 * Opens ToPayActivity with the clue price and request code 1; onActivityResult reloads the
	 * question when payment returns RESULT_OK. It is only offered when case_price is positive, so
	 * the price is non-null here.
	 */
	private void payCaseClue()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putDouble("price", this.questionVO.getCase_price().doubleValue());
		bundle.putString("descript", "购买线索");
		bundle.putInt("order_info", 21);
		bundle.putInt("question_id", this.questionVO.getQuestion_id());
		Intent intent = new Intent(getActivity(), ToPayActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
	}
	
	/**
	 * Slides the container horizontally over 300 ms. A translate animation moves only the drawing,
	 * so on end the container is laid out again at its new left edge. Example: offset 95dp on a
	 * device where that is 285px moves left from 600 to 885.
	 */
	public void slideview(float start, float offset)
	{
		TranslateAnimation translate = new TranslateAnimation(start, offset, 0, 0);
		// 动画时间
		translate.setDuration(300);
		translate.setAnimationListener(new AnimationListener() 
		{
			public void onAnimationStart(Animation animation) 
			{
				// The arrow and the list stay disabled for the whole 300 ms slide.
				imageViewFoldSwitch.setEnabled(false);
				listView.setEnabled(false);
			}
			public void onAnimationRepeat(Animation animation) 
			{
			}
			public void onAnimationEnd(Animation animation) 
			{
				imageViewFoldSwitch.setEnabled(true);
				listView.setEnabled(true);
				int left = float_view_layout.getLeft() + (int) (offset - start);
				int top = float_view_layout.getTop();
				int width = float_view_layout.getWidth();
				int height = float_view_layout.getHeight();
				// The animation is cleared before the new layout so that the offset is not applied
				// twice.
				float_view_layout.clearAnimation();
				float_view_layout.layout(left, top, left + width, top + height);
			}
		});
		if (float_view_layout != null)
		{
			float_view_layout.startAnimation(translate);
		}
	}
	
	/**
	 * Turns the fold arrow around its own centre over 300 ms; fillAfter keeps the final angle, so
	 * the arrow stays turned while the menu is folded.
	 */
	public void rotateView(float fromDegrees, float toDegrees, float startOffset, float ToXDelta)
	{
        RotateAnimation animation =
            new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置动画的旋转中心
        //设置动画执行的时间
        animation.setDuration(300);
        //动画播放完后停止在动画的最后一帧 
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationListener() 
        {
			public void onAnimationStart(Animation animation) 
			{
			}
			public void onAnimationRepeat(Animation animation) 
			{
			}
			public void onAnimationEnd(Animation animation) 
			{
			}
		});
        imageViewFoldSwitch.setAnimation(animation);
}

	@Override
	public void onDestroyView()
	{
		// Dropping the adapter makes showUI build a new one for the next view.
		adapter = null;
		StaticConstant.getInstance().updateUserRemind();
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void getData()
	{
		// The reply controller must exist before the first list request so that replies can be
		// handled.
		reply_Controller = new URL_ADD_SOLUTION_REPLY_Controller(this);
		getQuestionDetails(true);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		super.getData();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/*
	 * 获取问题详情
	 */
	private void getQuestionDetails(boolean eligibility_Unlock)
	{
		if (controller == null)
		{
			controller = new URL_GET_SOLUTION_LIST_Controller(this);
		}
		SolutionListParam param = new SolutionListParam();
		param.setPage(1);
		param.setPage_size(20);
		param.setQuestion_id(this.questionID);
		param.setPartner_question_id(this.partner_question_id);
		param.setLawyer_self(1);
		controller.getList(param);
	}

	/**
	 * The list is rebuilt only for a non-null result; the base showUI is called either way.
	 */
	@Override
	public <T extends BaseResult> void showUI(T rev)
	{
		if (rev != null)
		{
			if (this.adapter == null)
			{
				this.adapter = new QuestionDetailsAdapter(this, this.mInflater);
			}
			this.listView.setAdapter(this.adapter);
			this.listResult = (SolutionListResult) rev;
			this.questionVO = listResult.getQuestion();
			replyVOList = new ArrayList<SolutionReplyVO>();
			QuestionVO quest=listResult.getQuestion();
			// The question becomes the first entry with user_type 1, so it counts as a client
			// message in turn counting.
			SolutionReplyVO questReply=new SolutionReplyVO();
			questReply.setCreate_time(quest.getCreate_time());
			questReply.setAvatar(quest.getAvatar());
			questReply.setNickname(quest.getNickname());
			questReply.setContent(quest.getContent());
			questReply.setUser_type(1);
			replyVOList.add(questReply);
			List<SolutionVO> list = listResult.getSolutionList();
			if (list != null)
			{
				// Only the first solution is shown; its replies follow it in server order.
				this.currentSolutionVO = list.get(0);
				this.solution_id = currentSolutionVO.getSolution_id();

				SolutionReplyVO vo = new SolutionReplyVO();
				vo.setCreate_time(currentSolutionVO.getCreate_time());
				vo.setAvatar(currentSolutionVO.getAvatar());
				vo.setReal_name(currentSolutionVO.getReal_name());
				vo.setContent(currentSolutionVO.getSolution_content());
				vo.setUser_type(2);
				replyVOList.add(vo);
				if (this.currentSolutionVO.getReplyList() != null)
				{
					for (SolutionReplyVO r : this.currentSolutionVO.getReplyList())
					{
						replyVOList.add(r);
					}
				}
			}
			this.adapter.setData(replyVOList);
			this.adapter.notifyDataSetChanged();
			// Selecting the position equal to the count scrolls the list to its newest entry.
			listView.setSelection(adapter.getCount());
			
			// Runs after replyVOList is rebuilt, because the colour choice reads it through
			// isHasFullCommunication.
			updateFloatViewState();
		}
		super.showUI(rev);
	}

	/*
	 * 发送回复
	 */
	@OnClick(R.id.reply_bt_send)
	private void sendButton(View button)
	{
		if(this.solution_id>0)
		{
			String reply_content = replyEditext.getText().toString().trim();
			// Text containing a phone number or a QQ/WeChat id is rejected before the empty check,
			// with a tip toast.
			if (StrUtil.containsTEL(reply_content) || StrUtil.containsQQ_WEIXIN(reply_content))
			{
				showToast(getResources().getString(R.string.toast_chat_tips));
				return;
			}
			// Empty or whitespace-only input is ignored without any message.
			if (!StrUtil.isEmpty(reply_content))
			{
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Activity.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				AddSolutionReplyParam param = new AddSolutionReplyParam();
				param.setContent(reply_content);
				param.setSolution_id(this.solution_id);
				// The response reaches onSuccess, which treats it as an AddSolutionReplyResult.
				this.requestData("URL_ADD_SOLUTION_REPLY", param,
						AddSolutionReplyResult.class, this, true, null);
			}
		}
		else
		{
			showToast("发送失败，请尝试返回上一级");
		}
	}

	/**
	 * Clears the input and reloads so the new reply shows up.
	 */
	public void succSend(BaseResult rev)
	{
		replyEditext.setText("");
		this.getQuestionDetails(true);
	}

	/**
	 * Both branches do the same work on the UI thread: show any remind text, clear the input, and
	 * reload. Without an activity the base class's runOnUiThread is used; otherwise the activity's
	 * is used.
	 */
	@Override
	public void onSuccess(final BaseResult resultData, String url)
	{
		super.onSuccess(resultData, url);
		if (getActivity() == null)
		{
			runOnUiThread(new ICallBack()
			{
				@Override
				public void run()
				{
					if (resultData != null)
					{
						AddSolutionReplyResult r = (AddSolutionReplyResult) resultData;
						if (!StrUtil.isEmpty(r.getRemind()))
						{
							showToast(r.getRemind());
						}
					}
					replyEditext.setText("");
					getQuestionDetails(true);
				}
			});

		}
		else
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (resultData != null)
					{
						AddSolutionReplyResult r = (AddSolutionReplyResult) resultData;
						if (!StrUtil.isEmpty(r.getRemind()))
						{
							showToast(r.getRemind());
						}
					}
					replyEditext.setText("");
					getQuestionDetails(true);
				}
			});

		}
	}

	@Override
	public void onFailure(BaseResult result, String url)
	{
		super.onFailure(result, url);
		// Shows the server's status text through the thread-aware toast.
		showToastInThread(result.getStatusCodeInfo());
	}

	@Override
	public void onClick(View v)
	{
	}

	public void setQuestionID(int questionID)
	{
		this.questionID = questionID;
	}

	public void setIsInvalid(int is_invalid)
	{
		this.is_invalid = is_invalid;
	}
	
	public void setPartner_question_id(int partner_question_id)
	{
		this.partner_question_id = partner_question_id;
	}
	
	public QuestionVO getQuestionVO()
	{
		return questionVO;
	}

	public void setQuestionVO(QuestionVO questionVO)
	{
		this.questionVO = questionVO;
	}
	
	/**
	 * Built on first use and reused. Success callbacks are posted to the main looper so that the
	 * reload and the toast run on the UI thread; a null result or a failure only removes the
	 * progress dialog.
	 */
	public BaseDao getDaoApplyPayOrder()
	{
		if (this.daoApplyPayOrder == null)
		{
			daoApplyPayOrder = new BaseDao();
			daoApplyPayOrder.onRequestResult(new IResponseListener()
			{
				@Override
				public void onSuccess(BaseResult object)
				{
					removeProgressDialog();
					if (object != null)
					{
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable()
						{
							public void run()
							{
								getQuestionDetails(true);
								showToast("已向客户申请付费订单");
							}
						});
					}
				}

				@Override
				public void onStart()
				{
				}

				@Override
				public void onFailure(Object o)
				{
					removeProgressDialog();
				}
			});
		}
		return daoApplyPayOrder;
	}
	
	/**
	 * Both must hold: enough conversation and no earlier application.
	 */
	private boolean isCanRequestPayOrder()
	{
		return isHasFullCommunication()&&isHasApplyPayOrderTimes();
	}
	
	/**
	 * One turn is a lawyer message (user_type 2) followed by any message of another type. Example:
	 * types 1,2,1,2,1,2,1 give turns after the third, fifth and seventh entries, so the count
	 * reaches 3 and the loop stops.
	 */
	private boolean isHasFullCommunication()
	{
		if(hasFullCommunication)
			return hasFullCommunication;
		if(this.replyVOList==null)
			return false;
		short solutionTurns = 0;
		boolean hasSolution = false;
		// 律师回复后用户再回复算一轮对话
		for (int i = 0; i < replyVOList.size(); i++)
		{
			int userType = replyVOList.get(i).getUser_type();
			if (userType == 2)
			{
				hasSolution = true;
			}
			else
			{
				if (hasSolution)
				{
					solutionTurns++;
					hasSolution = false;
				}
			}
			// The char constant compares as the integer 3.
			hasFullCommunication = solutionTurns >= VALUE_LIMIT_CHAT_TIMES? true : false;
			if (hasFullCommunication)
			{
				break;
			}
		}
		return hasFullCommunication;
	}
	
	/**
	 * Source-2 questions count applications on the question itself; every other source counts them
	 * on the current solution. A count below 1 allows a request.
	 */
	private boolean isHasApplyPayOrderTimes()
	{
		if (this.questionVO.getQuestion_source() == 2)
		{
			if (this.questionVO.getApply_pay_count() < 1)
			{
				return true;
			}
		}
		else
		{
			if (this.currentSolutionVO.getApply_pay_count() < 1)
			{
				return true;
			}
		}
		return false;
	}

}
