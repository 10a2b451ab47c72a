/*
 * Robolectric tests that drive the lawyer app's profile screens against the server that
 * AppTestSupport starts once per class, checking what the screens show, the signed-in user cached
 * in StaticConstant, and rows the server stored. Most tests sign in, open a screen through open()
 * or openFromMine(), click views, and then poll with waitFor until asynchronous results appear.
 * openFromMine goes through mineTab, which builds MainActivity and waits for the Mine fragment
 * before a click. Results that Robolectric does not deliver by itself, such as activity results
 * and the camera's output, are passed back by hand through shadowOf(...).receiveResult. toastText,
 * row and clickText read toasts, list rows and dialog views.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.google.gson.JsonObject;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.clipImage.ClipImageActivity;
import com.ixrofen.client.view.dialog.CouponSetDialog;
import com.ixrofen.lawyer.client.ui.AboutAiFaActivity;
import com.ixrofen.lawyer.client.ui.CouponSetActivity;
import com.ixrofen.lawyer.client.ui.FeedbackActivity;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateListActivity;
import com.ixrofen.lawyer.client.ui.LawyerLevelActivity;
import com.ixrofen.lawyer.client.ui.LawyerServiceSwitchActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.MyHeartActivity;
import com.ixrofen.lawyer.client.ui.MyHomePageActivity;
import com.ixrofen.lawyer.client.ui.QuestionActivity;
import com.ixrofen.lawyer.client.ui.RecommendAppActivity;
import com.ixrofen.lawyer.client.ui.SettinActivity;
import com.ixrofen.lawyer.client.ui.UserInfoActivity;
import com.ixrofen.lawyer.client.ui.WriteUserInfoAcrtivity;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile jobs: fees and coupons, own data, home page, evaluations, level, hearts, feedback, FAQ, about,
 * settings and recommended apps, against the backend stand-in. 13800006001 is the seeded lawyer (seed-profile.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Sign-in number of the seeded lawyer, whose fees, evaluations, hearts and level the read-only
     * tests expect; tests that change a fresh profile sign in with other numbers in the same
     * range.
     */
    private static final String SEEDED = "13800006001";

    /**
     * The server is started once for the class and shared, so rows written by one test, for
     * example feedback reports, stay visible to later ones.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @After
    public void idle() throws Exception {
        // lets ButterKnife's click debouncer reset between tests
        waitFor(() -> true, 100);
    }

    /** The Mine tab of the main screen, after its first refresh. */
    private static MainActivity mineTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab host and its
        // fragments exist before the tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.main_tabhost);
        // Index 4 is the tab whose fragment is tagged 我的; the wait below looks up the fragment by
        // that tag, not by the index.
        tabs.setCurrentTab(4);
        assertTrue(waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("我的");
            return f != null && f.getView() != null;
        }, 5000));
        // A condition that is never true makes waitFor idle for the full 500 ms, letting the tab's
        // first data refresh land before callers read or click its views.
        waitFor(() -> false, 500);
        return main;
    }

    /** Taps the entry on the Mine tab and opens the screen it starts, as the app starts it. */
    private static <T extends Activity> T openFromMine(int entry, Class<T> target) throws Exception {
        MainActivity main = mineTab();
        // The click goes to a view inside the Mine fragment's own layout, so the entry id must
        // belong to that fragment, not to MainActivity.
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(entry).performClick();
        // waitForStart returns the intent the app itself started, so the target opens with the
        // extras the app set, not with ones built by the test.
        Intent intent = waitForStart(main, target, 3000);
        assertNotNull(target.getSimpleName() + " opens", intent);
        return open(target, intent);
    }

    private static <T extends Activity> T open(Class<T> target, Intent intent) throws Exception {
        // Building from the captured intent, rather than an empty one, is what lets screens such
        // as the profile editor see their extras.
        T activity = Robolectric.buildActivity(target, intent).setup().get();
        // A fixed idle of one second gives a screen's startup requests time to answer before the
        // test reads it.
        waitFor(() -> false, 1000);
        return activity;
    }

    /** The text of the last toast (the app's toasts carry their text in their own view). */
    private static String toastText() {
        // With no toast shown yet this returns null, so an assertEquals against it fails with a
        // null rather than a stale text.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        List<String> texts = shownTexts(ShadowToast.getLatestToast().getView());
        // The app's toasts put their text in a custom view; if that view holds no text the
        // shadow's plain toast text is used instead.
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0);
    }

    private static UserVO me() {
        // Reads the user as the app has cached it, so assertions on it check what the app stored
        // after the server answered.
        return StaticConstant.getUserInfoResult().getUserInfo();
    }

    /** A new lawyer opens the note service at a price, then closes it again. */
    @Test
    public void setServiceFeeThenCloseService() throws Exception {
        AppTestSupport.signIn("13800006002");
        // Starts fetching the app settings and waits until StaticConstant.appSetResult is filled
        // before the service screen is opened.
        StaticConstant.getInstance().getAppSet();
        assertTrue(waitFor(() -> StaticConstant.appSetResult != null, 5000));
        LawyerServiceSwitchActivity screen = open(LawyerServiceSwitchActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv);
        // Row 0 is the note service; a brand-new lawyer starts with it shown as closed.
        assertTrue(shownTexts(row(list, 0)).contains("已关闭"));

        row(list, 0).findViewById(R.id.open).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.dialog_price)).setText("5");
        // Price 5 is under the minimum named in the toast, 10.0, so the dialog refuses it and
        // stays open; the same dialog is reused with 35.
        dialog.getWindow().findViewById(R.id.ok).performClick();
        assertEquals("收费金额不能少于10.0元", toastText());
        ((EditText) dialog.getWindow().findViewById(R.id.dialog_price)).setText("35");
        dialog.getWindow().findViewById(R.id.ok).performClick();
        // The cached user's note fee turns to 35.0 only after the server answers, so the check
        // polls rather than reading it at once.
        assertTrue(waitFor(() -> me().getNote_fee() == 35.0, 5000));
        // row() builds a fresh view from the adapter, so it reflects the new fee; the text must
        // match exactly as ¥35.0/次.
        assertTrue(String.valueOf(shownTexts(row(list, 0))), shownTexts(row(list, 0)).contains("¥35.0/次"));

        row(list, 0).findViewById(R.id.close).performClick();
        // After closing, the test expects the cached note fee to read -2.0, and the row to show
        // the closed text again.
        assertTrue(waitFor(() -> me().getNote_fee() == -2.0, 5000));
        assertTrue(shownTexts(row(list, 0)).contains("已关闭"));
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Passing null as the convertView makes the adapter inflate a new row each call, bound to
        // its current data; clicks on that view run whatever listeners the adapter attached.
        return adapter.getView(position, null, list);
    }

    /** The seeded lawyer puts a coupon on phone consultation; it is there when the screen opens again. */
    @Test
    public void setCouponOnPhoneService() throws Exception {
        AppTestSupport.signIn(SEEDED);
        CouponSetActivity screen = open(CouponSetActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv);
        // The coupon list fills only after its request returns, so the adapter is polled for
        // before any row is read.
        assertTrue(waitFor(() -> list.getAdapter() != null, 5000));
        assertTrue(shownTexts(row(list, 0)).contains("¥5.0"));

        // Row 1 is phone consultation; row 0 already carries the seeded ¥5.0 coupon.
        row(list, 1).findViewById(R.id.open).performClick();
        waitFor(() -> false, 300);
        CouponSetDialog dialog = null;
        // The coupon dialog is a DialogFragment, not a plain Dialog, so it is found among the
        // screen's fragments; if several matched, the last one found would be used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponSetDialog) {
                dialog = (CouponSetDialog) f;
            }
        }
        assertNotNull("the coupon dialog shows", dialog);
        ((EditText) dialog.getDialog().findViewById(R.id.et_coupon_price)).setText("8");
        ((EditText) dialog.getDialog().findViewById(R.id.et_coupon_num)).setText("20");
        dialog.getDialog().findViewById(R.id.ensure).performClick();
        // Idles long enough for the save request to finish before a second screen reloads from the
        // server.
        waitFor(() -> false, 1500);

        // A second, new instance proves the coupon was stored on the server and not only shown in
        // the first screen's list.
        CouponSetActivity again = open(CouponSetActivity.class, new Intent());
        ListView list2 = again.findViewById(R.id.lv);
        assertTrue(waitFor(() -> list2.getAdapter() != null, 5000));
        List<String> phoneRow = shownTexts(row(list2, 1));
        // Both the price ¥8.0 and the count 剩20张 must appear as exact texts in the phone row.
        assertTrue(String.valueOf(phoneRow), phoneRow.contains("¥8.0") && phoneRow.contains("剩20张"));
    }

    /** From Mine, a new lawyer writes the firm's name into the profile. */
    @Test
    public void editFirmNameFromMine() throws Exception {
        AppTestSupport.signIn("13800006003");
        UserInfoActivity info = openFromMine(R.id.tv_user_info, UserInfoActivity.class);
        // This layout opens the editor for the firm name; the app starts it with
        // startActivityForResult, whose intent is captured below.
        info.findViewById(R.id.userinfo_lawyroom_layout).performClick();
        Intent write = waitForStart(info, WriteUserInfoAcrtivity.class, 2000);
        assertNotNull(write);
        WriteUserInfoAcrtivity writer = open(WriteUserInfoAcrtivity.class, write);
        ((EditText) writer.findViewById(R.id.law_firm)).setText("恒信律师事务所");
        writer.getTitleBar().getRightLayout().performClick();
        // Tapping the title bar's right action saves and finishes the editor, which is why
        // isFinishing is checked before its result is taken.
        assertTrue(writer.isFinishing());

        // Robolectric does not route the editor's result back by itself, so the result code and
        // intent the editor set are handed to the profile screen here.
        shadowOf(info).receiveResult(write, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
        assertTrue(waitFor(() -> shownTexts(info.getWindow().getDecorView()).contains("恒信律师事务所"), 5000));
        assertEquals("恒信律师事务所", me().getOrganization());
        info.findViewById(R.id.userinfo_lawyroom_layout).performClick(); // the editor opens with the new name
        // Reopening the editor proves the new name was kept: its intent carries it in the content
        // extra.
        assertEquals("恒信律师事务所", waitForStart(info, WriteUserInfoAcrtivity.class, 2000).getStringExtra("content"));

        // the region picker (provinces and cities from the app's province_data.xml): 广东, then 深圳
        info.findViewById(R.id.userinfo_location_layout).performClick();
        // The region picker is a PopupWindow, so it is reached through the application shadow's
        // latest popup, not through the activity's views.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView provinces = picker.findViewById(R.id.listView_province);
        // Clicking province position 2 fills the city list, which must happen before cities is
        // read; city position 1 is then picked.
        provinces.performItemClick(null, 2, 2);
        ListView cities = picker.findViewById(R.id.listView_shi);
        assertEquals("深圳", cities.getAdapter().getItem(1));
        cities.performItemClick(null, 1, 1);
        // The profile shows province and city joined with a dash once the server confirms, and the
        // cached user holds each part apart.
        assertTrue(waitFor(() -> shownTexts(info.getWindow().getDecorView()).contains("广东-深圳"), 5000));
        assertEquals("广东", me().getProvince());
        assertEquals("深圳", me().getCity());

        // 拍照 for the avatar hands the camera a file of the app's (Android stops a file:// one); the crop reads it
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure()
                .penaltyDeathOnFileUriExposure().build());
        // Granting storage and camera permissions first lets the photo path run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        try {
            info.findViewById(R.id.userinfo_useriamge).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        } finally {
            // The strict policy is reset in finally so a crash during the clicks cannot leave it
            // on for later tests.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // The camera is not run; its intent is read to learn the URI the app asked it to write.
        Intent camera = shadowOf(info).getNextStartedActivity();
        try (OutputStream photo = info.getContentResolver().openOutputStream(
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Writing three known bytes stands in for the photo, so the crop step can be checked
            // to read the same file.
            photo.write(new byte[]{1, 2, 3});
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = waitForStart(info, ClipImageActivity.class, 2000);
        // The crop screen gets a plain file path; a length of 3 shows it points at the file
        // written through the URI.
        assertEquals(3, new File(crop.getStringExtra("path")).length());
    }

    /** Profile rules: certified data stays locked; a certificate number must have 17 characters. */
    @Test
    public void lockedDataAndBadCertificateNumberAreRefused() throws Exception {
        AppTestSupport.signIn(SEEDED);
        Intent toInfo = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        UserInfoActivity info = open(UserInfoActivity.class, toInfo);
        info.findViewById(R.id.userinfo_name_layout).performClick();
        assertEquals("此资料不可随意修改，如需修改请致电客服", toastText());
        // No started activity means the locked field opened no editor, only the toast.
        assertNull(shadowOf(info).getNextStartedActivity());

        Intent write = new Intent().putExtra("type", "certificatenumber");
        WriteUserInfoAcrtivity writer = open(WriteUserInfoAcrtivity.class, write);
        ((EditText) writer.findViewById(R.id.certificate_number)).setText("1310120121000006");
        writer.getTitleBar().getRightLayout().performClick();
        assertEquals("执业证号格式不正确", ShadowToast.getTextOfLatestToast());
        // The editor stays open after a refused save, so the user can correct the number.
        assertFalse(writer.isFinishing());
    }

    /** From Mine's avatar, the seeded lawyer sees the own home page with fees and evaluations. */
    @Test
    public void myHomePageFromMine() throws Exception {
        AppTestSupport.signIn(SEEDED);
        MyHomePageActivity page = openFromMine(R.id.main_minefragment_useriamge, MyHomePageActivity.class);
        // The page fills from the server, so the check polls for the heading text before reading
        // the rest.
        assertTrue(waitFor(() -> shownTexts(page.getWindow().getDecorView()).contains("陈静律师"), 3000));
        List<String> shown = shownTexts(page.getWindow().getDecorView());
        assertTrue(String.valueOf(shown), shown.contains("正衡律师事务所"));
        // The count in the heading, 2, matches the two evaluations the seeded lawyer has, which
        // the next test reads.
        assertTrue(String.valueOf(shown), shown.contains("律师评价(2)"));
        assertTrue(String.valueOf(shown), shown.contains("100%"));
    }

    /** From Mine, the seeded lawyer's evaluations with their tags; a tag filters them. */
    @Test
    public void myEvaluationsFromMine() throws Exception {
        AppTestSupport.signIn(SEEDED);
        LawyerEvaluateListActivity screen = openFromMine(R.id.evaluation, LawyerEvaluateListActivity.class);
        // The tag text with its count appearing shows that the tags have loaded; the evaluation
        // texts are read only after that.
        assertTrue(waitFor(() -> shownTexts(screen.getWindow().getDecorView()).contains("专业(1)"), 3000));
        List<String> shown = shownTexts(screen.getWindow().getDecorView());
        // shownTexts lists whole view texts, so each evaluation must match its full sentence
        // exactly.
        assertTrue(String.valueOf(shown), shown.contains("解答耐心，思路清楚。") && shown.contains("回复及时。"));
    }

    /** The level screen shows the seeded lawyer's score against the next level. */
    @Test
    public void myLevelAndRank() throws Exception {
        AppTestSupport.signIn(SEEDED);
        LawyerLevelActivity screen = open(LawyerLevelActivity.class, new Intent());
        // The seeded score is 260 of the 400 needed for the next level.
        assertTrue(waitFor(() -> shownTexts(screen.getWindow().getDecorView()).contains("积分:260/400"), 3000));
        // 400 - 260 = 140, the points still needed, which the screen states in its own line.
        assertTrue(shownTexts(screen.getWindow().getDecorView()).contains("还需140分可升级"));
    }

    /** From Mine, the hearts the seeded lawyer received. */
    @Test
    public void receivedHeartsFromMine() throws Exception {
        AppTestSupport.signIn(SEEDED);
        MyHeartActivity screen = openFromMine(R.id.my_heart, MyHeartActivity.class);
        assertTrue(waitFor(() -> shownTexts(screen.getWindow().getDecorView()).contains("谢谢陈律师的帮助"), 3000));
        // contains matches whole entries, so this checks that no view shows exactly 感谢 on its own,
        // not that the word appears nowhere.
        assertFalse(shownTexts(screen.getWindow().getDecorView()).contains("感谢"));
    }

    /** From Mine, signed out, feedback: empty is refused, a text with a contact phone is sent, the screen closes. */
    @Test
    public void sendFeedbackFromMine() throws Exception {
        // Clearing the cached user runs the feedback flow signed out, so the contact phone comes
        // from the form.
        StaticConstant.setUserInfoResult(null);
        FeedbackActivity screen = openFromMine(R.id.main_minefragment_layoutbutton_opinion, FeedbackActivity.class);
        screen.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入您的意见或建议！", toastText());
        ((EditText) screen.findViewById(R.id.feedback_content_edit)).setText("希望增加夜间模式");
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13800006004");
        screen.findViewById(R.id.feedback_submit).performClick();
        // The screen finishes only after the server accepts the report; the thanks toast is
        // checked after that.
        assertTrue(waitFor(screen::isFinishing, 5000));
        assertEquals("感谢您的反馈", toastText());
        // Reports accumulate in the shared server, so the newest one is the last row of the list.
        List<JsonObject> reports = AppTestSupport.server().rows("reports");
        assertEquals("希望增加夜间模式", reports.get(reports.size() - 1).get("content").getAsString());
        assertEquals("13800006004", reports.get(reports.size() - 1).get("phone").getAsString());
    }

    /** From Mine, the FAQ list. */
    @Test
    public void faqFromMine() throws Exception {
        QuestionActivity screen = openFromMine(R.id.main_minefragment_layoutbutton_question, QuestionActivity.class);
        // The FAQ list loads asynchronously; the first numbered question appearing shows it has
        // filled.
        assertTrue(waitFor(() -> shownTexts(screen.getWindow().getDecorView()).contains("1、如何通过律师认证？"), 3000));
    }

    /** From Mine, the about screen with the version. */
    @Test
    public void aboutFromMine() throws Exception {
        AboutAiFaActivity screen = openFromMine(R.id.main_minefragment_layoutbutton_about, AboutAiFaActivity.class);
        boolean version = false;
        for (String s : shownTexts(screen.getWindow().getDecorView())) {
            // The screen passes if any shown text starts with V, so the version itself is not
            // compared.
            version |= s.startsWith("V");
        }
        assertTrue(version);
    }

    /** Settings: logging out ends the session on the server and on the phone. */
    @Test
    public void settingsLogout() throws Exception {
        AppTestSupport.signIn("13800006005");
        SettinActivity screen = open(SettinActivity.class, new Intent());
        screen.findViewById(R.id.setting_logout).performClick();
        // Logout asks first; the confirm dialog is the latest one shown after the click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<String> texts = shownTexts(confirm.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("退出"));
        // The confirm button's id is not used; clickText finds it by its exact visible text.
        clickText(confirm.getWindow().getDecorView(), "退出");
        // The cached user is cleared only after the logout round trip, and the settings screen
        // closes with it.
        assertTrue(waitFor(() -> StaticConstant.getUserInfoResult() == null, 5000));
        assertTrue(screen.isFinishing());
    }

    private static boolean clickText(View root, String text) {
        // Only the view's own visibility is checked, and the text must match in full, not as a
        // substring.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            // performClick returns false when the view has no click listener; in that case the
            // search goes on to later siblings.
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children are searched depth first in layout order, so the first clickable match
                // found is the one clicked.
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Settings -> recommended apps. */
    @Test
    public void recommendedAppsFromSettings() throws Exception {
        // No sign-in is done here, so the screen runs with whatever user state StaticConstant
        // holds at this point.
        SettinActivity settings = open(SettinActivity.class, new Intent());
        settings.findViewById(R.id.setting_recommend_app).performClick();
        Intent intent = waitForStart(settings, RecommendAppActivity.class, 2000);
        assertNotNull(intent);
        RecommendAppActivity screen = open(RecommendAppActivity.class, intent);
        // The list of recommended apps comes from the server, so the test polls until one entry's
        // exact name is shown.
        assertTrue(waitFor(() -> shownTexts(screen.getWindow().getDecorView()).contains("诉讼费计算器"), 3000));
    }
}
