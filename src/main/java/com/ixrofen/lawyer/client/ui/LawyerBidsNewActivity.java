/*
 * Hosts three bid tabs in one fragment container and switches between them on a tab tap or a
 * horizontal fling. The field flag holds the current tab (1, 2 or 3). It drives both initTopView,
 * which highlights the tab label, and which fragment is swapped into R.id.fl_main_container. A
 * broadcast with action "UpdateBidTabPot" makes the activity re-read the per-tab counts and redraw
 * the dots on the tabs. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.BaseTitleBar;
import com.ixrofen.lawyer.client.R;

public class LawyerBidsNewActivity extends FragmentActivity{
    private RelativeLayout title;
    private BaseTitleBar titleBar;
    private TextView alreadyBid,biding,noBid;
    private View line_left_red,line_middle_red,line_right_red;
    private ImageView already_bid_pot,biding_pot,no_bid_pot;
    private UpdateTabPotBroadCast tabPotBroadCast;

    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal travel, in pixels, between where a fling starts and ends before it
     * changes tabs. For example, a fling from x=400 to x=200 travels 200, which is more than 150,
     * so it moves to the next tab.
     */
    private int distance = 150;
    //已竞标 1
    //竞标中 2
    //未竞标 3
    private int flag = 1;

    /**
     * Used only for the first add in onCreate; every later switch begins its own transaction,
     * because a committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private LawyerBidAlreadyBidFragment alreadyBidFragment;//已竞标
    private LawyerBidBidingFragment bidingFragment;//竞标中
    private LawyerBidNoBidFragment    noBidFragment;//未竞标

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyerbids_layout);
        initView();
        iniTitle();
        // Guarded so that a receiver which already exists is reused rather than replaced.
        if(tabPotBroadCast ==null){
            tabPotBroadCast = new UpdateTabPotBroadCast();
        }
        // The action string must match exactly the action of the intents that are sent for this
        // receiver.
        IntentFilter intentFilter = new IntentFilter("UpdateBidTabPot");
        registerReceiver(tabPotBroadCast,intentFilter);
        // onFling reads fragmentManager and the fragments that are assigned below. This works
        // because flings only arrive after onCreate returns. The detector itself must exist before
        // any touch reaches dispatchTouchEvent.
        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override public boolean onDown(MotionEvent e) {
                return false;
            }
            @Override public void onShowPress(MotionEvent e) {

            }
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
            @Override public void onLongPress(MotionEvent e) {

            }
            // A positive e1.getX() - e2.getX() means the finger moved left, which advances 1→2 or
            // 2→3. A value below -distance means it moved right, which goes back 3→2 or 2→1. At
            // either end the tab stays the same, but the fling is still consumed by returning
            // true. Vertical movement is never checked.
            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fresh transaction for each fling; if no branch commits it, it is simply
                // dropped.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if(e1.getX() - e2.getX() >distance){
                    if(flag == 1){
                        flag = 2;
                        initTopView(flag);
                        transaction.replace(R.id.fl_main_container,bidingFragment).commit();
                    }else if(flag == 2){
                        flag = 3;
                        initTopView(flag);
                        transaction.replace(R.id.fl_main_container,noBidFragment).commit();
                    }
                    return true;
                }else if(e1.getX() - e2.getX() <-distance){
                    if(flag == 3){
                        flag = 2;
                        initTopView(flag);
                        transaction.replace(R.id.fl_main_container,bidingFragment).commit();
                    }else if(flag == 2){
                        flag = 1;
                        initTopView(flag);
                        transaction.replace(R.id.fl_main_container,alreadyBidFragment).commit();
                    }
                    return true;
                }
                // Flings shorter than distance in either direction are left unhandled.
                return false;
            }
        });

        // Each fragment instance is created once and reused; replace only swaps which one sits in
        // the container.
        alreadyBidFragment = new LawyerBidAlreadyBidFragment();
        bidingFragment = new LawyerBidBidingFragment();
        noBidFragment = new LawyerBidNoBidFragment();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Tab 1 is shown first, matching the starting value of flag.
        transaction.add(R.id.fl_main_container,alreadyBidFragment).commit();
        // Needs the dot views found by initView, which has already run.
        initTabPot();
    }

    /**
     * Calls updateUserRemind, then hides all three dots before showing only those whose tab count
     * is above zero. Hiding first lets a dot disappear when a later broadcast reports zero. For
     * example, counts 0, 3, 0 leave only biding_pot visible.
     */
    private void initTabPot(){
        StaticConstant.getInstance().updateUserRemind();
        already_bid_pot.setVisibility(View.INVISIBLE);
        biding_pot.setVisibility(View.INVISIBLE);
        no_bid_pot.setVisibility(View.INVISIBLE);
        int alreadyBidNum = UtilGlobalData.getInstance().getNewTenderNumBidTab(1);
        int bidingNum = UtilGlobalData.getInstance().getNewTenderNumBidTab(2);
        int noBidNum = UtilGlobalData.getInstance().getNewTenderNumBidTab(3);

        if(alreadyBidNum>0){
            already_bid_pot.setVisibility(View.VISIBLE);
        }
        if(bidingNum>0){
            biding_pot.setVisibility(View.VISIBLE);
        }
        if(noBidNum>0){
            no_bid_pot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public and taking a View, so it can act as a click handler for the three tab views. Any
     * other view id is ignored.
     */
    public void click(View view){
        switch (view.getId()){
            case R.id.already_bid:
                flag = 1;
                initTopView(flag);
                fragmentManager.beginTransaction().replace(R.id.fl_main_container,alreadyBidFragment).commit();
                break;
            case R.id.biding:
                flag = 2;
                initTopView(flag);
                fragmentManager.beginTransaction().replace(R.id.fl_main_container,bidingFragment).commit();
                break;
            case R.id.no_bid:
                flag = 3;
                initTopView(flag);
                fragmentManager.beginTransaction().replace(R.id.fl_main_container,noBidFragment).commit();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field. The method resets all three labels to black and hides all
     * underlines, then highlights one tab. A value outside 1–3 leaves every tab unhighlighted.
     */
    private void initTopView(int flag){
        alreadyBid.setTextColor(getResources().getColor(R.color.TextColorBlack));
        biding.setTextColor(getResources().getColor(R.color.TextColorBlack));
        noBid.setTextColor(getResources().getColor(R.color.TextColorBlack));
        line_left_red.setVisibility(View.GONE);
        line_middle_red.setVisibility(View.GONE);
        line_right_red.setVisibility(View.GONE);
        if (flag == 1) {
            alreadyBid.setTextColor(getResources().getColor(R.color.blue));
            line_left_red.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            biding.setTextColor(getResources().getColor(R.color.blue));
            line_middle_red.setVisibility(View.VISIBLE);
        } else if (flag == 3) {
            noBid.setTextColor(getResources().getColor(R.color.blue));
            line_right_red.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after initView, because it adds the bar into title, which initView looks up.
     * Tapping the bar's left image closes the activity through the overridden finish.
     */
    private void iniTitle() {
        titleBar = new BaseTitleBar(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        title.addView(titleBar, layoutParams);
        titleBar.setTitleBarText("我的竞标");
        titleBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Must run right after setContentView; every other method uses these fields without null
     * checks.
     */
    private void initView() {
        title = (RelativeLayout) findViewById(R.id.platformonlinelayout_title);
        alreadyBid = (TextView)findViewById(R.id.text_already_bid);
        biding = (TextView)findViewById(R.id.text_biding);
        noBid = (TextView)findViewById(R.id.text_no_bid);
        line_left_red = findViewById(R.id.line_left_red);
        line_middle_red = findViewById(R.id.line_middle_red);
        line_right_red = findViewById(R.id.line_right_red);
        already_bid_pot = (ImageView)findViewById(R.id.already_bid_pot);
        biding_pot = (ImageView)findViewById(R.id.biding_pot);
        no_bid_pot = (ImageView)findViewById(R.id.no_bid_pot);
    }

    /**
     * Every path that calls finish, including the title bar's back image, gets this exit
     * animation.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.aifa_push_right_out);
    }

    /**
     * Setting the field to null after unregistering means a second pass cannot unregister the
     * receiver twice.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if(tabPotBroadCast!=null){
            unregisterReceiver(tabPotBroadCast);
            tabPotBroadCast = null;
        }
    }
    /**
     * The detector sees every touch before the child views, but its result is ignored. Touches
     * therefore still reach the children, while a fling over them also switches tabs.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can update the dot
     * views directly.
     */
    private class UpdateTabPotBroadCast extends BroadcastReceiver{

        @Override public void onReceive(Context context, Intent intent) {
            initTabPot();
        }
    }

}
