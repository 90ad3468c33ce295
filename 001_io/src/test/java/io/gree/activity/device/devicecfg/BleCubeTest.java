/*
 * Tests adding a BLE cube: the cube type row, the phone's own BLE scan page, and the key dispatch
 * page. BleAir supplies the radio, and CubeBleLink joins a simulated cube to the picked BLE
 * device. CUBE_BLE and CUBE are one address in two forms: colon-separated upper case for
 * Bluetooth, and lower-case hex without separators as the app's device id. The scan tests idle the
 * main looper before advertising, because an advertisement reaches only scans that are already
 * registered. They idle again afterwards so the results reach the list.
 */
package io.gree.activity.device.devicecfg;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.lock.CubeDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.deviceType.View.CubeTypeActivity;
import io.gree.activity.device.devicecfg.cubecfg.CubeConfigActivity;
import io.gree.activity.device.devicecfg.cubecfg.CubeResetGuideActivity;
import io.gree.activity.device.devicecfg.cubecfg.ScanCubeActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.ble.device.PacketCodec;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a BLE cube directly: its type page, the phone's own scan for it, and its key dispatch. */
@RunWith(RobolectricTestRunner.class)
public class BleCubeTest {
    private static final String GATEWAY = "f4911e00e0bb";
    private static final String CUBE_BLE = "C0:FF:EE:08:02:01";
    private static final String CUBE = "c0ffee080201";

    /** The cube type leads to the cube set-up tips for the gateway it was opened for. */
    @Test
    public void cubeTypeOpensTheCubeTips() {
        // The gateway's MAC rides in the "pmac" extra and must come out unchanged on the tips
        // intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CubeTypeActivity.class).putExtra("pmac", GATEWAY);
        CubeTypeActivity page = Robolectric.buildActivity(CubeTypeActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.lv_choose_devicetype);
        // No layout pass runs under the test, so the row view is built from the adapter for the
        // click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent tips = shadowOf(page).getNextStartedActivity();
        assertEquals(ManualConfigTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(18, tips.getIntExtra("id", -1));
        assertEquals("80202", tips.getStringExtra("mid"));
        assertEquals(GATEWAY, tips.getStringExtra("pmac"));
    }

    /** Picking the cube type leaves no loading dialog over the type page. */
    @Test
    public void cubeTypeLeavesNoLoadingDialog() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CubeTypeActivity.class).putExtra("pmac", GATEWAY);
        CubeTypeActivity page = Robolectric.buildActivity(CubeTypeActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.lv_choose_devicetype);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Whatever dialog the click last showed must no longer be showing once the next page is
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Bluetooth off when the cube scan opens: once it is on, tapping the scan row lists the cube. */
    @Test
    public void scanCubeStartsOnceBluetoothIsOn() {
        BleAir.bluetoothReady();
        // Bluetooth is made ready first, then only the adapter is switched off, so permissions,
        // location and the LE feature stay in place.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ScanCubeActivity page = Robolectric.buildActivity(ScanCubeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCubeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Turning the adapter on does not count as a scan here; only the tap on the scan row must
        // start one.
        page.findViewById(R.id.ll_scan_status).performClick();
        assertTrue(BleAir.advertise(CUBE_BLE, "GR-Cube_80201_1_0201", 0) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one row must appear for the single advertisement.
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_device_list)).getAdapter().getCount());
    }

    /**
     * A cube in range is picked: the phone connects, the cube hands out its key, the cube is bound
     * to the home, and the set-up page closes done.
     */
    @Test
    public void scanCubePairsDirectly() throws Exception {
        // The cloud is needed because pairing binds the cube to a home. It is stopped in finally
        // so a failed assertion does not leave it running.
        CloudStandIn cloud = new CloudStandIn("13800000034");
        try {
            BleAir.bluetoothReady();
            ScanCubeActivity page = Robolectric.buildActivity(ScanCubeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ScanCubeActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(BleAir.advertise(CUBE_BLE, "GR-Cube_80201_1_0201", 0) > 0);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = page.findViewById(R.id.lv_device_list);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            CubeDevice cube = new CubeDevice();
            // The simulated cube is attached after the click, on the same remote device the listed
            // row stands for, using PacketCodec.DEFAULT_KEY.
            CubeBleLink.attach(cube, PacketCodec.DEFAULT_KEY, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CUBE_BLE));
            Intent config = shadowOf(page).getNextStartedActivity();
            assertEquals(CubeConfigActivity.class.getName(), config.getComponent().getClassName());
            assertEquals(CUBE, config.getStringExtra("MAC"));

            CubeConfigActivity configPage = Robolectric.buildActivity(CubeConfigActivity.class, config).setup().get();
            configPage.findViewById(R.id.btn_dispatch_private_key).performClick();
            // Two seconds let the key dispatch exchange with the cube run on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            WaitFor.waitFor(configPage::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(configPage).getResultCode());
            // The app must store the cube's private key bytes as a UTF-8 string under the
            // lower-case id.
            assertEquals(new String(cube.privateKey, "UTF-8"), GreeApplaction.getDataManager().getDevice(CUBE).getPrivateKey());
        } finally {
            cloud.stop();
        }
    }

    /** A cube in range is listed; with none, the page offers the reset guide, and a new scan on return. */
    @Test
    public void scanCubeListsOrGuides() {
        BleAir.bluetoothReady();
        // This page is opened with the extras "PMAC" and "isBleCube", spelled as the page reads
        // them.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanCubeActivity.class)
                .putExtra("PMAC", GATEWAY).putExtra("isBleCube", true);
        ScanCubeActivity page = Robolectric.buildActivity(ScanCubeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(BleAir.advertise(CUBE_BLE, "GR-Cube_80201_1_0201", 0) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_device_list)).getAdapter().getCount());

        // Eleven seconds pass the scan's time-out. The row from the first scan is still counted
        // above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        page.findViewById(R.id.ll_scan_status).performClick();
        // The rescan hears no advertisement, so after another 11 s the no-device view must be
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, page.findViewById(R.id.vg_no_device).getVisibility());
        page.findViewById(R.id.tv_how_to_unbind_device).performClick();
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(CubeResetGuideActivity.class.getName(), guide.getComponent().getClassName());
        CubeResetGuideActivity guidePage = Robolectric.buildActivity(CubeResetGuideActivity.class, guide).setup().get();
        // Back must finish the guide, returning to the scan page.
        guidePage.findViewById(R.id.tv_back).performClick();
        assertTrue(guidePage.isFinishing());
    }
}
