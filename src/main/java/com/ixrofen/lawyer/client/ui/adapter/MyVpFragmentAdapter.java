package com.ixrofen.lawyer.client.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a service screen's ViewPager (待完成 / 已完成 ...). Callers subclass it to give the page
 * titles that TabLayout.setupWithViewPager shows.
 */
public class MyVpFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentList;

    public MyVpFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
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
