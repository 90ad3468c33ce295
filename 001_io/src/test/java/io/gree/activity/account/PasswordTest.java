/*
 * Checks the forgotten-password, reset and change-password screens against a CloudServer started
 * once for the class. Codes the screens ask for are read back from the server's store with
 * lastCodeSentTo, so a test types the code the cloud actually recorded. resetPassword skips the
 * forgot screen: it requests and verifies an e-mail code through the API manager directly, then
 * opens the reset screen with the emailId that request produced. The reset and change tests check
 * success twice, on screen through the ConfirmDialog and the next activity, and in the cloud by
 * logging in with the new password through AccountCloud.login.
 */
package io.gree.activity.account;

import static io.gree.activity.account.AccountCloud.call;
import static io.gree.activity.account.AccountCloud.pickFirstRegion;
import static io.gree.activity.account.AccountCloud.regionsLoaded;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.EmailSmsSendResultBean;
import com.talveren.corelibrary.Bean.EmailSmsSendBean;
import com.talveren.corelibrary.Bean.EmailVerifyBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.cloud.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import io.gree.activity.account.changepsw.ChangepswActivity;
import io.gree.activity.account.findpsw.FindpswActivity;
import io.gree.activity.account.findpsw.FindpswResetActivity;
import io.gree.activity.account.login.LoginActivity;

/** A forgotten password verified by e-mail code, reset, and changed; an empty field. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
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
     * Builds the forgot-password screen and picks the first region through its district row, so
     * the code request goes to a chosen region.
     */
    private FindpswActivity openForgot() throws InterruptedException {
        regionsLoaded(cloud);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindpswActivity.class);
        FindpswActivity page = Robolectric.buildActivity(FindpswActivity.class, intent).setup().get();
        page.findViewById(R.id.ll_district_choose).performClick();
        pickFirstRegion();
        return page;
    }

    /** The account's e-mail, Get code (an address with "@" goes by the e-mail code request), the code typed in, Confirm: the reset screen opens for it. */
    @Test
    public void forgottenPasswordVerifiedByEmail() throws Exception {
        regionsLoaded(cloud);
        // The account must exist in the cloud before the forgot screen can ask a code for its
        // address.
        AccountCloud.register("gina", "gina@example.com", "Secret12");
        FindpswActivity page = openForgot();
        fill(page, R.id.et_email, "gina@example.com");
        page.findViewById(R.id.btn_getVerification).performClick();
        // The code is read only after the success toast, by which time the cloud has recorded it.
        waitFor(() -> page.getString(R.string.GR_Warning_Send_Code_Success).equals(ShadowToast.getTextOfLatestToast()));
        // lastCodeSentTo returns the code the server recorded for this address, so the
        // confirmation succeeds.
        fill(page, R.id.et_verificationcode, cloud.store().lastCodeSentTo("gina@example.com"));
        page.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FindpswResetActivity.class.getName(), next.getComponent().getClassName());
        // The reset screen receives the verified address under the email extra.
        assertEquals("gina@example.com", next.getStringExtra("email"));
    }

    /** A new password twice, Confirm: the cloud takes it, and the log-in screen is offered. */
    @Test
    public void resetPassword() throws Exception {
        regionsLoaded(cloud);
        AccountCloud.register("hugo", "hugo@example.com", "Secret12");
        EmailSmsSendBean send = new EmailSmsSendBean();
        send.setEmail("hugo@example.com");
        // Requests an e-mail code the way the forgot screen does; the reply's emailId ties the
        // verification and the reset to this one request.
        long emailId = JsonUtil.fromJson2(call(cb -> GreeApplaction.getCoreLib().getApiManager().emailSmsSendRequest("en", send, cb)),
                EmailSmsSendResultBean.class).getEmailId();
        EmailVerifyBean verify = new EmailVerifyBean();
        verify.setEmailId(emailId);
        // The code the server recorded for this address, so verification succeeds for emailId.
        verify.setEmailVc(cloud.store().lastCodeSentTo("hugo@example.com"));
        // The reply is not read; what matters is that the code for emailId is verified before the
        // reset screen sends a new password.
        call(cb -> GreeApplaction.getCoreLib().getApiManager().emailVerifyRequest(verify, cb));

        // email is the key the forgot screen is seen to pass in forgottenPasswordVerifiedByEmail;
        // emailId is the id from the request above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindpswResetActivity.class)
                .putExtra("emailId", emailId).putExtra("email", "hugo@example.com");
        FindpswResetActivity page = Robolectric.buildActivity(FindpswResetActivity.class, intent).setup().get();
        // the eyes show the hidden passwords' picture before any tap
        assertNotNull(page.findViewById(R.id.v_newpwd_look).getBackground());
        assertNotNull(page.findViewById(R.id.v_confirmpwd_look).getBackground());
        // Both fields get the same value, so the screen's match check passes.
        fill(page, R.id.et_newpsw, "Newpass34");
        fill(page, R.id.et_confirmpsw, "Newpass34");
        page.findViewById(R.id.btn_confirm).performClick();
        // Waits for a ConfirmDialog in particular and for it to be showing, since another dialog
        // could still be the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.talveren.widget.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // A log-in with the new password returning r 200 shows the cloud already holds it before
        // the dialog is dismissed.
        assertEquals(200, AccountCloud.login("hugo@example.com", "Newpass34").getR());
        // The dialog's right button leads on to the log-in screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Old password, new one twice, Confirm: the cloud takes it; log in again is offered. */
    @Test
    public void changePassword() throws Exception {
        regionsLoaded(cloud);
        // Unlike register in the other tests, signedIn leaves this account as the program's user,
        // which the change screen acts on.
        AccountCloud.signedIn("ivan", "ivan@example.com", "Secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangepswActivity.class);
        ChangepswActivity page = Robolectric.buildActivity(ChangepswActivity.class, intent).setup().get();
        fill(page, R.id.et_oldpsw, "Secret12");
        fill(page, R.id.et_newpsw, "Newpass56");
        fill(page, R.id.et_confirmpsw, "Newpass56");
        page.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.talveren.widget.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // The cloud accepts the new password, checked by a fresh log-in while the dialog is still
        // open.
        assertEquals(200, AccountCloud.login("ivan@example.com", "Newpass56").getR());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK stays signed in (home), Cancel logs in again
        assertEquals("Password changed. Stay signed in? (Cancel: log in again)",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // btn_dialog_left is clicked here, while the reset test reached the log-in screen through
        // the right button.
        dialog.findViewById(R.id.btn_dialog_left).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** An empty e-mail field is caught before a code is asked for. */
    @Test
    public void emptyEmailIsChecked() throws Exception {
        FindpswActivity page = openForgot();
        // Get code is clicked with the e-mail field left empty; the toast is checked at once,
        // because the warning comes before any request.
        page.findViewById(R.id.btn_getVerification).performClick();
        assertEquals(page.getString(R.string.GR_Warning_Email_Cannot_Be_Empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
