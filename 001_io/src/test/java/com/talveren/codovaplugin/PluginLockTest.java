package com.talveren.codovaplugin;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.ralbevik.ble.gatt.BleScanner;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.talveren.ewpesmart.R;
import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.stubs.device.SimDevice;
import com.talveren.stubs.lock.LockDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.home.HomeCardsTest;
import io.gree.activity.home.HomeActivity;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.LockDeviceEditActivity;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.LockPswListActivity;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.LockVeinListActivity;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.GatewayLock;
import io.gree.ble.doorlocklayer.LockBleLink;
import io.gree.ble.doorlocklayer.command.PasswordCommand;
import io.gree.activity.WaitFor;

import static io.gree.ble.doorlocklayer.LockBleLink.MAC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A door lock's plugin page connects the lock over BLE and works its temporary passwords. */
@RunWith(RobolectricTestRunner.class)
public class PluginLockTest {
    /**
     * The same bytes go to the cloud binding and to LockBleLink.connect, so the app and the
     * simulated lock share one key.
     */
    private static final String PRIVATE_KEY = "k3Rw1Zv7Bw6Xz7Qk";
    /**
     * Given to the lock and to every PasswordCommand, so commands built by the test match the
     * lock's session.
     */
    private static final byte[] SESSION = {0x12, 0x34, 0x56, 0x78};

    private LockDevice lock;
    private DeviceBean bean;
    private CloudStandIn cloud;

    @Before
    public void lockInRange() {
        // A new lock per test keeps password lists from leaking between tests.
        lock = new LockDevice("70101", SESSION);
    }

    /**
     * The lock bound to the signed-in user's home (its key and authorization held by the cloud): the
     * home screen's load of the home's devices puts it in the device cache, where its page finds it.
     */
    private void bindLock(String tel) throws Exception {
        // Binding here rather than in the Before method lets each test sign in as its own user.
        cloud = new CloudStandIn(tel);
        cloud.bind(MAC, "", "70101", "Front door", PRIVATE_KEY, "12345678;00000000");
        // The bean is the one the page changes, so tests read its state and status from it.
        bean = GreeApplaction.getDataManager().getDevice(MAC);
    }

    @After
    public void release() {
        // The BLE link and the lock manager's entry are both held by singletons, so they are
        // cleared by the mac after each test.
        DoorLockBleManager.getInstance().disconnectAndRelease(MAC);
        DoorLockManager.getInstance().removeDevice3(MAC);
        if (cloud != null) {
            cloud.stop();
        }
    }

    /**
     * The page's connect searches for the lock, which advertises as bound; the app connects
     * to it and the page hears so; a lost link puts it offline.
     */
    @Test
    public void connectFromPage() throws Exception {
        bindLock("13800000080");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Clearing the singleton makes the scanner rebuild against this test's application and
        // enabled adapter.
        BleScanner.instance = null;
        BleScanner.getInstance().initialize(app);
        Page page = Page.open(MAC, "70101", null);
        Page.Results connected = page.call("connectBleDevice", MAC);

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("A0:B1:C2:D3:E4:F5");
        shadowOf(device).setName("GR-Lock_70101_00_0001");
        // its manufacturer data: the state byte at index 7, 0x03 = locked bit (bound) and pairing level 2
        byte[] record = {0x0E, (byte) 0xFF, 0x00, 0x00, 0, 0, 0, 0x03, 0, 0, 0, 0, 0, 0, 0};
        // Every registered scan callback gets the fake result, as the scanner would deliver it.
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                    new ScanResult(device, ScanRecord.parseFromBytes(record), -50, System.nanoTime()));
        }
        // the search found it and the app is connecting; the lock's GATT side then completes the link
        assertEquals(1, DoorLockBleManager.getInstance().getConnectionState(MAC));
        // connect plays the lock's GATT side, which finishes the link that the search began.
        LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
        WaitFor.waitFor(() -> !connected.list.isEmpty());
        assertEquals("{\"connectState\":1}", connected.first());
        assertTrue("online", bean.getDeviceState() == 2 || bean.getDeviceState() == 3);
        // Reporting a lost link answers connectState 0 and sets the device offline at -1.
        assertEquals("{\"connectState\":0}", page.result("bleConnectSuccess", false, MAC));
        assertEquals(-1, bean.getDeviceState());
    }

    /** The lock's status, a temporary password deleted at the lock, the password and vein list screens. */
    @Test
    public void statusTempPasswordAndPasswordList() throws Exception {
        bindLock("13800000079");
        LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
        // Puts a temporary password straight into the lock, as if added earlier.
        lock.receive(new PasswordCommand(SESSION, "10000001", "123456", 0, 2000000000L, "Guest").toBytes());
        assertEquals(1, lock.tempPasswords.size());
        Page page = Page.open(MAC, "70101", null);
        // the state the app read from the lock when it connected
        assertEquals(bean.getStatusJsonForH5More(), page.result("sendDataToDevice", MAC, "{\"t\":\"BLEStatus\"}", false));

        page.call("sendDataToDevice", MAC, "{\"t\":\"BLEDelTmpPwd\",\"sessionId\":1,\"passwordList\":[\"10000001\"]}", false);
        // The delete is sent on to the lock asynchronously, so the test polls the lock's list.
        WaitFor.waitFor(() -> lock.tempPasswords.isEmpty());

        // the lists are for the home's owner: the signed-in user, whose home the home screen picked
        assertTrue(GreeApplaction.getHomeManager().isOwner());
        page.call("sendDataToDevice", MAC, "{\"t\":\"BLEToPsw\"}", false);
        String[] next = new String[1];
        // The one-element array lets the lambda hand the started class name out.
        WaitFor.waitFor(() -> (next[0] = page.started()) != null);
        assertEquals(LockPswListActivity.class.getName(), next[0]);
        page.call("sendDataToDevice", MAC, "{\"t\":\"BLEToFingerVein\"}", false);
        WaitFor.waitFor(() -> (next[0] = page.started()) != null);
        assertEquals(LockVeinListActivity.class.getName(), next[0]);
    }

    /** After the page's status call, its temporary password list answers once, with each password the lock holds (2, then 3). */
    @Test
    public void tempPasswordListHoldsEachOnce() throws Exception {
        bindLock("13800000081");
        LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
        Page page = Page.open(MAC, "70101", null);
        // Kept so that, at the end, its answers can be counted once more after the list calls.
        Page.Results status = page.call("sendDataToDevice", MAC, "{\"t\":\"BLEStatus\"}", false);
        List<String> ids = new ArrayList<>();
        for (String id : new String[]{"10000001", "10000002", "10000003"}) {
            lock.receive(new PasswordCommand(SESSION, id, "123456", 0, 2000000000L, "Guest").toBytes());
            ids.add(id);
            // The list is read from the second password on: [10000001, 10000002], then all three.
            if (ids.size() >= 2) {
                Page.Results temp = page.call("sendDataToDevice", MAC, "{\"t\":\"BLETmpPwd\"}", false);
                WaitFor.waitFor(() -> !temp.list.isEmpty());
                // After the link goes idle there must still be one answer, so a repeated or late
                // answer would fail.
                LockBleLink.idle();
                assertEquals(1, temp.list.size());
                List<String> seeds = new ArrayList<>();
                Matcher seed = Pattern.compile("\"seedA\":\"(\\w+)\"").matcher((String) temp.first());
                while (seed.find()) {
                    seeds.add(seed.group(1));
                }
                // Each seedA in the answer is one password id, in the lock's order, with none
                // repeated.
                assertEquals(ids, seeds);
            }
        }
        // The later list calls must not answer on the status call's callback.
        assertEquals(1, status.list.size());
    }

    /**
     * For a 70102 lock behind its gateway (mid 80300), signed in: the gateway's card
     * opens its page, which opens the lock's page with the lock's state; that page adds, lists and
     * deletes a temporary password at the lock and opens the door.
     */
    @Test
    public void gatewayLockTempPasswordsAndUnlock() throws Exception {
        String lockMac = GatewayLock.MAC;
        String gw = GatewayLock.GATEWAY;
        // GatewayLock builds the signed-in home with the gateway and its lock; try-with-resources
        // closes it after the test.
        try (GatewayLock standIn = new GatewayLock("13800000079")) {
            LockDevice gwLock = standIn.lock;
            HomeActivity home = standIn.home;
            RecyclerView cards = home.findViewById(R.id.recycler);
            WaitFor.waitFor(() -> card(cards, "Gateway") != null);
            card(cards, "Gateway").performClick();
            WaitFor.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            // Clicking the gateway card starts its page with the gateway's mac as an extra.
            assertEquals(gw, shadowOf(home).getNextStartedActivity().getStringExtra("mac"));
            Page gwPage = Page.open(gw, "80300", null);
            gwPage.call("startPlugin", lockMac);
            // The lock is cached under GatewayLock.KEY, not under its bare mac.
            DeviceBean lockBean = GreeApplaction.getDataManager().getDevice(GatewayLock.KEY);
            // locked (the lock's level bits 2), its battery and fault
            assertTrue(lockBean.getStatusJsonForH5More(), lockBean.getStatusJsonForH5More().startsWith("[1,80,0,"));
            Intent lockPage = shadowOf(gwPage.activity).getNextStartedActivity();
            assertEquals(lockMac, lockPage.getStringExtra("mac"));
            // The lock's page is started with the cached status as its data extra, so it has the
            // state before asking.
            assertEquals(lockBean.getStatusJsonForH5More(), lockPage.getStringExtra("data"));

            Page page = Page.open(lockMac, "70102", gw);
            assertEquals(lockBean.getStatusJsonForH5More(), page.result("sendDataToDevice", lockMac, "{\"t\":\"BLEStatus\"}", false));
            // Setting and deleting a temporary password at a gateway lock answer "1" and change
            // the simulated lock's list.
            assertEquals("1", page.result("sendDataToDevice", lockMac, "{\"t\":\"BLESetTmpPwd\",\"passwordId\":\"10000002\","
                    + "\"password\":\"654321\",\"startTime\":0,\"endTime\":2000000000,\"name\":\"Guest\"}", false));
            assertEquals("654321", gwLock.tempPasswords.get(0).digits);
            String list = (String) page.result("sendDataToDevice", lockMac, "{\"t\":\"BLETmpPwd\"}", false);
            assertTrue(list, list.contains("\"seedA\":\"10000002\"") && list.contains("\"name\":\"Guest\""));
            assertEquals("1", page.result("sendDataToDevice", lockMac,
                    "{\"t\":\"BLEDelTmpPwd\",\"sessionId\":1,\"passwordList\":[\"10000002\"]}", false));
            assertTrue(gwLock.tempPasswords.isEmpty());
            assertEquals(lockBean.getStatusJsonForH5More(), page.result("sendDataToDevice", lockMac, "{\"t\":\"BLEOpen\"}", false));
            // the lock's settings screen shows what the lock holds (volume low, relock after 2 s)
            page.call("editDevice", lockMac);
            // The settings screen is built from the intent editDevice started, so it reads the
            // same lock the page used.
            LockDeviceEditActivity settings = Robolectric.buildActivity(LockDeviceEditActivity.class,
                    shadowOf(page.activity).getNextStartedActivity()).setup().get();
            assertEquals("小", ((TextView) settings.findViewById(R.id.tv_volume_right)).getText().toString());
            assertEquals("2秒", ((TextView) settings.findViewById(R.id.tv_delay_lock_right)).getText().toString());
        }
    }

    /**
     * For a gateway (80300) the home lists before the LAN scan finds it: the gateway
     * and its 70102 bound to the home while the gateway is off; its card says it is offline until it
     * joins the LAN, then goes online and opens its page; the lock's page gives the lock's state and
     * lists its passwords.
     */
    @Test
    public void gatewayListedBeforeItJoinsTheLan() throws Exception {
        String lockMac = GatewayLock.MAC;
        String gw = GatewayLock.GATEWAY;
        // Cloud binding happens before any LAN device exists, so the gateway is listed while
        // unreachable.
        cloud = new CloudStandIn("13800003902");
        LanStandIn lan = new LanStandIn();
        try {
            cloud.bind(gw, "", "80300", "Gateway");
            cloud.bind(lockMac, gw, "70102", "Front door", PRIVATE_KEY, "12345678;00000000");
            HomeActivity home = CloudStandIn.openHome();
            RecyclerView cards = home.findViewById(R.id.recycler);
            WaitFor.waitFor(() -> card(cards, "Gateway") != null);
            // Until the gateway is found on the LAN, its card shows the offline-check text.
            assertTrue(HomeCardsTest.texts(card(cards, "Gateway")).contains(home.getString(R.string.GR_Offline_Check)));
            LockDevice gwLock = new LockDevice("70102", SESSION);
            // One stored password, so the list screen should end with exactly one item.
            gwLock.passwords.add(new LockDevice.Entry(new byte[]{0x10, 0, 0, 1}));
            lan.lan.add(new SimDevice(gw, "80300", "Gateway").addSub(new SimDevice(lockMac, "70102", "Front door").withLock(gwLock)));
            // Finding the gateway on the LAN takes several polling rounds, hence the 90000 ms
            // limit instead of the default wait.
            WaitFor.waitFor(() -> card(cards, "Gateway") != null && HomeCardsTest.texts(card(cards, "Gateway")).contains("Online"), 90000);
            card(cards, "Gateway").performClick();
            WaitFor.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            // This time the page is built from the intent the card started, not from a key and
            // mid.
            Page gwPage = Page.open(shadowOf(home).getNextStartedActivity());
            // the home screen's lock query (every 8 s) reaches the lock through the gateway; the page opens the lock's page
            WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(GatewayLock.KEY).getDeviceState() == 3);
            gwPage.call("startPlugin", lockMac);
            WaitFor.waitFor(() -> shadowOf(gwPage.activity).peekNextStartedActivity() != null);
            Page page = Page.open(shadowOf(gwPage.activity).getNextStartedActivity());
            // locked (the lock's level bits 2), its battery and fault
            String status = (String) page.result("sendDataToDevice", lockMac, "{\"t\":\"BLEStatus\"}", false);
            assertTrue(status, status.startsWith("[1,80,0,"));
            page.call("sendDataToDevice", lockMac, "{\"t\":\"BLEToPsw\"}", false);
            WaitFor.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
            // The password list is built from the started intent and fills asynchronously from the
            // lock, so its item count is polled.
            LockPswListActivity pswList = Robolectric.buildActivity(LockPswListActivity.class,
                    shadowOf(page.activity).getNextStartedActivity()).setup().get();
            WaitFor.waitFor(() -> ((RecyclerView) pswList.findViewById(R.id.rv_psw_list)).getAdapter().getItemCount() == 1);
        } finally {
            // The lock is removed under KEY here, as release removes it only under MAC; cloud is
            // still stopped by release.
            DoorLockManager.getInstance().removeDevice3(GatewayLock.KEY);
            lan.close();
        }
    }

    /** The home list's card whose title is the device name, or null. */
    private static View card(RecyclerView list, String name) {
        // Only child views the RecyclerView has attached are searched, so a card scrolled out of
        // view is not found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.home_device_item_titile);
            // contentEquals compares with the title's CharSequence, which may not be a String.
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
