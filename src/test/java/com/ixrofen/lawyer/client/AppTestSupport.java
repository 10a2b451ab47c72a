package com.ixrofen.lawyer.client;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrofen.client.view.dialog.PayPasswrodDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.lawyer.client.ui.RegisterActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The backend stand-in for the tests and the start tour, and ways to wait for the app's background requests. */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in once and points the app at it (before AppData is first read). */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("lawyer.server", server.baseUrl());
            keepTheClockMoving(Thread.currentThread());
        }
        return server;
    }

    /**
     * Robolectric's own idling (ActivityController.setup) runs posted tasks without moving the clock, so a Gallery
     * fling (the home banner's), which posts itself again until its time is up, never ends there. When the main
     * thread has run for a second on one clock time, this moves the clock on, as a device's time would.
     */
    private static void keepTheClockMoving(Thread main) {
        Thread clock = new Thread(() -> {
            long last = -1;
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                if (now == last && main.getState() == Thread.State.RUNNABLE) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                }
                last = now;
            }
        });
        clock.setDaemon(true);
        clock.start();
    }

    public static void grantStartPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the main looper (the requests answer from their own threads) until the condition holds. The clock moves on
     * a little with each task, so that what animates by View.post (the home banner's Gallery) comes to an end.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        while (true) {
            while (!main.isIdle()) {
                main.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            Thread.sleep(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
    }

    /**
     * Signs in as a user does (RegisterActivity: phone, SMS code from the backend stand-in, 验证并登录) and returns the
     * signed-in user. A new phone registers a new lawyer.
     */
    public static UserResult signIn(String phone) throws Exception {
        return signIn(phone, null);
    }

    /** As signIn(phone); a new phone registers with the referrer's phone (推荐人) when one is given. */
    public static UserResult signIn(String phone, String referrer) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        waitFor(() -> false, 300);
        ((EditText) register.findViewById(R.id.regist_phone_edit)).setText(phone);
        register.findViewById(R.id.regist_authcode_button).performClick();
        waitFor(() -> server.lastSmsCode(phone) != null, 5000);
        if (referrer != null) {
            register.findViewById(R.id.ll_in_out).performClick();
            ((EditText) register.findViewById(R.id.Recommended_phone)).setText(referrer);
        }
        ((EditText) register.findViewById(R.id.regist_authcoed_edit)).setText(server.lastSmsCode(phone));
        register.findViewById(R.id.regist_submit).performClick();
        waitFor(() -> StaticConstant.getUserInfoResult() != null
                && StaticConstant.getUserInfoResult().getUserInfo() != null, 5000);
        waitFor(register::isFinishing, 2000);
        return StaticConstant.getUserInfoResult();
    }

    /** Waits for the activity to start another one of the given class and returns its intent. */
    public static Intent waitForStart(Activity from, Class<?> target, long millis) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** Types a six-digit PIN on a password view's own number pad. */
    public static void typePin(View passwordView, String pin) {
        GridView pad = passwordView.findViewById(R.id.gv_keyboard);
        for (char d : pin.toCharArray()) {
            int pos = d == '0' ? 10 : d - '1';
            pad.performItemClick(null, pos, pos);
        }
    }

    /** The pay-password dialog the screen opened, once it shows. */
    public static PayPasswrodDialog payDialog(FragmentActivity a) throws InterruptedException {
        final PayPasswrodDialog[] found = new PayPasswrodDialog[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof PayPasswrodDialog && ((PayPasswrodDialog) f).pay_pw != null) {
                    found[0] = (PayPasswrodDialog) f;
                }
            }
            return found[0] != null;
        }, 3000);
        assertNotNull("pay password dialog", found[0]);
        return found[0];
    }

    /** The texts of the shown text views below a view, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the last toast shown (the app's toasts carry their own text view, tv_toast). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tv_toast);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
