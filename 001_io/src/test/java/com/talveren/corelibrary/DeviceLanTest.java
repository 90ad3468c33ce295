/*
 * Starts a LanDevices set on a local UDP port with one SimDevice and one gateway SimDevice holding
 * a sub-device. It points the device library at that set through system properties and starts a
 * scan that writes what it finds into a DataManager. Each test waits with waitFor for the scan or
 * bind to show up in the DataManager. It then sends status or cmd JSON through DataManager.query
 * and compares the replies with the values held by the SimDevice.
 */
package com.talveren.corelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static io.gree.activity.WaitFor.waitFor;

import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Interface.IDevicesManage;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The device library scans, binds, queries and commands the device stand-in over UDP on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLanTest {
    private static final String AC = "f4911e000001";
    private static final String GATEWAY = "f4911e00aa01";
    private static final String SUB = "a0b1c2000001";

    private LanDevices lan;
    private SimDevice ac;
    private DataManager dataManager;
    private IDevicesManage lib;

    @Before
    public void setUp() throws Exception {
        lan = LanDevices.start(0);
        ac = lan.add(new SimDevice(AC, "10001", "AC").set("Pow", 0).set("SetTem", 26));
        lan.add(new SimDevice(GATEWAY, "80300", "Gateway").addSub(new SimDevice(SUB, "605d", "Light")));
        // the setting that points the program's LAN traffic at the stand-in
        System.setProperty("device.lan.host", "127.0.0.1");
        // Both properties are set before CoreLib is built and the library is initialised, so they
        // are already in place whenever the library reads them.
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
        new CoreLib(RuntimeEnvironment.getApplication());
        lib = CoreLib.getInstance().getDeviceLibInstance();
        lib.init("", "");
        dataManager = new DataManager();
        // Scan and bind results go into dataManager, which every test reads.
        lib.StartScan(10, 5, dataManager);
    }

    @After
    public void tearDown() {
        // The scan is stopped before the devices' socket is closed.
        lib.StopScan();
        lan.close();
    }

    @Test
    public void scanFindsTheDevices() throws Exception {
        waitFor(() -> dataManager.getDevice(AC) != null && dataManager.getDevice(GATEWAY) != null);
        assertEquals("10001", dataManager.getDevice(AC).getMid());
        // The device is recorded with the address its reply came from, which is loopback here.
        assertEquals("127.0.0.1", dataManager.getDevice(AC).getIP());
        assertEquals("80300", dataManager.getDevice(GATEWAY).getMid());
    }

    @Test
    public void bindThenStatus() throws Exception {
        // The bind counts as done once the key the library stores for the device equals the
        // SimDevice's own key, and that is awaited before any query.
        waitFor(() -> dataManager.getDevice(AC) != null && ac.getKey().equals(dataManager.getDevice(AC).getPrivateKey()));
        // The reply lists the values of cols in request order, as numbers: Pow 0 and SetTem 26
        // from setUp give [0.0,26.0].
        assertEquals("[0.0,26.0]", dataManager.query(AC, status(AC)));
        // the gateway's bind brings its sub-device list
        waitFor(() -> dataManager.getSubDevices(GATEWAY).size() == 1);
        DeviceBean sub = dataManager.getSubDevices(GATEWAY).get(0);
        assertEquals(SUB, sub.getMac());
        assertTrue(sub.getIsSubDev());
        // A sub-device is also kept under its MAC joined to the gateway's MAC with @, and that
        // lookup gives the same bean as the list.
        assertEquals(sub, dataManager.getDevice(SUB + "@" + GATEWAY));
    }

    @Test
    public void commandChangesStatus() throws Exception {
        waitFor(() -> dataManager.getDevice(AC) != null && ac.getKey().equals(dataManager.getDevice(AC).getPrivateKey()));
        // A cmd sets each name in opt to the value at the same index of p, so here Pow becomes 1
        // and SetTem becomes 22.
        String reply = dataManager.query(AC, "{\"opt\":[\"Pow\",\"SetTem\"],\"p\":[1,22],\"t\":\"cmd\"}");
        assertTrue(reply, reply.contains("\"t\":\"res\""));
        assertEquals("[1.0,22.0]", dataManager.query(AC, status(AC)));
    }

    @Test
    public void silentDeviceTimesOut() throws Exception {
        waitFor(() -> dataManager.getDevice(AC) != null && ac.getKey().equals(dataManager.getDevice(AC).getPrivateKey()));
        ac.setAnswering(false);
        long start = System.currentTimeMillis();
        // With the device silent, the query gives an empty string, and only after at least seven
        // seconds of waiting.
        assertEquals("", dataManager.query(AC, status(AC)));
        assertTrue(System.currentTimeMillis() - start >= 7000);
    }

    /**
     * Builds a status request that asks the given MAC for Pow and SetTem, in that order.
     */
    private static String status(String mac) {
        return "{\"cols\":[\"Pow\",\"SetTem\"],\"mac\":\"" + mac + "\",\"t\":\"status\"}";
    }
}
