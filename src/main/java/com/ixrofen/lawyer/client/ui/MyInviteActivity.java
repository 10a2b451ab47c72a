/*
 * Hosts two invite lists, ordinary friends and lawyer friends, as two tabs. Both tabs share one
 * container and one MyInviteFragment class, created with type "friend" or "lawyer_friend".
 * onCreate inflates and injects the layout, then reads the intent's "type" to choose the starting
 * tab, and only then builds the fragments. The two click handlers restyle the tab labels and swap
 * the fragment in the container.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的邀请主界面
 */
public class MyInviteActivity extends AiFaBaseActivity {

    @ViewInject(value = R.id.my_consultationlayout_title)
    private RelativeLayout titleLayout;
    @ViewInject(value = R.id.text_free_consul)
    private TextView left_friend;//普通好友
    @ViewInject(value = R.id.text_note_consul)
    private TextView right_lawyer_friend;//律师好友
    @ViewInject(value = R.id.line_left_red)
    private View line_left;//左挂件
    @ViewInject(value = R.id.line_right_red)
    private View line_right;//右挂件
    private FragmentManager fragmentManager;
    private MyInviteFragment friend, lawyer_friend;
    private String type = "";//自定义字段，默认是friend，如果是lawyer_friend表示律师好友

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab layout is reused here, so its own title row is hidden and both tab labels are
        // renamed.
        getTitleBar().setTitleBarText("我的邀请");
        /** 解析视图*/
        View v = LayoutInflater.from(this).inflate(R.layout.activity_myconsultation_layout, null);
        initCountentView(v);
        ViewUtils.inject(this, v);
        titleLayout.setVisibility(View.GONE);
        left_friend.setText("普通好友");
        right_lawyer_friend.setText("律师好友");


        /****解析传过来的意图 并判断*/
        parseIntent();

        /**初始化*/
        initData();
    }

    /**
     * 解析传递过来的意图
     */
    private void parseIntent() {
        // Only the exact value "lawyer_friend" switches the highlight to the right tab. A missing
        // "type" key leaves type null, and equals then fails, so the left tab stays as the layout
        // draws it. This must run after injection, since it restyles injected views, and before
        // initData, which reads type.
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            if ("lawyer_friend".equals(type)) {
                //表示是律师好友 就需要变换背景
                left_friend.setTextColor(getResources().getColor(R.color.TextColorBlack));
                right_lawyer_friend.setTextColor(getResources().getColor(R.color.blue));
                line_left.setVisibility(View.GONE);
                line_right.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        // fragmentManager is always assigned. The tab click handlers depend on that assignment.
        // Only the selected fragment is shown at first; it replaces one the system restored, which
        // has lost its type.
        friend = new MyInviteFragment("friend");
        lawyer_friend = new MyInviteFragment("lawyer_friend");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The starting fragment matches the highlight set in parseIntent, so a "lawyer_friend"
        // intent opens on the lawyer list.
        if ("lawyer_friend".equals(type)) {
            transaction.replace(R.id.fl_main_container, lawyer_friend, "left").commit();
        } else {
            transaction.replace(R.id.fl_main_container, friend, "right").commit();
        }
    }

    /**
     * 切换到普通好友
     */
    @OnClick(value = R.id.text_free_consul)
    private void free_consul(View view) {
        // Restyles the labels the same way parseIntent does, mirrored, and then swaps in the
        // friend list. Clicking the tab that is already showing replaces the fragment with itself.
        left_friend.setTextColor(getResources().getColor(R.color.blue));
        right_lawyer_friend.setTextColor(getResources().getColor(R.color.TextColorBlack));
        line_left.setVisibility(View.VISIBLE);
        line_right.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.aifa_push_right_in, R.anim.aifa_push_right_out);
        transaction.replace(R.id.fl_main_container, friend, "left");
        transaction.commit();
    }

    /**
     * 切换到律师好友
     */
    @OnClick(value = R.id.text_note_consul)
    private void note_consul(View view) {
        // Mirrors free_consul for the lawyer list. fragmentManager must already be set by
        // initData, which onCreate runs before any click can arrive.
        left_friend.setTextColor(getResources().getColor(R.color.TextColorBlack));
        right_lawyer_friend.setTextColor(getResources().getColor(R.color.blue));
        line_left.setVisibility(View.GONE);
        line_right.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.aifa_push_right_in, R.anim.aifa_push_right_out);
        transaction.replace(R.id.fl_main_container, lawyer_friend, "right");
        transaction.commit();
    }
}
