/*
 * Runs a two-page pager of meeting services, labelled by a TabLayout, with one badge dot per page.
 * onCreateView binds views, builds the pager and dots in initFragment, then registers with
 * EventBus. Because the subscription is sticky, an EventBusAppPoint posted before registration is
 * delivered at once and refreshes the dots. setmessageVO must be called before onCreateView,
 * because initFragment reads messageVO only there.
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

public class MeetServiceFragmentNew extends AiFabaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_pot1)
    ImageView ivPot1;
    @BindView(R.id.iv_pot2)
    ImageView ivPot2;
    private int cardType;
    private ArrayList<Fragment> fragmentList;
    private MyVpFragmentAdapter myVpFragmentAdapter;
    private MessageVO messageVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = mInflater.inflate(R.layout.aifa_lawyer_service_note_layout, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        // Runs after binding because initPot touches ivPot1 and ivPot2.
        initFragment();
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    private void initFragment() {
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(
                    messageVO.getMessage_id(), messageVO.getMessage_type());
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(new MeetServiceNoCompleteFragment());
        fragmentList.add(new MeetServiceCompleteFragment());
        // The anonymous subclass gives titles: position 0 gets the first string and every other
        // position the second, and setupWithViewPager uses them as tab labels.
        myVpFragmentAdapter = new MyVpFragmentAdapter(getChildFragmentManager(), fragmentList) {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "待完成";
                }
                return "已完成";
            }
        };
        vp.setAdapter(myVpFragmentAdapter);
        tablayout.setupWithViewPager(vp);
        // card type 2 opens the completed tab
        if (messageVO != null && messageVO.getCard_type() == 2) {
            vp.setCurrentItem(1);
        }
        initPot();
    }

    /**
     * Tab keys 1 and 2 drive the two dots. INVISIBLE keeps the dot's space. Example: counts 3 and
     * 0 show dot one and hide dot two.
     */
    private void initPot() {
        int waitDoNumMeet = UtilGlobalData.getInstance().getNewTenderNumMeetTab(1);
        int WaitEvaluateNumMeet = UtilGlobalData.getInstance().getNewTenderNumMeetTab(2);
        if (waitDoNumMeet > 0) {
            ivPot1.setVisibility(View.VISIBLE);
        }else {
            ivPot1.setVisibility(View.INVISIBLE);
        }
        if (WaitEvaluateNumMeet > 0){
            ivPot2.setVisibility(View.VISIBLE);
        }else {
            ivPot2.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updatePoint(EventBusAppPoint event) {
        initPot();
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setmessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind stops events from reaching initPot once the view fields are
        // nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
