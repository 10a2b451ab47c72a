/*
 * Runs the lawyer home screen: a banner carousel that advances by itself, two text views that
 * scroll notice text upward in turns, earnings figures, unread dots, and tiles that open other
 * screens or the register screen when no user info is cached. getData asks the controllers for app
 * settings and index data; showUI takes the settings result and showPic fills the carousel and the
 * popup ad. Notices follow a fixed chain: getHTML, then callBack, then handler message 2 parses
 * the HTML on a worker thread, message 3 publishes the text, and message 4 fetches again about 20
 * s later while the fragment is shown. The lists used by that chain are created in onCreateView,
 * which must run before onStart calls getHTML. One handler drives the carousel (message 0) and the
 * text scrolling (message 1), and onDestroy clears all of its messages.
 */
package com.ixrofen.lawyer.client.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.index.FocusPictureVO;
import com.ixrofen.base.vo.index.IndexParam_2_3_0;
import com.ixrofen.base.vo.index.IndexResult_2_3_0;
import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.base.vo.init.VersionVO;
import com.ixrofen.base.vo.news.NewsListResult;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.base.vo.news.NoticeListResult;
import com.ixrofen.base.vo.news.NoticeVO;
import com.ixrofen.base.vo.search.SearchLawyerResult;
import com.ixrofen.base.vo.user.UpdateUserParam;
import com.ixrofen.base.vo.user.UserInfoParam;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_APPSET_Controller;
import com.ixrofen.client.controller.URL_GET_USERINFO_Controller;
import com.ixrofen.client.controller.URL_INDEX_Controller;
import com.ixrofen.client.controller.URL_UPDATE_USER_INFO_Controller;
import com.ixrofen.client.dao.BaseDao;
import com.ixrofen.client.dao.IResponseListener;
import com.ixrofen.client.push.MessageReceiver;
import com.ixrofen.client.service.AifaLawyerService;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.MyIntent;
import com.ixrofen.client.utils.PermissionsChecker;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.view.IndexMarkView;
import com.ixrofen.client.view.OnePageGallery;
import com.ixrofen.client.view.dialog.ShowHomePicDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ant.liao.GifView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Name: MainHomeFragment
 */
public class MainHomeFragment extends AiFabaseFragment implements StaticConstant.InterfaceCallBack {

    /**************
     * Name : ADSViewHold
     * Description： layout的管理器
     **************/
    private class ADSViewHold {
        // 滑动广告
        @ViewInject(R.id.main_home_ads_item_iamge)
        private ImageView adsImageView;
    }

    /**
     * Name : ADSOnClickListener Description:广告点击监听者
     */
    private class ADSOnClickListener implements OnClickListener {

        private NewsListResult newsResult = null;
        private SearchLawyerResult lawyerResult = null;
        private LawyerVO lawyerVO;
        private NewsVO newsVO;

        @Override
        public void onClick(final View view) {

            // The FocusPictureVO was stored as the image view's tag in getView, so one shared
            // listener can serve every page; a view with no tag is ignored.
            final FocusPictureVO tag = (FocusPictureVO) view.getTag();
            if (tag != null) {

                UtilUMStat.eventStat(mContext,
                        UtilUMStat.EventType.EVENT_CLICK_BANNER, tag.getTitle());
                // Banner taps and popup-ad taps both go through picClickType, so both route to the
                // same screens.
                picClickType(tag);
            }
        }
    }

    /**
     * Name : ViewPageAdapter ViewPage的适配器
     */
    private class ViewPageAdapter extends BaseAdapter {

        private List<FocusPictureVO> focusPictureList;
        private ADSOnClickListener onClickListener;
        private BitmapUtils bitmapUtils;// 图片加载器

        /**
         * Creates a new instance of ViewPageAdapter.
         */

        public ViewPageAdapter(final List<FocusPictureVO> focusPictureList) {
            // The adapter keeps the list object it is given; showADS passes the fragment's own
            // focusPictureList, which it clears and refills in place.
            this.focusPictureList = focusPictureList;
            // 加载图片设置
            bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
            // One listener instance is shared by every page view, because the clicked item is read
            // back from the view tag.
            this.onClickListener = new ADSOnClickListener();
        }

        public void setFocusPictureList(List<FocusPictureVO> focusPictureList) {
            this.focusPictureList = focusPictureList;
        }

        @Override
        public int getCount() {
            // The carousel reports an effectively endless count so it can keep scrolling right;
            // getView folds each virtual position back onto the real list. An empty list reports 0.
            return focusPictureList.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(final int position) {
            // Returns the virtual position itself, not a FocusPictureVO; callers that need the
            // picture read it from the image view's tag.
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ADSViewHold hold;
            // Recycled views keep their ADSViewHold in the tag, so inflation and injection happen
            // only for new views.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.aifa_ads_iamge_layout, null);
                hold = new ADSViewHold();
                ViewUtils.inject(hold, convertView);
                convertView.setTag(hold);
            } else {
                hold = (ADSViewHold) convertView.getTag();
            }
            // Folds the virtual position onto the real list; with 3 pictures, position 7 gives 7 %
            // 3 = 1, the second picture.
            final FocusPictureVO vo = focusPictureList.get(position % focusPictureList.size());

            // 设置图片
            bitmapUtils.display(hold.adsImageView, vo.getPic());
            // The tag is rewritten on every bind so that a recycled view always reports the
            // picture it now shows.
            hold.adsImageView.setTag(vo);
            hold.adsImageView.setOnClickListener(onClickListener);

            return convertView;
        }
    }

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult to
     * recognise this fragment's own request.
     */
    private final static int PERMISSION_REQUEST_CODE = 5;//系统权限管理页面的参数
    /**
     * Every entry is checked by PermissionsChecker and requested together in onResume; one denial
     * in the result is enough to show the settings dialog.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };
    private AlertDialog dialog;
    /**
     * True from onStart until onPause; message 3 schedules the next notice fetch only while this
     * is set.
     */
    private boolean isShow;
    /**
     * Set in onResume and cleared in onPause; the carousel timer keeps running, but it moves a
     * page only while this is true.
     */
    private boolean isResume = false;
    private Thread thread;
    private String appVersion;
    private View inflate;
    private int question_reward;
    private boolean appFirstOpen;
    /**
     * Latest notices from the server; it is written both by the DAO listener and by callBack and
     * read by networkTask on the worker thread.
     */
    private List<NoticeVO> noticeList;
    private ProgressDialog progressDialog;
    private LayoutInflater mInflater;

    /**
     * Holds only the most recently parsed notice; the full results go into spannedList.
     */
    private Spanned sp;
    /**
     * Raw HTML of each notice, rebuilt by networkTask from noticeList on every run.
     */
    private ArrayList<String> htmlList;
    /**
     * Parsed notices, filled on the worker thread; loadHTML copies it into spannedListCopy on the
     * handler's thread.
     */
    private ArrayList<Spanned> spannedList;
    /**
     * The list the scrolling text views read from; only loadHTML replaces its contents.
     */
    private ArrayList<Spanned> spannedListCopy;
    private int lowZuoBiao;// 文本滚出后重新放置的下方位置
    private static boolean BaiduUpdated;
    /**
     * Handler message code that advances the carousel; it shares the switch with codes 1 to 4.
     */
    private final int nextPic = 0x000;
    private IndexMarkView adsIndexMarkView;// ViewPage的索引的view
    private ArrayList<FocusPictureVO> focusPictureList;// 广告图片实体类

    private ViewPageAdapter adsAdapter;// viewPage的适配器

    private URL_INDEX_Controller controller;

    // 主页滑动广告
    @ViewInject(R.id.main_home_ads_layout)
    private RelativeLayout adsLayout;
    private BaseDao getHTMLDao;
    private MessageReceiver messageReceiver;
    // 主页滑动广告
    @ViewInject(R.id.main_home_ads_vp)
    private OnePageGallery adsViewPager;
    @ViewInject(R.id.main_home_ads_indexlayout)
    private LinearLayout adsIndexLayout;
    // 主页图标
    @ViewInject(R.id.image_platform_online)
    private ImageView image3;
    @ViewInject(R.id.mybid_pot)
    private ImageView myBidPot;
    @ViewInject(R.id.no_to_account)
    private TextView noToAccount;
    @ViewInject(R.id.image_service)
    private ImageView image6;

    @ViewInject(R.id.my_answer_pot)
    private ImageView answerPot;
    @ViewInject(R.id.my_service_pot)
    private ImageView servicePot;

    @ViewInject(R.id.jiangli_icon)
    private ImageView jiangli_icon;
    @ViewInject(R.id.gif_top)
    private GifView gif_top;

    private URL_GET_APPSET_Controller url_GET_APPSET_Controller;
    private URL_GET_USERINFO_Controller url_GET_USERINFO_Controller;
    private URL_UPDATE_USER_INFO_Controller uploading_user_info_controller;
    private UserVO userVO;
    @ViewInject(R.id.view1)
    private TextView v1;
    @ViewInject(R.id.view2)
    private TextView v2;

    /**
     * Pause in milliseconds between two text-scroll steps; it is used both for the first step and
     * for every later one.
     */
    private int delayTime = 5000;
    private int topLocation;// view顶端处于父控件的y轴正方向（向下）
    private int top1;// view顶端一开始的位置（距离父空间顶端的位置）
    /**
     * Stays true until the first scroll animation starts; it stops a later onCreateView from
     * starting a second, parallel scroll chain.
     */
    private boolean isFirstStar = true;
    private UpdateUserParam userParam;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so every
     * case below runs on that thread and may touch views.
     */
    Handler homeHandler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case nextPic:
                    if (adsViewPager != null) {
                        if (isResume) {
                            // Sending DPAD_RIGHT to the gallery makes it move one page right, the
                            // same as a key press.
                            adsViewPager.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        }
                        // The loop posts itself again every 4000 ms whether or not it moved a
                        // page; only removeCallbacksAndMessages in onDestroy ends it.
                        homeHandler.sendEmptyMessageDelayed(nextPic, 4000);
                    }
                    break;
                case 1:
                    // Both text views move up 42 dp together; slideview moves each view for real
                    // when its animation ends and recycles whichever one has left the top.
                    slideview(0f, -UtilPixelTransfrom.dip2px(mContext, 42), v1);
                    slideview(0f, -UtilPixelTransfrom.dip2px(mContext, 42), v2);
                    break;
                case 2:
                    if (null != noticeList) {
                        // Rebuilding the lists and parsing run off the handler's thread because
                        // imageGetter opens network streams for embedded images.
                        thread = new Thread(networkTask);
                        thread.start();
                    }
                    break;
                case 3:

                    // Publishes the freshly parsed notices to the list the text views read.
                    loadHTML();
                    // After onPause the chain ends here and no further fetch is queued; onStart
                    // starts it again through getHTML.
                    if (isShow) {
                        homeHandler.sendEmptyMessageDelayed(4, 20000);
                    }
                    break;
                case 4:
                    // Fetches the notices again; its success path leads back to message 2, which
                    // closes the refresh loop.
                    getHTML(MainHomeFragment.this);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Next index shown in v1; it moves by 2 and starts at 0, so v1 shows the even positions of
     * spannedListCopy.
     */
    private int location = 0;
    /**
     * Next index shown in v2; it starts at 1 and moves by 2, so v2 mostly shows the odd positions.
     */
    private int location2 = 1;
    @ViewInject(R.id.iv_home_new)
    private ImageView iv_home_new;
    /**
     * Created on the first popup and never cleared, so showPicDialog shows at most one popup per
     * fragment instance.
     */
    private ShowHomePicDialog homePicDialog;
    /**
     * Set when this launch must ask for runtime permissions: on first install, on a version
     * change, or after a denial.
     */
    private boolean isCheckPersion = false;


    @ViewInject(R.id.profit)
    private TextView profit;

    @ViewInject(R.id.image_consul)
    private ImageView image1;//咨询

    @ViewInject(R.id.image_bid)
    private ImageView image2;//竞价

    @ViewInject(R.id.image_answer)
    private ImageView image4;//回复

    @ViewInject(R.id.image_my_bid)
    private ImageView image5;//我的竞价

    @ViewInject(R.id.lawyer_charge_set)
    private ImageView image_setting1;//预约

    @ViewInject(R.id.main_home_getcash_tv)
    private ImageView image_setting2;//提现


    @ViewInject(R.id.main_home_zhiban)
    private ImageView image_setting3;//执班


    private void initView() {
        // Gives the banner a 720:240 (3:1) ratio based on the display width; a 1080 px screen
        // gives 1080 / 720 * 240 = 360 px of height.
        LinearLayout.LayoutParams adsLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (diaplayWidth / 720.0 * 240));
        adsLayout.setLayoutParams(adsLayoutParams);
        userParam = new UpdateUserParam();

        //修改控件的长宽
        ViewGroup.LayoutParams lp = jiangli_icon.getLayoutParams();
        // The reward icon is a square one ninth of the screen width, for example 120 px on a 1080
        // px screen.
        lp.width = (int) (diaplayWidth / 3.0 / 3.0);
        lp.height = (int) (diaplayWidth / 3.0 / 3.0);
        jiangli_icon.setLayoutParams(lp);

        // Both sizes are given in dp and turned into pixels, so the GIF keeps its size across
        // screen densities.
        gif_top.setShowDimension(UtilPixelTransfrom.dip2px(getActivity(), 85), UtilPixelTransfrom.dip2px(getActivity(), 15));
        gif_top.setGifImage(R.drawable.ic_gif_top);
    }

    /**
     * Called by Html.fromHtml for each img tag; it downloads the image on the calling thread,
     * which is why parsing runs in networkTask and not on the handler.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            //通过上面匿名内部类的方式实例化ImageGetter接口。
            //接口类Html.ImageGetter包含一个方法getDrawable()，可在Html.fromHtml(text , ImageGetter, tagHandler)中的第二个参数传入
            //这个方法将HTML中的img路径以String形式传入，读取网络流后转化成 Drawable:
            Drawable drawable = null;
            URL url = null;
            InputStream is = null;
            // Any failure to build the URL, open it or decode the stream returns null for that
            // image, and parsing of the rest of the notice goes on.
            try {
                url = new URL(source);//在这里将图片的路径以String形式传入，即可将图片从网络上取回并以drawable 格式返回。
                is = url.openStream();
                drawable = Drawable.createFromStream(is, "");
            } catch (Exception e) {
                return null;
            } finally {
                // The stream is closed in every case, and a failure while closing is ignored
                // because the drawable is already built or already null.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (drawable == null) {
                return null;
            }
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Bounds are fixed at 29 by 26 pixels, so every inline image is drawn at that size
            // whatever its real dimensions.
            drawable.setBounds(0, 0, 29, 26);
            return drawable;
        }
    };

    Runnable networkTask;

    {
        // Created in an instance initializer so that the Runnable exists before the handler can
        // start a thread with it.
        networkTask = new Runnable() {

            // Synchronized on the Runnable, so when message 2 arrives twice the two threads run
            // one after the other and do not clear and fill the lists at the same time.
            @Override
            synchronized public void run() {
                // A local copy is taken because noticeList can be replaced by a new response while
                // this runs.
                List<NoticeVO> notices = noticeList;
                if (null != notices) {
                    htmlList.clear();
                    spannedList.clear();
                    for (NoticeVO n : notices) {
                        htmlList.add(n.getContent());
                    }
                }
                // Message 3 is sent only when there is HTML to show, so an empty notice list keeps
                // the text already on screen.
                if (null != htmlList && htmlList.size() > 0) {
                    if (htmlList.size() > 0) {
                        for (int i = 0; i < htmlList.size(); i++) {
                            if (null != htmlList.get(i)) {
                                // Notices with null content are skipped, so spannedList can be
                                // shorter than htmlList.
                                sp = Html.fromHtml(htmlList.get(i), imageGetter, null);

                                spannedList.add(sp);

                            }

                        }
                    }

                    Message msg = new Message();
                    msg.what = 3;

                    // Parsing finishes on this worker thread, and the result is handed back to the
                    // handler's thread so that loadHTML runs there.
                    homeHandler.sendMessage(msg);

                }
            }

        };
    }

    protected void loadHTML() {
        // The copy is replaced only when the new list is non-empty, so the text views keep the old
        // notices after an empty parse.
        if (null != spannedList && spannedList.size() > 0) {
            // 可能存在线程安全问题
            spannedListCopy.clear();
            spannedListCopy.addAll(spannedList);
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        System.out.println("----------------onCreate---------------------");
        super.onCreate(savedInstanceState);
        // The receiver gets this fragment and listens for "home.update.message"; it is
        // unregistered in onDestroy.
        messageReceiver = new MessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("home.update.message");
        getActivity().registerReceiver(messageReceiver, intentFilter);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        // fragmentView is kept across view recreation, so inflation, injection and list creation
        // happen only on the first call.
        if (fragmentView == null) {
            shouldClear = false;
            mInflater = inflater;
            fragmentView = mInflater.inflate(R.layout.aifa_main_homefragment_lawyer_layout, container, false);
            ViewUtils.inject(this, fragmentView);

            initView();
            // These lists must exist before onStart calls getHTML, because the parse path clears
            // and fills them without checking for null.
            htmlList = new ArrayList<String>();
            spannedList = new ArrayList<Spanned>();
            spannedListCopy = new ArrayList<Spanned>();

            baseHandler.sendEmptyMessageAtTime(6, updateTime);
            appVersion = SharedPreferencesUtils.getString(mContext, "app_version", "-1");
            appFirstOpen = SharedPreferencesUtils.getBoolean(mContext, "app_first_open", true);
            // A permission check is needed on first install or when the version saved by onResume
            // differs from the running one; the flags are saved only when the check runs.
            if (appFirstOpen) {//首次安装应用
                isCheckPersion = true;
            } else {//已安装过应用
                if (appVersion.equals(AppUtil.getVersion(mContext))) {//上次启动版本为当前版本，该版本不需要获取权限

                } else {//获取新权限
                    isCheckPersion = true;
                }
            }
        }
        // 防止父类导致加载view父类反复重复被添加。
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        // A kept view may still be attached to the container of a previous view creation, and a
        // view can have only one parent, so it is detached first.
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        // Posting waits until v1 has been laid out, so that getTop returns its real position.
        v1.post(new Runnable() {

            @Override
            public void run() {

                // -1000 marks "not saved yet"; the first launch measures v1 and stores it, and
                // later launches reuse the stored value without measuring.
                int anInt = SharedPreferencesUtils.getInt(mContext, "HomeViewTopLocation", -1000);
                if (anInt == -1000) {
                    top1 = v1.getTop();
                    SharedPreferencesUtils.saveInt(mContext, "HomeViewTopLocation", top1);
                } else {
                    top1 = anInt;
                }
                // With top1 = 100 px and 42 dp = 126 px, topLocation = -26 (scrolled out above)
                // and lowZuoBiao = 226 (waiting below).
                topLocation = top1 - UtilPixelTransfrom.dip2px(mContext, 42);
                lowZuoBiao = top1 + UtilPixelTransfrom.dip2px(mContext, 42);

                // Only the first view creation starts the scroll chain; after that, slideview
                // keeps it going by posting message 1 itself.
                if (isFirstStar) {
                    Message msg = homeHandler.obtainMessage();
                    msg.what = 1;
                    homeHandler.sendMessageDelayed(msg, delayTime);

                }
            }
        });

        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        isShow = true;
        getHTML(this);
    }

    @Override
    public void getData() {
        super.getData();
        // Icon set 3 picks the alternative artwork for every tile; any other value keeps the
        // standard icons.
        if (StaticConstant.icon_switch == 3) {
            image1.setImageResource(R.drawable.ic_year_consul);
            image2.setImageResource(R.drawable.ic_year_bids);
            image3.setImageResource(R.drawable.ic_year_lawyerhelp);
            image4.setImageResource(R.drawable.ic_year_myanswer);
            image5.setImageResource(R.drawable.ic_year_mybids);

            image6.setImageResource(R.drawable.ic_year_myservice);
            image_setting1.setImageResource(R.drawable.ic_year_setting_cast);
            image_setting2.setImageResource(R.drawable.ic_year_tixian);
            image_setting3.setImageResource(R.drawable.ic_year_setting_zhiban);
        } else {
            image1.setImageResource(R.drawable.consultation_square);
            image2.setImageResource(R.drawable.bid_square);
            image3.setImageResource(R.drawable.platform_online);
            image4.setImageResource(R.drawable.lawyer_my_answer);
            image5.setImageResource(R.drawable.lawyer_my_bid);

            image6.setImageResource(R.drawable.lawyer_my_service);
            image_setting1.setImageResource(R.drawable.lawyer_charge_set);
            image_setting2.setImageResource(R.drawable.lawyer_tixian);
            image_setting3.setImageResource(R.drawable.zhiban);
        }

        // 需要版本更新时弹出更新框
        Boolean aBoolean = SharedPreferencesUtils.getBoolean(mContext, "update", false);
        // Shows the update prompt only when the "update" flag is set and WelcomeFragment has left
        // version details in its static field.
        if (aBoolean) {
            if (null != WelcomeFragment.versionInfo) {
                versionUpdate(WelcomeFragment.versionInfo);
            }
        }

        // Controllers are created once and reused on later getData calls.
        if (null == url_GET_APPSET_Controller) {
            url_GET_APPSET_Controller = new URL_GET_APPSET_Controller(this);
        }
        if (null == controller) {
            controller = new URL_INDEX_Controller(this);
        }
        // Without a connection, neither settings nor index data is requested, and the screen keeps
        // what it already shows.
        if (isConn(mContext)) {
            // 获取应用设置
            if (null != url_GET_APPSET_Controller) {

                BaseParam param = new BaseParam();
                StaticConstant.getInstance();
                param.setBaseInfo(StaticConstant.getBaseInfo(mContext));
                url_GET_APPSET_Controller.getAppSet(param);
            }
            // 获取主页数据
            IndexParam_2_3_0 indexParam_2_3_0 = new IndexParam_2_3_0();
            controller.getIndexData(indexParam_2_3_0);

        }

        // Both notice lines open the same list screen, whichever notice is showing.
        v1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toOtherActivity(AdvertisementListActivity.class, null);

            }
        });
        v2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toOtherActivity(AdvertisementListActivity.class, null);

            }
        });

    }

    /**
     * Public entry for the index-data result: it fills the carousel first and then decides about
     * the popup ad.
     */
    public void showPic(IndexResult_2_3_0 result) {
        showADS(result);
        initPicDialog(result);
    }

    private void initPicDialog(IndexResult_2_3_0 result) {
        // Only the first popup ad is used; its URL also serves as the preference key for how many
        // showings it has left.
        if (null != result.getAdPopupList() && result.getAdPopupList().size() > 0) {
            FocusPictureVO focusPictureVO = result.getAdPopupList().get(0);
            String picUrl = SharedPreferencesUtils.getString(mContext, "home_dialog_pic_url", "");
            // For an ad seen before, it shows again while the stored count is above 0, lowering it
            // each time.
            if (picUrl.equals(focusPictureVO.getPic())) {
                if (isResumed()) {
                    int view_count = SharedPreferencesUtils.getInt(mContext, picUrl, 0);
                    if (view_count > 0) {
                        SharedPreferencesUtils.saveInt(mContext, picUrl, view_count - 1);
                        showPicDialog(result.getAdPopupList().get(0));
                    }
                }
            } else {
                // For a new URL, the URL is saved and the counter is set to view_count - 1, since
                // this showing counts; view_count 3 stores 2, which allows two more showings,
                // three in all.
                if (isResumed()) {
                    SharedPreferencesUtils.saveString(mContext, "home_dialog_pic_url", focusPictureVO.getPic());
                    SharedPreferencesUtils.saveInt(mContext, focusPictureVO.getPic(), focusPictureVO.getView_count() - 1);
                    showPicDialog(result.getAdPopupList().get(0));
                }
            }
        }
    }

    private void showPicDialog(final FocusPictureVO focusPictureVO) {
        // A second call in the same fragment instance does nothing, because the dialog field is
        // never reset.
        if (homePicDialog == null) {
            homePicDialog = new ShowHomePicDialog(0.9, diaplayWidth);
            homePicDialog.setImgUrl(focusPictureVO.getPic());
            homePicDialog.setPicOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before navigation so that it isn't left open
                            // over the opened screen.
                            homePicDialog.dismiss();
                            picClickType(focusPictureVO);
                        }
                    }
            );
            homePicDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Description : 显示广告
     */
    private void showADS(IndexResult_2_3_0 result) {

        // The same list object is kept for the whole fragment lifetime, because the adapter holds
        // this reference.
        if (null == focusPictureList) {
            focusPictureList = new ArrayList<FocusPictureVO>();
        }
        // 广告列表
        if (result.getFocusPictureList() != null) {
            focusPictureList.clear();
            focusPictureList.addAll(result.getFocusPictureList());
            hadData = true;
        }
        // 设置图片的适配器
        if (null == adsAdapter) {
            adsIndexMarkView = new IndexMarkView(mContext);
            adsIndexLayout.removeAllViews();
            adsIndexLayout.addView(adsIndexMarkView);
            adsAdapter = new ViewPageAdapter(focusPictureList);
            adsViewPager.setAdapter(adsAdapter);

            adsViewPager.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                        final long id) {
                    // Virtual positions are folded back onto the real list; with 4 pictures,
                    // position 9 lights marker 1.
                    adsIndexMarkView.setCurrentPageIndex(position % focusPictureList.size());
                }

                @Override
                public void onNothingSelected(final AdapterView<?> parent) {
                }
            });
            // Starts the self-repeating carousel loop; it runs only from here, so it starts at
            // most once per fragment instance.
            homeHandler.sendEmptyMessage(nextPic);

            // 将焦点优先选定当前的焦点图
            adsViewPager.setFocusable(true);
            adsViewPager.setFocusableInTouchMode(true);

        } else {
            // Later results rebind the adapter to the gallery and refresh it with the refilled
            // list.
            adsViewPager.setAdapter(adsAdapter);
            adsAdapter.setFocusPictureList(focusPictureList);
            adsAdapter.notifyDataSetChanged();// 设置广告
        }

        // The marker count follows the current list size after each result.
        adsIndexMarkView.setPageLayoutIndexCount(focusPictureList.size());

    }

    /**
     * Routes a banner or popup tap by its type string; types that need a user show the register
     * screen when no user info is cached, and unknown types do nothing.
     */
    public void picClickType(FocusPictureVO tag) {
        if ("lawyer".equals(tag.getType())) {
            if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
                String id = tag.getLink();
                LawyerVO lawyerVO = new LawyerVO();
                // The link must be a decimal integer user id; any other text makes parseInt throw
                // NumberFormatException.
                lawyerVO.setUser_id(Integer.parseInt(id));
                Bundle bundle = new Bundle();
                bundle.putSerializable("LawyerVO", lawyerVO);
                toOtherActivity(LawyerInfoActivity.class, bundle);
            } else {
                toOtherActivity(RegisterActivity.class, null);
            }
        } else if ("link".equals(tag.getType())) {
            String newsId = tag.getLink();
            String head = tag.getTitle();
            // A link or a title that is empty or missing blocks navigation; the link goes in as
            // the content and the title as the subheading.
            if (!StrUtil.isEmpty(newsId) && !StrUtil.isEmpty(head)) {
                NewsVO newsVO = new NewsVO();
                newsVO.setSubheading(head);
                newsVO.setContent(newsId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NewsVO", newsVO);
                toOtherActivity(NewsNormalActivity.class, bundle);
            }
        } else if ("bid".equals(tag.getType())) {

            if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
                toOtherActivity(BidsActivity.class, null);// 专家竞价
            } else {
                toOtherActivity(RegisterActivity.class, null);
            }


        } else if ("question".equals(tag.getType())) {
            if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null) {
                toOtherActivity(FreeConsultationLawyerActivity.class, null);
            } else {
                toOtherActivity(RegisterActivity.class, null);
            }


        } else if ("contract".equals(tag.getType())) {
            toOtherActivity(LawWritActivity.class, null);
        } else if ("letter".equals(tag.getType())) {
            // 律师函类型不做跳转
        } else if ("invite".equals(tag.getType())) {
            toOtherActivity(InvitFriendActivity.class, null);

        } else if ("partner".equals(tag.getType())) {
            toOtherActivity(ToPartnerActivity.class, null);
        } else if ("preservation".equals(tag.getType())) {
            toOtherActivity(PreservationActivity.class, null);
        } else if ("rank".equals(tag.getType())) {
            // The ranking screen opens only after the rank navigation list has arrived; otherwise
            // it asks for app settings again, and the user has to tap once more.
            if (StaticConstant.appSetResult != null && StaticConstant.appSetResult.getRankNavList() != null) {
                toOtherActivity(LawyerTOPActivity.class, null);
            } else {
                StaticConstant.getInstance().getAppSet();
            }
        } else if ("set_fee".equals(tag.getType())) {
            // Uses the base-class login check in place of the cached-user test used by the other
            // types.
            if (isLoging()) {
                toOtherActivity(LawyerServiceSwitchActivity.class, null);
            }
        } else if ("news".equals(tag.getType())) {

            // Built the same way as the "link" type but opens NewsInfoActivity; both the link and
            // the title must be non-empty.
            String adLink = tag.getLink();
            String head = tag.getTitle();
            if (!StrUtil.isEmpty(adLink) && !StrUtil.isEmpty(head)) {
                NewsVO newsVO = new NewsVO();
                newsVO.setSubheading(head);
                newsVO.setContent(adLink);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NewsVO", newsVO);
                toOtherActivity(NewsInfoActivity.class, bundle);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println();
    }

    @Override
    public void onResume() {
        // Fills the earnings fields from the cached user before the network refresh, so old
        // numbers show at once.
        updateMessge();
        if (isConn(mContext)) {
            // Fresh user info is requested only when a user result is already cached; a logged-out
            // user gets no request.
            if (StaticConstant.getUserInfoResult() != null) {
                url_GET_USERINFO_Controller = new URL_GET_USERINFO_Controller(this);
                UserInfoParam param = new UserInfoParam();
                // The push token is sent only when one exists.
                if (null != AppData.UMENG_TOKEN) {
                    param.setPush_token(AppData.UMENG_TOKEN);
                }
                // 定位参数
                if (0 != AiFaApplication.getInstance().gdLatitude && 0 != AiFaApplication.getInstance().gdLongitude) {
                    param.setLatitude(AiFaApplication.getInstance().gdLatitude);
                    param.setLongitude(AiFaApplication.getInstance().gdLongitude);
                }
                url_GET_USERINFO_Controller.getUserInfo(param);
                // This runs again before the response arrives, so it shows the same cached
                // numbers; the reply reaches the controller, not this method.
                updateMessge();

                // 该客户端登录用户更新
                updateMessagePoint();

            }
        } else {
            showToast("没有开启网络连接");
        }
        // Set after the network work so that the carousel loop starts moving pages from the next
        // tick.
        isResume = true;

        /**
         *    Android 6.0 版本判断权限。
         */
        //如果启动过程中有权限被拒绝就再次请求检查权限
        if (isCheckPersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both flags are saved before asking, so the next launch skips the check unless
            // onRequestPermissionsResult sets isCheckPersion again after a denial.
            SharedPreferencesUtils.saveBoolean(mContext, "app_first_open", false);
            //保存最新版本
            SharedPreferencesUtils.saveString(mContext, "app_version", AppUtil.getVersion(mContext));
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
            // Permissions are requested only when PermissionsChecker reports that some are
            // missing.
            if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
                requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        }

        //如果只是用新功能的图标标识。
        if (!SharedPreferencesUtils.getBoolean(mContext, "ic_new_show", true)) {
            iv_home_new.setVisibility(View.GONE);
        } else {
            iv_home_new.setVisibility(View.VISIBLE);
        }

        super.onResume();

    }

    @Override
    public void onPause() {
        System.out.println("-----------------onPause---------------------");
        // Stops the carousel from moving pages while its timer keeps ticking, and stops the notice
        // refresh at the next message 3.
        isResume = false;
        isShow = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending message, which ends the carousel loop, the scroll chain and the
        // notice refresh.
        homeHandler.removeCallbacksAndMessages(null);
        // Balances the registration made in onCreate.
        getActivity().unregisterReceiver(messageReceiver);
        // 将数据制空
        if (null != htmlList) {
            htmlList.clear();
        }
        if (null != spannedList) {
            spannedList.clear();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public <T extends BaseResult> void showUI(final T result) {
        if (result != null) {
            // Result types are told apart by class name, and only app settings are handled here.
            if (AppSetResult.class.getName().equals(result.getClass().getName())) {
                AppSetResult appSetResult = (AppSetResult) result;
                question_reward = appSetResult.getQuestion_reward();
                // A reward flag of 1 shows the icon; any other value hides it while keeping its
                // layout space.
                if (question_reward == 1) {
                    jiangli_icon.setVisibility(View.VISIBLE);
                } else {
                    jiangli_icon.setVisibility(View.INVISIBLE);
                }
            }

        }

    }

    /**
     * Description : 更新用户信息及界面
     */
    private void updateMessge() {
        if (StaticConstant.getUserInfoResult() != null &&
                StaticConstant.getUserInfoResult().getUserInfo() != null) {
            userVO = StaticConstant.getUserInfoResult().getUserInfo();
            // Money is shown with two decimals, so 12.5 becomes "12.50"; the logged-out branch
            // shows "0.0" instead.
            DecimalFormat df = new DecimalFormat("0.00");

            profit.setText(df.format(userVO.getEarnings()));
            noToAccount.setText(df.format(userVO.getNot_arrival()));
            // The static flag means the service is started only once while startApp stays false,
            // even though this method runs on every resume.
            if (StaticConstant.startApp) {
                StaticConstant.startApp = false;
                Intent i = new Intent(AiFaApplication.getInstance().getApplicationContext(),
                        AifaLawyerService.class);
                AiFaApplication.getInstance().startService(i);
            }
        } else {
            profit.setText("0.0");
            noToAccount.setText("0.0");
        }
    }


    @OnClick(R.id.lawyer_charge_set)
    private void lawyer_charge_set(View view) {//预约
        // No cached user result sends the user to the register screen with a prompt.
        if (StaticConstant.getUserInfoResult() == null) {
            showToast("请您先登录！");
            toOtherActivity(RegisterActivity.class, null);
        } else {
            toOtherActivity(LawyerServiceSwitchActivity.class, null);
            UtilUMStat.eventStat(mContext,
                    UtilUMStat.EventType.EVENT_CLICK_BTN_CHARGE_SETTING, null);
        }
    }


    @OnClick(R.id.main_home_getcash_tv)
    private void getCash(View v) {//提现
        if (StaticConstant.getUserInfoResult() == null) {
            showToast("请您先登录！");
            //去注册页
            toOtherActivity(RegisterActivity.class, null);
        } else {
            // Only user type 2 may withdraw; other logged-in users get no response to the tap.
            if (StaticConstant.getUserInfoResult().getUserInfo()
                    .getUser_type() == 2) {

                toOtherActivity(GetCashSelectAccountActivity.class, null);
                UtilUMStat.eventStat(mContext,
                        UtilUMStat.EventType.EVENT_CLICK_BTN_WITHDRAW, null);

            }
        }
    }

    @OnClick(2131231739)
    private void toFreeConsultationScreen(View v) {//律师大厅

        // Requires a cached user result; otherwise a prompt is shown and the register screen
        // opens.
        if (StaticConstant.getUserInfoResult() == null) {
            showToast("请您先登录！");
            // 判定用户是否已经登录
            toOtherActivity(RegisterActivity.class, null);// 去注册页
        } else {
            toOtherActivity(FreeConsultationLawyerActivity.class, null);
            UtilUMStat.eventStat(mContext,
                    UtilUMStat.EventType.EVENT_ENTER_FREE_CONSULT_HOME, null);
        }
    }


    @OnClick(2131232664)
    private void slidView1(View v) {
    }

    @OnClick(2131232668)
    private void slidView2(View v) {
    }

    @OnClick(2131232116)
    private void lawyerTop(View v) {
        // Same rule as the "rank" banner type: open the ranking screen only once the rank list has
        // arrived, otherwise ask for app settings again.
        if (StaticConstant.appSetResult != null && StaticConstant.appSetResult.getRankNavList() != null) {
            toOtherActivity(LawyerTOPActivity.class, null);
        } else {
            StaticConstant.getInstance().getAppSet();
        }
    }

    @OnClick(2131231740)
    private void toLawydelegationScreen(View v) {
        // Opens with no login check, unlike the tiles around it.
        toOtherActivity(BidsActivity.class, null);
        UtilUMStat.eventStat(mContext,
                UtilUMStat.EventType.EVENT_ENTER_BID_HOME, null);
    }

    @OnClick(2131231738)
    private void tobidsScreen(View v) {//诉讼大厅/我的竞价

        if (StaticConstant.getUserInfoResult() == null) {
            showToast("请您先登录！");

            toOtherActivity(RegisterActivity.class, null);// 去注册页

        } else {
            // Logged-in users of type 2 open their bids; other types get no response.
            if (StaticConstant.getUserInfoResult().getUserInfo()
                    .getUser_type() == 2) {
                toOtherActivity(LawyerBidsNewActivity.class, null);
            }
        }
    }

    @OnClick(R.id.main_home_zhiban)
    private void zhiBan(View v) {
        // userVO is filled by updateMessge from the cached user, and the duty value is passed on
        // to the settings screen.
        if (isLoging()) {
            Bundle bundle = new Bundle();
            bundle.putInt("toDuty", userVO.getWatch());
            toOtherActivity(ToDutySettingActivity.class, bundle);
            UtilUMStat.eventStat(mContext,
                    UtilUMStat.EventType.EVENT_CLICK_BTN_ONDUTY, null);
            // Hides the "new" badge from the next onResume on.
            SharedPreferencesUtils.saveBoolean(mContext, "ic_new_show", false);

        }
    }

    @OnClick(2131231737)
    private void platfromOnline(View v) {
        // Opens the register screen with no prompt when there is no cached user.
        if (StaticConstant.getUserInfoResult() == null) {
            toOtherActivity(RegisterActivity.class, null);// 去注册页
        } else {
            toOtherActivity(LawyerHelpActivity.class, null);
        }
    }

    @OnClick(2131231735)
    private void myService(View v) {
        // Same rule as the other tiles: with no cached user, go to the register screen with no
        // prompt.
        if (StaticConstant.getUserInfoResult() == null) {
            toOtherActivity(RegisterActivity.class, null);// 去注册页
        } else {
            toOtherActivity(MyServiceActivity.class, null);
        }
    }

    @OnClick(2131231734)
    private void myyAnswer(View v) {
        // Needs a cached user result before the answer list opens.
        if (StaticConstant.getUserInfoResult() == null) {
            toOtherActivity(RegisterActivity.class, null);// 去注册页
        } else {
            toOtherActivity(LawyerAnswerActivity.class, null);
        }
    }

    @OnClick(2131231727)
    private void toCashScreen(View v) {
        // Balance detail needs a cached user; otherwise a prompt is shown and the register screen
        // opens.
        if (StaticConstant.getUserInfoResult() == null) {
            showToast("请您先登录！");
            // 判定用户是否已经登录
            toOtherActivity(RegisterActivity.class, null);// 去注册页
        } else {
            toOtherActivity(BalanceDetailedActivity.class, null);
        }
    }

    @OnClick(2131231736)
    private void noToAccount(View v) {
        // The pending-amount screen follows the same login rule as the balance screen.
        if (StaticConstant.getUserInfoResult() == null) {
            showToast("请您先登录！");
            // 判定用户是否已经登录
            toOtherActivity(RegisterActivity.class, null);// 去注册页
        } else {
            toOtherActivity(NotToAccountActivity.class, null);
        }
    }

    /**
     * Description : 更新用户提示信息
     */
    public void updateMessagePoint() {
        // Unread counts are read from the shared global store, so callers outside this fragment
        // can refresh the dots.
        UtilGlobalData instance = UtilGlobalData.getInstance();

        // 我的回答
        int myAnswerNum = instance.getUnreadNewAnswerNum();
        // The null checks cover calls made before view injection; a count of 0 or less makes a dot
        // INVISIBLE, keeping its layout space.
        if (answerPot != null) {
            if (myAnswerNum > 0) {
                answerPot.setVisibility(View.VISIBLE);
            } else {
                answerPot.setVisibility(View.INVISIBLE);
            }
        }

        // 我的竞价
        int myBidNum = instance.getUnreadNewBidNum();

        if (myBidPot != null) {
            if (myBidNum > 0) {
                myBidPot.setVisibility(View.VISIBLE);
            } else {
                myBidPot.setVisibility(View.INVISIBLE);
            }
        }
        // 我的服务
        int myServiceNum = instance.getUnreadNewMineServiceNum();
        if (servicePot != null) {
            if (myServiceNum > 0) {
                servicePot.setVisibility(View.VISIBLE);
            } else {
                servicePot.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Description : 检查更新版本
     */
    public void versionUpdate(final VersionVO versionInfo) {

        // 是否启动强制升级
        if (null != versionInfo) {
            // must == 1 means a forced upgrade: the app-wide flag is set, and a dialog with a
            // single button to the download URL is shown.
            if (versionInfo.getMust() == 1) {

                AiFaApplication.getInstance().is_must_update_app = true;
                // The dialog is shown before setContentView, so the custom layout replaces the one
                // the dialog installs when shown.
                AlertDialog forceUpgradeDialog = new AlertDialog.Builder(mContext).create();
                forceUpgradeDialog.show();
                forceUpgradeDialog.setCanceledOnTouchOutside(false);

                Window window = forceUpgradeDialog.getWindow();
                // 设置显示内容
                window.setContentView(R.layout.dialog_hint_layout);
                // 赋值
                TextView textView = (TextView) window.findViewById(R.id.show_text);
                Button ok = (Button) window.findViewById(R.id.ok);
                textView.setText(versionInfo.getContent());
                ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        // Opens the download URL with ACTION_VIEW, which the system passes to
                        // whichever app handles that link.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(versionInfo.getVersion_url());
                        intent.setData(content_url);
                        startActivity(intent);
                        forceUpgradeDialog.dismiss();
                    }
                });
                forceUpgradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    // 监听返回键
                    @Override
                    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                        // 判断是否按了back键
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        }

                        // Returning false does not consume any key, so the back key keeps its
                        // default dialog handling.
                        return false;
                    }
                });
            } else {
                // A non-forced update is offered unless the user has already chosen "不再提示" for
                // this exact version number; the default "0" means none was skipped.
                String aString = SharedPreferencesUtils.getString(mContext, "version", "0");
                if (!aString.equals(versionInfo.getVersion_no())) {
                    showDialogUpdateVersion(versionInfo);//弹出版本更新框
                }

            }

        }
    }

    private void showDialogUpdateVersion(final VersionVO versionInfo) {
        // 弹出版本信息
        final AlertDialog adialog = new AlertDialog.Builder(mContext).create();
        // As with the forced dialog, show() comes first so that the custom layout can replace the
        // dialog's content.
        adialog.show();
        adialog.setCanceledOnTouchOutside(false);
        Window window = adialog.getWindow();
        window.setContentView(R.layout.dialog_upgrade);

        TextView title, content;
        Button cancle, ok, wait;
        title = (TextView) window.findViewById(R.id.title);
        content = (TextView) window.findViewById(R.id.content);
        cancle = (Button) window.findViewById(R.id.cancle);
        ok = (Button) window.findViewById(R.id.ok);
        wait = (Button) window.findViewById(R.id.wait);
        ok.setText("立即更新");
        cancle.setText("不再提示");
        // 通过XML 布局文件独享，取得所有的View对象
        title.setText(versionInfo.getTitle());
        content.setText(versionInfo.getContent());
        // 确定更新。取得最版本的apk
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(versionInfo.getVersion_url());
                intent.setData(content_url);
                startActivity(intent);
                // The dialog is closed only after the browser intent has been started.
                adialog.dismiss();
            }
        });
        // 稍候跟新
        wait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                adialog.dismiss();
            }
        });
        // 不再提示此版本
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {
                // 如果点击了取消版本更新按钮
                SharedPreferencesUtils.saveString(mContext, "version", versionInfo.getVersion_no());
                adialog.dismiss();
            }
        });
    }

    /**
     * Description : 判定网络是否连接
     */
    private boolean isConn(final Context context) {
        boolean bisConnFlag = false;
        final ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connection counts as available only when an active network exists and reports itself
        // available; no active network means offline.
        final NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    // 滑动画面
    public void slideview(final float startY, final float endY, final View view) {
        // Moves only the drawing along Y by endY - startY; the view's layout position stays the
        // same until onAnimationEnd moves it.
        TranslateAnimation animation = new TranslateAnimation(0, 0, startY, endY);
        animation.setDuration(800);
        // Keeps the view drawn at the end position until the real layout change takes over.
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {
                // Marks that the scroll chain is running, so onCreateView won't queue another
                // first step.
                if (isFirstStar) {
                    isFirstStar = false;
                }
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                int left = view.getLeft();
                int top = view.getTop();
                // Despite the names, these hold the width and height, which layout() adds to the
                // new left and top edges.
                int right = view.getWidth();
                int bottom = view.getHeight();
                // 动画完成之后，需要把view真正移动到动画结束的位置。
                int deltaY = (int) (endY - startY);
                int toTop = top + deltaY;

                // The animation is cleared before the layout change; otherwise the kept
                // translation would add to the new position.
                view.clearAnimation();
                view.layout(left, toTop, left + right, toTop + bottom);
                if (view.getId() == R.id.view1) {

                    // A view that has reached topLocation has scrolled out above; it gets the next
                    // notice and is moved down to lowZuoBiao, so the next step brings it back to
                    // top1.
                    if (topLocation == v1.getTop()) {
                        loadText1();
                        view.layout(left, lowZuoBiao, left + right, lowZuoBiao + bottom);
                    }
                } else {
                    if (topLocation == v2.getTop()) {
                        loadText2();
                        view.layout(left, lowZuoBiao, left + right, lowZuoBiao + bottom);
                    }
                    // Only v2's animation queues the next step, so the two views share one chain
                    // instead of doubling it.
                    Message msg = homeHandler.obtainMessage();
                    msg.what = 1;

                    homeHandler.sendMessageDelayed(msg, delayTime);

                }

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Description : 设置中间文本消息提示
     */
    protected void loadText1() {
        // Shows the notices at even positions, wrapping to the start; with 4 items v1 shows 0, 2,
        // 0, 2, and with 3 items it shows 0, 2, 0.
        if (null != spannedListCopy && spannedListCopy.size() > 0) {
            int size = spannedListCopy.size();
            // For an even size the last index is odd, so reaching size - 1 means the even
            // positions are used up and v1 wraps to 0.
            if (size % 2 == 0) {
                if (location < size - 1) {
                    v1.setText(spannedListCopy.get(location));
                    location = location + 2;

                } else {
                    location = 0;
                    v1.setText(spannedListCopy.get(0));
                    location = location + 2;
                }
            } else {
                if (location < size - 1) {
                    v1.setText(spannedListCopy.get(location));
                    location = location + 2;
                } else if (location < spannedListCopy.size()) {
                    v1.setText(spannedListCopy.get(location));
                    location = 0;

                } else {
                    location = 0;
                    v1.setText(spannedListCopy.get(0));
                    location = location + 2;
                }

            }
        }
    }

    protected void loadText2() {
        // Shows the odd positions; with 4 items v2 shows 1, 3, 1, 3, and with 3 items it shows 1,
        // then 2, then starts again at 1.
        if (null != spannedListCopy && spannedListCopy.size() > 0) {
            int size = spannedListCopy.size();
            if (size % 2 == 0) {
                if (location2 < size - 1) {
                    v2.setText(spannedListCopy.get(location2));
                    location2 = location2 + 2;

                } else {
                    location2 = 1;
                    v2.setText(spannedListCopy.get(1));
                    location2 = location2 + 2;
                }
            } else {
                if (location2 < size - 1) {
                    v2.setText(spannedListCopy.get(location2));
                    location2 = location2 + 2;
                } else if ((location2 - 1) < spannedListCopy.size()) {
                    v2.setText(spannedListCopy.get(location2 - 1));
                    location2 = 1;

                } else {
                    // When the index is far past the end after the list shrank, it falls back to
                    // index 1 (or 0 for a single item) and moves on; with 3 items and location2 =
                    // 5 it shows 1 and sets location2 to 3.
                    v2.setText(spannedListCopy.get(size > 1 ? 1 : 0));
                    location2 = size > 1 ? 3 : 1;
                }
            }
        }
    }

    @Override
    public void callBack(Object obj) {
        // The callback always carries the notice list sent by getHTML's listener; the parse itself
        // is handed to the handler.
        noticeList = (List<NoticeVO>) obj;
        homeHandler.sendEmptyMessage(2);

    }

    // 通知列表
    public void getHTML(final StaticConstant.InterfaceCallBack callBack) {

        BasePageParam basePageParam = new BasePageParam();
        basePageParam.setBaseInfo(StaticConstant.getBaseInfo(mContext));
        // Only the first page of three notices is requested.
        basePageParam.setPage_size(3);
        basePageParam.setPage(1);
        // The DAO and its listener are created once, so the listener keeps the callBack from the
        // first call; both callers here pass this fragment.
        if (null == getHTMLDao) {
            getHTMLDao = new BaseDao();
            getHTMLDao.onRequestResult(new IResponseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(BaseResult baseResult) {

                    if (null != baseResult) {
                        // Any non-null response is cast to NoticeListResult, the type set in
                        // configRequestWithUrlKey.
                        NoticeListResult response = (NoticeListResult) baseResult;
                        noticeList = response.getNoticeList();
                        // Hands the list on through the callback, which posts message 2 to start
                        // parsing.
                        callBack.callBack(noticeList);
                    }

                }

                @Override
                public void onFailure(Object responseString) {
                    System.err.println("");
                }

            });

        }

        // 发送请求
        getHTMLDao.configRequestWithUrlKey("URL_GET_NOTICE_LIST", basePageParam,
                NoticeListResult.class);
        try {
            getHTMLDao.request();
        } catch (Exception e) {
            // A failure while sending is only logged, which ends the refresh loop until onStart or
            // message 4 calls this again.
            Log.w("BaseDao", e.getMessage());
        }

    }

    /******************
     * 检查权限
     ******************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant of all permissions clears the flag; any denial or another request code sets it
        // again, so the next onResume asks again.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isCheckPersion = false;
        } else {
            isCheckPersion = true;
            // The dialog sends the user to system settings to grant what is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showPermissionDialog();
            }
        }
    }

    /**
     * 含有全部的权限
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array, as when a request is interrupted, loops zero times and counts as
        // granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示信息，权限获取失败，提示用户到设置中心操作。
     */
    private void showPermissionDialog() {
        // The dialog can't be cancelled; "退出" only closes it, and "设置" opens this app's system
        // settings.
        AlertDialog mPermissionDialog = new AlertDialog.Builder(mContext)
                .setTitle("帮助")
                .setMessage("当前应用缺少必要权限。请点击\"设置\"-打开所需权限。")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .setCancelable(false)
                .show();
    }
    // 启动应用的设置
    private void startAppSettings() {
        // The intent comes from MyIntent, which builds it from this fragment's context.
        startActivity(MyIntent.getAppSettingIntent(mContext));
    }

}
