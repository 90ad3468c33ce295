/*
 * Prepares one signed-in phone account with one home for device tests and keeps the home screen
 * open on it. The constructor starts a CloudServer, points the program's server manager at the
 * first listed server, registers by SMS code, logs in, stores the user in GreeApplaction's user
 * info, creates a home and opens the home screen, then waits until the home manager has that
 * home's device list. Every request goes through call, which waits until the callback fires. bind
 * adds devices and reopens the home screen, destroying the previous one first, so a single home
 * screen reloads the list; stop ends the LAN scan and the server.
 */
package io.gree.activity.device;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.ServerBean;
import com.talveren.bean.SmsCodeResultBean;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.corelibrary.Interface.IAPIManger;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.stubs.cloud.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import io.gree.activity.WaitFor;
import io.gree.activity.home.HomeActivity;
import rx.android.plugins.RxBus;

import static org.junit.Assert.assertEquals;

/**
 * The cloud stand-in with one signed-in account that owns one home, and the home screen open: it
 * makes that home the current one and loads its devices. The program's own API manager is pointed
 * at it the way ServerManager does it.
 */
public class CloudStandIn {
    public final CloudServer cloud;
    public final IAPIManger api;
    /**
     * Set by the constructor's log-in; bind reads its uid and token.
     */
    public LoginResultBean user;
    /**
     * The account's only home, found after creating it; bind attaches devices to its id.
     */
    public HomeBean home;
    /** the home screen the user is on */
    private static ActivityController<HomeActivity> homeScreen;

    public CloudStandIn(String tel) throws Exception {
        // the app's event bus is a static that outlives the earlier tests' apps in this JVM; their home
        // screens, never closed, would still reload this app's home on each pushed device change
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        // Passing null as both the target and the value clears the static field.
        bus.set(null, null);
        cloud = CloudServer.start();
        api = GreeApplaction.getCoreLib().getApiManager();
        // The server list arrives as a JSON array; the TypeToken gives Gson the generic list type
        // a class literal cannot carry.
        List<ServerBean> servers = JsonUtil.getGson().fromJson(call(cb -> api.serverListRequest(2, "en", cb)),
                new TypeToken<ArrayList<ServerBean>>() {}.getType());
        // The first listed server becomes the program's current one before any account request.
        GreeApplaction.getServerManager().setServer(servers.get(0));

        // The SMS reply's smsId ties the verification and the registration to this one request.
        SmsCodeResultBean sms = JsonUtil.fromJson2(call(cb -> api.getSmsCodeRequest(tel, "en", cb)), SmsCodeResultBean.class);
        SmsVerifyBean verify = new SmsVerifyBean();
        verify.setSmsId(sms.getSmsId());
        // The code the server recorded for this number, so verification succeeds.
        verify.setSmsVc(cloud.store().lastCodeSentTo(tel));
        call(cb -> api.verifyCodeRequest(verify, cb));
        PhoneRegisterBean register = new PhoneRegisterBean();
        register.setTel(tel);
        register.setUname("u" + tel);
        register.setPsw("secret1");
        // The id arrives as a string but the register bean takes a long; parseLong throws if it is
        // not numeric.
        register.setSmsId(Long.parseLong(sms.getSmsId()));
        call(cb -> api.registerByPhoneRequest(register, cb));
        LoginBean login = new LoginBean();
        // Logs in by the user name registered above, "u" followed by the phone number, and the
        // same password.
        login.setUser("u" + tel);
        login.setPsw("secret1");
        user = JsonUtil.fromJson2(call(cb -> api.loginRequest(login, cb)), LoginResultBean.class);
        // Fails at once if the log-in was not accepted, before anything depends on the token.
        assertEquals(200, user.getR());
        // Stores the signed-in user in the program with the names, uid and token from the reply
        // and fixed values for the remaining arguments.
        GreeApplaction.getUserInfo().login("u" + tel, "secret1", user.getUid(), user.getUname(), user.getToken(),
                0, user.getUname(), "", "", "u" + tel);

        call(cb -> api.createHomeRequest(user.getToken(), user.getUid(), "Flat", cb));
        HomeListBean homes = JsonUtil.fromJson2(call(cb -> api.getHomeListRequest(user.getToken(), user.getUid(), cb)), HomeListBean.class);
        // The account has only the home just created, so the first entry is that home.
        home = homes.getHome().get(0);
        // the home screen picks the home and loads its (empty) device list
        openHome();
        // getDevices stays null until the home screen has loaded the list; even an empty list ends
        // the wait.
        WaitFor.waitFor(() -> GreeApplaction.getHomeManager().getDevices(home.getId()) != null);
    }

    /** Opens the home screen as the program does (the one opened before is closed); it starts the LAN scan. */
    public static HomeActivity openHome() {
        // A controller left from an earlier test may belong to another application object; it is
        // closed only if it belongs to this one and is not destroyed already.
        if (homeScreen != null && homeScreen.get().getApplication() == RuntimeEnvironment.getApplication()
                && !homeScreen.get().isDestroyed()) {
            // Runs the lifecycle down in order, pause, stop, destroy, as the program closing the
            // screen would.
            homeScreen.pause().stop().destroy();
        }
        homeScreen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        return homeScreen.get();
    }

    /** Binds a device (or sub-device, pmac not empty) to the home, as adding a device does. */
    public void bind(String mac, String pmac, String mid, String name) throws Exception {
        // An ordinary device gets an empty key and no authorization.
        bind(mac, pmac, mid, name, "", null);
    }

    /** Binds a device with its key and (a lock) the authorization its administrator set-up gave. */
    public void bind(String mac, String pmac, String mid, String name, String key, String authorize) throws Exception {
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(mac);
        dev.setPmac(pmac);
        dev.setMid(mid);
        dev.setName(name);
        dev.setKey(key);
        dev.setAuthorize(authorize);
        dev.setHomeId(home.getId());
        SyncHomeDeviceBean bean = new SyncHomeDeviceBean();
        // The bind request carries the account's uid and token from the log-in.
        bean.uid = user.getUid();
        bean.token = user.getToken();
        bean.devs = Collections.singletonList(dev);
        call(cb -> api.bindDevHomeDeviceRequest(bean, cb));
        // the home screen, opened again as after adding a device, loads the home's device list anew
        List<HomeDeviceBean> before = GreeApplaction.getHomeManager().getDevices(home.getId());
        openHome();
        // Ends once getDevices returns a different object than before, whatever its contents.
        WaitFor.waitFor(() -> GreeApplaction.getHomeManager().getDevices(home.getId()) != before);
    }

    public void stop() {
        // Stops the LAN scan the home screen started, then the server.
        GreeApplaction.getCoreLib().getDeviceLibInstance().StopScan();
        cloud.stop();
    }

    /** Sends the request and runs the main looper until its callback came ("" for onEmpty). */
    public static String call(Consumer<EmptyOrStringCallback> request) throws Exception {
        // null means no callback yet; onEmpty sets an empty string, so an empty reply still ends
        // the wait.
        final AtomicReference<String> result = new AtomicReference<>();
        request.accept(new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                result.set("");
            }

            @Override
            public void onSuccess(String s) {
                result.set(s);
            }
        });
        WaitFor.waitFor(() -> result.get() != null);
        return result.get();
    }
}
