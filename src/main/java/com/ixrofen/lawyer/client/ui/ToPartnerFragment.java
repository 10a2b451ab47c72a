/*
 * Shows the partner-program page: banner images scaled to the screen, the user's invite code, the
 * first three referred users on a friends or lawyers tab, share entry points and an apply button.
 * getData sizes the images, then initData fills the invite code and share settings from
 * StaticConstant and requests tab 1. onSuccess hands each reply to handler, which updates the list
 * and the empty-state views. flag records the selected tab and chooses the empty text and the
 * more-list type. to_partner checks certification and compares the balance with minPric before
 * allowing an application.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.base.vo.user.UserReferrerListParam;
import com.ixrofen.base.vo.user.UserReferrerListResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.ShareInvitFriendDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.InvitFriendAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 事业合伙人
 */
public class ToPartnerFragment extends AiFabaseFragment {
	
	@ViewInject(R.id.im_top)
	private ImageView im_top;
	
	@ViewInject(R.id.im_action_detail)
	private ImageView im_action_detail;
	
	@ViewInject(R.id.im_action_detail2)
	private ImageView im_action_detail2;
	
	@ViewInject(R.id.im_action_detail3)
	private ImageView im_action_detail3;
	
	@ViewInject(R.id.text_frient)
	private TextView text_frient;
	
	@ViewInject(R.id.text_lawyer_frient)
	private TextView text_lawyer_frient;
	
	@ViewInject(R.id.invit_code)
	private EditText invit_code;
	
	@ViewInject(R.id.line_left)
	private View line_left;
	
	@ViewInject(R.id.line_right)
	private View line_right;
	
	@ViewInject(R.id.firend_list)
	private ListView friend_list;
	
	@ViewInject(R.id.more_friend)
	private Button more_friend;
	
	@ViewInject(R.id.no_data)
	private TextView no_data;
	
	private InvitFriendAdapter adapter;
	
	/**
	 * 1 is the friends tab and 2 the lawyers tab, matching the user_type sent by request.
	 */
	int flag=1;
	
	private ShareInvitFriendDialog dialog;
	
	private String share_invite_user_url;
	
	private String share_invite_lawyer_url;
	
	private MyDialog myDialog;
	/**
	 * Stays 0 when app settings were not loaded in initData, so the balance check in to_partner
	 * then blocks no non-negative balance.
	 */
	private double minPric;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so list
	 * and visibility changes run there rather than in the request callback.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what==1){
				UserReferrerListResult result=(UserReferrerListResult) msg.getData().getSerializable("data");
				if(result.getUserList()!=null&&result.getUserList().size()!=0){
					no_data.setVisibility(View.GONE);
					friend_list.setVisibility(View.VISIBLE);
					// Only three users are requested per page, so a larger total shows the more
					// button; for example, a total of 5 lists 3 users plus the button.
					if(result.getTotalCount()>3){
						more_friend.setVisibility(View.VISIBLE);
					}else{
						more_friend.setVisibility(View.GONE);
					}
					initList(result);
				}else{
					no_data.setVisibility(View.VISIBLE);
					friend_list.setVisibility(View.GONE);
					more_friend.setVisibility(View.GONE);
					// The empty text follows the tab selected now, not the tab that made the
					// request.
					if(flag==1){
						no_data.setText("您还没邀请来好友");
					}else{
						no_data.setText("您还没邀请来律师");
					}
				}
			}
		}
		
	};

	/**
	 * The adapter is created and attached once. Later calls clear its old list and install the new
	 * one before the list view is invalidated.
	 */
	private void initList(UserReferrerListResult result) {
		if(adapter==null){
			 adapter=new InvitFriendAdapter(mInflater);
			 friend_list.setAdapter(adapter);
		}
		if(adapter.getData()!= null){
			adapter.getData().clear();
		}
		adapter.setData(result.getUserList());
		adapter.notifyDataSetInvalidated();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.aifa_to_partner_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		// Posted at once here, unlike the delayed post in the duty-setting screen.
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}
	
	@Override
	public void getData() {
		// Images are sized before the data request so the layout is fixed before list results
		// arrive.
		super.getData();
		initView();
		initData();
	}

	private void initData() {
		if(StaticConstant.getUserInfoResult()!=null && StaticConstant.getUserInfoResult().getUserInfo()!=null){
			UserVO userVo=StaticConstant.getUserInfoResult().getUserInfo();
			invit_code.setText(userVo.getInvite_code());
			// Without app settings this call starts a fetch, but the share URLs and minPric stay
			// unset until initData runs again.
			if(StaticConstant.appSetResult!=null){
				share_invite_user_url=StaticConstant.appSetResult.getShare_invite_partner_user_url();
				share_invite_lawyer_url=StaticConstant.appSetResult.getShare_invite_partner_lawyer_url();
				minPric=StaticConstant.appSetResult.getApply_partner_price();
			}else{
				StaticConstant.getInstance().getAppSet();
			}
			request(1);
		}else{
			// The friends list is only requested for a logged-in user.
			toOtherActivity(RegisterActivity.class, null);
		}
	}

	/**
	 * Always fetches page 1 with 3 rows. An id of 1 gives friends and 2 gives lawyers.
	 */
	private void request(int id) {
		UserReferrerListParam param=new UserReferrerListParam();
		param.setUser_type(id);
		param.setPage(1);
		param.setPage_size(3);
		requestData("URL_GET_USER_REFERRER_LIST", param, UserReferrerListResult.class, this, true, null);
	}

	private void initView() {
		// The banners use a 720-pixel-wide design. On a 1080-pixel screen the scale is 1.5, so the
		// heights become 546, 1401, 351 and 2332 (2332.5 truncated).
		double scale=diaplayWidth/720.0;
		// The top image gets fresh LayoutParams, which drops any margins from the layout, while
		// the other three edit their existing params and keep them.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(diaplayWidth,(int)(364*scale));
		im_top.setLayoutParams(params);
		
		LinearLayout.LayoutParams params_action=(LinearLayout.LayoutParams) im_action_detail.getLayoutParams();
		params_action.width=diaplayWidth;
		params_action.height=(int)(934*scale);
		im_action_detail.setLayoutParams(params_action);
		
		LinearLayout.LayoutParams params_action2=(LinearLayout.LayoutParams) im_action_detail2.getLayoutParams();
		params_action2.width=diaplayWidth;
		params_action2.height=(int)(234*scale);
		im_action_detail2.setLayoutParams(params_action2);
		
		LinearLayout.LayoutParams params_action3=(LinearLayout.LayoutParams) im_action_detail3.getLayoutParams();
		params_action3.width=diaplayWidth;
		params_action3.height=(int)(1555*scale);
		im_action_detail3.setLayoutParams(params_action3);
	}
	
	@OnClick(R.id.share_friend)
	private void share_friend(View v){
		// ShareInvitActivity receives the share type as a serializable ShareData under the key
		// data.
		UMShareManager.ShareData data=new UMShareManager.ShareData();
		data.setShareType(UMShareManager.ShareType.ShareType_Partner_General_Friend);
		Bundle bundle=new Bundle();
		bundle.putSerializable("data", data);
		Intent intent=new Intent(getActivity(), ShareInvitActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@OnClick(R.id.im_action_detail2)
	private void im_action_detail2(View v){
		// This tap does nothing when app settings are missing except start loading them, so the
		// user must tap again.
		if(isLoging()){
			if(StaticConstant.appSetResult!=null){
				NewsVO vo=new NewsVO();
				vo.setSubheading("平台服务费");
				vo.setContent(StaticConstant.appSetResult.getService_ratio_url());
				Bundle bundle=new Bundle();
				bundle.putSerializable("NewsVO", vo);
				toOtherActivity(NewsNormalActivity.class, bundle);
			}else{
				StaticConstant.getInstance().getAppSet();
			}
		}
	}
	
	@OnClick(R.id.share_lawyer_friend)
	private void share_lawyer_friend(View v){
				UMShareManager.ShareData data=new UMShareManager.ShareData();
				data.setShareType(UMShareManager.ShareType.ShareType_Partner_Lawyer_Friend);
				Bundle bundle=new Bundle();
				bundle.putSerializable("data", data);
				Intent intent=new Intent(getActivity(), ShareInvitActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
	}
	
	@OnClick(R.id.text_frient)
	private void text_frient(View v){
		line_left.setVisibility(View.VISIBLE);
		line_right.setVisibility(View.INVISIBLE);
		text_frient.setTextColor(getResources().getColor(R.color.blue));
		text_lawyer_frient.setTextColor(getResources().getColor(R.color.main_text_gray3));
		flag=1;
		request(1);
	}
	
	@OnClick(R.id.text_lawyer_frient)
	private void text_lawyer_frient(View v){
		line_left.setVisibility(View.INVISIBLE);
		line_right.setVisibility(View.VISIBLE);
		text_frient.setTextColor(getResources().getColor(R.color.main_text_gray3));
		text_lawyer_frient.setTextColor(getResources().getColor(R.color.blue));
		flag=2;
		request(2);
	}
	
	@OnClick(R.id.to_partner)
	private void to_partner(View v){
		if(StaticConstant.getUserInfoResult()!=null){
			UserVO userVO=StaticConstant.getUserInfoResult().getUserInfo();
			// Lawyer type 1 counts as uncertified and stops the application before the balance
			// check.
			if(userVO.getLawyer_type()==1){
				showToast("您还未通过认证");
			}else{
				if(userVO.getAibi()<minPric){
					showDialog();
				}else{
					toOtherActivity(ApplyPartnerActivity.class, null);
				}
			}
			
		}else{
			toOtherActivity(RegisterActivity.class, null);
		}
	}
	
	private void showDialog() {
		if(myDialog==null){
			// Built once and then reused. Only cancleOnclick has a body, and it opens
			// UserRechargeActivity.
			myDialog=new MyDialog(mContext) {
				
				@Override
				public void middleOnclick() {
					
				}
				
				@Override
				public void initData(TextView tv_content, TextView tv_cancle,
						TextView tv_cancle_ensure, TextView tv_ensure) {
					tv_content.setText("您的余额账户还不足"+minPric+"元，\n暂不能申请");
					tv_cancle.setText("取消");
					tv_ensure.setText("去充值");
					tv_cancle.setTextColor(getResources().getColor(R.color.blue));
					tv_ensure.setTextColor(getResources().getColor(R.color.blue));
					tv_content.setTextColor(getResources().getColor(R.color.main_text_gray6));
				}
				
				@Override
				public void ensureOnclick() {
					
				}
				
				@Override
				public void cancleOnclick() {
					toOtherActivity(UserRechargeActivity.class, null);
				}
			};
		}
		myDialog.showDialog(true, 2);
	}

	@OnClick(R.id.more_friend)
	private void more_friend(View v){
		Bundle bundle=new Bundle();
		// A flag other than 1 or 2 sends an empty bundle with no type.
		if(flag==1){
			bundle.putString("type", "friend");
		}else if(flag==2){
			bundle.putString("type", "lawyer_friend");
		}
		toOtherActivity(MyInviteActivity.class, bundle);
	}

	@Override
	public void onSuccess(BaseResult data, String requestTag) {
		super.onSuccess(data, requestTag);
		// Every successful reply is treated as a referrer list, since handler casts it to
		// UserReferrerListResult. The list request is the only request this fragment makes.
		sendHandler(handler, data, 1);
	}

	@Override
	public void onFailure(BaseResult data, String requestTag) {
		super.onFailure(data, requestTag);
		// Uses the thread-aware toast helper because this callback is not handled through handler.
		showToastInThread(data.getStatusCodeInfo());
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(dialog!=null){
			dialog=null;
		}
		if(myDialog!=null){
			myDialog=null;
		}
	}
	
	
}
