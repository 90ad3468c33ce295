/*
 * Drives the home screen under Robolectric against a local cloud server and a simulated LAN air
 * conditioner, with the program signed out. The class setup starts both servers once and gives the
 * program the simulator's LAN host and port as system properties before any test builds an
 * activity. Both tests share that one simulated device, so a Pow change made by one test is still
 * there in the other. The static helpers (card, texts, pluginView, rescanned, pickRegion) find
 * cards and text in the view tree and wait on the program's managers, and the other home tests
 * import them.
 */
package io.gree.activity.home;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.service.FirmUpdateService;
import com.talveren.stubs.cloud.CloudServer;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import io.gree.activity.device.control.ControlActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static io.gree.activity.WaitFor.waitFor;

/**
 * The home list as the program shows it (not logged in): one card from the installed plugin for
 * the air conditioner the LAN stand-in plays, with its state; a tap on the card's power control
 * reaches the stand-in through the plugin listener and the device cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    /**
     * MAC of the simulated device; NAME below ends with its last four characters, 0001.
     */
    private static final String AC = "f4911e000001";
    /** the card title: the plugin's device type name and the mac's last 4 digits */
    private static final String NAME = "Air conditioner_0001";
    private static CloudServer cloud;
    private static LanDevices lan;
    private static SimDevice ac;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The LAN port is read back with getPort after start, not taken from the argument.
        cloud = CloudServer.start();
        lan = LanDevices.start(0);
        // The device starts powered off at 26 degrees, and the first test checks both values.
        ac = lan.add(new SimDevice(AC, "10001", "Living room AC").set("Pow", 0).set("SetTem", 26));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
    }

    @AfterClass
    public static void stopStandIns() {
        lan.close();
        cloud.stop();
    }

    @Test
    public void cardShowsDeviceStateAndPowerReachesDevice() {
        // The activity is built only after the application reports that its initialization is
        // done.
        waitFor(() -> com.talveren.application.GreeApplaction.isInitialized());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        // onRefresh runs on every poll, so each pass asks for the list again. The loop ends once
        // the card, its plugin view and the plugin's powered-off control layout_pow_close are all
        // present, which means the Pow=0 state has reached the plugin.
        waitFor(() -> {
            home.onRefresh();
            View card = card(list, NAME);
            // The plugin's widgets are private fields read by reflection under their exact names,
            // so renaming one in the plugin makes this lookup fail.
            return card != null && pluginView(card) != null
                    && ((View) ReflectionHelpers.getField(pluginView(card), "layout_pow_close")).getVisibility() == View.VISIBLE;
        });
        // The card is looked up again because the RecyclerView may have rebound its rows during
        // the wait.
        View plugin = (View) pluginView(card(list, NAME));
        // powered off: the plugin shows its "off" face with the power-on control
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(plugin, "imgClose")).getVisibility());
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(plugin, "layout_pow_open")).getVisibility());

        ((View) ReflectionHelpers.getField(plugin, "imgClose")).performClick();
        // The click on imgClose goes through the plugin's listener, and its only visible effect is
        // on the simulator, so the device state is polled rather than the UI.
        waitFor(() -> ((Number) ac.get("Pow")).intValue() == 1);
        // SetTem staying at 26 shows that the power command did not also change the set
        // temperature.
        assertEquals(26, ((Number) ac.get("SetTem")).intValue());
    }

    /** A tap on the card queries the device and opens its plugin's control page. */
    @Test
    public void cardOpensControlPage() {
        waitFor(() -> com.talveren.application.GreeApplaction.isInitialized());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        // There is no onRefresh here, so this wait relies on the program's own list load.
        waitFor(() -> card(list, NAME) != null && pluginView(card(list, NAME)) != null);

        card(list, NAME).performClick();
        // peek leaves the intent queued, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("control.html", intent.getStringExtra("url"));
        // the firmware download service the page binds (Robolectric hands out its binder this way)
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FirmUpdateService.class),
                Robolectric.setupService(FirmUpdateService.class).onBind(null));
        // The binder is registered before setup so that the bind made during the page's start-up
        // finds it.
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        WebView page = control.findViewById(R.id.home_device_item_WebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded URL must name plugin directory 10001 (the device's mid) and the MAC, and its
        // data parameter must open with a JSON array bracket; only that prefix of data is checked.
        assertTrue(url, url.contains("/Plugins/10001/control.html?mac=" + AC + "&data=["));
    }

    /** The card whose title is the device name, or null. */
    public static View card(RecyclerView list, String name) {
        // Only children currently attached to the RecyclerView are searched, so a card scrolled
        // out of view counts as absent. The first matching title wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView title = item.findViewById(R.id.home_device_item_titile);
            // contentEquals compares the characters of any CharSequence, so a styled title still
            // matches a plain name.
            if (title != null && name.contentEquals(title.getText())) {
                return item;
            }
        }
        return null;
    }

    /** The visible texts under a view, top to bottom. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE (INVISIBLE or GONE) drops its whole subtree, and empty texts
        // are skipped. The walk is pre-order, so a parent's text comes before its children's. For
        // example, a visible layout holding TextView "A" and a GONE TextView "B" gives [A].
        if (v != null && v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    static IPluginView pluginView(View card) {
        ViewGroup content = card.findViewById(R.id.home_device_item_content);
        // Only the first child of the content area is checked. An empty area, or a first child
        // that is not an IPluginView, gives null, which callers treat as not loaded yet.
        return content.getChildCount() > 0 && content.getChildAt(0) instanceof IPluginView
                ? (IPluginView) content.getChildAt(0) : null;
    }

    /** Waits until the LAN scan has put the device back into the device cache and the list has been redrawn since. */
    static void rescanned(String mac) {
        // Both the cache entry and its status JSON must exist, so a device known by MAC but not
        // yet queried does not count.
        waitFor(() -> GreeApplaction.getDataManager().getDevice(mac) != null
                && GreeApplaction.getDataManager().getDevice(mac).getStatusJsonParameter() != null);
        // waitFor serves as a sleep here, because the condition turns true only after 3500 ms. For
        // example, a device cached at time t returns at t+3.5 s, the time allowed for a list
        // redraw after the scan.
        long end = System.currentTimeMillis() + 3500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The program's region list comes from the stand-in; the region naming it is picked. */
    static void pickRegion(CloudServer cloud) {
        // The list is fetched once, and the loop then polls getServerList until an entry whose API
        // host equals the local cloud's host appears.
        GreeApplaction.getServerManager().fetchServerList();
        waitFor(() -> {
            for (com.talveren.bean.ServerBean server : GreeApplaction.getServerManager().getServerList()) {
                if (cloud.host().equals(server.getApiHost())) {
                    // setServer runs inside the condition, once, on the pass that finds the match.
                    // If no entry ever matches, the wait does not succeed.
                    GreeApplaction.getServerManager().setServer(server);
                    return true;
                }
            }
            return false;
        });
    }
}
