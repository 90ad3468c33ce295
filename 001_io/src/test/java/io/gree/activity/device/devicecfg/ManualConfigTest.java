package io.gree.activity.device.devicecfg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.codovaplugin.Page;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.blecfg.CatalogBluetoothDevicesActivity;
import io.gree.activity.device.devicecfg.catalogcfg.ScanGatewaySubDevActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualCommitActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualSelectDeviceActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualSelectRouteActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.home.HomeCardsTest;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AP (hotspot) mode: the phone joins the device's hotspot and hands it the router's credentials. */
@RunWith(RobolectricTestRunner.class)
public class ManualConfigTest {
    private static final String NEW_AC = "f4911e00c027";
    private static final String NEW_GATEWAY = "f4911e0080a3";
    private CloudStandIn cloud;
    private LanStandIn lan;
    private ShadowWifiManager wifi;
    private Thread phone;
    private volatile boolean running = true;

    @Before
    public void setUp() throws Exception {
        // screen frames come as the clock moves on, as on a phone (the progress ring runs two minutes)
        ShadowChoreographer.setPaused(true);
        cloud = new CloudStandIn("13800000027");
        lan = new LanStandIn();
        connectWifi("HomeNet");
        Context app = RuntimeEnvironment.getApplication();
        wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        wifi.setIsScanAlwaysAvailable(true);
        // the phone's Wi-Fi: it joins the network the program last enabled
        phone = new Thread(() -> {
            while (running) {
                Pair<Integer, Boolean> last = wifi.getLastEnabledNetwork();
                if (last != null) {
                    for (WifiConfiguration c : ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks()) {
                        if (c.networkId == last.first) {
                            WifiInfo info = ShadowWifiInfo.newInstance();
                            shadowOf(info).setSSID(c.SSID);
                            wifi.setConnectionInfo(info);
                        }
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        phone.start();
    }

    /** The phone is on the home Wi-Fi and may read its name. */
    static void connectWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void tearDown() throws Exception {
        // the router page's Wi-Fi scan answers on the main looper: within this test, not the next
        shadowOf(android.os.Looper.getMainLooper()).idle();
        running = false;
        phone.join();
        lan.close();
        cloud.stop();
    }

    /**
     * A device just reset opens its hotspot (the end of its mac) and waits for the home router; the
     * tips of tile id → its hotspot → the router page, which offers the home router.
     */
    private ManualSelectRouteActivity routerPage(int id, SimDevice fresh) throws Exception {
        lan.lan.add(fresh.waitForConfig("HomeNet", "wifi-pass1", true));
        String hotspot = fresh.getMac().substring(4);
        // a fresh list, as the system service hands out
        wifi.setScanResults(new ArrayList<>(Arrays.asList(
                ShadowScanResult.newInstance(hotspot, fresh.getMac().replaceAll("(..)(?!$)", "$1:"), "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2437))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualConfigTipsActivity.class).putExtra("id", id);
        ManualConfigTipsActivity tips = Robolectric.buildActivity(ManualConfigTipsActivity.class, intent).setup().get();
        tips.findViewById(R.id.btn_next_step).performClick();
        Intent select = shadowOf(tips).getNextStartedActivity();
        ManualSelectDeviceActivity device = Robolectric.buildActivity(ManualSelectDeviceActivity.class, select).setup().get();
        // the scan offers the device's hotspot
        waitFor(() -> hotspot.equals(((EditText) device.findViewById(R.id.et_device_ssid)).getText().toString()));
        device.findViewById(R.id.btn_next).performClick();
        Intent route = shadowOf(device).getNextStartedActivity();
        assertEquals(ManualSelectRouteActivity.class.getName(), route.getComponent().getClassName());
        ManualSelectRouteActivity router = Robolectric.buildActivity(ManualSelectRouteActivity.class, route).setup().get();
        waitFor(() -> "HomeNet".equals(((EditText) router.findViewById(R.id.et_config_ssid)).getText().toString()));
        return router;
    }

    /** The router page, then a password for the router → the result screen. */
    private ManualCommitActivity commit(int id, SimDevice fresh, String password) throws Exception {
        ManualSelectRouteActivity router = routerPage(id, fresh);
        ((EditText) router.findViewById(R.id.et_config_pwd)).setText(password);
        router.findViewById(R.id.btn_commit).performClick();
        Intent commit = shadowOf(router).getNextStartedActivity();
        assertEquals(ManualCommitActivity.class.getName(), commit.getComponent().getClassName());
        return Robolectric.buildActivity(ManualCommitActivity.class, commit).setup().get();
    }

    /** The router's password → the result screen, once the device is bound. */
    private ManualCommitActivity addThroughHotspot(int id, SimDevice fresh) throws Exception {
        ManualCommitActivity result = commit(id, fresh, "wifi-pass1");
        // the device took the credentials through its hotspot and joined the router
        waitFor(fresh::isOnRouter);
        waitFor(() -> TuyaPairTest.homeDevices(cloud).containsKey(fresh.getMac()));
        return result;
    }

    @Test
    public void hotspotDeviceBoundToHome() throws Exception {
        ManualCommitActivity result = addThroughHotspot(15, new SimDevice(NEW_AC, "10001", "AC"));
        // the names offered are saved with "done", then home
        waitFor(() -> result.findViewById(R.id.tuya_done_button).getVisibility() == View.VISIBLE);
        result.findViewById(R.id.tuya_done_button).performClick();
        waitFor(() -> {
            Intent home = shadowOf(result).peekNextStartedActivity();
            return home != null && HomeActivity.class.getName().equals(home.getComponent().getClassName());
        });
    }

    /**
     * A wrong router password (tile 17): the device answers r:400 and leaves its hotspot, joining no
     * network; the app finds it nowhere, shows its failure tips and binds nothing in the cloud.
     */
    @Test
    public void wrongRouterPasswordFails() throws Exception {
        SimDevice fresh = new SimDevice(NEW_GATEWAY, "80300", "Gateway");
        ManualCommitActivity result = commit(17, fresh, "wrong-pass");
        // the app looks for the device on the router for a minute
        waitFor(() -> result.getString(R.string.GR_Auto_failed_Tips3)
                .equals(((TextView) result.findViewById(R.id.tv_result_display)).getText().toString()), 100000);
        assertEquals(View.GONE, result.findViewById(R.id.tuya_done_button).getVisibility());
        assertFalse(fresh.isOnRouter());
        assertFalse(TuyaPairTest.homeDevices(cloud).containsKey(NEW_GATEWAY));
    }

    /** The router's name cleared on the router page: "next" asks for a router. */
    @Test
    public void nextWithNoRouterAsksForOne() throws Exception {
        ManualSelectRouteActivity router = routerPage(15, new SimDevice(NEW_AC, "10001", "AC"));
        ((EditText) router.findViewById(R.id.et_config_ssid)).setText("");
        router.findViewById(R.id.btn_commit).performClick();
        assertEquals(router.getString(R.string.GR_Select_Router), ShadowToast.getTextOfLatestToast());
    }

    /** The router's name typed on the router page: "next" passes on that router's security (WPA2-PSK: 3). */
    @Test
    public void nextPassesTheTypedRoutersSecurity() throws Exception {
        ManualSelectRouteActivity router = routerPage(15, new SimDevice(NEW_AC, "10001", "AC"));
        ((EditText) router.findViewById(R.id.et_config_ssid)).setText("HomeNet");
        router.findViewById(R.id.btn_commit).performClick();
        assertEquals(3, shadowOf(router).getNextStartedActivity().getIntExtra("route_scanType", -1));
    }

    /**
     * A BLE gateway (tile 17) named at add: the cloud and its home card keep the name typed.
     * Several LAN scans and cloud online checks later its card still says it is online and opens its
     * page, whose Bluetooth list finds the 70102 lock the gateway hears.
     */
    @Test
    public void gatewayKeepsNameTypedAtAdd() throws Exception {
        ManualCommitActivity result = addThroughHotspot(17, new SimDevice(NEW_GATEWAY, "80300", "Gateway")
                .hears(new SimDevice("a0b1c2d3e473", "70102", "Door lock")));
        TuyaPairTest.nameAndFinish(result, "Utility gateway");
        waitFor(() -> "Utility gateway".equals(TuyaPairTest.homeDevices(cloud).get(NEW_GATEWAY)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        waitFor(() -> HomeCardsTest.card(list, "Utility gateway") != null);
        // LAN scans (10-14 s) and cloud online checks (5 s) come round; the card, still online, opens
        // the gateway's page (an offline one answers "Device offline")
        long later = System.currentTimeMillis() + 25000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertTrue(HomeCardsTest.texts(HomeCardsTest.card(list, "Utility gateway")).contains("Online"));
        HomeCardsTest.card(list, "Utility gateway").performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Page.open(shadowOf(home).getNextStartedActivity()).call("addBleSubDevice");
        CatalogBluetoothDevicesActivity catalog = Robolectric.buildActivity(CatalogBluetoothDevicesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView categories = catalog.findViewById(R.id.lv_ble_device_list);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        ScanGatewaySubDevActivity locks = Robolectric.buildActivity(ScanGatewaySubDevActivity.class,
                shadowOf(catalog).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ListView) locks.findViewById(R.id.lv_mesh_device_list)).getAdapter().getCount() == 1);
    }
}
