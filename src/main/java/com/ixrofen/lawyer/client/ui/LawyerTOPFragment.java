/*
 * Shows the ranking tabs and their pages. getData reads the rank navigation list from the cached
 * app settings, then adds one tab view to llTop and one LawyerTOPBaseFragment for each entry, and
 * shows the fragments in a ViewPager. initGap sizes the tab margins first so that up to four
 * titles fill the screen width. Tapping a tab moves the pager; a page change highlights the
 * matching tab and scrolls the strip to center it. setSelectPosition must be called before getData
 * runs to affect which tab starts selected.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrofen.base.vo.init.RankNavVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.HomeLawyerTOPView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerTOPAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师排行榜 处理
 * 
 */
public class LawyerTOPFragment extends AiFabaseFragment {
	/**
	 * Index of the page shown first; initTop sets it, the last matching entry wins, and it stays 0
	 * when no entry matches.
	 */
	private int SELECT_PAGE = 0;
	@ViewInject(R.id.ll_top)
	private LinearLayout llTop;
	private List<RankNavVO> topList;
	private ArrayList<AiFabaseFragment> fragmentList;
	private int gap = 0;// 间距
	@ViewInject(R.id.vp)
	private ViewPager vp;
	@ViewInject(R.id.mHScroll)
	private HorizontalScrollView mHScroll;
	private int midLocation;// 控件的中间坐标
	/**
	 * "week" starts on the entry whose rank_type is 8; an empty or any other value uses the
	 * entry's selected flag.
	 */
	private String selectPosition;// 需要进来就选中的

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike LawyerTOPBaseFragment, this inflates a new view on every call.
		fragmentView = inflater.inflate(R.layout.fragment_lawyer_top_layout,
				container, false);
		ViewUtils.inject(this, fragmentView);
		// 延时触发数据加载
		baseHandler.sendEmptyMessageDelayed(6, updateTime);

		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		// Half the screen width; initSelect scrolls a tab's center to this point.
		midLocation = diaplayWidth / 2;
		// 获取排行榜的模块
		if (StaticConstant.appSetResult != null) {
			topList = StaticConstant.appSetResult.getRankNavList();
		} else {
			// When settings are not cached yet they are requested, topList stays null, and no tabs
			// or pages are built in this pass.
			StaticConstant.getInstance().getAppSet();
		}
		fragmentList = new ArrayList<AiFabaseFragment>();
		if (topList != null && !topList.isEmpty()) {
			// gap must be set before initTop, which uses it as each tab's left and right margin.
			initGap();
			for (int i = 0; i < topList.size(); i++) {
				initTop(i);
				LawyerTOPBaseFragment fragment = new LawyerTOPBaseFragment(
						topList.get(i).getRank_type());
				fragmentList.add(fragment);
			}
			initVP();
		}
	}

	/**
	 * 初始化间距，按最多4个标题平分屏幕宽度
	 */
	private void initGap() {
		// Titles are measured at 15sp: three titles totalling 180px on a 1080px screen give gap =
		// (1080 - 180) / 6 = 150 on each side; with more than four titles, only the first four are
		// measured and the space is split 8 ways, so the rest scroll.
		int more = topList.size();
		int textWidth = 0;
		if (more <= 4) {
			for (RankNavVO top : topList) {
				TextView tv = new TextView(mContext);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				float width = tv.getPaint().measureText(top.getRank_nav_name());
				textWidth = textWidth + (int) width;
			}
			gap = ((diaplayWidth - textWidth) / (topList.size() * 2));
		} else {
			for (int i = 0; i < 4; i++) {
				RankNavVO top = topList.get(i);
				TextView tv = new TextView(mContext);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				float width = tv.getPaint().measureText(top.getRank_nav_name());
				textWidth = textWidth + (int) width;
			}
			gap = ((diaplayWidth - textWidth) / 8);
		}

	}

	/**
	 * 加载vp
	 */
	private void initVP() {
		// The child fragment manager is used because the pages are nested inside this fragment.
		LawyerTOPAdapter adapter = new LawyerTOPAdapter(getChildFragmentManager(),
				fragmentList);
		vp.setAdapter(adapter);
		// The listener is attached after this call, so the first highlight comes from initTop
		// rather than initSelect.
		vp.setCurrentItem(SELECT_PAGE);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// 标示当前页
				initSelect(arg0);
			}
		});
	}

	/**
	 * 加载头部
	 */
	private void initTop(int i) {
		HomeLawyerTOPView view = new HomeLawyerTOPView(mContext);
		view.setName(topList.get(i).getRank_nav_name());
		if (StrUtil.isEmpty(selectPosition)) {
			if (1 == topList.get(i).getSelected()) {
				SELECT_PAGE = i;
				view.select(true);
			} else {
				view.select(false);
			}
		} else {
			if ("week".equals(selectPosition)) {
				if (8 == topList.get(i).getRank_type()) {
					SELECT_PAGE = i;
					view.select(true);
				} else {
					view.select(false);
				}
			} else {
				if (1 == topList.get(i).getSelected()) {
					SELECT_PAGE = i;
					view.select(true);
				} else {
					view.select(false);
				}
			}
		}

		// The id equals the tab's index, so the click handler can turn it straight into a pager
		// position.
		view.setId(i);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = v.getId();
				vp.setCurrentItem(position);
			}
		});
		llTop.addView(view);
		// addView has already given the view default LinearLayout.LayoutParams, so the cast holds.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		layoutParams.leftMargin = gap;
		layoutParams.rightMargin = gap;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 切换选中状态
	 * 
	 * @param position
	 */
	private void initSelect(int position) {
		// Assumes every child of llTop is a HomeLawyerTOPView in page order; after highlighting, a
		// tab centered at x = 800 on a 1080px screen (midLocation 540) scrolls the strip to 260.
		for (int i = 0; i < llTop.getChildCount(); i++) {
			HomeLawyerTOPView childAt2 = (HomeLawyerTOPView) llTop
					.getChildAt(i);
			if (i == position) {
				// 标示已选中
				childAt2.select(true);
			} else {
				// 标示未选中
				childAt2.select(false);
			}
		}
		// 标示当前点 滑动到中间
		HomeLawyerTOPView childAt = (HomeLawyerTOPView) llTop
				.getChildAt(position);
		// 获取控件左边像素
		int left = childAt.getLeft();
		// 获取控件中间位置像素
		int centerX = left + ((childAt.getRight() - left) / 2);
		// HorizontalScrollView控件平滑移动 centerX - midLocation y轴不移动
		mHScroll.smoothScrollTo(centerX - midLocation, 0);

	}

	/**
	 * Read only while getData builds the tabs, so it must be set before then.
	 */
	public void setSelectPosition(String selectPosition) {
		this.selectPosition = selectPosition;
	}
}
