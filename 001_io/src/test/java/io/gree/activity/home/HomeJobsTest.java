/*
 * Runs the home screen's jobs end to end: switching homes, the demo card, log-out and log-in
 * around the home screen, app update offers, token refusal, adding while signed out, and the
 * message centre. Each test gets a fresh LAN simulator with one powered-on AC and a FamilyCloud
 * that pickRegion makes the program's server. Accounts, homes and device bindings are made on the
 * cloud API first, and only then is the program signed in. home() builds the home screen after
 * that sign-in's home list has arrived, and logIn fills the log-in form, which HomeDevicesTest
 * uses too. Screens the program starts are built by hand from the intents the previous screen
 * queued.
 */
package io.gree.activity.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.StringUtils;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.account.userinfo.UserInfoActivity;
import io.gree.activity.device.control.NotifyActivity;
import io.gree.activity.device.devicecfg.catalogcfg.CatalogConfigActivity;
import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.familymanager.view.HomeManagerActivity;
import io.gree.activity.message.MessageActivity;

import static io.gree.activity.home.HomeCardsTest.card;
import static io.gree.activity.home.HomeCardsTest.pickRegion;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs for a signed-in user, against the cloud and LAN stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * AC is bound in Flat by accountWithHome. AC2 is bound or put on the LAN only by the tests
     * that need a second device.
     */
    private static final String AC = "f4911e000002";
    private static final String AC2 = "f4911e000003";
    /** the demo device's card: the plugin's device type name and the demo mac's last 4 digits */
    private static final String DEMO = "Air conditioner_6789";

    private FamilyCloud family;
    private LanDevices lan;
    /**
     * user is set by accountWithHome or by the test directly, and createHome, bind and home() read
     * it.
     */
    private LoginResultBean user;

    @Before
    public void setUp() throws Exception {
        lan = LanDevices.start(0);
        lan.add(new SimDevice(AC, "10001", "AC").set("Pow", 1).set("SetTem", 24));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
        waitFor(GreeApplaction::isInitialized);
        family = new FamilyCloud();
        pickRegion(family.cloud);
    }

    @After
    public void tearDown() {
        lan.close();
        family.stop();
    }

    /** An account with a home "Flat" holding the LAN air conditioner (signed in by the test). */
    private int accountWithHome(String tel) throws Exception {
        user = family.account(tel);
        int homeId = createHome("Flat");
        bind(homeId, AC, "Flat AC");
        return homeId;
    }

    /** Creates a home of the user and returns its id. */
    private int createHome(String name) throws Exception {
        // The id is found by name among the user's homes. With two homes of one name the first
        // listed wins, and a name not found fails the test.
        family.createHome(user, name);
        for (com.talveren.bean.HomeBean h : family.homes(user).getHome()) {
            if (name.equals(h.getName())) {
                return h.getId();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The binding uses the current user's uid and token, so user must be set first. mid 10001 is
     * the plugin every test device uses.
     */
    private void bind(int homeId, String mac, String name) throws Exception {
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(mac);
        dev.setMid("10001");
        dev.setHomeId(homeId);
        dev.setName(name);
        SyncHomeDeviceBean bean = new SyncHomeDeviceBean();
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setDevs(Collections.singletonList(dev));
        FamilyCloud.call(cb -> family.api.bindDevHomeDeviceRequest(bean, cb));
    }

    private HomeActivity home() {
        // A home list is waited for only when a user exists and the program holds a non-zero user
        // id. When signed out, the screen is built at once.
        if (user != null && GreeApplaction.getUserInfo().getUserId() != 0) {
            // the log-in's own home list request has come back
            waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() != null);
        }
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /** On the log-in screen: the stand-in's region, the user's name and password, Log in. */
    static void logIn(LoginActivity login, String uname) {
        // Row 0 of the region pop-up is picked as the cloud server's region. performItemClick
        // needs a row view, which is made here from the adapter.
        login.findViewById(R.id.rl_show_district).performClick();
        ListView regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        regions.performItemClick(regions.getAdapter().getView(0, null, regions), 0, 0);
        ((EditText) login.findViewById(R.id.et_email)).setText(uname);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The region pop-up switches the current home and loads that home's devices. */
    @Test
    public void switchHome() throws Exception {
        accountWithHome("13900000016");
        // Cottage is a second home with AC2 bound, and AC2 is not added to the LAN simulator in
        // this test.
        int cottage = createHome("Cottage");
        bind(cottage, AC2, "Cottage AC");
        family.signIn(user);
        HomeActivity home = home();
        TextView name = home.findViewById(R.id.tv_home_name);
        RecyclerView list = home.findViewById(R.id.recycler);
        // the current home's devices have come back from the cloud (named as bound there)
        waitFor(() -> "Flat".contentEquals(name.getText()) && card(list, "Flat AC") != null);

        home.findViewById(R.id.ll_home_name).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView regions = popup.getContentView().findViewById(R.id.listview);
        // With exactly two homes, row 0 is used if its name is Cottage and row 1 otherwise. The
        // same index is passed as both position and id.
        int row = "Cottage".equals(((HomeBean) regions.getAdapter().getItem(0)).getName()) ? 0 : 1;
        regions.performItemClick(regions.getAdapter().getView(row, null, regions), row, row);

        waitFor(() -> "Cottage".contentEquals(name.getText()) && card(list, "Cottage AC") != null);
        // The program's current home must change too, not only the title.
        assertEquals(cottage, GreeApplaction.getHomeManager().getCurrentHome().getId());
        // Flat's air conditioner, still found by the LAN scan, is not listed in Cottage
        HomeCardsTest.rescanned(AC);
        assertTrue(card(list, "Flat AC") == null && card(list, "Air conditioner_0002") == null);
        // the token is valid, so no log-in screen was opened
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** Signed in: an empty home shows the demo card though Flat's device is on the LAN; back in Flat, its card without the demo. */
    @Test
    public void demoCardOnlyWithoutListedDevices() throws Exception {
        accountWithHome("13900000089");
        createHome("Empty");
        family.signIn(user);
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.recycler);
        waitFor(() -> card(list, "Flat AC") != null);

        // Empty has no bound devices. After the rescan, AC is in the cache, yet the list must show
        // the demo card.
        pickHome(home, "Empty");
        HomeCardsTest.rescanned(AC);
        waitFor(() -> card(list, DEMO) != null);
        pickHome(home, "Flat");
        waitFor(() -> card(list, "Flat AC") != null);
        // Once Flat's own card is back, the demo card must be gone.
        assertNull(card(list, DEMO));
    }

    /** The region pop-up's row of that home, picked. */
    private static void pickHome(HomeActivity home, String name) {
        home.findViewById(R.id.ll_home_name).performClick();
        ListView regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // This assumes two homes, as in the tests that call it.
        int row = name.equals(((HomeBean) regions.getAdapter().getItem(0)).getName()) ? 0 : 1;
        regions.performItemClick(regions.getAdapter().getView(row, null, regions), row, row);
    }

    /** Log-out right after the home screen opened, its look-up of the home's scenes answering only then: no crash. */
    @Test
    public void logOutWhileScenesLoad() throws Exception {
        accountWithHome("13900000127");
        // hold keeps the cloud's GetHomeData answer back until the returned latch is counted down.
        // isHeld below shows the program's request is waiting.
        CountDownLatch answer = family.cloud.hold("GetHomeData");
        family.signIn(user);
        HomeActivity home = home();
        waitFor(() -> family.cloud.isHeld("GetHomeData"));
        home.findViewById(R.id.ll_left_menu_user).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();

        // the app's crash handler would end the process
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Recording into crash lets the assert below see an exception thrown on any thread. The
        // finally block puts the previous handler back for later tests.
        Thread.UncaughtExceptionHandler jvm = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            // The answer is released only after log-out, and 2 s of wall-clock time are allowed
            // for it to be handled.
            answer.countDown();
            long end = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(jvm);
        }
        assertNull(crash.get());
    }

    /** Signed out with an unnamed device on the LAN, the home screen's redraws run 10 s; logging in again: no crash. */
    @Test
    public void stayOnHomeAfterLogOut() throws Exception {
        accountWithHome("13900000110");
        // AC2 carries no Pow or SetTem and is bound to no home.
        lan.add(new SimDevice(AC2, "10001", "AC2"));
        family.signIn(user);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        waitFor(() -> card(home.findViewById(R.id.recycler), "Flat AC") != null);
        home.findViewById(R.id.ll_left_menu_user).performClick();
        controller.pause();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        controller.resume();
        // These 10.5 s are counted on SystemClock.uptimeMillis, not on the wall clock used
        // elsewhere, which leaves 0.5 s over the 10 s of redraws.
        long end = SystemClock.uptimeMillis() + 10500;
        waitFor(() -> SystemClock.uptimeMillis() > end);

        home.findViewById(R.id.ll_left_menu_user).performClick();
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        logIn(login, user.getUname());
        waitFor(login::isFinishing);
        // After log-in, the log-in screen queues a new home screen, which is built here and must
        // list the bound card.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> card(again.findViewById(R.id.recycler), "Flat AC") != null);
    }

    /** Signed in through the left menu's Home management and back, the open home screen lists the home's device, no demo card. */
    @Test
    public void homeListsDevicesAfterSignInFromMenu() throws Exception {
        user = family.account("13900000115");
        // The device is bound before the program signs in at all, so while signed out the list can
        // only show the LAN card under its default name.
        bind(createHome("Flat"), AC, "Flat AC");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recycler);
        // signed out, the LAN scan lists the air conditioner
        waitFor(() -> card(list, "Air conditioner_0002") != null);
        home.findViewById(R.id.tv_left_menu_home_manage).performClick();
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        logIn(login, user.getUname());
        waitFor(login::isFinishing);
        HomeManagerActivity homes = Robolectric.buildActivity(HomeManagerActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // the home manager lists the homes: the log-in's home list has come back
        waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() != null);
        // Back from the home manager, the first home screen resumes and must replace the
        // default-named LAN card with the home's card, with no demo card.
        homes.onBackPressed();
        controller.resume();

        waitFor(() -> card(list, "Flat AC") != null && card(list, DEMO) == null);
    }

    /** A newer app version on the server is offered in a dialog. */
    @Test
    public void appUpdateOffered() throws Exception {
        // The version and note are stored under the program's own package name, and the home
        // screen must offer them in a dialog showing the note.
        family.cloud.store().homes().setAppVersion(RuntimeEnvironment.getApplication().getPackageName(), 999,
                "https://127.0.0.1/app.apk", "Faster home list");
        // No user is signed in here, so home() builds the screen at once.
        home();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && HomeCardsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Faster home list"));
    }

    /** The cloud refuses the token: the log-in screen opens with the token notice. */
    @Test
    public void tokenRefusedOpensLogin() throws Exception {
        accountWithHome("13900000022");
        family.signIn(user);
        // the log-in's own home list request comes back before the token goes stale
        waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() != null);
        // a second log-in elsewhere makes the token this program holds stale
        com.talveren.corelibrary.Bean.LoginBean again = new com.talveren.corelibrary.Bean.LoginBean();
        // The second log-in goes directly to the cloud API, so the program still holds the earlier
        // token.
        again.setUser(user.getUname());
        again.setPsw("secret1");
        FamilyCloud.call(cb -> family.api.loginRequest(again, cb));
        HomeActivity home = home();
        waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The log-in intent marks the stale token with the tokenInvalid_Login extra.
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("tokenInvalid_Login", false));
    }

    /** Signed out: "+" asks to log in first; after the log-in the device set-up opens. */
    @Test
    public void addSignedOutLogsInFirst() throws Exception {
        user = family.account("13900000025");
        HomeActivity home = home();
        // When signed out, "+" opens the log-in screen with action=config. After a successful
        // log-in, that screen starts CatalogConfigActivity rather than going home.
        home.findViewById(R.id.iv_home_add).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals("config", toLogin.getStringExtra("action"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        logIn(login, user.getUname());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CatalogConfigActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The message centre lists each message the cloud holds for the user once. */
    @Test
    public void messageCentre() throws Exception {
        // A second account owns Studio and Loft and invites the user to each. The user's message
        // centre should then hold exactly these two invitations, with Studio's sent first.
        LoginResultBean owner = family.account("13900000124");
        int studio = family.createHome(owner, "Studio");
        int loft = family.createHome(owner, "Loft");
        accountWithHome("13900000024");
        FamilyCloud.call(cb -> family.api.sendHomeInviteRequest(owner.getToken(), owner.getUid(), studio, user.getUname(), cb));
        FamilyCloud.call(cb -> family.api.sendHomeInviteRequest(owner.getToken(), owner.getUid(), loft, user.getUname(), cb));
        family.signIn(user);
        // the list asks for the messages older than the second it opens at
        String sent = StringUtils.getCurrentTime();
        // This waits until getCurrentTime's value changes from one second to the next, so both
        // invitations are older than the list's opening time.
        waitFor(() -> !sent.equals(StringUtils.getCurrentTime()));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        RecyclerView msgs = messages.findViewById(R.id.msg_recycler);
        // the footer's next page (older than the last row) is asked for at once and comes back empty
        waitFor(() -> msgs.getChildCount() > 2 && HomeCardsTest.texts(msgs.getChildAt(msgs.getChildCount() - 1)).isEmpty());
        // Two invitation rows plus the empty footer make 3 items; a message listed twice would
        // make more.
        assertEquals(HomeCardsTest.texts(msgs).toString(), 3, msgs.getAdapter().getItemCount());
        // The pattern requires Loft, invited last, to appear before Studio in the listed texts.
        assertTrue(HomeCardsTest.texts(msgs).toString(), HomeCardsTest.texts(msgs).toString().matches(".*Loft.*Studio.*"));
    }

    /** A fault the cloud pushes for a bound device is listed, and its Check opens the device plugin's notify page. */
    @Test
    public void deviceMessageOpensNotifyPage() throws Exception {
        accountWithHome("13900000082");
        family.signIn(user);
        RecyclerView cards = home().findViewById(R.id.recycler);
        waitFor(() -> card(cards, "Flat AC") != null);
        // pushDeviceMessage reports whether the cloud stored the E1 fault message for the user's
        // AC.
        assertTrue(family.cloud.store().homes().pushDeviceMessage(RuntimeEnvironment.getApplication(), user.getUid(), AC, "10001", "E1"));
        // the list asks for the messages older than the second it opens at
        String sent = StringUtils.getCurrentTime();
        waitFor(() -> !sent.equals(StringUtils.getCurrentTime()));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        RecyclerView msgs = messages.findViewById(R.id.msg_recycler);
        // Row 0 must show its button bar, and btn_right in it is the Check button.
        waitFor(() -> msgs.getChildCount() > 1 && msgs.getChildAt(0).findViewById(R.id.btn_layout).getVisibility() == View.VISIBLE);
        msgs.getChildAt(0).findViewById(R.id.btn_right).performClick();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) notify.findViewById(R.id.home_device_item_WebView)).getLastLoadedUrl();
        // The page path comes from the plugin manager for mid 10001. The URL must be a file URL to
        // that page with the AC's MAC first in the query, and the page must exist on disk.
        String page = GreeApplaction.getPluginManager().getPluginPathByMID("10001") + "/notify.html";
        assertTrue(url, url.startsWith("file:///" + page + "?mac=" + AC));
        assertTrue(page, new File(page).isFile());
    }
}
