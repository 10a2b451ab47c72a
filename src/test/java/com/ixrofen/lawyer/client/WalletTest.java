/*
 * Exercises the wallet screens end to end under Robolectric, against a server started once for the
 * class. Each test signs in an account, opens a screen through open() with the extras that screen
 * reads, and drives its views. It then checks either the texts shown or the signed-in user held in
 * StaticConstant. Where a balance must match the server's record, fresh() first asks the server
 * for the user again. Static app state such as the signed-in user, the app settings and the share
 * manager can outlive a test, so each test signs in itself and appSettings() loads settings only
 * when none are held. Fixed pauses are written as waitFor on a condition that never holds.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.payDialog;
import static com.ixrofen.lawyer.client.AppTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.view.dialog.MyDialog;

import com.ixrofen.lawyer.client.ui.AccountDetailActivity;
import com.ixrofen.lawyer.client.ui.ApplyPartnerActivity;
import com.ixrofen.lawyer.client.ui.BlanceWithdrawActivity;
import com.ixrofen.lawyer.client.ui.ForgetPayPasswordActivity;
import com.ixrofen.lawyer.client.ui.GetCashActivity;
import com.ixrofen.lawyer.client.ui.GetCashLawyerDetailsActivity;
import com.ixrofen.lawyer.client.ui.InvitFriendActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.MyInviteActivity;
import com.ixrofen.lawyer.client.ui.SetPayPasswordActivity;
import com.ixrofen.lawyer.client.ui.ShareActivity;
import com.ixrofen.lawyer.client.ui.ShareInvitActivity;
import com.ixrofen.lawyer.client.ui.ToPartnerActivity;
import com.ixrofen.lawyer.client.ui.ToPayActivity;
import com.ixrofen.lawyer.client.ui.UpdatePasswordActivity;
import com.ixrofen.lawyer.client.ui.UserRechargeActivity;
import com.ixrofen.lawyer.client.ui.BalanceDetailedActivity;
import com.ixrofen.lawyer.client.ui.CashActivity;
import com.ixrofen.lawyer.client.ui.MyBalanceActivity;
import com.ixrofen.lawyer.client.ui.NotToAccountActivity;
import com.ixrofen.lawyer.client.ui.OrderActivity;
import com.ixrofen.lawyer.client.ui.RewardDetailListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/** The wallet: accounts, statements, withdrawals, payment, the pay password, orders, invitations (seed-wallet.json). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Returns the shared server, starting it only for the first call in the class.
        AppTestSupport.server();
    }

    @After
    public void settle() throws Exception {
        // A condition that never holds makes this a fixed 100 ms pause between tests, so work a
        // test has just triggered has a moment to finish.
        AppTestSupport.waitFor(() -> false, 100);
    }

    /**
     * Builds the activity through setup(), which runs it through create, start and resume, with an
     * explicit intent for the given class. Null extras leave the intent without any, which suits
     * screens that read none.
     */
    private static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Bundle extra(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    /**
     * The view with this id must exist and be a TextView; otherwise the cast or the getText call
     * throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the screen's list to fill and returns the texts its rows show. */
    private static List<String> rows(Activity a, int listId, String expected) throws Exception {
        // Polls for up to 5000 ms until the adapter holds at least one item and the rendered rows
        // contain the expected text. The result of waitFor is ignored, so after a timeout the rows
        // are still returned as they stand, and the caller's assertion then reports what was
        // actually shown.
        ListView list = a.findViewById(listId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && AppTestSupport.shownTexts(populate(list)).toString().contains(expected), 5000);
        return AppTestSupport.shownTexts(populate(list));
    }

    private static ListView populate(ListView list) {
        // Robolectric does not lay out list rows on its own; populateItems adds the adapter's
        // views as children of the list, so their texts can be read and a child can be clicked.
        shadowOf(list).populateItems();
        return list;
    }


    private static UserVO me() {
        return StaticConstant.getUserInfoResult().getUserInfo();
    }

    /** Asks the server for the signed-in user again (as the app does after a payment) and returns it. */
    private static UserVO fresh() throws Exception {
        // A new user is detected by identity: the wait ends once StaticConstant holds a different
        // object than before, whatever its fields say. If no new object arrives within 5000 ms,
        // the old user is returned.
        UserVO before = me();
        StaticConstant.getInstance().updateUserInfo();
        AppTestSupport.waitFor(() -> me() != before, 5000);
        return me();
    }

    private static void appSettings() throws Exception {
        // Loads the settings only while none are held, so after the first call the later tests
        // reuse them.
        if (StaticConstant.appSetResult == null) {
            StaticConstant.getInstance().getAppSet();
            AppTestSupport.waitFor(() -> StaticConstant.appSetResult != null, 5000);
        }
    }

    /** The second entry of a new PIN, then 确定 (the confirming step submits on its button). */
    private static void confirmPin(View passwordView, String pin) {
        typePin(passwordView, pin);
        passwordView.findViewById(R.id.tv_pw_submit).performClick();
    }

    /** The pin pad of the fragment now shown in a password screen's container. */
    private static View shownPinView(FragmentActivity a) throws Exception {
        // A one-slot array lets the lambda hand back the view it found, because a lambda can only
        // capture effectively final locals.
        final View[] found = new View[1];
        AppTestSupport.waitFor(() -> {
            View v = a.findViewById(R.id.fragments_container);
            found[0] = v == null ? null : v.findViewById(R.id.pw_view);
            // The pad must be shown, not merely present, so a pin view that exists but is hidden
            // does not count. If no shown pad appears within 3000 ms, null is returned.
            return found[0] != null && found[0].isShown();
        }, 3000);
        return found[0];
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void p1_balanceAndRewardAccountsShowTheServersAmounts() throws Exception {
        AppTestSupport.signIn("13800009201");
        MyBalanceActivity balance = open(MyBalanceActivity.class, extra("type", "余额"));
        // The same activity shows either account, chosen by the "type" extra; the second build
        // also checks that the label matches that account.
        assertEquals("500.00", text(balance, R.id.price_balance));
        MyBalanceActivity reward = open(MyBalanceActivity.class, extra("type", "奖励"));
        assertEquals("200.00", text(reward, R.id.price_balance));
        assertEquals("奖励(元)", text(reward, R.id.text_price));
    }

    @Test
    public void p5_rewardStatementAndOneEntrysDetail() throws Exception {
        AppTestSupport.signIn("13800009201");
        RewardDetailListActivity list = open(RewardDetailListActivity.class, null);
        List<String> shown = rows(list, R.id.base_listview, "邀请律师奖励");
        assertTrue(shown.toString(), shown.contains("邀请律师奖励") && shown.contains("+100.0元"));
        // Only reward entries belong in this statement, so a recharge row here would mean the list
        // mixes in other accounts.
        assertTrue(shown.toString(), !shown.contains("余额充值"));
        ListView lv = list.findViewById(R.id.base_listview);
        // Clicks the first data row, using the header count to skip any header views the list
        // carries.
        lv.getChildAt(lv.getHeaderViewsCount()).performClick();
        Intent next = AppTestSupport.waitForStart(list, AccountDetailActivity.class, 2000);
        assertNotNull(next);
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, next).setup().get();
        // The detail fills only after a load, so the wait ends once the amount text starts with a
        // plus sign.
        AppTestSupport.waitFor(() -> text(detail, R.id.price_jiangli).startsWith("+"), 5000);
        assertEquals("+100.0元", text(detail, R.id.price_jiangli));
        assertEquals("陈静律师(直接好友)", text(detail, R.id.phone_jiangli));
    }

    @Test
    public void p6_earningsDetail() throws Exception {
        AppTestSupport.signIn("13800009201");
        BalanceDetailedActivity a = open(BalanceDetailedActivity.class, null);
        List<String> shown = rows(a, R.id.base_listview, "电话咨询");
        // The whole row list is checked as one string, since the consultation type may sit inside
        // a longer text rather than form a row of its own.
        assertTrue(shown.toString(), shown.toString().contains("图文咨询") && shown.toString().contains("电话咨询"));
        assertTrue(shown.toString(), !shown.toString().contains("余额充值"));
    }

    @Test
    public void p7_earningsNotYetReceived() throws Exception {
        AppTestSupport.signIn("13800009201");
        NotToAccountActivity a = open(NotToAccountActivity.class, null);
        List<String> shown = rows(a, R.id.base_listview, "预约面谈");
        assertTrue(shown.toString(), !shown.toString().contains("图文咨询"));
    }

    @Test
    public void p12_myOrders() throws Exception {
        AppTestSupport.signIn("13800009201");
        OrderActivity a = open(OrderActivity.class, null);
        List<String> shown = rows(a, R.id.base_listview, "余额充值");
        assertTrue(shown.toString(), shown.contains("201803011200000001") && shown.contains("138****0002")
                && shown.contains("已完成") && shown.contains("待完成"));
    }

    @Test
    public void p13_withdrawalRecords() throws Exception {
        AppTestSupport.signIn("13800009201");
        CashActivity a = open(CashActivity.class, null);
        List<String> shown = rows(a, R.id.base_listview, "审核中");
        assertTrue(shown.toString(), shown.contains("已提现") && shown.contains("300.0元"));
        assertTrue("each row shows its account and its time", shown.contains("13800009201")
                && shown.contains("2018-05-01 10:00:00"));
    }

    @Test
    public void p2_rechargeByAlipayStaysUnpaid() throws Exception {
        AppTestSupport.signIn("13800009201");
        Bundle b = new Bundle();
        // The int extra is put with putInt here, while the pay screen below receives its order
        // values through putSerializable.
        b.putInt("order_info", 5);
        UserRechargeActivity a = open(UserRechargeActivity.class, b);
        // Fixed 700 ms pause, so the screen finishes loading before text is typed into it.
        AppTestSupport.waitFor(() -> false, 700);
        // a lone "." is no amount
        ((EditText) a.findViewById(R.id.recharge)).setText(".");
        a.findViewById(R.id.btn_submit).performClick();
        // The toast is read right after the click, so this check only holds if the screen
        // validates the amount before doing anything else.
        assertEquals("请输入充值金额", AppTestSupport.toastText());
        ((EditText) a.findViewById(R.id.recharge)).setText("100");
        a.findViewById(R.id.btn_submit).performClick();
        // The third-party payment cannot complete in this test, so the failure toast is awaited
        // for up to 15000 ms; the screen stays open and the server-side balance stays at 500.0.
        AppTestSupport.waitFor(() -> "支付失败".equals(toast()), 15000);
        assertEquals("支付失败", toast());
        assertFalse(a.isFinishing());
        assertEquals(500.0, fresh().getAibi(), 0.001);
    }

    @Test
    public void p3_withdrawBalanceToAlipay() throws Exception {
        AppTestSupport.signIn("13800009202");
        // The settings are loaded before the withdrawal screen is built.
        appSettings();
        BlanceWithdrawActivity a = open(BlanceWithdrawActivity.class, extra("type", "余额"));
        AppTestSupport.waitFor(() -> false, 700);
        ((EditText) a.findViewById(R.id.getcash_ali_account)).setText("13800009202");
        ((EditText) a.findViewById(R.id.getcash_money)).setText(".");
        a.findViewById(R.id.submit).performClick();
        // Unlike the recharge case, the rejection toast here is awaited rather than read at once.
        assertTrue(AppTestSupport.waitFor(() -> "请输入提现金额".equals(AppTestSupport.toastText()), 3000));
        ((EditText) a.findViewById(R.id.getcash_money)).setText("150");
        a.findViewById(R.id.submit).performClick();
        // Submitting opens the pay dialog, and typing the six digits into its pin field completes
        // the step; no further click follows before the details screen is awaited.
        typePin(payDialog(a).pay_pw, "123456");
        assertNotNull(AppTestSupport.waitForStart(a, GetCashLawyerDetailsActivity.class, 5000));
        // Here the cached user is read, not fresh(), so the check relies on the app itself
        // updating the user after a 150 withdrawal.
        assertEquals(450.0, me().getAibi(), 0.001);
    }

    @Test
    public void p4_withdrawEarnings() throws Exception {
        AppTestSupport.signIn("13800009202");
        appSettings();
        Bundle b = new Bundle();
        // The check on earnings below shows that with account_type 3 this screen withdraws from
        // earnings.
        b.putInt("account_type", 3);
        GetCashActivity a = open(GetCashActivity.class, b);
        AppTestSupport.waitFor(() -> false, 700);
        ((EditText) a.findViewById(R.id.getcash_ali_account)).setText("13800009202");
        ((EditText) a.findViewById(R.id.getcash_money)).setText("200");
        a.findViewById(R.id.submit).performClick();
        typePin(payDialog(a).pay_pw, "123456");
        assertNotNull(AppTestSupport.waitForStart(a, GetCashLawyerDetailsActivity.class, 5000));
        assertEquals(700.0, me().getEarnings(), 0.001);
        // Reopening the earnings statement and waiting for a -200.00 row confirms that the
        // withdrawal is also recorded as an entry.
        List<String> shown = rows(open(BalanceDetailedActivity.class, null), R.id.base_listview, "-200.00");
        assertTrue(shown.toString(), shown.contains("提现") && shown.contains("-200.00"));
    }

    @Test
    public void p8_payAnOrderFromTheBalance() throws Exception {
        AppTestSupport.signIn("13800009203");
        Bundle b = new Bundle();
        // The order values are passed as Serializable extras, so the boxed types (Integer, Double,
        // String) must match what the pay screen reads back.
        b.putSerializable("type", 1);
        b.putSerializable("price", 8.0);
        b.putSerializable("order_info", 12);
        b.putSerializable("descript", "借款合同");
        b.putInt("contract_id", 3);
        ToPayActivity a = open(ToPayActivity.class, b);
        AppTestSupport.waitFor(() -> false, 700);
        a.findViewById(R.id.submit).performClick();
        typePin(payDialog(a).pay_pw, "123456");
        // The pay screen finishing is the sign of success; the toast and the balance are checked
        // only after it.
        AppTestSupport.waitFor(a::isFinishing, 5000);
        assertTrue(a.isFinishing());
        assertEquals("支付成功", toast());
        // 292.0 is the expected server balance once the 8.0 price has been paid from it.
        assertEquals(292.0, fresh().getAibi(), 0.001);
    }

    @Test
    public void p9_setThePayPasswordTheFirstTime() throws Exception {
        AppTestSupport.signIn("13800009204");
        // Precondition: this account starts with no pay password, so the screen opens on the
        // first-entry step.
        assertTrue(me().getPay_password() == null || me().getPay_password().isEmpty());
        SetPayPasswordActivity a = open(SetPayPasswordActivity.class, null);
        typePin(shownPinView(a), "246810");
        // The confirm step is known to be up once a fragment tagged "B" exists; only then is the
        // pad looked up again, so the second entry lands on the new pad.
        AppTestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("B") != null, 3000);
        confirmPin(shownPinView(a), "246810");
        AppTestSupport.waitFor(a::isFinishing, 5000);
        assertTrue(a.isFinishing());
        assertFalse(me().getPay_password().isEmpty());
    }

    @Test
    public void p10_changeThePayPassword() throws Exception {
        AppTestSupport.signIn("13800009206");
        String before = me().getPay_password();
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class, null);
        // The first entry is the current password; the "A" fragment appearing marks the step for
        // the new one, and "B" then marks its confirmation.
        typePin(shownPinView(a), "123456");
        AppTestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("A") != null, 5000);
        typePin(shownPinView(a), "654321");
        AppTestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("B") != null, 3000);
        confirmPin(shownPinView(a), "654321");
        AppTestSupport.waitFor(a::isFinishing, 5000);
        assertTrue(a.isFinishing());
        // Success is judged by the stored pay password value changing, not by comparing it with
        // the typed digits.
        assertFalse(before.equals(me().getPay_password()));
    }

    @Test
    public void p11_resetAForgottenPayPassword() throws Exception {
        AppTestSupport.signIn("13800009207");
        String before = me().getPay_password();
        ForgetPayPasswordActivity a = open(ForgetPayPasswordActivity.class, null);
        // Fixed 300 ms pause before the code is requested.
        AppTestSupport.waitFor(() -> false, 300);
        StubServer server = AppTestSupport.server();
        a.findViewById(R.id.text_authcode).performClick();
        // The server records the SMS code it sends for a number; the test reads it back and types
        // it in, just as a user would copy it from the message.
        AppTestSupport.waitFor(() -> server.lastSmsCode("13800009207") != null, 5000);
        ((EditText) a.findViewById(R.id.code)).setText(server.lastSmsCode("13800009207"));
        ((EditText) a.findViewById(R.id.real_name)).setText("卫东");
        ((EditText) a.findViewById(R.id.lawyer_num)).setText("13101201000009207");
        // The reset runs only after the identity step, which takes the code, the real name and the
        // licence number, and then falls into the same two pin entries as setting a new password.
        a.findViewById(R.id.btn_next).performClick();
        typePin(shownPinView(a), "135790");
        AppTestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("B") != null, 3000);
        confirmPin(shownPinView(a), "135790");
        AppTestSupport.waitFor(a::isFinishing, 5000);
        assertTrue(a.isFinishing());
        assertFalse(before.equals(me().getPay_password()));
    }

    private static void installWeChat() {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package with this name makes the share code find that messaging app as
        // installed.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void x1_shareANewsArticleToWeChat() throws Exception {
        appSettings();
        installWeChat();
        // A main activity is built first, so the app's start-up has run before the share screen is
        // used.
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's start
        UMShareManager.ShareData data = new UMShareManager.ShareData();
        data.setShareType(UMShareManager.ShareType.ShareType_News);
        data.setTitle("新规解读");
        data.setContent("劳动合同新规要点");
        data.setId(7);
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        ShareActivity a = open(ShareActivity.class, b);
        a.findViewById(R.id.weixin).performClick();
        // The share leaves as an intent aimed at that package, with a text carrying the title and
        // a link for news item 7.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("新规解读") && text.contains("share_news") && text.contains("news_id=7"));
        // The expected toast keeps its leading space exactly as the app shows it.
        assertEquals(" 分享成功啦", toast());
    }

    /** Mine → 邀请好友 → share to WeChat, in a fresh process: the share ends with its toast. */
    @Test
    public void x1_inviteFriendsByWeChatInAFreshProcess() throws Exception {
        // Reflection clears the static "instance" field of UMShareManager, so the manager has to
        // be created again while this test runs.
        java.lang.reflect.Field manager = UMShareManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null); // a fresh process holds no share manager yet
        AppTestSupport.signIn("13800009201");
        appSettings();
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(4);
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("我的") != null
                && main.getSupportFragmentManager().findFragmentByTag("我的").getView() != null, 5000);
        main.getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.main_minefragment_invite_friend).performClick();
        InvitFriendActivity invite = Robolectric.buildActivity(InvitFriendActivity.class,
                AppTestSupport.waitForStart(main, InvitFriendActivity.class, 3000)).setup().get();
        invite.findViewById(R.id.share_friend).performClick();
        ShareInvitActivity share = Robolectric.buildActivity(ShareInvitActivity.class,
                AppTestSupport.waitForStart(invite, ShareInvitActivity.class, 3000)).setup().get();
        share.findViewById(R.id.weixin).performClick();
        assertEquals(" 分享成功啦", toast());
    }

    @Test
    public void x2_invitedFriends() throws Exception {
        AppTestSupport.signIn("13800009231", "13800009201"); // a new lawyer invited by 李平, no name given yet
        // Signing in again switches the current user to the inviting account for the screens
        // below.
        AppTestSupport.signIn("13800009201");
        // The same activity lists either invited users or invited lawyers, chosen by the "type"
        // extra.
        MyInviteActivity a = open(MyInviteActivity.class, extra("type", "friend"));
        List<String> shown = rows(a, R.id.main_news_listview, "139****9213");
        assertTrue(shown.toString(), shown.contains("139****9211") && shown.contains("(直接好友)")
                && shown.contains("(间接好友)"));
        MyInviteActivity b = open(MyInviteActivity.class, extra("type", "lawyer_friend"));
        List<String> lawyers = rows(b, R.id.main_news_listview, "陈静律师");
        // No row may show the word null, so a lawyer without a name must not be rendered with a
        // null value.
        assertTrue(lawyers.toString(), lawyers.contains("(直接好友-已认证)") && !lawyers.toString().contains("null"));
    }

    @Test
    public void x3_applyToBeABusinessPartner() throws Exception {
        AppTestSupport.signIn("13800009205");
        appSettings();
        ToPartnerActivity partner = open(ToPartnerActivity.class, null);
        AppTestSupport.waitFor(() -> false, 700);
        partner.findViewById(R.id.to_partner).performClick();
        Intent next = AppTestSupport.waitForStart(partner, ApplyPartnerActivity.class, 3000);
        assertNotNull(next);
        ApplyPartnerActivity a = Robolectric.buildActivity(ApplyPartnerActivity.class, next).setup().get();
        AppTestSupport.waitFor(() -> false, 700);
        ((EditText) a.findViewById(R.id.ali_account)).setText("13800009205");
        a.findViewById(R.id.button).performClick();
        // After the application is sent, the signed-in user must report partner state 3 and the
        // account number that was typed.
        AppTestSupport.waitFor(() -> me().getIs_partner() == 3, 5000);
        assertEquals(3, me().getIs_partner());
        assertEquals("13800009205", me().getAlipay_no());
    }

    @Test
    public void wrongPayPasswordAtTheCashierChargesNothingAndOffersTheReset() throws Exception {
        AppTestSupport.signIn("13800009208");
        Bundle b = new Bundle();
        b.putSerializable("type", 1);
        b.putSerializable("price", 6.0);
        b.putSerializable("order_info", 12);
        b.putInt("contract_id", 2);
        ToPayActivity a = open(ToPayActivity.class, b);
        AppTestSupport.waitFor(() -> false, 700);
        a.findViewById(R.id.submit).performClick();
        // A wrong PIN brings up an error dialog instead of paying; it shows the tries left and a
        // link to reset the password.
        typePin(payDialog(a).pay_pw, "111111");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog, 5000);
        List<String> shown = AppTestSupport.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("支付密码错误，还可以输入4次") && shown.contains("忘记密码"));
        assertFalse(a.isFinishing());
        // The server balance stays at 100.0, so nothing was charged.
        assertEquals(100.0, fresh().getAibi(), 0.001);
    }
}
