/*
 * Presents a set of share targets and prepares the shared UMShareManager singleton before any of
 * them is tapped. onCreate reads a ShareData object and an optional bid mode from the intent
 * extras. By share type, it then configures title, image, text and link, building most links from
 * server-provided base URLs in StaticConstant.appSetResult plus an item id and the product code.
 * Each platform button calls share on that same singleton, so the singleton's configuration is the
 * state linking setup and click. In bid mode a click reconfigures the content just before sharing.
 * Activity results are passed on to UMShareAPI.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.umeng.socialize.UMShareAPI;

public class ShareActivity extends AiFaBaseActivity {

    private Activity activity;
    /**
     * Each row is looked up in initView, and temp_rela is also clickable, closing the screen.
     */
    private RelativeLayout sina, weixin, pengyouquan, qqzone,
            qq, weixinshoucang, renren, douban, temp_rela;
    private TextView cancle;
    private boolean share_bid;/*是否招标大厅里面的招标信息分享*/
    /**
     * Read from the extras only when share_bid is true, and combined with content into the share
     * title on several targets.
     */
    private String title;
    private String content;
    private UMShareManager.ShareData shareData;/*分享信息*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_popuwindow_layout);
        // Without extras, shareData stays null and onCreate makes no configuration call.
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            // The extras key "data" holds the ShareData, and share_bid defaults to false when
            // absent.
            shareData = (UMShareManager.ShareData) getIntent().getExtras().get("data");
            share_bid = getIntent().getExtras().getBoolean("share_bid", false);
            // title and content are read only in bid mode, where the click handlers use them in
            // place of the ShareData fields.
            if (share_bid) {
                title = getIntent().getExtras().getString("title");
                content = getIntent().getExtras().getString("content");
            }
        }
        //分享初始化信息
        if (shareData != null) {
            // Lawyer, app, bid-platform and preservation types call dedicated manager methods,
            // while the others pass title, image, text and link to configShareInfo. Links are a
            // base URL from appSetResult followed by the item id parameter and the product code.
            // For example, a bid with id 42 gets base + "&bid_id=42&product=" + AppData.PRODUCT,
            // and the law-document index link carries only the product code. These types, and
            // preservation, are skipped when appSetResult is null. Tool shares use shareData's own
            // url with no such check.
            if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Lawyer) {
                UMShareManager.ShareData_Lawyer shareDataLawyer = shareData.getLawyerData();
                UMShareManager.getInstance().configShareLawyerInfo(
                        shareDataLawyer.getLawyerName(), shareDataLawyer.getLawyerHome(),
                        shareDataLawyer.getWorkField(), shareDataLawyer.getLawyerWorkAge(),
                        shareDataLawyer.getAvatar(), shareDataLawyer.getLawyerId());
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_APP) {
                // The app share takes no per-item data from shareData.
                UMShareManager.getInstance().initShareApp();
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Link) {
                //律贴详情
                if (StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            shareData.getTitle(), shareData.getAvatar(),
                            shareData.getContent(), StaticConstant.appSetResult.getShare_banner_url()
                                    + "&elite_info_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_BidPlatForm) {
                //招标平台
                UMShareManager.getInstance().initShareBidPlatForm();
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Bid) {
                //招标详情
                if (StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            shareData.getTitle(), null,
                            shareData.getContent(), StaticConstant.appSetResult.getShare_bid_url()
                                    + "&bid_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Free_Consultation) {
                //免费咨询详情
                if (StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            shareData.getTitle(), null,
                            shareData.getContent(), StaticConstant.appSetResult.getShare_question_url()
                                    + "&question_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_News) {
                //法律新闻
                if (StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            shareData.getTitle(), shareData.getAvatar(),
                            shareData.getContent(),
                            StaticConstant.appSetResult.getShare_news_url() + "&news_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Law_Writ_All) {
                //法律文书全部分享
                if (StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            shareData.getTitle(), null,
                            shareData.getContent(),
                            StaticConstant.appSetResult.getShare_contract_index_url() + "&product=" + AppData.PRODUCT);
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Law_Writ) {
                //法律文书详情
                if (StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            shareData.getTitle(), null,
                            shareData.getContent(),
                            StaticConstant.appSetResult.getShare_contract_url() + "&contract_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Preservation) {
                //诉讼保全详情
                if (StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().initSharePreservation();
            } else if (shareData.getShareType() == UMShareManager.ShareType.ShareType_Tools) {
                //诉讼费用计算、离婚财产分割、婚姻法问答详情分享
                UMShareManager.getInstance().configShareInfo(shareData.getTitle(),
                        null, shareData.getContent(), shareData.getUrl());
            }
        }
        // initView must run before initData, because the click handlers are attached to the fields
        // that initView fills. In the other order those view fields would still be null.
        initView();
        initData();
    }

    private void initData() {
        // Tapping temp_rela or the cancel text closes the screen without sharing.
        temp_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // In bid mode the link is rebuilt on each click from the bid base URL and
                // shareData's id. This target, WeChatTimeline and QQZone use title + content as
                // the share title, while WeChat and QQ use title alone.
                if (share_bid && StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            title + content, null, content,
                            StaticConstant.appSetResult.getShare_bid_url()
                                    + "&bid_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
                // share runs whether or not the bid reconfiguration above took place.
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.Sina);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here only title is used as the share title.
                if (share_bid && StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            title, null, content,
                            StaticConstant.appSetResult.getShare_bid_url()
                                    + "&bid_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.WeChat);
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (share_bid && StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            title + content, null, content,
                            StaticConstant.appSetResult.getShare_bid_url()
                                    + "&bid_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.WeChatTimeline);
            }
        });
        qqzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (share_bid && StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            title + content, null, content,
                            StaticConstant.appSetResult.getShare_bid_url()
                                    + "&bid_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.QQZone);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (share_bid && StaticConstant.appSetResult != null)
                    UMShareManager.getInstance().configShareInfo(
                            title, null, content,
                            StaticConstant.appSetResult.getShare_bid_url()
                                    + "&bid_id=" + shareData.getId() + "&product=" + AppData.PRODUCT);
                UMShareManager.getInstance().share(UMShareManager.SharePlatform.QQ);
            }
        });
        weixinshoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        renren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        douban.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Binds the view fields from share_popuwindow_layout, which onCreate sets just before calling
     * this.
     */
    private void initView() {
        sina = (RelativeLayout) findViewById(R.id.sina);
        weixin = (RelativeLayout) findViewById(R.id.weixin);
        pengyouquan = (RelativeLayout) findViewById(R.id.pengyouquan);
        qqzone = (RelativeLayout) findViewById(R.id.qqzone);
        qq = (RelativeLayout) findViewById(R.id.qq);
        weixinshoucang = (RelativeLayout) findViewById(R.id.weixinshoucang);
        renren = (RelativeLayout) findViewById(R.id.renren);
        douban = (RelativeLayout) findViewById(R.id.douban);
        temp_rela = (RelativeLayout) findViewById(R.id.temp_rela);
        cancle = (TextView) this.findViewById(R.id.cancle);
    }


    /**
     * Every activity result is forwarded to UMShareAPI after the default handling, so the share
     * library receives the outcome of flows it started from this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
