package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.ixrofen.base.vo.base.BaseInfo;
import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.init.ApiAddressResult;
import com.ixrofen.base.vo.init.ApiAddressVO;
import com.ixrofen.base.vo.sms.SmsParam;
import com.ixrofen.base.vo.sms.SmsResult;
import com.ixrofen.base.vo.user.UserLoginParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.utils.UtilHttp;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SMS code, quick login, then password login through UtilHttp against the stand-in server. */
public class SignInTest {

    private static final String PHONE = "13800000001";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("lawyer.crypto.key", "test-key-0123456789");
        System.setProperty("lawyer.app.secret", "test-secret");
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T extends BaseParam> T withBaseInfo(T param) {
        BaseInfo info = new BaseInfo();
        info.setDevice("android");
        param.setBaseInfo(info);
        return param;
    }

    private static <T> T post(String url, BaseParam param, Class<T> type) {
        String json = UtilHttp.postData(url, param);
        assertNotNull(url, json);
        return new Gson().fromJson(json, type);
    }

    @Test
    public void smsCodeQuickLoginThenPasswordLogin() {
        ApiAddressResult map = post(server.baseUrl() + "/api/address", withBaseInfo(new BaseParam()),
                ApiAddressResult.class);
        assertEquals("success", map.getStatusCode());
        Map<String, String> urls = new HashMap<String, String>();
        for (ApiAddressVO addr : map.getApiAddressList()) {
            urls.put(addr.getTitle(), addr.getPath());
        }

        SmsParam sms = withBaseInfo(new SmsParam());
        sms.setType("1");
        sms.setPhone(PHONE);
        SmsResult sent = post(urls.get("URL_SEND_SMS"), sms, SmsResult.class);
        assertEquals("success", sent.getStatusCode());
        assertEquals(1, sent.getRegistered());

        UserLoginParam quick = withBaseInfo(new UserLoginParam());
        quick.setPhone(PHONE);
        quick.setCode("000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        quick.setUser_type(2);
        assertEquals("failure", post(urls.get("URL_FAST_LOGIN"), quick, UserResult.class).getStatusCode());
        quick.setCode(server.lastSmsCode(PHONE));
        UserResult byCode = post(urls.get("URL_FAST_LOGIN"), quick, UserResult.class);
        assertEquals("success", byCode.getStatusCode());
        assertEquals(PHONE, byCode.getUserInfo().getPhone());

        UserLoginParam login = withBaseInfo(new UserLoginParam());
        login.setPhone(PHONE);
        login.setPassword("123456");
        UserResult byPassword = post(urls.get("URL_USER_LOGIN"), login, UserResult.class);
        assertEquals("success", byPassword.getStatusCode());
        assertEquals(byCode.getUserInfo().getUser_id(), byPassword.getUserInfo().getUser_id());
        assertEquals("张明", byPassword.getUserInfo().getReal_name());

        login.setPassword("wrong-password");
        assertEquals("failure", post(urls.get("URL_USER_LOGIN"), login, UserResult.class).getStatusCode());
    }
}
