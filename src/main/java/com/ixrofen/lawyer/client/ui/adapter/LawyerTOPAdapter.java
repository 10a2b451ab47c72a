/*
 * Supplies one page for each ranking list to a ViewPager. The pages are the caller's fragment
 * instances, used in list order.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrofen.lawyer.client.base.AiFabaseFragment;

import java.util.List;

/**
 * 排行榜各榜单的页面，每个榜单一个 LawyerTOPBaseFragment
 */
public class LawyerTOPAdapter extends FragmentPagerAdapter {

    private List<AiFabaseFragment> fragmentList;

    public LawyerTOPAdapter(FragmentManager fm, List<AiFabaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so each position always maps to
        // the same fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
