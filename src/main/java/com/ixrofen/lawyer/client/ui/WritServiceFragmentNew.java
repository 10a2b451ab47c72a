/*
 * Presents two tabs, pending and completed writ services, through a TabLayout bound to a
 * ViewPager. A dot beside each tab is shown when that tab's count in UtilGlobalData is above zero.
 * The fragment stays registered with EventBus for its whole lifetime, and each EventBusAppPoint
 * event redraws the dots. A message with card type 2 opens the completed tab.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.EventBusAppPoint;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyVpFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 律师服务
 */
public class WritServiceFragmentNew extends AiFabaseFragment {

    @ViewInject(R.id.tablayout)
    TabLayout tablayout;
    @ViewInject(R.id.vp)
    ViewPager vp;
    @ViewInject(R.id.iv_pot1)
    ImageView ivPot1;
    @ViewInject(R.id.iv_pot2)
    ImageView ivPot2;

    private ArrayList<Fragment> fragmentList;
    private MyVpFragmentAdapter myVpFragmentAdapter;
    private MessageVO messageVO;
    private int cardType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy spans view recreation, so events
        // can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = mInflater.inflate(R.layout.aifa_lawyer_service_note_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        initFragment();
        return fragmentView;
    }

    private void initFragment() {
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
        }

        fragmentList = new ArrayList<>();
        // New child fragments are created each time the view is created; index 0 is the pending
        // list and index 1 the completed list, matching getPageTitle.
        fragmentList.add(new WritServiceNoCompleteFragment());
        fragmentList.add(new WritServiceCompleteFragment());

        myVpFragmentAdapter = new MyVpFragmentAdapter(getChildFragmentManager(), fragmentList) {
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "待完成" : "已完成";
            }
        };
        vp.setAdapter(myVpFragmentAdapter);
        // setupWithViewPager builds one tab per page from the adapter's titles.
        tablayout.setupWithViewPager(vp);
        //跳转已完成
        if (messageVO != null && messageVO.getCard_type() == 2) {
            vp.setCurrentItem(1);
        }

        initPot();
    }

    private void initPot() {
        int tab1Num = UtilGlobalData.getInstance().getNewTenderNumWritTab(1);
        int tab2Num = UtilGlobalData.getInstance().getNewTenderNumWritTab(2);

        // INVISIBLE, unlike GONE, keeps the dot's space, so the tab row does not shift.
        if (tab1Num > 0) {
            ivPot1.setVisibility(View.VISIBLE);
        } else {
            ivPot1.setVisibility(View.INVISIBLE);
        }
        if (tab2Num > 0) {
            ivPot2.setVisibility(View.VISIBLE);
        } else {
            ivPot2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sticky delivery hands the latest posted event to this subscriber as soon as it registers in
     * onCreate, before the views are injected. The null check returns in that case, and
     * initFragment draws the dots itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updatePoint(EventBusAppPoint appPoint) {
        if (ivPot1 == null || ivPot2 == null) {
            return;
        }
        initPot();
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Must be set before the view is created, because initFragment reads it.
     */
    public void setmessageVO(MessageVO vo1) {
        messageVO = vo1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
