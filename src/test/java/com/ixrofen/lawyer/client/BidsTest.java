package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.lawyer.client.ui.BidInfoActivity;
import com.ixrofen.lawyer.client.ui.BidLawyerActivity;
import com.ixrofen.lawyer.client.ui.LawyerBidsNewActivity;
import com.ixrofen.lawyer.client.ui.LawyerHelpBidDetailActivity;
import com.ixrofen.lawyer.client.ui.UserBidInfoActivity;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bids jobs (bid square, bidding, following and managing bids, lawyer collaboration) against the backend
 * stand-in's seed-bids.json: 13800005001 publishes collaboration requests, 13800005002 and 13800005003 compete.
 */
@RunWith(RobolectricTestRunner.class)
public class BidsTest {

    private static final String PUBLISHER = "13800005001";
    private static final String LAWYER = "13800005002";

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /** B1: the square lists the bids; a bid not yet competed on opens the bidding screen, one competed on its detail. */
    @Test
    public void bidSquareListsBidsAndOpensTheRightScreen() throws Exception {
        AppTestSupport.signIn(LAWYER);
        BidLawyerActivity square = Robolectric.buildActivity(BidLawyerActivity.class).setup().get();
        ListView list = square.findViewById(R.id.bid_user_listview);
        assertTrue(waitFor(() -> row(list, "公司拖欠工资") != null, 5000));
        assertTrue(shownTexts(row(list, "公司拖欠工资")).contains("投标"));

        row(list, "公司拖欠工资").performClick();
        Intent toBid = waitForStart(square, BidInfoActivity.class, 2000);
        assertNotNull(toBid);
        assertEquals(5001, ((BidVO) toBid.getSerializableExtra("BidVO")).getBid_id());

        row(list, "协助出庭一次").performClick();
        assertNotNull(waitForStart(square, LawyerHelpBidDetailActivity.class, 2000));
    }

    /** B2: a lawyer bids on a client's case with a proposal and a price in the range; the square then shows 已投标. */
    @Test
    public void lawyerBidsOnACase() throws Exception {
        AppTestSupport.signIn("13800005003");
        Intent toBid = openFromSquare("公司拖欠工资", BidInfoActivity.class);
        BidInfoActivity info = Robolectric.buildActivity(BidInfoActivity.class, toBid).setup().get();
        waitFor(() -> false, 700);
        ((EditText) info.findViewById(R.id.bidinfo_lawyer_publish_content_edit)).setText("可代理劳动仲裁全程，并收集考勤与工资流水证据。");
        ((EditText) info.findViewById(R.id.bid_user_publish_price)).setText("6000");
        info.findViewById(R.id.bidinfo_lawyer_publish_submit).performClick();
        assertEquals("竞标价格不在报价区间", lastToast());

        ((EditText) info.findViewById(R.id.bid_user_publish_price)).setText("3000");
        info.findViewById(R.id.bidinfo_lawyer_publish_submit).performClick();
        // the confirm dialog shows bidInitSet.competitive_remind when the settings are loaded
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(androidx.fragment.R.id.right) != null) {
            confirm.findViewById(androidx.fragment.R.id.right).performClick();
        }
        assertTrue(waitFor(info::isFinishing, 5000));
        assertEquals("竞标成功", lastToast());

        BidLawyerActivity square = Robolectric.buildActivity(BidLawyerActivity.class).setup().get();
        ListView list = square.findViewById(R.id.bid_user_listview);
        assertTrue(waitFor(() -> row(list, "公司拖欠工资") != null, 5000));
        assertTrue(shownTexts(row(list, "公司拖欠工资")).contains("已投标"));
    }

    /** B3: the chosen lawyer follows the case and reminds the publisher, once, to pay the lawyer fee. */
    @Test
    public void chosenLawyerRemindsThePublisherToPay() throws Exception {
        AppTestSupport.signIn(LAWYER);
        Intent toDetail = openFromSquare("协助出庭一次", LawyerHelpBidDetailActivity.class);
        LawyerHelpBidDetailActivity detail = Robolectric.buildActivity(LawyerHelpBidDetailActivity.class, toDetail)
                .setup().get();
        ListView list = detail.findViewById(R.id.bid_lawyer_reply_listview);
        waitFor(() -> row(list, "可按期出庭") != null, 5000);
                assertTrue(waitFor(() -> row(list, "可按期出庭") != null, 5000));
        View remind = row(list, "可按期出庭").findViewById(R.id.remind_pay);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        assertTrue(waitFor(() -> "已提醒委托人付款".equals(lastToast()), 5000));
        assertTrue(waitFor(() -> row(list, "可按期出庭") != null
                && !row(list, "可按期出庭").findViewById(R.id.remind_pay).hasOnClickListeners(), 5000));
    }

    /** B4: my competitions by status: still bidding, then the ones another lawyer won; a row opens the bid read-only. */
    @Test
    public void myCompetitionsByStatus() throws Exception {
        AppTestSupport.signIn(LAWYER);
        LawyerBidsNewActivity bids = Robolectric.buildActivity(LawyerBidsNewActivity.class).setup().get();
        assertTrue(waitFor(() -> listHolding(bids, "工商档案查询") != null, 5000));
        assertNull(listHolding(bids, "起草合同"));

        bids.findViewById(R.id.no_bid).performClick();
        assertTrue(waitFor(() -> listHolding(bids, "起草合同") != null, 5000));
        assertNull(listHolding(bids, "工商档案查询"));
        row(listHolding(bids, "起草合同"), "起草合同").performClick();
        Intent toInfo = waitForStart(bids, UserBidInfoActivity.class, 2000);
        assertNotNull(toInfo);
        assertEquals(5004, ((BidVO) toInfo.getSerializableExtra("BidVO")).getBid_id());
    }

    /** B5: a bid read-only, with every lawyer competing on it. */
    @Test
    public void bidReadOnlyWithCompetingLawyers() throws Exception {
        AppTestSupport.signIn(LAWYER);
        LawyerBidsNewActivity bids = Robolectric.buildActivity(LawyerBidsNewActivity.class).setup().get();
        assertTrue(waitFor(() -> listHolding(bids, "工商档案查询") != null, 5000));
        row(listHolding(bids, "工商档案查询"), "工商档案查询").performClick();
        Intent toInfo = waitForStart(bids, UserBidInfoActivity.class, 2000);
        UserBidInfoActivity info = Robolectric.buildActivity(UserBidInfoActivity.class, toInfo).setup().get();
        ListView list = info.findViewById(R.id.bid_lawyer_reply_listview);
        assertTrue(waitFor(() -> row(list, "两日内完成") != null, 5000));
        assertNotNull(row(list, "当天可到工商局"));
        assertTrue(shownTexts(info.getWindow().getDecorView()).toString().contains("工商内档"));
    }

    /** Opens the bid square, clicks the row holding the text and returns the intent of the screen it opens. */
    static Intent openFromSquare(String text, Class<? extends Activity> target) throws Exception {
        BidLawyerActivity square = Robolectric.buildActivity(BidLawyerActivity.class).setup().get();
        ListView list = square.findViewById(R.id.bid_user_listview);
        assertTrue(waitFor(() -> row(list, text) != null, 5000));
        row(list, text).performClick();
        Intent next = waitForStart(square, target, 2000);
        assertNotNull(next);
        return next;
    }

    /** The shown list below the activity's window that has a row holding the text, or null. */
    static ListView listHolding(Activity activity, String text) {
        return listHolding(activity.getWindow().getDecorView(), text);
    }

    private static ListView listHolding(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView) {
            return row((ListView) view, text) != null ? (ListView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listHolding(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One row of the list holding the text, built by the list's adapter, or null. */
    static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return null;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) < 0) {
                continue;
            }
            View v = adapter.getView(i, null, list);
            for (String s : shownTexts(v)) {
                if (s.contains(text)) {
                    return v;
                }
            }
        }
        return null;
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            List<String> texts = shownTexts(toast.getView());
            if (!texts.isEmpty()) {
                return texts.get(0);
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
