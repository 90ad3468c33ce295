/*
 * Runs the app's real start sequence under Robolectric and prints the visible texts of every
 * screen it reaches. Class-wide setup starts a CloudServer and a LanDevices with one simulated air
 * conditioner and points the app at the LAN port through system properties. Teardown closes both
 * and puts back the JVM's default uncaught-exception handler. start walks the agreement dialog,
 * the intro pager and the home list, then launches again to check that an accepted agreement goes
 * straight home. agreementRefused traps System.exit with a SecurityManager to read the exit
 * status. Each Activity after the launcher is built by hand from the Intent its predecessor
 * queued.
 */
package io.gree.activity.loading;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.stubs.cloud.CloudServer;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.gree.activity.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static io.gree.activity.WaitFor.waitFor;

/**
 * The program's start as Android starts it: the launcher Activity from the manifest, with the
 * cloud and LAN device stand-ins running on 127.0.0.1. Prints what each screen shows.
 * Run: mvn -B -DtargetName=target-start -pl stubs,001_io test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    private static CloudServer cloud;
    private static LanDevices lan;
    /** The start installs the app's crash handler (it ends the process); the tests after this one run without it. */
    private static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The handler is saved before any app code runs, so the one restored at teardown is the
        // JVM's own and not the app's.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        cloud = CloudServer.start();
        // Port 0 lets the LAN listener take a free port, which is then passed on through
        // device.lan.port.
        lan = LanDevices.start(0);
        // The chained set calls give the device its starting status values, which it reports when
        // the home screen queries it.
        lan.add(new SimDevice("f4911e000001", "10001", "Living room AC").set("Pow", 1).set("Mod", 1).set("SetTem", 24));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
    }

    @AfterClass
    public static void stopStandIns() {
        lan.close();
        cloud.stop();
        // Restored last, after both servers have stopped.
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /** Agreement accepted, intro pages, Skip, the home device list; the next start goes home. */
    @Test
    public void start() {
        Activity launcher = launch();
        // The dialog can appear after setup returns, so the helper polls for a showing dialog
        // instead of reading it at once.
        Dialog agreement = waitForDialog();
        screen("agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.btn_dialog_right).performClick();
        // Accepting stores the flag in AppPreferences, and the second launch at the end of this
        // test depends on it.
        assertTrue(new AppPreferences(launcher).isUserAgreementAccepted());

        Intent toIntro = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), toIntro.getComponent().getClassName());
        LoadingActivity intro = Robolectric.buildActivity(LoadingActivity.class, toIntro).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        // Each page is selected without animation and the looper is idled, so the pager has
        // scrolled and laid out that page before currentPage searches for it.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            idle();
            screen("intro page " + (i + 1), currentPage(pager));
        }
        View skip = pager.findViewById(R.id.btn_skip);
        System.out.println("[tap] " + ((TextView) skip).getText());
        skip.performClick();
        assertTrue(intro.isFinishing());

        Intent toHome = shadowOf(intro).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        // the air conditioner's card shows its plugin view (online) once the device has answered a status query
        waitFor(() -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.home_device_item_content) != null
                && ((ViewGroup) list.getChildAt(0).findViewById(R.id.home_device_item_content)).getChildAt(0) instanceof IPluginView);
        screen("home", home.getWindow().getDecorView());
        assertTrue(list.getAdapter().getItemCount() > 0);

        // The agreement flag set above is still stored, so this launch forwards to HomeActivity.
        // peek waits without taking the Intent, and get then takes it.
        Activity again = launch();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        String next = shadowOf(again).getNextStartedActivity().getComponent().getClassName();
        System.out.println("[next] " + next.substring(next.lastIndexOf('.') + 1));
        assertEquals(HomeActivity.class.getName(), next);
    }

    /** Refused: the preferences are wiped and the process is ended. */
    @Test
    public void agreementRefused() {
        Activity launcher = launch();
        Dialog agreement = waitForDialog();
        // The current manager is kept so the finally block can restore it whatever happens.
        SecurityManager before = System.getSecurityManager();
        // A one-element array lets the anonymous class write the value; -1 remains if exit is
        // never reached.
        final int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing keeps System.exit from ending the JVM. The exception surfaces from
                // performClick and is caught below.
                throw new SecurityException("exit");
            }
        });
        try {
            agreement.findViewById(R.id.btn_dialog_left).performClick();
        } catch (SecurityException expected) {
            // System.exit reached
        } finally {
            System.setSecurityManager(before);
        }
        // Status 0 shows exit was called, and with a normal status.
        assertEquals(0, exitStatus[0]);
        assertTrue(launcher.isFinishing());
        // The refusal cleared the preferences, so the flag now reads false.
        assertFalse(new AppPreferences(launcher).isUserAgreementAccepted());
        assertNotNull(agreement);
    }

    /** The Activity the manifest names as launcher, started from its launch Intent. */
    private Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Intent comes from the package manager, so the test follows the manifest's launcher
        // entry instead of naming a class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            // asSubclass throws ClassCastException if the class is not an Activity; a class that
            // cannot be loaded becomes an AssertionError.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            screen("launcher " + cls.getSimpleName(), activity.getWindow().getDecorView());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page the pager shows: the child at its scroll position (pages left and right are kept too). */
    private static View currentPage(ViewPager pager) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The shown page is the child whose left edge equals the scroll offset. If no child
            // lines up, null is returned, and collect ignores a null root.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(c);
            }
        }
        return null;
    }

    private Dialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper 50 ms on, so that delayed posts (the home list's refresh) come due as in real time. */
    private static void idle() {
        // idleFor moves the looper clock 50 ms forward and runs everything due by then, including
        // delayed posts that plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Prints the visible texts of a screen, top to bottom. */
    private static void screen(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name);
        for (String t : texts) {
            System.out.println("   " + t);
        }
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view is skipped along with its whole subtree, so only text actually
        // on screen is printed.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // Children are visited depth-first in index order, which gives the order in which texts
        // are printed.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
