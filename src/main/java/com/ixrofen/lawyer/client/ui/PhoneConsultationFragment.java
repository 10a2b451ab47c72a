/*
 * Phone-consultation screen: a ViewPager with four child pages (to do, done, unaccepted callbacks,
 * accepted callbacks) tied to a TabLayout. The messageVO set before the view is created picks the
 * starting tab and the child page that receives it. Between onCreate and onDestroy the fragment
 * stays registered with EventBus for red-dot updates and holds an outgoing-call receiver, which it
 * shares with the unaccepted-callback page.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.javavo.EventBusAppPoint;
import com.ixrofen.client.push.CallPhoneReceiver;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyVpFragmentAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电话咨询：待完成（接单、拨打、服务完成）、已完成两个标签页，以及平台回呼的未认可回呼、认可回呼两页
 */
public class PhoneConsultationFragment extends AiFabaseFragment {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.iv_pot1)
    private ImageView pot1;
    @ViewInject(R.id.iv_pot2)
    private ImageView pot2;

    /**
     * Must be set through setmessageVO before onCreateView, because initFragment reads it once.
     */
    private MessageVO messageVO;
    private PhoneConsultationNoCompleteFragment noCompleteFragment;
    // 页面存在期间监听去电，回呼通话结束时通知未认可回呼页
    private CallPhoneReceiver phoneReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The host activity must be a PlatformOnlineActivity, or this cast throws.
        phoneReceiver = new CallPhoneReceiver((PlatformOnlineActivity) getActivity());
        // The receiver is unregistered in onDestroy, matching this registration.
        getActivity().registerReceiver(phoneReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_lawyer_service_note_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        initFragment();
        return fragmentView;
    }

    private void initFragment() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        noCompleteFragment = new PhoneConsultationNoCompleteFragment();
        // 从消息打开时由待完成页清除该消息的红点
        noCompleteFragment.setmessageVO(messageVO);
        fragmentList.add(noCompleteFragment);
        fragmentList.add(new PhoneConsultationCallFragment());
        // 平台回呼（消息类型 8 打开时由未认可回呼页清除红点）
        boolean callback = messageVO != null && messageVO.getType() == 8;
        PlatFormNoCallFragment noCallFragment = new PlatFormNoCallFragment();
        noCallFragment.setReceiver(phoneReceiver);
        PlatFormCallFragment callFragment = new PlatFormCallFragment();
        if (callback) {
            noCallFragment.setMessageVO(messageVO);
            // For a callback message, the message moves from the to-do page to the
            // unaccepted-callback page, so only one page receives it.
            noCompleteFragment.setmessageVO(null);
        }
        fragmentList.add(noCallFragment);
        fragmentList.add(callFragment);
        final String[] titles = {"待完成", "已完成", "未认可回呼", "认可回呼"};
        MyVpFragmentAdapter adapter = new MyVpFragmentAdapter(getChildFragmentManager(), fragmentList) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        vp.setAdapter(adapter);
        tablayout.setupWithViewPager(vp);
        if (messageVO != null) {
            // Tab index = (2 for a callback, else 0) + (1 when card_type is 2). For example, type
            // 8 with card_type 2 opens tab 3, and another type with card_type 1 opens tab 0.
            vp.setCurrentItem((callback ? 2 : 0) + (messageVO.getCard_type() == 2 ? 1 : 0));
        }
        initPot();
    }

    /**
     * pot1 shows whenever the unread new-consultation count is above zero; pot2 is always hidden.
     */
    private void initPot() {
        if (pot1 != null) {
            if (UtilGlobalData.getInstance().getUnreadNewPhoneConsultNum() > 0) {
                pot1.setVisibility(View.VISIBLE);
            } else {
                pot1.setVisibility(View.INVISIBLE);
            }
        }
        if (pot2 != null) {
            pot2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * As a sticky subscriber it can be called during register in onCreate, before the views are
     * injected, which is why initPot checks for null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updatePoint(EventBusAppPoint model) {
        initPot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(phoneReceiver);
    }

    public void setmessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }
}
