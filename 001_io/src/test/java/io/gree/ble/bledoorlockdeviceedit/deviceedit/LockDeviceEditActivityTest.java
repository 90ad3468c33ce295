package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talveren.adapter.LoadMoreAdapter;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.device.SimDevice;
import com.talveren.stubs.lock.LockDevice;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings overview of a 70102 lock behind its gateway, as the lock's
 * plugin page opens it (PluginInterface openDeviceEdit), unbinding it, and its unlock records.
 */
@RunWith(RobolectricTestRunner.class)
public class LockDeviceEditActivityTest {
    private static final String LOCK = "a0b1c2d3e4f6";
    private static final String GATEWAY = "f0e1d2c3b4a5";

    private CloudStandIn cloud;

    @Before
    public void bindLock() throws Exception {
        cloud = new CloudStandIn("13800000065");
        // the home screen's load of the home's devices hands the lock to the device cache and DoorLockManager
        cloud.bind(LOCK, GATEWAY, "70102", "Front door", "k3Lm9Qa2Zx7Wc5Rt", "12345678;00000000");
    }

    @After
    public void tearDown() {
        DoorLockManager.getInstance().removeDevice3(LOCK + "@" + GATEWAY);
        GreeApplaction.getDataManager().removeDevice(LOCK + "@" + GATEWAY);
        cloud.stop();
    }

    /** The Intent PluginInterface's editDevice sends for mid 70102. */
    private LockDeviceEditActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockDeviceEditActivity.class)
                .putExtra("mac", LOCK).putExtra("pmac", GATEWAY)
                .putExtra("activity", LockDeviceEditActivity.class.getSimpleName());
        return Robolectric.buildActivity(LockDeviceEditActivity.class, intent).setup().get();
    }

    /** The lock answers through its gateway (mid 80300) on the LAN: the page shows its firmware version and voice effect. */
    @Test
    public void overviewShowsTheLock() throws Exception {
        LanStandIn lan = new LanStandIn();
        try {
            LockDevice lock = new LockDevice("70102", new byte[]{0x12, 0x34, 0x56, 0x78});
            lock.voices.add("Chime");
            lock.version = new byte[]{2, 5};
            SimDevice gateway = lan.lan.add(new SimDevice(GATEWAY, "80300", "Gateway")
                    .addSub(new SimDevice(LOCK, "70102", "Front door").withLock(lock)));
            // the home screen's LAN scan, which comes round about every 10 s, finds it; its lock query (every 8 s) then reaches the lock
            DeviceBean bean = GreeApplaction.getDataManager().getDevice(LOCK + "@" + GATEWAY);
            WaitFor.waitFor(() -> gateway.getKey().equals(bean.getPrivateKey()) && bean.getDeviceState() == 3, 60000);
            LockDeviceEditActivity page = open();
            assertEquals("Front door", ((TextView) page.findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals("Type ID:70102", ((TextView) page.findViewById(R.id.tv_mid)).getText().toString());
            assertEquals("Serial number: " + LOCK + "@" + GATEWAY, ((TextView) page.findViewById(R.id.tv_mac)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.ll_admin_setting).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_voice_effect).getVisibility());
            TextView firmware = page.findViewById(R.id.tv_firmware_version);
            TextView voice = page.findViewById(R.id.tv_voice_effect_right);
            WaitFor.waitFor(() -> firmware.getText().length() > 0 && voice.getText().length() > 0);
            assertEquals("V2.5", firmware.getText().toString());
            assertEquals("Chime", voice.getText().toString());
        } finally {
            lan.close();
        }
    }

    @Test
    public void unbindRemovesTheLockFromTheHome() throws Exception {
        LockDeviceEditActivity page = open();
        page.findViewById(R.id.ll_unbind).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        WaitFor.waitFor(page::isFinishing);

        assertNull(GreeApplaction.getDataManager().getDevice(LOCK + "@" + GATEWAY));
        HomeDeviceListBean devs = JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(
                cloud.user.getToken(), cloud.user.getUid(), cloud.home.getId(), cb)), HomeDeviceListBean.class);
        assertEquals(0, devs.getDevs() == null ? 0 : devs.getDevs().size());
    }

    /**
     * The page asks for the records older than the phone's clock (seconds), the server stamps them
     * in UTC: the phone keeps China time (UTC+8) as the app expects, so a record of this second counts.
     */
    @Test
    public void unlockRecordsComeFromTheCloud() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            showsRecordsNewestFirst();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** With no records, or no server to ask, the page says there are none and its list stops loading. */
    @Test
    public void listStopsLoadingWithoutRecords() throws Exception {
        LockDeviceEditActivity page = open();
        page.findViewById(R.id.ll_record).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        recordsStopLoading(next);
        cloud.cloud.stop();
        recordsStopLoading(next);
    }

    /** Once the account has logged in on another phone, the cloud refuses the records: the list stops loading. */
    @Test
    public void listStopsLoadingWhenTheCloudRefuses() throws Exception {
        LockDeviceEditActivity page = open();
        page.findViewById(R.id.ll_record).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        com.talveren.corelibrary.Bean.LoginBean login = new com.talveren.corelibrary.Bean.LoginBean();
        login.setUser(cloud.user.getUname());
        login.setPsw("secret1");
        CloudStandIn.call(cb -> cloud.api.loginRequest(login, cb));
        recordsStopLoading(next);
    }

    private void recordsStopLoading(Intent next) {
        UnlockRecordActivity records = Robolectric.buildActivity(UnlockRecordActivity.class, next).setup().get();
        LoadMoreAdapter<?> list = (LoadMoreAdapter<?>) ((RecyclerView) records.findViewById(R.id.rv_record)).getAdapter();
        WaitFor.waitFor(() -> records.findViewById(R.id.tv_no_record_hint).getVisibility() == View.VISIBLE && !list.isLoading(), 5000);
    }

    private void showsRecordsNewestFirst() throws Exception {
        cloud.cloud.store().homes().addUnlockRecord(LOCK, "Password 01 opened the door");
        cloud.cloud.store().homes().addUnlockRecord(LOCK, "Finger vein 02 opened the door");
        LockDeviceEditActivity page = open();
        page.findViewById(R.id.ll_record).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        UnlockRecordActivity records = Robolectric.buildActivity(UnlockRecordActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        WaitFor.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals("Finger vein 02 opened the door",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_unlock_content)).getText().toString());
        assertEquals("Password 01 opened the door",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_unlock_content)).getText().toString());
        assertFalse(records.findViewById(R.id.tv_no_record_hint).getVisibility() == View.VISIBLE);
    }
}
