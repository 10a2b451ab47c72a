/*
 * Drives a multi-step flow for posting and following a bid. A horizontal strip of step markers is
 * built from a dash-separated label resource and sits above a frame that shows one fragment at a
 * time. Fragments move the flow forward by sending the app-local "push.bid.next" broadcast, whose
 * "step" extra decides the next fragment, which markers light up, the title and the new value of
 * step. The back key and the title-bar back image read step, currentUI, the label count and the
 * current title to go back a page or finish. A bid passed in the intent is replayed through the
 * handler to restore progress from its flow status.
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

public class PushBidActivity extends AiFaBaseActivity {

    @ViewInject(R.id.mHScroll)
    private HorizontalScrollView mHScrollView;
    @ViewInject(R.id.tv_zhuanxiang)
    private LinearLayout mLinearlayou;
    @ViewInject(R.id.replace_framlayout)
    private FrameLayout replace_framlayout;

    private int mScreenWith; // 屏幕宽度
    private int mItemWith; // 每个item的宽度
    /**
     * Read from the "type" extra. Only "push_bid" starts a new posting at the first step; any
     * other value, including null or the empty default, opens the bid details fragment instead.
     */
    private String from_activity = "";
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private PushBidFragment1 pushBidFragment1;
    private PushBidFragment2 pushBidFragment2;
    /**
     * Two separate payment fragments. payFragment serves step 3 (type and order info 10) and
     * payFragment2 serves step 5 (type and order info 4), so each keeps its own data.
     */
    private ToPayFragment payFragment, payFragment2;
    private OrderEvaluateLawyerFragment evaluateLawyerFragment;
    private UserBidInfoNewFragment bidInfoFragment;
    /**
     * Created in initDate and filled with the chosen bid id and name by the first broadcast step.
     * It is handed to the details fragment when the flow does not start fresh.
     */
    private PushBidData pushBidData;
    private BidVO bidVO;
    private MessageVO messageVO;
    private LinearLayout.LayoutParams params;
    /**
     * Step labels split from a resource, with one marker per label. The back and evaluation
     * branches test for lengths 6 and 7 to tell the flows apart.
     */
    private String[] textArr;

    /**
     * Bound to the looper of the creating thread. Message 1 runs initDate; 2 and 3 restore
     * progress for a non-recruitment or recruitment bid from the "bid_status" extra; 4 scrolls the
     * strip to its right end; 5 returns RESULT_OK and closes.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initDate();
            } else if (msg.what == 2) {
                Bundle bundle = msg.getData();
                int what = bundle.getInt("bid_status");
                switch (what) {
                    case 1:
                        for (int j = 0; j < 4; j++) {
                            ItemView view = (ItemView) mLinearlayou.getChildAt(j);
                            view.setShowView(true);
                        }
                        scrollToCenter(3);
                        step = 4;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    case 4:
                        for (int j = 0; j < 6; j++) {
                            ItemView view = (ItemView) mLinearlayou.getChildAt(j);
                            view.setShowView(true);
                        }
                        mHScrollView.fullScroll(View.FOCUS_RIGHT);
                        step = 6;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    case 5:
                        for (int j = 0; j < 6; j++) {
                            ItemView view = (ItemView) mLinearlayou.getChildAt(j);
                            view.setShowView(true);
                        }
                        mHScrollView.fullScroll(View.FOCUS_RIGHT);
                        step = 6;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    case 6:
                        for (int j = 0; j < 7; j++) {
                            ItemView view = (ItemView) mLinearlayou.getChildAt(j);
                            view.setShowView(true);
                        }
                        mHScrollView.fullScroll(View.FOCUS_RIGHT);
                        step = 7;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                }
            } else if (msg.what == 3) {
                Bundle bundle = msg.getData();
                int what = bundle.getInt("bid_status");
                switch (what) {
                    case 1:
                        for (int j = 0; j < 4; j++) {
                            ItemView view = (ItemView) mLinearlayou.getChildAt(j);
                            view.setShowView(true);
                        }
                        scrollToCenter(3);
                        step = 4;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                    case 5:
                        for (int j = 0; j < 5; j++) {
                            ItemView view = (ItemView) mLinearlayou.getChildAt(j);
                            view.setShowView(true);
                        }
                        mHScrollView.fullScroll(View.FOCUS_RIGHT);
                        step = 5;
                        getTitleBar().setTitleBarText("委托详情");
                        currentUI = "招聘法务";
                        break;
                    case 6:
                        for (int j = 0; j < 6; j++) {
                            ItemView view = (ItemView) mLinearlayou.getChildAt(j);
                            view.setShowView(true);
                        }
                        mHScrollView.fullScroll(View.FOCUS_RIGHT);
                        step = 6;
                        getTitleBar().setTitleBarText("委托详情");
                        break;
                }
            } else if (msg.what == 4) {
                mHScrollView.fullScroll(View.FOCUS_RIGHT);
            } else if (msg.what == 5) {
                // The result intent carries no extras; the caller learns that posting succeeded
                // only from RESULT_OK.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    };

    /**
     * -1 means no type has been chosen yet; initItem then shows the default general labels
     * whatever its argument is.
     */
    private int selectBidID = -1; // 标记选择需求后的ID
    /**
     * Tracks how many markers the current page has reached, from 1 to 7. The back handlers branch
     * on it, and the receiver and handler overwrite it.
     */
    public int step = 1; // 标记需求流程的页面
    /**
     * Empty, or set to "专项委托" or "招聘法务" by the receiver or handler at step 5, where it picks which
     * back branch applies.
     */
    public String currentUI = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("选择需求");
        View contentView = LayoutInflater.from(this).inflate(R.layout.aifa_pushbid_layout, null);
        initCountentView(contentView);
        // Fields marked with ViewInject are filled from this inflated view and stay null until
        // this call.
        ViewUtils.inject(this, contentView);
        titleback();
        // Must run before the queued message 1 reaches initDate, which reads bidVO, messageVO and
        // from_activity.
        parseIntent();
        // Queued instead of called directly, so initDate runs on a later main-loop turn after
        // onCreate returns. The time argument is an absolute uptime that has already passed, so
        // there is no real wait.
        handler.sendEmptyMessageAtTime(1, 500);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("push.bid.next");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; onDestroy unregisters
        // it.
        registerReceiver(vpBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Title-bar back mirrors the back key. Steps 2 and 3 return to the previous input fragment and
     * clear the marker just reached. At step 5 or 6 an evaluation page (title "评价") returns to the
     * details fragment without changing step. Every other case finishes, whereas the back key
     * hands unmatched steps to default handling.
     */
    private void titleback() {
        getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == 2) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, pushBidFragment1).commit();
                    ItemView view = (ItemView) mLinearlayou.getChildAt(1);
                    view.setShowView(false);
                    getTitleBar().setTitleBarText(textArr[0]);
                    step = 1;
                    mHScrollView.fullScroll(View.FOCUS_LEFT);
                } else if (step == 3) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, pushBidFragment2).commit();
                    ItemView view = (ItemView) mLinearlayou.getChildAt(2);
                    view.setShowView(false);
                    getTitleBar().setTitleBarText(textArr[1]);
                    step = 2;
                    mHScrollView.fullScroll(View.FOCUS_LEFT);
                } else if (step == 5 && !"专项委托".equals(currentUI) && !"招聘法务".equals(currentUI)) {
                    if (textArr.length == 7) {
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                        ItemView view = (ItemView) mLinearlayou.getChildAt(4);
                        view.setShowView(false);
                        getTitleBar().setTitleBarText("委托详情");
                        scrollToCenter(3);
                        step = 4;
                    } else {
                        finish();
                    }
                } else if (step == 5 && "招聘法务".equals(currentUI)) {
                    // Step stays 5 here; only the title tells an evaluation page apart from the
                    // details page.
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

    /**
     * With no extras every field keeps its default, so initDate builds the default strip and
     * initFragment opens the details page with a null bid. The casts assume these keys hold BidVO
     * and MessageVO objects.
     */
    private void parseIntent() {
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
     * Quarter-width markers keep four visible at once; on a 1080-pixel screen each is 270 pixels
     * wide. params must be set before initItem adds markers. The progress message is queued, so it
     * runs after initFragment has added the first fragment.
     */
    public void initDate() {
        pushBidData = new PushBidData();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWith = dm.widthPixels;
        mItemWith = mScreenWith / 4;
        params = new LinearLayout.LayoutParams(mItemWith, LinearLayout.LayoutParams.MATCH_PARENT);
        if (bidVO != null) {
            selectBidID = bidVO.getBid_type_id();
            initItem(selectBidID);
            int bid_status = bidVO.getFlow_status();
            Bundle bundle = new Bundle();
            bundle.putInt("bid_status", bid_status);
            Message msg = handler.obtainMessage();
            // Bid type 4 takes the recruitment message 3. Every other type uses message 2,
            // including types whose strip uses special-entrustment labels.
            if (selectBidID != 4) {
                msg.what = 2;
            } else {
                msg.what = 3;
            }
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            initItem(selectBidID);
        }
        initFragment();

    }

    /**
     * Creates every fragment once up front; the receiver and back handlers then swap them into the
     * frame with replace. The first one goes in with add because the frame starts empty.
     */
    private void initFragment() {
        pushBidFragment1 = new PushBidFragment1(this);
        pushBidFragment2 = new PushBidFragment2();
        payFragment = new ToPayFragment();
        payFragment2 = new ToPayFragment();
        evaluateLawyerFragment = new OrderEvaluateLawyerFragment();
        evaluateLawyerFragment.fromMyBid(true);

        // The activity-taking constructor is used only when a message was passed in.
        if (messageVO != null) {
            bidInfoFragment = new UserBidInfoNewFragment(this);
        } else {
            bidInfoFragment = new UserBidInfoNewFragment();
        }
        bidInfoFragment.setBidVO(bidVO);
        bidInfoFragment.setMessageVO(messageVO);

        fragmentManager = getSupportFragmentManager();
        // Calling equals on the literal also handles a null type extra, which falls to the details
        // branch.
        if ("push_bid".equals(from_activity)) {
            ItemView view = (ItemView) mLinearlayou.getChildAt(0);
            view.setShowView(true);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.replace_framlayout, pushBidFragment1).commit();
        } else {
            bidInfoFragment.bidInfoFragment(pushBidData);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.replace_framlayout, bidInfoFragment).commit();
        }
    }

    /**
     * Same restoration as initDate's bid branch, but for a given bid. It rebuilds the strip with
     * params set by initDate, so it must run after initDate, and it does not swap fragments.
     */
    public void fromMegCenterInitItem(BidVO vo) {
        selectBidID = vo.getBid_type_id();
        initItem(selectBidID);
        int bid_status = vo.getFlow_status();
        Bundle bundle = new Bundle();
        bundle.putInt("bid_status", bid_status);
        Message msg = handler.obtainMessage();
        if (selectBidID != 4) {
            msg.what = 2;
        } else {
            msg.what = 3;
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The -1 test reads the selectBidID field, not type, so with no selection the argument is
     * ignored. Rebuilding discards earlier marker states.
     */
    public void initItem(int type) {
        // 默认显示普通法务的流程
        if (selectBidID == -1) {
            textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
        } else {
            // Type 4 is recruitment; 1, 3, 5, 6 and 7 share the general flow. Any other type uses the
            // special-entrustment labels.
            if (type == 4) {
                textArr = getResources().getString(R.string.push_bid_zhaopin).split("-");
            } else if (type == 1 || type == 3 || type == 5 || type == 6 || type == 7) {
                textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
            } else {
                textArr = getResources().getString(R.string.push_bid_zhuanxiang).split("-");
            }
        }

        // Each marker gets its label, its index and the shared quarter-width params, and only the
        // last is flagged as the end. A resource split into six labels gives markers 0 to 5.
        mLinearlayou.removeAllViews();
        for (int i = 0; i < textArr.length; i++) {
            ItemView view = new ItemView(this);
            if (i == textArr.length - 1) {
                view.setIsEdn(true);
            }
            view.setContent(textArr[i], i);
            mLinearlayou.addView(view, i, params);
        }
    }

    /**
     * Offsets the scroll so the marker's middle meets the screen's middle. With a 1080-pixel
     * screen and 270-pixel markers, marker 3 at x = 810 gives 810 + 135 - 540 = 405. Marker 1
     * gives -135, which the scroll view clamps to 0. getX reads the laid-out position, so the
     * strip must already be laid out.
     */
    public void scrollToCenter(int Index) {
        ItemView itemView = (ItemView) mLinearlayou.getChildAt(Index);
        int scrollX = (int) itemView.getX() + mItemWith / 2 - mScreenWith / 2;
        mHScrollView.smoothScrollTo(scrollX, 0);

    }

    /**
     * Unlike initItem, it always uses type, even while selectBidID is still -1. It lights the
     * first marker after rebuilding because the strip is reset to the first step.
     */
    public void fragment1InitItem(int type) {
        if (type == 4) {
            textArr = getResources().getString(R.string.push_bid_zhaopin).split("-");
        } else if (type == 1 || type == 3 || type == 5 || type == 6 || type == 7) {
            textArr = getResources().getString(R.string.push_bid_putong_fenxian_qita).split("-");
        } else {
            textArr = getResources().getString(R.string.push_bid_zhuanxiang).split("-");
        }

        mLinearlayou.removeAllViews();
        for (int i = 0; i < textArr.length; i++) {
            ItemView view = new ItemView(this);
            if (i == textArr.length - 1) {
                view.setIsEdn(true);
            }
            view.setContent(textArr[i], i);
            mLinearlayou.addView(view, i, params);
        }
        ItemView view = (ItemView) mLinearlayou.getChildAt(0);
        view.setShowView(true);
    }

    /**
     * Only statuses 2, 3 and 5 swap fragments, and other values do nothing. Status 5 centres
     * nothing because its caller has already scrolled the strip fully right.
     */
    private void setFragment(int status) {
        switch (status) {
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
     * The local step string shadows the int field, so the field is written as
     * PushBidActivity.this.step. Each branch expects the extras it reads, and the PushBidData
     * branches cast the serialized extra.
     */
    private BroadcastReceiver vpBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String step = bundle.getString("step");
            // First step done. The chosen id and name go both to the second fragment and to the
            // shared pushBidData, markers 0 and 1 light up, and the title becomes the second
            // label.
            if ("选择需求1".equals(step)) {
                selectBidID = bundle.getInt("selectBidID");
                String selectBidName = bundle.getString("selectBidName");
                pushBidFragment2.setSelectBidID(selectBidID);
                pushBidFragment2.setSelectBidName(selectBidName);
                pushBidData.setSelectBidID(selectBidID);
                pushBidData.setSelectBidName(selectBidName);
                pushBidFragment2.setPushBidData(pushBidData);
                ItemView view0 = (ItemView) mLinearlayou.getChildAt(0);
                view0.setShowView(true);
                ItemView view = (ItemView) mLinearlayou.getChildAt(1);
                view.setShowView(true);
                getTitleBar().setTitleBarText(textArr[1]);
                PushBidActivity.this.step = 2;
                setFragment(2);
            } else if ("委托描述2".equals(step)) {
                PushBidData data = (PushBidData) bundle.getSerializable("PushBidData");
                payFragment.setPushBidData(data);
                payFragment.setType(10);
                payFragment.setOrderInfo(10);
                ItemView view = (ItemView) mLinearlayou.getChildAt(2);
                view.setShowView(true);
                switch (data.getSelectBidID()) {
                    case 1:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        getTitleBar().setTitleBarText("支付委托保证金");
                        break;
                    case 4: // 招聘法务
                        getTitleBar().setTitleBarText("支付发布费用");
                        break;
                    default:
                        getTitleBar().setTitleBarText("支付委托律师费");
                        break;
                }
                PushBidActivity.this.step = 3;
                setFragment(3);
            } else if ("支付律师费5".equals(step)) {
                PushBidData data = (PushBidData) bundle.getSerializable("PushBidData");
                payFragment2.setPushBidData(data);
                payFragment2.setType(4);
                payFragment2.setOrderInfo(4);
                ItemView view = (ItemView) mLinearlayou.getChildAt(4);
                view.setShowView(true);
                mHScrollView.fullScroll(View.FOCUS_RIGHT);
                getTitleBar().setTitleBarText("支付委托律师费");
                PushBidActivity.this.step = 5;
                setFragment(5);
            } else if ("已支付律师费待完成".equals(step)) {
                ItemView view = (ItemView) mLinearlayou.getChildAt(5);
                view.setShowView(true);
                getTitleBar().setTitleBarText("委托详情");
                PushBidActivity.this.step = 6;
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
            } else if ("评价律师6".equals(step)) {
                getTitleBar().setTitleBarText("评价");
                PushBidData data = (PushBidData) bundle.getSerializable("PushBidData");
                evaluateLawyerFragment.setEvaluate(data.getEvaluate());
                evaluateLawyerFragment.setEvaluateLawyerID(data.getEvaluate_lawyerID());
                evaluateLawyerFragment.setOrderInfo(data.getEvaluate_orderInfo());
                evaluateLawyerFragment.setOrderID(data.getEvaluate_orderID());
                if (textArr.length == 6) {
                    PushBidActivity.this.step = 5;
                } else {
                    PushBidActivity.this.step = 6;
                }
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, evaluateLawyerFragment).commit();
            } else if ("已评价7".equals(step)) {
                if (textArr.length == 7) {
                    ItemView view = (ItemView) mLinearlayou.getChildAt(6);
                    view.setShowView(true);
                    getTitleBar().setTitleBarText("委托详情");
                    PushBidActivity.this.step = 7;
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                } else {
                    ItemView view = (ItemView) mLinearlayou.getChildAt(5);
                    view.setShowView(true);
                    getTitleBar().setTitleBarText("委托详情");
                    PushBidActivity.this.step = 6;
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                    mHScrollView.fullScroll(View.FOCUS_RIGHT);
                }

            } else if ("专项同意中标5".equals(step)) {
                PushBidActivity.this.step = 5;
                PushBidActivity.this.currentUI = "专项委托";
                ItemView view = (ItemView) mLinearlayou.getChildAt(4);
                view.setShowView(true);
                handler.sendEmptyMessage(4);
            } else if ("招聘同意中标5".equals(step)) {
                PushBidActivity.this.step = 5;
                PushBidActivity.this.currentUI = "招聘法务";
                ItemView view = (ItemView) mLinearlayou.getChildAt(4);
                view.setShowView(true);
                mHScrollView.fullScroll(View.FOCUS_RIGHT);
            } else if ("专项委托完成6".equals(step)) {
                PushBidActivity.this.step = 6;
                ItemView view = (ItemView) mLinearlayou.getChildAt(5);
                view.setShowView(true);
            } else if ("发布委托成功".equals(step)) {
                // Message 5 sets RESULT_OK and finishes on a later main-loop turn.
                handler.sendEmptyMessage(5);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(vpBroadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (step == 2) {
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, pushBidFragment1).commit();
                ItemView view = (ItemView) mLinearlayou.getChildAt(1);
                view.setShowView(false);
                getTitleBar().setTitleBarText(textArr[0]);
                step = 1;
                mHScrollView.fullScroll(View.FOCUS_LEFT);
                return true;
            } else if (step == 3) {
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.replace_framlayout, pushBidFragment2).commit();
                ItemView view = (ItemView) mLinearlayou.getChildAt(2);
                view.setShowView(false);
                getTitleBar().setTitleBarText(textArr[1]);
                step = 2;
                mHScrollView.fullScroll(View.FOCUS_LEFT);
                return true;
            } else if (step == 5 && !"专项委托".equals(currentUI) && !"招聘法务".equals(currentUI)) {
                if (textArr.length == 7) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.replace_framlayout, bidInfoFragment).commit();
                    ItemView view = (ItemView) mLinearlayou.getChildAt(4);
                    view.setShowView(false);
                    getTitleBar().setTitleBarText("委托详情");
                    scrollToCenter(3);
                    step = 4;
                    return true;
                } else {
                    finish();
                }
            }
            // A separate if rather than an else-if. After the general step-5 branch calls finish,
            // execution reaches here, matches neither case and falls through to the default
            // handling.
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
