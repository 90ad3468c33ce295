/*
 * Opens the auto-relock delay, volume and voice-effect screens with Robolectric against a
 * LockDevice connected through LockBleLink. Before each test, bindLock registers the device with
 * the data manager and DoorLockManager and connects it; release undoes both afterwards. Each
 * screen reads its value from the lock during setup. The tests then call onUnitChanged as the
 * screen's picker would, idle the link, and check both the bits the LockDevice stored and the text
 * the screen shows.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.VoiceEffectBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.lock.LockDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.LockBleLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The auto-relock delay, the voice effects and the volume, on the lock stand-in
 * over BLE.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsActivityTest {
    private static final String PRIVATE_KEY = "k3Rw1Zv7Bw6Xz7Qk";

    private LockDevice lock;

    @Before
    public void bindLock() {
        DeviceBean bean = new DeviceBean();
        bean.setMac(LockBleLink.MAC);
        bean.setMid("70101");
        bean.setPrivateKey(PRIVATE_KEY);
        bean.setAuthorize("12345678;00000000");
        GreeApplaction.getDataManager().addDevice(bean);
        DoorLockManager.getInstance().addDevice(LockBleLink.MAC, bean);
        lock = new LockDevice("70101", new byte[]{0x12, 0x34, 0x56, 0x78});
        LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
    }

    @After
    public void release() {
        DoorLockBleManager.getInstance().disconnectAndRelease(LockBleLink.MAC);
        DoorLockManager.getInstance().removeDevice3(LockBleLink.MAC);
    }

    /**
     * Each settings screen here finds its lock by the "mac" extra alone.
     */
    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mac", LockBleLink.MAC);
    }

    @Test
    public void delayIsReadFromTheLockAndSet() {
        LockSetDelayLockActivity activity = Robolectric.buildActivity(LockSetDelayLockActivity.class,
                intent(LockSetDelayLockActivity.class)).setup().get();
        TextView delay = (TextView) activity.findViewById(R.id.tv_delay_time);
        // The text reads "after unlocking, wait 2 seconds, then lock automatically", so the lock
        // starts with a 2 s delay.
        assertEquals("开锁后等待2秒后自动上锁", delay.getText().toString());

        // The picker choice (0, 3) must come out as 5 s on screen and as 0xA0 in delayBits; the
        // link is idled in between so the lock has answered first.
        activity.onUnitChanged(true, 0, 3);
        LockBleLink.idle();
        assertEquals(0xA0, lock.delayBits);
        assertEquals("开锁后等待5秒后自动上锁", delay.getText().toString());
    }

    @Test
    public void volumeIsReadFromTheLockAndSet() {
        LockSetVolumeActivity activity = Robolectric.buildActivity(LockSetVolumeActivity.class,
                intent(LockSetVolumeActivity.class)).setup().get();
        TextView volume = (TextView) activity.findViewById(R.id.tv_volume);
        // The text reads "lock volume set to low", the lock's starting volume.
        assertEquals("门锁音量设置为小", volume.getText().toString());

        // The choice (1, 0) must store 0x04 in volumeBits and change the text to "mute".
        activity.onUnitChanged(true, 1, 0);
        LockBleLink.idle();
        assertEquals(0x04, lock.volumeBits);
        assertEquals("门锁音量设置为静音", volume.getText().toString());
    }

    @Test
    public void volumeChangeWithoutConnectionClosesTheLoadingDialog() {
        // The link is released before the screen opens, so the change below is attempted with no
        // connection.
        DoorLockBleManager.getInstance().disconnectAndRelease(LockBleLink.MAC);
        LockSetVolumeActivity activity = Robolectric.buildActivity(LockSetVolumeActivity.class,
                intent(LockSetVolumeActivity.class)).setup().get();
        activity.onUnitChanged(true, 1, 0);
        // The loading dialog the change opened must be closed again even though nothing reached
        // the lock.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The voice effect screen's loading closes once the lock's last voice page has come. */
    @Test
    public void voiceListLoadingEndsWithTheLastPage() {
        lock.voices.add("Chime");
        lock.voices.add("Bell");
        lock.voices.add("Birds");
        // as on a phone, the screen starts in a task of the main looper, and the lock answers after it
        new Handler(Looper.getMainLooper()).post(() ->
                Robolectric.buildActivity(LockSetVoiceEffectActivity.class, intent(LockSetVoiceEffectActivity.class)).setup());
        // Because the setup is posted, it runs as a queued main-looper task and the lock's voice
        // pages come after the screen has started, not inside setup; the latest dialog must be
        // closed only after all of them.
        LockBleLink.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceEffectsAreListedFromTheLock() {
        lock.voices.add("Chime");
        lock.voices.add("Bell");
        lock.voices.add("Birds");
        // The selected voice is matched by zero-based index, so 1 picks the second voice, Bell.
        lock.voiceId = 1;
        ActivityController<LockSetVoiceEffectActivity> screen = Robolectric.buildActivity(LockSetVoiceEffectActivity.class,
                intent(LockSetVoiceEffectActivity.class)).setup();
        LockBleLink.idle();
        // The asserts read the recreated screen, so the list read from the lock must come back
        // after the screen is rebuilt.
        screen.recreate();

        ListView list = (ListView) screen.get().findViewById(R.id.lv_voice_effect);
        assertEquals(3, list.getAdapter().getCount());
        VoiceEffectBean bell = (VoiceEffectBean) list.getAdapter().getItem(1);
        assertEquals("Bell", bell.getVoiceName());
        assertEquals(true, bell.getSelected());
    }
}
