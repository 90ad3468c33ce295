package io.gree.activity.device.devicecfg;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.codovaplugin.Page;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.HexUtil;
import com.talveren.stubs.device.SimDevice;
import com.talveren.stubs.lock.LockDevice;
import com.talveren.widget.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.blecfg.CatalogBluetoothDevicesActivity;
import io.gree.activity.device.blecfg.ScanBleActivity;
import io.gree.activity.device.deviceType.View.LockTypeActivity;
import io.gree.activity.device.devicecfg.catalogcfg.CatalogConfigActivity;
import io.gree.activity.device.devicecfg.catalogcfg.ScanGatewaySubDevActivity;
import io.gree.activity.device.devicecfg.lockcfg.BoundHintActivity;
import io.gree.activity.device.devicecfg.lockcfg.ScanLockActivity;
import io.gree.activity.device.devicecfg.lockcfg.SetManagerActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.home.HomeCardsTest;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.LockPswListActivity;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.LockBleLink;
import io.gree.ble.doorlocklayer.PacketCodec;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a BLE door lock, from the add-device grid or the older scan page. */
@RunWith(RobolectricTestRunner.class)
public class BleLockAddTest {
    private static final String LOCK_MAC = "A0:B1:C2:D3:E4:70";
    private static final String LOCK = "a0b1c2d3e470";
    private static final String OLD_LOCK_MAC = "A0:B1:C2:D3:E4:71";

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The lock tile (grid position 32) opens the lock types; 70101 is scanned directly, 70102 needs a gateway. */
    @Test
    public void lockTypesFromTheAddDeviceGrid() {
        BleAir.bluetoothReady();
        CatalogConfigActivity grid = Robolectric.buildActivity(CatalogConfigActivity.class).setup().get();
        GridView gv = grid.findViewById(R.id.gv_catalog);
        gv.performItemClick(gv.getAdapter().getView(32, null, gv), 32, 32);
        Intent types = shadowOf(grid).getNextStartedActivity();
        assertEquals(LockTypeActivity.class.getName(), types.getComponent().getClassName());

        LockTypeActivity page = Robolectric.buildActivity(LockTypeActivity.class, types).setup().get();
        ListView list = page.findViewById(R.id.lv_choose_devicetype);
        clickRow(list, 0);
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(ScanLockActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("70101", scan.getStringExtra("mid"));

        clickRow(list, 1);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        Intent addGateway = shadowOf(page).getNextStartedActivity();
        assertEquals(ManualConfigTipsActivity.class.getName(), addGateway.getComponent().getClassName());
        assertEquals(17, addGateway.getIntExtra("id", -1));
    }

    /**
     * A new 70101 lock in range is listed; picking it connects, the lock hands out its key,
     * the set-administrator steps open for it, and once the administrator's password and finger vein
     * are set at the lock it is bound to the home. On it: the home screen, open
     * through the add, lists its card, which is under development; a page (the gateway's) opens
     * the lock's page, which connects to the lock and gives its state; its password lists show
     * what the lock holds, and its temporary password and remote unlock reach the lock.
     */
    @Test
    public void scanLockPairsWithTheLockInRange() throws Exception {
        CloudStandIn cloud = new CloudStandIn("13800000033");
        // a lock gateway on the LAN, found by the home screen's scan and bound too; the home screen open
        String gw = "f4911e0080ac";
        LanStandIn standIn = new LanStandIn();
        standIn.lan.add(new SimDevice(gw, "80300", "Gateway"));
        WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(gw) != null
                && GreeApplaction.getDataManager().getDevice(gw).getPrivateKey() != null, 60000);
        cloud.bind(gw, "", "80300", "Gateway");
        HomeActivity home = CloudStandIn.openHome();
        BleAir.bluetoothReady();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanLockActivity.class).putExtra("mid", "70101");
        ActivityController<ScanLockActivity> scan = Robolectric.buildActivity(ScanLockActivity.class, open).setup();
        ScanLockActivity page = scan.get();
        assertTrue(BleAir.advertise(LOCK_MAC, "GR-Lock_70101_1_E470", 0) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.lv_device_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_device).getVisibility());
        clickRow(list, 0);

        LockDevice lock = new LockDevice("70101", new byte[]{7, 1, 0, 1});
        LockBleLink link = LockBleLink.attach(lock, PacketCodec.encrypt(HexUtil.decodeHex(LOCK)),
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(LOCK_MAC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent set = shadowOf(page).getNextStartedActivity();
        assertEquals(SetManagerActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(ScanLockActivity.ACTION_SET_MANAGER_PASSWORD, set.getAction());
        assertEquals(LOCK, set.getStringExtra(ScanLockActivity.EXTRA_MAC));
        assertEquals("70101", set.getStringExtra(ScanLockActivity.EXTRA_MID));
        assertArrayEquals(lock.privateKey, DoorLockBleManager.getInstance().getSecret(LOCK));

        // the lock is slow to confirm the bind (0x33): the home's list, reloaded on the bind's push, comes first
        link.hold((byte) 0x33, () -> GreeApplaction.getDataManager().getDevice(LOCK) != null
                && GreeApplaction.getDataManager().getDevice(LOCK).getHomeId() == cloud.home.getId());
        HomeDeviceListBean devs = setAdministrator(page, set, link, lock, "135790", cloud);
        assertEquals(LOCK, devs.getDevs().get(1).getMac());
        assertEquals("135790", lock.adminPassword);
        // the lock added, the scan page closes
        assertTrue(page.isFinishing());
        scan.pause().stop().destroy();

        // the lock holds a password and a temporary password
        String name = devs.getDevs().get(1).getName();
        lock.passwords.add(new LockDevice.Entry(new byte[]{0x10, 0, 0, 1}));
        lock.tempPasswords.add(new LockDevice.Entry(new byte[]{0x10, 0, 0, 2}));
        lock.tempPasswords.get(0).name = "Guest";
        RecyclerView cards = home.findViewById(R.id.recycler);
        WaitFor.waitFor(() -> HomeCardsTest.card(cards, name) != null, 60000);
        HomeCardsTest.card(cards, name).performClick();
        assertEquals(home.getString(R.string.GR_Device_Under_Development), ShadowToast.getTextOfLatestToast());
        WaitFor.waitFor(() -> HomeCardsTest.card(cards, "Gateway") != null
                && GreeApplaction.getDataManager().getDevice(gw).getDeviceState() > 1, 60000);
        HomeCardsTest.card(cards, "Gateway").performClick();
        WaitFor.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Page gwPage = Page.open(shadowOf(home).getNextStartedActivity());
        gwPage.call("startPlugin", LOCK);
        Page lockPage = Page.open(shadowOf(gwPage.activity).getNextStartedActivity());
        // the page's connect searches for the lock, which advertises as bound; the app connects to it
        lockPage.call("connectBleDevice", LOCK);
        assertTrue(BleAir.advertise(LOCK_MAC, "GR-Lock_70101_1_E470", 0x03) > 0);
        LockBleLink.attach(lock, lock.privateKey, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(LOCK_MAC));
        WaitFor.waitFor(() -> DoorLockBleManager.getInstance().getConnectionState(LOCK) == 2);
        // locked, its battery, no fault, the owner
        assertEquals("[1,80,0,1]", lockPage.result("sendDataToDevice", LOCK, "{\"t\":\"BLEStatus\"}", false));

        lockPage.call("sendDataToDevice", LOCK, "{\"t\":\"BLEToPsw\"}", false);
        WaitFor.waitFor(() -> shadowOf(lockPage.activity).peekNextStartedActivity() != null);
        LockPswListActivity pswList = Robolectric.buildActivity(LockPswListActivity.class,
                shadowOf(lockPage.activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = pswList.findViewById(R.id.rv_psw_list);
        WaitFor.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        String temp = (String) lockPage.result("sendDataToDevice", LOCK, "{\"t\":\"BLETmpPwd\"}", false);
        assertTrue(temp, temp.contains("\"seedA\":\"10000002\"") && temp.contains("\"name\":\"Guest\""));
        assertEquals("1", lockPage.result("sendDataToDevice", LOCK, "{\"t\":\"BLESetTmpPwd\",\"passwordId\":\"10000003\","
                + "\"password\":\"654321\",\"startTime\":0,\"endTime\":2000000000,\"name\":\"Guest\"}", false));
        assertEquals("654321", lock.tempPasswords.get(1).digits);
        lockPage.result("sendDataToDevice", LOCK, "{\"t\":\"BLEOpen\"}", false);
        // the temporary-open bits
        assertEquals(0x03, lock.lockBits);
        DoorLockBleManager.getInstance().disconnectAndRelease(LOCK);
        DoorLockManager.getInstance().removeDevice3(LOCK);
        standIn.close();
        cloud.stop();
    }

    /**
     * Start on the set-administrator steps, then the password typed and a finger scanned three times
     * at the lock; once the steps close (their result to the opener), the home's devices as the cloud holds them.
     */
    private static HomeDeviceListBean setAdministrator(Activity opener, Intent set, LockBleLink link, LockDevice lock, String password,
            CloudStandIn cloud) throws Exception {
        SetManagerActivity steps = Robolectric.buildActivity(SetManagerActivity.class, set).setup().get();
        steps.findViewById(R.id.btn_start_add).performClick();
        LockBleLink.idle();
        // the tip asks for as many digits as the lock takes
        String tip = ((TextView) steps.findViewById(R.id.tv_tips)).getText().toString();
        assertTrue(tip, tip.contains(String.valueOf(LockDevice.PASSWORD_DIGITS)) && !tip.contains("10") && password.length() == LockDevice.PASSWORD_DIGITS);
        link.lockSends(lock.typePassword(password));
        for (int i = 1; i <= 3; i++) {
            link.lockSends(lock.scanVein(i, 3));
        }
        WaitFor.waitFor(() -> steps.isFinishing());
        shadowOf(opener).receiveResult(set, shadowOf(steps).getResultCode(), shadowOf(steps).getResultIntent());
        return JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(
                cloud.user.getToken(), cloud.user.getUid(), cloud.home.getId(), cb)), HomeDeviceListBean.class);
    }

    /**
     * Through a gateway (mid 80300): its page lists the 70102 lock the gateway hears; picking
     * it finds the lock over the phone's BLE (DoorLockPairer), the lock hands out its key, the
     * set-administrator steps open for it under the gateway, and once the password and finger vein
     * are set at the lock it is bound to the home under the gateway. The home
     * screen, open through the add, lists the lock's own card, which is under development, and the
     * find-device cell does not count it; a second lock, added from the gateway's page
     * (addBleSubDevice), gets its own card too.
     */
    @Test
    public void gatewayLockPairs() throws Exception {
        String gw = "f4911e0080ab";
        CloudStandIn cloud = new CloudStandIn("13800000034");
        BleAir.bluetoothReady();
        LanStandIn standIn = new LanStandIn();
        try {
            SimDevice gateway = standIn.lan.add(new SimDevice(gw, "80300", "Gateway")
                    .hears(new SimDevice("a0b1c2d3e472", "70102", "Door lock")));
            // the home screen's LAN scan, which comes round about every 10 s, finds it; it is bound too
            WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(gw) != null
                    && GreeApplaction.getDataManager().getDevice(gw).getPrivateKey() != null, 60000);
            cloud.bind(gw, "", "80300", "Gateway");
            HomeActivity home = CloudStandIn.openHome();
            RecyclerView cards = home.findViewById(R.id.recycler);
            // the lock type with the gateway picked
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanGatewaySubDevActivity.class)
                    .putExtra("mids", new String[]{"70102"}).putExtra("pmac", gw);
            String name = pairGatewayLock(Robolectric.buildActivity(ScanGatewaySubDevActivity.class, open).setup().get(), 1,
                    "A0:B1:C2:D3:E4:72", gw, "246810", cloud);
            // its card, once the LAN scan has given it its status query; the find-device cell gone
            WaitFor.waitFor(() -> cardsNamed(cards, name) == 1 && home.findViewById(R.id.home_finddevice_count) == null, 60000);
            HomeCardsTest.card(cards, name).performClick();
            assertEquals(home.getString(R.string.GR_Device_Under_Development), ShadowToast.getTextOfLatestToast());

            // the gateway's page adds another lock it hears
            gateway.hears(new SimDevice("a0b1c2d3e473", "70102", "Back door"));
            WaitFor.waitFor(() -> HomeCardsTest.card(cards, "Gateway") != null
                    && GreeApplaction.getDataManager().getDevice(gw).getDeviceState() > 1, 60000);
            HomeCardsTest.card(cards, "Gateway").performClick();
            WaitFor.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            Page gwPage = Page.open(shadowOf(home).getNextStartedActivity());
            gwPage.call("addBleSubDevice");
            CatalogBluetoothDevicesActivity categories = Robolectric.buildActivity(CatalogBluetoothDevicesActivity.class,
                    shadowOf(gwPage.activity).getNextStartedActivity()).setup().get();
            clickRow(categories.findViewById(R.id.lv_ble_device_list), 0);
            String name2 = pairGatewayLock(Robolectric.buildActivity(ScanGatewaySubDevActivity.class,
                    shadowOf(categories).getNextStartedActivity()).setup().get(), 2, "A0:B1:C2:D3:E4:73", gw, "135246", cloud);
            // both are named by their type, each with its card
            WaitFor.waitFor(() -> cardsNamed(cards, name2) == 2 && home.findViewById(R.id.home_finddevice_count) == null, 60000);
        } finally {
            standIn.close();
            cloud.stop();
        }
    }

    /** How many of the home screen's cards have this title. */
    private static int cardsNamed(RecyclerView cards, String name) {
        int n = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.home_device_item_titile);
            if (title != null && name.contentEquals(title.getText())) {
                n++;
            }
        }
        return n;
    }

    /**
     * Picks the lock (its BLE address), last of the rows the gateway's list on the page shows: the
     * phone finds it, the lock hands out its key, the administrator is set at the lock; returns its
     * name as bound under the gateway.
     */
    private static String pairGatewayLock(ScanGatewaySubDevActivity page, int rows, String ble, String gw, String password,
            CloudStandIn cloud) throws Exception {
        String lockMac = ble.replace(":", "").toLowerCase();
        ListView list = page.findViewById(R.id.lv_mesh_device_list);
        WaitFor.waitFor(() -> list.getAdapter().getCount() == rows);
        clickRow(list, rows - 1);
        // a lock not bound yet, at pairing level 2
        assertTrue(BleAir.advertise(ble, "GR-Lock_70102_1_" + ble.substring(12).replace(":", ""), 0x02) > 0);
        shadowOf(Looper.getMainLooper()).idle();

        LockDevice lock = new LockDevice("70102", new byte[4]);
        LockBleLink link = LockBleLink.attach(lock, PacketCodec.encrypt(HexUtil.decodeHex(lockMac)),
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ble));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent set = shadowOf(page).getNextStartedActivity();
        assertEquals(SetManagerActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(ScanLockActivity.ACTION_SET_MANAGER_PASSWORD, set.getAction());
        assertEquals(lockMac, set.getStringExtra(ScanGatewaySubDevActivity.EXTRA_MAC));
        assertEquals("70102", set.getStringExtra(ScanGatewaySubDevActivity.EXTRA_MID));
        assertEquals(gw, set.getStringExtra(ScanGatewaySubDevActivity.EXTRA_PMAC));
        assertArrayEquals(lock.privateKey, DoorLockBleManager.getInstance().getSecret(lockMac));
        // the steps open with the gateway's random identity, from the gateway's state
        WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(gw).getStatusJsonForH5() != null, 60000);
        HomeDeviceListBean devs = setAdministrator(page, set, link, lock, password, cloud);
        assertEquals(password, lock.adminPassword);
        // the lock keeps the gateway's random identity it accepted
        String randomId = new org.json.JSONArray(GreeApplaction.getDataManager().getDevice(gw).getStatusJsonForH5()).getString(1);
        assertArrayEquals(HexUtil.decodeHex(randomId), lock.identity);
        // after the gateway and the locks bound before
        HomeDeviceBean bound = devs.getDevs().get(rows);
        assertEquals(lockMac, bound.getMac());
        assertEquals(gw, bound.getPmac());
        return bound.getName();
    }

    /** No device found: the timed scan ends with no lock and the page says so. */
    @Test
    public void scanLockFindsNothing() {
        BleAir.bluetoothReady();
        ScanLockActivity page = Robolectric.buildActivity(ScanLockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanLockActivity.class).putExtra("mid", "70101")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_device).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_have_device).getVisibility());
    }

    /** A lock with no administrator yet opens the set-administrator steps. */
    @Test
    public void setManagerStartsWithItsEntrance() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetManagerActivity.class)
                .setAction(ScanLockActivity.ACTION_SET_MANAGER_PASSWORD)
                .putExtra(ScanLockActivity.EXTRA_MAC, LOCK)
                .putExtra(ScanLockActivity.EXTRA_MID, "70101");
        ActivityController<SetManagerActivity> controller = Robolectric.buildActivity(SetManagerActivity.class, open).setup();
        assertNotNull(controller.get().findViewById(R.id.btn_start_add));
        controller.pause().stop().destroy();
    }

    /** The older scan page finds nothing, then on a new scan lists the lock in range and pairs with it. */
    @Test
    public void olderScanPage() {
        BleAir.bluetoothReady();
        ScanBleActivity page = Robolectric.buildActivity(ScanBleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanBleActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_device).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_have_device).getVisibility());

        page.findViewById(R.id.ll_scan_status).performClick();
        assertTrue(BleAir.advertise(OLD_LOCK_MAC, "GR-Lock_70101_1_E471", 0) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.lv_device_list);
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, 0);
        LockDevice lock = new LockDevice("70101", new byte[4]);
        LockBleLink.attach(lock, PacketCodec.encrypt(HexUtil.decodeHex("a0b1c2d3e471")),
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(OLD_LOCK_MAC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent set = shadowOf(page).getNextStartedActivity();
        assertEquals(SetManagerActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("a0b1c2d3e471", set.getStringExtra(ScanLockActivity.EXTRA_MAC));

        BoundHintActivity hint = Robolectric.buildActivity(BoundHintActivity.class).setup().get();
        hint.findViewById(R.id.ll_back).performClick();
        assertTrue(hint.isFinishing());
    }
}
