/*
 * Builds a tabbed news screen: a horizontally scrolling row of IndicatorNewsView tabs above a
 * ViewPager with one NewsBaseFragment per news type from StaticConstant.appSetResult. getData
 * measures the tab titles to compute the margin, then creates each tab and its page at the same
 * index, so tab i always matches page i, and finally attaches the pager adapter. A tab click moves
 * the pager to its index; a page change goes through initSelect, which highlights the matching tab
 * and scrolls the row so that tab sits at the screen's middle.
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

import com.ixrofen.base.vo.init.NewsTypeVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.IndicatorNewsView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.NewsVPAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MainNewsFragmentNew
 * @Des: 新闻Fragment
 */
public class MainNewsFragmentNew extends AiFabaseFragment {

    @ViewInject(R.id.ll_top)
    private LinearLayout llTop;
    @ViewInject(R.id.mHScroll)
    private HorizontalScrollView mHScroll;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    private ArrayList<AiFabaseFragment> fragmentList;
    private List<NewsTypeVO> topList;

    /**
     * Page opened first; each type whose selected flag is 1 overwrites it in initTop, so the last
     * flagged type wins.
     */
    private int SELECT_PAGE = 0;

    /**
     * Pixel margin put on both the left and the right of every tab; set by initGap before any tab
     * is created.
     */
    private int gap = 0;
    /**
     * Half the screen width, the x position initSelect scrolls the selected tab's center to.
     */
    private int midLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == fragmentView)
        {
            fragmentView = inflater.inflate(R.layout.fragment_news_layout, container, false);
            ViewUtils.inject(this, fragmentView);
            shouldClear = false;
            baseHandler.sendEmptyMessageAtTime(6, updateTime);
        }
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (null != parent)
        {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }


    @Override
    public void getData()
    {
        super.getData();
        midLocation = diaplayWidth / 2;
        if (null != StaticConstant.appSetResult)
        {
            topList = StaticConstant.appSetResult.getNewsTypeList();
        }
        // The page list is rebuilt on each call; with no type list the pager gets no adapter at
        // all.
        fragmentList = new ArrayList<>();
        if (null != topList)
        {
            initGap();
            // Old tabs are removed so a repeated getData does not add a second row of tabs.
            llTop.removeAllViews();

            // Tabs must be created after initGap because initTop reads gap for the margins.
            for (int i = 0; i < topList.size(); i++)
            {
                initTop(i);

                NewsBaseFragment baseFragment = NewsBaseFragment.newInstance(topList.get(i).getNews_type_id(), topList.get(i).getNews_type_name());
                fragmentList.add(baseFragment);
            }

            initVP();

        }
    }

    private void initGap()
    {
        // With five or fewer titles the tabs fill the screen: e.g. width 1080 and titles totalling
        // 360 px give gap = 720 / (4 * 2) = 90. With more, only the first five are measured, so
        // about five fit and the rest scroll into view.
        if (topList.size() <= 5)
        {
            //直接求间隔
            int width = 0;

            for (NewsTypeVO info : topList)
            {
                // A throwaway TextView at 15sp only supplies a Paint to measure the title at that
                // size.
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // width is an int, so each float measurement is truncated as it is added.
                width += textView.getPaint().measureText(info.getNews_type_name());
            }
            gap = (diaplayWidth - width) / (topList.size() * 2);
        }
        else
        {
            int topWidth = 0;
            for (int i = 0; i < 5; i++)
            {
                NewsTypeVO info = topList.get(i);
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                float topWidthInfo = textView.getPaint().measureText(info.getNews_type_name());
                topWidth += topWidthInfo;
            }
            // Integer division drops the remainder, e.g. 1080 width and 405 px of text give 675 /
            // 10 = 67.
            gap = (diaplayWidth - topWidth) / (2 * 5);
        }
    }

    private void initVP()
    {
        NewsVPAdapter lawVPAdapter = new NewsVPAdapter(getChildFragmentManager(), fragmentList);
        vp.setAdapter(lawVPAdapter);
        // The first page is set before the listener is installed, so it does not pass through
        // initSelect; initTop has already highlighted that tab.
        vp.setCurrentItem(SELECT_PAGE);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                initSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

    }

    private void initSelect(int position)
    {
        for (int i = 0; i < llTop.getChildCount(); i++)
        {
            IndicatorNewsView top = (IndicatorNewsView) llTop.getChildAt(i);
            if (i == position)
            {
                top.select(true);
            }
            else
            {
                top.select(false);
            }
        }

        // Centering trace: a tab spanning 900 to 1100 has center 1000; with midLocation 540 the
        // row scrolls to 460. A negative target, as for the first tab, is clamped by the scroll
        // view to its start.
        IndicatorNewsView selectedTab = (IndicatorNewsView) llTop.getChildAt(position);

        int selectedTabLeft = selectedTab.getLeft();
        int selectedTabRight = selectedTab.getRight();
        int selectedTabWidth = selectedTabRight - selectedTabLeft;
        int selectedTabCenter = selectedTabLeft + selectedTabWidth / 2;

        int selectedTabMidLocation = selectedTabCenter - midLocation;

        mHScroll.smoothScrollTo(selectedTabMidLocation, 0);
    }

    private void initTop(int i)
    {
        IndicatorNewsView indicatorView = new IndicatorNewsView(mContext);
        indicatorView.setName(topList.get(i).getNews_type_name());

        if (topList.get(i).getSelected() == 1)
        {
            SELECT_PAGE = i;
            indicatorView.select(true);
        }
        else
        {
            indicatorView.select(false);
        }

        // The view id holds the tab's index, which the click handler passes straight to the pager.
        indicatorView.setId(i);
        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                int id = v.getId();
                vp.setCurrentItem(id);
            }
        });


        llTop.addView(indicatorView);


        // addView gives the tab default LinearLayout params, so they can be read and cast here;
        // before addView they would be null.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        layoutParams.leftMargin = gap;
        layoutParams.rightMargin = gap;
        indicatorView.setLayoutParams(layoutParams);
    }


}
