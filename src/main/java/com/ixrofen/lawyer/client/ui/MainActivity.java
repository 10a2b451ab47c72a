/*
 * Main screen with five tabs built on a FragmentTabHost. onCreate marks the app as open for
 * AiFaNotificationReceiver, sets up sharing, builds the tabs and checks the launching intent for a
 * news push; onNewIntent repeats the push check for intents that reach the running activity.
 * onDestroy clears the open flag again.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.push.AiFaNotificationReceiver;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 主界面：首页、资讯、工作台、发现、我的 五个标签页。
 * 由 WelcomeActivity 打开，带着通知点击的 extras（只有资讯推送会带 "NewsVO"），在这里继续打开资讯详情。
 */
public class MainActivity extends AiFaBaseActivity {

    /** 定位得到的城市，与 AiFaApplication.province 一起作为各筛选页的默认地区 */
    public static String city;

    private FragmentTabHost mTabHost;

    /**
     * fragments, tabNames and tabIcons are parallel arrays: index i pairs a tab's fragment, label
     * and icon, so they must keep the same length and order. The labels also serve as tab tags.
     */
    private final Class[] fragments = new Class[]{
            MainHomeFragmentNew.class,
            MainNewsFragmentNew.class,
            MainWorkBenchFragment.class,
            MainFindFragmentNew.class,
            MainMineFragmentNew.class
    };
    private final String[] tabNames = new String[]{"首页", "资讯", "工作台", "发现", "我的"};
    private final int[] tabIcons = new int[]{
            R.drawable.main_tab_home_selector,
            R.drawable.main_tab_news_selector,
            R.drawable.main_tab_workbench_selector,
            R.drawable.main_tab_find_selector,
            R.drawable.main_tab_mine_selector
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and cleared in onDestroy, so it is true only while this activity exists.
        AiFaNotificationReceiver.appIsOpen = true;
        // 分享的上下文在程序启动时设置一次，各分享入口共用
        UMShareManager.getInstance().initShareConfig(getApplicationContext(), this);
        getTitleBar().setVisibility(View.GONE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.aifa_main_activity_layout, null);
        // The root view is inflated without a parent and handed to initCountentView; initTab then
        // looks up the tab host inside that same view.
        initCountentView(rootView);
        initTab(rootView);
        handlePush(getIntent());
    }

    private void initTab(View rootView) {
        mTabHost = (FragmentTabHost) rootView.findViewById(R.id.main_tabhost);
        // setup must run before any addTab call, and it places tab contents in
        // main_realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_realtabcontent);
        for (int i = 0; i < fragments.length; i++) {
            View indicator = LayoutInflater.from(this).inflate(R.layout.aifa_main_tab_item, null);
            ImageView icon = (ImageView) indicator.findViewById(R.id.iv_tab_icon);
            TextView name = (TextView) indicator.findViewById(R.id.tv_tab_text);
            icon.setImageResource(tabIcons[i]);
            name.setText(tabNames[i]);
            TabHost.TabSpec spec = mTabHost.newTabSpec(tabNames[i]).setIndicator(indicator);
            mTabHost.addTab(spec, fragments[i], null);
        }
        // Opens on the first tab, 首页 (Home).
        mTabHost.setCurrentTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extras.
        setIntent(intent);
        handlePush(intent);
    }

    /**
     * 通知点击时应用未打开：extras 经 WelcomeActivity 转到这里。资讯推送（type 4）打开资讯详情。
     */
    private void handlePush(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // getInt returns 0 when "type" is absent, so only type 4 with a real NewsVO opens the
        // detail page.
        if (bundle.getInt("type") == 4 && bundle.getSerializable("NewsVO") instanceof NewsVO) {
            Intent newsIntent = new Intent(this, NewsInfoActivity.class);
            // The whole bundle, including "type", is forwarded to NewsInfoActivity.
            newsIntent.putExtras(bundle);
            startActivity(newsIntent);
            // 只处理一次，回到本页或重建时不再重复打开
            intent.removeExtra("NewsVO");
        }
    }

    @Override
    protected void onDestroy() {
        AiFaNotificationReceiver.appIsOpen = false;
        super.onDestroy();
    }
}
