/*
 * Takes meeting, drafting and lawyer-letter orders through their workbench lists and detail
 * screens, and lists the lawyer fees received, all signed in as `PHONE`. Each list page sits
 * inside a tab fragment, so `listOf` searches child fragment managers for the page, and `row`
 * polls the list for an attached row showing a given text. On a row, the action button `tv_bt_2`
 * is checked by label before it is clicked, and `confirm` presses the labelled button of the
 * newest dialog. Taking and finishing orders changes server state; the last test relies on this,
 * because two lists built before the change show the same order.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrofen.lawyer.client.ui.LawyerLetterActivity;
import com.ixrofen.lawyer.client.ui.LawyerLetterServiceNoCompleteFragment;
import com.ixrofen.lawyer.client.ui.LetterDetailActivity;
import com.ixrofen.lawyer.client.ui.MeetServiceActivity;
import com.ixrofen.lawyer.client.ui.MeetServiceNoCompleteFragment;
import com.ixrofen.lawyer.client.ui.MeetWaitDealWithDetailActivity;
import com.ixrofen.lawyer.client.ui.PayLawyerCostActivity;
import com.ixrofen.lawyer.client.ui.WritDetailActivity;
import com.ixrofen.lawyer.client.ui.WritServiceActivity;
import com.ixrofen.lawyer.client.ui.WritServiceNoCompleteFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Workbench services: meeting, document drafting and lawyer letter orders, lawyer fees received, as the
 * lawyer PHONE of the backend stand-in's seed (seed-services.json) sees them. A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServicesTest {

    /**
     * The lawyer account seeded with the service orders.
     */
    private static final String PHONE = "13800007501";

    /**
     * Started once for the class; every test shares the server and its changing orders.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /** Take a meeting that waited too long, propose a time and place, then mark an agreed meeting as held. */
    @Test
    public void meetingOrderTakenProposedAndFinished() throws Exception {
        AppTestSupport.signIn(PHONE);
        MeetServiceActivity meets = Robolectric.buildActivity(MeetServiceActivity.class).setup().get();
        ListView list = listOf(meets, MeetServiceNoCompleteFragment.class);
        // A waiting meeting is found by its 继续接单 button text.
        View newMeet = row(list, "继续接单");
        // Exact element match on the row's texts.
        assertTrue(shownTexts(newMeet).contains("李女士"));
        button(newMeet, "继续接单").performClick();
        // Taking an order first asks for confirmation in a dialog whose `tv_right` button must
        // read 确认接单.
        confirm(R.id.tv_right, "确认接单");
        Intent toDeal = waitForStart(meets, MeetWaitDealWithDetailActivity.class, 5000);
        assertNotNull("taking the order opens its detail", toDeal);

        MeetWaitDealWithDetailActivity deal = Robolectric.buildActivity(MeetWaitDealWithDetailActivity.class, toDeal)
                .setup().get();
        deal.findViewById(R.id.select_time1).performClick();
        // Picks a date by dragging the year wheel; the check after it only requires some time text
        // to be filled in.
        dragUp(deal.findViewById(R.id.year));
        assertTrue(((TextView) deal.findViewById(R.id.select_time1)).getText().length() > 0);
        ((EditText) deal.findViewById(R.id.meet_address)).setText("北京市朝阳区建国路88号");
        // The contact phone field is prefilled with the signed-in lawyer's number.
        assertEquals(PHONE, ((EditText) deal.findViewById(R.id.meet_phone)).getText().toString());
        deal.findViewById(R.id.button_ensure_meet).performClick();
        // Proposing the time asks for confirmation in a dialog with an `ok` button.
        confirm(R.id.ok, "确定");
        assertTrue("the proposal is sent and the screen closes", waitFor(deal::isFinishing, 5000));

        // A newly built screen reloads the list from the server, showing the updated states.
        meets = Robolectric.buildActivity(MeetServiceActivity.class).setup().get();
        list = listOf(meets, MeetServiceNoCompleteFragment.class);
        assertNotNull("the client now confirms the time", row(list, "待用户确认时间"));
        View agreed = row(list, "待见面");
        button(agreed, "预约完成").performClick();
        // This dialog's button id is resolved through the `androidx.fragment` R class.
        confirm(androidx.fragment.R.id.right, "确定");
        // Finishing the agreed meeting moves it to waiting for the client to confirm the service.
        assertNotNull(row(list, "待用户确认服务"));
    }

    /** Take a waiting drafting order from the list, then mark it done on its detail screen. */
    @Test
    public void draftingOrderTakenAndFinished() throws Exception {
        AppTestSupport.signIn(PHONE);
        WritServiceActivity writs = Robolectric.buildActivity(WritServiceActivity.class).setup().get();
        ListView list = listOf(writs, WritServiceNoCompleteFragment.class);
        button(row(list, "继续接单"), "继续接单").performClick();
        confirm(R.id.tv_right, "确认接单");
        Intent toDetail = waitForStart(writs, WritDetailActivity.class, 5000);
        assertNotNull(toDetail);

        WritDetailActivity detail = Robolectric.buildActivity(WritDetailActivity.class, toDetail).setup().get();
        TextView button = detail.findViewById(R.id.tv_button);
        // Polls until the detail has loaded and offers 服务完成, the complete action.
        assertTrue(waitFor(() -> "服务完成".equals(button.getText().toString()), 5000));
        // The detail shows the client's phone number.
        assertEquals("13800000002", ((TextView) detail.findViewById(R.id.user_phone)).getText().toString());
        button.performClick();
        confirm(androidx.fragment.R.id.right, "确定");
        TextView state = detail.findViewById(R.id.top_state);
        // After completion a countdown state becomes visible, ending with the auto-confirm text.
        assertTrue(waitFor(() -> state.getVisibility() == View.VISIBLE
                && state.getText().toString().endsWith("后将自动确认并支付"), 5000));
    }

    /** Open a waiting letter order, take it on its detail screen, then mark it done. */
    @Test
    public void letterOrderTakenAndFinishedOnItsDetail() throws Exception {
        AppTestSupport.signIn(PHONE);
        LawyerLetterActivity letters = Robolectric.buildActivity(LawyerLetterActivity.class).setup().get();
        ListView list = listOf(letters, LawyerLetterServiceNoCompleteFragment.class);
        // For letters, the row itself is clicked (not its button), which opens the detail.
        row(list, "继续接单").performClick();
        Intent toDetail = waitForStart(letters, LetterDetailActivity.class, 5000);
        assertNotNull(toDetail);

        LetterDetailActivity detail = Robolectric.buildActivity(LetterDetailActivity.class, toDetail).setup().get();
        TextView button = detail.findViewById(R.id.tv_button);
        // The detail first offers 继续接单; after that is confirmed the same button becomes 服务完成, and
        // a second confirm completes the order.
        assertTrue(waitFor(() -> "继续接单".equals(button.getText().toString()), 5000));
        assertTrue(shownTexts(detail.findViewById(R.id.xuqiu).getRootView()).contains("对方拖欠货款8万元，请发律师函催告。"));
        button.performClick();
        confirm(androidx.fragment.R.id.right, "确定");
        assertTrue(waitFor(() -> "服务完成".equals(button.getText().toString()), 5000));
        button.performClick();
        confirm(androidx.fragment.R.id.right, "确定");
        TextView state = detail.findViewById(R.id.top_state);
        assertTrue(waitFor(() -> state.getVisibility() == View.VISIBLE
                && state.getText().toString().endsWith("后将自动确认并支付"), 5000));
    }

    /** The lawyer fees clients paid, with who paid, how much and the state. */
    @Test
    public void lawyerFeesReceivedAreListed() throws Exception {
        AppTestSupport.signIn(PHONE);
        PayLawyerCostActivity fees = Robolectric.buildActivity(PayLawyerCostActivity.class).setup().get();
        ListView list = fees.findViewById(R.id.base_listview);
        List<String> pending = shownTexts(row(list, "王先生"));
        // Exact strings, including the spacing and the `Double` formatting `3000.0`.
        assertTrue(pending.toString(), pending.contains("价格 :  3000.0元") && pending.contains("待完成")
                && pending.contains("支付律师费"));
        List<String> paid = shownTexts(row(list, "李女士"));
        assertTrue(paid.toString(), paid.contains("价格 :  5000.0元") && paid.contains("已完成"));
    }

    /** An order taken meanwhile (here from another screen) cannot be taken again from a list not yet refreshed. */
    @Test
    public void anOrderTakenElsewhereCannotBeTakenAgain() throws Exception {
        AppTestSupport.signIn(PHONE);
        // Both screens are built before either takes the order, so both lists hold the same
        // waiting row.
        MeetServiceActivity stale = Robolectric.buildActivity(MeetServiceActivity.class).setup().get();
        View staleRow = row(listOf(stale, MeetServiceNoCompleteFragment.class), "继续接单");
        MeetServiceActivity fresh = Robolectric.buildActivity(MeetServiceActivity.class).setup().get();
        View freshRow = row(listOf(fresh, MeetServiceNoCompleteFragment.class), "继续接单");
        // Confirms that the stale row and the fresh row show the same order.
        assertEquals(shownTexts(staleRow), shownTexts(freshRow));
        button(freshRow, "继续接单").performClick();
        confirm(R.id.tv_right, "确认接单");
        assertNotNull(waitForStart(fresh, MeetWaitDealWithDetailActivity.class, 5000));

        // The stale row's button still reads 继续接单, but the server should refuse with a toast.
        button(staleRow, "继续接单").performClick();
        confirm(R.id.tv_right, "确认接单");
        assertTrue(waitFor(() -> "该订单已接单".equals(AppTestSupport.toastText()), 5000));
        // Nothing may start within 500 ms after the refusal.
        assertEquals(null, waitForStart(stale, MeetWaitDealWithDetailActivity.class, 500));
    }

    /** The list view of the page of the given class in the activity's tab fragment. */
    private static ListView listOf(FragmentActivity activity, Class<? extends Fragment> page) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals.
        final Fragment[] found = new Fragment[1];
        waitFor(() -> {
            // Pages are children of a tab host fragment, so each top-level fragment's child
            // manager is searched.
            for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    // Only a page whose view exists counts; if several match, the last one found
                    // is used.
                    if (page.isInstance(f) && f.getView() != null) {
                        found[0] = f;
                    }
                }
            }
            return found[0] != null;
        }, 5000);
        // Fails here with the page name if it never appeared within 5000 ms.
        assertNotNull(page.getSimpleName() + " shows", found[0]);
        return found[0].getView().findViewById(R.id.listview);
    }

    /** Waits for a shown row of the list that shows the text, and returns it. */
    private static View row(ListView list, String text) throws Exception {
        // Only attached children are searched, so a row must be on screen to be found.
        final View[] found = new View[1];
        waitFor(() -> {
            // Reset on each poll so a row found earlier but since recycled is not returned.
            found[0] = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Exact element equality on the row's texts; if several rows match, the last one
                // wins.
                if (shownTexts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 5000);
        assertNotNull("a row showing " + text, found[0]);
        return found[0];
    }

    private static TextView button(View row, String text) {
        TextView b = row.findViewById(R.id.tv_bt_2);
        // Asserting the label makes a row in an unexpected state fail here instead of triggering
        // the wrong action.
        assertEquals(text, b.getText().toString());
        return b;
    }

    /** Presses the button of the dialog just shown, after checking its label. */
    private static void confirm(int buttonId, String label) throws Exception {
        // Polls up to 3000 ms until the newest dialog is showing and contains the requested
        // button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(buttonId) != null, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView b = dialog.findViewById(buttonId);
        assertEquals(label, b.getText().toString());
        b.performClick();
        // Waits 200 ms after the click so the dialog's action can start before the caller
        // continues.
        waitFor(() -> false, 200);
    }

    /** Drags a date wheel up by about one item, as a finger does, so it moves on to the next value. */
    private static void dragUp(View wheel) {
        // All three events share `t` as their down time; the drag goes from y 200 to y 160, 40 px
        // upward, over 100 ms.
        long t = SystemClock.uptimeMillis();
        // `ACTION_DOWN` at (10, 200), metaState 0.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // The move 50 ms later carries the drag to y 160, where the `ACTION_UP` 100 ms after the
        // down ends it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 160, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 160, 0));
    }
}
