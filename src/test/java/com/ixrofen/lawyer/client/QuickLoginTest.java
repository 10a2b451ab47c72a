package com.ixrofen.lawyer.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixrofen.base.vo.user.UserResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick login by SMS code from the sign-in screen (RegisterActivity). */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void smsCodeSignsInAndKeepsTheUser() throws Exception {
        UserResult user = AppTestSupport.signIn("13900000007");
        assertNotNull(user);
        assertEquals("13900000007", user.getUserInfo().getPhone());
    }
}
