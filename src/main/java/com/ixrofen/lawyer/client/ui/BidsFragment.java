/*
 * Hosts a two-tab screen whose tabs swap a left and a right child fragment inside
 * R.id.fragment_content, registered in the activity's fragment manager under the tags
 * "left_fragment" and "right_fragment". onCreateView injects views and click handlers through
 * xUtils, then initData reuses any children already registered under those tags or creates new
 * ones, and adds the left child only when the container is empty. The two click handlers restyle
 * the tab headers and replace the container's content, while the hosting activity reads the public
 * fragmentManager and rightFragment fields to decide where Back goes.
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

public class BidsFragment extends AiFabaseFragment {
    private FragmentTransaction transaction;
    public FragmentManager fragmentManager;
    private BidsFragment1 leftFragment;
    public BidsFragment2 rightFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_bids_layout,container,false);
        ViewUtils.inject(this,fragmentView);
        initData();
        return fragmentView;
    }

    private void initData() {
        // The activity's manager is used so the hosting activity's lookups by tag see these same
        // children, and children the manager already holds are found again instead of duplicated.
        fragmentManager = getActivity().getSupportFragmentManager();
        leftFragment = (BidsFragment1) fragmentManager.findFragmentByTag("left_fragment");
        rightFragment = (BidsFragment2) fragmentManager.findFragmentByTag("right_fragment");
        if (leftFragment == null) {
            leftFragment = new BidsFragment1();
        }
        if (rightFragment == null) {
            rightFragment = new BidsFragment2();
        }
        // Adding only into an empty container keeps an already shown child from getting a second
        // left page stacked over it.
        if (fragmentManager.findFragmentById(R.id.fragment_content) == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_content,leftFragment,"left_fragment").commitAllowingStateLoss();
        }
    }

    /**
     * Header views: the active tab gets blue text and a visible underline, the other black text
     * and a gone underline.
     */
    @ViewInject(R.id.text_left)
    private TextView text_left;
    @ViewInject(R.id.line_left)
    private View line_left;
    @OnClick(R.id.relative_left)
    private void left(View v){
        text_left.setTextColor(getResources().getColor(R.color.blue));
        line_left.setVisibility(View.VISIBLE);
        text_right.setTextColor(getResources().getColor(R.color.TextColorBlack));
        line_right.setVisibility(View.GONE);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.aifa_push_right_in, R.anim.aifa_push_right_out);
        // replace drops whichever child is showing; after this the "right_fragment" tag no longer
        // resolves, so the activity's Back handling simply finishes.
        transaction.replace(R.id.fragment_content,leftFragment,"left_fragment").commitAllowingStateLoss();
    }
    @ViewInject(R.id.text_right)
    private TextView text_right;
    @ViewInject(R.id.line_right)
    private View line_right;
    @OnClick(R.id.relative_right)
    private void right(View v){
        text_right.setTextColor(getResources().getColor(R.color.blue));
        line_right.setVisibility(View.VISIBLE);
        text_left.setTextColor(getResources().getColor(R.color.TextColorBlack));
        line_left.setVisibility(View.GONE);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.aifa_push_right_in, R.anim.aifa_push_right_out);
        // Once this commits, findFragmentByTag("right_fragment") finds this child, and the
        // activity sends Back presses to its web page instead of closing.
        transaction.replace(R.id.fragment_content,rightFragment,"right_fragment").commitAllowingStateLoss();
    }

}
