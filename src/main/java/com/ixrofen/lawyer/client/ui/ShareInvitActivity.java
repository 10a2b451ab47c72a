/*
 * Shows a share panel anchored to the bottom of the screen. onCreate reads a
 * UMShareManager.ShareData from the "data" extra and, based on its share type, loads title,
 * content and a link into the UMShareManager singleton. Most link types start from a base URL held
 * in StaticConstant.appSetResult and add query parameters; the invite and partner types also add
 * the current user's invite code. Each of the five platform buttons then calls share on that same
 * singleton, so the setup step decides what gets shared. onActivityResult hands results from the
 * platform apps back to UMShareAPI.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

public class ShareInvitActivity extends AiFaBaseActivity {
    private RelativeLayout sina;
    private RelativeLayout weixin;
    private RelativeLayout pengyouquan;
    private RelativeLayout qqzone;
    private RelativeLayout qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_invitfriend_layout);
        // A missing "data" value gives null, which skips every configure call; the panel is still
        // built and its buttons still call share.
        UMShareManager.ShareData shareData = (UMShareManager.ShareData) getIntent().getExtras().get("data");
        if (shareData != null) {
            // The share type picks one branch. A type that matches none of them, such as
            // ShareType_Tools, makes no configuration call here.
            if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Lawyer) {
                UMShareManager.ShareData_Lawyer shareData_lawyer = shareData.getLawyerData();
                // Lawyer shares pass the profile fields straight through. Unlike the link
                // branches, they do not depend on appSetResult.
                UMShareManager.getInstance().configShareLawyerInfo(shareData_lawyer.getLawyerName(), shareData_lawyer.getLawyerHome(),
                        shareData_lawyer.getWorkField(), shareData_lawyer.getLawyerWorkAge(), shareData_lawyer.getAvatar(), shareData_lawyer.getLawyerId());
            } else if(shareData.getShareType()==UMShareManager.ShareType.ShareType_APP){
                UMShareManager.getInstance().initShareApp();
            }else if(shareData.getShareType()==UMShareManager.ShareType.ShareType_Law_Writ_All){
                // Link branches need the server-provided settings in appSetResult; while it is
                // null the branch does nothing.
                if (StaticConstant.appSetResult!=null){
                    UMShareManager.getInstance().configShareInfo(shareData.getTitle(),null,shareData.getContent(),
                            StaticConstant.appSetResult.getShare_contract_index_url()+"&product="+ AppData.PRODUCT);
                }
            }else if(shareData.getShareType()==UMShareManager.ShareType.ShareType_Law_Writ){
                if (StaticConstant.appSetResult!=null){
                    // Each link is the base URL followed by "&" parameters, so the base is
                    // expected to already carry a query string. For example, a writ with id 12
                    // gives share_contract_url + "&contract_id=12&product=" + AppData.PRODUCT.
                    UMShareManager.getInstance().configShareInfo(shareData.getTitle(),null,shareData.getContent(),
                            StaticConstant.appSetResult.getShare_contract_url()+"&contract_id="+shareData.getId()+"&product="+AppData.PRODUCT);
                }
            }else if(shareData.getShareType()==UMShareManager.ShareType.ShareType_Free_Consultation){
                if (StaticConstant.appSetResult!=null){
                    UMShareManager.getInstance().configShareInfo(shareData.getTitle(),null,shareData.getContent(),
                            StaticConstant.appSetResult.getShare_question_url()+"&question_id="+shareData.getId()+"&product="+AppData.PRODUCT);
                }
            }else if(shareData.getShareType()==UMShareManager.ShareType.ShareType_News){
                // News links follow the same pattern with a "news_id" parameter taken from
                // shareData.getId().
                if (StaticConstant.appSetResult!=null){
                    UMShareManager.getInstance().configShareInfo(shareData.getTitle(),null,shareData.getContent(),
                            StaticConstant.appSetResult.getShare_news_url()+"&news_id="+shareData.getId()+"&product="+AppData.PRODUCT);
                }
            }else if (shareData.getShareType()==UMShareManager.ShareType.ShareType_Invit_General_Friend){
                // Both the settings and the logged-in user's info are required, because the link
                // embeds that user's invite code; if either is null nothing is configured. The
                // link is the base, then product, then invite code: base + "&product=" + PRODUCT +
                // "&invite_code=" + code.
                if (StaticConstant.appSetResult!=null && StaticConstant.getUserInfoResult()!=null){
                    String url=StaticConstant.appSetResult.getShare_invite_user_url();
                    String invite_code=StaticConstant.getUserInfoResult().getUserInfo().getInvite_code();
                    String urlAll=url+"&product="+AppData.PRODUCT+"&invite_code="+invite_code;
                    UMShareManager.getInstance().shareInvitGeneralFriend(urlAll);
                }
            }else if (shareData.getShareType()==UMShareManager.ShareType.ShareType_Invit_Lawyer_Friend){
                // Same construction as the general invite, but it uses the lawyer invite base URL
                // and hands the link to shareInvitLawyerFriend.
                if (StaticConstant.appSetResult!=null && StaticConstant.getUserInfoResult()!=null){
                    String url=StaticConstant.appSetResult.getShare_invite_lawyer_url();
                    String invite_code=StaticConstant.getUserInfoResult().getUserInfo().getInvite_code();
                    String urlAll=url+"&product="+AppData.PRODUCT+"&invite_code="+invite_code;
                    UMShareManager.getInstance().shareInvitLawyerFriend(urlAll);
                }
            }
            else if (shareData.getShareType()==UMShareManager.ShareType.ShareType_Partner_General_Friend){
                // The partner variants repeat the invite construction with the partner base URLs
                // and their own share methods.
                if (StaticConstant.appSetResult!=null && StaticConstant.getUserInfoResult()!=null){
                    String url=StaticConstant.appSetResult.getShare_invite_partner_user_url();
                    String invite_code=StaticConstant.getUserInfoResult().getUserInfo().getInvite_code();
                    String urlAll=url+"&product="+AppData.PRODUCT+"&invite_code="+invite_code;
                    UMShareManager.getInstance().sharePartnerGeneralFriend(urlAll);
                }
            }else if (shareData.getShareType()==UMShareManager.ShareType.ShareType_Partner_Lawyer_Friend){
                if (StaticConstant.appSetResult!=null && StaticConstant.getUserInfoResult()!=null){
                    String url=StaticConstant.appSetResult.getShare_invite_partner_lawyer_url();
                    String invite_code=StaticConstant.getUserInfoResult().getUserInfo().getInvite_code();
                    String urlAll=url+"&product="+AppData.PRODUCT+"&invite_code="+invite_code;
                    UMShareManager.getInstance().sharePartnerLawyerFriend(urlAll);
                }
            }
        }
        // The window is sized after configuration. initView must run before initData, because the
        // listeners are attached to the fields initView fills.
        initWindow();
        initView();
        initData();
    }

    /**
     * Binds each platform row to a single share call on the singleton, naming the target platform.
     */
    private void initData() {
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.Sina);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.WeChat);
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.WeChatTimeline);
            }
        });
        qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.QQZone);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.QQ);
            }
        });
    }

    /**
     * Looks up the five platform rows in the layout set in onCreate; initData relies on these
     * fields being assigned first.
     */
    private void initView() {
        sina = (RelativeLayout) findViewById(R.id.sina);
        weixin = (RelativeLayout) findViewById(R.id.weixin);
        pengyouquan = (RelativeLayout) findViewById(R.id.pengyouquan);
        qqzone = (RelativeLayout) findViewById(R.id.qqzone);
        qq = (RelativeLayout) findViewById(R.id.qq);
    }

    /**
     * 设置弹窗信息
     */
    private void initWindow() {
        // Full width, content height and bottom gravity make the activity window sit as a strip
        // along the bottom edge instead of filling the screen.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 定义高度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 定义宽度
        params.gravity = Gravity.BOTTOM;// 设置位置
        window.setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, so the share library receives the outcome from the
        // platform app it opened for this activity.
        UMShareAPI.get(ShareInvitActivity.this).onActivityResult(requestCode, resultCode, data);
    }

}
