package com.ixrofen.lawyer.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.UpdateMessageParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_UPDATE_MESSAGE_Controller;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class InfoCenterFragment extends AiFabaseFragment {
    /**
     * 我的消息
     */
    @ViewInject(R.id.text_my_info)
    private TextView text_my_info;
    /**
     * 系统消息
     */
    @ViewInject(R.id.text_system_info)
    private TextView text_system_info;
    /**
     * 左边切换标识--红色
     */
    @ViewInject(R.id.line_left_red)
    private View line_left_red;
    /**
     * 右边切换标识--红色
     */
    @ViewInject(R.id.line_right_red)
    private View line_right_red;
    /**
     * 左边小红点
     */
    @ViewInject(R.id.pot_my_info)
    private ImageView pot_my_info;
    /**
     * 右边小红点
     */
    @ViewInject(R.id.pot_system_info)
    private ImageView pot_system_info;
    @ViewInject(R.id.viewPage_info_center)
    private ViewPager viewPage;

    private ArrayList<AiFabaseFragment> mfragmentList;

    private MyMessageFragment myMessageFragment;
    private SystemMessageFragment systemMessageFragment;

    private static ArrayList<TextView> mShowTextList;
    private static ArrayList<View> mLineList;
    private URL_UPDATE_MESSAGE_Controller url_UPDATE_MESSAGE_Controller;
    private UpdateTabPotBroadCast tabPotBroadCast;

    private int currentItem = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_info_center_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        initData();
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }


    @Override
    public void getData() {
        super.getData();
        if (StaticConstant.getUserInfoResult() == null ||
                StaticConstant.getUserInfoResult().getUserInfo() == null) {
            pot_my_info.setVisibility(View.INVISIBLE);
            pot_system_info.setVisibility(View.INVISIBLE);
            return;
        }else{
            StaticConstant.getInstance().updateUserRemind();
            initPot();
        }
    }

    public void initPot() {
        int unreadMyInfoNum = UtilGlobalData.getInstance().getUnreadMyMessageNum();
        if (unreadMyInfoNum > 0) {
            pot_my_info.setVisibility(View.VISIBLE);
        } else {
            pot_my_info.setVisibility(View.INVISIBLE);
        }
        int unreadSysInfoNum = UtilGlobalData.getInstance().getUnreadSystemMessageNum();
        if (unreadSysInfoNum > 0) {
            pot_system_info.setVisibility(View.VISIBLE);
        } else {
            pot_system_info.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public <T extends BaseResult> void showUI(T baseResult) {
        switch (currentItem) {
            case 0:
                myMessageFragment.getData();
                break;
            case 1:
                systemMessageFragment.getData();
                break;
        }

        this.getData();
    }

    public void updateMessageAlreadyRead() {
        UpdateMessageParam updateMessageParam = new UpdateMessageParam();
        updateMessageParam.setAll_read(1);
        currentItem = viewPage.getCurrentItem();
        if (currentItem == 0) {
            updateMessageParam.setMessage_type(1);
        } else {
            updateMessageParam.setMessage_type(2);
        }

        url_UPDATE_MESSAGE_Controller.updateMessage(updateMessageParam);
    }

    private void initData() {
        if (url_UPDATE_MESSAGE_Controller == null) {
            url_UPDATE_MESSAGE_Controller = new URL_UPDATE_MESSAGE_Controller(this);
        }
        myMessageFragment = new MyMessageFragment();
        systemMessageFragment = new SystemMessageFragment();
        mfragmentList = new ArrayList<>();
        mfragmentList.add(myMessageFragment);
        mfragmentList.add(systemMessageFragment);

        mShowTextList = new ArrayList<>();
        mShowTextList.add(text_my_info);
        mShowTextList.add(text_system_info);

        mLineList = new ArrayList<>();
        mLineList.add(line_left_red);
        mLineList.add(line_right_red);

        viewPage.setAdapter(new MyVpAdapter(getChildFragmentManager(), mfragmentList));
        viewPage.setCurrentItem(0);//设置默认显示的页面
        viewPage.setOnPageChangeListener(new MyOnpageClist(getActivity()));//页面变化的监听器


        if (tabPotBroadCast == null) {
            tabPotBroadCast = new UpdateTabPotBroadCast();
        }
        IntentFilter intentFilter = new IntentFilter("UpdateTabPot");
        mContext.registerReceiver(tabPotBroadCast, intentFilter);
    }

    @OnClick(R.id.waiDealwith)
    private void waiDealwith(View view) {
        viewPage.setCurrentItem(0);
    }

    @OnClick(R.id.waitEnsure)
    private void waitEnsure(View view) {
        viewPage.setCurrentItem(1);
    }


    /**
     * 给ViewPage设置的页面切换的监听器
     */
    public static class MyOnpageClist implements ViewPager.OnPageChangeListener {
        private FragmentActivity fragmentActivity;

        public MyOnpageClist(FragmentActivity fragmentActivity) {
            this.fragmentActivity = fragmentActivity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //当页面滚动时
        }

        @Override
        public void onPageSelected(int position) {

            for (int i = 0; i < 2; i++) {
                mShowTextList.get(i).setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.black));
                mLineList.get(i).setVisibility(View.INVISIBLE);
            }
            mShowTextList.get(position).setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.blue));
            mLineList.get(position).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * 适配器
     */
    public static class MyVpAdapter extends FragmentPagerAdapter {
        private ArrayList<AiFabaseFragment> mfragmentList;

        public MyVpAdapter(FragmentManager fm, ArrayList<AiFabaseFragment> fragmentList) {
            super(fm);
            this.mfragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mfragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mfragmentList.size();
        }

    }

    private class UpdateTabPotBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initPot();
        }
    }


    @Override
    public void unRegisterBroadCast() {
        super.unRegisterBroadCast();
        if (tabPotBroadCast != null) {
            getActivity().unregisterReceiver(tabPotBroadCast);
            tabPotBroadCast = null;
        }
    }
}
