/*
 * Shows two tabbed child lists: UserMessageNoReplyFragment first and UserMessageFragment second. A
 * dot over each tab follows a global per-tab counter. The fragment subscribes to sticky
 * EventBusAppPoint events from onCreate to onDestroy and redraws the dots on each one. It binds
 * views in onCreateView and unbinds them in onDestroyView. setmessageVO must be called before
 * onCreateView, because the initial tab choice and the message-point update read it there.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.EventBusAppPoint;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyVpFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessageFragmentNew extends AiFabaseFragment{
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_pot1)
    ImageView pot1;
    @BindView(R.id.iv_pot2)
    ImageView pot2;
    private ArrayList<Fragment> fragmentList;
    private MyVpFragmentAdapter myVpFragmentAdapter;
    private MessageVO messageVO;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sticky subscription can deliver the last event during registration, before any view is
        // bound; the null checks in initPot cover that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike UserMessageFragment, this view and its pager adapter are rebuilt on every
        // onCreateView.
        fragmentView = mInflater.inflate(R.layout.aifa_lawyer_service_note_layout, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        initFragment();
        return fragmentView;
    }

    private void initFragment() {
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(new UserMessageNoReplyFragment());
        fragmentList.add(new UserMessageFragment());
        // Uses the child fragment manager so the tab fragments live inside this fragment. Position
        // 0 gets the first title and every other position gets the second.
        myVpFragmentAdapter = new MyVpFragmentAdapter(getChildFragmentManager(),fragmentList) {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "待完成";
                } else {
                    return "已完成";
                }
            }
        };
        vp.setAdapter(myVpFragmentAdapter);
        tablayout.setupWithViewPager(vp);
        // A card type of 2 opens on the second tab; anything else leaves the pager on the first.
        if (messageVO != null && messageVO.getCard_type()==2) {
            vp.setCurrentItem(1);
        }
        initPot();
    }

    private void initPot() {
        // Arguments 1 and 2 pick each tab's counter. A positive count shows the dot; otherwise
        // INVISIBLE hides it and keeps its layout space.
        int typeNoreply = UtilGlobalData.getInstance().getNoteConsultTab(1);
        int typeFinish = UtilGlobalData.getInstance().getNoteConsultTab(2);
        if (pot1 != null) {
            if (typeNoreply > 0) {
                pot1.setVisibility(View.VISIBLE);
            } else {
                pot1.setVisibility(View.INVISIBLE);
            }
        }
        if (pot2!= null) {
            if (typeFinish > 0) {
                pot2.setVisibility(View.VISIBLE);
            } else {
                pot2.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void updatePoint(EventBusAppPoint model) {
        initPot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; unbinder is only set in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events that arrive after onDestroyView but before this call reach initPot with null
        // dots, which it skips.
        EventBus.getDefault().unregister(this);
    }

    public void setmessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }
}
