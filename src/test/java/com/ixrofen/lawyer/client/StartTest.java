/*
 * Drives the app's launch path under Robolectric: the consent screen is built and its agree button
 * clicked, and the intent it starts is handed to the splash screen, whose own outgoing intent then
 * builds the main screen. Each screen is built from the intent the one before it started, so the
 * steps must run in this order. Along the way it prints the visible texts of every screen and
 * checks that all five tabs exist and that each one's fragment gets a view.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.MainHomeFragmentNew;
import com.ixrofen.lawyer.client.ui.PrivacyPolicyActivity;
import com.ixrofen.lawyer.client.ui.WelcomeActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as a user sees it: consent, splash, main screen with its five tabs, against the backend stand-in.
 * Run alone it is the start command (see README): it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Run once for the class, so every test here talks to the same server instance.
        AppTestSupport.server();
    }

    @Test
    public void consentSplashThenMainScreenWithFiveTabs() throws Exception {
        // Done before any activity is built, so the start screens run with these permissions
        // already granted.
        AppTestSupport.grantStartPermissions();
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        System.out.println("== consent: " + shownTexts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.tv_right_btn).performClick();
        // Waits up to 1000 ms for the consent screen to start the splash; if no such intent
        // appears, the assertion below fails.
        Intent toWelcome = waitForStart(privacy, WelcomeActivity.class, 1000);
        assertNotNull("agreeing opens the splash", toWelcome);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();
        System.out.println("== splash: " + shownTexts(welcome.getWindow().getDecorView()));
        // No click is made on the splash, which is given up to 15000 ms to move on to the main
        // screen by itself.
        Intent toMain = waitForStart(welcome, MainActivity.class, 15000);
        assertNotNull("the splash opens the main screen", toMain);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.main_tabhost);
        String[] names = {"首页", "资讯", "工作台", "发现", "我的"};
        // under Robolectric the tab indicators hang on the tab host itself
        List<String> tabNames = shownTexts(tabs);
        for (String name : names) {
            assertTrue(name, tabNames.contains(name));
        }
        // Tab index i is paired with names[i], so the array order must match the order of the
        // tabs, and each fragment is found by its tab name used as the tag.
        for (int i = 0; i < names.length; i++) {
            tabs.setCurrentTab(i);
            final String tag = names[i];
            assertTrue(tag + " shows", waitFor(() -> {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getView() != null;
            }, 5000));
            // A condition that never holds turns waitFor into a fixed 1500 ms pause, which gives
            // the fragment time to fill before its texts are printed.
            waitFor(() -> false, 1500);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
            System.out.println("== main screen, tab " + tag + ": " + shownTexts(shown.getView()));
        }
        // After every tab has been visited, the fragment tagged with the first tab's name must be
        // the home fragment class.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("首页");
        assertTrue(home instanceof MainHomeFragmentNew);
    }
}
