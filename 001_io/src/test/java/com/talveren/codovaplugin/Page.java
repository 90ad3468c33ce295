/*
 * Test driver that opens a ControlActivity under Robolectric and calls its PluginInterface
 * directly, as the page's JavaScript would. open binds a set-up FirmUpdateService so the
 * activity's bind succeeds, then builds the activity from the intent. call sends the arguments as
 * a JSONArray along with a Results that records every PluginResult. result waits for the first one
 * and parses it back into a Java value, and started reports the next screen the page launched.
 */
package com.talveren.codovaplugin;

import android.content.ComponentName;
import android.content.Intent;

import com.talveren.service.FirmUpdateService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.control.ControlActivity;
import io.gree.activity.WaitFor;

import static org.robolectric.Shadows.shadowOf;

/**
 * A device's plugin page as it uses the JS bridge: each call is PluginInterface.execute(action,
 * args, callbackContext) from the page's ControlActivity, and the page gets the results back.
 */
public final class Page {
    public final ControlActivity activity;
    private final PluginInterface bridge = new PluginInterface();

    private Page(ControlActivity activity) {
        this.activity = activity;
        // The bridge must have a Cordova interface for this activity before execute is called.
        bridge.cordova = new CordovaInterfaceImpl(activity);
    }

    /** The control page of the device, opened as its home card opens it. */
    static Page open(String mac, String mid, String pmac) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class).putExtra("mac", mac)
                .putExtra("mid", mid).putExtra("pmac", pmac).putExtra("url", "control.html").putExtra("data", "[]"));
    }

    /** The control page a screen started with intent. */
    public static Page open(Intent intent) {
        // the firmware download service the page binds (Robolectric hands out its binder this way)
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FirmUpdateService.class),
                Robolectric.setupService(FirmUpdateService.class).onBind(null));
        return new Page(Robolectric.buildActivity(ControlActivity.class, intent).setup().get());
    }

    /** Calls the action; the results come into the returned callback. */
    public Results call(String action, Object... args) throws Exception {
        Results results = new Results();
        // Arguments become a JSON array in order, so call("x", 1, "a") passes [1,"a"].
        bridge.execute(action, new JSONArray(Arrays.asList(args)), results);
        return results;
    }

    /** Calls the action and waits (15 s at most) for its first result, as the page reads it. */
    public Object result(String action, Object... args) throws Exception {
        Results results = call(action, args);
        // Blocks until the callback has received something; any later results stay in list.
        WaitFor.waitFor(() -> !results.list.isEmpty());
        return results.first();
    }

    /** The next screen the page started (its class name), or null. */
    public String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric removes the intent it returns, so each call reports the next started screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    static final class Results extends CallbackContext {
        /**
         * CopyOnWriteArrayList because results may arrive on another thread while the test polls
         * the list.
         */
        final List<PluginResult> list = new CopyOnWriteArrayList<>();

        Results() {
            // With no web view, results go only to the overridden sendPluginResult below.
            super("page", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            list.add(result);
        }

        /** the first message as the page's JavaScript sees it (a String, a number, ...) */
        Object first() throws Exception {
            // getMessageJs gives the result as a JavaScript literal; a string comes back quoted,
            // so JSONTokener returns a String, a number, or a JSON value.
            return new JSONTokener(list.get(0).getMessageJs()).nextValue();
        }
    }
}
