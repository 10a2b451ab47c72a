/*
 * Hosts four writ-list tabs in a ViewPager, each a WritListFragment numbered 1 to 4, with a label,
 * an underline and a red dot per tab. Labels and underlines are held in two static lists ordered
 * like the pages. This lets the static page-change listener paint the selected label blue and show
 * only its underline. Dots are drawn from per-tab counts in UtilGlobalData whenever getData runs.
 * A card type set before the view is created picks the opening tab, and a broadcast with action
 * "UpdateTabPot" moves the pager to the second tab.
 */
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

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class WritServiceFragment extends AiFabaseFragment {
    @ViewInject(R.id.already_complete)
    private TextView already_complete;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.line3)
    private View line3;
    @ViewInject(R.id.line4)
    private View line4;
    @ViewInject(R.id.wait_complete)
    private TextView wait_complete;
    @ViewInject(R.id.wait_dealwith)
    private TextView wait_dealwith;
    @ViewInject(R.id.wait_ensure)
    private TextView wait_ensure;
    @ViewInject(R.id.viewPage_meet)
    private ViewPager viewPage;

    @ViewInject(R.id.pot_already_complete)
    private ImageView pot_already_complete;
    @ViewInject(R.id.pot_wait_complete)
    private ImageView pot_wait_complete;
    @ViewInject(R.id.pot_wait_dealwith)
    private ImageView pot_wait_dealwith;
    @ViewInject(R.id.pot_wait_ensure)
    private ImageView pot_wait_ensure;

    private WritListFragment writFragment1;
    private WritListFragment writFragment2;
    private WritListFragment writFragment3;
    private WritListFragment writFragment4;

    private ArrayList<AiFabaseFragment> mfragmentList;
    private GetDataAgainBroadCast getDataAgainBroadCast;
    private UpdateTabPotBroadCast tabPotBroadCast;
    private MessageVO messageVO;

    /**
     * One-based tab number from setCardType; -1 means none was set, and the first tab opens.
     */
    private int cardtype = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated on every call, so initData rebuilds the adapter and listeners each
        // time the view is created.
        fragmentView = inflater.inflate(R.layout.aifa_lawyer_writ_service_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // initData reads the injected views and cardtype, so it must run after injection.
        initData();
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        // When a message was handed in through setmessageVO, its id and type are passed on before
        // the dots are redrawn.
        if(messageVO != null){
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(),messageVO.getMessage_type());
        }
        initTab();
    }

    public void initTab() {
        // All dots are hidden first, so a tab whose count has dropped to zero loses its dot.
        pot_wait_dealwith.setVisibility(View.GONE);
        pot_wait_complete.setVisibility(View.GONE);
        pot_wait_ensure.setVisibility(View.GONE);
        pot_already_complete.setVisibility(View.GONE);

        // Tab numbers 1 to 4 map in order to the wait_dealwith, wait_ensure, wait_complete and
        // already_complete dots, the same order as the pages.
        int tab1Num = UtilGlobalData.getInstance().getNewTenderNumWritTab(1);
        int tab2Num = UtilGlobalData.getInstance().getNewTenderNumWritTab(2);
        int tab3Num = UtilGlobalData.getInstance().getNewTenderNumWritTab(3);
        int tab4Num = UtilGlobalData.getInstance().getNewTenderNumWritTab(4);

        if (tab1Num > 0) {
            pot_wait_dealwith.setVisibility(View.VISIBLE);
        }
        if (tab2Num > 0) {
            pot_wait_ensure.setVisibility(View.VISIBLE);
        }
        if (tab3Num > 0) {
            pot_wait_complete.setVisibility(View.VISIBLE);
        }
        if (tab4Num > 0) {
            pot_already_complete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static so that MyOnpageClist, a static nested class with no reference to the fragment, can
     * reach the labels and underlines; each instance that builds its view overwrites them.
     */
    private static ArrayList<View> mLineList;
    private static ArrayList<TextView> mShowTextList;

    private void initData() {

        // The child fragments are fields that survive view recreation, so they are built once per
        // host and only the list holding them is rebuilt.
        if (writFragment1 == null) {
            writFragment1 = new WritListFragment(1,this);
            writFragment2 = new WritListFragment(2,this);
            writFragment3 = new WritListFragment(3,this);
            writFragment4 = new WritListFragment(4,this);
        }

        mfragmentList = new ArrayList<>();
        mfragmentList.add(writFragment1);
        mfragmentList.add(writFragment2);
        mfragmentList.add(writFragment3);
        mfragmentList.add(writFragment4);

        mShowTextList = new ArrayList<>();
        mShowTextList.add(wait_dealwith);
        mShowTextList.add(wait_ensure);
        mShowTextList.add(wait_complete);
        mShowTextList.add(already_complete);

        mLineList = new ArrayList<>();
        mLineList.add(line1);
        mLineList.add(line2);
        mLineList.add(line3);
        mLineList.add(line4);

        MyVpAdapter myvPadapter = new MyVpAdapter(getChildFragmentManager(), mfragmentList);
        viewPage.setAdapter(myvPadapter);
        // Example: cardtype 3 opens page index 2, paints wait_complete blue and shows only line3.
        // The highlight is applied here because the page-change listener is attached afterwards
        // and does not report this first selection.
        if(cardtype!= -1){
            viewPage.setCurrentItem(cardtype-1);
            for (int i = 0; i < 4; i++) {
                mShowTextList.get(i).setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.black));
                mLineList.get(i).setVisibility(View.INVISIBLE);
            }
            mShowTextList.get(cardtype-1).setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.blue));
            mLineList.get(cardtype-1).setVisibility(View.VISIBLE);
        }else{
            // Without a card type the first page is shown, and the label colors stay as the layout
            // sets them.
            viewPage.setCurrentItem(0);
        }
        viewPage.setOnPageChangeListener(new MyOnpageClist(getActivity()));



        // The receiver object is reused across view recreations; unRegisterBroadCast releases it
        // and nulls the field.
        if (tabPotBroadCast == null) {
            tabPotBroadCast = new UpdateTabPotBroadCast();
        }
        IntentFilter filter = new IntentFilter("UpdateTabPot");
        mContext.registerReceiver(tabPotBroadCast, filter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lists are cleared only if they still hold this instance's underline, so a newer
        // instance that has since replaced the static lists keeps them.
        if (mLineList != null && mLineList.contains(line1)) {
            mLineList = null;
            mShowTextList = null;
        }
    }

    /**
     * Returns the same four fragment instances from the list, without creating new ones per call.
     */
    public static class MyVpAdapter extends FragmentPagerAdapter {
        private ArrayList<AiFabaseFragment> mfragmentList;

        public MyVpAdapter(FragmentManager fm, ArrayList<AiFabaseFragment> list) {
            super(fm);
            mfragmentList = list;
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


    public static class MyOnpageClist implements ViewPager.OnPageChangeListener {
        private FragmentActivity fragmentActivity;

        public MyOnpageClist(FragmentActivity fa) {
            fragmentActivity = fa;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // position indexes the static lists directly, so they must hold four entries in page
            // order.
            for (int i = 0; i < 4; i++) {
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


    @Override
    public void unRegisterBroadCast() {
        super.unRegisterBroadCast();
        // Each receiver is unregistered and its field nulled, so a repeated call skips it.
        if (getDataAgainBroadCast != null) {
            getActivity().unregisterReceiver(getDataAgainBroadCast);
            getDataAgainBroadCast = null;
        }
        if (tabPotBroadCast != null) {
            getActivity().unregisterReceiver(tabPotBroadCast);
            tabPotBroadCast = null;
        }
    }

    /**
     * num is one-based like the tab numbers, so it becomes index num - 1. Only tabs 2 and 3 are
     * reloaded, and only when their waitAdapter exists, meaning they have already shown data. Tabs
     * 1 and 4 only switch page.
     */
    public void toFragment(int num) {
        viewPage.setCurrentItem(num - 1);
        switch (num) {
            case 2:
                if (writFragment2.waitAdapter != null) {
                    writFragment2.getData();
                }
                break;
            case 3:
                if (writFragment3.waitAdapter != null) {
                    writFragment3.getData();
                }
                break;
        }
    }


    /**
     * The click handlers, bound by xUtils injection, select pages 0 to 3 in label order.
     */
    @OnClick(R.id.wait_dealwith)
    private void waiDealwith(View v) {
        viewPage.setCurrentItem(0);
    }

    @OnClick(R.id.wait_ensure)
    private void waitEnsure(View v) {
        viewPage.setCurrentItem(1);
    }

    @OnClick(R.id.wait_complete)
    private void waitComplete(View v) {
        viewPage.setCurrentItem(2);
    }

    @OnClick(R.id.already_complete)
    private void alreadyComplete(View v) {
        viewPage.setCurrentItem(3);
    }


    private class UpdateTabPotBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both receivers move the pager to index 1, the wait_ensure page.
            viewPage.setCurrentItem(1);
        }
    }


    private class GetDataAgainBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPage.setCurrentItem(1);
        }
    }

    /**
     * Takes effect only if called before onCreateView, since only initData reads it.
     */
    public void setCardType(int cardType) {
        this.cardtype = cardType;
    }

    /**
     * getData reads this value, so it must be set before getData runs.
     */
    public void setmessageVO(MessageVO vo1){
        messageVO = vo1;
    }
}
