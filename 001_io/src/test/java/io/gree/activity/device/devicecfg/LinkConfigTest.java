/*
 * Runs the data manager's Wi-Fi link config against a local LanDevices server holding one reset
 * device, which waits for a given network name and password. setUp points the app's LAN host and
 * port at that server through system properties before any test calls startLinkConfig. The
 * listener stores the found mac or the error code, and the tests poll those fields. tearDown stops
 * the link config before closing the server.
 */
package io.gree.activity.device.devicecfg;

import android.os.Looper;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Interface.LinkConfigListener;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Wi-Fi auto config engine (startLinkConfig → EasyConfig): the router's credentials reach the reset device
 * stand-in, which answers with its mac when they are right and stays silent when the password is wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkConfigTest {
    private static final String NEW_AC = "f4911e00c126";
    private LanDevices lan;
    private SimDevice fresh;
    /**
     * Held in atomics because the listener may run on a different thread from the test that reads
     * them.
     */
    private final AtomicReference<String> found = new AtomicReference<>();
    private final AtomicInteger error = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which is then read back with getPort.
        lan = LanDevices.start(0);
        fresh = lan.add(new SimDevice(NEW_AC, "10001", "AC").waitForConfig("HomeNet", "wifi-pass1", false));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
    }

    @After
    public void tearDown() {
        GreeApplaction.getDataManager().stopLinkConfig();
        lan.close();
    }

    private void start(String password) {
        GreeApplaction.getDataManager().startLinkConfig(RuntimeEnvironment.getApplication(), "HomeNet", password,
                "dis.talveren.com", true, new LinkConfigListener() {
                    @Override
                    public void onSuccess(int type, String mac) {
                        found.set(mac);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        error.set(errCode);
                    }
                });
    }

    @Test
    public void deviceAnswersWithItsMac() throws Exception {
        start("wifi-pass1");
        // onSuccess fires only after the device has accepted the credentials and answered.
        waitFor(() -> found.get() != null);
        assertEquals(NEW_AC, found.get());
        assertTrue(fresh.isOnRouter());
    }

    @Test
    public void wrongPasswordTimesOut() throws Exception {
        start("wrong-pass");
        // A real sleep gives the engine's background work time to reach the device, which ignores
        // the wrong password.
        Thread.sleep(1500);
        // 121 simulated seconds on the main looper carry the engine past its timeout, which
        // reports through onError.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // error stays 0 until onError runs, so 292 shows that the timeout path ran.
        assertEquals(292, error.get());
        assertNull(found.get());
        // The device stays off the router because the credentials never matched.
        assertFalse(fresh.isOnRouter());
    }
}
