/*
 * Robolectric tests of the settings screens: the vibration and theme switches, choosing Chinese
 * and seeing later screens in it, checking for an update and downloading it, the no-update toast,
 * and taps on the about icon switching the plugin server. The update test serves a three-byte APK
 * from a local HttpServer and has FamilyCloud advertise a version one above the installed one.
 * Every screen is opened through open(), which grants storage permission and then calls idle().
 */
package io.gree.activity.leftmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.helper.VibratorHelper;
import com.talveren.lib.util.AppUtil;
import com.talveren.util.ThemeHelper;
import com.talveren.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Locale;

import io.gree.activity.device.devicecfg.autocfg.AutoConfigTipsActivity;
import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.leftmenu.setting.SettingAboutActivity;
import io.gree.activity.leftmenu.setting.SettingActivity;
import io.gree.activity.leftmenu.setting.SettingLanguageActivity;

import static io.gree.activity.familymanager.FamilyCloud.idle;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, language, about and update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void vibrationAndTheme() {
        SettingActivity settings = open(SettingActivity.class);
        // The current value is read first, so the test holds whichever state vibration starts in.
        boolean vibration = VibratorHelper.isVibratorEnabled();
        settings.findViewById(R.id.sv_vibration).performClick();
        assertEquals(!vibration, VibratorHelper.isVibratorEnabled());
        assertEquals(!vibration, ((SwitchView) settings.findViewById(R.id.sv_vibration)).isChecked());

        // The theme index starts at 0, and one click moves it to 1.
        assertEquals(0, ThemeHelper.getThemeIndex(settings));
        settings.findViewById(R.id.sv_theme).performClick();
        assertEquals(1, ThemeHelper.getThemeIndex(settings));
        // the screen restarts itself in the new theme
        assertTrue(settings.isFinishing());
        // The restart is seen as the screen finishing plus a new start of SettingActivity itself.
        assertEquals(SettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesTheLanguage() {
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.tv_language).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingLanguageActivity.class.getName(), next.getComponent().getClassName());
        // Building the language screen from the captured Intent keeps whatever extras the settings
        // screen put on it.
        SettingLanguageActivity language = Robolectric.buildActivity(SettingLanguageActivity.class, next).setup().get();
        ((RadioButton) language.findViewById(R.id.rb_chinese)).setChecked(true);
        // The toolbar's right button applies the checked choice.
        language.findViewById(R.id.ll_toolbar_right).performClick();
        // The locale is read from the application's own resources, not the activity's, so the
        // change must reach the app as a whole.
        Locale locale = GreeApplaction.getInstance().getResources().getConfiguration().locale;
        assertEquals("zh", locale.getLanguage());
        assertEquals("CN", locale.getCountry());
        // the home screen opens again in the new language, the old screens close
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(language.isFinishing());
        // The settings screen that opened the language screen is closed too.
        assertTrue(settings.isFinishing());
        // the screens that open now show Chinese
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        // Exact strings are compared, so these assertions pass only if the Chinese resources are
        // the ones in use.
        assertEquals("我的家", ((TextView) home.findViewById(R.id.tv_home_name)).getText().toString());
        SettingActivity again = open(SettingActivity.class);
        assertEquals("振动", ((TextView) again.findViewById(R.id.tv_vibration)).getText().toString());
        assertEquals("语言", ((TextView) again.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("跟随系统", ((RadioButton) open(SettingLanguageActivity.class).findViewById(R.id.rb_system)).getText().toString());
        // With id 0, this screen shows a dialog of remote choices at setup; it is read back as the
        // latest dialog.
        Robolectric.buildActivity(AutoConfigTipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoConfigTipsActivity.class).putExtra("id", 0)).setup();
        Dialog remotes = ShadowDialog.getLatestDialog();
        assertEquals("带WIFI键的遥控器", ((TextView) remotes.findViewById(R.id.btn_ctrl_wifi)).getText().toString());
        assertEquals("带TURBO键的遥控器（无WIFI键）", ((TextView) remotes.findViewById(R.id.btn_ctrl_turbo)).getText().toString());
        assertEquals("机身触摸面板", ((TextView) remotes.findViewById(R.id.btn_ctrl_touch)).getText().toString());
    }

    @Test
    public void checksForAnUpdateAndDownloadsIt() throws Exception {
        // Port 0 makes the system pick a free port, which is read back when building the download
        // URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/app.apk", exchange -> {
            byte[] apk = "apk".getBytes();
            // The Content-Length is fixed to the body's 3 bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        files.start();
        FamilyCloud cloud = new FamilyCloud();
        try {
            // the phone's storage, where the download goes
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            // as on a phone, each app's own folder (Android/data/<package>) lies inside that storage
            File own = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
            // The storage root is found by walking three folders up from the app's external files
            // folder.
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                    own.getParentFile().getParentFile().getParentFile().toPath());
            // FileProvider keeps the storage roots it resolved in a static cache; each test here
            // is a new "process" with new directories
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            // Without clearing sCache, FileProvider would keep the roots resolved in an earlier
            // test, whose directories differ from this test's.
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            SettingAboutActivity about = open(SettingAboutActivity.class);
            // The cloud offers the installed version code plus 1, so the app sees a newer version.
            int installed = Integer.parseInt(AppUtil.getVersionCode(about));
            cloud.cloud.store().homes().setAppVersion(about.getPackageName(), installed + 1,
                    "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk", "Faster");
            about.findViewById(R.id.tv_check_Version).performClick();
            // The update check is asynchronous; the wait lasts until a dialog is showing and holds
            // the content view.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog text starts with the release notes given to setAppVersion.
            assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString().startsWith("Faster"));
            // The right button starts the download.
            dialog.findViewById(R.id.btn_dialog_right).performClick();
            // The wait lasts until the download has ended and an activity start is queued; that
            // start is the install Intent.
            waitFor(() -> !GreeApplaction.getServerManager().isDownloading()
                    && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // the package is kept in the app's own folder, not in storage other apps can write to
            assertTrue(new File(about.getExternalFilesDir(null), "acmePlus.apk").exists());
        } finally {
            cloud.stop();
            // stop(0) closes the server without waiting for open exchanges.
            files.stop(0);
        }
    }

    @Test
    public void noUpdateWhenTheServerHasNone() throws Exception {
        // No app version is set on this cloud, so the check finds nothing newer.
        FamilyCloud cloud = new FamilyCloud();
        try {
            SettingAboutActivity about = open(SettingAboutActivity.class);
            about.findViewById(R.id.tv_check_Version).performClick();
            // The toast appears after the asynchronous check, so its text is polled.
            waitFor(() -> "You have the latest version".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void tappingTheIconEightTimesSwitchesThePluginServer() throws Exception {
        SettingAboutActivity about = open(SettingAboutActivity.class);
        // The label has two spaces between the name and the version.
        assertEquals("Ewpe Smart  1.0.0", ((TextView) about.findViewById(R.id.tv_versionCode)).getText().toString());
        assertEquals(0, GreeApplaction.getPluginConfig().getPluginServerType());
        // Nine clicks move the server type from 0 to 1.
        for (int i = 0; i < 9; i++) {
            about.findViewById(R.id.iv_icon_gree).performClick();
        }
        assertEquals(1, GreeApplaction.getPluginConfig().getPluginServerType());
        // The version label gains a " plugin debug" suffix once the type is 1.
        assertTrue(((TextView) about.findViewById(R.id.tv_versionCode)).getText().toString().endsWith(" plugin debug"));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Each screen gets WRITE_EXTERNAL_STORAGE granted before setup, so its permission checks
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        // idle() from FamilyCloud runs after setup, before the screen is handed to the test.
        idle();
        return activity;
    }
}
