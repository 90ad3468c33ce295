/*
 * Drives the log-in screen under Robolectric against a CloudServer that is started once for the
 * class and stopped after it. startCloud seeds one account through the server's own Register,
 * CreateHome and BindHomeDevices calls, so a later password log-in can be checked by the device
 * card the home screen shows. Each test builds its screens, fills fields and clicks, then waits
 * for a started activity, a toast or finished screens, because the cloud's replies arrive later.
 * The open helpers call regionsLoaded before building the screen and then pick the first region
 * through the district row, so every log-in goes to a chosen region.
 */
package io.gree.activity.account;

import static io.gree.activity.account.AccountCloud.pickFirstRegion;
import static io.gree.activity.account.AccountCloud.regionsLoaded;
import static io.gree.activity.WaitFor.waitFor;
import static io.gree.activity.home.HomeCardsTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.cloud.CloudServer;
import com.talveren.stubs.signin.SignInService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.account.thirduserlogin.ThirdUserLoginAcitvity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.loading.LoadingActivity;

/** Log in with account and password, and with Facebook; a refused log-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared by every test in the class; set in startCloud and stopped in stopCloud.
     */
    private static CloudServer cloud;
    /**
     * User id the cloud assigned at registration, compared with the program's signed-in id after
     * the password log-in.
     */
    private static long aliceUid;

    @BeforeClass
    public static void startCloud() throws IOException {
        cloud = CloudServer.start();
        // before the app starts: alice's account, her home and an air conditioner bound to it from another phone
        JsonObject alice = JsonParser.parseString(CloudServer.post("Register",
                "{\"uname\":\"alice\",\"email\":\"alice@example.com\",\"psw\":\"Secret12\"}")).getAsJsonObject();
        aliceUid = alice.get("uid").getAsLong();
        // Builds the uid and token fragment reused by the next two calls; the token is appended in
        // its JSON element form, so it keeps its quotes.
        String user = "\"uid\":" + aliceUid + ",\"token\":" + alice.get("token");
        // homeId stays a JsonElement and is spliced into the next request as is, so whatever JSON
        // type the cloud returns goes back unchanged.
        JsonElement home = JsonParser.parseString(CloudServer.post("CreateHome", "{" + user + ",\"name\":\"Flat\"}")).getAsJsonObject().get("homeId");
        // Binds one device by mac and mid to that home; its name is the card logInWithPassword
        // later looks for.
        String bound = CloudServer.post("BindHomeDevices", "{" + user + ",\"devs\":[{\"mac\":\"f4911e000003\",\"mid\":\"10001\",\"name\":\"Hall AC\",\"homeId\":" + home + "}]}");
        // Fails the whole class before any test runs if the bind reply's r is not 200.
        assertEquals(200, JsonParser.parseString(bound).getAsJsonObject().get("r").getAsInt());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    private LoginActivity open() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Takes the starting intent as a parameter, so a caller can pass the one another screen fired.
     */
    private LoginActivity open(Intent intent) throws InterruptedException {
        regionsLoaded(cloud);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Clicking the district row opens the region chooser, and pickFirstRegion then selects its
        // first entry.
        page.findViewById(R.id.rl_show_district).performClick();
        pickFirstRegion();
        return page;
    }

    private static void fill(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * The intro's Log in, the region chosen, account and password filled in, Log in:
     * the home screen opens and lists the device bound from another phone, and the intro and
     * log-in screens are closed.
     */
    @Test
    public void logInWithPassword() throws Exception {
        LoadingActivity intro = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        intro.findViewById(R.id.btn_login).performClick();
        // getNextStartedActivity takes the intent the intro's button fired and it becomes the
        // log-in screen's starting intent.
        LoginActivity page = open(shadowOf(intro).getNextStartedActivity());
        fill(page, R.id.et_email, "alice@example.com");
        fill(page, R.id.et_password, "Secret12");
        page.findViewById(R.id.btn_login).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // The home screen is built from the very intent the log-in screen started, as the program
        // would open it.
        RecyclerView list = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get().findViewById(R.id.recycler);
        // All three must hold together: both earlier screens finishing, and a non-null card for
        // the device bound in startCloud.
        waitFor(() -> intro.isFinishing() && page.isFinishing() && card(list, "Hall AC") != null);
        // The program's user id matches the one the cloud returned at registration.
        assertEquals(aliceUid, GreeApplaction.getUserInfo().getUserId());
        // Login type 1 is recorded for a password log-in, while the Facebook test below expects 2.
        assertEquals(1, GreeApplaction.getUserInfo().getLoginType());
    }

    /** A wrong password is refused: the cloud's message, nobody logged in, no next screen. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        regionsLoaded(cloud);
        // A separate account is registered, so the refusal comes from the wrong password and not
        // from an unknown address.
        AccountCloud.register("bob", "bob@example.com", "Secret12");
        LoginActivity page = open();
        fill(page, R.id.et_email, "bob@example.com");
        fill(page, R.id.et_password, "Wrong123");
        page.findViewById(R.id.btn_login).performClick();
        // The toast must equal the GR_R_411 string, which is how the cloud's refusal is shown.
        waitFor(() -> page.getString(R.string.GR_R_411).equals(ShadowToast.getTextOfLatestToast()));
        // Id 0 is what these tests read when nobody is signed in.
        assertEquals(0, GreeApplaction.getUserInfo().getUserId());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** An empty account field is caught before anything is sent. */
    @Test
    public void emptyAccountIsChecked() throws Exception {
        LoginActivity page = open();
        fill(page, R.id.et_password, "Secret12");
        page.findViewById(R.id.btn_login).performClick();
        // Checked at once, with no wait: the empty-field warning is shown synchronously, before
        // any request could be sent.
        assertEquals(page.getString(R.string.GR_Warning_Username_Email_Empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Facebook signs in an account the cloud has not linked yet; the link screen logs it in
     * in the region shown and the home screen opens.
     */
    @Test
    public void facebookAccountNotLinkedYet() throws Exception {
        // The sign-in service will answer the next Facebook sign-in with this open id, name,
        // e-mail and picture.
        SignInService.signInAs(SignInService.FACEBOOK, "fb-1001", "Fiona", "fiona@example.com", "https://127.0.0.1/fiona.png");
        LoginActivity page = open();
        page.findViewById(R.id.btn_facebook).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toLink = shadowOf(page).getNextStartedActivity();
        assertEquals(ThirdUserLoginAcitvity.class.getName(), toLink.getComponent().getClassName());

        ThirdUserLoginAcitvity link = Robolectric.buildActivity(ThirdUserLoginAcitvity.class, toLink).setup().get();
        // The link screen logs in with the region it shows; this test picks none.
        link.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(link).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GreeApplaction.getUserInfo().getUserId() > 0);
        assertEquals(2, GreeApplaction.getUserInfo().getLoginType());
        // The Facebook open id given to the sign-in service above is what the program keeps.
        assertEquals("fb-1001", GreeApplaction.getUserInfo().getOpenId());
    }
}
