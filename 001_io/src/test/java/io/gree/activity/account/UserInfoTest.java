/*
 * Exercises the account screens for a signed-in user against a CloudServer started once for the
 * class. openUserInfo registers and signs in an account named after its argument, and most tests
 * then act on one screen and check the result twice, in GreeApplaction's user info and by logging
 * in to the cloud again through AccountCloud.login. changeAvatar drives the album-and-crop flow
 * through Robolectric's started-for-result intents, writing the cropped picture itself to the file
 * the crop intent names. Static state that outlives a test, the avatar picker's instance and the
 * file provider's cache, is cleared by reflection before that flow starts.
 */
package io.gree.activity.account;

import static io.gree.activity.account.AccountCloud.regionsLoaded;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AvatarPicker;
import com.talveren.stubs.cloud.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import io.gree.activity.account.delete.DeleteAccountActivity;
import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.account.userinfo.BindMailActivity;
import io.gree.activity.account.userinfo.ModifyNicknameActivity;
import io.gree.activity.account.userinfo.UserInfoActivity;

/** Account info and log out, avatar, nickname, e-mail binding, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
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
     * Sets the intent's target to the screen class, so callers can pass a bare Intent carrying
     * only extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * The e-mail is built from the name and each test passes its own name, so each test gets its
     * own account in the shared cloud.
     */
    private UserInfoActivity openUserInfo(String name) throws InterruptedException {
        regionsLoaded(cloud);
        AccountCloud.signedIn(name, name + "@example.com", "Secret12");
        return open(UserInfoActivity.class, new Intent());
    }

    /** The account's name, e-mail and region are shown; Log out, OK: nobody is logged in. */
    @Test
    public void accountInfoAndLogOut() throws Exception {
        UserInfoActivity page = openUserInfo("jane");
        // the nickname is shown inside the row that opens its editor
        assertSame(page.findViewById(R.id.ll_nickname), page.findViewById(R.id.tv_nickname).getParent());
        // Only the end, a colon-separated suffix with the name, is compared, so any label before
        // it is allowed.
        assertTrue(((TextView) page.findViewById(R.id.tv_username)).getText().toString().endsWith(" : jane"));
        assertTrue(((TextView) page.findViewById(R.id.tv_mail)).getText().toString().endsWith("@example.com"));
        // The region row shows exactly a colon prefix plus the name of the server the program is
        // set to.
        assertEquals(" : " + GreeApplaction.getServerManager().getServer().getServerName(),
                ((TextView) page.findViewById(R.id.tv_local_info)).getText().toString());
        page.findViewById(R.id.tv_logout).performClick();
        // The confirmation dialog's right button confirms the log out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(0, GreeApplaction.getUserInfo().getUserId());
        // The screen closes itself after logging out.
        assertTrue(page.isFinishing());
    }

    /** The avatar tapped, a picture picked from the album and cropped: the cloud keeps it. */
    @Test
    public void changeAvatar() throws Exception {
        // the picker is one object for the process and keeps the storage folder of the test that
        // made it; each test here has a storage folder of its own, so it starts afresh
        Field instance = AvatarPicker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target is allowed for a static field, and the null value clears it so the next
        // use makes a new picker.
        instance.set(null, null);
        // so does the file provider's table of folders
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // External storage is reported as mounted before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoActivity page = openUserInfo("kate");
        page.findViewById(R.id.iv_head).performClick();
        // The avatar tap shows a dialog with a list; its first item is taken, and the intent it
        // starts is treated as the album request.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        // performItemClick needs a row view, so one is built from the adapter with getView for
        // position 0.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        // Answers the album request with RESULT_OK and a media content URI as the picked picture;
        // the screen then starts its crop request.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        // The crop intent names its output file in EXTRA_OUTPUT; the test writes the picture there
        // itself.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 64 by 64 ARGB_8888 bitmap saved as JPEG at quality 90 becomes the cropped picture.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop is answered only after the file is written, so the file exists when the screen
        // handles the result.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The avatar stays empty until the cloud's reply has been stored.
        waitFor(() -> !GreeApplaction.getUserInfo().getAvatar().isEmpty());
        LoginResultBean again = AccountCloud.login("kate@example.com", "Secret12");
        // A fresh log-in returns the same avatar, so the cloud keeps the value the program holds.
        assertEquals(GreeApplaction.getUserInfo().getAvatar(), again.getAvatar());
    }

    /** A new nickname, Save: the cloud and the program keep it. */
    @Test
    public void editNickname() throws Exception {
        regionsLoaded(cloud);
        AccountCloud.signedIn("leo", "leo@example.com", "Secret12");
        // The current nickname comes in under the nickname extra.
        ModifyNicknameActivity page = open(ModifyNicknameActivity.class, new Intent().putExtra("nickname", "leo"));
        fill(page, R.id.et_edit_name, "Leo the Lion");
        // The toolbar's right item saves the edited name.
        page.findViewById(R.id.ll_toolbar_right).performClick();
        // The screen finishes after saving, and only then are both copies checked.
        waitFor(page::isFinishing);
        assertEquals("Leo the Lion", GreeApplaction.getUserInfo().getNickname());
        assertEquals("Leo the Lion", AccountCloud.login("leo@example.com", "Secret12").getNickName());
    }

    /** A nickname over 30 bytes opens cut to its first 30 bytes, nothing added. */
    @Test
    public void longNicknameIsCutTo30Bytes() throws Exception {
        // 32 ASCII characters, each one byte in UTF-8, so cutting to 30 bytes leaves the first 30
        // characters and drops the last word's "na".
        String name = "Leonardo the Lion of the Savanna";
        ModifyNicknameActivity page = open(ModifyNicknameActivity.class, new Intent().putExtra("nickname", name));
        // The field holds exactly those 30 characters, with no mark added for the cut.
        assertEquals(name.substring(0, 30), ((EditText) page.findViewById(R.id.et_edit_name)).getText().toString());
    }

    /** A new e-mail address, Get code, the code typed in, Confirm: the account has it. */
    @Test
    public void bindEmail() throws Exception {
        regionsLoaded(cloud);
        AccountCloud.signedIn("mia", "mia@example.com", "Secret12");
        BindMailActivity page = open(BindMailActivity.class, new Intent());
        // An address different from the sign-up one, so the change is visible afterwards.
        fill(page, R.id.et_mail, "mia.new@example.com");
        page.findViewById(R.id.btn_mail_verification).performClick();
        waitFor(() -> page.getString(R.string.GR_Warning_Send_Code_Success).equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the server recorded for the new address.
        fill(page, R.id.et_mail_verification, cloud.store().lastCodeSentTo("mia.new@example.com"));
        ((CheckBox) page.findViewById(R.id.cb_mail_agree)).setChecked(true);
        // Confirm is pressed only after the agreement box is ticked.
        page.findViewById(R.id.btn_mail_confirm).performClick();
        waitFor(page::isFinishing);
        assertEquals("mia.new@example.com", GreeApplaction.getUserInfo().getEmail());
        // Logging in with the new address returns r 200, so the cloud links it to the account.
        assertEquals(200, AccountCloud.login("mia.new@example.com", "Secret12").getR());
    }

    /** From account info, a reason, the password, confirmed: the account is gone, log in again. */
    @Test
    public void deleteAccount() throws Exception {
        UserInfoActivity info = openUserInfo("ned");
        // The toolbar's right item on account info starts the delete screen.
        info.findViewById(R.id.ll_toolbar_right).performClick();
        Intent toDelete = shadowOf(info).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.class.getName(), toDelete.getComponent().getClassName());
        DeleteAccountActivity page = Robolectric.buildActivity(DeleteAccountActivity.class, toDelete).setup().get();
        ((CheckBox) page.findViewById(R.id.cb_reason_1)).setChecked(true);
        // Submit is pressed once with only a reason ticked and again after the password is typed;
        // the dialog confirmed next is the latest shown after the second press.
        page.findViewById(R.id.btn_submit).performClick();
        fill(page, R.id.et_password, "Secret12");
        page.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Nobody is signed in locally afterwards.
        assertEquals(0, GreeApplaction.getUserInfo().getUserId());
        // The cloud refuses the old credentials with r 10501, the same result a never-created
        // account gets in RegisterTest.
        assertEquals(10501, AccountCloud.login("ned@example.com", "Secret12").getR());
    }
}
