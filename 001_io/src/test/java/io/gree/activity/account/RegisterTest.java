/*
 * Registers accounts through the screens against a CloudServer started once for the class: by
 * e-mail from the intro screen onward, and by phone on the verify screen with an SMS code.
 * registerByEmail walks the chain of screens a user would, passing each started intent to the next
 * built activity, and checks the new account both in the program and by logging in to the cloud.
 * openVerify prepares the verify screen with a PhoneRegisterBean extra and requests a code; the
 * tests then read it back from the server store. wrongCodeIsRefused types a code that is
 * guaranteed to differ from the stored one.
 */
package io.gree.activity.account;

import static io.gree.activity.account.AccountCloud.pickFirstRegion;
import static io.gree.activity.account.AccountCloud.regionsLoaded;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.cloud.CloudServer;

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
import io.gree.activity.account.register.RegisterActivity;
import io.gree.activity.account.register.RegisterVerifyActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.loading.LoadingActivity;

/** Register by e-mail, and by phone with an SMS code; a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void startCloud() throws IOException {
        cloud = CloudServer.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    private static void fill(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * The intro's Log in, the log-in screen's Register; name, e-mail, password
     * twice, region, agreement, Register: logged in, home opens, and the intro and log-in screens
     * beneath are closed.
     */
    @Test
    public void registerByEmail() throws Exception {
        regionsLoaded(cloud);
        // the screen reads the app's signing certificate, which an installed app always has
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1})};
        // The intro screen is built first, so the test can later check that it finishes once home
        // opens.
        LoadingActivity intro = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        intro.findViewById(R.id.btn_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        // The log-in screen's toolbar right item starts the register screen.
        login.findViewById(R.id.ll_toolbar_right).performClick();
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        fill(page, R.id.et_username, "dora");
        fill(page, R.id.et_email, "dora@example.com");
        fill(page, R.id.et_password, "Secret12");
        fill(page, R.id.et_password_confirm, "Secret12");
        page.findViewById(R.id.rl_show_district).performClick();
        pickFirstRegion();
        ((CheckBox) page.findViewById(R.id.cb_remember_agreement)).setChecked(true);
        // Register is clicked only after a region is picked and the agreement box is ticked.
        page.findViewById(R.id.btn_register).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // The program already holds the new user's name when the register screen starts home.
        assertEquals("dora", GreeApplaction.getUserInfo().getUserName());
        // A cloud log-in with the same e-mail and password returning r 200 shows the account
        // exists in the cloud.
        assertEquals(200, AccountCloud.login("dora@example.com", "Secret12").getR());
        // The earlier screens are awaited only after home has been built from the register
        // screen's intent.
        Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        waitFor(() -> intro.isFinishing() && login.isFinishing() && page.isFinishing());
    }

    /**
     * Builds the verify screen with the phone number, name and password as its data extra, then
     * requests an SMS code; it returns only after the success toast, so the code is recorded by
     * then.
     */
    private RegisterVerifyActivity openVerify(String tel, String name) throws InterruptedException {
        regionsLoaded(cloud);
        PhoneRegisterBean data = new PhoneRegisterBean();
        data.setTel(tel);
        data.setUname(name);
        data.setPsw("Secret12");
        // putExtra accepts the bean, so PhoneRegisterBean is Serializable or Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterVerifyActivity.class).putExtra("data", data);
        RegisterVerifyActivity page = Robolectric.buildActivity(RegisterVerifyActivity.class, intent).setup().get();
        // The timer view is what requests the code when clicked.
        page.findViewById(R.id.tv_timer).performClick();
        waitFor(() -> page.getString(R.string.GR_Warning_Send_Code_Success).equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    /** The SMS code asked for and typed in, Next: the account exists, home opens. */
    @Test
    public void registerByPhone() throws Exception {
        RegisterVerifyActivity page = openVerify("13900000001", "erin");
        // Types the code the server recorded for this number.
        fill(page, R.id.et_input_code, cloud.store().lastCodeSentTo("13900000001"));
        page.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The phone number serves as the log-in name, with the password openVerify put in the
        // bean.
        assertEquals(200, AccountCloud.login("13900000001", "Secret12").getR());
    }

    /** A wrong SMS code: the cloud's message, no account, no next screen. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        // A different number from registerByPhone, so the code read back belongs to this test's
        // request.
        RegisterVerifyActivity page = openVerify("13900000002", "fred");
        String right = cloud.store().lastCodeSentTo("13900000002");
        // Always differs from the stored code: 000000 is typed unless that is the right code, in
        // which case 111111 is typed instead.
        fill(page, R.id.et_input_code, right.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.btn_next).performClick();
        // The GR_R_414 string is the message the screen shows for the refused code.
        waitFor(() -> page.getString(R.string.GR_R_414).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The log-in is refused with r 10501, the same result deleteAccount expects for a removed
        // account, so no account was created.
        assertEquals(10501, AccountCloud.login("13900000002", "Secret12").getR());
    }
}
