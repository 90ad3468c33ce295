/*
 * Drives the lock's edit screen and its firmware update screen with Robolectric against a
 * LockDevice connected through LockBleLink, with CloudStandIn holding the firmware offer. Before
 * each test, bindLock registers one DeviceBean with the app's data manager and with
 * DoorLockManager and then connects the lock; release undoes all three afterwards. Clicking the
 * edit screen's firmware row yields the Intent whose firmware and softwareVersion extras the
 * update screen is built from. The update test reconnects the link itself, as after a lock
 * restart, and reads the new version back on both screens.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.HexUtil;
import com.talveren.stubs.lock.LockDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.LockBleLink;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock's firmware, updated over BLE (DFU) from the image the cloud offers. */
@RunWith(RobolectricTestRunner.class)
public class LockFirmwareUpdateActivityTest {
    /**
     * The same key goes on the bean and, as bytes, into LockBleLink.connect, so the app's record
     * and the link are set up with one key.
     */
    private static final String PRIVATE_KEY = "k3Rw1Zv7Bw6Xz7Qk";

    private CloudStandIn cloud;
    private LockDevice lock;

    @Before
    public void bindLock() throws Exception {
        cloud = new CloudStandIn("13800000071");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceBean bean = new DeviceBean();
        bean.setMac(LockBleLink.MAC);
        bean.setMid("70101");
        bean.setPrivateKey(PRIVATE_KEY);
        bean.setAuthorize("12345678;00000000");
        GreeApplaction.getDataManager().addDevice(bean);
        DoorLockManager.getInstance().addDevice(LockBleLink.MAC, bean);
        lock = new LockDevice("70101", new byte[]{0x12, 0x34, 0x56, 0x78});
        lock.voices.add("Chime");
        LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
    }

    @After
    public void release() {
        DoorLockBleManager.getInstance().disconnectAndRelease(LockBleLink.MAC);
        DoorLockManager.getInstance().removeDevice3(LockBleLink.MAC);
        cloud.stop();
    }

    /** The lock has dropped the link: the update screen connects to it again as it opens. */
    @Test
    public void screenConnectsToTheLock() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LockDeviceEditActivity.class).putExtra("mac", LockBleLink.MAC);
        LockDeviceEditActivity edit = Robolectric.buildActivity(LockDeviceEditActivity.class, open).setup().get();
        LockBleLink.idle();
        edit.findViewById(R.id.ll_firmware_version).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        // The link is dropped only after the Intent is taken, so the update screen, not the edit
        // screen, has to bring the connection back to the state 1 asserted after its setup.
        DoorLockBleManager.getInstance().disconnect(LockBleLink.MAC);

        Robolectric.buildActivity(LockFirmwareUpdateActivity.class, next).setup();
        assertEquals(1, DoorLockBleManager.getInstance().getConnectionState(LockBleLink.MAC));
    }

    @Test
    public void firmwareIsSentToTheLock() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LockDeviceEditActivity.class).putExtra("mac", LockBleLink.MAC);
        LockDeviceEditActivity edit = Robolectric.buildActivity(LockDeviceEditActivity.class, open).setup().get();
        LockBleLink.idle();
        edit.findViewById(R.id.ll_firmware_version).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(LockFirmwareUpdateActivity.class.getName(), next.getComponent().getClassName());

        // The firmware extra arrives as bytes and is turned into a hex string, which is the code
        // the cloud files the image under.
        String code = HexUtil.encodeHexBytes(next.getByteArrayExtra("firmware"));
        String current = next.getStringExtra("softwareVersion");
        // The offered version is the current one plus 1, as a float: "3.0" gives "4.0", and a
        // plain "3" also gives "4.0", so the later text checks expect that float form.
        String newer = String.valueOf(Float.parseFloat(current) + 1);
        // the image names the version it holds
        byte[] image = (code + "+V" + newer + ".bin").getBytes("UTF-8");
        // The image is registered under the hex code with the newer version, so the cloud now has
        // something newer than what the lock reports.
        cloud.cloud.store().homes().addFirmware(code, "LC", newer, cloud.cloud.putFile("lock.bin", image));

        LockFirmwareUpdateActivity page = Robolectric.buildActivity(LockFirmwareUpdateActivity.class, next).setup().get();
        Button update = page.findViewById(R.id.btn_firm_update);
        // The button is clicked only once it reads Update Immediately, which the page shows after
        // it has learned of the newer image.
        WaitFor.waitFor(() -> page.getString(R.string.GR_Update_Immediately).equals(update.getText().toString()));
        update.performClick();
        TextView msg = page.findViewById(R.id.tv_msg);
        // The transfer gets a 30000 ms wait and counts as done once the message shows 100.
        WaitFor.waitFor(() -> msg.getText().toString().contains("100"), 30000);

        // the lock restarts with the new image and the app connects to it again
        LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
        // The prefix reads "current version", and the text must be that prefix, a V and the new
        // version.
        TextView version = page.findViewById(R.id.tv_current_version);
        WaitFor.waitFor(() -> version.getText().toString().equals("当前版本V" + newer));
        // The page stays open after a finished update rather than closing itself.
        assertTrue(!page.isFinishing());
        // the lock now reports the new version on its settings screen
        TextView reported = Robolectric.buildActivity(LockDeviceEditActivity.class, open).setup().get().findViewById(R.id.tv_firmware_version);
        // A new edit screen, built from the first Intent, must read the new version from the
        // reconnected lock.
        WaitFor.waitFor(() -> reported.getText().toString().equals("V" + newer));
    }
}
