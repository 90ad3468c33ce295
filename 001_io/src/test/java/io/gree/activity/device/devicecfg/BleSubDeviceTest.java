package io.gree.activity.device.devicecfg;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.HexUtil;
import com.talveren.stubs.lock.CubeDevice;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.blecfg.CatalogBluetoothDevicesActivity;
import io.gree.activity.device.devicecfg.catalogcfg.ScanGatewaySubDevActivity;
import io.gree.activity.device.devicecfg.cubecfg.CubeConfigResultActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.activity.home.HomeCardsTest;
import io.gree.ble.device.PacketCodec;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A gateway's page adds a Bluetooth sub-device (lock or cube) the gateway hears. */
@RunWith(RobolectricTestRunner.class)
public class BleSubDeviceTest {
    private static final String CUBE = "c0ffee080202";
    private static final String CUBE_BLE = "C0:FF:EE:08:02:02";
    /** a BLE gateway (mid 80300) on the LAN */
    private static final String GATEWAY = "f4911e0080ac";
    private CloudStandIn cloud;
    private LanStandIn standIn;
    private SimDevice gateway;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000031");
        standIn = new LanStandIn();
        gateway = standIn.lan.add(new SimDevice(GATEWAY, "80300", "Gateway"));
        // the home screen's LAN scan, which comes round about every 10 s, finds it
        waitFor(() -> GreeApplaction.getDataManager().getDevice(GATEWAY) != null
                && GreeApplaction.getDataManager().getDevice(GATEWAY).getPrivateKey() != null, 60000);
    }

    @After
    public void tearDown() {
        standIn.close();
        cloud.stop();
    }

    /** The page PluginInterface addBleSubDevice opens from the gateway's page. */
    private Intent clickCategory(int position) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CatalogBluetoothDevicesActivity.class)
                .putExtra("pmac", GATEWAY);
        CatalogBluetoothDevicesActivity page = Robolectric.buildActivity(CatalogBluetoothDevicesActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.lv_ble_device_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    private static int rows(ScanGatewaySubDevActivity page) {
        return ((ListView) page.findViewById(R.id.lv_mesh_device_list)).getAdapter().getCount();
    }

    private static boolean scanEnded(ScanGatewaySubDevActivity page) {
        return page.getString(R.string.GR_Lock_Rescan).equals(page.tvScanStatus.getText().toString());
    }

    /** Each Bluetooth category opens its set-up path for this gateway. */
    @Test
    public void categoryOpensItsPath() {
        Intent scan = clickCategory(0);
        assertEquals(ScanGatewaySubDevActivity.class.getName(), scan.getComponent().getClassName());
        assertArrayEquals(new String[]{"70101", "70102"}, scan.getStringArrayExtra("mids"));
        assertEquals(GATEWAY, scan.getStringExtra("pmac"));
        Intent tips = clickCategory(1);
        assertEquals(ManualConfigTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(18, tips.getIntExtra("id", -1));
        assertTrue(tips.getBooleanExtra("isBleCube", false));
        assertEquals("80202", tips.getStringExtra("mid"));
        assertEquals(GATEWAY, tips.getStringExtra("pmac"));
    }

    /** No device found: the gateway hears nothing, the page says so. */
    @Test
    public void gatewayHearsNothing() throws Exception {
        ScanGatewaySubDevActivity page = Robolectric.buildActivity(ScanGatewaySubDevActivity.class, clickCategory(0)).setup().get();
        waitFor(() -> scanEnded(page));
        assertEquals(0, rows(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_device).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_have_device).getVisibility());
    }

    /**
     * The cube category goes through the tips page to the gateway's cube list; picking the
     * cube starts the phone's BLE scan for it, and a cube that does not answer fails the set-up.
     */
    @Test
    public void cubeThroughGatewayNotInRangeOfPhone() throws Exception {
        BleAir.bluetoothReady();
        gateway.hears(new SimDevice(CUBE, "80202", "Cube"));
        ScanGatewaySubDevActivity page = pickCube();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(page.getString(R.string.GR_AddDevice_Config_Failure), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The cube in range of the phone takes a key over BLE, learns its gateway, and is bound
     * to the home under the gateway; the result page opens for it.
     */
    @Test
    public void cubeThroughGatewayPairs() throws Exception {
        BleAir.bluetoothReady();
        gateway.hears(new SimDevice(CUBE, "80202", "Cube"));
        // the program has read the gateway's state (Pow, RandomId, SubOnline) from the gateway
        waitFor(() -> GreeApplaction.getDataManager().getDevice(GATEWAY).getStatusJsonForH5() != null);
        ScanGatewaySubDevActivity page = pickCube();
        assertTrue(BleAir.advertise(CUBE_BLE, "GR-Cube_80202_1_0202", 0) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        CubeDevice cube = new CubeDevice();
        CubeBleLink.attach(cube, PacketCodec.DEFAULT_KEY, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CUBE_BLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(CubeConfigResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(CUBE, result.getStringExtra("mac"));
        assertEquals(GATEWAY, result.getStringExtra("pmac"));
        // the random identity the gateway answers in its state
        assertArrayEquals(HexUtil.decodeHex((String) gateway.get("RandomId")), cube.gatewayId);
        assertTrue(page.isFinishing());
    }

    /** Location access refused for good (no rationale left): picking the cube still says why it is needed. */
    @Test
    public void cubeWithLocationRefusedExplains() throws Exception {
        gateway.hears(new SimDevice(CUBE, "80202", "Cube"));
        ScanGatewaySubDevActivity page = pickCube();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint != null && hint.isShowing());
        assertEquals(page.getString(R.string.GR_Bluetooth_permissions_hint4),
                ((TextView) hint.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    /**
     * A cube joined to the gateway, both bound to the home: the cube's card on the
     * home screen shows the cube's state, standby while it lies on no scene face.
     */
    @Test
    public void cubeCardShowsStandby() throws Exception {
        CubeDevice cube = new CubeDevice();
        gateway.addSub(new SimDevice(CUBE, "80202", "Cube").withCube(cube));
        cloud.bind(GATEWAY, "", "80300", "Gateway");
        cloud.bind(CUBE, GATEWAY, "80202", "Cube", new String(cube.privateKey, "UTF-8"), null);
        RecyclerView cards = CloudStandIn.openHome().findViewById(R.id.recycler);
        waitFor(() -> HomeCardsTest.texts(HomeCardsTest.card(cards, "Cube")).contains("Standby"), 60000);
    }

    /** The cube category's tips page, then the gateway's cube list, and the cube picked from it. */
    private ScanGatewaySubDevActivity pickCube() throws Exception {
        ManualConfigTipsActivity tipsPage = Robolectric.buildActivity(ManualConfigTipsActivity.class, clickCategory(1)).setup().get();
        // the cube's reset, and no remote control to choose
        assertEquals("Press and hold the device's reset button for 5 seconds until its indicator flashes.",
                ((TextView) tipsPage.findViewById(R.id.tv_ctrl_name)).getText().toString());
        assertEquals(View.GONE, tipsPage.findViewById(R.id.tv_change_tips).getVisibility());
        tipsPage.findViewById(R.id.btn_next_step).performClick();
        Intent scan = shadowOf(tipsPage).getNextStartedActivity();
        assertArrayEquals(new String[]{"80202"}, scan.getStringArrayExtra("mids"));

        ScanGatewaySubDevActivity page = Robolectric.buildActivity(ScanGatewaySubDevActivity.class, scan).setup().get();
        waitFor(() -> scanEnded(page));
        assertEquals(1, rows(page));
        ListView list = page.findViewById(R.id.lv_mesh_device_list);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_device_id)).getText().toString().endsWith("_80202_0202"));
        list.performItemClick(row, 0, 0);
        return page;
    }
}
