/*
 * Drives CloudApiManager against a CloudServer that is started once for the class, and checks two
 * failure paths: a token replaced by a later log-in, and a host with nothing listening. Every
 * request goes through call, which hands it a callback and idles the main looper until a reply
 * arrives, so the asserts read the result on the test thread. pickRegion must run before any
 * account request, because it sets the API host that later requests use. registerByPhone then
 * walks the SMS code, verify and register steps in that order.
 */
package com.talveren.corelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.ServerBean;
import com.talveren.bean.SmsCodeResultBean;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.stubs.cloud.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.Subscription;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;

/** CloudApiManager against the cloud stand-in: the failure paths its callers handle. */
@RunWith(RobolectricTestRunner.class)
public class CloudApiManagerTest {

    /**
     * Marker stored for onEmpty, so an empty reply is told apart from any string onSuccess can
     * bring and from null, which means no reply yet.
     */
    private static final String EMPTY = "<onEmpty>";
    /**
     * Shared by all tests: started in startCloud and stopped in stopCloud, so its account store
     * lives for the whole class.
     */
    private static CloudServer cloud;

    /**
     * JUnit 4 makes a new instance for each test method, so each test starts with its own
     * CloudApiManager and sets its host itself.
     */
    private final CloudApiManager api = new CloudApiManager();

    @BeforeClass
    public static void startCloud() throws IOException {
        cloud = CloudServer.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    /** Sends the request and runs the main looper until its callback came; EMPTY for onEmpty. */
    private static String call(Consumer<EmptyOrStringCallback> request) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        request.accept(new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                result.set(EMPTY);
            }

            @Override
            public void onSuccess(String s) {
                result.set(s);
            }
        });
        // At most 1000 rounds of a 10 ms sleep, about ten seconds, before the assert below fails.
        // Each round idles the main looper so that callbacks posted there run.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no reply", result.get());
        return result.get();
    }

    /** As ServerManager does: the api host of a region from the server list, as https://host. */
    private void pickRegion() throws InterruptedException {
        String json = call(cb -> api.serverListRequest(2, "en", cb));
        List<ServerBean> servers = JsonUtil.getGson().fromJson(json, new TypeToken<ArrayList<ServerBean>>() {}.getType());
        assertTrue(servers.size() > 1);
        api.setRestApiHost("https://" + servers.get(0).getApiHost());
    }

    private LoginResultBean registerByPhone(String tel, String name, String psw) throws InterruptedException {
        SmsCodeResultBean sms = JsonUtil.fromJson2(call(cb -> api.getSmsCodeRequest(tel, "en", cb)), SmsCodeResultBean.class);
        assertEquals(200, sms.getR());
        SmsVerifyBean verify = new SmsVerifyBean();
        verify.setSmsId(sms.getSmsId());
        // The code is read from the server's store for this phone, as a user would read it from
        // the text message.
        verify.setSmsVc(cloud.store().lastCodeSentTo(tel));
        assertEquals(200, JsonUtil.fromJson2(call(cb -> api.verifyCodeRequest(verify, cb)), SmsCodeResultBean.class).getR());
        PhoneRegisterBean register = new PhoneRegisterBean();
        register.setTel(tel);
        register.setUname(name);
        register.setPsw(psw);
        // The SMS id comes back as a string, and parseLong throws if it is not a number.
        register.setSmsId(Long.parseLong(sms.getSmsId()));
        return JsonUtil.fromJson2(call(cb -> api.registerByPhoneRequest(register, cb)), LoginResultBean.class);
    }

    private LoginResultBean login(String user, String psw) throws InterruptedException {
        LoginBean bean = new LoginBean();
        bean.setUser(user);
        bean.setPsw(psw);
        bean.setDevId("test-device");
        bean.setDevModel("robolectric");
        return JsonUtil.fromJson2(call(cb -> api.loginRequest(bean, cb)), LoginResultBean.class);
    }

    @Test
    public void staleTokenIsRefusedAndAnnouncedAsTokenInvalid() throws InterruptedException {
        pickRegion();
        registerByPhone("13800000004", "carol", "secret4");
        LoginResultBean first = login("carol", "secret4");
        LoginResultBean second = login("carol", "secret4");
        // Two log-ins of one account must give two different tokens, so the first one is the stale
        // one.
        assertNotEquals(first.getToken(), second.getToken());

        final List<Integer> events = new ArrayList<>();
        // Subscribed before the stale request, so the TOKEN_INVALID event sent while its reply is
        // handled is recorded. It is unsubscribed in finally so that a failed assert does not
        // leave it listening.
        Subscription sub = RxBus.getInstance().toObservable(RefreshEvent.class).subscribe(e -> events.add(e.getType()));
        try {
            HomeListBean stale = JsonUtil.fromJson2(call(cb -> api.getHomeListRequest(first.getToken(), first.getUid(), cb)), HomeListBean.class);
            assertEquals(402, stale.getR());
            assertTrue(events.contains(RefreshEvent.TOKEN_INVALID));
        } finally {
            sub.unsubscribe();
        }
        // The newer token still gets r 200, so only the replaced token is refused.
        assertEquals(200, JsonUtil.fromJson2(call(cb -> api.getHomeListRequest(second.getToken(), second.getUid(), cb)), HomeListBean.class).getR());
    }

    @Test
    public void unreachableServerGoesToOnEmpty() throws Exception {
        int port;
        // Port 0 lets the system pick a free loopback port. The socket closes at the end of the
        // try, so nothing listens there when the request connects, and the failure must reach
        // onEmpty.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        api.setRestApiHost("https://127.0.0.1:" + port);
        assertEquals(EMPTY, call(cb -> api.loginRequest(new LoginBean(), cb)));
    }
}
