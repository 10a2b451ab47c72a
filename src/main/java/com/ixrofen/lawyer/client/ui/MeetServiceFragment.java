/*
 * Runs a four-page pager of meeting-service lists, with four text tabs, underline views and badge
 * dots kept in step with the selected page. initData creates the child fragments and builds label
 * and underline lists in the same order, so index i in each list belongs to page i. It then sets
 * the adapter and picks the start page from cardtype. Page selection is handled by a static
 * listener that reads the static label and underline lists. Two broadcast receivers re-run badge
 * loading or jump to the second page, and unRegisterBroadCast removes them.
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

public class MeetServiceFragment extends AiFabaseFragment {
	@ViewInject(R.id.wait_dealwith)
	private TextView wait_dealwith;
	@ViewInject(R.id.wait_ensure)
	private TextView wait_ensure;
	@ViewInject(R.id.wait_complete)
	private TextView wait_complete;
	@ViewInject(R.id.already_complete)
	private TextView already_complete;
	@ViewInject(R.id.viewPage_meet)
	private ViewPager viewPage;

	@ViewInject(R.id.line1)
	private View line1;
	@ViewInject(R.id.line2)
	private View line2;
	@ViewInject(R.id.line3)
	private View line3;
	@ViewInject(R.id.line4)
	private View line4;

	@ViewInject(R.id.pot_wait_dealwith)
	private ImageView pot_wait_dealwith;
	@ViewInject(R.id.pot_wait_ensure)
	private ImageView pot_wait_ensure;
	@ViewInject(R.id.pot_wait_complete)
	private ImageView pot_wait_complete;
	@ViewInject(R.id.pot_already_complete)
	private ImageView pot_already_complete;

	/**
	 * Static so the static MyOnpageClist can reach them; each initData call replaces both lists
	 * with the current instance's views.
	 */
	private static ArrayList<TextView> mShowTextList;
	private static ArrayList<View> mLineList;
	/**
	 * Order here fixes page order: 0 deal-with, 1 ensure, 2 complete, 3 already complete.
	 */
	private ArrayList<AiFabaseFragment> mfragmentList;
	/**
	 * One-based page number read once by initData; the value 10 keeps page 0 and leaves the label
	 * colours as laid out.
	 */
	private int cardtype;

	private MeetWaitDealWithFragment meetWaitDealWithFragment;
	private MeetWaitEnsureFragment meetWaitEnsureFragment;
	private MeetWaitCompleteFragment meetWaitCompleteFragment;
	private MeetAlreadyCompleteFragment meetAlreadyCompleteFragment;
	private GetDataAgainBroadCast getDataAgainBroadCast;
	private UpdateTabPotBroadCast tabPotBroadCast;
	private MessageVO messageVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.aifa_lawyer_meet_service_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		initData();
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(
					messageVO.getMessage_id(), messageVO.getMessage_type());
		}

		pot_wait_dealwith.setVisibility(View.GONE);
		pot_wait_complete.setVisibility(View.GONE);
		pot_wait_ensure.setVisibility(View.GONE);
		pot_already_complete.setVisibility(View.GONE);

		// Tab keys 1 to 4 match pages 0 to 3 and the dots in the same order.
		int dealWithNum = UtilGlobalData.getInstance().getNewTenderNumMeetTab(1);
		int ensureNum = UtilGlobalData.getInstance().getNewTenderNumMeetTab(2);
		int completeNum = UtilGlobalData.getInstance().getNewTenderNumMeetTab(3);
		int alreadyCompleteNum = UtilGlobalData.getInstance().getNewTenderNumMeetTab(4);

		if (dealWithNum > 0) {
			pot_wait_dealwith.setVisibility(View.VISIBLE);
		}

		if (ensureNum > 0) {
			pot_wait_ensure.setVisibility(View.VISIBLE);
		}

		if (completeNum > 0) {
			pot_wait_complete.setVisibility(View.VISIBLE);
		}

		if (alreadyCompleteNum > 0) {
			pot_already_complete.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {
		// Only the first child is null-checked because all four are always created together, so a
		// rebuilt view reuses the same child instances.
		if (meetWaitDealWithFragment == null) {
			meetWaitDealWithFragment = new MeetWaitDealWithFragment();
			meetWaitEnsureFragment = new MeetWaitEnsureFragment();
			meetWaitCompleteFragment = new MeetWaitCompleteFragment();
			meetAlreadyCompleteFragment = new MeetAlreadyCompleteFragment();
		}

		mfragmentList = new ArrayList<>();
		mfragmentList.add(meetWaitDealWithFragment);
		mfragmentList.add(meetWaitEnsureFragment);
		mfragmentList.add(meetWaitCompleteFragment);
		mfragmentList.add(meetAlreadyCompleteFragment);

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

		MyVpAdapter adapter = new MyVpAdapter(getChildFragmentManager(), mfragmentList);
		viewPage.setAdapter(adapter);
		// Example: cardtype 3 opens page 2, turns wait_complete blue and shows only line3; this
		// indexing expects cardtype 1 to 4 whenever it is not 10.
		if (cardtype != 10) {
			viewPage.setCurrentItem(cardtype - 1);
			for (int i = 0; i < 4; i++) {
				mShowTextList.get(i).setTextColor(
						AiFaApplication.getInstance().getResources()
								.getColor(R.color.black));
				mLineList.get(i).setVisibility(View.INVISIBLE);
			}
			mShowTextList.get(cardtype - 1).setTextColor(
					AiFaApplication.getInstance().getResources()
							.getColor(R.color.blue));
			mLineList.get(cardtype - 1).setVisibility(View.VISIBLE);
		}else {
			viewPage.setCurrentItem(0);
		}

		// Selecting a page by swipe or label click goes through this listener, which redoes the
		// highlighting.
		viewPage.setOnPageChangeListener(new MyOnpageClist(getActivity()));

		// The receiver object is reused if it exists, but registration with mContext happens on
		// every initData call.
		if (getDataAgainBroadCast == null) {
			getDataAgainBroadCast = new GetDataAgainBroadCast();
		}
		IntentFilter intentFilter = new IntentFilter("tofragment");
		mContext.registerReceiver(getDataAgainBroadCast, intentFilter);

		if (tabPotBroadCast == null) {
			tabPotBroadCast = new UpdateTabPotBroadCast();
		}
		IntentFilter filter = new IntentFilter("UpdateTabPot");
		mContext.registerReceiver(tabPotBroadCast, filter);
	}

	@Override
	public void unRegisterBroadCast() {
		super.unRegisterBroadCast();
		if (getDataAgainBroadCast != null) {
			getActivity().unregisterReceiver(getDataAgainBroadCast);
			getDataAgainBroadCast = null;
		}

		if (tabPotBroadCast != null) {
			getActivity().unregisterReceiver(tabPotBroadCast);
			tabPotBroadCast = null;
		}
	}

	private class GetDataAgainBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			meetWaitEnsureFragment.isReFresh = true;
			viewPage.setCurrentItem(1);
			meetWaitDealWithFragment.isReFresh = true;
		}
	}

	private class UpdateTabPotBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}
	}

	/**
	 * A static class, so it holds no reference to the outer fragment and works only through the
	 * static lists.
	 */
	public static class MyOnpageClist implements ViewPager.OnPageChangeListener {
		private FragmentActivity fragmentActivity;

		public MyOnpageClist(FragmentActivity fragmentActivity) {
			this.fragmentActivity = fragmentActivity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < 4; i++) {
				mShowTextList.get(i).setTextColor(
						AiFaApplication.getInstance().getResources()
								.getColor(R.color.black));
				mLineList.get(i).setVisibility(View.INVISIBLE);
			}
			mShowTextList.get(arg0).setTextColor(
					AiFaApplication.getInstance().getResources()
							.getColor(R.color.blue));
			mLineList.get(arg0).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Serves pages straight from the given list; page count is the list size, four here.
	 */
	public static class MyVpAdapter extends FragmentPagerAdapter {

		private ArrayList<AiFabaseFragment> mfragmentList;

		public MyVpAdapter(FragmentManager fm, ArrayList<AiFabaseFragment> mfragmentList) {
			super(fm);
			this.mfragmentList = mfragmentList;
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

	/**
	 * Each label click only changes the page; onPageSelected then recolours the tabs.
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
	/**
	 * Must be set before onCreateView, since initData reads cardtype only then.
	 */
	public void setCardType(int cardtype) {
		this.cardtype = cardtype;
	}
	/**
	 * Read by getData to clear this message's point.
	 */
	public void setmessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}

}
