package com.talveren.stubs.device;

import com.aes.gcm.GcmLib;
import com.aes.gcm.GcmRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talveren.stubs.cloud.CloudServer;
import com.talveren.stubs.nativelib.ShadowGreelib;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Wi-Fi devices on the LAN (an air conditioner, a gateway with a sub-device):
 * one UDP socket on 127.0.0.1 that answers what DeviceManager and PackBuilder send.
 * <ul>
 * <li>{"t":"scan"} (plain): each device answers a pack (i=1, built-in key) holding
 * {"t":"dev",mac,mid,name,ver:"V2.0.0",subCnt,lock:0}.</li>
 * <li>a pack with i=1 holding {"t":"bind",mac}: the device answers {"t":"bindok",mac,key} (i=1).</li>
 * <li>a pack with i=0 for device tcid, in its key: {"t":"status",mac,cols} gets {"t":"dat",mac,cols,dat}
 * from the state; {"t":"cmd",opt,p,sub?} sets the fields and gets {"t":"res",mac,opt,p,val};
 * {"t":"subList",i} gets {"t":"subList",mac,list} from sub-device i on; {"t":"subDev",i} gets
 * {"t":"subDev",c,i,list} with ten of the BLE devices the gateway hears from i on; the timer packets
 * getT/setT/updateT/delT go to the device's {@link DeviceTimers}; {"t":"upgrade",url} is answered
 * r=200, then the device fetches the image at url and runs it (see {@link SimDevice#upgrade}); with
 * mac "1" or "2" it is for the indoor or outdoor board ({@link SimDevice#upgradeBoard}); the mesh
 * packets subBLE/BLEAdd/BLEDel go to {@link MeshBle}; {"t":"surver"} reads {@link DeviceFaults}.</li>
 * <li>a pack for a gateway holding {bin,sub} (no t): a frame for its BLE sub-device, see {@link #relay}.</li>
 * </ul>
 * A device waiting for configuration ({@link SimDevice#waitForConfig}) takes the router credentials:
 * the auto-config form {ssid,password,cfgversion} gets {"msg":"success",mac,devaddr} when they are
 * right (nothing when wrong); the hotspot form {ssid,psw} gets {"t":"wlan","r":200 or 400}. A device
 * that joined reports online to the cloud ({@link SimDevice#configure}) at its server link (see
 * {@link #link()}), where the app's packs reach it when it polls the device through the cloud.
 * Packs are AES-GCM (com.aes.gcm stand-in) for a device of firmware V2.x, else in libgree's form
 * (stand-in {@link ShadowGreelib}); a pack without a tag is read in libgree's form. Answers go back
 * to the sender. A device set not answering stays silent.
 */
public class LanDevices implements Closeable {
    private final DatagramSocket socket;
    private final List<SimDevice> devices = new CopyOnWriteArrayList<>();
    private final Thread thread;
    /** the devices' link to their server, opened when one joins the router (null: none yet) */
    private ServerSocket link;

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
    public synchronized void close() {
        socket.close();
        try {
            if (link != null) {
                link.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * The "ip:port" the devices' server link answers at (null when no cloud is set): a pack the app
     * sends there (one line, over TLS in the cloud's certificate) reaches the devices as on the LAN,
     * and their answer comes back as one line.
     */
    private synchronized String link() throws IOException {
        if (link == null && CloudServer.tls() != null) {
            link = CloudServer.tls().getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread(this::serveLink, "lan-devices-link");
            t.setDaemon(true);
            t.start();
        }
        return link == null ? null : "127.0.0.1:" + link.getLocalPort();
    }

    private void serveLink() {
        while (!link.isClosed()) {
            try {
                Socket app = link.accept();
                Thread t = new Thread(() -> {
                    try (Socket s = app; DatagramSocket udp = new DatagramSocket()) {
                        byte[] pack = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))
                                .readLine().getBytes(StandardCharsets.UTF_8);
                        udp.setSoTimeout(8000);
                        udp.send(new DatagramPacket(pack, pack.length, socket.getLocalSocketAddress()));
                        DatagramPacket answer = new DatagramPacket(new byte[8192], 8192);
                        udp.receive(answer);
                        s.getOutputStream().write((new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8)
                                + "\n").getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        // nothing sent, or no device answered: nothing comes back
                    }
                }, "lan-devices-link-" + app.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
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
                    dev.addProperty("ver", d.ver);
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
            if (kind == null && inner.has("bin")) {
                relay(d, inner, from);
            } else if ("status".equals(kind)) {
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
                String board = str(inner, "mac");
                if ("1".equals(board) || "2".equals(board)) {
                    d.upgradeBoard(board, str(inner, "1".equals(board) ? "induptype" : "outduptype"), str(inner, "url"));
                } else {
                    d.upgrade(str(inner, "url"));
                }
            } else if (DeviceTimers.KINDS.contains(kind)) {
                JsonObject res = d.timers.handle(inner);
                res.addProperty("mac", d.mac);
                send(d, 0, res, from);
            } else if ("surver".equals(kind)) {
                byte[] out = d.faults.answer(d.mac).getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(out, out.length, from));
            } else if (MeshBle.KINDS.contains(kind)) {
                send(d, 0, MeshBle.handle(d, inner), from);
            } else if ("subDev".equals(kind)) {
                int from0 = inner.has("i") ? inner.get("i").getAsInt() : 0;
                JsonArray list = new JsonArray();
                for (int i = from0; i < Math.min(from0 + 10, d.heard.size()); i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("mac", d.heard.get(i).mac);
                    item.addProperty("mid", d.heard.get(i).mid);
                    list.add(item);
                }
                JsonObject res = new JsonObject();
                res.addProperty("t", "subDev");
                res.addProperty("r", 200);
                res.addProperty("c", d.heard.size());
                res.addProperty("i", from0);
                res.add("list", list);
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
            boolean joined = d.configure(str(msg, "ssid"), str(msg, hotspot ? "psw" : "password"), link());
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

    /**
     * The gateway hands a frame to its sub-device lock (DeviceCommandApi.sendEncryptedToDevice):
     * bin[0] is the Base64 of a packet (12-byte head, its byte 7 the data length + 9, byte 8 the
     * frame type; the data, AES in the gateway's key; a 4-byte sum of the data), sub[0] the lock.
     * The lock's (or cube's) answer goes back packed the same way in {r:200,sub,bin}; a sub-device with no lock,
     * or a lock that does not answer, leaves the gateway silent.
     */
    private void relay(SimDevice d, JsonObject inner, SocketAddress from) throws Exception {
        SimDevice sub = d.find(inner.getAsJsonArray("sub").get(0).getAsString());
        if (sub == null || (sub.lock == null && sub.cube == null)) {
            return;
        }
        byte[] packet = Base64.getDecoder().decode(inner.getAsJsonArray("bin").get(0).getAsString());
        byte[] frame = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(packet, 12, 12 + (packet[7] & 0xFF) - 9), d.key);
        byte[] answer = sub.lock != null ? sub.lock.receive(frame) : sub.cube.receive(frame);
        if (answer == null) {
            return;
        }
        byte[] data = aes(Cipher.ENCRYPT_MODE, answer, d.key);
        byte[] out = new byte[data.length + 16];
        out[1] = 1;
        out[2] = 1;
        out[7] = (byte) (data.length + 9);
        out[8] = answer[3];
        out[9] = 2;
        out[10] = (byte) (data.length >> 8);
        out[11] = (byte) data.length;
        System.arraycopy(data, 0, out, 12, data.length);
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        for (int i = 0; i < 4; i++) {
            out[data.length + 12 + i] = (byte) (sum >> (24 - 8 * i));
        }
        JsonArray bin = new JsonArray();
        bin.add(Base64.getEncoder().encodeToString(out));
        JsonObject res = new JsonObject();
        res.addProperty("r", 200);
        res.add("sub", inner.get("sub"));
        res.add("bin", bin);
        send(d, 0, res, from);
    }

    private static byte[] aes(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    private static JsonObject open(JsonObject msg, String key) {
        if (str(msg, "tag") == null) {
            return JsonParser.parseString(ShadowGreelib.decrypt(str(msg, "pack"), key, key.isEmpty() ? 1 : 0)).getAsJsonObject();
        }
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
        if (!d.ver.startsWith("V2.")) {
            request.output = ShadowGreelib.encrypt(request.input, request.key, i);
            request.tag = null;
        }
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
