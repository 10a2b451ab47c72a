/*
 * Robolectric tests that drive the lawyer app's consult screens against the stub server, signing
 * in as a seeded lawyer before building each screen. A test finds a screen's page fragment through
 * page, reaches an order's row by its prepaid log id or a call-back's row by its id, clicks the
 * row's button, and confirms the dialog that follows. It then polls until the row's state text or
 * the server's stored row changes. Lists load and reload asynchronously, so every lookup runs
 * inside waitFor with a timeout. row and callbackRow draw a fresh row view from the adapter on
 * each call.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrofen.base.vo.callback.CallbackVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.ui.LawyerConsultActivity;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateDetailActivity;
import com.ixrofen.lawyer.client.ui.LawyerTOPActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.PhoneConsultationNoCompleteFragment;
import com.ixrofen.lawyer.client.ui.PlatFormNoCallFragment;
import com.ixrofen.lawyer.client.ui.PlatformOnlineActivity;
import com.ixrofen.lawyer.client.ui.UserMessageActivity;
import com.ixrofen.lawyer.client.ui.UserMessageFragment;
import com.ixrofen.lawyer.client.ui.UserMessageNoReplyFragment;
import com.ixrofen.lawyer.client.ui.adapter.PlatFromNoCallAdapater;

import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Workbench services of the consults area: the dashboard, note orders, phone orders, platform
 * call-backs and the client's evaluation, as the seeded lawyer 13800002001 sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultsTest {

    /**
     * The seeded lawyer account most tests sign in as; the orders and the call-back looked up
     * below are expected in this account's lists.
     */
    private static final String PHONE = "13800002001";

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the stub server once for the whole class; the call-back test calls server() again
        // to read the stub's stored rows.
        AppTestSupport.server();
    }

    @Test
    public void workbenchShowsEarningsAndOpensTheServices() throws Exception {
        AppTestSupport.signIn(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.main_tabhost);
        // Tab 2 holds the workbench; its fragment is found by its tag and is only usable once its
        // view exists.
        tabs.setCurrentTab(2);
        Fragment bench = waitForFragment(() -> main.getSupportFragmentManager().findFragmentByTag("工作台"));
        View view = bench.getView();
        // The expected amounts come from the seeded data, shown with two decimals.
        assertEquals("860.50", text(view, R.id.tv_my_shouyi));
        assertEquals("120.00", text(view, R.id.tv_no_in_account));
        String rank = text(view, R.id.tv_top);
        // The rank depends on the other lawyers' data, so only its form is checked: 第, a number
        // from 1 up with no leading zero, then 名. The text is kept to match the leaderboard header
        // below.
        assertTrue(rank, rank.matches("第[1-9][0-9]*名"));

        // 我的排名 opens the leaderboard on its 周榜; on its 收益榜 the lawyer has the same place
        StaticConstant.getInstance().getAppSet();
        // Requests the app settings and waits until appSetResult is filled, so they are in place
        // before the leaderboard opens.
        assertTrue(waitFor(() -> StaticConstant.appSetResult != null, 5000));
        view.findViewById(R.id.ll_my_top).performClick();
        Intent toTop = waitForStart(main, LawyerTOPActivity.class, 2000);
        assertNotNull(toTop);
        // Robolectric records started activities without launching them, so the captured intent is
        // replayed into a new activity here.
        LawyerTOPActivity top = Robolectric.buildActivity(LawyerTOPActivity.class, toTop).setup().get();
        ViewPager pager = top.findViewById(R.id.vp);
        // The pager's adapter is set asynchronously; the wait ends only once it exists and holds
        // four pages, and index 3, the last page, must be current.
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 3000));
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // getItem(2) gives the fragment for page 2, the one made current above. Its list header
        // must read 您当前排名 followed by the workbench rank, e.g. 您当前排名第5名.
        Fragment earnings = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue(waitFor(() -> ("您当前排名" + rank).equals(headerText(earnings, R.id.tv_area)), 5000));

        RecyclerView grid = view.findViewById(R.id.rlv_lawyer_work);
        // A RecyclerView makes no view holders until it is laid out. The grid is therefore
        // measured at exactly 720 px wide and at most 1200 tall, then laid out to the measured
        // height. Without this, findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        // Eight service entries; position 1 must open the note orders and position 2 the phone
        // orders.
        assertEquals(8, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull("note opens the note orders", waitForStart(main, UserMessageActivity.class, 2000));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotNull("phone opens the phone orders", waitForStart(main, PlatformOnlineActivity.class, 2000));
    }

    @Test
    public void noteOrderIsTakenAnsweredInChatAndFinished() throws Exception {
        AppTestSupport.signIn(PHONE);
        UserMessageActivity screen = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        UserMessageNoReplyFragment page = page(screen, UserMessageNoReplyFragment.class);
        // row fails the test unless order 1001 is listed within 5 s; the 接单 label shows it is not
        // yet taken.
        View row = row(page, 1001);
        TextView button = row.findViewById(R.id.tv_bt_2);
        assertEquals("接单", button.getText().toString());
        button.performClick();
        // The accept dialog is a dialog fragment of the page itself, so it is looked up in the
        // page's child fragment manager.
        clickDialogRight(page.getChildFragmentManager());

        // taken: the chat opens (after signing in to the IM service, with a second tap when it was not yet)
        assertTrue(waitFor(() -> "待服务".equals(state(page, 1001)), 5000));
        // Only 500 ms are given here, because the first tap opens the chat only when the IM login
        // had already finished.
        Intent toChat = waitForStart(screen, AiFaChatActivity2.class, 500);
        if (toChat == null) {
            assertTrue(waitFor(() -> EMChat.getInstance().isLoggedIn(), 3000));
            // The row is drawn again, because the list has reloaded since the state changed.
            row(page, 1001).findViewById(R.id.tv_bt_2).performClick();
            toChat = waitForStart(screen, AiFaChatActivity2.class, 2000);
        }
        assertNotNull(toChat);
        // The chat screen is built from the captured intent so the reply can be typed and sent.
        AiFaChatActivity2 chat = Robolectric.buildActivity(AiFaChatActivity2.class, toChat).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("您好，请问拖欠工资有书面证据吗？");
        chat.findViewById(R.id.chat_send).performClick();
        // The condition never holds, so this is a fixed one-second pause that lets the sent answer
        // reach the server before the list is reopened.
        waitFor(() -> false, 1000);

        // the answer started the service: reopened, the order is in service and can be finished
        UserMessageActivity again = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        UserMessageNoReplyFragment page2 = page(again, UserMessageNoReplyFragment.class);
        assertTrue(waitFor(() -> "服务中".equals(state(page2, 1001)), 5000));
        row(page2, 1001).findViewById(R.id.tv_bt_2).performClick();
        // The finish confirmation is a MyDialog; here its button with id
        // androidx.fragment.R.id.right is the one that moves the order on.
        clickMyDialog(androidx.fragment.R.id.right);
        assertTrue(waitFor(() -> "待用户确认服务完成".equals(state(page2, 1001)), 5000));
    }

    @Test
    public void phoneOrderIsTakenCalledAndFinished() throws Exception {
        // CALL_PHONE is granted up front so the dial step can start an ACTION_CALL intent without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppTestSupport.signIn(PHONE);
        PlatformOnlineActivity screen = Robolectric.buildActivity(PlatformOnlineActivity.class).setup().get();
        PhoneConsultationNoCompleteFragment page = page(screen, PhoneConsultationNoCompleteFragment.class);
        View row = row(page, 1101);
        assertEquals("接单", ((TextView) row.findViewById(R.id.tv_bt_2)).getText().toString());
        row.findViewById(R.id.tv_bt_2).performClick();
        clickDialogRight(page.getChildFragmentManager());

        // taken and the call recorded, the call dialog shows the client's phone; 呼叫 dials it
        assertTrue(waitFor(() -> "服务中".equals(state(page, 1101)), 5000));
        // After the order is taken, a dialog fragment of the page must show the client's number;
        // waitForDialog finds it by that text.
        DialogFragment call = waitForDialog(page.getChildFragmentManager(), "13800000002");
        call.getDialog().findViewById(R.id.tv_right).performClick();
        // The dial intent is read off the started-activity queue, and its data is the tel: URI of
        // the shown number.
        assertEquals("tel:13800000002", waitForAction(screen, Intent.ACTION_CALL));

        row(page, 1101).findViewById(R.id.tv_bt_2).performClick();
        clickMyDialog(androidx.fragment.R.id.right);
        // Finishing works as for note orders: the right button of the MyDialog, then the state
        // text moves on.
        assertTrue(waitFor(() -> "待用户确认服务完成".equals(state(page, 1101)), 5000));
    }

    @Test
    public void platformCallbackIsCalledBackAndFinished() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppTestSupport.signIn(PHONE);
        // as the message centre opens it for a call-back message (type 8)
        MessageVO message = new Gson().fromJson(
                "{\"message_id\": 2001, \"message_type\": 1, \"type\": 8, \"card_type\": 1}", MessageVO.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatformOnlineActivity.class);
        intent.putExtra("messagevo", message);
        PlatformOnlineActivity screen = Robolectric.buildActivity(PlatformOnlineActivity.class, intent).setup().get();
        PlatFormNoCallFragment page = page(screen, PlatFormNoCallFragment.class);
        ListView list = page.getView().findViewById(R.id.base_listview);
        assertTrue(waitFor(() -> callback(list, 1) != null, 5000));
        // lawyer_affirm is 2 before the call-back is made; the last step expects it to become 3
        // once finished.
        assertEquals(2, callback(list, 1).getLawyer_affirm());

        // calling back is recorded, then the phone dials the client
        callbackRow(list, 1).findViewById(R.id.nocall_call).performClick();
        assertEquals("tel:13800000002", waitForAction(screen, Intent.ACTION_CALL));

        // the call is placed and ends after 75 s: its length reaches the call-back's record
        RoboCursor callLog = new RoboCursor();
        callLog.setColumnNames(java.util.Collections.singletonList(CallLog.Calls.DURATION));
        callLog.setResults(new Object[][]{{75}});
        shadowOf(screen.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, callLog);
        // The outgoing-call broadcast comes first, with a 100 ms pause so it is handled before the
        // call states change.
        screen.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        waitFor(() -> false, 100);
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        // OFFHOOK then IDLE simulates a call that connected and then ended.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        stubs.server.StubServer server = AppTestSupport.server();
        // Polls the stub's callbacks table for the row with callback_id 1. While that row has no
        // call_times the wait goes on; once it has one, the wait passes only if the value is 75,
        // the faked duration.
        assertTrue(waitFor(() -> {
            for (JsonObject row : server.rows("callbacks")) {
                if (row.get("callback_id").getAsInt() == 1 && row.has("call_times")) {
                    return row.get("call_times").getAsInt() == 75;
                }
            }
            return false;
        }, 5000));

        View finish = callbackRow(list, 1).findViewById(R.id.service_finish);
        // The finish button must be visible once the call is recorded.
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        // In this MyDialog it is the left button, androidx.fragment.R.id.left, that confirms the
        // finish.
        clickMyDialog(androidx.fragment.R.id.left);
        assertTrue(waitFor(() -> callback(list, 1) != null && callback(list, 1).getLawyer_affirm() == 3, 5000));
    }

    @Test
    public void evaluatedNoteOrderShowsTheClientsEvaluation() throws Exception {
        AppTestSupport.signIn(PHONE);
        UserMessageActivity screen = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp);
        // Pager page 1 holds the finished orders, so it is made current before page looks for
        // UserMessageFragment.
        pager.setCurrentItem(1);
        UserMessageFragment finished = page(screen, UserMessageFragment.class);
        View row = row(finished, 1004);
        assertEquals("已评价", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // On an evaluated order, the row's tv_bt_2 opens the evaluation detail.
        row.findViewById(R.id.tv_bt_2).performClick();
        Intent toEvaluation = waitForStart(screen, LawyerEvaluateDetailActivity.class, 2000);
        assertNotNull(toEvaluation);

        LawyerEvaluateDetailActivity detail = Robolectric.buildActivity(LawyerEvaluateDetailActivity.class,
                toEvaluation).setup().get();
        View view = detail.getWindow().getDecorView();
        // The detail loads asynchronously, and text() reads a missing or unfilled view as "", so
        // the wait is for a non-empty description.
        assertTrue(waitFor(() -> !text(view, R.id.tv_user_desc).isEmpty(), 5000));
        assertEquals("律师回复很及时，讲得很清楚，谢谢！", text(view, R.id.tv_user_desc));
        assertEquals("非常满意", text(view, R.id.tv_type));
        assertEquals("李女士", text(view, R.id.tv_name));
        assertTrue(AppTestSupport.shownTexts(view.findViewById(R.id.ftl_tag)).contains("回复及时"));
    }

    @Test
    public void anOrderOpenToAnyLawyerGoesToTheFirstWhoTakesIt() throws Exception {
        // a new lawyer sees the orders open to any lawyer, not those another lawyer has taken
        AppTestSupport.signIn("13800002009");
        UserMessageActivity late = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        UserMessageNoReplyFragment latePage = page(late, UserMessageNoReplyFragment.class);
        View row = row(latePage, 1002);
        assertEquals("继续接单", ((TextView) row.findViewById(R.id.tv_bt_2)).getText().toString());
        assertNull(order(latePage, 1003));

        // The seeded lawyer then takes 1002 on a new screen and waits until it reads 待服务.
        AppTestSupport.signIn(PHONE);
        UserMessageActivity first = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        UserMessageNoReplyFragment firstPage = page(first, UserMessageNoReplyFragment.class);
        row(firstPage, 1002).findViewById(R.id.tv_bt_2).performClick();
        clickDialogRight(firstPage.getChildFragmentManager());
        assertTrue(waitFor(() -> "待服务".equals(state(firstPage, 1002)), 5000));

        // Switching back only changes the signed-in account. The late lawyer's screen still holds
        // its old row view, so this tap asks to take an order already taken, and the toast must
        // say so.
        AppTestSupport.signIn("13800002009");
        row.findViewById(R.id.tv_bt_2).performClick();
        clickDialogRight(latePage.getChildFragmentManager());
        assertTrue(waitFor(() -> "该订单已被其他律师接单".equals(toastText()), 5000));
        UserMessageActivity again = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        UserMessageNoReplyFragment againPage = page(again, UserMessageNoReplyFragment.class);
        // The wait is for the adapter to exist, because order() also returns null while the list
        // is still empty. Only after that does a null from order prove that 1002 is gone.
        assertTrue(waitFor(() -> rows(list(againPage)) != null, 5000));
        assertNull(order(againPage, 1002));
    }

    @Test
    public void consultRecordsListTheLawyersOrders() throws Exception {
        AppTestSupport.signIn(PHONE);
        LawyerConsultActivity records = Robolectric.buildActivity(LawyerConsultActivity.class).setup().get();
        ListView list = records.findViewById(R.id.base_listview);
        // Reuses BidsTest's row lookup by shown text; the wait passes once a record row shows the
        // seeded message.
        assertTrue(waitFor(() -> BidsTest.row(list, "请把事故认定书拍照发我") != null, 5000));
    }

    // ---------------------------------------------------------------- helpers

    /** A text of the leaderboard page's header (the lawyer's own place), or null before it shows. */
    private static String headerText(Fragment page, int id) {
        // Returns null until the page has a view and its list has an adapter. Only header
        // positions 0 to getHeaderViewsCount() − 1 are drawn, and the first header holding a view
        // with that id gives the text.
        ListView list = page.getView() == null ? null : page.getView().findViewById(R.id.listview);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getHeaderViewsCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
            if (t != null) {
                return t.getText().toString();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing view reads as "", so waits on text can start before the view exists.
        return view == null ? "" : view.getText().toString();
    }

    private static <T extends Fragment> T waitForFragment(Supplier<T> find) throws InterruptedException {
        // find is called again after the wait, so the supplier must keep finding the same
        // fragment.
        assertTrue(waitFor(() -> find.get() != null && find.get().getView() != null, 5000));
        return find.get();
    }

    /** The page of the given class in the screen's tabs (a child of the screen's fragment), once shown. */
    private static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) throws InterruptedException {
        // Searches one level down: the screen's fragments are hosts, the page is among a host's
        // child fragments, and the first instance of the type wins.
        return waitForFragment(() -> {
            for (Fragment host : screen.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        return type.cast(f);
                    }
                }
            }
            return null;
        });
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers.
        // Unwrapping makes positions and getItem cover the data rows only.
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The text of the last toast (the app's toasts carry their own text view). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet. The text is read from the toast's own tv_toast
        // view, and is "" if that view is missing.
        return toast == null ? null : text(toast.getView(), R.id.tv_toast);
    }

    private static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.listview);
    }

    private static ConsultVO order(Fragment page, int prepaidLogId) {
        // Linear search by prepaid_log_id. It returns null both while the list has no adapter and
        // when the id is absent.
        ListAdapter adapter = rows(list(page));
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ConsultVO vo = (ConsultVO) adapter.getItem(i);
            if (vo.getPrepaid_log_id() == prepaidLogId) {
                return vo;
            }
        }
        return null;
    }

    /** The order's row as the list draws it, once the list holds it. */
    private static View row(Fragment page, int prepaidLogId) throws InterruptedException {
        // Asserts that the order is listed within 5 s and fails the test otherwise. The row is
        // then drawn with getView(i, null, list), a new view bound to the current data.
        assertTrue("order " + prepaidLogId + " listed", waitFor(() -> order(page, prepaidLogId) != null, 5000));
        ListView list = page.getView().findViewById(R.id.listview);
        ListAdapter adapter = rows(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ConsultVO) adapter.getItem(i)).getPrepaid_log_id() == prepaidLogId) {
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    private static String state(Fragment page, int prepaidLogId) {
        // Returning null while the order is unlisted lets waitFor conditions poll this before the
        // list loads.
        if (order(page, prepaidLogId) == null) {
            return null;
        }
        try {
            return ((TextView) row(page, prepaidLogId).findViewById(R.id.tv_state)).getText().toString();
        } catch (InterruptedException e) {
            // state declares no checked exception, so row's InterruptedException is wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static CallbackVO callback(ListView list, int callbackId) {
        // The list's adapter is unwrapped and cast to the call-back adapter, whose
        // getNoCallBackList is searched by callback_id up to the adapter's count.
        PlatFromNoCallAdapater adapter = (PlatFromNoCallAdapater) rows(list);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getNoCallBackList().get(i).getCallback_id() == callbackId) {
                return adapter.getNoCallBackList().get(i);
            }
        }
        return null;
    }

    /** The call-back's row as the list draws it, once the list (reloaded after each step) holds it. */
    private static View callbackRow(ListView list, int callbackId) throws InterruptedException {
        assertTrue("call-back " + callbackId + " listed", waitFor(() -> callback(list, callbackId) != null, 5000));
        PlatFromNoCallAdapater adapter = (PlatFromNoCallAdapater) rows(list);
        // callback returns the element itself, so indexOf gives the position the adapter draws it
        // at.
        return adapter.getView(adapter.getNoCallBackList().indexOf(callback(list, callbackId)), null, list);
    }

    /** The dialog fragment shown by the page whose text contains the given words. */
    private static DialogFragment waitForDialog(FragmentManager fm, String words) throws InterruptedException {
        // A one-slot array carries the match out of the lambda, which can only capture effectively
        // final locals.
        DialogFragment[] found = new DialogFragment[1];
        assertTrue("dialog " + words, waitFor(() -> {
            for (Fragment f : fm.getFragments()) {
                // A match must be a showing dialog fragment whose decor view's shown texts, joined
                // by toString, contain the words.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()
                        && AppTestSupport.shownTexts(((DialogFragment) f).getDialog().getWindow().getDecorView())
                                .toString().contains(words)) {
                    found[0] = (DialogFragment) f;
                    return true;
                }
            }
            return false;
        }, 5000));
        return found[0];
    }

    /** Confirms the accept dialog (NormalDialog: 确认接单 on the right). */
    private static void clickDialogRight(FragmentManager fm) throws InterruptedException {
        // The accept dialog is found by its text 确认接单, and its tv_right is clicked.
        waitForDialog(fm, "确认接单").getDialog().findViewById(R.id.tv_right).performClick();
    }

    /** Clicks a button of the MyDialog shown last. */
    private static void clickMyDialog(int button) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        assertTrue("confirm dialog", waitFor(() -> {
            // Keeps the last showing MyDialog in shown order, so an older dialog still on screen
            // is passed over.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MyDialog && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 3000));
        found[0].findViewById(button).performClick();
    }

    /** The data of the next started activity with the given action. */
    private static String waitForAction(Activity from, String action) throws InterruptedException {
        String[] data = new String[1];
        waitFor(() -> {
            Intent next;
            // Each poll drains the whole started-activity queue. Intents with another action are
            // taken off and dropped, and the last one with the action gives the data.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (action.equals(next.getAction())) {
                    data[0] = next.getDataString();
                }
            }
            return data[0] != null;
        }, 5000);
        // Null if no such intent appears within 5 s; the caller's assertEquals then fails with
        // that null.
        return data[0];
    }
}
