package com.talveren.stubs.device;

import com.talveren.stubs.cloud.CloudServer;
import com.talveren.stubs.lock.CubeDevice;
import com.talveren.stubs.lock.LockDevice;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for one Wi-Fi device (or a gateway's sub-device) on the LAN: its identity, the key it
 * hands out at bind, and its state fields, which a cmd changes and a status reads (a field never
 * set reads 0).
 */
public class SimDevice {
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    final String mac;
    final String mid;
    final String name;
    final String key;
    final Map<String, Object> fields = new LinkedHashMap<>();
    final List<SimDevice> subs = new ArrayList<>();
    /** BLE devices in a gateway's range, not yet its sub-devices: what it lists on {"t":"subDev"} */
    final List<SimDevice> heard = new ArrayList<>();
    final DeviceTimers timers = new DeviceTimers();
    final DeviceFaults faults = new DeviceFaults();
    /** a gateway's BLE door lock: the lock stand-in the gateway hands its frames to (null: none) */
    volatile LockDevice lock;
    /** a gateway's BLE cube (80202): the cube stand-in the gateway hands its frames to (null: none) */
    volatile CubeDevice cube;
    /** the board images downloaded and not installed yet, by board ("1" indoor, "2" outdoor) */
    private final Map<String, String> downloaded = new HashMap<>();
    /** the installs each board was told to run, by board */
    private final Map<String, Integer> installs = new HashMap<>();
    volatile boolean answering = true;
    /** the firmware version the device reports; before V2.x it speaks libgree's form, not AES-GCM */
    volatile String ver = "V2.0.0";
    /** the router this device waits to be configured for (null: already on the network) */
    volatile String routerSsid;
    volatile String routerPassword;

    public SimDevice(String mac, String mid, String name) {
        this.mac = mac;
        this.mid = mid;
        this.name = name;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        this.key = sb.toString();
    }

    /** Adds a sub-device behind this one (this one becomes a gateway). */
    public SimDevice addSub(SimDevice sub) {
        subs.add(sub);
        return this;
    }

    /** This sub-device is a cube: the gateway passes the cube's frames to it. */
    public SimDevice withCube(CubeDevice cube) {
        this.cube = cube;
        return this;
    }

    /** This sub-device is a door lock: the gateway passes the lock's frames to it. */
    public SimDevice withLock(LockDevice lock) {
        this.lock = lock;
        return this;
    }

    /** A BLE device comes into this gateway's range (see {@link #heard}). */
    public SimDevice hears(SimDevice ble) {
        heard.add(ble);
        return this;
    }

    /** Sets a state field, as the device's own buttons would. */
    public SimDevice set(String field, Object value) {
        synchronized (fields) {
            fields.put(field, value);
        }
        return this;
    }

    public Object get(String field) {
        synchronized (fields) {
            Object value = fields.get(field);
            if (value == null && "time".equals(field)) {
                // the device clock, until the app sets it
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            }
            if (value == null && "RandomId".equals(field)) {
                // a gateway's random identity (4 bytes in hex), made once
                fields.put(field, value = String.format("%08x", RANDOM.nextInt()));
            }
            if (value == null && "SubOnline".equals(field)) {
                // a gateway's sub-devices that answer, as a JSON list of their macs
                StringBuilder sb = new StringBuilder("[");
                for (SimDevice sub : subs) {
                    if (sub.answering) {
                        sb.append(sb.length() > 1 ? ",\"" : "\"").append(sub.mac).append('"');
                    }
                }
                return sb.append(']').toString();
            }
            if (cube != null && "Battery".equals(field)) {
                // a cube's state is what the cube holds
                return cube.battery;
            }
            if (cube != null && "DirectionFlag".equals(field)) {
                return cube.direction;
            }
            return value == null ? 0 : value;
        }
    }

    /**
     * Puts the device in configuration mode (reset, not on the router): it takes a Wi-Fi
     * configuration, and joins the router when that names this router and its password. In
     * hotspot (AP) mode the phone reaches it through its own hotspot meanwhile, so it answers;
     * otherwise (smart-link) it answers nothing until it joined.
     */
    public SimDevice waitForConfig(String ssid, String password, boolean hotspot) {
        routerSsid = ssid;
        routerPassword = password;
        answering = hotspot;
        return this;
    }

    /** true once the device took the right router credentials (or was never reset) */
    public boolean isOnRouter() {
        return routerSsid == null;
    }

    /**
     * Takes the router credentials the app sent; true when they are this router's (the device joins
     * and reports online, reached through the server link svr). Wrong ones leave it on no network:
     * it has left its hotspot and answers nothing.
     */
    boolean configure(String ssid, String password, String svr) {
        if (routerSsid != null && routerSsid.equals(ssid) && routerPassword.equals(password)) {
            routerSsid = null;
            answering = true;
            reportOnline(svr);
            return true;
        }
        answering = false;
        return false;
    }

    /**
     * On the router the device reports to its server: the cloud stand-in at talveren.cloud.host
     * (/App/DevOnline {mac, svr}) then lists it online at svr, where the app's packs reach it.
     * Nothing when no cloud is set.
     */
    private void reportOnline(final String svr) {
        final String host = System.getProperty(CloudServer.HOST_PROPERTY);
        if (host == null) {
            return;
        }
        Thread t = new Thread(() -> {
            try {
                CloudServer.post("DevOnline", "{\"mac\":\"" + mac + "\",\"svr\":\"" + svr + "\"}");
            } catch (Exception e) {
                // the server is not reached: the device stays offline in the cloud
            }
        }, "device-online-" + mac);
        t.setDaemon(true);
        t.start();
    }

    /**
     * Fetches a firmware image and runs it: the image names the version it holds ("code+Vx.y.bin"),
     * which the device then reports in its "hid" field. A failed download leaves the old version.
     */
    void upgrade(final String url) {
        Thread t = new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                set("hid", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            } catch (Exception e) {
                // no image: the device keeps running the old one
            }
        }, "sim-device-upgrade");
        t.setDaemon(true);
        t.start();
    }

    /** Sets the firmware version the device reports (see {@link #ver}). */
    public SimDevice setVer(String ver) {
        this.ver = ver;
        return this;
    }

    /**
     * Takes a board's image (board "1" indoor: fields InHid, InHidDownPer, inUpStat, devinhidownver;
     * "2" outdoor: OEEPHid, OEEPHidDownPer, outUpStat, deveephidownver). Type "1" only downloads it:
     * progress 100, the version it holds as a number, state 1. Type "2" installs the image downloaded
     * (fetching it first if there is none): the board then reports it, state 5; type "3" (forced)
     * downloads and installs, state 2. A failed download, or an image made for another board (its
     * code differs), reports progress 400 and state 3.
     */
    void upgradeBoard(String board, String type, String url) {
        String[] f = "1".equals(board)
                ? new String[] {"InHid", "InHidDownPer", "inUpStat", "devinhidownver"}
                : new String[] {"OEEPHid", "OEEPHidDownPer", "outUpStat", "deveephidownver"};
        synchronized (downloaded) {
            if (!"2".equals(type) || !downloaded.containsKey(board)) {
                try (InputStream in = new URL(url).openStream()) {
                    String image = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                    String ver = image.substring(image.indexOf("+V") + 2, image.lastIndexOf('.'));
                    downloaded.put(board, image);
                    set(f[1], 100).set(f[3], Double.parseDouble(ver)).set(f[2], 1);
                } catch (Exception e) {
                    set(f[1], 400).set(f[2], 3);
                    return;
                }
            }
            if (!"1".equals(type)) {
                installs.merge(board, 1, Integer::sum);
                String image = downloaded.remove(board);
                if (!image.startsWith(String.valueOf(get(f[0])).split("\\+")[0] + "+")) {
                    set(f[1], 400).set(f[2], 3);
                    return;
                }
                set(f[0], image).set(f[2], "2".equals(type) ? 5 : 2);
            }
        }
    }

    /** How many times board "1" (indoor) or "2" (outdoor) was told to install an image. */
    public int getInstalls(String board) {
        synchronized (downloaded) {
            return installs.getOrDefault(board, 0);
        }
    }

    /** false: the device is switched off and answers nothing. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public String getMac() {
        return mac;
    }

    /** The timers the device keeps (what the app saved with setT). */
    public DeviceFaults getFaults() {
        return faults;
    }

    public DeviceTimers getTimers() {
        return timers;
    }

    public String getKey() {
        return key;
    }

    SimDevice find(String mac) {
        if (this.mac.equals(mac)) {
            return this;
        }
        for (SimDevice sub : subs) {
            if (sub.mac.equals(mac)) {
                return sub;
            }
        }
        return null;
    }
}
