/*
 * Feeds a ViewPager pages in the fixed order of the list given at construction.
 * FragmentPagerAdapter keeps created pages in the FragmentManager, and a null list yields zero
 * pages, while getItem indexes the list directly.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrofen.lawyer.client.base.AiFabaseFragment;

import java.util.List;

/**
 * 固定顺序的页面（诉讼保全的介绍/常见问题，举报的三个步骤）
 */
public class PreservationVpAdapter extends FragmentPagerAdapter {

    private List<AiFabaseFragment> fragmentList;

    public PreservationVpAdapter(FragmentManager fm, List<AiFabaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
