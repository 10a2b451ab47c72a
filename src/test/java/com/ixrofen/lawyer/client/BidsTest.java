/*
 * End-to-end Robolectric tests for the bid features: the bid square, bidding on a case, reminding
 * a publisher to pay, a lawyer's own bids by status, the entrustment list, and publishing, paying
 * and closing collaboration requests. Each test signs in an account with AppTestSupport.signIn,
 * builds real activities, clicks their views and waits on the server's answers through toasts,
 * started intents and list rows. The static helpers near the end find a list somewhere in an
 * activity's view tree, build a row that holds a given text, and read the latest toast. They are
 * shared by every test. Tests change server state such as balances and bids, so several assertions
 * rely on the seeded data the server starts from.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static com.ixrofen.lawyer.client.AppTestSupport.payDialog;
import static com.ixrofen.lawyer.client.AppTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilFileManage;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.dialog.SelectTypeDialog;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.BidInfoActivity;
import com.ixrofen.lawyer.client.ui.BidLawyerActivity;
import com.ixrofen.lawyer.client.ui.BidLawyerPublishActivity;
import com.ixrofen.lawyer.client.ui.BidsActivity;
import com.ixrofen.lawyer.client.ui.InfoCenterActivity;
import com.ixrofen.lawyer.client.ui.LawyerBidsNewActivity;
import com.ixrofen.lawyer.client.ui.LawyerHelpActivity;
import com.ixrofen.lawyer.client.ui.LawyerHelpBidDetailActivity;
import com.ixrofen.lawyer.client.ui.LawyerHelpPlatformActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailActivity;
import com.ixrofen.lawyer.client.ui.MyPushLawyerHelpBidActivity;
import com.ixrofen.lawyer.client.ui.PayLawyerCostActivity;
import com.ixrofen.lawyer.client.ui.PushBidActivity;
import com.ixrofen.lawyer.client.ui.UserBidInfoActivity;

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

    /**
     * Account that publishes the collaboration requests used in the publishing, paying and
     * evaluating tests.
     */
    private static final String PUBLISHER = "13800005001";
    /**
     * Lawyer account used by most tests; the server's seed data already has bids and a chosen row
     * for it.
     */
    private static final String LAWYER = "13800005002";

    /**
     * Runs once before every test in the class, so all tests talk to the same server and see each
     * other's changes.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /** The square lists the bids; a bid not yet competed on opens the bidding screen, one competed on its detail. */
    @Test
    public void bidSquareListsBidsAndOpensTheRightScreen() throws Exception {
        // Signing in comes before building any activity, because the screens load their data for
        // the signed-in user as soon as setup() runs.
        AppTestSupport.signIn(LAWYER);
        BidLawyerActivity square = Robolectric.buildActivity(BidLawyerActivity.class).setup().get();
        ListView list = square.findViewById(R.id.bid_user_listview);
        // Rows come from an asynchronous load, so the test waits up to 5 s for a row holding the
        // case title before it inspects anything.
        assertTrue(waitFor(() -> row(list, "公司拖欠工资") != null, 5000));
        // A case this lawyer has not yet bid on shows the 投标 label in its row.
        assertTrue(shownTexts(row(list, "公司拖欠工资")).contains("投标"));

        // row() builds a fresh row view from the adapter, so the click runs the adapter's own
        // listener; it is looked up again and not kept across the wait.
        row(list, "公司拖欠工资").performClick();
        Intent toBid = waitForStart(square, BidInfoActivity.class, 2000);
        assertNotNull(toBid);
        // The started intent carries the whole BidVO as a Serializable extra under the key
        // "BidVO", and its id tells which seeded case was opened.
        assertEquals(5001, ((BidVO) toBid.getSerializableExtra("BidVO")).getBid_id());

        // A collaboration request this lawyer has already competed on opens the detail screen
        // instead of the bidding screen.
        row(list, "协助出庭一次").performClick();
        assertNotNull(waitForStart(square, LawyerHelpBidDetailActivity.class, 2000));

        // the proposal screen (a bid's 投标 button in BidLawyerAdapter) sends the proposal on submit
        Intent toPublish = new Intent().putExtra("BidVO", (BidVO) toBid.getSerializableExtra("BidVO"));
        // The proposal screen is built straight from an intent carrying the same BidVO, as the
        // adapter's 投标 button would send it.
        BidLawyerPublishActivity publish = Robolectric.buildActivity(BidLawyerPublishActivity.class, toPublish)
                .setup().get();
        // The condition never holds, so this is a fixed pause of up to 300 ms that lets the
        // screen's own loading settle before the form is filled.
        waitFor(() -> false, 300);
        ((EditText) publish.findViewById(R.id.bidinfo_lawyer_publish_content_edit)).setText("可代理劳动仲裁全程。");
        // Only the proposal text is filled and no price is set, so the submit is expected to be
        // refused with the price-range toast.
        publish.findViewById(R.id.bidinfo_lawyer_publish_submit).performClick();
        // The wait allows for the toast to come back from the server rather than from a local
        // check.
        assertTrue(waitFor(() -> "竞标价格不在报价区间".equals(lastToast()), 5000));
    }

    /** A lawyer bids on a client's case with a proposal and a price in the range; the square then shows 已投标. */
    @Test
    public void lawyerBidsOnACase() throws Exception {
        // Signs in the second competing lawyer, who has not yet bid on this case in the seed data.
        AppTestSupport.signIn("13800005003");
        // openFromSquare asserts that the square row opens BidInfoActivity and returns the intent
        // it started, which then builds the screen below.
        Intent toBid = openFromSquare("公司拖欠工资", BidInfoActivity.class);
        BidInfoActivity info = Robolectric.buildActivity(BidInfoActivity.class, toBid).setup().get();
        // A fixed pause of up to 700 ms, so the bid settings (the price range) are loaded before
        // the price is typed.
        waitFor(() -> false, 700);
        ((EditText) info.findViewById(R.id.bidinfo_lawyer_publish_content_edit)).setText("可代理劳动仲裁全程，并收集考勤与工资流水证据。");
        ((EditText) info.findViewById(R.id.bid_user_publish_price)).setText("6000");
        // A price of 6000 lies outside the seeded case's quoted range, and the toast is checked at
        // once, with no wait.
        info.findViewById(R.id.bidinfo_lawyer_publish_submit).performClick();
        assertEquals("竞标价格不在报价区间", lastToast());

        ((EditText) info.findViewById(R.id.bid_user_publish_price)).setText("3000");
        // A price of 3000 lies inside the range, so this submit gets past the price check and
        // reaches the confirmation step.
        info.findViewById(R.id.bidinfo_lawyer_publish_submit).performClick();
        // the confirm dialog shows bidInitSet.competitive_remind when the settings are loaded
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog only appears once the settings are loaded. The click on its
        // right button is therefore conditional, and without the dialog the submit goes on
        // directly.
        if (confirm != null && confirm.isShowing() && confirm.findViewById(androidx.fragment.R.id.right) != null) {
            // The right button of the dialog accepts it and sends the bid.
            confirm.findViewById(androidx.fragment.R.id.right).performClick();
        }
        // The bidding screen closes itself once the server has taken the bid, so isFinishing marks
        // the end of the round trip.
        assertTrue(waitFor(info::isFinishing, 5000));
        assertEquals("竞标成功", lastToast());

        // A new square is built so that the list is loaded again from the server and the row's
        // label reflects the bid just made.
        BidLawyerActivity square = Robolectric.buildActivity(BidLawyerActivity.class).setup().get();
        ListView list = square.findViewById(R.id.bid_user_listview);
        assertTrue(waitFor(() -> row(list, "公司拖欠工资") != null, 5000));
        // The same row now carries 已投标 in place of 投标.
        assertTrue(shownTexts(row(list, "公司拖欠工资")).contains("已投标"));
    }

    /** The chosen lawyer follows the case and reminds the publisher, once, to pay the lawyer fee. */
    @Test
    public void chosenLawyerRemindsThePublisherToPay() throws Exception {
        AppTestSupport.signIn(LAWYER);
        // The request this lawyer was chosen on opens the detail screen, whose reply list holds
        // the lawyer's own reply.
        Intent toDetail = openFromSquare("协助出庭一次", LawyerHelpBidDetailActivity.class);
        LawyerHelpBidDetailActivity detail = Robolectric.buildActivity(LawyerHelpBidDetailActivity.class, toDetail)
                .setup().get();
        ListView list = detail.findViewById(R.id.bid_lawyer_reply_listview);
        waitFor(() -> row(list, "可按期出庭") != null, 5000);
                assertTrue(waitFor(() -> row(list, "可按期出庭") != null, 5000));
        // remind_pay sits inside the chosen lawyer's reply row; the test expects it visible before
        // the first reminder.
        View remind = row(list, "可按期出庭").findViewById(R.id.remind_pay);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        // The toast confirms that the server recorded the reminder.
        assertTrue(waitFor(() -> "已提醒委托人付款".equals(lastToast()), 5000));
        // A reminder can be sent once: after the reload, the rebuilt row's remind_pay has no click
        // listener left, so a second reminder cannot be sent from it.
        assertTrue(waitFor(() -> row(list, "可按期出庭") != null
                && !row(list, "可按期出庭").findViewById(R.id.remind_pay).hasOnClickListeners(), 5000));
    }

    /** My competitions by status: still bidding, then the ones another lawyer won; a row opens the bid read-only. */
    @Test
    public void myCompetitionsByStatus() throws Exception {
        AppTestSupport.signIn(LAWYER);
        // By default the screen shows the tab of bids still open, so only the case still being bid
        // on is listed and the case won by another lawyer is not.
        LawyerBidsNewActivity bids = Robolectric.buildActivity(LawyerBidsNewActivity.class).setup().get();
        assertTrue(waitFor(() -> listHolding(bids, "工商档案查询") != null, 5000));
        assertNull(listHolding(bids, "起草合同"));

        // The no_bid tab switches to the bids another lawyer won; each tab shows only its own
        // bids, as the paired assertNull checks.
        bids.findViewById(R.id.no_bid).performClick();
        assertTrue(waitFor(() -> listHolding(bids, "起草合同") != null, 5000));
        assertNull(listHolding(bids, "工商档案查询"));
        // listHolding returns the visible list that has the row, and row() builds that row so it
        // can be clicked.
        row(listHolding(bids, "起草合同"), "起草合同").performClick();
        Intent toInfo = waitForStart(bids, UserBidInfoActivity.class, 2000);
        assertNotNull(toInfo);
        // The opened read-only screen gets the BidVO of seeded bid 5004.
        assertEquals(5004, ((BidVO) toInfo.getSerializableExtra("BidVO")).getBid_id());
    }

    /** A bid read-only, with every lawyer competing on it. */
    @Test
    public void bidReadOnlyWithCompetingLawyers() throws Exception {
        AppTestSupport.signIn(LAWYER);
        LawyerBidsNewActivity bids = Robolectric.buildActivity(LawyerBidsNewActivity.class).setup().get();
        assertTrue(waitFor(() -> listHolding(bids, "工商档案查询") != null, 5000));
        row(listHolding(bids, "工商档案查询"), "工商档案查询").performClick();
        Intent toInfo = waitForStart(bids, UserBidInfoActivity.class, 2000);
        // The read-only bid screen is built from the intent the list row started.
        UserBidInfoActivity info = Robolectric.buildActivity(UserBidInfoActivity.class, toInfo).setup().get();
        ListView list = info.findViewById(R.id.bid_lawyer_reply_listview);
        // Replies from the competing lawyers load into bid_lawyer_reply_listview; both seeded
        // replies must appear.
        assertTrue(waitFor(() -> row(list, "两日内完成") != null, 5000));
        assertNotNull(row(list, "当天可到工商局"));
        // shownTexts collects the texts of the whole window, so this checks that the bid's own
        // description is on the screen as well as the replies.
        assertTrue(shownTexts(info.getWindow().getDecorView()).toString().contains("工商内档"));
    }

    /**
     * The home banner of type bid opens the legal-affairs entrustment list: clients' entrustments and
     * collaboration requests, newest first.
     */
    @Test
    public void legalAffairsEntrustmentList() throws Exception {
        AppTestSupport.signIn(LAWYER);
        // The home screen's banner is a Gallery, whose adapter is filled once the banner data
        // arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Gallery banner = main.findViewById(R.id.main_home_ads_vp);
        assertTrue(waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0, 5000));
        // Item 1 of the banner is the bid-type banner in the seed data. Its view is built with no
        // view to recycle, and the click on its image starts the entrustment list.
        banner.getAdapter().getView(1, null, banner).findViewById(R.id.main_home_ads_item_iamge).performClick();
        Intent toBids = waitForStart(main, BidsActivity.class, 2000);
        assertNotNull("the bid banner opens the entrustments", toBids);
        BidsActivity bids = Robolectric.buildActivity(BidsActivity.class, toBids).setup().get();
        // The entrustment list loads from the server, so the test waits for the list holding a
        // client's case.
        assertTrue(waitFor(() -> listHolding(bids, "公司拖欠工资") != null, 5000));
        ListView list = listHolding(bids, "公司拖欠工资");
        assertNotNull(row(list, "工商内档"));
        // rowIndex gives adapter positions, so a lower index means nearer the top; the client
        // entrustment must sit above the collaboration request.
        assertTrue(rowIndex(list, "公司拖欠工资") < rowIndex(list, "工商内档"));
        // A client entrustment row also shows its case type.
        assertTrue(shownTexts(row(list, "公司拖欠工资")).contains("劳动争议"));
    }

    /** The lawyer-collaboration square holds only collaboration requests; 发布 opens the publishing steps. */
    @Test
    public void lawyerCollaborationSquare() throws Exception {
        AppTestSupport.signIn(LAWYER);
        LawyerHelpActivity help = Robolectric.buildActivity(LawyerHelpActivity.class).setup().get();
        // tv_helpmore opens the collaboration square.
        help.findViewById(R.id.tv_helpmore).performClick();
        Intent toPlatform = waitForStart(help, LawyerHelpPlatformActivity.class, 2000);
        assertNotNull(toPlatform);
        // These statics are set just for the setup below. The square reads the location while it
        // is built and must still show 全国, and they are reset right after so later tests do not
        // inherit a location.
        AiFaApplication.province = "广东"; // located in 广东: the square still starts nationwide, and says so
        MainActivity.city = "深圳";
        LawyerHelpPlatformActivity platform = Robolectric.buildActivity(LawyerHelpPlatformActivity.class, toPlatform)
                .setup().get();
        // One chained assignment sets both statics back to null.
        AiFaApplication.province = MainActivity.city = null;
        assertEquals("全国", ((TextView) platform.findViewById(R.id.text_area)).getText().toString());
        ListView list = platform.findViewById(R.id.bid_user_listview);
        // The square shows collaboration requests only, so the collaboration request appears and a
        // client case does not.
        assertTrue(waitFor(() -> row(list, "工商内档") != null, 5000));
        assertNull(row(list, "公司拖欠工资"));
        // tender_layout is the 发布 entry; it starts PushBidActivity with type "push_bid".
        platform.findViewById(R.id.tender_layout).performClick();
        Intent toPush = waitForStart(platform, PushBidActivity.class, 2000);
        assertNotNull(toPush);
        assertEquals("push_bid", toPush.getStringExtra("type"));
    }

    /** A lawyer publishes a fixed-price collaboration request and pays its fee from the balance with the pay password. */
    @Test
    public void publishCollaborationRequestAndPayFromBalance() throws Exception {
        AppTestSupport.signIn(PUBLISHER);
        // The balance before publishing, kept so the 200 fee can be checked after payment.
        double before = StaticConstant.getUserInfoResult().getUserInfo().getAibi();
        // The type extra "push_bid" selects the collaboration-request publishing flow, the same
        // extra the square's 发布 entry sends.
        Bundle extras = new Bundle();
        extras.putString("type", "push_bid");
        PushBidActivity push = Robolectric.buildActivity(PushBidActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertTrue(waitFor(() -> push.findViewById(R.id.foot_content3) != null, 3000));
        push.findViewById(R.id.foot_content3).performClick(); // 工商档案查询, bid type 8
        // Submitting the chosen type moves on to the description step, but only once the bid
        // settings (StaticConstant.bidInitSetResult) are loaded.
        push.findViewById(R.id.submit).performClick();
        waitFor(() -> StaticConstant.bidInitSetResult != null, 5000);
        // If the first submit came before the settings arrived, the step did not advance, so the
        // test submits again once they have loaded.
        if (push.findViewById(R.id.pushbid_next_btn) == null) {
            push.findViewById(R.id.submit).performClick();
        }
        assertTrue(waitFor(() -> push.findViewById(R.id.pushbid_next_btn) != null, 3000));

        ((EditText) push.findViewById(R.id.bid_user_publish_content_edit)).setText("查一家公司的工商档案");
        push.findViewById(R.id.pushbid_next_btn).performClick();
        // A description under 15 characters is refused before any area check, with the toast read
        // at once.
        assertEquals("委托描述不能少于15个字", lastToast());
        ((EditText) push.findViewById(R.id.bid_user_publish_content_edit))
                .setText("需要调取一家上海公司的全部工商登记档案，并出具查询报告。");
        push.findViewById(R.id.ineedlawyer_select_area).performClick();
        // The area picker is a platform dialog fragment, and areaDialog returns it only once its
        // view exists.
        assertTrue(waitFor(() -> areaDialog(push) != null, 3000));
        ListView provinces = areaDialog(push).getView().findViewById(R.id.listView_province);
        // performItemClick at position 0 picks the first province, which fills the city list from
        // which the first city is picked next.
        provinces.performItemClick(null, 0, 0);
        ListView cities = areaDialog(push).getView().findViewById(R.id.listView_city);
        cities.performItemClick(null, 0, 0);
        push.findViewById(R.id.pushbid_next_btn).performClick();

        // The last toast is the assertion message, so a refusal on this step shows up in the
        // failure report.
        assertTrue(lastToast(), waitFor(() -> push.findViewById(R.id.pay_total_price) != null, 3000));
        // The fixed price for this bid type shows as 200 in the payment total.
        assertTrue(((TextView) push.findViewById(R.id.pay_total_price)).getText().toString().contains("200"));
        assertTrue(waitFor(() -> push.findViewById(R.id.tag_balance) != null, 3000));
        // tag_balance selects payment from the balance, and submit then opens the pay-password
        // dialog.
        push.findViewById(R.id.tag_balance).performClick();
        push.findViewById(R.id.submit).performClick();
        // typePin enters the six digits into the pay dialog's password field; the password must
        // match the account's seeded pay password.
        typePin(payDialog(push).pay_pw, "123456");
        // The publishing screen finishes once payment and publishing have succeeded.
        assertTrue(waitFor(push::isFinishing, 5000));

        // updateUserInfo fetches the user again, and the exact equality with before - 200 holds
        // only once that fresh value has replaced the cached one.
        StaticConstant.getInstance().updateUserInfo();
        assertTrue(waitFor(() -> StaticConstant.getUserInfoResult().getUserInfo().getAibi() == before - 200, 5000));
        LawyerHelpPlatformActivity platform = Robolectric.buildActivity(LawyerHelpPlatformActivity.class).setup().get();
        ListView list = platform.findViewById(R.id.bid_user_listview);
        // A fresh collaboration square must list the new request, found by a phrase from its
        // description.
        assertTrue(waitFor(() -> row(list, "出具查询报告") != null, 5000));
    }

    /**
     * The publisher opens a request of theirs, picks the winning lawyer (the fee was paid when publishing), then
     * confirms the service, which pays the fee into the lawyer's balance.
     */
    @Test
    public void publisherPicksTheWinnerAndPaysTheLawyer() throws Exception {
        AppTestSupport.signIn(PUBLISHER);
        // myRequest opens the seeded request 代为立案 and waits until the reply holding 次日即可递交 is
        // listed.
        MyPushBidDetailActivity detail = myRequest("代为立案", "次日即可递交");
        ListView list = listHolding(detail, "次日即可递交");
        assertNotNull(row(list, "一周内完成"));

        // agree_bid is the button that picks this reply's lawyer as the winner.
        View agree = row(list, "次日即可递交").findViewById(R.id.agree_bid);
        assertEquals(View.VISIBLE, agree.getVisibility());
        agree.performClick();
        // The latest dialog is the confirmation opened by agree_bid, and its ok button sends the
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Once the server has the winner, the same row's complete_bid button reads 确认完成; rowButton
        // rebuilds the row on each poll.
        assertTrue(waitFor(() -> "确认完成".equals(rowButton(detail, "次日即可递交", R.id.complete_bid)), 5000));
        // After a winner is picked, agree_bid on the other reply is hidden, so only one lawyer can
        // win.
        assertEquals(View.GONE, row(list, "一周内完成").findViewById(R.id.agree_bid).getVisibility());

        row(list, "次日即可递交").findViewById(R.id.complete_bid).performClick();
        // The confirmation dialog's ok confirms the service, which pays the fee already held since
        // publishing to the lawyer.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(waitFor(() -> "已确认服务完成，律师费已支付给律师".equals(lastToast()), 5000));
        // After completion, the same button turns into 评价.
        assertTrue(waitFor(() -> "评价".equals(rowButton(detail, "次日即可递交", R.id.complete_bid)), 5000));

        // Signing in the winning lawyer reloads their user info, whose balance must now be exactly
        // 1000.0 including the fee.
        AppTestSupport.signIn("13800005003");
        assertEquals(1000.0, StaticConstant.getUserInfoResult().getUserInfo().getAibi(), 0.001);
    }

    /**
     * The publisher pays the lawyer fee due to the chosen lawyer from the balance, confirms the service and
     * evaluates the lawyer, each from the chosen lawyer's row.
     */
    @Test
    public void publisherPaysTheLawyerFeeAndEvaluatesTheLawyer() throws Exception {
        AppTestSupport.signIn(PUBLISHER);
        double before = StaticConstant.getUserInfoResult().getUserInfo().getAibi();
        MyPushBidDetailActivity detail = myRequest("代写民事起诉状", "三日内交起诉状");

        // On this request the chosen lawyer's agree_bid button reads 支付律师费, since the fee is still
        // due.
        TextView pay = row(listHolding(detail, "三日内交起诉状"), "三日内交起诉状").findViewById(R.id.agree_bid);
        assertEquals("支付律师费", pay.getText().toString());
        pay.performClick();
        // The payment view opens inside the detail screen, so tag_balance and pay_total_price are
        // looked up on that activity.
        assertTrue(waitFor(() -> detail.findViewById(R.id.tag_balance) != null, 3000));
        assertTrue(((TextView) detail.findViewById(R.id.pay_total_price)).getText().toString().contains("300"));
        detail.findViewById(R.id.tag_balance).performClick();
        detail.findViewById(R.id.submit).performClick();
        // The pay password goes into the dialog, and the server reply shows the 支付成功 toast.
        typePin(payDialog(detail).pay_pw, "123456");
        assertTrue(waitFor(() -> "支付成功".equals(lastToast()), 5000));
        StaticConstant.getInstance().updateUserInfo();
        // Only the fresh user info shows the 300 deducted; before is the balance read before
        // payment.
        assertTrue(waitFor(() -> StaticConstant.getUserInfoResult().getUserInfo().getAibi() == before - 300, 5000));

        // A back key on the detail screen leaves the payment view and returns to the reply list
        // instead of closing the screen.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After paying, the chosen row's button reads 确认完成.
        assertTrue(waitFor(() -> "确认完成".equals(rowButton(detail, "三日内交起诉状", R.id.complete_bid)), 5000));
        row(listHolding(detail, "三日内交起诉状"), "三日内交起诉状").findViewById(R.id.complete_bid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(waitFor(() -> "评价".equals(rowButton(detail, "三日内交起诉状", R.id.complete_bid)), 5000));

        // Clicking 评价 opens the evaluation form inside the detail screen.
        row(listHolding(detail, "三日内交起诉状"), "三日内交起诉状").findViewById(R.id.complete_bid).performClick();
        assertTrue(waitFor(() -> detail.findViewById(R.id.evaluate_reason_submit) != null, 3000));
        detail.findViewById(R.id.evaluate_reason_submit).performClick();
        // After the evaluation the row no longer shows a visible complete_bid button, so rowButton
        // returns null while the row itself stays.
        assertTrue(waitFor(() -> listHolding(detail, "三日内交起诉状") != null
                && rowButton(detail, "三日内交起诉状", R.id.complete_bid) == null, 5000));
        assertNull(detail.findViewById(R.id.evaluate_reason_submit));
        // The stored user is read back from the file named after UserResult, and its user info
        // must still be there after the evaluation round trips.
        assertNotNull(UtilGsonTransform.fromJson(UtilFileManage.readSDData(AppData.filePath,
                UserResult.class.getName()), UserResult.class).getUserInfo()); // the stored user stays

        // the lawyer is told in the message centre; the message opens the lawyer fees received
        AppTestSupport.signIn(LAWYER);
        InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        // The message text carries the amount as 300.0, and the longer 8 s wait allows for the
        // message list loading.
        assertTrue(waitFor(() -> listHolding(centre, "已支付律师费300.0元") != null, 8000));
        row(listHolding(centre, "已支付律师费300.0元"), "已支付律师费300.0元").performClick();
        Intent toFees = waitForStart(centre, PayLawyerCostActivity.class, 2000);
        assertNotNull(toFees);
        PayLawyerCostActivity fees = Robolectric.buildActivity(PayLawyerCostActivity.class, toFees).setup().get();
        // The fees screen lists the fee with the price text exactly as 价格 :  300.0元.
        assertTrue(waitFor(() -> listHolding(fees, "价格 :  300.0元") != null, 5000));
    }

    /** From 我的律师协作, the signed-in publisher opens the request and waits for the bid holding bidText. */
    private static MyPushBidDetailActivity myRequest(String request, String bidText) throws Exception {
        // The list of requests this account has published, which the row for the request is found
        // in.
        MyPushLawyerHelpBidActivity mine = Robolectric.buildActivity(MyPushLawyerHelpBidActivity.class).setup().get();
        assertTrue(waitFor(() -> listHolding(mine, request) != null, 5000));
        row(listHolding(mine, request), request).performClick();
        Intent toDetail = waitForStart(mine, MyPushBidDetailActivity.class, 2000);
        assertNotNull(toDetail);
        // The detail screen gets the request through the intent that the row click started.
        MyPushBidDetailActivity detail = Robolectric.buildActivity(MyPushBidDetailActivity.class, toDetail).setup().get();
        // Returns only after the reply holding bidText is listed, so callers can work with its row
        // at once.
        assertTrue(waitFor(() -> listHolding(detail, bidText) != null, 5000));
        return detail;
    }

    /** The text of a shown button of the row holding the text, or null when the row or the button is not shown. */
    static String rowButton(Activity activity, String text, int button) {
        // listHolding only returns a list in which row() finds the text, so row() cannot return
        // null on the next line when the list is non-null.
        ListView list = listHolding(activity, text);
        View b = list == null ? null : row(list, text).findViewById(button);
        // A button that is hidden or gone counts as absent: the method returns null then. The cast
        // assumes the id names a TextView or subclass.
        return b != null && b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : null;
    }

    /** The area picker the publishing step opened (a platform dialog fragment), once it shows. */
    static SelectTypeDialog areaDialog(Activity activity) {
        // Searches the platform fragment manager, not the support one, because the area picker is
        // an android.app fragment.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            // The fragment is taken only once its view exists, so callers can look up the province
            // and city lists inside it.
            if (f instanceof SelectTypeDialog && f.getView() != null) {
                return (SelectTypeDialog) f;
            }
        }
        return null;
    }

    /**
     * Returns the adapter position of the first row holding the text, or -1 when none does; each
     * call builds every row again with no view to recycle.
     */
    static int rowIndex(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items whose view type is negative, such as header and footer rows, are skipped, so
            // only adapter rows are matched.
            if (adapter.getItemViewType(i) >= 0 && shownTexts(adapter.getView(i, null, list)).toString().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Rule behind bidding: the server takes one bid per lawyer on a case, even from a screen opened before the first one. */
    @Test
    public void serverRefusesASecondBidOnTheSameCase() throws Exception {
        // This lawyer has already bid on the case 工商内档 in the seed data, so the square opens the
        // detail screen for it.
        AppTestSupport.signIn("13800005003");
        Intent toDetail = openFromSquare("工商内档", LawyerHelpBidDetailActivity.class);
        // The detail intent is reused to build the bidding screen, as if that screen had been
        // opened before the first bid was made.
        BidInfoActivity info = Robolectric.buildActivity(BidInfoActivity.class, toDetail).setup().get();
        // A fixed pause of up to 700 ms so the screen's settings load before submitting.
        waitFor(() -> false, 700);
        ((EditText) info.findViewById(R.id.bidinfo_lawyer_publish_content_edit)).setText("再报一次价。");
        info.findViewById(R.id.bidinfo_lawyer_publish_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(androidx.fragment.R.id.right) != null) {
            confirm.findViewById(androidx.fragment.R.id.right).performClick();
        }
        // The refusal comes from the server, and its toast text contains 您已竞标过此委托.
        assertTrue(waitFor(() -> lastToast() != null && lastToast().contains("您已竞标过此委托"), 5000));
        // a second try on the same screen is refused out loud too
        ShadowToast.reset();
        // The same screen submits again, and the server must refuse again rather than the screen
        // doing nothing.
        info.findViewById(R.id.bidinfo_lawyer_publish_submit).performClick();
        confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(androidx.fragment.R.id.right) != null) {
            confirm.findViewById(androidx.fragment.R.id.right).performClick();
        }
        assertTrue(waitFor(() -> lastToast() != null && lastToast().contains("您已竞标过此委托"), 5000));
    }

    /** Opens the bid square, clicks the row holding the text and returns the intent of the screen it opens. */
    static Intent openFromSquare(String text, Class<? extends Activity> target) throws Exception {
        // Builds a new square each call, so the list reflects the server's current state.
        BidLawyerActivity square = Robolectric.buildActivity(BidLawyerActivity.class).setup().get();
        ListView list = square.findViewById(R.id.bid_user_listview);
        assertTrue(waitFor(() -> row(list, text) != null, 5000));
        row(list, text).performClick();
        // Waits up to 2 s for the square to start the target activity, and asserts it did.
        Intent next = waitForStart(square, target, 2000);
        assertNotNull(next);
        return next;
    }

    /** The shown list below the activity's window that has a row holding the text, or null. */
    static ListView listHolding(Activity activity, String text) {
        // Starts from the decor view so lists in any part of the window, including fragments, are
        // searched.
        return listHolding(activity.getWindow().getDecorView(), text);
    }

    private static ListView listHolding(View view, String text) {
        // A view that is not visible is skipped with everything under it, so hidden tabs never
        // match.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView) {
            // A visible ListView is returned only when one of its rows holds the text, otherwise
            // the search goes on among its siblings.
            return row((ListView) view, text) != null ? (ListView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order; the first list found wins.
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
        // A list without an adapter has no rows yet, so the method returns null and callers keep
        // waiting.
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return null;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Header and footer positions report a negative view type and are skipped.
            if (adapter.getItemViewType(i) < 0) {
                continue;
            }
            // Each call builds a new view with no view to recycle; the adapter binds its listeners
            // to it, so a click on the returned view acts as a click on the real row.
            View v = adapter.getView(i, null, list);
            for (String s : shownTexts(v)) {
                // A text matches when it contains the search text, so a phrase from a longer
                // description is enough.
                if (s.contains(text)) {
                    return v;
                }
            }
        }
        return null;
    }

    static String lastToast() {
        // Returns null when no toast has been shown since the last reset.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Toasts with a custom view report the first text in that view; other toasts fall back to
        // the toast's plain text.
        if (toast.getView() != null) {
            List<String> texts = shownTexts(toast.getView());
            if (!texts.isEmpty()) {
                return texts.get(0);
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
