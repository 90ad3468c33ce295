package com.talveren.corelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.ServerBean;
import com.talveren.bean.SmsCodeResultBean;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.stubs.cloud.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

/** CloudApiManager against the cloud stand-in: the account round trip and the failure paths its callers handle. */
@RunWith(RobolectricTestRunner.class)
public class CloudApiManagerTest {

    private static final String EMPTY = "<onEmpty>";
    private static CloudServer cloud;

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
        verify.setSmsVc(cloud.store().lastCodeSentTo(tel));
        assertEquals(200, JsonUtil.fromJson2(call(cb -> api.verifyCodeRequest(verify, cb)), SmsCodeResultBean.class).getR());
        PhoneRegisterBean register = new PhoneRegisterBean();
        register.setTel(tel);
        register.setUname(name);
        register.setPsw(psw);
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
    public void registerThenLoginThenCreateAndListHome() throws InterruptedException {
        pickRegion();
        assertEquals("https://" + System.getProperty(CloudServer.HOST_PROPERTY), api.getRestApiHost());

        LoginResultBean registered = registerByPhone("13800000001", "alice", "secret1");
        assertEquals(200, registered.getR());
        assertEquals("alice", registered.getUname());

        LoginResultBean loggedIn = login("alice", "secret1");
        assertEquals(200, loggedIn.getR());
        assertEquals(registered.getUid(), loggedIn.getUid());

        call(cb -> api.createHomeRequest(loggedIn.getToken(), loggedIn.getUid(), "Flat", cb));
        HomeListBean homes = JsonUtil.fromJson2(call(cb -> api.getHomeListRequest(loggedIn.getToken(), loggedIn.getUid(), cb)), HomeListBean.class);
        assertEquals(200, homes.getR());
        assertEquals("Flat", homes.getHome().get(0).getName());
        assertEquals(loggedIn.getUid(), homes.getHome().get(0).getOwner());
    }

    @Test
    public void loginIsRefusedForWrongPasswordAndUnknownAccount() throws InterruptedException {
        pickRegion();
        assertEquals(200, registerByPhone("13800000002", "bob", "secret2").getR());

        LoginResultBean wrong = login("bob", "not-it");
        assertEquals(411, wrong.getR());
        assertEquals(1, wrong.getPswErrCount());
        assertEquals("Wrong password", APIErrParse.parse(RuntimeEnvironment.getApplication(), wrong.getR()));
        assertNull(wrong.getToken());

        assertEquals(10501, login("nobody", "secret2").getR());
        assertEquals(414, registerByPhoneWithCode("13800000003", "000000x"));
    }

    private int registerByPhoneWithCode(String tel, String code) throws InterruptedException {
        SmsCodeResultBean sms = JsonUtil.fromJson2(call(cb -> api.getSmsCodeRequest(tel, "en", cb)), SmsCodeResultBean.class);
        SmsVerifyBean verify = new SmsVerifyBean();
        verify.setSmsId(sms.getSmsId());
        verify.setSmsVc(code);
        return JsonUtil.fromJson2(call(cb -> api.verifyCodeRequest(verify, cb)), SmsCodeResultBean.class).getR();
    }

    @Test
    public void staleTokenIsRefusedAndAnnouncedAsTokenInvalid() throws InterruptedException {
        pickRegion();
        registerByPhone("13800000004", "carol", "secret4");
        LoginResultBean first = login("carol", "secret4");
        LoginResultBean second = login("carol", "secret4");
        assertNotEquals(first.getToken(), second.getToken());

        final List<Integer> events = new ArrayList<>();
        Subscription sub = RxBus.getInstance().toObservable(RefreshEvent.class).subscribe(e -> events.add(e.getType()));
        try {
            HomeListBean stale = JsonUtil.fromJson2(call(cb -> api.getHomeListRequest(first.getToken(), first.getUid(), cb)), HomeListBean.class);
            assertEquals(402, stale.getR());
            assertTrue(events.contains(RefreshEvent.TOKEN_INVALID));
        } finally {
            sub.unsubscribe();
        }
        assertEquals(200, JsonUtil.fromJson2(call(cb -> api.getHomeListRequest(second.getToken(), second.getUid(), cb)), HomeListBean.class).getR());
    }

    @Test
    public void unreachableServerGoesToOnEmpty() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        api.setRestApiHost("https://127.0.0.1:" + port);
        assertEquals(EMPTY, call(cb -> api.loginRequest(new LoginBean(), cb)));
    }
}
