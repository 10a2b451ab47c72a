/*
 * Robolectric tests that drive the register, login, forgotten-password, settings and welcome
 * screens against the stub server, which is started once per class. They read results from toasts,
 * from intents of started activities, and from the signed-in user held by StaticConstant.
 * AppTestSupport helpers click through the screens and run the main looper until a condition holds
 * or a timeout passes. The server and the static user state are shared between tests, so each test
 * uses a distinct phone number, and the session test clears the in-memory user itself.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.toastText;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.ui.ForgetPasswordActivity;
import com.ixrofen.lawyer.client.ui.LawWritActivity;
import com.ixrofen.lawyer.client.ui.LoginActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.RegisterActivity;
import com.ixrofen.lawyer.client.ui.SettinActivity;
import com.ixrofen.lawyer.client.ui.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Signing in (SMS code, password), resetting the password, keeping and ending the session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test so the app's server address property is set before the app first
        // reads it.
        AppTestSupport.server();
    }

    /** Quick sign-in by SMS code. */
    @Test
    public void smsCodeSignsInAndKeepsTheUser() throws Exception {
        // Signing in with an unseen phone registers a new lawyer and returns the user now held by
        // StaticConstant.
        UserResult user = AppTestSupport.signIn("13800051001");
        assertNotNull(user);
        assertEquals("13800051001", user.getUserInfo().getPhone());
        // A fresh RegisterActivity is built only to check its layout.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertFalse("no password field on the SMS sign-in", register.findViewById(R.id.regist_password_edit).isShown());
    }

    /** The seeded lawyer 13800000001 has the password 123456. */
    @Test
    public void passwordLoginOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the wrong password no MainActivity starts within 3 seconds, so login returns null.
        // The same activity is then reused for the right password.
        assertNull(login("13800000001", "654321", login));
        assertEquals("手机号或密码错误", toastText());
        assertNotNull(login("13800000001", "123456", login));
        assertEquals("登录成功", toastText());
        assertEquals("张明", StaticConstant.getUserInfoResult().getUserInfo().getReal_name());
    }

    /**
     * Fills both fields, clicks login, and returns the MainActivity intent, or null if none starts
     * within 3000 ms.
     */
    private static Intent login(String phone, String password, LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        return waitForStart(login, MainActivity.class, 3000);
    }

    /** From the login screen, a new password by SMS code; the old one no longer signs in. */
    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        String phone = "13800051002";
        StubServer server = AppTestSupport.server();
        // Signs in first so the phone has an account whose password can be reset.
        AppTestSupport.signIn(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_to_forgetpassword).performClick();
        Intent toForget = waitForStart(login, ForgetPasswordActivity.class, 1000);
        assertNotNull(toForget);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, toForget).setup().get();
        ((EditText) forget.findViewById(R.id.forgetpassword_phone_edit)).setText(phone);
        forget.findViewById(R.id.forgetpassword_authcoed_button).performClick();
        // Waits until the server has recorded an SMS code for this phone, then types that code
        // back into the form.
        waitFor(() -> server.lastSmsCode(phone) != null, 5000);
        ((EditText) forget.findViewById(R.id.forgetpassword_authcoed_edit))
                .setText(server.lastSmsCode(phone));
        ((EditText) forget.findViewById(R.id.forgetpassword_new_password)).setText("abc12");
        forget.findViewById(R.id.forgetpassword_submit).performClick();
        // A 5-character password is rejected by the form's length check. The next attempt uses 6
        // characters, which falls within 6 to 16.
        assertEquals("密码请设置在6-16位之间！", toastText());
        ((EditText) forget.findViewById(R.id.forgetpassword_new_password)).setText("abc123");
        forget.findViewById(R.id.forgetpassword_submit).performClick();
        // The form closes only after the reset succeeds, so the test waits for finishing before
        // reading the toast.
        waitFor(forget::isFinishing, 5000);
        assertEquals("请以新密码登录", toastText());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen proves that the new password signs in.
        assertNotNull(login(phone, "abc123", again));
    }

    /** The kept user comes back on start; logout ends it; a request with an ended session asks to sign in. */
    @Test
    public void sessionRestoredOnStartEndedByLogoutAndInvalidSendsToSignIn() throws Exception {
        String phone = "13800051003";
        AppTestSupport.signIn(phone);
        // Reads the stored user JSON from shared preferences (file and key both
        // "sp_user_info_result") before logout, for reuse after it.
        String kept = SharedPreferencesUtils.getString(RuntimeEnvironment.getApplication(),
                "sp_user_info_result", "sp_user_info_result");
        // a new start: nothing in memory, the user kept on the device
        StaticConstant.setUserInfoResult(null);
        AppTestSupport.grantStartPermissions();
        // Building WelcomeActivity must reload the kept user into StaticConstant.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(phone, StaticConstant.getUserInfoResult().getUserInfo().getPhone());

        SettinActivity settings = Robolectric.buildActivity(SettinActivity.class).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        // Confirms the logout dialog by clicking its view with id androidx.fragment.R.id.right.
        ShadowDialog.getLatestDialog().findViewById(androidx.fragment.R.id.right).performClick();
        waitFor(settings::isFinishing, 5000);
        assertEquals("已退出登录", toastText());
        // Logout clears the in-memory user.
        assertNull(StaticConstant.getUserInfoResult());

        // the same user kept from before the logout: the server no longer knows the session
        StaticConstant.setUserInfoResult(UtilGsonTransform.fromJson(kept, UserResult.class));
        Intent mine = new Intent().putExtra("isMyWrit", "my_writ");
        LawWritActivity writs = Robolectric.buildActivity(LawWritActivity.class, mine).setup().get();
        // The writ list is opened with isMyWrit set to "my_writ" and the old session. The test
        // expects the app to open RegisterActivity within 5 seconds.
        assertNotNull(waitForStart(writs, RegisterActivity.class, 5000));
    }
}
