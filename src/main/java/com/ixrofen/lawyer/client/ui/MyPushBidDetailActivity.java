/*
 * Runs a multi-step bid flow inside one activity. A horizontal row of ItemView step markers is
 * built from a '-'-separated title string, and one FrameLayout shows whichever fragment belongs to
 * the current stage. Forward moves arrive as broadcasts with action push.bid.next, and their
 * "step" extra picks a branch in the receiver that updates the step counter, title bar, markers
 * and fragment together. A BidVO passed in the intent instead jumps to the stage matching its flow
 * status through handler messages. The title-bar back arrow and the hardware back key read step,
 * currentUI and the title text to undo one stage or finish.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.javavo.PushBidData;
import com.ixrofen.client.view.ItemView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyPushBidDetailActivity extends AiFaBaseActivity {
    private PushBidFragment1 pushBidFragment1;
    private PushBidFragment2 pushBidFragment2;
    /**
     * Shown at step 3 and set up with type 10 by the "委托描述2" broadcast; payFragment2 below is a
     * separate instance used at step 5 with type 4.
     */
    private ToPayFragment payFragment;
    private MyPushBidDetailFragment bidInfoFragment;
    private OrderEvaluateLawyerFragment evaluateLawyerFragment;
    private ToPayFragment payFragment2;
    private FragmentManager fragmentManager;
    /**
     * Shared by every fragment swap; each swap begins a fresh transaction and commits it at once,
     * so no transaction is held open between calls.
     */
    private FragmentTransaction transaction;
    @ViewInject(R.id.mHScroll)
    private HorizontalScrollView mHScrollView;
    @ViewInject(R.id.tv_zhuanxiang)
    private LinearLayout mLinearlayou;
    /**
     * One LayoutParams object is passed to every ItemView added by initItem and fragment1InitItem,
     * so all step markers get the same width.
     */
    private LinearLayout.LayoutParams params;
    /**
     * A quarter of the screen width, so four step markers fill the visible part of the scroll row.
     */
    private int mItemWith;
    private int mScreenWith;
    /**
     * Its length tells the flows apart: code below treats a 7-title array and a 6-title array as
     * different flows when it picks the next step.
     */
    private String[] textArr;// 步骤标题
    private PushBidData pushBidData;// 委托数据
    @ViewInject(R.id.replace_framlayout)
    private FrameLayout replace_framlayout;
    // 当前流程步骤
    public int step = 1;
    /**
     * Stays -1 until a BidVO or the "选择需求1" broadcast sets it; initItem tests this field to choose
     * the title set.
     */
    private int selectBidID = -1;// 业务id
    /**
     * Holds "专项委托" or "招聘法务" after the matching acceptance broadcast, and changes what back does
     * at step 5.
     */
    public String currentUI = "";
    private BidVO bidVO;
    private MessageVO messageVO;
    private String from_activity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is inflated and injected before the handler message is queued, so
        // initDate can use mLinearlayou and mHScrollView.
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("选择需求");
        View view = LayoutInflater.from(this).inflate(R.layout.aifa_pushbid_layout, null);
        initCountentView(view);
        ViewUtils.inject(this, view);
        titleback();
        parseIntent();
        // The uptime given is already past, so the message is queued to run initDate on a later
        // turn of the main looper, after onCreate returns.
        handler.sendEmptyMessageAtTime(1, 500);
        IntentFilter filter = new IntentFilter();
        filter.addAction("push.bid.next");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app; the receiver is
        // unregistered in onDestroy.
        registerReceiver(vpBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Installs the title-bar back handler. It mirrors onKeyDown, but every branch here that does
     * not step back calls finish().
     */
    private void titleback() {
        getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from step 2 or 3 restores the previous fragment, un-marks the marker
                // of the step being left and puts back that step's title.
                if (step == 2) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, pushBidFragment1).commit();
                    ((ItemView) mLinearlayou.getChildAt(1)).setShowView(false);
                    getTitleBar().setTitleBarText(textArr[0]);
                    step = 1;
                    mHScrollView.fullScroll(ScrollView.FOCUS_LEFT);
                } else if (step == 3) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, pushBidFragment2).commit();
                    ((ItemView) mLinearlayou.getChildAt(2)).setShowView(false);
                    getTitleBar().setTitleBarText(textArr[1]);
                    step = 2;
                    mHScrollView.fullScroll(ScrollView.FOCUS_LEFT);
                } else if (step == 5 && !"专项委托".equals(currentUI) && !"招聘法务".equals(currentUI)) {
                    if (textArr.length == 7) {
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                        ((ItemView) mLinearlayou.getChildAt(4)).setShowView(false);
                        getTitleBar().setTitleBarText("委托详情");
                        scrollToCenter(3);
                        step = 4;
                    } else {
                        finish();
                    }
                } else if (step == 5 && "招聘法务".equals(currentUI)) {
                    // The title text is the only record that the evaluation fragment is showing.
                    // Here back swaps in the details fragment and leaves step unchanged.
                    if ("评价".equals(getTitleBar().getTitleText().getText().toString())) {
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                        getTitleBar().setTitleBarText("委托详情");
                    } else {
                        finish();
                    }
                } else if (step == 6) {
                    if ("评价".equals(getTitleBar().getTitleText().getText().toString())) {
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                        getTitleBar().setTitleBarText("委托详情");
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    private void parseIntent() {
        // Every extra is optional. With no extras, from_activity stays "", bidVO stays null and
        // initFragment shows the details fragment.
        if (getIntent().getExtras() != null) {
            from_activity = getIntent().getExtras().getString("type");
            if (getIntent().getExtras().getSerializable("BidVO") != null) {
                bidVO = (BidVO) getIntent().getExtras().getSerializable("BidVO");
            }
            if (getIntent().getExtras().getSerializable("messagevo") != null) {
                messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
            }
        }
    }

    /**
     * Messages are handled on the main thread. what=1 builds the screen, 2 and 3 jump to the stage
     * for a flow status, 4 scrolls the row fully right, and 5 returns RESULT_OK and finishes.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initDate();
            } else if (msg.what == 2) {
                Bundle bundle = msg.getData();
                // A missing "bid_status" key reads as 0, which matches no case, so nothing
                // changes.
                int bid_status = bundle.getInt("bid_status");

                // Each case marks the first i markers as reached, so the row must already hold at
                // least i items; getChildAt returns null past the last child. Status 1 lands on
                // step 4, statuses 4 and 5 on step 6, and status 6 on step 7.
                switch (bid_status) {
                    case 1:
                    {
                        final int i = 4;
                        for (int j = 0; j < i; j++) {
                            ItemView itemView = (ItemView) mLinearlayou.getChildAt(j);
                            itemView.setShowView(true);
                        }
                        scrollToCenter(3);
                        step = 4;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    }
                    case 4:
                    {
                        final int i = 6;
                        for (int j = 0; j < i; j++) {
                            ItemView itemView = (ItemView) mLinearlayou.getChildAt(j);
                            itemView.setShowView(true);
                        }
                        mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                        step = 6;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    }
                    case 5:
                    {
                        final int i = 6;
                        for (int j = 0; j < i; j++) {
                            ItemView itemView = (ItemView) mLinearlayou.getChildAt(j);
                            itemView.setShowView(true);
                        }
                        mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                        step = 6;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    }
                    case 6:
                    {
                        final int i = 7;
                        for (int j = 0; j < i; j++) {
                            ItemView itemView = (ItemView) mLinearlayou.getChildAt(j);
                            itemView.setShowView(true);
                        }
                        mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                        step = 7;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    }
                }
            } else if (msg.what == 3) {// 特殊类型处理方式,当招聘法务时用
                Bundle bundle = msg.getData();
                int bid_status = bundle.getInt("bid_status");
                // For bid type 4, status 5 stops at step 5 and sets currentUI so that back follows
                // the recruiting rules. Status 4 has no case here.
                switch (bid_status) {
                    case 1:
                    {
                        final int i = 4;
                        for (int j = 0; j < i; j++) {
                            ItemView itemView = (ItemView) mLinearlayou.getChildAt(j);
                            itemView.setShowView(true);
                        }
                        scrollToCenter(3);
                        step = 4;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    }
                    case 5:
                    {
                        final int i = 5;
                        for (int j = 0; j < i; j++) {
                            ItemView itemView = (ItemView) mLinearlayou.getChildAt(j);
                            itemView.setShowView(true);
                        }
                        mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                        step = 5;
                        getTitleBar().setTitleBarText("委托详情");
                        currentUI = "招聘法务";
                        break;
                    }
                    case 6:
                    {
                        final int i = 6;
                        for (int j = 0; j < i; j++) {
                            ItemView itemView = (ItemView) mLinearlayou.getChildAt(j);
                            itemView.setShowView(true);
                        }
                        mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                        step = 6;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    }
                }
            } else if (msg.what == 4) {
                mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
            } else if (msg.what == 5) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }

    };

    /**
     * Runs once from the what=1 message. The row is rebuilt before any status message is sent, and
     * fragments are created in the same call, so they exist before the queued status message runs.
     */
    public void initDate() {
        pushBidData = new PushBidData();
        // 获取屏幕的宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenWith = outMetrics.widthPixels;
        // For example, a 1080-pixel-wide screen gives markers 270 pixels wide.
        mItemWith = mScreenWith / 4;
        params = new LinearLayout.LayoutParams(mItemWith, LinearLayout.LayoutParams.FILL_PARENT);
        if (bidVO != null) {
            selectBidID = bidVO.getBid_type_id();
            initItem(selectBidID);
            int bid_status = bidVO.getFlow_status();
            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("bid_status", bid_status);
            // Bid type 4 goes to the what=3 branch and every other type to what=2; both only send
            // the message, and the handler processes it after initFragment has returned.
            if (selectBidID != 4) {
                message.what = 2;// 默认处理方式
            } else {
                message.what = 3;// 特殊类型
            }
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            initItem(selectBidID);
        }
        initFragment();
    }

    /**
     * Fresh instances are made on every call; pushBidFragment2, payFragment, payFragment2 and
     * evaluateLawyerFragment are filled later by the receiver before they are shown.
     */
    private void initFragment() {
        pushBidFragment1 = new PushBidFragment1();
        pushBidFragment2 = new PushBidFragment2();
        payFragment = new ToPayFragment();
        payFragment2 = new ToPayFragment();
        evaluateLawyerFragment = new OrderEvaluateLawyerFragment();
        evaluateLawyerFragment.fromMyBid(true);
        // When a MessageVO is present, the details fragment is built with this activity passed to
        // its constructor.
        if (messageVO != null) {
            bidInfoFragment = new MyPushBidDetailFragment(this);
        } else {
            bidInfoFragment = new MyPushBidDetailFragment();
        }
        bidInfoFragment.setBidVO(bidVO);
        bidInfoFragment.setMessageVO(messageVO);
        fragmentManager = getSupportFragmentManager();
        // Only type "push_bid" starts at the first requirement step with marker 0 marked. Any
        // other value opens the details fragment with the still-empty PushBidData.
        if ("push_bid".equals(from_activity)) {
            ((ItemView) mLinearlayou.getChildAt(0)).setShowView(true);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.replace_framlayout, pushBidFragment1).commit();
        } else {
            bidInfoFragment.bidInfoFragment(pushBidData);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.replace_framlayout, bidInfoFragment).commit();
        }
    }

    /**
     * Repeats the BidVO branch of initDate for a supplied BidVO: it stores the type, rebuilds the
     * row and queues the status jump for the handler.
     */
    public void fromMegCenterInitItem(BidVO v) {
        selectBidID = v.getBid_type_id();
        initItem(selectBidID);
        int bid_status = v.getFlow_status();
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("bid_status", bid_status);
        if (selectBidID != 4) {
            message.what = 2;// 默认处理方式
        } else {
            message.what = 3;// 特殊类型
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void initItem(int id) {
        // This tests the field selectBidID, not the id argument, so a field still at -1 picks the
        // general titles whatever id is passed. Otherwise type 4 uses the recruiting titles, types
        // 1, 3, 5, 6 and 7 the general ones, and any other type the special ones.
        if (selectBidID == -1) {
            textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
        } else if (id == 4) {
            textArr = getResources().getString(R.string.push_bid_zhaopin).split("-");
        } else if (id == 1 || id == 3 || id == 5 || id == 6 || id == 7) {
            textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
        } else {
            textArr = getResources().getString(R.string.push_bid_zhuanxiang).split("-");
        }
        mLinearlayou.removeAllViews();// 将所有的布局移除
        for (int i = 0; i < textArr.length; i++) {
            ItemView itemView = new ItemView(this);
            if (i == textArr.length - 1) {
                itemView.setIsEdn(true);// 最后一个
            }
            itemView.setContent(textArr[i], i);
            mLinearlayou.addView(itemView, i, params);
        }
    }

    /**
     * Scrolls so that marker i sits in the middle of the screen. With a 1080-pixel screen,
     * 270-pixel markers and marker 3 at x=810, scroll = 810 + 135 - 540 = 405.
     */
    public void scrollToCenter(final int i) {
        ItemView itemView = (ItemView) mLinearlayou.getChildAt(i);
        float X = itemView.getX();
        int scroll = (int) X + mItemWith / 2 - mScreenWith / 2;
        // smoothScrollTo keeps the target inside the scroll range, so a negative result for an
        // early marker stops at the left edge.
        mHScrollView.smoothScrollTo(scroll, 0);
    }

    /**
     * Same title choice as initItem but from the argument alone, without the -1 check, and it also
     * marks the first step as reached.
     */
    public void fragment1InitItem(int id) {
        if (id == 4) {
            textArr = getResources().getString(R.string.push_bid_zhaopin).split("-");
        } else if (id == 1 || id == 3 || id == 5 || id == 6 || id == 7) {
            textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
        } else {
            textArr = getResources().getString(R.string.push_bid_zhuanxiang).split("-");
        }
        mLinearlayou.removeAllViews();// 将所有的布局移除
        for (int i = 0; i < textArr.length; i++) {
            ItemView itemView = new ItemView(this);
            if (i == textArr.length - 1) {
                itemView.setIsEdn(true);// 最后一个
            }
            itemView.setContent(textArr[i], i);
            mLinearlayou.addView(itemView, i, params);
        }
        ((ItemView) mLinearlayou.getChildAt(0)).setShowView(true);
    }

    /**
     * Only steps 2, 3 and 5 have a fragment here; any other value leaves the shown fragment
     * unchanged.
     */
    private void setFragment(int step) {
        switch (step) {
            case 2:
                scrollToCenter(1);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, pushBidFragment2).commit();
                break;
            case 3:
                scrollToCenter(2);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, payFragment).commit();
                break;
            case 5:
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, payFragment2).commit();
                break;
        }
    }

    /**
     * Every broadcast must carry extras, since getExtras() is dereferenced at once. The field
     * pushBidData and the fragments must already exist, so broadcasts are expected only after
     * initDate has run.
     */
    private BroadcastReceiver vpBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String stepString = extras.getString("step");
            if ("选择需求1".equals(stepString)) {
                // Writing the field means a later initItem call no longer falls back to the
                // general titles on -1.
                selectBidID = extras.getInt("selectBidID");
                String selectBidName = extras.getString("selectBidName");
                pushBidFragment2.setSelectBidID(selectBidID);
                pushBidFragment2.setSelectBidName(selectBidName);
                pushBidData.setSelectBidID(selectBidID);
                pushBidData.setSelectBidName(selectBidName);
                pushBidFragment2.setPushBidData(pushBidData);
                ((ItemView) mLinearlayou.getChildAt(0)).setShowView(true);
                ((ItemView) mLinearlayou.getChildAt(1)).setShowView(true);
                getTitleBar().setTitleBarText(textArr[1]);
                step = 2;
                setFragment(step);
            } else if ("委托描述2".equals(stepString)) {
                // These locals shadow the fields of the same names; the field pushBidData and
                // selectBidID are left untouched in this branch.
                PushBidData pushBidData = (PushBidData) extras.getSerializable("PushBidData");
                payFragment.setPushBidData(pushBidData);
                payFragment.setType(10);
                payFragment.setOrderInfo(10);
                ((ItemView) mLinearlayou.getChildAt(2)).setShowView(true);
                int selectBidID = pushBidData.getSelectBidID();
                // The payment title follows the bid type, for example type 4 shows the
                // publishing-fee title and types 1, 3, 5, 6 and 7 the deposit title.
                if (selectBidID == 1 || selectBidID == 3 || selectBidID == 5 || selectBidID == 6 || selectBidID == 7) {
                    getTitleBar().setTitleBarText("支付委托保证金");
                } else if (selectBidID == 4) {
                    getTitleBar().setTitleBarText("支付发布费用");
                } else {
                    getTitleBar().setTitleBarText("支付委托律师费");
                }
                step = 3;
                setFragment(step);
            } else if ("支付律师费5".equals(stepString)) {
                PushBidData pushBidData = (PushBidData) extras.getSerializable("PushBidData");
                payFragment2.setPushBidData(pushBidData);
                payFragment2.setType(4);
                payFragment2.setOrderInfo(4);
                ((ItemView) mLinearlayou.getChildAt(4)).setShowView(true);
                mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                getTitleBar().setTitleBarText("支付委托律师费");
                step = 5;
                setFragment(step);
            } else if ("已支付律师费待完成".equals(stepString)) {
                ((ItemView) mLinearlayou.getChildAt(5)).setShowView(true);
                getTitleBar().setTitleBarText("委托详情");
                step = 6;
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
            } else if ("评价律师6".equals(stepString)) {
                // The title is set to "评价" because the back handlers read it to return from the
                // evaluation fragment to the details fragment.
                getTitleBar().setTitleBarText("评价");
                PushBidData pushBidData = (PushBidData) extras.getSerializable("PushBidData");
                evaluateLawyerFragment.setEvaluate(pushBidData.getEvaluate());
                evaluateLawyerFragment.setEvaluateLawyerID(pushBidData.getEvaluate_lawyerID());
                evaluateLawyerFragment.setOrderInfo(pushBidData.getEvaluate_orderInfo());
                evaluateLawyerFragment.setOrderID(pushBidData.getEvaluate_orderID());
                // A 6-title flow puts evaluation at step 5 and a 7-title flow at step 6, so the
                // back logic for those steps applies.
                if (textArr.length == 6) {
                    step = 5;
                } else {
                    step = 6;
                }
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, evaluateLawyerFragment).commit();
            } else if ("已评价7".equals(stepString)) {
                // Marks the final marker: index 6 in a 7-title row, index 5 in a 6-title row.
                if (textArr.length == 7) {
                    ((ItemView) mLinearlayou.getChildAt(6)).setShowView(true);
                    getTitleBar().setTitleBarText("委托详情");
                    step = 7;
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                } else {
                    ((ItemView) mLinearlayou.getChildAt(5)).setShowView(true);
                    getTitleBar().setTitleBarText("委托详情");
                    step = 6;
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                    mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            } else if ("专项同意中标5".equals(stepString)) {
                step = 5;
                currentUI = "专项委托";
                ((ItemView) mLinearlayou.getChildAt(4)).setShowView(true);
                // The full-right scroll is posted as what=4 rather than done directly, so it runs
                // on a later turn of the main looper.
                handler.sendEmptyMessage(4);
            } else if ("招聘同意中标5".equals(stepString)) {
                step = 5;
                currentUI = "招聘法务";
                ((ItemView) mLinearlayou.getChildAt(4)).setShowView(true);
                mHScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
            } else if ("专项委托完成6".equals(stepString)) {
                step = 6;
                ((ItemView) mLinearlayou.getChildAt(5)).setShowView(true);
            } else if ("发布委托成功".equals(stepString)) {
                // Goes through what=5 so the result is set and the activity closes from the
                // handler.
                handler.sendEmptyMessage(5);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(vpBroadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Branches that step back return true to consume the key. Other paths fall through to
        // super.onKeyDown, including those that have already called finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (step == 2) {
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, pushBidFragment1).commit();
                ((ItemView) mLinearlayou.getChildAt(1)).setShowView(false);
                getTitleBar().setTitleBarText(textArr[0]);
                step = 1;
                mHScrollView.fullScroll(ScrollView.FOCUS_LEFT);
                return true;
            } else if (step == 3) {
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, pushBidFragment2).commit();
                ((ItemView) mLinearlayou.getChildAt(2)).setShowView(false);
                getTitleBar().setTitleBarText(textArr[1]);
                step = 2;
                mHScrollView.fullScroll(ScrollView.FOCUS_LEFT);
                return true;
            } else if (step == 5 && !"专项委托".equals(currentUI) && !"招聘法务".equals(currentUI)) {
                if (textArr.length == 7) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                    ((ItemView) mLinearlayou.getChildAt(4)).setShowView(false);
                    getTitleBar().setTitleBarText("委托详情");
                    scrollToCenter(3);
                    step = 4;
                    return true;
                } else {
                    finish();
                }
            }
            // This is a separate if, not else-if, so it is also checked after the branch above has
            // run without returning.
            if (step == 5 && "招聘法务".equals(currentUI)) {
                if ("评价".equals(getTitleBar().getTitleText().getText().toString())) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                    getTitleBar().setTitleBarText("委托详情");
                    return true;
                } else {
                    finish();
                }
            } else if (step == 6) {
                if ("评价".equals(getTitleBar().getTitleText().getText().toString())) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                    getTitleBar().setTitleBarText("委托详情");
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
