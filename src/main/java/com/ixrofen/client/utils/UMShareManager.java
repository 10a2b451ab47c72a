/*
 * Builds web-link shares (title, description, thumbnail image and URL) for the social sharing SDK
 * and reports how they end. One shared instance holds the current share content: each setup method
 * overwrites the title, content, URL and image, and share() packs whatever was set last into a
 * UMWeb and sends it to the chosen platform. initShareConfig must run first, because the
 * listener's toasts use its context and the setup methods build images from the stored activity.
 * Fragments register through the setters before sharing. On success the listener calls
 * shareSuccess on each registered fragment, and every outcome clears them all.
 */
package com.ixrofen.client.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.LawyerCircleCollectFragment;
import com.ixrofen.lawyer.client.ui.LawyerCircleDetailOneFragment;
import com.ixrofen.lawyer.client.ui.LawyerCircleFragment;
import com.ixrofen.lawyer.client.ui.PersonHomePageFragment;
import com.ixrofen.lawyer.client.ui.SearchLawyerCircleFragment;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;

/**
 * 分享类，以图片加链接的网页形式分享
 */
public class UMShareManager {
    public enum ShareType {
        /**
         *分享客户端下载地址
         */
        ShareType_APP,
        /**
         *分享律师信息
         */
        ShareType_Lawyer,
        ShareType_Bid,
        /**
         *免费咨询的分享
         */
        ShareType_Free_Consultation,
        /**
         *分享新闻地址
         */
        ShareType_News,
        /**
         *投标平台介绍
         */
        ShareType_BidPlatForm,
        /**
         *律师实务分享
         */
        ShareType_Law_Writ_All,
        /**
         *律师实务详情分享分享
         */
        ShareType_Law_Writ,
        /**
         *邀请普通好友
         */
        ShareType_Invit_General_Friend,
        /**
         *邀请律师好友
         */
        ShareType_Invit_Lawyer_Friend,
        /**
         *成为合伙人普通好友
         */
        ShareType_Partner_General_Friend,
        /**
         *成为合伙人律师好友
         */
        ShareType_Partner_Lawyer_Friend,
        /**
         *诉讼保全类型分享
         */
        ShareType_Preservation,
        /**
         *直接分享连接
         */
        ShareType_Link,
        /**
         *工具
         */
        ShareType_Tools;

        ShareType() {

        }
    }

    public enum SharePlatform
    {
        /** 微信 */
        WeChat,
        /** 微信朋友圈 */
        WeChatTimeline,
        /** 微信收藏 */
        WeChatFavorite,
        /** QQ */
        QQ,
        /** QQ空间 */
        QQZone,
        /** 新浪微博 */
        Sina,
        /** 人人网 */
        RenRen,
        /** 豆瓣 */
        DouBan,
        ;

        SharePlatform() {

        }
    }

    /**
     * Boxed Boolean that stays null until initShareConfig sets it to true.
     */
    public Boolean hasInitialized;

    /**
     * Plain serializable holder of lawyer details, carried inside ShareData through getLawyerData
     * and setLawyerData.
     */
    public static class ShareData_Lawyer implements Serializable
    {
        
        private String lawyerHome;
        private int lawyerId;
        private String lawyerName;
        private String lawyerBrief;
        private String avatar;
        private int lawyerWorkAge;
        private String workField;

        public ShareData_Lawyer() {
            
        }

        public String getLawyerHome() {
            return lawyerHome;
        }

        public void setLawyerHome(String lawyerHome) {
            this.lawyerHome = lawyerHome;
        }

        public int getLawyerWorkAge() {
            return lawyerWorkAge;
        }

        public void setLawyerWorkAge(int lawyerWorkAge) {
            this.lawyerWorkAge = lawyerWorkAge;
        }

        public String getWorkField() {
            return workField;
        }

        public void setWorkField(String workField) {
            this.workField = workField;
        }

        public int getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(int lawyerId) {
            this.lawyerId = lawyerId;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }

        public String getLawyerBrief() {
            return lawyerBrief;
        }

        public void setLawyerBrief(String lawyerBrief) {
            this.lawyerBrief = lawyerBrief;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    };

    public static class ShareData_App implements Serializable
    {

        public ShareData_App() {
            
        }
    };


    /**
     * 分享数据
     */
    public static class ShareData implements Serializable {
        private String title;
        private String content;
        private int id;
        /**
         * Left null until first read, because getLawyerData creates it on demand.
         */
        private ShareData_Lawyer lawyerData;
        private ShareData_App appData;
        private ShareType shareType;
        private String avatar;
        private String url;

        public ShareData() {
            
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Creates an empty ShareData_Lawyer on first access, so this getter never returns null.
         * After setLawyerData(null), the next call builds a fresh empty one.
         */
        public ShareData_Lawyer getLawyerData() {
            if(lawyerData == null)
                lawyerData = new ShareData_Lawyer();
            return lawyerData;
        }

        public void setLawyerData(ShareData_Lawyer lawyerData) {
            this.lawyerData = lawyerData;
        }

        /**
         * Uses the same lazy creation as getLawyerData, returning a new empty ShareData_App when
         * none is set.
         */
        public ShareData_App getAppData() {
            if(appData == null)
                appData = new ShareData_App();
            return appData;
        }

        public void setAppData(ShareData_App appData) {
            this.appData = appData;
        }

        public ShareType getShareType() {
            return shareType;
        }

        public void setShareType(ShareType shareType) {
            this.shareType = shareType;
        }
    }


    /**初始化分享配置
     * @param context 上下文
     * @param activity ui
     */
	public void initShareConfig(Context context,Activity activity){
		// Stores the context used later by the listener's toasts and the activity used to build
		// thumbnail images. Setup methods and share outcomes both read these fields, so this call
		// must come before either.
		hasInitialized=true;
		this.context=context;
		this.activity=activity;
		// Turns on the sharing SDK's debug mode for every later share.
		Config.DEBUG=true;
	}




	private Context context;
    /**
     * Replaced by the top activity on each share(). Setup methods build UMImage thumbnails from
     * whichever activity it holds when they run.
     */
    private Activity activity;
    /**
     * Holds one optional success receiver per fragment type. Each receiver is called at most once,
     * and all are cleared after any share outcome.
     */
    private LawyerCircleFragment forwardCallBack;
    private PersonHomePageFragment homePageForwardCallBack;
    private LawyerCircleDetailOneFragment circleDetailForwardCallBack;
    private LawyerCircleCollectFragment circleCollectCallBack;
    private SearchLawyerCircleFragment searchCircleCallBack;

    /**
     * Creates one instance on the first call and returns it afterwards, so share content and
     * registered fragments persist between screens until they are overwritten.
     */
    public static UMShareManager getInstance(){
        if(instance == null)
            instance = new UMShareManager();
        return instance;
    }

    private static UMShareManager instance;
    
    /**
     * Holds the current share payload. Every setup method writes all four fields and share() reads
     * them without checks, so the last setup before share() decides what is sent.
     */
    private String shareTitle;
    private String shareContent;
    private UMImage shareImage;
    private String shareUrl;

    public void initShareApp()
    {
        shareTitle = "分享给律师朋友们一个不错的法律APP，我在这里等你哦";
        shareContent = "大量案源、诉讼费计算器、合同文书下载、诉讼保全保险、律师协作等，你要的都在这里呦";
        // Uses the server-provided client URL whenever the settings object exists, without
        // checking it for an empty value. The fixed fallback is used only when the settings are
        // null, and either way "&product=" plus AppData.PRODUCT is appended.
        if (StaticConstant.appSetResult != null) {
            shareUrl = StaticConstant.appSetResult.getShare_lawyer_client_url()
            			+"&product="
            			+AppData.PRODUCT;
        }else {
            shareUrl =  "http://www.share-host.example/index.php?act=wap_law"
            			+"&product="
            			+AppData.PRODUCT;
        }
        // The thumbnail is the bundled logo drawable, built against the activity currently stored.
        shareImage = new UMImage(activity, R.drawable.icon_logo_user_lvshiduan);
    }

    public void initShareBidPlatForm()
    {
        shareTitle = "安法通-万名律师找案源的首选神器";
        shareContent = "每天超多案源实时更新，从此轻松找案源，快去下载体验吧！";
        // Unlike initShareApp, an empty server URL also selects the fallback, so a settings object
        // with a blank bid URL still yields a link.
        if (StaticConstant.appSetResult != null
                && !StrUtil.isEmpty(StaticConstant.appSetResult.getShare_bid_index_url())) {
            shareUrl = StaticConstant.appSetResult.getShare_bid_index_url()
            			+"&product="
            			+AppData.PRODUCT;
        }else {
            shareUrl =  "http://www.share-host.example/index.php?act=wap_law"
            			+"&product="
            			+AppData.PRODUCT;
        }
        shareImage = new UMImage(activity, R.drawable.icon_logo_user_lvshiduan);
    }

    public void initSharePreservation()
    {
        shareTitle = "诉讼财产保全保险，找安法通，保费低、出保快、接受度好、返利高";
        shareContent = "安法通与全国各大保险机构达成合作，必有一款让你满意";
        // Follows the same null-or-empty rule as the bid platform setup, applied to the
        // preservation URL.
        if (StaticConstant.appSetResult != null
                && !StrUtil.isEmpty(StaticConstant.appSetResult.getShare_preservation_url())) {
            shareUrl = StaticConstant.appSetResult.getShare_preservation_url()
            			+"&product="
            			+AppData.PRODUCT;
        }else {
            shareUrl =  "http://www.share-host.example/index.php?act=wap_law"
            			+"&product="
            			+AppData.PRODUCT;
        }
        shareImage = new UMImage(activity, R.drawable.icon_logo_user_lvshiduan);
    }
 
    /**
     * Builds a lawyer profile share whose title embeds the name. When StrUtil.isEmpty reports
     * workDirection empty, the description is a fixed text; otherwise it combines workField,
     * workAge and workDirection, so a workAge of 5 reads "执业5年".
     */
    public void configShareLawyerInfo(String name,String workField,String workDirection,int workAge,String imageUrl,int lawyerId)
    {
        shareTitle = "我是" + name + "律师，有法律问题请向我咨询";
        if(StrUtil.isEmpty(workDirection))
            shareContent = "这个律师很忙，还没有填写简介！";
        else
            shareContent = "我是" + workField + "执业律师,执业" + workAge + "年,擅长" + workDirection + "领域";
        // Only null settings select the fallback here. lawyerId is appended before product, so id
        // 42 gives "&lawyer_id=42&product=" followed by AppData.PRODUCT.
        if (StaticConstant.appSetResult != null) {
            shareUrl = StaticConstant.appSetResult.getShare_lawyer_url()
            		+"&lawyer_id="+lawyerId
            		+"&product="
            		+AppData.PRODUCT;
        }else {
            shareUrl =  "http://www.share-host.example/index.php?act=wap_lawyer"
            		+"&lawyer_id="+lawyerId
            		+"&product="
            		+AppData.PRODUCT;
        }
        // A null imageUrl falls back to the bundled logo. Any non-null value, an empty string
        // included, is passed to UMImage as given.
        if(imageUrl != null)
            shareImage = new UMImage(activity, imageUrl);
        else
            shareImage = new UMImage(activity, R.drawable.icon_logo_user_lvshiduan);
    }

    /**配置基本分享信息
     * @param title 分享的标题
     * @param image 分享的图片
     * @param content 分享的描述
     * @param shareUrl 分享的url
     */
    public void configShareInfo(String title, String image,String content, String shareUrl)
    {
        // Copies the caller's values unchanged, with no fallback for a null or empty title,
        // content or URL. Only the image has a default.
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = shareUrl;
        if(image != null)
            this.shareImage = new UMImage(activity, image);
        else
            this.shareImage = new UMImage(activity, R.drawable.icon_logo_user_lvshiduan);
    }

    /**
     * The four invitation and partner setups follow one pattern. Each sets a fixed title and
     * description, then takes the caller's URL unless StrUtil.isEmpty reports it empty. In that
     * case it uses a fixed default without the product parameter, and it always sets a bundled
     * thumbnail.
     */
    public void shareInvitGeneralFriend(String shareUrl)
    {
        shareTitle = "接受邀请，体验安法通，立刻享受专业的免费法律咨询";
        shareContent = "安法通，一款强大的免费法律咨询软件；法律咨询，上安法通就够了。";
        if(!StrUtil.isEmpty(shareUrl))
            this.shareUrl = shareUrl;
        else
            this.shareUrl = "http://www.share-host.example/index.php?act=wap";

        // The general-friend variants use the general share logo, while the lawyer variants use
        // the lawyer-client logo.
        shareImage = new UMImage(activity, R.drawable.icon_logo_share);
    }

    public void shareInvitLawyerFriend(String shareUrl)
    {
        shareTitle = "接受邀请，成为平台认证律师，立得12元现金奖励";
        shareContent = "安法通，一款案源丰富、可以赚钱的app，认证成功立得12元。";
        if(!StrUtil.isEmpty(shareUrl))
            this.shareUrl = shareUrl;
        else
            this.shareUrl = "http://www.share-host.example/index.php?act=wap";

        shareImage = new UMImage(activity, R.drawable.icon_logo_user_lvshiduan);
    }

    public void sharePartnerGeneralFriend(String shareUrl)
    {
        shareTitle = "接受邀请，成为事业合伙人，享受两级消费奖励，躺赚更多消费红利";
        shareContent = "安法通，一款强大的免费法律咨询软件;法律咨询，上安法通就够了。";
        if(!StrUtil.isEmpty(shareUrl))
            this.shareUrl = shareUrl;
        else
            this.shareUrl = "http://www.share-host.example/index.php?act=wap";

        shareImage = new UMImage(activity, R.drawable.icon_logo_share);
    }

    public void sharePartnerLawyerFriend(String shareUrl)
    {
        shareTitle = "接受邀请，成为事业合伙人，享受两级消费奖励，躺赚更多消费红利";
        shareContent = "安法通，一款案源丰富、可以赚钱的app，认证成功立得12元。";
        if(!StrUtil.isEmpty(shareUrl))
            this.shareUrl = shareUrl;
        else
            this.shareUrl = "http://www.share-host.example/index.php?act=wap";

        shareImage = new UMImage(activity, R.drawable.icon_logo_user_lvshiduan);
    }

    /**
     * A single listener is attached to every ShareAction. Its callbacks read context and the
     * registered fragments at the moment the SDK reports back, not as they were when share() was
     * called.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context,
                    " 分享成功啦",
                    Toast.LENGTH_SHORT).show();
            // Every registered fragment is notified and then cleared, so each registration
            // receives at most one success. Error and cancel also clear all registrations.
            if(forwardCallBack != null)
            {
                forwardCallBack.shareSuccess();
                forwardCallBack = null;
            }
            if(homePageForwardCallBack != null)
            {
                homePageForwardCallBack.shareSuccess();
                homePageForwardCallBack = null;
            }
            if(circleDetailForwardCallBack != null)
            {
                circleDetailForwardCallBack.shareSuccess();
                circleDetailForwardCallBack = null;
            }
            if(circleCollectCallBack != null)
            {
                circleCollectCallBack.shareSuccess();
                circleCollectCallBack = null;
            }
            if(searchCircleCallBack != null)
            {
                searchCircleCallBack.shareSuccess();
                searchCircleCallBack = null;
            }
        }
        /**
         * @descrption 分享失败的回调
         * @param throwable 错误信息
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            // Failure and cancel each show their own toast, then drop every registered fragment
            // without notifying it. A later share therefore has no receivers unless fragments
            // register again.
            Toast.makeText(context,
                    " 分享失败啦",
                    Toast.LENGTH_SHORT).show();
            if(throwable!=null){
                // Logs the SDK's error message under the tag "throw". A null throwable skips only
                // the log, and the callbacks are cleared regardless.
                Log.d("throw","throw:"+throwable.getMessage());
            }
            clearCallBacks();
        }
        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context,
                    " 分享取消啦",
                    Toast.LENGTH_SHORT).show();
            clearCallBacks();

        }
    };

    /**调用分享方法
     * @param platform 要分享到的第三方
     */
	public void share(SharePlatform platform)
    {
        // The ShareAction uses the topmost activity, which is also stored so later setup methods
        // build their images against it.
        this.activity = AiFaApplication.getInstance().getTopActivity();

        // QQ is only an initial value. Each handled branch below assigns the actual target before
        // sharing.
        SHARE_MEDIA platformType = SHARE_MEDIA.QQ;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(shareImage);
        web.setDescription(shareContent);

        // The action carries the web link with the thumbnail, title and description read from the
        // current fields. Nothing is sent until a branch sets the platform and calls share().
        ShareAction shareAction = new ShareAction(activity).withMedia(web).setCallback(umShareListener);

        // 设置分享平台
        if (platform == SharePlatform.WeChat) {
            // Each handled platform maps to one SHARE_MEDIA constant: WeChat to WEIXIN,
            // WeChatTimeline to WEIXIN_CIRCLE, QQ to QQ, QQZone to QZONE and Sina to SINA.
            platformType = SHARE_MEDIA.WEIXIN;
            shareAction.setPlatform(platformType).share();
        }
        else if (platform == SharePlatform.WeChatTimeline)
        {
            platformType = SHARE_MEDIA.WEIXIN_CIRCLE;
            shareAction.setPlatform(platformType).share();
        }
        else if (platform == SharePlatform.QQ) {
            platformType = SHARE_MEDIA.QQ;
            shareAction.setPlatform(platformType).share();
        }
        else if (platform == SharePlatform.QQZone) {
            platformType = SHARE_MEDIA.QZONE;
            shareAction.setPlatform(platformType).share();
        }
        else if (platform == SharePlatform.Sina) {
            platformType = SHARE_MEDIA.SINA;
            shareAction.setPlatform(platformType).share();
        }
    }


    /**
     * Runs on failure and cancel, whereas success nulls each receiver individually after notifying
     * it.
     */
    private void clearCallBacks()
    {
        forwardCallBack = null;
        homePageForwardCallBack = null;
        circleDetailForwardCallBack = null;
        circleCollectCallBack = null;
        searchCircleCallBack = null;
    }

    /**
     * Registering replaces any earlier fragment of this type. The reference is held until the next
     * share outcome clears it.
     */
    public void setForwardCallBack(LawyerCircleFragment callBack)
    {
        forwardCallBack = callBack;
    }
    public void setHomePageForwardCallBack(PersonHomePageFragment callBack)
    {
        homePageForwardCallBack = callBack;
    }
    public void setCircleDetailForwardCallBack(LawyerCircleDetailOneFragment callBack)
    {
        circleDetailForwardCallBack = callBack;
    }
    public void setCircleCollectCallBack(LawyerCircleCollectFragment callBack)
    {
        circleCollectCallBack = callBack;
    }
    public void setSearchCircleCallBack(SearchLawyerCircleFragment callBack)
    {
        searchCircleCallBack = callBack;
    }

}
