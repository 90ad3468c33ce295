/*
 * Starts a local CloudServer, points the program's API manager at the first API host that server
 * lists, then drives account, home and invitation requests through that manager for the tests.
 * Every request goes through call, which hands the API method a callback and waits on the main
 * looper until the callback has stored a reply, so each helper returns only after the server
 * answered. The API manager is read from the application's core library when this object is built,
 * and stop must be called afterwards to shut the server down. account returns LoginResultBean
 * values whose uid and token the other helpers pass on.
 */
package io.gree.activity.familymanager;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.ServerBean;
import com.talveren.bean.SmsCodeResultBean;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.corelibrary.Interface.IAPIManger;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.stubs.cloud.CloudServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static io.gree.activity.WaitFor.waitFor;

/**
 * The cloud stand-in, accounts registered on it through the program's API manager, and the
 * sign-in of one of them into the program (as after log-in).
 */
public class FamilyCloud {
    public final CloudServer cloud;
    public final IAPIManger api;

    public FamilyCloud() throws Exception {
        cloud = CloudServer.start();
        api = GreeApplaction.getCoreLib().getApiManager();
        // The server list is the first request made; only its first entry is used, so an empty
        // list throws here.
        List<ServerBean> servers = JsonUtil.getGson().fromJson(call(cb -> api.serverListRequest(2, "en", cb)),
                new TypeToken<ArrayList<ServerBean>>() {}.getType());
        // Every later request made through api goes to this host over https.
        api.setRestApiHost("https://" + servers.get(0).getApiHost());
    }

    /** Registers an account by phone (user name "u" + tel) and logs it in. */
    public LoginResultBean account(String tel) throws Exception {
        // The SMS id from this reply ties the verify and register steps together, while the code
        // itself is read back from the server's store for this phone number.
        SmsCodeResultBean sms = JsonUtil.fromJson2(call(cb -> api.getSmsCodeRequest(tel, "en", cb)), SmsCodeResultBean.class);
        SmsVerifyBean verify = new SmsVerifyBean();
        verify.setSmsId(sms.getSmsId());
        verify.setSmsVc(cloud.store().lastCodeSentTo(tel));
        call(cb -> api.verifyCodeRequest(verify, cb));
        PhoneRegisterBean register = new PhoneRegisterBean();
        register.setTel(tel);
        register.setUname("u" + tel);
        register.setPsw("secret1");
        // The register bean wants the SMS id as a long while the SMS reply holds it as a string,
        // so a non-numeric id throws NumberFormatException here.
        register.setSmsId(Long.parseLong(sms.getSmsId()));
        call(cb -> api.registerByPhoneRequest(register, cb));
        LoginBean login = new LoginBean();
        login.setUser("u" + tel);
        login.setPsw("secret1");
        // The log-in uses the user name "u" + tel, not the phone number, with the same fixed
        // password; the assertion fails the test at once unless the reply carries r 200.
        LoginResultBean user = JsonUtil.fromJson2(call(cb -> api.loginRequest(login, cb)), LoginResultBean.class);
        assertEquals(200, user.getR());
        return user;
    }

    /** The program's sign-in of this account. */
    public void signIn(LoginResultBean user) {
        // Passes the account's uid, name and token to the application's user info as a log-in
        // does; the password must match the one used in account.
        GreeApplaction.getUserInfo().login(user.getUname(), "secret1", user.getUid(), user.getUname(), user.getToken(),
                0, user.getUname(), "", "", user.getUname());
    }

    /**
     * Returns the id of the last home in the owner's list after creating one, relying on the
     * server appending new homes; with Flat present, creating Cabin gives [Flat, Cabin] and
     * Cabin's id.
     */
    public int createHome(LoginResultBean owner, String name) throws Exception {
        call(cb -> api.createHomeRequest(owner.getToken(), owner.getUid(), name, cb));
        HomeListBean homes = homes(owner);
        return homes.getHome().get(homes.getHome().size() - 1).getId();
    }

    public HomeListBean homes(LoginResultBean user) throws Exception {
        return JsonUtil.fromJson2(call(cb -> api.getHomeListRequest(user.getToken(), user.getUid(), cb)), HomeListBean.class);
    }

    /** The owner invites the member and the member accepts, through the cloud. */
    public void join(LoginResultBean owner, int homeId, LoginResultBean member) throws Exception {
        // The invite reply is read as a JSON object whose inviteId the acceptance below must
        // quote.
        JsonObject invite = JsonUtil.fromJson2(call(cb -> api.sendHomeInviteRequest(owner.getToken(), owner.getUid(),
                homeId, member.getUname(), cb)), JsonObject.class);
        com.talveren.corelibrary.Bean.HomeAckHomeInviteBean ack = new com.talveren.corelibrary.Bean.HomeAckHomeInviteBean();
        ack.setUid(member.getUid());
        ack.setToken(member.getToken());
        ack.setInviteId(invite.get("inviteId").getAsInt());
        // Allow 1 accepts the invite, after which the home shows up in the member's own home list.
        ack.setAllow(1);
        call(cb -> api.ackHomeInviteRequest(ack, cb));
    }

    public void stop() {
        cloud.stop();
    }

    /** Sends the request and runs the main looper until its callback came ("" for onEmpty). */
    public static String call(Consumer<EmptyOrStringCallback> request) throws Exception {
        // Null means no reply yet; onEmpty stores an empty string so an empty reply still ends the
        // wait.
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
        // The request answers asynchronously, so the result is polled with waitFor instead of
        // being read right after accept.
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Runs every task queued on the main looper, so posted work from clicks, dialogs and popups
     * takes effect before the next assertion.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
