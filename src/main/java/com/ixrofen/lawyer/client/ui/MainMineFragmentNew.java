/*
 * Builds the lawyer client's "mine" tab. It inflates one cached layout, binds its views through
 * xUtils injection, and fills the profile header (balances, avatar, name, level and certification
 * badges) from the UserVO held in userVO. User data reaches updateUserInfo in three ways: a sticky
 * EventBus UserResult event, onSuccess of a user-info request, or the cached StaticConstant result
 * when onResume finds no network. The first time the view is built, a guide overlay is posted
 * through the handler. Many click handlers send a user with no stored result to RegisterActivity.
 * onCreate registers a broadcast receiver and an EventBus subscription, and onDestroy removes
 * both.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserInfoParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.push.MessageReceiver;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilNetStatus;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.utils.UtilSharedPreferences;
import com.ixrofen.client.view.CircleImageView;
import com.ixrofen.client.view.guideViewComponent.ViewComponent;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMineFragmentNew extends AiFabaseFragment{
	
	/**
	 * Highlighted by the first-run guide; tapping it opens UserInfoActivity when user info is
	 * stored, otherwise RegisterActivity.
	 */
	@ViewInject(R.id.tv_user_info)
	private TextView tv_user_info;
	
	/**
	 * Shown only when the app settings' referrer_switch equals 1; see initView.
	 */
	@ViewInject(R.id.action_initve)
	private LinearLayout action_initve;
	
	/**
	 * The three "pot" TextViews (heart, lawyer help, evaluate) show unread counts and are driven
	 * by updateMessagePoint.
	 */
	@ViewInject(R.id.my_heart_pot)
	private TextView my_heart_pot;
	@ViewInject(R.id.my_collect_pot)
	private TextView my_collect_pot;
	@ViewInject(R.id.icon1)
	private ImageView icon1;
	@ViewInject(R.id.icon2)
	private ImageView icon2;
	/**
	 * Assigned only in onCreateView, right after injection. updatePrice uses its null state to
	 * tell whether the views exist yet.
	 */
	private BitmapUtils bitmapUtils;
	
	@ViewInject(R.id.my_lawyerhelp_pot)
	private TextView my_lawyerhelp_pot;
	@ViewInject(R.id.my_evaluate_pot)
	private TextView my_evaluate_pot;
	/**
	 * Divider hidden and shown together with my_lawyer_circle_collect, based on
	 * lawyer_dynamic_switch.
	 */
	@ViewInject(R.id.line_lawyer_circle)
	private View line_lawyer_circle;
	
	@ViewInject(R.id.price_balance)
	private TextView price_balance;
	@ViewInject(R.id.iv_level)
	private ImageView iv_level;
	@ViewInject(R.id.price_reward)
	private TextView price_reward;
	@ViewInject(R.id.main_minefragment_username)
	private TextView userName;
	
	@ViewInject(R.id.my_lawyer_circle_collect)
	private LinearLayout my_lawyer_circle_collect;
	
	@ViewInject(R.id.main_minefragment_layoutbutton_opinion)
	private LinearLayout opinionLayout;
	@ViewInject(R.id.main_minefragment_layoutbutton_question)
	private LinearLayout questionLayout;
	@ViewInject(R.id.main_minefragment_layoutbutton_about)
	private LinearLayout aboutLayout;
	@ViewInject(R.id.main_minefragment_layoutbutton_info)
	private RelativeLayout infoLayout;
	@ViewInject(R.id.main_minefragment_layoutbutton_bidsiamge)
	private ImageView bidsImage;
	@ViewInject(R.id.main_minefragment_layoutbutton_bidslable)
	private TextView bidsLable;
	@ViewInject(R.id.main_minefragment_layoutbutton_consultiamge)
	private ImageView consultImage;
	@ViewInject(R.id.main_minefragment_layoutbutton_consultlable)
	private TextView consultLable;
	/**
	 * Shows the certification status or failure reason for users whose lawyer_type is not 2.
	 * Tapping it opens UserInfoActivity when isLoging passes.
	 */
	@ViewInject(R.id.lawyer_state)
	private TextView lawyer_state;
	@ViewInject(R.id.iv_youxuan)
    private ImageView iv_youxuan;

	
    
	@ViewInject(R.id.main_minefragment_useriamge)
	private CircleImageView userImage;
	/**
	 * Built with this fragment and registered in onCreate for the "home.update.message" action;
	 * onDestroy unregisters it.
	 */
	private MessageReceiver messageReceiver;
	
	/**
	 * Kept in a field so the confirm button built in getComponent2 can dismiss the overlay.
	 */
	private Guide guide;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the host activity, so the unregister in onDestroy must
		// stay paired with it or the activity keeps a leaked receiver.
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("home.update.message");
		getActivity().registerReceiver(messageReceiver, filter);
		// updatePrice is a sticky subscriber, so a UserResult posted earlier is delivered during
		// this register call, before onCreateView has run.
		EventBus.getDefault().register(this);
	}
	
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updatePrice(UserResult result) {
        // The user is stored even when no view exists yet. Drawing is skipped until bitmapUtils is
        // set, because updateUserInfo writes into injected views.
        userVO = result.getUserInfo();
        if (bitmapUtils != null) {
            updateUserInfo();
        }
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in fragmentView. Injection, initView and the guide message
        // therefore run only on the first onCreateView call, not when the fragment's view is
        // recreated.
        if(fragmentView==null){
            fragmentView = inflater.inflate(R.layout.aifa_main_minefragment_new_layout, container, false);
            ViewUtils.inject(this, fragmentView);
            bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
            initView();
            //引导显示
            handler.sendEmptyMessage(1);
        }
        // A cached view can still be attached to its previous container. Adding a view that
        // already has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if(parent!=null){
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }
	
	//判断是否第一次使用，显示引导
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 is the only message code sent here, posted once from onCreateView.
            if (msg.what == 1){
            	// A missing preference reads as true, so the guide appears on first use.
            	boolean isFirst = UtilSharedPreferences.getInstance(mContext).getBoolean("FUNCTION_GUIDE_MINE", true);
                if (isFirst) {
                    showGuideView();
                    // The flag is cleared as soon as the guide is shown, not when it is dismissed.
                    // Leaving the screen with the overlay still open still counts as having seen
                    // it.
                    UtilSharedPreferences.getInstance(mContext).setBoolean("FUNCTION_GUIDE_MINE", false);
                }
            }
        }
    };
    
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Auto-dismiss is off, so the overlay stays until the button added by getComponent2 calls
        // guide.dismiss.
        builder.setTargetView(tv_user_info)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setHighTargetGraphStyle(1)
                .setAutoDismiss(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });

        // Two components are added: the description layout placed relative to tv_user_info, then
        // the confirm button placed at fixed screen bounds.
        builder.addComponent(getComponent());
        builder.addComponent(getComponent2());
        // guide is assigned before show, so it is already set by the time the confirm button's
        // click listener can fire.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }
    

    
    /**
     * Inflated with a null root, so the layout_* attributes on the layout's root element are not
     * applied. Anchor and fit position are passed to ViewComponent unchanged.
     */
    public Component getComponent() {
        View view = mInflater.inflate(R.layout.guide_view_mine_layout,null);
        ViewComponent component = new ViewComponent(view,0,0);
        component.setAnchor(4);
        component.setFitPosition(48);
        return component;
    }

    
    
    /**
     * Lays out a 122sp-wide, 66sp-tall button, centred horizontally, with its bottom 70sp above
     * the display bottom.
     */
    public Component getComponent2() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.guide_ensure_layout,null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	guide.dismiss();
            }
        });
        ViewComponent component = new ViewComponent(view,0,0);
        component.setAnchor(6);
        // Example with display 1080×1920 and 1sp = 3px: 70sp = 210 and 66sp = 198, so top =
        // 1920−210−198 = 1512 and bottom = 1920−210 = 1710.
        component.setTop(diaplayHeight-UtilPixelTransfrom.sp2px(mContext,70)-UtilPixelTransfrom.sp2px(mContext,66));
        component.setBottom(diaplayHeight-UtilPixelTransfrom.sp2px(mContext,70));
        // Same example: 122sp = 366, so left = (1080−366)/2 = 357 and right = 357+366 = 723.
        component.setLeft((diaplayWidth-UtilPixelTransfrom.sp2px(mContext,122))/2);
        component.setRight((diaplayWidth-UtilPixelTransfrom.sp2px(mContext,122))/2+UtilPixelTransfrom.sp2px(mContext,122));
        return component;
    }


	
	/**
	 * Runs once per cached view. When no app settings are loaded yet, it only starts
	 * StaticConstant's fetch, and the switch-controlled views keep their layout-defined visibility
	 * here.
	 */
	private void initView() {
		lawyer_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isLoging()) {
					toOtherActivity(UserInfoActivity.class, null);
				}
			}
		});
		if (StaticConstant.appSetResult != null) {
            // Any referrer_switch other than 1 hides the invite entry.
            if (StaticConstant.appSetResult.getReferrer_switch() == 1) {
                action_initve.setVisibility(View.VISIBLE);
            } else {
                action_initve.setVisibility(View.GONE);
            }
            // A value of 2 hides the collect entry and its divider; any other value shows both.
            if (StaticConstant.appSetResult.getLawyer_dynamic_switch() == 2) {
                my_lawyer_circle_collect.setVisibility(View.GONE);
                line_lawyer_circle.setVisibility(View.GONE);
            } else {
                my_lawyer_circle_collect.setVisibility(View.VISIBLE);
                line_lawyer_circle.setVisibility(View.VISIBLE);
            }
		} else {
			StaticConstant.getInstance().getAppSet();
		}
	}

	

	@Override
	public void onResume() {
        // Three cases: no stored result (logged-out placeholders), a result with user info, or a
        // result without user info.
        if (StaticConstant.getUserInfoResult() == null) {
            // With no result, the header is reset to a sign-in prompt, dashes for both amounts,
            // and the default avatar; badges and the status label are hidden.
            userName.setText("注册/登录");
            icon1.setVisibility(View.GONE);
            iv_level.setVisibility(View.INVISIBLE);
            userImage.setImageResource(R.drawable.aifa_edit_icon_head);
            price_balance.setText("— —");
            price_reward.setText("— —");
            lawyer_state.setVisibility(View.GONE);
            iv_youxuan.setVisibility(View.INVISIBLE);
        } else if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
            // Unread dots are refreshed on every resume while user info is stored.
            updateMessagePoint();
            // When online, the refresh is handed to StaticConstant and nothing is drawn here. When
            // offline, the header is drawn from the cached result.
            if (UtilNetStatus.isHasConnection()) {
                StaticConstant.getInstance().updateUserInfo();
            } else {
				userVO = StaticConstant.getUserInfoResult().getUserInfo();
				updateUserInfo();
            }
        } else {
        	// Reached only when a result exists but holds no user info; just the status label is
        	// hidden.
        	lawyer_state.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	/**
	 * Requires userVO to be non-null and the views to be injected. Callers check bitmapUtils or
	 * run after onCreateView.
	 */
	private void updateUserInfo() {
		lawyerState();
		// Both account values go through Double.valueOf and are formatted with 2 passed as the
		// digits argument.
		price_balance.setText(TextViewUtil.formatDouble2Str(Double.valueOf(userVO.getAibi()), 2));
		price_reward.setText(TextViewUtil.formatDouble2Str(Double.valueOf(userVO.getReward_account()), 2));
		// The avatar URL is read from StaticConstant's stored result rather than userVO, so that
		// result must be non-null here.
		bitmapUtils.display(userImage, StaticConstant.getUserInfoResult().getUserInfo().getAvatar());
		// User type 2 marks a lawyer, per the comment in myOrder. For other types the name and
		// level views are left as they were.
		if (userVO.getUser_type()==2) {
            userName.setText(userVO.getReal_name() + "律师");
            iv_level.setVisibility(View.VISIBLE);
            // Example: level 3 gives the drawable name "dengji_3". A resource id of 0 is treated
            // as no match, and the previous level image stays.
            String resName = "dengji_" + userVO.getLevel();
            int resID = AppUtil.getDrawableID(mContext, resName);
            if (resID != 0) {
                iv_level.setImageResource(resID);
            }
        }
	}

	/**
	 * Builds a user-info request. Coordinates are sent only when both are non-zero, and the push
	 * token is always sent. The response comes back through onSuccess because this fragment is
	 * passed as the callback.
	 */
	private void getUserInfo() {
		UserInfoParam param = new UserInfoParam();
		if (AiFaApplication.getInstance().gdLatitude != 0 && AiFaApplication.getInstance().gdLongitude != 0) {
			param.setLatitude(AiFaApplication.getInstance().gdLatitude);
			param.setLongitude(AiFaApplication.getInstance().gdLongitude);
		}
		param.setPush_token(AppData.UMENG_TOKEN);
		requestData("URL_GET_USERINFO", param, UserResult.class, this, false, null);
	}
	/**
	 * The user last drawn. It is written by updatePrice, the offline path of onResume, and
	 * onSuccess.
	 */
	private UserVO userVO;
	/**
	 * Chooses the badges. Example: lawyer_type 2, cooperation_lawyer 1, is_partner 1, partner_type
	 * 1 shows iv_youxuan, the preferred-lawyer icon in icon1 and the gold partner icon in icon2.
	 * With cooperation_lawyer 0, is_partner 1 and partner_type 2, icon1 carries the plain partner
	 * icon and icon2 is hidden.
	 */
	private void lawyerState() {
		if (null != icon1) {
			icon1.setVisibility(View.VISIBLE);
		}
		// Lawyer type 2 hides the status label. Any other type shows it, together with the
		// uncertified icon.
		if (userVO.getLawyer_type()==2) {
			lawyer_state.setVisibility(View.GONE);
			if (userVO.getCooperation_lawyer()==1) {
				iv_youxuan.setVisibility(View.VISIBLE);
				icon1.setBackgroundResource(R.drawable.wode_icon_youxuanlvshi);
				if (userVO.getIs_partner() == 1) {
					icon2.setVisibility(View.VISIBLE);
					if (userVO.getPartner_type() == 1) {
						icon2.setBackgroundResource(R.drawable.wode_icon_jinpaiyirenzheng);
					} else {
						icon2.setBackgroundResource(R.drawable.wode_icon_yirenzheng);
					}
				} else {
					icon2.setVisibility(View.INVISIBLE);
				}
			}else {
				iv_youxuan.setVisibility(View.INVISIBLE);
				icon2.setVisibility(View.INVISIBLE);
				if (userVO.getIs_partner() == 1) {
					if (userVO.getPartner_type() == 1) {
						icon1.setBackgroundResource(R.drawable.wode_icon_jinpaiyirenzheng);
					} else {
						icon1.setBackgroundResource(R.drawable.wode_icon_yirenzheng);
					}
				} else {
					icon1.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			icon1.setImageResource(R.drawable.wode_icon_weirenzheng);
			icon2.setVisibility(View.INVISIBLE);
			iv_youxuan.setVisibility(View.INVISIBLE);
			lawyer_state.setVisibility(View.VISIBLE);
			// A failure reason takes precedence. Otherwise the profile fields are checked in this
			// order, and the first empty one switches the label to the complete-profile prompt; if
			// none is empty, the review-in-progress text is shown.
			if (!StrUtil.isEmpty(userVO.getFail_reason())) {
				lawyer_state.setText(userVO.getFail_reason());
			}else if (StrUtil.isEmpty(userVO.getAvatar())) {
                completeLawyerInfo();
            } else if (StrUtil.isEmpty(userVO.getReal_name())) {
                completeLawyerInfo();
            } else if (StrUtil.isEmpty(userVO.getSex())) {
                completeLawyerInfo();
            } else if (StrUtil.isEmpty(userVO.getProvince())) {
                completeLawyerInfo();
            } else if (userVO.getSpecialityList() == null) {
                completeLawyerInfo();
            } else if (StrUtil.isEmpty(userVO.getOrganization())) {
                completeLawyerInfo();
            } else if (StrUtil.isEmpty(userVO.getCertificate_no())) {
                completeLawyerInfo();
            } else if (StrUtil.isEmpty(userVO.getCertificate_img())) {
                completeLawyerInfo();
            } else if (StrUtil.isEmpty(userVO.getInspect_img())) {
                completeLawyerInfo();
            } else {
                lawyer_state.setText("认证资料审核中");
            }
		}
	}
	
	/**
	 * The prompt text comes from the complete_lawyer_info string resource.
	 */
	private void completeLawyerInfo() {
		lawyer_state.setText(getResources().getText(R.string.complete_lawyer_info));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Undoes both registrations made in onCreate, the receiver before super and EventBus after
		// it.
		getActivity().unregisterReceiver(messageReceiver);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@OnClick(R.id.my_lawyer_circle_collect)
	private void my_lawyer_circle_collect(View v) {
		if (isLoging()) {
			toOtherActivity(LawyerCircleCollectActivity.class, null);
		}
	}
	
	@OnClick(R.id.tv_user_info)
	private void toUserInfoScreen(View v){
		if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
			toOtherActivity(UserInfoActivity.class, null);
		} else {
			toOtherActivity(RegisterActivity.class, null);
		}
	}
	
	@OnClick(R.id.main_minefragment_useriamge)
	private void avatar(View v){
		if (isLoging()) {
			if (StaticConstant.hasEmptyInfoForLawyer(StaticConstant.getUserInfoResult().getUserInfo())) {
				showDialog(getActivity());
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("lawyerID", StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
				toOtherActivity(MyHomePageActivity.class, bundle);
			}
		}
	}
	
	@OnClick(R.id.main_minefragment_username)
	private void name(View v){
		// isLoging is called only for its side effect; its result is not used.
		isLoging();
	}
	
	@OnClick(R.id.my_lawyerhelp)
	private void my_lawyerhelp(View v){
		// Only the result itself is checked here, not its user info.
		if (StaticConstant.getUserInfoResult() == null) {
			toOtherActivity(RegisterActivity.class, null);
		} else {
			toOtherActivity(MyPushLawyerHelpBidActivity.class, null);
		}
	}
	
	@OnClick(R.id.my_order)
	private void myOrder(View v){
		// A logged-in user whose type is not 2 gets no response from this tap.
		if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
			showToast("请您先登录！");
			toOtherActivity(RegisterActivity.class, null);
		} else if (StaticConstant.getUserInfoResult().getUserInfo().getUser_type() == 2){//2 代表律师
			Bundle bundle = new Bundle();
			bundle.putInt("userType", 2);
			toOtherActivity(OrderActivity.class,bundle);
		}
	}
	
	/**
	 * 评价
	 */
	@OnClick(R.id.evaluation)
	private void evaluation(View v){
		// Opens the evaluation list for the current user's id.
		if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
			toOtherActivity(RegisterActivity.class, null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("lawyerID", StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
			toOtherActivity(LawyerEvaluateListActivity.class, bundle);
		}
	}
	
	@OnClick(R.id.wenshuLoad)
	private void wenshuLoad(View v){
		if (StaticConstant.getUserInfoResult() == null) {
			showToast("请您先登录！");
			toOtherActivity(RegisterActivity.class, null);
		} else {
			// The "isMyWrit" extra switches LawWritActivity to the user's own documents.
			Bundle bundle = new Bundle();
			bundle.putString("isMyWrit", "my_writ");
			toOtherActivity(LawWritActivity.class,bundle);
		}
	}
	
	// 我的线索
	@OnClick(R.id.ifa_relativeLayout_lawyer_volunteer)
	private void showMineCaseClueView(View v){
		if (StaticConstant.getUserInfoResult() == null) {
			showToast("请您先登录！");
			toOtherActivity(RegisterActivity.class, null);
			
		} else {
			toOtherActivity(ActivityMineCaseClue.class, new Bundle());
		}
	}
	
	/**
	 * 邀请好友
	 */
	@OnClick(R.id.main_minefragment_invite_friend)
	private void main_minefragment_invite_friend(View v){
		if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
			toOtherActivity(RegisterActivity.class, null);
		} else {
			// Without loaded app settings, the tap only starts the fetch and does not navigate, so
			// the user must tap again. to_partner follows the same rule.
			if (StaticConstant.appSetResult != null) {
	            toOtherActivity(InvitFriendActivity.class, null);
            } else {
                StaticConstant.getInstance().getAppSet();
            }
		}
	}
	
	/**
	 * 成为合伙人
	 */
	@OnClick(R.id.to_partner)
	private void to_partner(View v){
		if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
			toOtherActivity(RegisterActivity.class, null);
		} else {
			if (StaticConstant.appSetResult != null) {
	            toOtherActivity(ToPartnerActivity.class, null);
            } else {
                StaticConstant.getInstance().getAppSet();
            }
		}
	}
	
	/**
	 * 意见反馈
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_opinion)
	private void toFeedbackScreen(View v){
		// The feedback, question, about and heart entries open without any login check.
		toOtherActivity(FeedbackActivity.class, null);
	}
	
	/**
	 * 常见问题
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_question)
	private void toQuestionScreen(View v){
		toOtherActivity(QuestionActivity.class, null);
	}
	
	/**
	 * 关于爱法
	 */
	@OnClick(R.id.main_minefragment_layoutbutton_about)
	private void toAboutScreen(View v){
		toOtherActivity(AboutAiFaActivity.class, null);
	}
	
	/**
	 * 我的红心
	 */
	@OnClick(R.id.my_heart)
	private void toMyHeart(View v){
		toOtherActivity(MyHeartActivity.class, null);
	}
	
	/**
	 * 余额
	 */
	@OnClick(R.id.rela_yu_e)
	private void rela_yu_e(View view) {
		if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
			toOtherActivity(RegisterActivity.class, null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("type", "余额");
			toOtherActivity(MyBalanceActivity.class, bundle);
		}
	}
	@OnClick(R.id.iv_level)
	private void iv_level(View view) {
	}
	/**
	 * 奖励
	 */
	@OnClick(R.id.rela_jiangli)
	private void rela_jiangli(View view) {
        if (StaticConstant.getUserInfoResult() == null || StaticConstant.getUserInfoResult().getUserInfo() == null) {
            toOtherActivity(RegisterActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "奖励");
            toOtherActivity(MyBalanceActivity.class, bundle);
        }
	}
	
	/**
	 * Public and null-guarded, so it can run before onCreateView has injected the views.
	 */
	public void updateMessagePoint() {
		UtilGlobalData config = UtilGlobalData.getInstance();
		int unreadNewEvaluateNum = config.getUnreadNewEvaluateNum();
		int unreadNewLoveNum = config.getUnreadNewLoveNum();
		int unreadNewLawyerHelpBidNum = config.getUnreadNewLawyerHelpBidNum();
		if (my_evaluate_pot != null) {
			// Example: 3 unread evaluations show the dot with "3"; 0 makes it INVISIBLE, which
			// keeps its layout space. The other two dots follow the same rule.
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
	 * Shows a centred, wrap-content dialog that cannot be closed by tapping outside. The title
	 * feature is requested before any content is set, as Android requires. Both buttons clear
	 * StaticConstant.startApp before closing.
	 */
	private void showDialog(final Context context) {
		// 对话框
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// 窗口
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// 设置内容区域
		window.setContentView(R.layout.show_dialog_wanshanziliao);
		TextView show_text = (TextView)window.findViewById(R.id.show_text);
		Button cancleBtn = (Button)window.findViewById(R.id.cancle);
		Button okBtn = (Button)window.findViewById(R.id.ok);
		show_text.setText("您的资料还未完善，先去完善吧");
		cancleBtn.setText("稍后完善");
		okBtn.setText("现在完善");
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StaticConstant.startApp = false;
				dialog.dismiss();
			}
		});
		// 多了一个确定按钮
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StaticConstant.startApp = false;
				if (isLoging()) {
					// NEW_TASK is added because the intent is built from the context passed in,
					// which is not necessarily this fragment's activity.
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});
	}
	@Override
	public void onSuccess(BaseResult baseResult, String methodName) {
		super.onSuccess(baseResult, methodName);
		// Every response is cast to UserResult whatever methodName is, so this fragment should be
		// passed as callback only for requests that return a UserResult.
		UserResult userResult = (UserResult) baseResult;
		// Stored before drawing because updateUserInfo reads the avatar from StaticConstant's
		// result.
		StaticConstant.setUserInfoResult(userResult);
		userVO = userResult.getUserInfo();
		// Drawing is posted to the UI thread. When the fragment has no activity, the base class's
		// ICallBack overload is used instead.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateUserInfo();
				}
			});
		} else {
			runOnUiThread(new ICallBack() {
				@Override
				public void run() {
					updateUserInfo();
				}
			});
		}
	}

	

}
