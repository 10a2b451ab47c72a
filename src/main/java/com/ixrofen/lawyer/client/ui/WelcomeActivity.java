/*
 * Splash screen that shows WelcomeFragment full screen while the app starts up. onCreate closes it
 * at once if it was only brought to the front of an existing task. Otherwise it passes intent
 * extras to the fragment, starts Umeng push, restores the saved user and builds the API URL map.
 * welcomeHandler's message 1 opens MainActivity with the same extras and finishes the splash.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixrofen.base.vo.init.ApiAddressResult;
import com.ixrofen.base.vo.init.ApiAddressVO;
import com.ixrofen.base.vo.init.VersionVO;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilFileManage;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.UtilSystemBar;
import com.ixrofen.client.view.BaseTitleBar;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.ixrofen.lawyer.client.MyUmengPushIntentService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.HashMap;

/**
 * 闪屏，欢迎界面
 */
public class WelcomeActivity extends AiFaBaseActivity {
    private WelcomeFragment welcomeFragment;
    private UtilSystemBar utilSystemBar;
    /**
     * Extras from the launching intent. They are given to the fragment and forwarded to
     * MainActivity.
     */
    private Bundle toBundle;
    //版本信息
    private VersionVO versionInfo;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity reads it during its own setup.
        systemBarColor = false;
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was reused. The splash closes
        // instead of running startup a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        utilSystemBar = new UtilSystemBar();
        utilSystemBar.setTransparentBar(this, 0, 0);
        welcomeFragment = new WelcomeFragment();
        setFragmentView(welcomeFragment);
        getTitleBar().setVisibility(View.GONE);
        // The title bar is hidden and the content layout gets zero margins, so the fragment fills
        // the screen under the transparent system bar.
        FrameLayout.LayoutParams paddingP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        paddingP.setMargins(0, 0, 0, 0);
        getContentLayout().setLayoutParams(paddingP);
        // Extras must reach the fragment before the startup work begins.
        getIntentPrama();
        afterAcceptPrivacyPolicy();
    }

    private void afterAcceptPrivacyPolicy() {
        // Clears the shared flag before the URL map is rebuilt in initAPI.
        AppData.URL_HASGET = false;
        initUmeng();
        initAPI();
        //根据当前用户ID、昵称更新一些值
        StaticConstant.getInstance().getIMNicknameWithUserId();
        // Uses any registration id Umeng already holds. The callback in initUmeng may supply one
        // later.
        String deviceToken = PushAgent.getInstance(this).getRegistrationId();
        if (!StrUtil.isEmpty(deviceToken)) {
            AppData.UMENG_TOKEN = deviceToken;
        }
    }

    //初始化缓存目录
    private void initCachFile() {
        String versionS = AppUtil.getVersion(this);
        // "version" is returned when nothing is stored, so a first run also counts as a new
        // version.
        String version = SharedPreferencesUtils.getString(this,
                "version",
                "version");
        // When the stored version differs from the installed one, the cache folder is deleted and
        // the new version saved. A failed delete is only logged, and the version is still saved.
        if(!version.equals(versionS)){
            //说明升级了新版本 清空了缓存字符串
            try {
                UtilFileManage.deleteFolderFile(AppData.cacheFilePath, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SharedPreferencesUtils.saveString(this,"version",versionS);
        }
    }

    /**
     * The app key and message secret come from system properties and default to empty strings.
     */
    private void initUmeng() {
        // 友盟的 app key 与推送密钥取自设置（代码中为空占位，同 lawyer.crypto.key）
        UMConfigure.init(this, System.getProperty("lawyer.umeng.appkey", ""),
                AiFaApplication.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE,
                System.getProperty("lawyer.umeng.message.secret", ""));
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(MyUmengPushIntentService.class);
        // The token is stored when registration succeeds. onFailure leaves AppData.UMENG_TOKEN
        // unchanged.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                AppData.UMENG_TOKEN = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    private void getIntentPrama() {
        try {
            // With no intent or no extras, toBundle stays null and MainActivity later gets no
            // extras.
            if (getIntent() == null || getIntent().getExtras() == null) {
                return;
            }
            toBundle = getIntent().getExtras();
            welcomeFragment.setBundle(toBundle);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        // Conversations are loaded only when the chat SDK reports a logged-in user.
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            EMChatManager.getInstance().loadAllConversations();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(utilSystemBar!=null){
            utilSystemBar = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BaseTitleBar getTitleBar() {
        return super.getTitleBar();
    }

    private Handler welcomeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Case 1 forwards the saved extras to MainActivity, then finishes so back does not
                // return to the splash.
                case 1: {
                    Intent intent = new Intent(WelcomeActivity.this,
                            MainActivity.class);
                    if (toBundle != null) {
                        intent.putExtras(toBundle);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化网络请求 环境变量
     */
    private void initAPI() {
        String userInfoStr = SharedPreferencesUtils.getString(
                AiFaApplication.getInstance().getApplicationContext(),
                "sp_user_info_result",
                "sp_user_info_result");
        // The default equals the key, so getting the key back means no user was saved. An empty
        // string is also skipped.
        if (!userInfoStr.equals("sp_user_info_result")
                && !StrUtil.isEmpty(userInfoStr)) {
            UserResult info = UtilGsonTransform.fromJson(userInfoStr,
                    UserResult.class);
            if (info != null && info.getUserInfo() != null) {
                // The user is restored only when the JSON parses and contains user info.
                StaticConstant.setUserInfoResult(info, true);
                StaticConstant.getInstance().updateUserInfo();
            }
        }
        // The built-in URL list is parsed from AppData.URL_MAP_DEF. If it fails to parse or has no
        // list, UrlMap is left unchanged.
        ApiAddressResult apis = UtilGsonTransform.fromJson(AppData.URL_MAP_DEF,
                ApiAddressResult.class);
        if(apis!=null&&apis.getApiAddressList()!=null){
            // An existing map is cleared and reused rather than replaced.
            if(StaticConstant.UrlMap==null){
                StaticConstant.UrlMap = new HashMap<String,String>();
            }else{
                StaticConstant.UrlMap.clear();
            }
            for(int i = 0;i<apis.getApiAddressList().size();i++){
                ApiAddressVO tem = apis.getApiAddressList().get(i);
                // Map key is the title and value is the path. With a repeated title, the later
                // entry wins.
                StaticConstant.UrlMap.put(tem.getTitle(),tem.getPath());
            }
        }
    }
}
