/*
 * Builds, in a fixed order, a 70102 lock reached through its gateway (mid 80300) on the LAN. First
 * the LAN holds the gateway with the lock as its sub-device. Then the test waits until the home
 * screen's scan has stored the gateway with a private key, and only then binds both devices in the
 * cloud and opens the home screen. Last it waits until the lock's cache entry under KEY reaches
 * device state 3. close undoes the DoorLockManager entry, the LAN and the cloud, so instances are
 * meant for try-with-resources.
 */
package io.gree.ble.doorlocklayer;

import com.talveren.application.GreeApplaction;
import com.talveren.stubs.device.SimDevice;
import com.talveren.stubs.lock.LockDevice;

import io.gree.activity.WaitFor;
import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.home.HomeActivity;

/**
 * A 70102 lock behind its gateway (mid 80300) on the LAN, both bound to the signed-in home (the
 * lock's key and authorization held by the cloud), and the home screen that loads them: the app
 * then reaches the lock through the gateway.
 */
public final class GatewayLock implements AutoCloseable {
    public static final String MAC = "a0b1c2d37012";
    public static final String GATEWAY = "f4911e0080aa";
    /** the lock's key in the device cache */
    public static final String KEY = MAC + "@" + GATEWAY;

    /**
     * Tests reach this LockDevice directly to seed passwords or veins and to read back what the
     * app changed.
     */
    public final LockDevice lock = new LockDevice("70102", new byte[]{0x12, 0x34, 0x56, 0x78});
    private final CloudStandIn cloud;
    public final HomeActivity home;
    private final LanStandIn lan;

    public GatewayLock(String tel) throws Exception {
        cloud = new CloudStandIn(tel);
        lan = new LanStandIn();
        lan.lan.add(new SimDevice(GATEWAY, "80300", "Gateway").addSub(new SimDevice(MAC, "70102", "Front door").withLock(lock)));
        // found by the home screen's LAN scan before it is bound, as a gateway added through the app
        WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(GATEWAY) != null
                && GreeApplaction.getDataManager().getDevice(GATEWAY).getPrivateKey() != null, 60000);
        // The gateway is bound with an empty parent, and the lock with the gateway as its parent
        // together with its key and authorization.
        cloud.bind(GATEWAY, "", "80300", "Gateway");
        cloud.bind(MAC, GATEWAY, "70102", "Front door", "k3Lm9Qa2Zx7Wc5Rt", "12345678;00000000");
        home = CloudStandIn.openHome();
        // The constructor returns only once the lock's entry exists with state 3, so a screen
        // opened right after can reach it.
        WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(KEY) != null
                && GreeApplaction.getDataManager().getDevice(KEY).getDeviceState() == 3);
    }

    @Override
    public void close() {
        DoorLockManager.getInstance().removeDevice3(KEY);
        lan.close();
        cloud.stop();
    }
}
