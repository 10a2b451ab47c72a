/*
 * Drives the app's push handling under Robolectric against a server that `AppTestSupport.server()`
 * starts once for the class. Most tests sign in and fake the app's process as foreground or cached
 * through the shadow `ActivityManager`. They then hand a message to `MyUmengPushIntentService`
 * through `push()`, which wraps a `payload()` JSON in the message shape the service's `onMessage`
 * reads. Results are read back from Robolectric shadows: posted notifications, the
 * started-activity and started-service queues, the latest `AlertDialog` and pending `JobScheduler`
 * jobs. Work that completes later is polled with `waitFor`, and `StaticConstant` and
 * `UtilGlobalData` hold reminder and user state that persists between tests.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrofen.base.vo.message.RemindResult;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.service.AifaLawyerService;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.MeetServiceActivity;
import com.ixrofen.lawyer.client.ui.OrderActivity;
import com.ixrofen.lawyer.client.ui.WelcomeActivity;
import com.umeng.message.UmengIntentService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/** Background jobs: a push reaches the app, its tap is routed, the service's dialogs, the dots. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Account signed in by the notification, tap-routing and meeting-dialog tests; the workbench
     * test signs in a different seeded account.
     */
    private static final String PHONE = "13800080001";

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class, so every test here talks to the same server and whatever state
        // earlier tests left on it.
        AppTestSupport.server();
    }

    // ------------------------------------------------------------------ helpers

    private static Application app() {
        // The Robolectric application; its shadow holds the started-activity queue that
        // `nextStarted` drains.
        return RuntimeEnvironment.getApplication();
    }

    /** The app's process as the system lists it: in front, or in the background. */
    private static void appInFront(boolean front) {
        // One synthetic process entry for the app's own package, so any importance check on that
        // package sees exactly the value chosen here.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app().getPackageName();
        info.pkgList = new String[]{app().getPackageName()};
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the whole process list, so no other process is reported.
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    /**
     * Hands a Umeng message to the app's push service as the push SDK's work handler does (onMessage with the
     * intent whose "body" is the message JSON); custom is the app's own payload.
     */
    private static void push(JSONObject custom) throws Exception {
        JSONObject body = new JSONObject();
        body.put("custom", custom.toString());
        JSONObject message = new JSONObject();
        // `nanoTime` gives each pushed message a distinct `msg_id` within the run.
        message.put("msg_id", "m" + System.nanoTime());
        message.put("display_type", "custom");
        message.put("body", body);
        Intent intent = new Intent();
        intent.putExtra("body", message.toString());
        // `create()` runs the service's `onCreate` before `onMessage`, and the service itself is
        // passed as the `Context` argument.
        MyUmengPushIntentService service = Robolectric.buildService(MyUmengPushIntentService.class, intent)
                .create().get();
        service.onMessage(service, intent);
    }

    /**
     * Produces `{title, description, custom_content:{type}}`; callers add further keys such as
     * `content` or `meet_status` through `getJSONObject("custom_content")` before pushing.
     */
    private static JSONObject payload(String title, String description, int type) throws Exception {
        JSONObject content = new JSONObject();
        content.put("type", type);
        JSONObject custom = new JSONObject();
        custom.put("title", title);
        custom.put("description", description);
        custom.put("custom_content", content);
        return custom;
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications posted through the shadow `NotificationManager`, in posting order.
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * Consumes started-activity intents until one targets the class, and discards every intent
     * before it. Passing `Object.class` never matches an activity component, so it empties the
     * queue and returns null; tests use this to clear earlier starts before a tap.
     */
    private static Intent nextStarted(Class<?> target) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static void layOut(RecyclerView grid) {
        // 720 px exactly wide and at most 1200 px high; the `RecyclerView` creates and binds view
        // holders only after measure and layout, so `meetPot` needs this first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
    }

    /**
     * Dialogs usually wrap the activity in further context wrappers, so a plain `==` on
     * `getContext()` would fail. This unwraps `getBaseContext()` until it reaches the activity or
     * a non-wrapper.
     */
    private static boolean shownOver(AlertDialog dialog, MainActivity activity) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && c != activity) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == activity;
    }

    // ------------------------------------------------------------------ jobs

    /** A push refreshes the reminders and the user, and leaves a notification whose tap is the CLICK broadcast. */
    @Test
    public void pushPostsNotificationAndRefreshesReminders() throws Exception {
        AppTestSupport.signIn(PHONE);
        // Captured by reference: a refetch installs new result objects, so the waits below compare
        // identity, not contents.
        RemindResult before = StaticConstant.remindResult;
        UserResult user = StaticConstant.getUserInfoResult();
        // Background state, so the push is expected to post a notification rather than open any
        // screen.
        appInFront(false);

        JSONObject custom = payload("新订单", "您有一个新的订单", 7);
        // This `content` value must come back as an extra on the tap intent.
        custom.getJSONObject("custom_content").put("content", "order-1");
        push(custom);

        // Exactly one notification, which counts on no earlier push in this test.
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("新订单", shadowOf(n).getContentTitle().toString());
        assertEquals("您有一个新的订单", shadowOf(n).getContentText().toString());
        // The tap is a broadcast, so where it leads is decided by a receiver when it is tapped,
        // not when the notification is posted.
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertTrue(tap.isBroadcast());
        assertTrue("immutable, as Android 12+ demands of an app targeting it", tap.isImmutable());
        Intent click = tap.getSavedIntent();
        assertEquals("aifa_lawyer_client.notification.CLICK", click.getAction());
        assertEquals("to the app's own receiver (Android 8+ gives manifest receivers no implicit broadcasts)",
                app().getPackageName(), click.getPackage());
        assertEquals(7, click.getIntExtra("type", -1));
        assertEquals("order-1", click.getStringExtra("content"));

        // Polls for up to 5000 ms; the result must be non-null and a different object from
        // `before`.
        assertTrue("the reminders are fetched again",
                waitFor(() -> StaticConstant.remindResult != null && StaticConstant.remindResult != before, 5000));
        // Besides a new object, the `user_id` must match, so the refetch is the same signed-in
        // user.
        assertTrue("the signed-in user is fetched again", waitFor(() -> StaticConstant.getUserInfoResult() != user
                && StaticConstant.getUserInfoResult().getUserInfo().getUser_id() == user.getUserInfo().getUser_id(), 5000));
    }

    /** The tap opens the app at its welcome screen when the app is closed, the orders when it is open. */
    @Test
    public void tapRoutesByAppState() throws Exception {
        AppTestSupport.signIn(PHONE);
        appInFront(false);
        push(payload("订单提醒", "用户已支付订单", 7));
        // Takes the most recently posted notification; the same one is tapped twice below, so only
        // the app's state differs between the two taps.
        Notification n = notifications().get(notifications().size() - 1);

        // closed: the main screen has gone
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With the only main screen destroyed and the process marked cached, the tap should find
        // the app closed.
        main.pause().stop().destroy();
        // Clears the queue so the later lookup sees only what the tap starts.
        nextStarted(Object.class);
        n.contentIntent.send();
        // A condition that is never true makes `waitFor` simply wait 200 ms while the broadcast
        // runs.
        waitFor(() -> false, 200);
        assertNotNull("the welcome screen opens", nextStarted(WelcomeActivity.class));

        // open: the orders open directly
        Robolectric.buildActivity(MainActivity.class).setup();
        nextStarted(Object.class);
        n.contentIntent.send();
        waitFor(() -> false, 200);
        assertNotNull("the orders open", nextStarted(OrderActivity.class));
    }

    /** A new-meeting push shows the service's dialog over the open app; 立即查看 opens the meetings at that status. */
    @Test
    public void newMeetingDialogOpensMeetings() throws Exception {
        AppTestSupport.signIn(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after the main screen is up, so the push sees the app in front.
        appInFront(true);
        JSONObject custom = payload("新的约见", "您有一个新的约见，请及时处理", 14);
        // This `meet_status` is expected back as the extra on the `MeetServiceActivity` intent.
        custom.getJSONObject("custom_content").put("meet_status", 2);
        push(custom);

        // In the foreground the push starts `AifaLawyerService`; Robolectric only records the
        // start, so the test captures the intent.
        Intent start = shadowOf(app()).getNextStartedService();
        assertNotNull(start);
        assertEquals(AifaLawyerService.class.getName(), start.getComponent().getClassName());
        // Builds the service from the captured intent and calls `onStartCommand` (flags 0, startId
        // 1), which is what shows the dialog.
        Robolectric.buildService(AifaLawyerService.class, start).create().startCommand(0, 1);

        // The newest `AlertDialog` Robolectric has seen, so it must be the one the service just
        // showed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue("over the main screen", shownOver(dialog, main));
        assertEquals("您有一个新的约见，请及时处理",
                ((TextView) dialog.findViewById(R.id.show_text)).getText().toString());
        // Clears earlier starts so `nextStarted` finds the one caused by the `ok` click.
        nextStarted(Object.class);
        dialog.findViewById(R.id.ok).performClick();
        Intent meets = nextStarted(MeetServiceActivity.class);
        assertNotNull("the meetings open", meets);
        assertEquals(2, meets.getIntExtra("meet_status", -1));
    }

    /** The reminders a push brings show as the workbench's dots while it is showing. */
    @Test
    public void pushRefreshesWorkbenchDotsWhileShown() throws Exception {
        // The trailing comment says this seeded account has a new meeting, which the push should
        // surface as a dot.
        AppTestSupport.signIn("13800000004"); // seeded: a new meeting
        // Waits 500 ms for the sign-in's background fetches to settle.
        waitFor(() -> false, 500);
        // Null reminder data before the screen is built makes the dot start invisible (checked
        // below); the same call at the end leaves that state for later tests.
        UtilGlobalData.getInstance().handleRemindData(null);
        // Tab index 2 is expected to host the fragment tagged 工作台, which the wait below looks up
        // by that tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(2);
        // Polls up to 3000 ms until the fragment exists and its view is created, since the tab
        // switch builds it later.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("工作台") != null
                && main.getSupportFragmentManager().findFragmentByTag("工作台").getView() != null, 3000);
        Fragment bench = main.getSupportFragmentManager().findFragmentByTag("工作台");
        RecyclerView grid = bench.getView().findViewById(R.id.rlv_lawyer_work);
        layOut(grid);
        // Before any push the meeting cell's dot is hidden.
        assertEquals(View.INVISIBLE, meetPot(grid).getVisibility());

        // Background state, so the push refreshes data without showing the service's dialog.
        appInFront(false);
        push(payload("新的约见", "您有一个新的约见", 14));
        // Lays out again on each poll so the grid rebinds its cells with the reminders the push
        // fetched.
        assertTrue(waitFor(() -> {
            layOut(grid);
            return meetPot(grid).getVisibility() == View.VISIBLE;
        }, 5000));
        UtilGlobalData.getInstance().handleRemindData(null);
    }

    /** The meetings' cell (the fourth of the service grid) and its dot. */
    private static View meetPot(RecyclerView grid) {
        // Position 3 is the fourth cell. `findViewHolderForAdapterPosition` returns null until the
        // grid has been laid out, so callers run `layOut` first.
        return grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_service_pot);
    }

    /** The start joins the push SDK, so a message the SDK receives goes on to the app's push service. */
    @Test
    public void startJoinsThePushSdk() throws Exception {
        // a fresh process: the SDK keeps the context of the first application that used it
        for (String[] field : new String[][]{{"com.umeng.message.PushAgent", "singleton"},
                {"com.umeng.message.MessageSharedPrefs", "c"}}) {
            // Nulls two static fields of the SDK by reflection, so the next start registers with
            // this test's application instead of a context from an earlier test.
            java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Grants the permissions the start screen checks before it continues.
        AppTestSupport.grantStartPermissions();
        // Setting up the start screen is what joins the push SDK.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        JSONObject message = new JSONObject();
        message.put("msg_id", "m" + System.nanoTime());
        message.put("display_type", "custom");
        message.put("body", new JSONObject().put("custom", payload("新订单", "您有一个新的订单", 7).toString()));
        Intent received = new Intent().putExtra("body", message.toString());
        // `onMessage` is not public on the SDK service, so reflection makes it callable; it runs
        // on a built but uncreated instance with the application as `Context`.
        Method onMessage = UmengIntentService.class.getDeclaredMethod("onMessage", Context.class, Intent.class);
        onMessage.setAccessible(true);
        onMessage.invoke(Robolectric.buildService(UmengIntentService.class).get(), app(), received);
        // Waits 300 ms for the SDK to schedule its hand-off.
        waitFor(() -> false, 300);
        JobScheduler jobs = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean handedOn = false;
        // ORs over every pending job, so the test passes if any one job targets the app's push
        // service.
        for (JobInfo job : jobs.getAllPendingJobs()) {
            handedOn |= MyUmengPushIntentService.class.getName().equals(job.getService().getClassName());
        }
        assertTrue(handedOn);
    }
}
