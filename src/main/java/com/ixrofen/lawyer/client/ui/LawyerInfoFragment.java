/*
 * Displays one lawyer's profile page and lets it be shared. After inflation and view injection,
 * onCreateView posts message 6 to the inherited baseHandler. getData requests the profile for the
 * id given to setMyID, and showUI stores the returned LawyerVO and fills every view through
 * initVeiw. Each service's fee field selects one of three looks: -2 greys the service out, -1
 * shows it as free, and any other value shows the price. onCallBack raises the shown follower
 * count when a result reports success, jianjie toggles the intro between collapsed and expanded,
 * and share builds the data passed to ShareActivity.
 */
package com.ixrofen.lawyer.client.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.user.LawyerInfoParam;
import com.ixrofen.base.vo.user.LawyerInfoResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_LAWYER_INFO_Controller;
import com.ixrofen.client.controller.URL_UPDATE_USER_FAVORITE_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.view.GradeView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class LawyerInfoFragment extends AiFabaseFragment implements URL_UPDATE_USER_FAVORITE_Controller.UpdateFavoriteListener{

	/**
	 * The profile being shown; showUI replaces it with the server's copy, and onCallBack and share
	 * read it.
	 */
	private LawyerVO lawyerVO;
	/**
	 * Created on the first getData call and reused for later reloads.
	 */
	private URL_GET_LAWYER_INFO_Controller lawyer_INFO_Controller;
	private URL_GET_LAWYER_INFO_Controller info_Controller;
	@ViewInject(R.id.lawyerinfo_iamge)
	private ImageView lawyerImage;

	@ViewInject(R.id.lawyerinfo_name)
	private TextView lawyerName;

	@ViewInject(R.id.lawyerinfo_age)
	private TextView lawyerAge;

	@ViewInject(R.id.lawyerinfo_area)
	private TextView lawyerArea;

	//执业所
	@ViewInject(R.id.lawyerinfo_room)
	private TextView lawyerRoom;

	@ViewInject(R.id.lawyerinfo_feat)
	private TextView lawyerFeat;

	@ViewInject(R.id.lawyerinfo_guanzhu)
	private TextView lawyerGuanzhu;

	@ViewInject(R.id.lawyerinfo_order_num)//服务
	private TextView lawyerOrderNum;

	@ViewInject(R.id.lawyerinfo_evaluate)
	private TextView lawyerEvaluate;//评价

	@ViewInject(R.id.lawyerinfo_heart)
	private TextView lawyerinfo_heart;

	@ViewInject(R.id.lawyerinfo_jianjie)
	private TextView lawyerJianjie;

	@ViewInject(R.id.lawyerinfo_code)
	private GradeView gradeView;

	@ViewInject(R.id.image_consultation_note)
	private ImageView image_consultation_note;

	@ViewInject(R.id.image_consultation_phone)
	private ImageView image_consultation_phone;

	@ViewInject(R.id.image_appointment_lawyer)
	private ImageView image_appointment_lawyer;

	@ViewInject(R.id.image_pay_lawyer_cost)
	private ImageView image_pay_lawyer_cost;

	@ViewInject(R.id.text_consultation_note)
	private TextView text_consultation_note;

	@ViewInject(R.id.text_consultation_phone)
	private TextView text_consultation_phone;

	@ViewInject(R.id.text_appointment_lawyer)
	private TextView text_appointment_lawyer;

	@ViewInject(R.id.text_pay_lawyer_cost)
	private TextView text_pay_lawyer_cost;

	@ViewInject(R.id.price_consultation_note)
	private TextView price_consultation_note;

	@ViewInject(R.id.price_consultation_phone)
	private TextView price_consultation_phone;

	@ViewInject(R.id.price_appointment_lawyer)
	private TextView price_appointment_lawyer;

	@ViewInject(R.id.iv_writ)
	private ImageView iv_writ;

	@ViewInject(R.id.tv_writ)
	private TextView tv_writ;

	@ViewInject(R.id.iv_letter)
	private ImageView iv_letter;

	@ViewInject(R.id.tv_letter)
	private TextView tv_letter;

	@ViewInject(R.id.price_writ)
	private TextView price_writ;

	@ViewInject(R.id.price_letter)
	private TextView price_letter;

	/**
	 * Set true once showUI receives a non-null result; setLawyerVO resets it to false.
	 */
	private boolean hasgetdata;
	private LawyerBitmapLoadCallBack bitmapLoadCallBack;
	private BitmapUtils bitmapUtils;

	//合伙人
	@ViewInject(R.id.partner_type)
	private TextView partner_type;
	/**
	 * When set, getData clears this message's unread point before loading the profile.
	 */
	private MessageVO messageVO;
	private int myID;//当前律师用户ID


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_lawyerinfo_myhomepage,
				container, false);
		ViewUtils.inject(this, fragmentView);
		// Loading is not started here; message 6 goes to the inherited baseHandler once the views
		// are injected.
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}

	private void initVeiw() {
		// Nothing is drawn when there is no profile, e.g. when the server result held no lawyer.
		if(null==lawyerVO){
			return;
		}

		// Lawyer type 2 shows the certification badge; INVISIBLE rather than GONE keeps its space
		// in the layout.
		if(lawyerVO.getLawyer_type()==2){
			icon_ddrenzheng.setVisibility(View.VISIBLE);
		}else{
			icon_ddrenzheng.setVisibility(View.INVISIBLE);
		}

        // The partner label appears only when the logged-in user views their own profile and is a
        // partner; partner type 1 reads as the gold tier and any other value as the plain tier.
        // With no logged-in user info, the label keeps its layout visibility.
        if(StaticConstant.getUserInfoResult()!=null &&
                StaticConstant.getUserInfoResult().getUserInfo()!=null){

            UserVO userVO  = StaticConstant.getUserInfoResult().getUserInfo();
            if(lawyerVO.getUser_id() == userVO.getUser_id()){
                if(userVO.getIs_partner()==1){
                    partner_type.setVisibility(View.VISIBLE);
                    if(userVO.getPartner_type()==1){
						partner_type.setText("金牌事业合伙人");
					}else{
						partner_type.setText("事业合伙人");
					}
                }else{
                    partner_type.setVisibility(View.INVISIBLE);
                }
            }else{
                partner_type.setVisibility(View.INVISIBLE);
            }
        }


		// For -2 only the icon and label colour change and the price text is left as in the
		// layout; a note fee of 50 shows "￥50/次".
		if(lawyerVO.getNote_fee()==-2){
			image_consultation_note.setBackgroundResource(R.drawable.consultation_note_free);
			text_consultation_note.setTextColor(getResources().getColor(R.color.separate_line));
		}else if(lawyerVO.getNote_fee()==-1){
			price_consultation_note.setText("免费");
		}else{
			price_consultation_note.setText("￥"+lawyerVO.getNote_fee()+"/次");
		}

		if(lawyerVO.getVoice_fee()==-2){
			image_consultation_phone.setBackgroundResource(R.drawable.consultation_phone_free);
			text_consultation_phone.setTextColor(getResources().getColor(R.color.separate_line));
		}else if(lawyerVO.getVoice_fee()==-1){
			price_consultation_phone.setText("免费");
		}else{
			price_consultation_phone.setText("￥"+lawyerVO.getVoice_fee()+"/次");
		}

		if(lawyerVO.getMeet_fee()==-2){
			image_appointment_lawyer.setBackgroundResource(R.drawable.appointment_lawyer_free);
			text_appointment_lawyer.setTextColor(getResources().getColor(R.color.separate_line));
		}else if(lawyerVO.getMeet_fee()==-1){
			price_appointment_lawyer.setText("免费");
		}else{
			price_appointment_lawyer.setText("￥"+lawyerVO.getMeet_fee()+"/次");
		}
        /*
         * 授权书
         * */
		if(lawyerVO.getWrit_fee()==-2){
			iv_writ.setBackgroundResource(R.drawable.appointment_lawyer_free);
			tv_writ.setTextColor(getResources().getColor(R.color.separate_line));
		}else if(lawyerVO.getWrit_fee()==-1){
			price_writ.setText("免费");
		}else{
			// Documents are priced per copy, so a writ fee of 200 shows "￥200/份".
			price_writ.setText("￥"+lawyerVO.getWrit_fee()+"/份");
		}

        /*
         * 律师函
         * */
		if(lawyerVO.getLetter_fee()==-2){
			iv_letter.setBackgroundResource(R.drawable.lvshiziliao_icon_lvshihan_disenable);
			tv_letter.setTextColor(getResources().getColor(R.color.separate_line));
		}else if(lawyerVO.getLetter_fee()==-1){
			price_letter.setText("免费");
		}else{
			price_letter.setText("￥"+lawyerVO.getLetter_fee()+"/份");
		}


		// The bitmap helper and its callback are created once, on the first call, and reused on
		// later refreshes.
		if(bitmapUtils==null){
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
			bitmapLoadCallBack = new LawyerBitmapLoadCallBack<View>(mContext);
		}
		bitmapUtils.display(lawyerImage, lawyerVO.getAvatar(),bitmapLoadCallBack);
		lawyerName.setText(lawyerVO.getReal_name()+"律师");

		if (hasgetdata) {
			AiFaBaseActivity activity = (AiFaBaseActivity) getActivity();
			activity.getTitleBar();
		}

		String practice_date_str = lawyerVO.getPractice_date_str();
		// The practice-years string is shown as given plus "年"; share relies on it being either a
		// number or text containing "不足".
		lawyerAge.setText(practice_date_str + "年");
		lawyerArea.setText(lawyerVO.getProvince() + " "
				+ lawyerVO.getCity());
		lawyerRoom.setText(lawyerVO.getOrganization());
		// Clearing first keeps a refresh from adding to the old text; specialities are then joined
		// by commas, e.g. ["a","b"] gives "a,b".
		lawyerFeat.setText(null);
		if (lawyerVO.getSpecialityList() != null
				&& lawyerVO.getSpecialityList().size() > 0) {
			for (int i = 0; i < lawyerVO.getSpecialityList().size(); i++) {
				if (i != 0)
					lawyerFeat.append(",");
				lawyerFeat.append(lawyerVO.getSpecialityList().get(i));
			}

		}

		lawyerGuanzhu.setText("关注(" + lawyerVO.getFavorite_num() + ")");
		lawyerOrderNum.setText("服务(" + lawyerVO.getOrder_num() + ")");
		lawyerEvaluate.setText("评价(" + lawyerVO.getEvaluate_num() + ")");
		lawyerinfo_heart.setText("送心意("+lawyerVO.getLove_num()+")");
		//简介
		lawyerJianjie.setText(lawyerVO.getIntro());
		// Caches the intro's params so jianjie changes this same object; lawyerJianjie and
		// lawyerinfo_jianjie are both injected from R.id.lawyerinfo_jianjie.
		jianjieParams = (ViewGroup.LayoutParams) lawyerJianjie.getLayoutParams();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void getData() {

		if(messageVO!=null){
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}

		// The request uses myID, not lawyerVO's id, so setMyID must be called first; otherwise the
		// id sent is 0.
		if (lawyer_INFO_Controller == null)
			lawyer_INFO_Controller = new URL_GET_LAWYER_INFO_Controller(this);
		LawyerInfoParam param = new LawyerInfoParam();
		param.setLawyer_id(myID);
		lawyer_INFO_Controller.getLawyerInfo(param);
		// The base class's getData runs only after the request has been issued.
		super.getData();
	}

	/**
	 * Stores a profile from the caller and marks it as not yet loaded from the server.
	 */
	public void setLawyerVO(LawyerVO lawyerVO) {
		this.lawyerVO = lawyerVO;
		hasgetdata = false;
	}

	public LawyerVO getLawyerVO(){
		return lawyerVO;
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		// A null result skips the update and goes straight to the base handling; the cast assumes
		// the info controller always delivers a LawyerInfoResult.
		if (result != null) {
			hasgetdata = true;
			LawyerInfoResult lawyerInfoResult = (LawyerInfoResult)result;
			if (lawyerInfoResult != null) {
				// getLawyer may return null, in which case initVeiw returns without changing the
				// views.
				lawyerVO = lawyerInfoResult.getLawyer();
				initVeiw();
			}
		}
		super.showUI(result);
	}

	@Override
	public void onCallBack(BaseResult baseResult) {
		if(null!=baseResult){
            if(!StrUtil.isEmpty(baseResult.getStatusCodeInfo())){
                showToast(baseResult.getStatusCodeInfo());
            }
            if(baseResult.getStatusCode().equals("success")){
                lawyerVO.setFavorite_num(lawyerVO.getFavorite_num()+1);
                lawyerGuanzhu.setText("关注(" + lawyerVO.getFavorite_num() + ")");

            }
		}
	}

	@Override
	public void onCallBack(BaseResult baseResult, int controllerTag) {

	}

    /**
     * sign "up" means the intro is collapsed: a tap expands it to WRAP_CONTENT and shows the down
     * arrow, and a tap in the "down" state sets the height back to 115 px and shows the up arrow.
     */
    @OnClick(R.id.image_gengduo)private void jianjie(View view){
        if(jianjieParams==null){
            jianjieParams = lawyerinfo_jianjie.getLayoutParams();
        }
        if("up".equals(sign)){
            sign = "down";
            jianjieParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            lawyerinfo_jianjie.setLayoutParams(jianjieParams);
            image_gengduo.setImageResource(R.drawable.down);
        }else if("down".equals(sign)){
            sign = "up";
            jianjieParams.height=115;
            lawyerinfo_jianjie.setLayoutParams(jianjieParams);
            image_gengduo.setImageResource(R.drawable.up);
        }
    }

    @ViewInject(R.id.image_gengduo)private ImageView image_gengduo;
    @ViewInject(R.id.icon_ddrenzheng)private TextView icon_ddrenzheng;
    @ViewInject(R.id.lawyerinfo_jianjie)private TextView lawyerinfo_jianjie;
    /**
     * Holds only "up" or "down"; it starts as "up", which matches a collapsed intro.
     */
    private String sign = "up";
    private ViewGroup.LayoutParams jianjieParams;
	private URL_UPDATE_USER_FAVORITE_Controller favorite_Controller;
    public void setMyID(int myID) {
        this.myID = myID;
    }

	/**
	 * Does nothing until a profile is loaded. Specialities are joined with "、" after each item,
	 * e.g. ["a","b"] gives "a、b、". A practice-years string containing "不足" counts as one year; any
	 * other text must parse as an integer, or parseInt throws NumberFormatException. The share
	 * data goes to ShareActivity under the key "data".
	 */
	public void share() {
		if(null!=lawyerVO){
			String feature="";
			if(null!=lawyerVO.getSpecialityList()){
				for(String st:lawyerVO.getSpecialityList()){
					feature+=st+"、";
				}
			}
			Intent intent = new Intent(getActivity(),ShareActivity.class);
			UMShareManager.ShareData shareData = new UMShareManager.ShareData();
			shareData.setShareType(UMShareManager.ShareType.ShareType_Lawyer);

			UMShareManager.ShareData_Lawyer shareDataLawyer = new UMShareManager.ShareData_Lawyer();
			shareDataLawyer.setLawyerId(lawyerVO.getUser_id());
			shareDataLawyer.setLawyerName(lawyerVO.getReal_name());
			shareDataLawyer.setLawyerHome(lawyerVO.getOrganization());
			shareDataLawyer.setWorkField(feature);
			if(lawyerVO.getPractice_date_str().contains("不足")){
				shareDataLawyer.setLawyerWorkAge(1);
			}else{
				shareDataLawyer.setLawyerWorkAge(Integer.parseInt(lawyerVO.getPractice_date_str()));
			}
			shareDataLawyer.setAvatar(lawyerVO.getAvatar());
			shareData.setLawyerData(shareDataLawyer);
			Bundle bundle=new Bundle();
			bundle.putSerializable("data",shareData);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
		}
	}


	/**
	 * Used by getData to clear the unread point of the message that opened this page.
	 */
	public void setMessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
}
