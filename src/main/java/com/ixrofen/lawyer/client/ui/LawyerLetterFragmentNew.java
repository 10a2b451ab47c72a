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

/**
 * 文书服务
 *
 */
public class LawyerLetterFragmentNew extends AiFabaseFragment{

	@BindView(R.id.tablayout)
	TabLayout tablayout;
	@BindView(R.id.vp)
	ViewPager vp;


	private MessageVO messageVO;
	private int cardType;
	private ArrayList<Fragment> fragmentList;
	private MyVpFragmentAdapter myVpFragmentAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy. Registering the same subscriber twice makes
		// EventBus throw.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = mInflater.inflate(R.layout.aifa_lawyer_service_note_layout, container, false);
		unbinder=ButterKnife.bind(this,fragmentView);
		initFragment();
		return fragmentView;
	}

	private void initFragment() {
		if (messageVO != null) {
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		}

//		初始化tab
		fragmentList=new ArrayList<>();
		fragmentList.add(new LawyerLetterServiceNoCompleteFragment());
		fragmentList.add(new LawyerLetterServiceCompleteFragment());

		// getChildFragmentManager keeps the two pages owned by this fragment. Any position other
		// than 0 is titled 已完成, which with two pages is position 1.
		myVpFragmentAdapter=new MyVpFragmentAdapter(getChildFragmentManager(),fragmentList) {
			@Override
			public CharSequence getPageTitle(int position) {
				if (position==0){
					return "待完成";
				}else {
					return "已完成";
				}
			}
		};

		vp.setAdapter(myVpFragmentAdapter);
		// Must follow setAdapter, because the tabs take their titles from getPageTitle.
		tablayout.setupWithViewPager(vp);

		// Card type 2 opens on the completed page. Anything else stays on page 0.
		if (messageVO !=null ){
			if (messageVO.getCard_type()==2){
				vp.setCurrentItem(1);
			}
		}

		initPot();

	}

	@BindView(R.id.iv_pot1)
	ImageView ivPot1;
	@BindView(R.id.iv_pot2)
	ImageView ivPot2;

	/**
	 * Counts 1 and 2 drive the two tab dots. INVISIBLE keeps the dot's space in the layout.
	 */
	private void initPot() {
		int receiveCount = UtilGlobalData.getInstance().getNewTenderNumLetterTab(1);
		int reviewCount = UtilGlobalData.getInstance().getNewTenderNumLetterTab(2);
		if (receiveCount > 0) {
			ivPot1.setVisibility(View.VISIBLE);
		}else {
			ivPot1.setVisibility(View.INVISIBLE);
		}
		if (reviewCount > 0) {
			ivPot2.setVisibility(View.VISIBLE);
		}else {
			ivPot2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The event's contents are not read. Any EventBusAppPoint just recomputes both dots on the
	 * main thread.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void updatePoint(EventBusAppPoint eventBusAppPoint) {
		if (ivPot1 == null || ivPot2 == null) {
			return;
		}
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
		// Releases the bound views. unbind may run only once per bind.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
