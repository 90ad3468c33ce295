/*
 * Robolectric tests of Wi-Fi auto configuration against a simulated cloud account and a simulated
 * LAN. setUp pauses screen frames, adds an unconfigured air conditioner that waits for
 * "HomeNet"/"wifi-pass1" and joins the phone to HomeNet. configure walks from the tips screen
 * through the Wi-Fi screen to the result screen, starting each activity from the intent the one
 * before it launched. The tests cover the remote-control choice dialog, a configured device bound
 * to the home followed by the return home, name-row reuse in the naming adapter, bind retries
 * against a refusing server, and a wrong password that leads to manual configuration.
 */
package io.gree.activity.device.devicecfg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.ListCallback;
import com.talveren.stubs.device.SimDevice;
import com.talveren.util.HomeDeviceSync;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.adapter.TuyaConfigShowNameAdapter;
import io.gree.activity.device.devicecfg.autocfg.AutoConfigResultActivity;
import io.gree.activity.device.devicecfg.autocfg.AutoConfigTipsActivity;
import io.gree.activity.device.devicecfg.autocfg.AutoConfigWiFiActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.activity.home.HomeActivity;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi auto config, from the tips screen the grid opens to the device bound to the home. */
@RunWith(RobolectricTestRunner.class)
public class AutoConfigTest {
    /**
     * MAC of the freshly reset device. The home list and the data manager are both searched by it.
     */
    private static final String NEW_AC = "f4911e00c026";
    private CloudStandIn cloud;
    private LanStandIn lan;
    private SimDevice fresh;

    @Before
    public void setUp() throws Exception {
        // screen frames come as the clock moves on, as on a phone: the two-minute progress ring
        // does not run to its end at once
        ShadowChoreographer.setPaused(true);
        // The cloud's api, user and home are what homeDevices queries, and the lan holds the
        // simulated devices.
        cloud = new CloudStandIn("13800000026");
        lan = new LanStandIn();
        // a new air conditioner, just reset: it waits for the router's name and password
        fresh = lan.lan.add(new SimDevice(NEW_AC, "10001", "AC").waitForConfig("HomeNet", "wifi-pass1", false));
        // With the phone on HomeNet, the Wi-Fi screen fills in that SSID, which configure asserts.
        ManualConfigTest.connectWifi("HomeNet");
    }

    @After
    public void tearDown() {
        // setUp builds both again before each test, so each test starts with a new LAN and cloud.
        lan.close();
        cloud.stop();
    }

    /** Tips (AC, id 0) → the home Wi-Fi with this password → the result screen. */
    private AutoConfigResultActivity configure(String password) {
        // The "id" extra 0 picks the air conditioner's tips. Robolectric starts no next activity
        // by itself, so each screen is built from the intent taken with getNextStartedActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoConfigTipsActivity.class).putExtra("id", 0);
        AutoConfigTipsActivity tips = Robolectric.buildActivity(AutoConfigTipsActivity.class, intent).setup().get();
        tips.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(tips).getNextStartedActivity();
        AutoConfigWiFiActivity wifi = Robolectric.buildActivity(AutoConfigWiFiActivity.class, next).setup().get();
        assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText(password);
        // Committing must start the result screen directly; the assertion below checks the class
        // name.
        wifi.findViewById(R.id.btn_commit).performClick();
        Intent result = shadowOf(wifi).getNextStartedActivity();
        assertEquals(AutoConfigResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(AutoConfigResultActivity.class, result).setup().get();
    }

    private List<String> homeDevices() throws Exception {
        // Fetches the home's devices with the account's token, uid and home id and keeps only
        // their MACs.
        HomeDeviceListBean devs = JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(
                cloud.user.getToken(), cloud.user.getUid(), cloud.home.getId(), cb)), HomeDeviceListBean.class);
        List<String> macs = new ArrayList<>();
        // getDevs() is checked on every pass, so a home with no device list gives an empty list
        // instead of throwing.
        for (int i = 0; devs.getDevs() != null && i < devs.getDevs().size(); i++) {
            macs.add(devs.getDevs().get(i).getMac());
        }
        return macs;
    }

    /** The AC's tips ask for the remote control: each choice has its words, the one picked sets the tips. */
    @Test
    public void tipsNameTheRemoteControls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoConfigTipsActivity.class).putExtra("id", 0);
        AutoConfigTipsActivity tips = Robolectric.buildActivity(AutoConfigTipsActivity.class, intent).setup().get();
        // The remote-control dialog is already showing after setup, with no click needed.
        Dialog remotes = ShadowDialog.getLatestDialog();
        assertTrue(remotes.isShowing());
        assertEquals("Remote control with a WIFI button", ((TextView) remotes.findViewById(R.id.btn_ctrl_wifi)).getText().toString());
        assertEquals("Remote control with a TURBO button (no WIFI button)", ((TextView) remotes.findViewById(R.id.btn_ctrl_turbo)).getText().toString());
        assertEquals("Touch panel on the unit", ((TextView) remotes.findViewById(R.id.btn_ctrl_touch)).getText().toString());
        // the choice is the dialog's: the screen itself has no such buttons
        assertNull(tips.findViewById(R.id.btn_ctrl_wifi));
        // Picking TURBO changes the tips text to "TURBO" and shows the change-tips line.
        remotes.findViewById(R.id.btn_ctrl_turbo).performClick();
        assertEquals("TURBO", ((TextView) tips.findViewById(R.id.tv_ctrl_up)).getText().toString());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.tv_change_tips).getVisibility());
    }

    @Test
    public void deviceFoundNamedAndBound() throws Exception {
        AutoConfigResultActivity page = configure("wifi-pass1");
        // the device took the router's credentials and, on the router, reports to its server
        waitFor(fresh::isOnRouter);
        // Binding is checked on the cloud side, so this passes only once the home's device list
        // includes the new MAC.
        waitFor(() -> homeDevices().contains(NEW_AC));
        // the names the result screen offers are saved with "done", then home
        waitFor(() -> ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.tuya_device_name)).getAdapter() != null
                && page.findViewById(R.id.tuya_done_button).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tuya_done_button).performClick();
        // peekNextStartedActivity leaves the intent queued, so it can be polled repeatedly until
        // the home screen shows up.
        waitFor(() -> {
            Intent home = shadowOf(page).peekNextStartedActivity();
            return home != null && HomeActivity.class.getName().equals(home.getComponent().getClassName());
        });
    }

    /** A name row the list reuses for another device writes only that device's name. */
    @Test
    public void reusedNameRowKeepsOtherNames() {
        // One holder is bound to row 0 and then to row 1. Text typed afterwards must change only
        // index 1 of the list that the adapter shares, checked in place.
        List<String> names = new ArrayList<>(Arrays.asList("Living room", "Bedroom"));
        RecyclerView.Adapter rows = new TuyaConfigShowNameAdapter(RuntimeEnvironment.getApplication(), names);
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        rows.onBindViewHolder(row, 0);
        rows.onBindViewHolder(row, 1);
        ((EditText) row.itemView.findViewById(R.id.tuya_et_deviceName2)).setText("Bedroom 2");
        assertEquals(Arrays.asList("Living room", "Bedroom 2"), names);
    }

    /** The cloud refusing binds (503): each sync of a found device tries the bind four times, not only the first sync. */
    @Test
    public void everySyncRetriesTheBind() throws Exception {
        // A second device that is already configured. The test waits up to 60 s until the data
        // manager has it with a private key, so that sync has a device to bind.
        String ac = "f4911e00c028";
        lan.lan.add(new SimDevice(ac, "10001", "AC"));
        waitFor(() -> GreeApplaction.getDataManager().getDevice(ac) != null
                && GreeApplaction.getDataManager().getDevice(ac).getPrivateKey() != null, 60000);
        AtomicInteger binds = new AtomicInteger();
        // Port 0 lets the system choose a free port. Every bind call is counted and answered with
        // 503 and no body (length -1).
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/App/BindHomeDevices", ex -> {
            binds.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // Binds now go to the refusing server instead of the simulated cloud.
        cloud.api.setRestApiHost("http://127.0.0.1:" + down.getAddress().getPort());
        try {
            // After sync n the total must be 4n (4, then 8), which shows that the second sync
            // retries four times as well.
            for (int sync = 1; sync <= 2; sync++) {
                AtomicBoolean failed = new AtomicBoolean();
                HomeDeviceSync.syncDevices(Collections.singletonList(ac), new ListCallback() {
                    @Override
                    public void onList(List<String> macs) {
                    }

                    @Override
                    public void onEmpty() {
                        // onEmpty is how the sync signals that the bind failed; the loop waits for
                        // it before counting.
                        failed.set(true);
                    }
                });
                waitFor(failed::get);
                assertEquals(4 * sync, binds.get());
            }
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            down.stop(0);
        }
    }

    /** A wrong Wi-Fi password: the device never answers; after the time-out the manual path is offered. */
    @Test
    public void wrongPasswordOffersManualConfig() throws Exception {
        AutoConfigResultActivity page = configure("wrong-pass");
        // 125 s on the main looper runs past the two-minute progress ring that the paused frames
        // would otherwise hold back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertFalse(fresh.isOnRouter());
        assertNull(GreeApplaction.getDataManager().getDevice(NEW_AC));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_manual).getVisibility());
        page.findViewById(R.id.btn_manual).performClick();
        List<String> opened = new ArrayList<>();
        // Drains every started intent, since pressing manual may start more than one screen; the
        // manual tips screen must be among them.
        for (Intent i = shadowOf(page).getNextStartedActivity(); i != null; i = shadowOf(page).getNextStartedActivity()) {
            opened.add(i.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(ManualConfigTipsActivity.class.getName()));
    }
}
