/*
 * Drives the splash screen: it sizes the bottom banner, asks for location and storage permissions
 * through the dispatcher, and after a delayed handler message replaces its activity with
 * MainActivity, passing along any bundle given to setBundle. getData loads cached app settings,
 * refreshes the case type list into AppData and requests the splash image. showUI then shows that
 * image, turns it into a shortcut to MainActivity and requests version info, which showVersion
 * stores as the "update" preference. Message 1 on welcomeHandler is the shared launch signal, so
 * most paths cancel, send or reschedule it rather than starting the activity directly.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.SplashResult;
import com.ixrofen.base.vo.init.SplashVO;
import com.ixrofen.base.vo.init.VersionResult;
import com.ixrofen.base.vo.init.VersionVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_SPLASH_Controller;
import com.ixrofen.client.controller.URL_GET_VERSION_INFO_Controller;
import com.ixrofen.client.dao.BaseDao;
import com.ixrofen.client.dao.CacheConfig;
import com.ixrofen.client.dao.IResponseListener;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.UtilFileManage;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.baidu.location.LocationClient;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class WelcomeFragment extends AiFabaseFragment {


    /**
     * Static, so the last fetched version info is shared by all instances and remains after this
     * fragment is destroyed. It is null when the last result held no version info.
     */
    public static VersionVO versionInfo;
    private String version_new;


    private BitmapUtils bitmapUtils;
    private URL_GET_SPLASH_Controller controller;
    private SplashVO splashVO;
    private BaseDao getCaseTypeListDao;
    private URL_GET_VERSION_INFO_Controller get_VERSION_INFO_Controller;
    /**
     * Extras copied into the MainActivity intent by both launch paths. They reach MainActivity
     * only if set through setBundle before a launch happens.
     */
    private Bundle bundle;
    private LawyerVO lawyerVO;



    private LocationClient mLocationClient = null;
    /**
     * 跳转到主界面
     */
    private Handler welcomeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled: it launches MainActivity and finishes the host activity.
            // The isAdded check skips the launch once the fragment is no longer attached to its
            // activity.
            switch (msg.what) {
                case 1:
                    if (WelcomeFragment.this.isAdded()) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        if (null != bundle) {
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @ViewInject(R.id.iv_welcomefragment)
    private ImageView aifaBackImage;

    @ViewInject(R.id.icon_bottom)
    private RelativeLayout icon_bottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_welcomefragment_layout,
                container, false);
        // Injection must run before initView, which uses the injected icon_bottom.
        ViewUtils.inject(this, fragmentView);
        initView();
        // Schedules message 6 on the base handler at updateTime (both come from the base class),
        // then starts the permission check.
        afterAcceptPrivacyPolicy();
        return fragmentView;
    }


    private boolean app_setting = false;

    @Override
    public void onResume() {
        super.onResume();
        // Cancels before rescheduling, so returning to the fragment restarts the 3-second
        // countdown instead of queuing a second launch.
        welcomeHandler.removeMessages(1);
        welcomeHandler.sendEmptyMessageDelayed(1, 3 * 1000);//进入主页面
    }


    @Override
    public void getData() {
        super.getData();
        //获取缓存的app配置信息
        StaticConstant.getInstance().getAppSet();
        StaticConstant.getInstance().getBidInitSet();
        getCaseTypeList();

        if (bitmapUtils == null) {
            bitmapUtils = AiFaApplication.getBitmapUtils();
        }

        // The controller is created with this fragment. Its result is shown by showUI, which
        // starts the version check, so version info is requested only when a splash comes back.
        controller = new URL_GET_SPLASH_Controller(this);
        BaseParam param = new BaseParam();
        controller.getSplash(param);
    }


    private void afterAcceptPrivacyPolicy() {
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        WelcomeFragmentPermissionsDispatcher.applyAppPermissionWithCheck(this);
    }


    private void initView() {
        // Scales a 240-pixel height from a 720-pixel-wide layout to the real screen width. For
        // example, a width of 1080 gives 1.5 × 240 = 360 pixels for the bottom bar, which is
        // pinned to the parent's bottom.
        Double widthScale = diaplayWidth / 720.0;
        RelativeLayout.LayoutParams imageViewPrms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (widthScale * 240d));
        imageViewPrms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        icon_bottom.setLayoutParams(imageViewPrms);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 进入主页面
     */
    private void toMainactivity() {
        // Sends message 1 with no delay, so this launch still passes the handler's isAdded check.
        welcomeHandler.sendEmptyMessage(1);
    }


    /**
     * Called by the dispatcher once both permissions are held. It clears the cache if the app
     * version changed, then restarts the 3-second launch countdown.
     */
    void applyAppPermission() {
        initCachFile();
        /***是android.os.Handler包下，而不是android.os.HandlerThread下的。切记切记**/
        welcomeHandler.removeMessages(1);
        welcomeHandler.sendEmptyMessageDelayed(1, 3 * 1000);//进入主页面
    }

    /**
     * Shown when the system says a rationale is due. The dialog cannot be dismissed by back or an
     * outside tap, so the user must pick OK, which re-requests the permissions, or Cancel, which
     * cancels the request and launches the main screen.
     */
    void showRationaleForAppPermission(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                        toMainactivity();
                    }
                })
                .setCancelable(false)
                .setMessage("丁丁律师需要获取您的定位权限和存储权限，请点击【确定】按钮允许权限，以便向您附近的用户推荐您")
                .show();
    }


    //拒绝之后弹出的操作
    void onAppPermissionDenied() {
        // A plain denial still lets the user into the app, immediately rather than after the
        // 3-second delay.
        toMainactivity();
    }

    void onAppPermissionNeverAskAgain() {
        // Reached when permission is denied with no rationale due, meaning the user chose not to
        // be asked again. The app still opens after the same 3-second delay as the granted path,
        // but without the cache version check.
        welcomeHandler.sendEmptyMessageDelayed(1,3*1000);
    }


    /**
     * Opens the first launchable one of two security-app packages. Otherwise it opens the system
     * app-details settings screen for this package; the branch for SDK 8 and below targets the
     * older installed-app-details activity instead.
     */
    private void getAppDetailSettingIntent() {
        Intent appIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (null != appIntent) {
            startActivity(appIntent);
            return;
        }
        appIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (null != appIntent) {
            startActivity(appIntent);
            return;
        }
        appIntent = new Intent();
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            appIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            appIntent.setAction(Intent.ACTION_VIEW);
            appIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            appIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        startActivity(appIntent);
    }


    public void showUI(SplashResult data) {
        // With no splash in the result, nothing is shown and no version request is made. The
        // launch countdown that is already running still moves on to MainActivity.
        if (data != null && data.getSplash() != null) {
            splashVO = data.getSplash();
            bitmapUtils.display(aifaBackImage, data.getSplash().getPic_path());
            aifaBackImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    imgClick(splashVO);
                }
            });

            // 版本更新
             get_VERSION_INFO_Controller = new URL_GET_VERSION_INFO_Controller(this);
            BaseParam params = new BaseParam();
            params.setBaseInfo(StaticConstant.getBaseInfo(mContext));
            get_VERSION_INFO_Controller.getVersionInfo(params);
        }

    }


    /**
     * 图片点击
     */
    private void imgClick(SplashVO splashVO) {
        // Posted as sticky, so the SplashVO still reaches a subscriber that registers after
        // MainActivity starts.
        EventBus.getDefault().postSticky(splashVO);//将闪屏图片bean作为粘性事件发送
        // Drops the pending delayed launch so MainActivity is not started a second time.
        welcomeHandler.removeMessages(1);
        Intent intent = new Intent(mContext, MainActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Releases this fragment's reference to the splash controller when the view goes away.
        controller = null;
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    //初始化缓存文件
    private void initCachFile() {
        // 进入App，检测app更新后，清除缓存。
        String version = AppUtil.getVersion(mContext);
        // The stored value defaults to "version" when none was saved, so a first run normally
        // counts as a version change.
        String VersionName = SharedPreferencesUtils.getString(mContext, "version", "version");
        if (!VersionName.equals(version)) {
            try {
                // A failed delete is only logged. The new version is still saved below, so the
                // cache is not cleared again on the next start.
                UtilFileManage.deleteFolderFile(AppData.cacheFilePath, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SharedPreferencesUtils.saveString(mContext, "version", version);
        }
    }

    public void showVersion(VersionResult data) {
        // A null result leaves both versionInfo and the stored "update" flag unchanged. Otherwise
        // the flag records whether the server returned version info.
        if (data != null){
            versionInfo = data.getVersionInfo();
            if (versionInfo != null){
                SharedPreferencesUtils.saveBoolean(mContext,"update",true);
            }else {
                SharedPreferencesUtils.saveBoolean(mContext,"update",false);
            }
        }
    }

    /**
     * 更新业务标签
     */
    private void getCaseTypeList(){
        // The DAO and its listener are built once and then reused. The response is cached in the
        // file ctlt.af under the shared cache folder.
        if (getCaseTypeListDao == null) {
            getCaseTypeListDao = new BaseDao();
            CacheConfig config = new CacheConfig();
            config.setPath(AppData.cacheFilePath);
            config.setFileName("ctlt.af");
            getCaseTypeListDao.setCacheConfig(config);
            getCaseTypeListDao.onRequestResult(new IResponseListener() {
                @Override
                public void onSuccess(BaseResult result) {
                    String json = UtilGsonTransform.toJson(result);
                    // On success the whole result is kept as JSON in AppData.LAWY_CASE_TYPE_DEF; a
                    // null JSON keeps the previous value.
                    if(null != json){
                        AppData.LAWY_CASE_TYPE_DEF = json;
                    }
                }


                @Override
                public void onFailure(Object obj) {
                    //失败时展现
                    System.out.println();
                }

                @Override
                public void onStart() {
                }
            });
        }
        // Fresh parameters are built on every call, using the application context for the base
        // info.
        BaseParam params = new BaseParam();
        params.setBaseInfo(StaticConstant.getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
        getCaseTypeListDao.configRequestWithUrlKey("URL_GET_CASE_TYPE", params, CaseTypeResult.class);
        // Request errors are logged under the BaseDao tag and not rethrown, so the splash flow
        // continues without a fresh case type list.
        try {
            getCaseTypeListDao.request();
        } catch (Exception e) {
            Log.w("BaseDao", String.valueOf(e.getMessage()));
        }
    }


    /**
     * Must be called before a launch for these extras to reach MainActivity.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of requests the fragment issued arrive here. Forwarding them lets the dispatcher
        // route request code 7 to the granted, denied or never-ask-again handler.
        WelcomeFragmentPermissionsDispatcher.onRequestPermissionsResult(WelcomeFragment.this, requestCode, grantResults);
    }


}
