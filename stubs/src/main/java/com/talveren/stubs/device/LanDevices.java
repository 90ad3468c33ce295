package com.talveren.stubs.device;

import com.aes.gcm.GcmLib;
import com.aes.gcm.GcmRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Wi-Fi devices on the LAN (an air conditioner, a gateway with a sub-device):
 * one UDP socket on 127.0.0.1 that answers what DeviceManager and PackBuilder send.
 * <ul>
 * <li>{"t":"scan"} (plain): each device answers a pack (i=1, built-in key) holding
 * {"t":"dev",mac,mid,name,ver:"V2.0.0",subCnt,lock:0}.</li>
 * <li>a pack with i=1 holding {"t":"bind",mac}: the device answers {"t":"bindok",mac,key} (i=1).</li>
 * <li>a pack with i=0 for device tcid, in its key: {"t":"status",mac,cols} gets {"t":"dat",mac,cols,dat}
 * from the state; {"t":"cmd",opt,p,sub?} sets the fields and gets {"t":"res",mac,opt,p,val};
 * {"t":"subList",i} gets {"t":"subList",mac,list} from sub-device i on; the timer packets
 * getT/setT/updateT/delT go to the device's {@link DeviceTimers}; {"t":"upgrade",url} is answered
 * r=200, then the device fetches the image at url and runs it (see {@link SimDevice#upgrade}).</li>
 * </ul>
 * A device waiting for configuration ({@link SimDevice#waitForConfig}) takes the router credentials:
 * the auto-config form {ssid,password,cfgversion} gets {"msg":"success",mac,devaddr} when they are
 * right (nothing when wrong); the hotspot form {ssid,psw} gets {"t":"wlan","r":200 or 400}.
 * Packs are AES-GCM (com.aes.gcm stand-in); answers go back to the sender. A device set not answering
 * stays silent.
 */
public class LanDevices implements Closeable {
    private final DatagramSocket socket;
    private final List<SimDevice> devices = new CopyOnWriteArrayList<>();
    private final Thread thread;

    private LanDevices(int port) throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        thread = new Thread(this::serve, "lan-devices");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts listening on 127.0.0.1:port (0 picks a free port). */
    public static LanDevices start(int port) throws Exception {
        return new LanDevices(port);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public SimDevice add(SimDevice device) {
        devices.add(device);
        return device;
    }

    @Override
    public void close() {
        socket.close();
    }

    private void serve() {
        byte[] buf = new byte[8192];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8).trim();
                handle(JsonParser.parseString(text).getAsJsonObject(), in.getSocketAddress());
            } catch (Exception e) {
                // closed, or not a packet of this protocol: nothing to answer
            }
        }
    }

    private void handle(JsonObject msg, SocketAddress from) throws Exception {
        String t = str(msg, "t");
        if (t == null && msg.has("ssid")) {
            configure(msg, from);
        } else if ("scan".equals(t)) {
            for (SimDevice d : devices) {
                if (d.answering) {
                    JsonObject dev = new JsonObject();
                    dev.addProperty("t", "dev");
                    dev.addProperty("cid", d.mac);
                    dev.addProperty("mac", d.mac);
                    dev.addProperty("mid", d.mid);
                    dev.addProperty("name", d.name);
                    dev.addProperty("ver", "V2.0.0");
                    dev.addProperty("lock", 0);
                    dev.addProperty("subCnt", d.subs.size());
                    send(d, 1, dev, from);
                }
            }
        } else if ("pack".equals(t) && msg.has("i") && msg.get("i").getAsInt() == 1) {
            JsonObject inner = open(msg, "");
            SimDevice d = byMac(str(inner, "mac"));
            if (d != null && d.answering && "bind".equals(str(inner, "t"))) {
                JsonObject ok = new JsonObject();
                ok.addProperty("t", "bindok");
                ok.addProperty("mac", d.mac);
                ok.addProperty("r", 200);
                ok.addProperty("key", d.key);
                send(d, 1, ok, from);
            }
        } else if ("pack".equals(t)) {
            SimDevice d = byMac(str(msg, "tcid"));
            if (d == null || !d.answering) {
                return;
            }
            JsonObject inner = open(msg, d.key);
            String kind = str(inner, "t");
            if ("status".equals(kind)) {
                SimDevice target = d.find(inner.has("mac") ? str(inner, "mac") : d.mac);
                if (target != null) {
                    JsonArray cols = inner.getAsJsonArray("cols");
                    JsonArray dat = new JsonArray();
                    for (JsonElement col : cols) {
                        dat.add(value(target.get(col.getAsString())));
                    }
                    JsonObject res = new JsonObject();
                    res.addProperty("t", "dat");
                    res.addProperty("mac", target.mac);
                    res.addProperty("r", 200);
                    res.add("cols", cols);
                    res.add("dat", dat);
                    send(d, 0, res, from);
                }
            } else if ("cmd".equals(kind)) {
                SimDevice target = d.find(inner.has("sub") ? str(inner, "sub") : d.mac);
                if (target != null) {
                    JsonArray opt = inner.getAsJsonArray("opt");
                    JsonArray p = inner.getAsJsonArray("p");
                    for (int i = 0; i < opt.size() && i < p.size(); i++) {
                        JsonElement v = p.get(i);
                        target.set(opt.get(i).getAsString(),
                                v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsNumber() : v.getAsString());
                    }
                    JsonObject res = new JsonObject();
                    res.addProperty("t", "res");
                    res.addProperty("mac", target.mac);
                    res.addProperty("r", 200);
                    res.add("opt", opt);
                    res.add("p", p);
                    res.add("val", p);
                    send(d, 0, res, from);
                }
            } else if ("upgrade".equals(kind)) {
                JsonObject res = new JsonObject();
                res.addProperty("t", "upgrade");
                res.addProperty("mac", d.mac);
                res.addProperty("r", 200);
                send(d, 0, res, from);
                d.upgrade(str(inner, "url"));
            } else if (DeviceTimers.KINDS.contains(kind)) {
                JsonObject res = d.timers.handle(inner);
                res.addProperty("mac", d.mac);
                send(d, 0, res, from);
            } else if ("subList".equals(kind)) {
                int from0 = inner.has("i") ? inner.get("i").getAsInt() : 0;
                JsonArray list = new JsonArray();
                for (int i = from0; i < d.subs.size(); i++) {
                    SimDevice sub = d.subs.get(i);
                    JsonObject item = new JsonObject();
                    item.addProperty("mac", sub.mac);
                    item.addProperty("mid", sub.mid);
                    item.addProperty("name", sub.name);
                    item.addProperty("lock", 0);
                    list.add(item);
                }
                JsonObject res = new JsonObject();
                res.addProperty("t", "subList");
                res.addProperty("mac", d.mac);
                res.addProperty("r", 200);
                res.addProperty("i", from0);
                res.add("list", list);
                send(d, 0, res, from);
            }
        }
    }

    private SimDevice byMac(String mac) {
        for (SimDevice d : devices) {
            if (d.mac.equals(mac)) {
                return d;
            }
        }
        return null;
    }

    private void configure(JsonObject msg, SocketAddress from) throws Exception {
        boolean hotspot = msg.has("psw");
        for (SimDevice d : devices) {
            if (d.routerSsid == null) {
                continue;
            }
            boolean joined = d.configure(str(msg, "ssid"), str(msg, hotspot ? "psw" : "password"));
            JsonObject answer = new JsonObject();
            if (hotspot) {
                answer.addProperty("t", "wlan");
                answer.addProperty("r", joined ? 200 : 400);
            } else if (joined) {
                answer.addProperty("msg", "success");
                answer.addProperty("mac", d.mac);
                answer.addProperty("devaddr", "127.0.0.1");
            } else {
                continue;
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(out, out.length, from));
            return;
        }
    }

    private static JsonObject open(JsonObject msg, String key) {
        GcmRequest request = new GcmRequest();
        request.output = str(msg, "pack");
        request.tag = str(msg, "tag");
        request.key = key;
        GcmLib.decrypt(request);
        return JsonParser.parseString(request.result).getAsJsonObject();
    }

    private void send(SimDevice d, int i, JsonObject inner, SocketAddress to) throws Exception {
        GcmRequest request = new GcmRequest();
        request.input = inner.toString();
        request.key = i == 1 ? "" : d.key;
        GcmLib.encrypt(request);
        JsonObject pack = new JsonObject();
        pack.addProperty("t", "pack");
        pack.addProperty("i", i);
        pack.addProperty("uid", 0);
        pack.addProperty("cid", d.mac);
        pack.addProperty("tcid", "");
        pack.addProperty("pack", request.output);
        pack.addProperty("tag", request.tag);
        byte[] out = pack.toString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(out, out.length, to));
    }

    private static JsonElement value(Object v) {
        JsonObject holder = new JsonObject();
        if (v instanceof Number) {
            holder.addProperty("v", (Number) v);
        } else {
            holder.addProperty("v", String.valueOf(v));
        }
        return holder.get("v");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
