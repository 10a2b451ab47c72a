/*
 * Hosts four letter-list pages in a ViewPager behind four tab labels, each with an underline view
 * and a red-dot badge. initData builds one LetterListFragment per tab (1 to 4), fills the static
 * label and underline lists that the page listener reads, picks the first page from cardtype and
 * registers a receiver for "UpdateTabPot". getData clears the message point for any pending
 * message and then refreshes the badges from per-tab counts held in UtilGlobalData. setCardType
 * must be called before the view is created, and setmessageVO before getData, for either to take
 * effect.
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

/**
 * 文书服务
 *
 */
public class LawyerLetterFragment extends AiFabaseFragment {
	/** 待处理 */
	@ViewInject(R.id.wait_dealwith)
	private TextView wait_dealwith;
	/** 待委托(确认) */
	@ViewInject(R.id.wait_ensure)
	private TextView wait_ensure;
	/** 待完成 */
	@ViewInject(R.id.wait_complete)
	private TextView wait_complete;
	/** 已完成 **/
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
	/** 待处理 红点 */
	@ViewInject(R.id.pot_wait_dealwith)
	private ImageView pot_wait_dealwith;
	/** 待委托(确认) 红点 */
	@ViewInject(R.id.pot_wait_ensure)
	private ImageView pot_wait_ensure;
	/** 待完成 红点 */
	@ViewInject(R.id.pot_wait_complete)
	private ImageView pot_wait_complete;
	/** 已完成 红点 **/
	@ViewInject(R.id.pot_already_complete)
	private ImageView pot_already_complete;
	@ViewInject(R.id.viewPage_meet)
	private ViewPager viewPage;
	private ArrayList<AiFabaseFragment> mfragmentList;
	/**
	 * Kept as fields so toFragment can reach the tab 2 and tab 3 pages directly; the adapter hands
	 * out these same instances.
	 */
	private LetterListFragment writFragment1, writFragment2, writFragment3, writFragment4;
	/**
	 * Static, so these lists are shared by every instance and each new initData replaces them; the
	 * static page listener reads them by 0-based position.
	 */
	private static ArrayList<TextView> mShowTextList;
	private static ArrayList<View> mLineList;
	// 1-based tab to show first, -1 for the default first tab
	private int cardtype = -1;
	/**
	 * When set, getData passes its id and type to updateMessagePoint before redrawing the badges.
	 */
	private MessageVO messageVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_lawyer_writ_service_layout, container, false);
		// Injection has to run before initData, because initData reads the injected views and the
		// ViewPager.
		ViewUtils.inject(this, fragmentView);
		initData();
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}
		initTab();
	}

	@SuppressWarnings("deprecation")
	public void initTab() {
		// Every dot is hidden first, so a tab whose count dropped back to zero loses its badge.
		pot_wait_dealwith.setVisibility(View.GONE);
		pot_wait_complete.setVisibility(View.GONE);
		pot_wait_ensure.setVisibility(View.GONE);
		pot_already_complete.setVisibility(View.GONE);
		// Counts are queried by 1-based tab number: 1 for wait_dealwith, 2 for wait_ensure, 3 for
		// wait_complete, 4 for already_complete.
		int dailingCount = UtilGlobalData.getInstance().getNewTenderNumLetterTab(1);
		int receiveCount = UtilGlobalData.getInstance().getNewTenderNumLetterTab(2);
		int buyCount = UtilGlobalData.getInstance().getNewTenderNumLetterTab(3);
		int reviewCount = UtilGlobalData.getInstance().getNewTenderNumLetterTab(4);

		if (dailingCount > 0) {
			pot_wait_dealwith.setVisibility(View.VISIBLE);
		}
		if (receiveCount > 0) {
			pot_wait_ensure.setVisibility(View.VISIBLE);
		}

		if (buyCount > 0) {

			pot_wait_complete.setVisibility(View.VISIBLE);

		}
		if (reviewCount > 0) {
			pot_already_complete.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {
		// The number passed in is the 1-based tab, and list order equals page order, so page index
		// = tab − 1.
		writFragment1 = new LetterListFragment(1,this);
		writFragment2 = new LetterListFragment(2,this);
		writFragment3 = new LetterListFragment(3,this);
		writFragment4 = new LetterListFragment(4,this);
		mfragmentList = new ArrayList<AiFabaseFragment>();
		mfragmentList.add(writFragment1);
		mfragmentList.add(writFragment2);
		mfragmentList.add(writFragment3);
		mfragmentList.add(writFragment4);
		// Label and underline order must match page order, because onPageSelected indexes both
		// lists by page position.
		mShowTextList = new ArrayList<TextView>();
		mShowTextList.add(wait_dealwith);
		mShowTextList.add(wait_ensure);
		mShowTextList.add(wait_complete);
		mShowTextList.add(already_complete);
		mLineList = new ArrayList<View>();
		mLineList.add(line1);
		mLineList.add(line2);
		mLineList.add(line3);
		mLineList.add(line4);
		viewPage.setAdapter(new MyVpAdapter(getChildFragmentManager(), mfragmentList));
		// Example: cardtype 3 selects page 2, turns wait_complete blue and shows line3 while the
		// other labels go black. The colours are set here as well as in the listener, since the
		// listener is attached only afterwards.
		if (cardtype != -1) {
			viewPage.setCurrentItem(cardtype - 1);
			for (int i = 0; i < 4; i++) {
				mShowTextList.get(i).setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.black));
				mLineList.get(i).setVisibility(View.INVISIBLE);
			}
			mShowTextList.get(cardtype - 1)
					.setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.blue));
			mLineList.get(cardtype - 1).setVisibility(View.VISIBLE);
		} else {
			viewPage.setCurrentItem(0);
		}
		viewPage.setOnPageChangeListener(new MyOnpageClist(getActivity()));
		// An existing receiver object is reused; only a missing one is created.
		if (tabPotBroadCast == null) {
			tabPotBroadCast = new UpdateTabPotBroadCast();
		}
		IntentFilter filter = new IntentFilter("UpdateTabPot");
		// The receiver is registered on mContext, and unRegisterBroadCast later removes it through
		// getActivity().
		mContext.registerReceiver(tabPotBroadCast, filter);
	}

	/**
	 * Static, so it holds no fragment reference and styles tabs only through the static lists.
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
		public void onPageSelected(int position) {

			// position is the 0-based page index. All four tabs go back to black with hidden
			// underlines, then only the selected one turns blue and shows its underline.
			for (int i = 0; i < 4; i++) {
				mShowTextList.get(i)
						.setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.black));
				mLineList.get(i).setVisibility(View.INVISIBLE);
			}
			mShowTextList.get(position)
					.setTextColor(AiFaApplication.getInstance().getResources().getColor(R.color.blue));
			mLineList.get(position).setVisibility(View.VISIBLE);

		}
	}

	/**
	 * getItem returns the prebuilt instances rather than new ones, so the count is always the list
	 * size of four.
	 */
	public static class MyVpAdapter extends FragmentPagerAdapter {
		private ArrayList<AiFabaseFragment> mfragmentList;

		public MyVpAdapter(FragmentManager fm, ArrayList<AiFabaseFragment> mfragmentList) {
			super(fm);
			this.mfragmentList = mfragmentList;
		}

		@Override
		public int getCount() {

			return mfragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {

			return mfragmentList.get(position);
		}

	}

	@Override
	public void unRegisterBroadCast() {
		super.unRegisterBroadCast();
		// Each receiver is nulled after it is unregistered, so a repeated call skips it.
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
	 * tab is 1-based. Pages 2 and 3 are reloaded only once their waitAdapter exists, meaning they
	 * have already shown data; other tabs just switch.
	 */
	public void toFragment(int tab) {
		viewPage.setCurrentItem(tab - 1);
		if (tab == 2) {
			if (writFragment2.waitAdapter != null) {
				writFragment2.getData();
			}
		} else if (tab == 3) {
			if (writFragment3.waitAdapter != null) {
				writFragment3.getData();
			}
		}

	}

	/**
	 * Each label click selects its 0-based page, and the page listener then restyles the tabs.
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
	 * 1-based tab to open first; it is read only by initData.
	 */
	public void setCardType(int cardtype) {
		this.cardtype = cardtype;
	}

	public void setmessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}

	private GetDataAgainBroadCast getDataAgainBroadCast;
	private UpdateTabPotBroadCast tabPotBroadCast;

	private class GetDataAgainBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Like the "UpdateTabPot" receiver, this one jumps to the second page (index 1).
			viewPage.setCurrentItem(1);
		}
	}

	/**
	 * 收到 "UpdateTabPot" 广播时切换到第二个标签
	 *
	 */
	private class UpdateTabPotBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			viewPage.setCurrentItem(1);
		}
	}
}
