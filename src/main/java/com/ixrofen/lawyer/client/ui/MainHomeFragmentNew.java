/*
 * Builds the lawyer app's home screen from three network feeds: a looping banner gallery with a
 * one-time popup picture from the index request, a rotating notice strip, and a paged question
 * list with pull-to-refresh and load-more. Request results reach onSuccess or onFailure and are
 * relayed through homeHandler messages, so each kind of result has one place where it changes the
 * UI. getData starts the index, notice and app-settings requests. Questions are fetched only once
 * app settings are known, either from StaticConstant or from showUI. Flags kept on the fragment
 * (loadData, refreshData, last_question_id, firstStart, isResume) decide when to fetch again, when
 * to show the "new content" bar and when the ad strip starts. The two-step guide over the platform
 * buttons is triggered by the first question page after install.
 */
package com.ixrofen.lawyer.client.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.index.FocusPictureVO;
import com.ixrofen.base.vo.index.IndexParam_2_3_0;
import com.ixrofen.base.vo.index.IndexResult_2_3_0;
import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.init.SplashVO;
import com.ixrofen.base.vo.init.VersionVO;
import com.ixrofen.base.vo.news.NewsListResult;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.base.vo.news.NoticeListResult;
import com.ixrofen.base.vo.news.NoticeVO;
import com.ixrofen.base.vo.question.QuestionListParam;
import com.ixrofen.base.vo.question.QuestionListResult;
import com.ixrofen.base.vo.search.SearchLawyerResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_APPSET_Controller;
import com.ixrofen.client.dao.CacheConfig;
import com.ixrofen.client.javavo.AdvertisementVO;
import com.ixrofen.client.javavo.EventBusHomeNewConsult;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.FileSizeUtil;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilAppUpdate;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.utils.UtilSharedPreferences;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.view.AdverView;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.IndexMarkView;
import com.ixrofen.client.view.OnePageGallery;
import com.ixrofen.client.view.dialog.ShowHomePicDialog;
import com.ixrofen.client.view.guideViewComponent.ViewComponent;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.ADViewAdapter;
import com.ixrofen.lawyer.client.ui.adapter.FreeCoultationLawyerAdapter;
import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragmentNew extends AiFabaseFragment {

    /**
     * Created in showADS the first time banner data arrives, then reused; it shows one dot per
     * banner picture.
     */
    private IndexMarkView adsIndexMarkView;
    @ViewInject(R.id.main_home_ads_layout)
    private RelativeLayout adsLayout;
    @ViewInject(R.id.main_home_ads_vp)
    private OnePageGallery adsViewPager;
    @ViewInject(R.id.main_home_ads_indexlayout)
    private LinearLayout adsIndexLayout;
    @ViewInject(R.id.main_home_listview)
    private BaseListView mLv;
    @ViewInject(R.id.ll_refresh)
    private LinearLayout ll_refresh;
    @ViewInject(R.id.tv_new_content)
    private TextView tv_new_content;
    @ViewInject(R.id.root)
    private RelativeLayout root;
    @ViewInject(R.id.iv_consult_platform)
    private ImageView iv_consult_platform;
    @ViewInject(R.id.iv_bid_platform)
    private ImageView iv_bid_platform;
    @ViewInject(R.id.iv_ad)
    private ImageView iv_notice;
    @ViewInject(R.id.view5)
    private View view5;
    @ViewInject(R.id.ll_platform)
    private LinearLayout ll_platform;
    @ViewInject(R.id.ll_root)
    private LinearLayout ll_root;
    @ViewInject(R.id.jdadver)
    private AdverView adView;
    private ADViewAdapter adAdapter;
    /**
     * A single list instance that is cleared and refilled, so the banner adapter that holds this
     * same reference sees new data without being rebuilt.
     */
    private ArrayList<FocusPictureVO> focusPictureList;
    private ViewPageAdapter adsAdapter;
    private View mHeadView;
    /**
     * Maps a second-level case type id to its name. getData builds it once and initAdapter hands
     * it to the question adapter.
     */
    private SparseArray<String> caseTypeMap;
    private ObjectAnimator animator;

    /**
     * When true, the next onStart fetches the notices again and clears the flag, so it is acted on
     * only once.
     */
    protected boolean isBackgroundApp = false;
    private boolean appFirstOpen;
    private String appVersion;
    /**
     * Set by initApp when this is the first launch or the stored app version differs from the
     * running one.
     */
    private boolean isCheckPersion = false;
    private AppSetResult appSetResult;
    private URL_GET_APPSET_Controller url_GET_APPSET_Controller;
    /**
     * Ensures the notice strip is started from the handler only on the first notice delivery;
     * later starts come from onResume.
     */
    private boolean firstStart = true;
    private FreeCoultationLawyerAdapter freeConsultAdapter;
    private BasePageParam basePageParam;
    /**
     * noticeList is the latest server result. The worker copies it into copyNoticeList, builds
     * aDList2 from that copy and then moves the result into aDList, which is what the strip
     * adapter receives.
     */
    private List<NoticeVO> noticeList;
    private ArrayList<NoticeVO> copyNoticeList;
    private ArrayList<AdvertisementVO> aDList;
    private ArrayList<AdvertisementVO> aDList2;
    private QuestionListParam questionListParam;
    private CacheConfig cacheConfigQuestionList;
    /**
     * Becomes true once an index result has been handled. Until then, onResume requests notices
     * again whenever a network is available.
     */
    private boolean loadData = false;
    /**
     * Highest question id seen on the last refreshed question page; -1 means no page has been seen
     * yet. Later notice responses are compared against it to detect newer questions.
     */
    private int last_question_id = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so sticky events posted before the view
        // exists are still delivered; updateRefreshView skips one that comes before the view.
        EventBus.getDefault().register(this);
    }

    /**
     * fragmentView is kept across view re-creation, so inflation, injection, header setup and the
     * first requests run once per fragment instance, not on every onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == fragmentView) {
            fragmentView = inflater.inflate(R.layout.aifa_main_homefragment_lawyer_layout_new, container, false);
            ViewUtils.inject(this, fragmentView);
            initApp();
            initHeadView();//头部View
            getData();
        }
        //判断该fragmentView是否已经有父布局，如果有，则将其从其父布局中移除
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        // The kept view can still be attached to the container of an earlier view; a view that
        // already has a parent cannot be added again (Android throws IllegalStateException), so it
        // is detached first.
        if (null != parent) {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    private Guide guide;
    private Guide guide2;

    /**
     * Highlights the consult button with rounded corners over a dimmed overlay. Auto-dismiss is
     * off, so only the confirm component from getComponent3 closes it. Dismissing it chains
     * straight into showGuideView2 for the bid button.
     */
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv_consult_platform)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setHighTargetGraphStyle(0)
                .setAutoDismiss(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        builder.addComponent(getComponent());
        builder.addComponent(getComponent3());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * Second and last guide step: the same settings, aimed at the bid button, with nothing chained
     * after it.
     */
    private void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv_bid_platform)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setHighTargetGraphStyle(0)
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
        builder.addComponent(getComponent2());
        builder.addComponent(getComponent4());
        guide2 = builder.createGuide();
        guide2.setShouldCheckLocInWindow(true);
        guide2.show(getActivity());
    }

    /**
     * The explanatory panel for the first guide step, placed against the highlighted consult
     * button.
     */
    public Component getComponent() {
        View customeView = mInflater.inflate(R.layout.guide_view_home_left_layout, null);
        ViewComponent component = new ViewComponent(customeView, 0, 0);
        component.setAnchor(4);
        component.setFitPosition(32);
        return component;
    }

    public Component getComponent2() {
        View customeView = mInflater.inflate(R.layout.guide_view_home_right_layout, null);
        ViewComponent component = new ViewComponent(customeView, 0, 0);
        component.setAnchor(4);
        component.setFitPosition(32);
        return component;
    }

    /**
     * A confirm button placed at fixed screen coordinates instead of relative to the target. Its
     * click dismisses the first guide, which in turn opens the second. It assumes guide has been
     * assigned before the click.
     */
    public Component getComponent3() {
        View customeView = mInflater.inflate(R.layout.guide_ensure_layout, null);
        customeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.dismiss();
            }
        });
        ViewComponent component = new ViewComponent(customeView, 0, 0);
        component.setAnchor(6);
        // The box is 122 sp wide and 66 sp tall, horizontally centered, with its bottom 70 sp
        // above the screen bottom. For example, if sp2px gave 2 px per sp on a 1080x1920 display:
        // top = 1920 - 140 - 132 = 1648, bottom = 1780, left = (1080 - 244) / 2 = 418, right = 418
        // + 244 = 662.
        component.setTop(diaplayHeight - UtilPixelTransfrom.sp2px(mContext, 70) - UtilPixelTransfrom.sp2px(mContext, 66));
        component.setBottom(diaplayHeight - UtilPixelTransfrom.sp2px(mContext, 70));
        component.setLeft((diaplayWidth - UtilPixelTransfrom.sp2px(mContext, 122)) / 2);
        component.setRight((diaplayWidth - UtilPixelTransfrom.sp2px(mContext, 122)) / 2 + UtilPixelTransfrom.sp2px(mContext, 122));
        return component;
    }

    /**
     * Same geometry as getComponent3, but it dismisses guide2, the last step.
     */
    public Component getComponent4() {
        View customeView = mInflater.inflate(R.layout.guide_ensure_layout, null);
        customeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide2.dismiss();
            }
        });
        ViewComponent component = new ViewComponent(customeView, 0, 0);
        component.setAnchor(6);
        component.setTop(diaplayHeight - UtilPixelTransfrom.sp2px(mContext, 70) - UtilPixelTransfrom.sp2px(mContext, 66));
        component.setBottom(diaplayHeight - UtilPixelTransfrom.sp2px(mContext, 70));
        component.setLeft((diaplayWidth - UtilPixelTransfrom.sp2px(mContext, 122)) / 2);
        component.setRight((diaplayWidth - UtilPixelTransfrom.sp2px(mContext, 122)) / 2 + UtilPixelTransfrom.sp2px(mContext, 122));
        return component;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set from outside this class, so a return from the background refreshes the notices once.
        if (isBackgroundApp) {
            isBackgroundApp = false;
            getHTML();
        }
    }

    private final int nextPic = 0;
    /**
     * Read by handler message 0: the banner timer keeps ticking while paused, but pages only
     * advance while this is true.
     */
    private boolean isResume = false;

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Notices are fetched on resume only while no index result has been handled yet, and only
        // when isConn reports a usable network.
        if (isConn(mContext) && loadData != true) {
            getHTML();
        }

        adView.start();
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        // Stops the notice strip while hidden; onResume restarts it.
        adView.stop();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending 4-second banner step and the 20-second notice poll; both reschedule
        // themselves and would otherwise keep running after destruction.
        homeHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * Messages: 0 steps the banner, 1 handles index data, 2 handles a question page, 5 shows the
     * guide, 6 fades the "new content" label, 10 starts notice parsing, 11 shows parsed notices,
     * 12 polls notices again.
     */
    Handler homeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Self-repeating loop: nextPic is 0, so each run posts message 0 again after 4000
                // ms. showADS starts it once.
                case 0:
                    if (adsViewPager != null) {
                        // Sending a right-arrow key event makes the gallery move one page to the
                        // right.
                        if (isResume)
                            adsViewPager.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        homeHandler.sendEmptyMessageDelayed(nextPic, 4000);
                    }
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    IndexResult_2_3_0 result = (IndexResult_2_3_0) bundle.getSerializable("data");
                    // Set before showing the data, so from now on onResume stops fetching notices.
                    loadData = true;
                    showADS(result);
                    //主页弹窗
                    initPicDialog(result);
                    break;
                case 2:
                    Bundle questionBundle = msg.getData();
                    QuestionListResult questionListResult = (QuestionListResult) questionBundle.getSerializable("data");
                    // Only a refresh (page 1) updates the notice-polling baseline. If the refresh
                    // bar was showing, it is swapped for the "new content" label, which message 6
                    // fades out 2 seconds later.
                    if (refreshData) {
                        last_question_id = questionListResult.getLast_question_id();
                        if (ll_refresh.getVisibility() == View.VISIBLE) {
                            ll_refresh.setVisibility(View.GONE);
                            tv_new_content.setVisibility(View.VISIBLE);
                            homeHandler.sendEmptyMessageDelayed(6, 2000);
                        }

                    }
                    // The adapter must exist before loadData appends to it; the first question
                    // page is where it gets created.
                    initAdapter();
                    loadData(questionListResult);
                    // The preference defaults to true and is written false right after posting
                    // message 5, so the guide appears once per install, after the first question
                    // page.
                    boolean first_guide = UtilSharedPreferences.getInstance(mContext).getBoolean("FUNCTION_GUIDE_HOME", true);
                    if (first_guide) {
                        homeHandler.sendEmptyMessage(5);
                        UtilSharedPreferences.getInstance(mContext).setBoolean("FUNCTION_GUIDE_HOME", false);
                    }
                    break;
                case 5:
                    showGuideView();
                    break;
                case 6:
                    // The fade animator is built on first use and reused. It takes the label's
                    // alpha from 1 to 0 over 1500 ms.
                    if (animator == null) {
                        animator = ObjectAnimator.ofFloat(tv_new_content, "alpha", 1.0f, 0.0f);
                        animator.setDuration(1500);
                    }
                    animator.start();
                    break;
                // Posted by callBack once a notice response arrives; the parsing itself runs on a
                // worker thread started from initADData.
                case 10:
                    if (noticeList != null)
                        initADData(noticeList);
                    break;
                case 11:
                    // An empty parse result leaves the strip showing its previous notices.
                    if (aDList != null) {
                        if (!aDList.isEmpty()) {
                            adAdapter.setDatas(aDList);
                            adView.setAdapter(adAdapter);
                        }
                    }
                    if (firstStart) {
                        firstStart = false;
                        adView.start();
                    }
                    // Notice polling: 20 s later message 12 calls getHTML. A successful response
                    // leads back through messages 10 and 11, which schedule the next poll.
                    homeHandler.sendEmptyMessageDelayed(12, 20000);
                    break;
                case 12:
                    getHTML();
                    break;

            }
        }

        ;
    };


    /**
     * Appends the page to the adapter's list. A refresh cleared that list in getFeeConsultList, so
     * page 1 effectively replaces it. Load-more is turned off once the row count reaches the
     * server total: with a total of 45 and pages of 20, counts of 20 and 40 keep it on, and 45
     * turns it off. Either way, both list spinners are stopped.
     */
    private void loadData(QuestionListResult questionListResult) {
        if (freeConsultAdapter.getQuestionList() != null)
            freeConsultAdapter.getQuestionList().addAll(questionListResult.getQuestionList());
        else
            freeConsultAdapter.setQuestionList(questionListResult.getQuestionList());
        freeConsultAdapter.notifyDataSetChanged();
        if (freeConsultAdapter.getCount() >= questionListResult.getTotalCount()) {
            mLv.setPullLoadEnable(false);
        } else {
            mLv.setPullLoadEnable(true);
        }
        mLv.stopLoadMore();
        mLv.stopRefresh();
    }


    /**
     * Runs once. It binds the list adapter with the case type names and any known app settings,
     * and wires pull-down to page 1 and pull-up to the next page.
     */
    private void initAdapter() {
        if (freeConsultAdapter == null) {
            freeConsultAdapter = new FreeCoultationLawyerAdapter(this, mInflater);
            if (appSetResult != null)
                freeConsultAdapter.setAppSetResult(appSetResult);
            freeConsultAdapter.setCaseTypeMap(caseTypeMap);
            mLv.setAdapter(freeConsultAdapter);
            mLv.setXListViewListener(new BaseListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    getFeeConsultList(true);
                }

                @Override
                public void onLoadMore() {
                    getFeeConsultList(false);
                }
            });
        }
    }

    private void initApp() {
        appFirstOpen = SharedPreferencesUtils.getBoolean(mContext, "app_first_open", true);
        appVersion = SharedPreferencesUtils.getString(mContext, "app_version", "-1");
        // The stored version defaults to "-1", so a missing value also counts as a version change.
        if (appFirstOpen || !appVersion.equals(AppUtil.getVersion(mContext))) {
            isCheckPersion = true;
        }
        boolean isVersionUpdate = SharedPreferencesUtils.getBoolean(mContext, "update", false);
        // Applies an update recorded by an earlier screen, using the version info held in
        // WelcomeFragment's static field; nothing happens if that info is gone.
        if (isVersionUpdate) {
            VersionVO versionInfo = WelcomeFragment.versionInfo;
            if (versionInfo != null)
                UtilAppUpdate.getInstanse().versionUpdate(mContext, versionInfo);
        }
    }

    private void initHeadView() {
        mHeadView = mInflater.inflate(R.layout.aifa_main_home_headview_layout, null);
        // Binds this fragment's annotated fields against the header layout as well, so the
        // platform buttons and view5 can be used by the setters below.
        ViewUtils.inject(this, mHeadView);

        // A switch value of 2018 selects the holiday artwork and a red divider; any other value
        // uses the regular icons and a blue divider.
        if (StaticConstant.year_icon_switch == 2018) {
            iv_consult_platform.setImageResource(R.drawable.home_icon_zixunguangchang_newyear);
            iv_bid_platform.setImageResource(R.drawable.home_icon_jingbiaoguangchang_newyear);
            view5.setBackgroundColor(mContext.getResources().getColor(R.color.red2));
        } else {
            iv_consult_platform.setImageResource(R.drawable.home_icon_zixunguangchang);
            iv_bid_platform.setImageResource(R.drawable.home_icon_jingbiaoguangchang);
            view5.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
        }
    }


    /**
     * 欢迎页图片点击执行此操作
     *
     * @param splashVO
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void welcomeFocusClick(SplashVO splashVO) {
        // Removing the sticky event ensures one splash click is routed only once, even if the
        // fragment registers again later.
        EventBus.getDefault().removeStickyEvent(splashVO);
        // Wraps the splash target in a FocusPictureVO with an empty title, so it follows the same
        // routing as a banner tap.
        FocusPictureVO focusPictureVO = new FocusPictureVO();
        focusPictureVO.setType(splashVO.getType());
        focusPictureVO.setLink(splashVO.getLink());
        focusPictureVO.setTitle("");
        picClickType(focusPictureVO);
    }


    @Override
    public void getData() {
        super.getData();
        // The header is added before any adapter is set on the list; older Android releases
        // require addHeaderView to come before setAdapter.
        mLv.addHeaderView(mHeadView);
        congfigHeaderView();
        CaseTypeResult caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        // Built only when no map exists yet. Only second-level entries are flattened; top-level
        // entries are not added. A parent whose children are ids 3 and 7 adds the keys 3 and 7
        // with their names.
        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null && caseTypeMap == null) {
            caseTypeMap = new SparseArray<>();
            List<CaseTypeVO> caseTypeList = caseTypeResult.getCaseTypeVOList();
            for (int i = 0; i < caseTypeList.size(); i++) {
                List<CaseTypeVO> caseTypeVoList2 = caseTypeList.get(i).getCaseTypeVOList();
                if (caseTypeVoList2 != null)
                    for (CaseTypeVO vo : caseTypeVoList2) {
                        caseTypeMap.put(vo.getCase_type_id(), vo.getCase_type_name());
                    }
            }
        }
        if (copyNoticeList == null) {
            copyNoticeList = new ArrayList<>();
        }
        if (aDList == null) {
            aDList = new ArrayList<>();
        }
        if (aDList2 == null) {
            aDList2 = new ArrayList<>();
        }
        // The index request names a disk cache file "cacheHomeBanner" under the app cache
        // directory.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.setPath(FileSizeUtil.getDiskCacheDir(mContext));
        cacheConfig.setFileName("cacheHomeBanner");
        requestData("URL_INDEX_2_3_0", new IndexParam_2_3_0(), IndexResult_2_3_0.class, this, false, cacheConfig);

        // The first notice fetch happens only when no notices have arrived yet, so a repeated
        // getData does not request them again.
        if (noticeList == null)
            getHTML();


        // With no app settings cached in StaticConstant, the controller fetches them and showUI
        // later starts the question list. Otherwise the question list starts at once.
        if (StaticConstant.appSetResult == null) {
            BaseParam baseParam = new BaseParam();
            baseParam.setBaseInfo(StaticConstant.getInstance().getBaseInfo(mContext));
            url_GET_APPSET_Controller = new URL_GET_APPSET_Controller(this);
            url_GET_APPSET_Controller.getAppSet(baseParam);
        } else {
            appSetResult = StaticConstant.appSetResult;
            getFeeConsultList(true);
        }

    }


    /**
     * 配置头部
     */
    private void congfigHeaderView() {
        if (StaticConstant.year_icon_switch == 2018) {
            iv_notice.setImageResource(R.drawable.main_home_notice_newyear);
        } else {
            iv_notice.setImageResource(R.drawable.main_home_notice);
        }
        // The cast requires both notice drawables to be animation lists; starting it animates the
        // notice icon.
        AnimationDrawable animation = (AnimationDrawable) iv_notice.getDrawable();
        animation.start();
        // Keeps the banner at a 720:240 (3:1) ratio of the screen width: a 1080 px wide screen
        // gives a 360 px banner.
        LinearLayout.LayoutParams headcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (diaplayWidth / 720.0 * 240.0));
        adsLayout.setLayoutParams(headcParams);

        // The platform row is width / 3.6 tall, so 300 px on a 1080 px screen.
        headcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (diaplayWidth / 3.6));
        ll_platform.setLayoutParams(headcParams);
    }


    @OnClick({R.id.iv_consult_platform, R.id.iv_bid_platform, R.id.ll_refresh})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_consult_platform:
                // The consult platform requires login through isLoging; the bid platform is opened
                // without that check.
                if (isLoging()) {
                    toOtherActivity(FreeConsultationLawyerActivity.class, null);
                    UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_ENTER_FREE_CONSULT_HOME, null);
                }
                break;
            case R.id.iv_bid_platform:
                toOtherActivity(BidLawyerActivity.class, null);
                UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_ENTER_BID_HOME, null);
                break;
            // The refresh bar reloads the first question page, which also resets the polling
            // baseline in message 2.
            case R.id.ll_refresh:
                getFeeConsultList(true);
                break;
        }
    }


    @Override
    public <T extends BaseResult> void showUI(T result) {
        super.showUI(result);
        //服务能力设置
        appSetResult = (AppSetResult) result;
        StaticConstant.appSetResult = appSetResult;
        getFeeConsultList(true);
    }

    @Override
    public void onSuccess(BaseResult result, String url) {
        super.onSuccess(result, url);
        // Results are routed by the request key passed to requestData. Index and question data go
        // through homeHandler, while notices are handled partly here.
        if ("URL_INDEX_2_3_0".equals(url)) {
            sendHandler(homeHandler, result, 1);
        } else if ("URL_GET_NOTICE_LIST".equals(url)) {
            if (result != null) {
                NoticeListResult noticeListResult = (NoticeListResult) result;
                // The local variable shadows the field. A newer question is signalled only after a
                // baseline exists: a baseline of 500 and a reported id of 503 posts the event,
                // while a baseline of -1 never does.
                int last_question_id = noticeListResult.getLast_question_id();
                if (this.last_question_id != -1 && last_question_id > this.last_question_id)
                    EventBus.getDefault().postSticky(new EventBusHomeNewConsult());
                noticeList = noticeListResult.getNoticeList();
                callBack(noticeList);
            }
        } else if ("URL_GET_QUESTION_LIST".equals(url)) {
            if (result != null) {
                sendHandler(homeHandler, result, 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateRefreshView(EventBusHomeNewConsult eventBusHomeNewConsult) {
        // The null check covers a sticky event delivered from onCreate, before injection has bound
        // the view.
        if (ll_refresh != null)
            ll_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(BaseResult result, String url) {
        super.onFailure(result, url);
        // The server's status text, when present, is shown whatever the failed request was.
        if (result != null && !StrUtil.isEmpty(result.getStatusCodeInfo()))
            showToastInThread(result.getStatusCodeInfo());
        // A failed question request still has to stop the pull-to-refresh and load-more spinners.
        // The view work runs on the UI thread through the activity, or through the base class
        // helper when no activity is attached.
        if ("URL_GET_QUESTION_LIST".equals(url)) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLv.getAdapter() == null) {
                            mLv.setAdapter(null);
                        }
                        mLv.stopLoadMore();
                        mLv.stopRefresh();
                    }
                });
            } else {
                runOnUiThread(new ICallBack() {
                    @Override
                    public void run() {
                        if (mLv.getAdapter() == null) {
                            mLv.setAdapter(null);
                        }
                        mLv.stopLoadMore();
                        mLv.stopRefresh();
                    }
                });
            }
        }
    }

    public void getHTML() {
        // The request parameters are built once and reused: page 1 with a page size of 3, and no
        // disk cache.
        if (basePageParam == null) {
            basePageParam = new BasePageParam();
            basePageParam.setBaseInfo(StaticConstant.getInstance().getBaseInfo(mContext));
            basePageParam.setPage_size(3);
            basePageParam.setPage(1);
        }
        requestData("URL_GET_NOTICE_LIST", basePageParam, NoticeListResult.class, this, false, null);
    }


    /**
     * The argument is ignored; the call only hands work to the handler, which reads the noticeList
     * field.
     */
    public void callBack(Object t) {
        homeHandler.sendEmptyMessage(10);
    }

    protected void initADData(List<NoticeVO> noticeList) {
        // The strip adapter must exist before the worker finishes, because message 11 feeds it.
        if (adAdapter == null) {
            adAdapter = new ADViewAdapter(this);
        }
        parseHTML(noticeList);

    }


    private void parseHTML(List<NoticeVO> noticeList) {
        // Each call starts a new thread running the shared networkTask.
        new Thread(networkTask).start();

    }

    Runnable networkTask = new Runnable() {

        @Override
        public synchronized void run() {
            // 解析公告内容，其中的图片由 imageGetter 从网络加载
            copyNoticeList.clear();
            // Works from a snapshot of noticeList, so a newer response replacing the field does
            // not change the list during the loop.
            copyNoticeList.addAll(noticeList);
            if (copyNoticeList != null && copyNoticeList.size() > 0) {
                aDList2.clear();
                for (int i = 0; i < copyNoticeList.size(); i++) {
                    // Html.fromHtml calls imageGetter for each image tag, and imageGetter
                    // downloads synchronously; Android forbids network access on the main thread,
                    // which is why parsing happens on this worker.
                    Spanned span = Html.fromHtml(copyNoticeList.get(i).getContent(), imageGetter, null);
                    AdvertisementVO adVO = new AdvertisementVO();
                    adVO.setSpanned(span);
                    adVO.setId(copyNoticeList.get(i).getNotice_id());
                    adVO.setContent(copyNoticeList.get(i).getContent());
                    adVO.setTitle(copyNoticeList.get(i).getTitle());
                    adVO.setType(copyNoticeList.get(i).getType());
                    adVO.setLink(copyNoticeList.get(i).getLink());
                    aDList2.add(adVO);
                }
                // The new items are built in aDList2 and then copied into aDList in one step.
                // Message 11 then hands aDList to the strip on the handler's thread.
                aDList.clear();
                aDList.addAll(aDList2);
                homeHandler.sendEmptyMessage(11);
            }
        }
    };

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            // Downloads the image at the tag's source URL. An exception at any step, or a stream
            // that does not decode, yields null.
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                InputStream is = url.openStream();
                try {
                    drawable = Drawable.createFromStream(is, ""); // 获取网路图片
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                return null;
            }
            if (drawable == null) {
                return null;
            }
            int width = drawable.getIntrinsicWidth();
            int heigh = drawable.getIntrinsicHeight();
            // Every inline notice image is drawn at a fixed 29x26 px, whatever its own size.
            drawable.setBounds(0, 0, 29, 26);
            return drawable;
        }

    };


    private ShowHomePicDialog homePicDialog;

    /**
     * 弹窗图片
     *
     * @param result
     */
    private void initPicDialog(IndexResult_2_3_0 result) {
        // Only the first popup entry is used. "home_dialog_pic_url" remembers the last popup
        // picture, and a counter stored under that picture's URL holds how many more times it may
        // be shown.
        if (result.getAdPopupList() != null && result.getAdPopupList().size() > 0) {
            FocusPictureVO focusPictureVO = result.getAdPopupList().get(0);
            //弹窗图片地址
            String dialogPicUrl = SharedPreferencesUtils.getString(mContext, "home_dialog_pic_url", "");
            // Same picture as before: it is shown again only while the counter is positive, and
            // the counter drops by one each time. With view_count 3 the counter goes 2, 1, 0, so
            // the picture is shown three times in total.
            if (dialogPicUrl.equals(focusPictureVO.getPic())) {
                if (isResumed()) {
                    int count = SharedPreferencesUtils.getInt(mContext, dialogPicUrl, 0);
                    if (count > 0) {
                        SharedPreferencesUtils.saveInt(mContext, dialogPicUrl, --count);
                        showPicDialog(result.getAdPopupList().get(0));
                    }
                }
            } else {//首页第一次弹出
                // A new picture is recorded and shown only while resumed; otherwise nothing is
                // stored, so a later index result tries again.
                if (isResumed()) {
                    SharedPreferencesUtils.saveString(mContext, "home_dialog_pic_url", focusPictureVO.getPic());
                    SharedPreferencesUtils.saveInt(mContext, focusPictureVO.getPic(), focusPictureVO.getView_count() - 1);
                    showPicDialog(result.getAdPopupList().get(0));
                }
            }
        }
    }


    private void showPicDialog(final FocusPictureVO focusPictureVO) {
        // The dialog is created and shown only once per fragment instance; later calls do nothing.
        if (homePicDialog == null) {
            homePicDialog = new ShowHomePicDialog(0.90, diaplayWidth);
            homePicDialog.setImgUrl(focusPictureVO.getPic());
            // A tap closes the dialog and routes the picture's target like a banner tap.
            homePicDialog.setPicOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homePicDialog.dismiss();
                    picClickType(focusPictureVO);
                }
            });
            homePicDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * 显示首页广告位
     *
     * @param result
     */
    private void showADS(IndexResult_2_3_0 result) {
        if (focusPictureList == null)
            focusPictureList = new ArrayList<>();
        focusPictureList.clear();
        // Clearing and refilling the same list keeps the adapter's reference pointing at the
        // current data.
        focusPictureList.addAll(result.getFocusPictureList());
        hadData = true;
        // The first call builds the dots, the adapter and the selection listener, and starts the
        // 4-second loop with message 0. Later calls only swap in the new data.
        if (adsAdapter == null) {
            adsIndexMarkView = new IndexMarkView(mContext);
            adsIndexLayout.removeAllViews();
            adsIndexLayout.addView(adsIndexMarkView);
            adsAdapter = new ViewPageAdapter(focusPictureList);
            adsViewPager.setAdapter(adsAdapter);
            adsViewPager.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    // Maps the gallery's virtual position back to a real picture: with 4 pictures,
                    // position 10 lights dot 2.
                    adsIndexMarkView.setCurrentPageIndex(position % focusPictureList.size());
                }

                @Override
                public void onNothingSelected(android.widget.AdapterView<?> parent) {
                    //nothing to do
                }
            });
            homeHandler.sendEmptyMessage(0);
            adsViewPager.setFocusable(true);
            adsViewPager.setFocusableInTouchMode(true);
        } else {
            adsViewPager.setAdapter(adsAdapter);
            adsAdapter.setFocusPictureList(focusPictureList);
            adsAdapter.notifyDataSetChanged();
        }
        // The dot count follows the picture count after every update.
        adsIndexMarkView.setPageLayoutIndexCount(focusPictureList.size());
    }

    /**
     * Banner adapter that reports a huge count, so the gallery can scroll right indefinitely; each
     * virtual position is mapped back into the picture list.
     */
    private class ViewPageAdapter extends BaseAdapter {
        private List<FocusPictureVO> focusPictureList;
        private ADSOnClickListener onClickListener;
        private BitmapUtils bitmapUtils;

        public ViewPageAdapter(List<FocusPictureVO> focusPictureList) {
            this.focusPictureList = focusPictureList;
            bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
            onClickListener = new ADSOnClickListener();
        }

        public void setFocusPictureList(List<FocusPictureVO> focusPictureList) {
            this.focusPictureList = focusPictureList;
        }

        @Override
        public int getCount() {
            //设置一个超大数 相当于无限循环
            return focusPictureList.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ADSViewHold adsHold;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.aifa_ads_iamge_layout, null);
                adsHold = new ADSViewHold();
                ViewUtils.inject(adsHold, convertView);
                convertView.setTag(adsHold);
            } else {
                adsHold = (ADSViewHold) convertView.getTag();
            }

            // With 4 pictures, position 10 shows picture 10 % 4 = 2.
            int index = position % focusPictureList.size();
            FocusPictureVO pictureVO = focusPictureList.get(index);
            bitmapUtils.display(adsHold.adsImageView, pictureVO.getPic());
            // The picture object goes into the view tag, so the one shared ADSOnClickListener can
            // tell which banner was tapped.
            adsHold.adsImageView.setTag(pictureVO);
            adsHold.adsImageView.setOnClickListener(onClickListener);
            return convertView;
        }
    }

    private class ADSViewHold {
        @ViewInject(R.id.main_home_ads_item_iamge)
        private ImageView adsImageView;
    }

    /**
     * Remembers whether the pending question request is a refresh; message 2 reads it when the
     * page arrives.
     */
    private boolean refreshData = false;

    public void getFeeConsultList(boolean refresh) {
        refreshData = refresh;
        if (questionListParam == null) {
            questionListParam = new QuestionListParam();
            questionListParam.setPage_size(20);
        }
        int page = 1;
        // Load-more asks for the page after the rows already held: ceil(40 / 20) + 1 = 3, and
        // ceil(45 / 20) + 1 = 4. With no adapter yet, page 1 is requested even for load-more.
        if (!refresh && freeConsultAdapter != null) {
            page = (int) Math.ceil(freeConsultAdapter.getCount() * 1 / 20.0) + 1;
            cacheConfigQuestionList = null;
        } else {
            if (cacheConfigQuestionList == null) {
                cacheConfigQuestionList = new CacheConfig();
                cacheConfigQuestionList.setPath(FileSizeUtil.getDiskCacheDir(mContext));
                cacheConfigQuestionList.setFileName("cacheHomeQuestionList");
            }
        }
        // Page 1 clears the held rows before the request, so loadData's append then leaves only
        // the fresh page.
        if (page == 1) {
            if (freeConsultAdapter != null && freeConsultAdapter.getCount() > 0) {
                freeConsultAdapter.getQuestionList().clear();
            }
        }
        questionListParam.setPage(page);
        requestData("URL_GET_QUESTION_LIST", questionListParam, QuestionListResult.class, this, false, null);
    }

    /**
     * Routes a banner, popup or splash target by its type string. Unknown types, and "letter", do
     * nothing. For "lawyer", "bid" and "question", a missing user info sends the user to
     * registration instead.
     */
    public void picClickType(FocusPictureVO focusPictureVO) {
        /*
            贺喜   lawyer
            律师分享   link
            竞价    bid
            问答   question
            合同   contract
            律师函   letter
            邀请好友   invite
            律师合作   partner
            诉保   preservation
            排行榜  rank
            接单设置   set_fee
            新闻   news
        */
        if ("lawyer".equals(focusPictureVO.getType())) {//贺喜
            if (StaticConstant.getUserInfoResult() == null
                    || StaticConstant.getUserInfoResult().getUserInfo() == null) {
                toOtherActivity(RegisterActivity.class, null);
                return;
            }

            // The link must be a decimal user id; Integer.parseInt throws NumberFormatException
            // otherwise.
            String lawyer_id = focusPictureVO.getLink();
            LawyerVO vo = new LawyerVO();
            vo.setUser_id(Integer.parseInt(lawyer_id));
            Bundle b = new Bundle();
            b.putSerializable("LawyerVO", vo);
            toOtherActivity(LawyerInfoActivity.class, b);

        } else if ("link".equals(focusPictureVO.getType())) {// 律师分享
            String content = focusPictureVO.getLink();
            String describle = focusPictureVO.getTitle();
            // A share target with no link is ignored. The link becomes the news content and the
            // title becomes its heading.
            if (StrUtil.isEmpty(content)) {
                return;
            }

            NewsVO newsVO = new NewsVO();
            newsVO.setHeading(describle);
            newsVO.setSubheading(focusPictureVO.getDescrible());
            newsVO.setContent(focusPictureVO.getLink());
            newsVO.setIcon(focusPictureVO.getPic());
            Bundle b = new Bundle();
            b.putSerializable("NewsVO", newsVO);
            b.putInt("elite_info_id", focusPictureVO.getElite_info_id());
            b.putBoolean("isShare", true);
            b.putString(NewsNormalActivity.SHATE_TYPE, NewsNormalActivity.SHATE_TYPE_LINK);
            toOtherActivity(NewsNormalActivity.class, b);

        } else if ("bid".equals(focusPictureVO.getType())) {//竞价
            if (StaticConstant.getUserInfoResult() == null
                    || StaticConstant.getUserInfoResult().getUserInfo() == null) {
                toOtherActivity(RegisterActivity.class, null);
                return;
            }
            toOtherActivity(BidsActivity.class, null);
        } else if ("question".equals(focusPictureVO.getType())) {//问答
            if (StaticConstant.getUserInfoResult() == null
                    || StaticConstant.getUserInfoResult().getUserInfo() == null) {
                toOtherActivity(RegisterActivity.class, null);
                return;
            }
            toOtherActivity(FreeConsultationLawyerActivity.class, null);
        } else if ("contract".equals(focusPictureVO.getType())) {//合同
            toOtherActivity(LawWritActivity.class, null);
        } else if ("letter".equals(focusPictureVO.getType())) {//律师函
            // 律师函无跳转
        } else if ("invite".equals(focusPictureVO.getType())) {//邀请好友
            toOtherActivity(InvitFriendActivity.class, null);
        } else if ("partner".equals(focusPictureVO.getType())) {//律师合作
            toOtherActivity(ToPartnerActivity.class, null);
        } else if ("preservation".equals(focusPictureVO.getType())) {//诉保
            toOtherActivity(PreservationActivity.class, null);
        } else if ("rank".equals(focusPictureVO.getType())) {//排行榜
            // Without rank navigation data, this tap only requests the app settings through
            // StaticConstant and does not navigate.
            if (StaticConstant.appSetResult == null || StaticConstant.appSetResult.getRankNavList() == null) {
                StaticConstant.getInstance().getAppSet();
            } else {
                toOtherActivity(LawyerTOPActivity.class, null);
            }
        } else if ("set_fee".equals(focusPictureVO.getType())) {//接单设置
            if (isLoging())
                toOtherActivity(LawyerServiceSwitchActivity.class, null);
        } else if ("news".equals(focusPictureVO.getType())) {//新闻
            String title = focusPictureVO.getTitle();
            String link = focusPictureVO.getLink();
            // News targets need both a link and a title; either one empty means no navigation.
            if (StrUtil.isEmpty(link) || StrUtil.isEmpty(title)) {
                return;
            }
            NewsVO newsVO = new NewsVO();
            newsVO.setSubheading(title);
            newsVO.setContent(link);
            Bundle b = new Bundle();
            b.putSerializable("NewsVO", newsVO);
            toOtherActivity(NewsInfoActivity.class, b);
        }
    }

    /**
     * One instance serves every banner view and reads the tapped picture from the view tag.
     */
    private class ADSOnClickListener implements View.OnClickListener {
        private NewsVO newsVO;
        private LawyerVO lawyerVO;
        private NewsListResult newsResult = null;
        private SearchLawyerResult lawyerResult = null;

        @Override
        public void onClick(View v) {
            FocusPictureVO focusPictureVO = (FocusPictureVO) v.getTag();
            if (focusPictureVO != null) {
                // Records a banner-click analytics event labelled with the picture title, then
                // routes it.
                UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_CLICK_BANNER, focusPictureVO.getTitle());
                picClickType(focusPictureVO);
            }
        }
    }

    /**
     * True only when an active network exists and reports itself available; with no active network
     * the result stays false.
     */
    private boolean isConn(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

}
