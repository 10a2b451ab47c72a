/*
 * Drives a "mine" page that shows the signed-in user's avatar, name, balances, partner badge,
 * lawyer verification state and unread counters, and links to many other screens. onCreate
 * registers a MessageReceiver for the "home.update.message" broadcast, and onDestroy unregisters
 * it. onCreateView inflates and injects the layout once, then returns the cached view on later
 * calls, and initView shows or hides sections from the app settings held in StaticConstant.
 * onResume re-reads the user info from StaticConstant each time the page resumes, so the header
 * follows logins and logouts. Most @OnClick handlers, which xUtils binds during injection, send
 * users without loaded user info to RegisterActivity.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.push.MessageReceiver;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.CircleImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MainMineFragment extends AiFabaseFragment {
	/**
	 * 头像
	 */
	@ViewInject(R.id.main_minefragment_useriamge)
	private CircleImageView userImage;
	
	/**
	 * 认证律师显示的 icon 
	 */
	@ViewInject(R.id.icon_ddrenzheng)
	private TextView icon_ddrenzheng;


	/**
	 * 律师等级
	 */
	@ViewInject(R.id.iv_level)
	private ImageView iv_level;

	/**
	 *时间
	 */
	@ViewInject(R.id.main_minefragment_username_age)
	private TextView userAge;

	/**
	 * 用户名
	 */
	@ViewInject(R.id.main_minefragment_username)
	private TextView userName;


	/**
	 * 律所字段
	 */
	@ViewInject(R.id.main_minefragment_userroom_lable)
	private TextView userRoom;
	/**
	 * 提示完善信息
	 */
	@ViewInject(R.id.pot_info)
	private TextView pot_info;

	/**
	 * 显示律师的状态
	 */
	@ViewInject(R.id.lawyer_state)
	private TextView lawyer_state;
	// 我的悬赏标签
	@ViewInject(R.id.main_minefragment_layoutbutton_bidslable)
	private TextView bidsLable;

	// 我的咨询标签
	@ViewInject(R.id.main_minefragment_layoutbutton_consultlable)
	private TextView consultLable;

	// 我的悬赏图标
	@ViewInject(R.id.main_minefragment_layoutbutton_bidsiamge)
	private ImageView bidsImage;

	// 我的咨询图标
	@ViewInject(R.id.main_minefragment_layoutbutton_consultiamge)
	private ImageView consultImage;

	/**
	 * 意见反馈
	 */
	@ViewInject(R.id.main_minefragment_layoutbutton_opinion)
	private LinearLayout opinionLayout;
	
	/**
	 * Shown only when the app settings' referrer switch equals 1; initView sets this.
	 */
	@ViewInject(R.id.action_initve)
	private LinearLayout action_initve;

	@ViewInject(R.id.my_collect_pot)
	private TextView my_collect_pot;

	/**
	 * 我的评价
	 */
	@ViewInject(R.id.my_evaluate_pot)
	private TextView my_evaluate_pot;
	/**
	 * 我的关注
	 */
	@ViewInject(R.id.my_heart_pot)
	private TextView my_heart_pot;
	/**
	 * 圈子
	 */
	@ViewInject(R.id.my_lawyer_circle)
	private LinearLayout my_lawyer_circle;
	/**
	 * 圈子
	 */
	@ViewInject(R.id.my_lawyer_circle_collect)
	private LinearLayout my_lawyer_circle_collect;
	/**
	 * 圈子 线
	 */
	@ViewInject(R.id.line_lawyer_circle)
	private View line_lawyer_circle;

	@ViewInject(R.id.my_lawyer_circle_pot)
	private TextView my_lawyer_circle_pot;
	
	/**
	 * 我的律助
	 */
	@ViewInject(R.id.my_lawyerhelp_pot)
	private TextView my_lawyerhelp_pot;

	/**
	 * 账号余额
	 */
	@ViewInject(R.id.price_balance)
	private TextView price_balance;

	/**
	 * 账号奖励
	 */
	@ViewInject(R.id.price_reward)
	private TextView price_reward;

	/**
	 * 获取用户图片
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * 关于
	 */
	@ViewInject(R.id.main_minefragment_layoutbutton_about)
	private LinearLayout aboutLayout;

	/**
	 * 问题FAQ
	 */
	@ViewInject(R.id.main_minefragment_layoutbutton_question)
	private LinearLayout questionLayout;
	/**
	 * 设置
	 */
	@ViewInject(R.id.main_minefragment_layoutbutton_setting)
	private LinearLayout settingLayout;
	/**
	 * info
	 */
	@ViewInject(R.id.main_minefragment_layoutbutton_info)
	private RelativeLayout infoLayout;

	/**
	 * 合伙人标识
	 */
	@ViewInject(R.id.partner_type)
	private TextView partner_type;

	/**
	 * Set in onResume from StaticConstant's user info; lawyerState reads it, so it must be
	 * assigned before that call.
	 */
	private UserVO userVO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receiver gets this fragment and is registered here rather than in onCreateView, so
		// it stays registered across view teardown and re-creation until onDestroy.
		super.onCreate(savedInstanceState);
		// 初始化消息
		messageReceiver = new MessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("home.update.message");
		getActivity().registerReceiver(this.messageReceiver, intentFilter);
	}

	/**
	 * 消息接收者
	 */
	private MessageReceiver messageReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in fragmentView, so inflation, injection and initView run
		// only once per fragment instance even when the view is requested again.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(
					R.layout.aifa_main_minefragment_layout, container, false);
			// view绑定
			ViewUtils.inject(this, fragmentView);
			// The shared BitmapUtils from the application is stored here; onResume uses it to load
			// the avatar.
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
			initView();
		}
		// A cached view may still be attached to its previous container, and a view with a parent
		// cannot be added again, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	private void initView() {
		// Tapping the state text opens UserInfoActivity when user info is loaded, and
		// RegisterActivity otherwise.
		lawyer_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(StaticConstant.getUserInfoResult()!= null&& StaticConstant.getUserInfoResult().getUserInfo()!= null){
					toOtherActivity(UserInfoActivity.class, null);
				}else{
					toOtherActivity(RegisterActivity.class, null);
				}
			}
		});
		// 初始化是否显示他邀请有礼
		if (StaticConstant.appSetResult != null) {
			// Referrer switch 1 shows the invite entry; any other value hides it.
			if (StaticConstant.appSetResult.getReferrer_switch() == 1) {
				action_initve.setVisibility(View.VISIBLE);
			} else {
				action_initve.setVisibility(View.GONE);
			}
			
			// Lawyer dynamic switch 2 hides the circle entry, its collection entry and the divider
			// line; every other value shows all three.
			if (StaticConstant.appSetResult.getLawyer_dynamic_switch() == 2) {
				// 隐藏律师圈及收藏
				my_lawyer_circle.setVisibility(View.GONE);
				my_lawyer_circle_collect.setVisibility(View.GONE);
				line_lawyer_circle.setVisibility(View.GONE);
			} else {
				// 显示律师圈及收藏
				my_lawyer_circle.setVisibility(View.VISIBLE);
				my_lawyer_circle_collect.setVisibility(View.VISIBLE);
				line_lawyer_circle.setVisibility(View.VISIBLE);
			}
			
		} else {
			// With no settings loaded, the code only requests them. initView runs once, so these
			// sections keep whatever visibility the layout gave them until the view is inflated
			// again.
			StaticConstant.getInstance().getAppSet();
		}
		

	}

	@Override
	public void onResume() {
		// With no user info result, every header field is reset to a placeholder, so a logout
		// shows up the next time the page resumes.
		if (StaticConstant.getUserInfoResult() == null) {
			userName.setText("注册/登录");
			icon_ddrenzheng.setVisibility(View.INVISIBLE);
			userAge.setVisibility(View.INVISIBLE);
			iv_level.setVisibility(View.INVISIBLE);
			userRoom.setText("律所：");
			userImage.setImageResource(R.drawable.aifa_edit_icon_head);
			price_balance.setText("— —");
			price_reward.setText("— —");
			partner_type.setVisibility(View.INVISIBLE);
			lawyer_state.setVisibility(View.GONE);
			pot_info.setVisibility(View.GONE);
		} else {
			// A result without a UserInfo object skips the header entirely and only hides
			// lawyer_state (see the else branch below).
			if(StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null){
				
				// Unread badges are refreshed only for a loaded user; the not-logged-in branch
				// leaves them as they were.
				updateMessagePoint();
					userVO = StaticConstant.getUserInfoResult().getUserInfo();
					// Called after userVO is assigned, because lawyerState reads the field.
					lawyerState();
					// Balance and reward are formatted with 2 passed as the precision argument;
					// without a user both show the dash placeholder instead.
					price_balance.setText(TextViewUtil.formatDouble2Str(
							userVO.getAibi(), 2));
					price_reward.setText(TextViewUtil.formatDouble2Str(
							userVO.getReward_account(), 2));
					// is_partner 1 shows the badge. partner_type 1 selects the gold partner text,
					// and any other type selects the plain partner text.
					if (userVO.getIs_partner() == 1) {
						partner_type.setVisibility(View.VISIBLE);
						if (userVO.getPartner_type() == 1) {
							partner_type.setText("金牌事业合伙人");
						} else {
							partner_type.setText("事业合伙人");
						}
					} else {
						partner_type.setVisibility(View.INVISIBLE);
					}
					// 初始化数据
					// 设置头像
					bitmapUtils.display(userImage, StaticConstant
							.getUserInfoResult().getUserInfo().getAvatar());

						// 判断用户是否是律师,只有是律师才显示年限
						if (userVO.getUser_type() == 2) {
							// Only user_type 2 rewrites the name, age, firm and level. For other
							// types those views keep what an earlier pass or the layout left, so
							// after a logout reset the name can still read the register/login
							// text.
							userName.setText(userVO.getReal_name() + "律师");
							userAge.setVisibility(View.VISIBLE);
							((AiFaBaseActivity) getActivity()).getTitleBar()
									.getRightText().setText("提现");
							((AiFaBaseActivity) getActivity()).getTitleBar()
									.getRightText().setVisibility(View.INVISIBLE);
							((AiFaBaseActivity) getActivity()).getTitleBar()
									.getRightText()
									.setOnClickListener(new View.OnClickListener() {

										// The right title-bar text is set and then hidden, so this
										// listener, which only shows a toast, fires only if
										// something else makes the text visible. The casts require
										// the host activity to be an AiFaBaseActivity.
										@Override
										public void onClick(View arg0) {
											showToast("提现");
										}
									});
							String practice_date_str = userVO
									.getPractice_date_str();
							// The practice years get the "年" suffix, so "5" becomes "5年"; Java
							// string concatenation turns a null value into the text "null".
							userAge.setText(practice_date_str + "年");
							// 设置律所
							userRoom.setText("律所：" + userVO.getOrganization());
							userRoom.setVisibility(View.VISIBLE);
							iv_level.setVisibility(View.VISIBLE);
							// The level drawable is looked up by name, so level 3 becomes
							// "dengji_3". A zero id counts as no match and leaves the previous
							// level image in place.
							String drawImage = "dengji_" + userVO.getLevel();
							int imageId = AppUtil.getDrawableID(mContext,
									drawImage);
							if (imageId != 0)
								iv_level.setImageResource(imageId);
						}

					}else {
						lawyer_state.setVisibility(View.GONE);
					}
			
		}
		super.onResume();
	}
		
	/**
	 * Sets the verification row and the completion dot from userVO. lawyer_type 2 shows the
	 * verified icon. Otherwise a non-empty fail_reason takes priority, then the first of nine
	 * empty profile fields gives the "complete your info" text. With all nine filled, the "under
	 * review" text is shown. The speciality list is only checked for null, so an empty list
	 * passes.
	 */
	private void lawyerState() {
		if (userVO.getLawyer_type() == 2) {
			// 显示认证图标
			icon_ddrenzheng.setVisibility(View.VISIBLE);
			lawyer_state.setVisibility(View.GONE);
		} else {
			icon_ddrenzheng.setVisibility(View.INVISIBLE);
			lawyer_state.setVisibility(View.VISIBLE);
			// 判断失败原因
			if (!StrUtil.isEmpty(userVO.getFail_reason())) {
				lawyer_state.setText(userVO.getFail_reason());
			} else {
				// 判断是否完善资料
				
				if(StrUtil.isEmpty(userVO.getAvatar())){
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(StrUtil.isEmpty(userVO.getReal_name())){
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(StrUtil.isEmpty(userVO.getSex())){
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(StrUtil.isEmpty(userVO.getProvince())){
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(userVO.getSpecialityList() == null) {
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(StrUtil.isEmpty(userVO.getOrganization())) {
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(StrUtil.isEmpty(userVO.getCertificate_no())){
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(StrUtil.isEmpty(userVO.getCertificate_img())) {
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else if(StrUtil.isEmpty(userVO.getInspect_img())){
					lawyer_state.setText("完善资料（请完善您的个人信息）");
				}else{
				lawyer_state.setText("正在审核（您的资料我们正在加紧审核，请耐心等待）");
				}
			}
		}

		// 判断是否完善资料
		if (StrUtil.isEmpty(userVO.getAvatar()))
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getReal_name()))
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getSex()))
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getProvince()))
			pot_info.setVisibility(View.VISIBLE);
		else if (userVO.getSpecialityList() == null)
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getOrganization()))
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getCertificate_no()))
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getCertificate_img()))
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getInspect_img()))
			pot_info.setVisibility(View.VISIBLE);
		else if (StrUtil.isEmpty(userVO.getId_card_no()))
			pot_info.setVisibility(View.VISIBLE);
		else {
			// The dot checks the same nine fields plus id_card_no. A profile with all nine filled
			// but no ID card number shows "under review" in lawyer_state while pot_info stays
			// visible.
			pot_info.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onDestroyView() {
		// Only delegates; fragmentView is kept, so the next onCreateView reuses it and initView
		// does not run again.
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate. It calls getActivity(), so it relies on the
		// fragment still being attached at this point.
		getActivity().unregisterReceiver(messageReceiver);
		super.onDestroy();
	}
	
	// 我的圈子 
	@OnClick(R.id.my_lawyer_circle)
	private void my_lawyer_circle(View view) {
		// After the isLoging check, user info is read straight from StaticConstant. The bundle
		// opens the person home page for the current user, with isSelf set to true.
		if(isLoging()){
			UserVO userInfo = StaticConstant
			.getUserInfoResult().getUserInfo();
			Bundle arg = new Bundle();
			arg.putString("lawyerName", userInfo.getReal_name());
			arg.putInt("lawyerID",
					userInfo.getUser_id());
			arg.putBoolean("isSelf", true);
			toOtherActivity(
					PersonHomePageActivity.class, arg);
		}
	}
	
	// 我的圈子 收藏
		@OnClick(R.id.my_lawyer_circle_collect)
		private void my_lawyer_circle_collect(View view) {
			// The collection screen takes no arguments; the login check is the only gate.
			if(isLoging()){
				toOtherActivity(
						LawyerCircleCollectActivity.class, null);
			}
		}
	/**
	 * 转向信息完善界面
	 * 
	 * @param view
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_info)
	private void toUserInfoScreen(View view) {
		// Same routing as tapping lawyer_state: the info editor for a loaded user, registration
		// otherwise.
		if (StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			toOtherActivity(UserInfoActivity.class, null);
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}

	/**
	 * 转向悬赏
	 * 
	 * @param view
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_biads)
	private void toBidsScreen(View view) {
		
		// Without user info, the user is sent to registration. A lawyer whose profile fails
		// StaticConstant.hasEmptyInfoForLawyer gets the completion dialog and goes no further;
		// otherwise the own home page opens with the user id. The local userVO hides the field of
		// the same name.
		if(StaticConstant.getUserInfoResult()==null || StaticConstant.getUserInfoResult().getUserInfo() == null){
			toOtherActivity(RegisterActivity.class,null);
		}else{
			UserVO userVO = StaticConstant.getUserInfoResult().getUserInfo();
			if(StaticConstant.hasEmptyInfoForLawyer(userVO)){
				
				showDialog(getActivity());
				return;
			}else{
				
				Bundle arg = new Bundle();
				arg.putInt("lawyerID", StaticConstant.getUserInfoResult()
						.getUserInfo().getUser_id());
				toOtherActivity(MyHomePageActivity.class, arg);
				
			}
		}
	}

	// 我的律助
	@OnClick(R.id.my_lawyerhelp)
	private void my_lawyerhelp(View view) {
		
		// Only the result object is null-checked here, not getUserInfo(), so a result without user
		// info still opens the help-bid screen.
		if(StaticConstant.getUserInfoResult()==null){
			toOtherActivity(RegisterActivity.class, null);			
		}else{
				toOtherActivity(MyPushLawyerHelpBidActivity.class, null);
		}
	}
	
	/**
	 * 我的等级
	 */
	@OnClick(R.id.my_level)
	private void my_level(View view) {
		// Like my_lawyerhelp, this checks only the result object before opening the level screen.
		if(StaticConstant.getUserInfoResult()== null){
			toOtherActivity(RegisterActivity.class, null);
		}else{
			toOtherActivity(LawyerLevelActivity.class, null);
		}
	}
	
	/**
	 * 我的订单（仅律师）
	 */
	@OnClick(R.id.myOrder)
	private void myOrder(View view) {
		// Users that are not type 2 get no response at all. For lawyers the bundle always carries
		// userType 2.
		if(StaticConstant.getUserInfoResult()== null || StaticConstant.getUserInfoResult().getUserInfo() == null){
			showToast("请您先登录！");
			toOtherActivity(RegisterActivity.class, null);
		}else{
			if(StaticConstant.getUserInfoResult().getUserInfo().getUser_type() ==2){
				Bundle bundle = new Bundle();
				bundle.putInt("userType", StaticConstant.getUserInfoResult().getUserInfo().getUser_type());
				toOtherActivity(OrderActivity.class, bundle);
			}
		}
	}
	
	// 我的评价
	@OnClick(R.id.evaluate)
	private void evaluation(View view) {
		if(StaticConstant.getUserInfoResult()==null || StaticConstant.getUserInfoResult().getUserInfo() == null){
			toOtherActivity(RegisterActivity.class, null);
		}else{
			Bundle bundle = new Bundle();
			bundle.putInt("lawyerID", StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
			toOtherActivity(LawyerEvaluateListActivity.class, bundle);
		}
	}

	/**
	 * 文书下载
	 * 
	 * @param view
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_wenshu)
	private void wenshuLoad(View view) {
		// The "isMyWrit" flag with value "my_writ" is what this screen passes to LawWritActivity.
		if (StaticConstant.getUserInfoResult() == null) {
			showToast("请您先登录！");
			toOtherActivity(RegisterActivity.class, null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("isMyWrit", "my_writ");
			toOtherActivity(LawWritActivity.class, bundle);
		}
	}

	/**
	 * 关于
	 * 
	 * @param view
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_about)
	private void toAboutScreen(View view) {
		// About, settings, feedback, FAQ and follows open without any login check.
		toOtherActivity(AboutAiFaActivity.class, null);
	}

	// 设置
	@OnClick(R.id.main_minefragment_layoutbutton_setting)
	private void toSettingScreen(View view) {
		toOtherActivity(SettinActivity.class, null);
	}

	// 意见反馈
	@OnClick(R.id.main_minefragment_layoutbutton_opinion)
	private void toFeedbackScreen(View view) {
		toOtherActivity(FeedbackActivity.class, null);
	}

	/**
	 * 问题
	 * 
	 * @param view
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_question)
	private void toQuestionScreen(View view) {
		toOtherActivity(QuestionActivity.class, null);
	}

	// 我的关注
	@OnClick(R.id.heart)
	private void toMyHeart(View view) {
		toOtherActivity(MyHeartActivity.class, null);
	}
	
	// 余额
	@OnClick(R.id.rela_yu_e)
	private void rela_yu_e(View view) {
		// Balance and reward open the same MyBalanceActivity; only the "type" string, 余额 or 奖励,
		// differs.
		if (StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			
			Bundle bundle = new Bundle();
			bundle.putString("type", "余额");
			toOtherActivity(MyBalanceActivity.class, bundle);
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}
	
	// 奖励
	@OnClick(R.id.rela_jiangli)
	private void rela_jiangli(View view) {
		if (StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			
			Bundle bundle = new Bundle();
			bundle.putString("type", "奖励");
			toOtherActivity(MyBalanceActivity.class, bundle);
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}
	// 充值
	@OnClick(R.id.main_minefragment_chongzhi)
	private void main_minefragment_chongzhi(View view) {
		if (StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			Bundle bundle = new Bundle();
			// The recharge screen receives order_info 5.
			bundle.putInt("order_info", 5);
			
			toOtherActivity(UserRechargeActivity.class, bundle);
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}
	@OnClick(R.id.main_minefragment_invite_friend)
	private void main_minefragment_invite_friend(View view) {
		if (StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			
			// Needs app settings loaded. If they are missing, this tap only requests them and
			// opens nothing, so the user must tap again once they arrive.
			if (StaticConstant.appSetResult != null) {
				
				toOtherActivity(InvitFriendActivity.class, null);
			} else {
				StaticConstant.getInstance().getAppSet();
			}
			
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
		
	}
	/**
	 * 成为合伙人
	 * @param view
	 */
	@OnClick(R.id.to_partner)
	private void to_partner(View view) {
		if (StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			
			// Same two-step behaviour as the invite entry: missing settings are requested and the
			// partner screen is not opened on this tap.
			if (StaticConstant.appSetResult != null) {
				toOtherActivity(ToPartnerActivity.class, null);
			} else {
				StaticConstant.getInstance().getAppSet();
			}
			
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}
	
	
	/**
	 * Opens the invite list for a loaded user, registration otherwise.
	 */
	@OnClick(R.id.main_minefragment_my_invite)
	private void main_minefragment_my_invite(View view) {
		if (StaticConstant.getUserInfoResult() != null&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
			toOtherActivity(MyInviteActivity.class, null);
		}else{
			toOtherActivity(RegisterActivity.class, null);
		}
		
	}

	/**
	 * Reads three unread counters from the UtilGlobalData singleton and shows each as a number
	 * badge. For example, 3 unread evaluations make my_evaluate_pot visible with the text "3",
	 * while zero or less hides it with INVISIBLE, which keeps its space. Each view is null-checked
	 * because this method is public and the fields stay null until onCreateView injects them,
	 * which happens after onCreate registers the receiver.
	 */
	public void updateMessagePoint() {
		UtilGlobalData instance = UtilGlobalData.getInstance();
		int unreadNewEvaluateNum = instance.getUnreadNewEvaluateNum();
		int unreadNewLoveNum = instance.getUnreadNewLoveNum();
		int unreadNewLawyerHelpBidNum = instance
				.getUnreadNewLawyerHelpBidNum();
		if (my_evaluate_pot != null) {
			if (unreadNewEvaluateNum > 0) {
				my_evaluate_pot.setVisibility(View.VISIBLE);
				my_evaluate_pot.setText(unreadNewEvaluateNum + "");
			} else {
				my_evaluate_pot.setVisibility(View.INVISIBLE);
			}
		}

		if (my_lawyerhelp_pot != null) {
			if (unreadNewLawyerHelpBidNum > 0) {
				my_lawyerhelp_pot.setVisibility(View.VISIBLE);
				my_lawyerhelp_pot.setText(unreadNewLawyerHelpBidNum + "");
			} else {
				my_lawyerhelp_pot.setVisibility(View.INVISIBLE);
			}
		}
		if (my_heart_pot != null) {
			if (unreadNewLoveNum > 0) {
				my_heart_pot.setVisibility(View.VISIBLE);
				my_heart_pot.setText(unreadNewLoveNum + "");
			} else {
				my_heart_pot.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Builds a centered, wrap-content dialog from its own layout. It cannot be closed by tapping
	 * outside, so one of its two buttons must dismiss it.
	 */
	private void showDialog(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// The window's content is replaced after show(), and the three views are looked up from
		// that content; the lookups depend on the layout's ids.
		window.setContentView(R.layout.show_dialog_wanshanziliao);
		TextView tv = (TextView) window.findViewById(R.id.show_text);
		Button btn = (Button) window.findViewById(R.id.cancle);
		Button ok = (Button) window.findViewById(R.id.ok);
		tv.setText("您的资料还未完善，先去完善吧");
		btn.setText("稍后完善");
		ok.setText("现在完善");
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons clear StaticConstant.startApp, so either choice marks the flag
				// false before the dialog closes.
				StaticConstant.startApp = false;
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StaticConstant.startApp = false;
				if (isLoging()) {
					Intent intent = new Intent(context, UserInfoActivity.class);
					// The intent is built from the passed context with FLAG_ACTIVITY_NEW_TASK and
					// started through the fragment; if isLoging fails, the dialog just closes.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});

	}
	
}
