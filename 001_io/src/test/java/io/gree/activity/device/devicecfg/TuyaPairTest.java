/*
 * Covers Tuya pairing and holds static helpers that the other configuration tests reuse. tuyaOnLan
 * and phoneOnHomeNet prepare TuyaDevices and the phone's Wi-Fi. tips builds the starting intent,
 * pair drives tips → router → pairing page, and nameAndFinish names the found device and waits for
 * home. homeCard and homeDevices then read the result from the home screen and from CloudStandIn.
 * Each test adds a TuyaDevice, pairs it with a right or wrong password and checks the device's
 * activity, the cloud's names and the screens.
 */
package io.gree.activity.device.devicecfg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.tuya.TuyaDevice;
import com.talveren.stubs.tuya.TuyaDevices;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.devicecfg.catalogcfg.CatalogConfigActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualSelectRouteActivity;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigProcessActivity;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigTipsActivity;
import io.gree.activity.home.HomeActivity;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tuya pairing, from the tips screen through the router screen to the pairing run. */
@RunWith(RobolectricTestRunner.class)
public class TuyaPairTest {
    /**
     * Public like the helpers, so other tests can reach them.
     */
    public CloudStandIn cloud;
    public TuyaDevices tuya;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000029");
        // tuyaOnLan also puts the phone on HomeNet, so each test starts already connected.
        tuya = tuyaOnLan();
    }

    /** The Tuya devices' stand-in on the LAN, started, and the phone on the home Wi-Fi. */
    public static TuyaDevices tuyaOnLan() throws Exception {
        TuyaDevices tuya = TuyaDevices.start();
        System.setProperty("device.lan.host", "127.0.0.1");
        // The port comes from the running TuyaDevices, so the properties are set only after
        // start().
        System.setProperty("device.lan.port", String.valueOf(tuya.getPort()));
        phoneOnHomeNet();
        return tuya;
    }

    /** The phone is on the home Wi-Fi, the only network its scan finds. */
    static void phoneOnHomeNet() {
        ManualConfigTest.connectWifi("HomeNet");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A single-entry scan, so the router page has only HomeNet to choose.
        shadowOf(wifi).setScanResults(new ArrayList<>(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2437))));
    }

    @After
    public void tearDown() {
        tuya.close();
        cloud.stop();
    }

    /** Tips (unit id, configType) → the router's password → the pairing run. */
    public static TuyaConfigProcessActivity pair(Intent tipsIntent, String password) throws Exception {
        TuyaConfigTipsActivity tips = Robolectric.buildActivity(TuyaConfigTipsActivity.class, tipsIntent).setup().get();
        // The tips screen's next button here is btn_next_step1, not btn_next_step.
        tips.findViewById(R.id.btn_next_step1).performClick();
        ActivityController<ManualSelectRouteActivity> routeScreen = Robolectric.buildActivity(ManualSelectRouteActivity.class,
                shadowOf(tips).getNextStartedActivity()).setup();
        ManualSelectRouteActivity router = routeScreen.get();
        // Typing before the page has filled HomeNet would commit without a router.
        waitFor(() -> "HomeNet".equals(((EditText) router.findViewById(R.id.et_config_ssid)).getText().toString()));
        ((EditText) router.findViewById(R.id.et_config_pwd)).setText(password);
        router.findViewById(R.id.btn_commit).performClick();
        Intent process = shadowOf(router).getNextStartedActivity();
        // The intent is read before the route screen is taken through pause, stop and destroy, so
        // it no longer runs beside the pairing page.
        routeScreen.pause().stop().destroy();
        assertEquals(TuyaConfigProcessActivity.class.getName(), process.getComponent().getClassName());
        return Robolectric.buildActivity(TuyaConfigProcessActivity.class, process).setup().get();
    }

    /** Waits for the found device's name, types a new one, and saves it with "done": then home. */
    public static void nameAndFinish(Activity page, String name) throws Exception {
        View done = page.findViewById(R.id.tuya_done_button);
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        RecyclerView names = (RecyclerView) page.findViewById(R.id.tuya_device_name);
        // The list is measured and laid out at 800 by 800 so its first row exists as a child
        // before getChildAt(0); otherwise the lookup could find no child.
        names.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        names.layout(0, 0, 800, 800);
        ((EditText) names.getChildAt(0).findViewById(R.id.tuya_et_deviceName2)).setText(name);
        done.performClick();
        // peek leaves the home intent for homeCard or the caller to take.
        waitFor(() -> {
            Intent home = shadowOf(page).peekNextStartedActivity();
            return home != null && HomeActivity.class.getName().equals(home.getComponent().getClassName());
        });
    }

    /** The home screen the finished pairing page started; waits for the Tuya card titled name. */
    public static View homeCard(TuyaConfigProcessActivity page, String name) throws Exception {
        // Takes the intent nameAndFinish left in place, so it must follow nameAndFinish on the
        // same page.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        // A one-element array, since the lambda cannot assign a local; it holds the last matching
        // card.
        View[] card = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.home_device_item_tuya_titile);
                // contentEquals compares with whatever CharSequence the title holds, and rows
                // without a Tuya title are skipped.
                if (title != null && name.contentEquals(title.getText())) {
                    card[0] = list.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** the names of the home's devices at the cloud, by id */
    static Map<String, String> homeDevices(CloudStandIn cloud) throws Exception {
        // CloudStandIn.call turns the callback request into its reply text, which is parsed as the
        // home's device list.
        HomeDeviceListBean devs = JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(
                cloud.user.getToken(), cloud.user.getUid(), cloud.home.getId(), cb)), HomeDeviceListBean.class);
        Map<String, String> names = new HashMap<>();
        // A null device list gives an empty map; a MAC listed twice keeps the later name.
        for (int i = 0; devs.getDevs() != null && i < devs.getDevs().size(); i++) {
            HomeDeviceBean d = devs.getDevs().get(i);
            names.put(d.getMac(), d.getName());
        }
        return names;
    }

    /**
     * Builds the tips intent: id is the catalog unit, and configType picks the path (0 wired, 2
     * Wi-Fi EZ, as used here).
     */
    public static Intent tips(int id, int configType) {
        return new Intent(RuntimeEnvironment.getApplication(), TuyaConfigTipsActivity.class)
                .putExtra("id", id).putExtra("configType", configType);
    }

    /** Wi-Fi EZ: the camera takes the router's credentials, registers with the pairing token, is named. */
    @Test
    public void wifiDevicePairedAndNamed() throws Exception {
        TuyaDevice camera = tuya.add(TuyaDevice.wifi("tuyacam0029", "Smart camera", "sp", "HomeNet", "wifi-pass1"));
        // Unit 23 with configType 2 is the Wi-Fi EZ path, and the password matches the camera's
        // own.
        TuyaConfigProcessActivity page = pair(tips(23, 2), "wifi-pass1");
        nameAndFinish(page, "Door camera");
        assertTrue(camera.isActive());
        assertEquals("Door camera", homeDevices(cloud).get("tuyacam0029"));
    }

    /**
     * Wired: the gateway on the cable is found, named and kept as the home's gateway: the home list
     * shows its card, and the ZigBee sub-device tile (30) offers it.
     */
    @Test
    public void wiredGatewayFound() throws Exception {
        TuyaDevice gateway = tuya.add(TuyaDevice.zigBee("tuyagw0029", "ZigBee gateway", "wg2"));
        // Unit 99, configType 0, empty password: the wired gateway needs no router password.
        TuyaConfigProcessActivity page = pair(tips(99, 0), "");
        nameAndFinish(page, "Hall gateway");
        assertTrue(gateway.isActive());
        assertEquals("Hall gateway", homeDevices(cloud).get("tuyagw0029"));

        // The card must appear before the catalog asks for the home's gateways.
        homeCard(page, "Hall gateway");
        CatalogConfigActivity grid = Robolectric.buildActivity(CatalogConfigActivity.class).setup().get();
        GridView tiles = grid.findViewById(R.id.gv_catalog);
        // Tile 30 is the ZigBee sub-device tile, which asks the user to choose a gateway.
        tiles.performItemClick(tiles.getAdapter().getView(30, null, tiles), 30, 30);
        assertEquals("Please choose gateway", ((ConfirmDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    /** A wrong Wi-Fi password: no device registers; after two minutes the time-out page shows. */
    @Test
    public void wrongPasswordTimesOut() throws Exception {
        TuyaDevice camera = tuya.add(TuyaDevice.wifi("tuyacam0129", "Smart camera", "sp", "HomeNet", "wifi-pass1"));
        TuyaConfigProcessActivity page = pair(tips(23, 2), "wrong-pass");
        // Frames every 500 ms, then 125 seconds of looper time, carries the ring past its two
        // minutes to the time-out page.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertFalse(camera.isActive());
        assertEquals(page.getString(R.string.GR_Auto_failed_Tips3), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tuya_done_button).getVisibility());
        // The wrong password left the camera inactive, so nothing was bound.
        assertFalse(homeDevices(cloud).containsKey("tuyacam0129"));
    }
}
