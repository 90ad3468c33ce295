/*
 * Helpers the account-screen tests share against a CloudServer. They wait until the application's
 * ServerManager holds that server's region, tap the first row of the region pop-up, and make
 * accounts through the application's API client. call wraps the callback of one request and waits
 * on the main looper for it. signedIn chains register, login and the UserInfo update, so a test
 * can start logged in.
 */
package io.gree.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static io.gree.activity.WaitFor.waitFor;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.ServerBean;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.corelibrary.Bean.RegisterBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.stubs.cloud.CloudServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The account screens' tests share this: the cloud stand-in's region list loaded into the
 * program, accounts made through the program's API client, and waiting on the main looper.
 */
final class AccountCloud {

    private AccountCloud() {
    }

    /** Waits until the program holds the stand-in's region list. */
    static void regionsLoaded(CloudServer cloud) throws InterruptedException {
        waitFor(() -> {
            for (ServerBean s : GreeApplaction.getServerManager().getServerList()) {
                // The list counts as loaded once some region's api host equals the server's host.
                if (cloud.host().equals(s.getApiHost())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Picks the first region in the region pop-up the screen shows, as a tap does. */
    static void pickFirstRegion() {
        // The most recent pop-up of the application, which must still be showing.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no region pop-up", popup != null && popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listview);
        // Builds the first row from the adapter and clicks it at position 0. This calls the list's
        // item click listener as a tap would.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
    }

    static String call(Consumer<EmptyOrStringCallback> request) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        request.accept(new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                // onEmpty leaves an empty string, so null keeps meaning no reply yet for the wait
                // below.
                result.set("");
            }

            @Override
            public void onSuccess(String s) {
                result.set(s);
            }
        });
        // Waits up to the default 30 seconds of waitFor.
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** An account registered by e-mail (the region is the first one). */
    static LoginResultBean register(String name, String email, String psw) throws InterruptedException {
        // The first region is set before the request, so the request goes to that region's host.
        GreeApplaction.getServerManager().setServer(GreeApplaction.getServerManager().getServerList().get(0));
        RegisterBean bean = new RegisterBean();
        bean.setUname(name);
        bean.setEmail(email);
        bean.setPsw(psw);
        LoginResultBean r = JsonUtil.fromJson2(call(cb -> GreeApplaction.getCoreLib().getApiManager().registerRequest(bean, cb)),
                LoginResultBean.class);
        // Registration must succeed with r 200. login does not assert, so tests can also check
        // wrong credentials.
        assertEquals(200, r.getR());
        return r;
    }

    /** The cloud's answer to a log-in with these credentials (r 200 when they are right). */
    static LoginResultBean login(String user, String psw) throws InterruptedException {
        LoginBean bean = new LoginBean();
        bean.setUser(user);
        bean.setPsw(psw);
        return JsonUtil.fromJson2(call(cb -> GreeApplaction.getCoreLib().getApiManager().loginRequest(bean, cb)),
                LoginResultBean.class);
    }

    /** Registers an account and keeps it logged in, as the log-in screen leaves it. */
    static LoginResultBean signedIn(String name, String email, String psw) throws InterruptedException {
        register(name, email, psw);
        // The e-mail serves as the user name for the log-in.
        LoginResultBean r = login(email, psw);
        // Stores the log-in's uid, name and token in UserInfo, the state the log-in screen leaves
        // behind.
        GreeApplaction.getUserInfo().login(email, psw, r.getUid(), r.getUname(), r.getToken(), 1,
                r.getNickName(), r.getUtype(), r.getOpenId(), email);
        GreeApplaction.getUserInfo().updateNameAndEmail(r.getUname(), r.getEmail());
        return r;
    }
}
