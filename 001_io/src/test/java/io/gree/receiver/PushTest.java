/*
 * Runs the app's push path under Robolectric against a FamilyCloud backend and checks both the
 * user-facing result and a retry edge case. In the first test, the owner creates a home and
 * invites the member, and the member signs in on this device. The process list is then emptied,
 * and a push whose extras carry the server's inviteId and the homeId is delivered to the member's
 * uid. The test expects one notification and, eventually, the home in the member's list. The
 * second test feeds MyJPushMessageReceiver a tag result directly and advances the main looper past
 * its retry.
 */
package io.gree.receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.push.PushServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushMessage;

import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home invitation pushed through the JPush stand-in while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Kept as a field so tearDown can stop the cloud even when an assertion fails midway; it stays
     * null in the tag test, which never creates one.
     */
    private FamilyCloud family;

    @After
    public void tearDown() {
        if (family != null) family.stop();
    }

    @Test
    public void homeInvitePushRaisesNotificationAndJoinsTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Blocks until GreeApplaction reports initialized; the sign-in and push steps below assume
        // a started app.
        WaitFor.waitFor(GreeApplaction::isInitialized);
        family = new FamilyCloud();
        LoginResultBean owner = family.account("13800000011");
        LoginResultBean member = family.account("13800000012");
        // The same homeId goes into the push extras and is later searched for in the member's home
        // list.
        int homeId = family.createHome(owner, "Beach house");
        // FamilyCloud.call turns the callback-style api call into a returned result, parsed here
        // as a JsonObject so its inviteId can be put into the push extras.
        JsonObject invite = JsonUtil.fromJson2(FamilyCloud.call(cb -> family.api.sendHomeInviteRequest(owner.getToken(),
                owner.getUid(), homeId, member.getUname(), cb)), JsonObject.class);
        // The member signs in after the invite exists, so the push is aimed at the account active
        // on this device.
        family.signIn(member);
        FamilyCloud.idle();
        // An empty running-process list makes any foreground check on this app see nothing, which
        // is the background case the test is named for.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());

        // With, say, inviteId 7 and homeId 3, the ext.data part reads
        // {"t":"HomeUserInvite","inviteId":7,"homeId":3}.
        String extras = "{\"type\":2,\"title\":\"\",\"msg\":\"invite\",\"ext\":{\"data\":{\"t\":\"HomeUserInvite\",\"inviteId\":"
                + invite.get("inviteId").getAsInt() + ",\"homeId\":" + homeId + "}}}";
        assertTrue(PushServer.pushNotification(app, String.valueOf(member.getUid()), "invite", extras));
        FamilyCloud.idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: the invite raises one and nothing else in the flow may add
        // another.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Joining the home finishes asynchronously, so this polls the member's homes; the catch
        // rethrows unchecked so a failing call ends the wait with an error instead of counting as
        // "not yet".
        WaitFor.waitFor(() -> {
            try {
                for (HomeBean h : family.homes(member).getHome()) {
                    if (h.getId() == homeId) return true;
                }
                return false;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** A tag call that failed (no network) with no tags in its result: its retry 30 s later does not crash. */
    @Test
    public void failedTagCallWithNoTagsRetriesWithoutCrash() {
        // The receiver is called directly, so no push service is needed; the null tags argument is
        // the case under test.
        new MyJPushMessageReceiver().onTagOperatorResult(RuntimeEnvironment.getApplication(), new JPushMessage(5, null, null, 6002));
        // Moving the main looper's clock 31 s forward lets the retry scheduled 30 s out actually
        // run inside the test; a crash there fails it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }
}
