package com.talveren.stubs.tuya;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talveren.stubs.cloud.CloudServer;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Tuya devices on the LAN that wait to be paired: one UDP socket on 127.0.0.1 that
 * takes what the Tuya SDK's pairing (stand-in com.tuya.smart.config) sends.
 * {"t":"tuyaEz",ssid,pwd,token}: each Wi-Fi device whose router has that name and password joins
 * it and activates itself with the cloud under token (wrong password: it stays waiting).
 * {"t":"tuyaWired",token}: each gateway on the cable activates itself so. An active gateway then
 * asks the cloud, every 300 ms, to let its reset sub-devices join; the cloud lets them while the
 * app has the gateway's network open. The cloud is the stand-in at talveren.cloud.host
 * (/App/TuyaDevActivate, /App/TuyaDevJoin, see CloudServer).
 */
public class TuyaDevices implements Closeable {
    private final DatagramSocket socket;
    private final List<TuyaDevice> devices = new CopyOnWriteArrayList<>();
    private volatile boolean open = true;

    private TuyaDevices() throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        start(this::serve, "tuya-devices");
    }

    /** Starts listening on a free port of 127.0.0.1. */
    public static TuyaDevices start() throws Exception {
        return new TuyaDevices();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public TuyaDevice add(TuyaDevice device) {
        devices.add(device);
        return device;
    }

    /** a gateway paired before: from now on it asks for its reset sub-devices to join */
    public TuyaDevice addPaired(TuyaDevice gateway) {
        gateway.activated();
        start(() -> joinSubs(gateway), "tuya-gateway-" + gateway.id);
        return add(gateway);
    }

    @Override
    public void close() {
        open = false;
        socket.close();
    }

    private void serve() {
        byte[] buf = new byte[4096];
        while (open) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                JsonObject msg = JsonParser.parseString(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                String t = msg.get("t").getAsString();
                for (TuyaDevice d : devices) {
                    boolean wired = d.routerSsid == null;
                    boolean reaches = "tuyaWired".equals(t) ? wired : "tuyaEz".equals(t) && !wired
                            && d.routerSsid.equals(msg.get("ssid").getAsString()) && d.routerPassword.equals(msg.get("pwd").getAsString());
                    if (reaches && !d.isActive() && activate(d, msg.get("token").getAsString()) && wired) {
                        start(() -> joinSubs(d), "tuya-gateway-" + d.id);
                    }
                }
            } catch (Exception e) {
                // closed, or not a packet of this protocol
            }
        }
    }

    private boolean activate(TuyaDevice d, String token) throws Exception {
        JsonObject body = describe(d);
        body.addProperty("token", token);
        return registered(d, post("TuyaDevActivate", body));
    }

    /** the gateway asks for its waiting sub-devices to join until closed */
    private void joinSubs(TuyaDevice gateway) {
        while (open) {
            try {
                for (TuyaDevice sub : gateway.subs) {
                    if (!sub.isActive()) {
                        JsonObject body = describe(sub);
                        body.addProperty("gateway", gateway.id);
                        registered(sub, post("TuyaDevJoin", body));
                    }
                }
            } catch (Exception e) {
                // cloud not reached or no answer in time: ask again
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean registered(TuyaDevice d, JsonObject answer) {
        if (answer.get("code").getAsInt() == 200) {
            d.activated();
        }
        return d.isActive();
    }

    private static JsonObject describe(TuyaDevice d) {
        JsonObject o = new JsonObject();
        o.addProperty("devId", d.id);
        o.addProperty("name", d.name);
        o.addProperty("category", d.category);
        return o;
    }

    private static JsonObject post(String name, JsonObject body) throws Exception {
        return JsonParser.parseString(CloudServer.post(name, body.toString())).getAsJsonObject();
    }

    private static void start(Runnable work, String name) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
    }
}
