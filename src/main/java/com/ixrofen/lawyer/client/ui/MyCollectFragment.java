/*
 * Shows the user's collected items as two tabs, news and lawyer-circle posts, by swapping one of
 * two child fragments into R.id.fragment_content. Both fragment objects are created once per view
 * and reused on every switch. Each switch also sets which tab label is selected and which
 * underline is visible.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的收藏Fragment
 * 
 */
public class MyCollectFragment extends AiFabaseFragment {

	/**底层线**/
	@ViewInject(R.id.view1) private View view1;
	@ViewInject(R.id.view2) private View view2;

	@ViewInject(R.id.tv_collect_zixun) private TextView tv_collect_zixun;
	@ViewInject(R.id.tv_collect_lawyerstate) private TextView tv_collect_lawyerstate;

	/**收藏新闻**/
	private CollectNewsFragment newsFragment;
	/**收藏律师圈动态**/
	private LawyerCircleCollectFragment circleCollectFragment;
	/**
	 * This is the activity's support fragment manager, not this fragment's child manager, so the
	 * swapped fragments belong to the activity.
	 */
	private FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_mycollect_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		initView();
		// updateTime is passed as an absolute time on the uptime clock that
		// Handler.sendEmptyMessageAtTime expects, not as a delay.
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	/**
	 * 初始化收藏view
	 */
	private void initView() {
		newsFragment = new CollectNewsFragment();
		circleCollectFragment = new LawyerCircleCollectFragment();
		fragmentManager = getActivity().getSupportFragmentManager();
		// The first tab is shown with replace too, so a fragment left in the container from an
		// earlier view is removed. Later switches use replace.
		fragmentManager.beginTransaction().replace(R.id.fragment_content, newsFragment).commit();
		// view1 is paired with the news label and view2 with the posts label, and the visible one
		// marks the current tab.
		tv_collect_zixun.setSelected(true);
		tv_collect_lawyerstate.setSelected(false);
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.INVISIBLE);
	}

	/**
	 * 收藏资讯
	 */
	@OnClick(R.id.ll_collect_zixun)
	private void ll_collect_zixun(View view) {
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		beginTransaction.replace(R.id.fragment_content, newsFragment);
		beginTransaction.commit();
		tv_collect_zixun.setSelected(true);
		tv_collect_lawyerstate.setSelected(false);
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.INVISIBLE);
	}

	/**
	 * 收藏律师动态
	 */
	@OnClick(R.id.ll_collect_state)
	private void ll_collect_state(View view) {
		// Each switch replaces whatever is in the container. The other tab's fragment is removed,
		// but its object stays in its field for the next switch.
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		beginTransaction.replace(R.id.fragment_content, circleCollectFragment);
		beginTransaction.commit();
		tv_collect_zixun.setSelected(false);
		tv_collect_lawyerstate.setSelected(true);
		view1.setVisibility(View.INVISIBLE);
		view2.setVisibility(View.VISIBLE);
	}

}
