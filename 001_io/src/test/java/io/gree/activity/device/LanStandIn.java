/*
 * Starts a simulated LAN with a plain air conditioner and a gateway that has one sub-unit, then
 * points the app at that LAN through system properties. It then opens the home screen so the app's
 * scan finds and binds all three devices, and blocks until they are known. The properties are set
 * before openHome so that the scan it starts can reach this LAN. close stops the app's scan before
 * shutting the simulated LAN.
 */
package io.gree.activity.device;


import com.talveren.application.GreeApplaction;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;


import static io.gree.activity.WaitFor.waitFor;

/** The LAN device stand-in with one air conditioner, found and bound by the scan the home screen starts. */
public class LanStandIn {
    public static final String AC = "f4911e00e001";
    /** a VRF gateway and one of its indoor units (mid 5000: cloud timers) */
    public static final String GATEWAY = "f4911e00e0aa";
    public static final String SUB = "a0b1c200e001";

    public final LanDevices lan;
    public final SimDevice ac;
    public final SimDevice gateway;

    public LanStandIn() throws Exception {
        // Port 0 is passed here, and the real port is read back below with getPort rather than
        // assumed.
        lan = LanDevices.start(0);
        ac = lan.add(new SimDevice(AC, "10001", "Study AC").set("Pow", 0));
        gateway = lan.add(new SimDevice(GATEWAY, "5000", "VRF").addSub(new SimDevice(SUB, "5000", "Hall unit")));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
        // the user opens the home screen (again), whose scan finds them
        CloudStandIn.openHome();
        // The wait needs the air conditioner's private key to equal the simulated one, so the bind
        // must be complete and not just the discovery. The sub-unit is looked up by the id
        // "SUB@GATEWAY", here "a0b1c200e001@f4911e00e0aa".
        waitFor(() -> GreeApplaction.getDataManager().getDevice(AC) != null
                && ac.getKey().equals(GreeApplaction.getDataManager().getDevice(AC).getPrivateKey())
                && GreeApplaction.getDataManager().getDevice(SUB + "@" + GATEWAY) != null);
    }

    public void close() {
        GreeApplaction.getCoreLib().getDeviceLibInstance().StopScan();
        lan.close();
    }
}
