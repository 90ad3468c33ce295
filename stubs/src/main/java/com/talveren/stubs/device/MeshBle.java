package com.talveren.stubs.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for a gateway's BLE mesh, as the app's mesh packets use it (CoreLib BleManager):
 * {"t":"subBLE"} gets {"t":"subBLE",r:200,list} with the BLE devices the gateway hears (each
 * {DevAdr: its mac, DevName: its mid, blehash: a hash of its mac}); {"t":"BLEAdd",HashList} takes the
 * heard devices with those hashes into the mesh (they become the gateway's sub-devices, each given
 * the next mesh signature bleSig) and answers {"t":"BLEAdd",r:200,list} with them;
 * {"t":"BLEDel",HashList,bleSig} removes the mesh devices with those hashes and signatures and
 * answers r 200, or 404 when none matched.
 */
final class MeshBle {
    static final List<String> KINDS = Arrays.asList("subBLE", "BLEAdd", "BLEDel");

    private MeshBle() {
    }

    static JsonObject handle(SimDevice gateway, JsonObject msg) {
        String t = msg.get("t").getAsString();
        JsonObject res = new JsonObject();
        res.addProperty("t", t);
        res.addProperty("mac", gateway.mac);
        JsonArray list = new JsonArray();
        int r = 200;
        synchronized (gateway) {
            if ("subBLE".equals(t)) {
                for (SimDevice ble : gateway.heard) {
                    list.add(item(ble));
                }
            } else if ("BLEAdd".equals(t)) {
                for (JsonElement hash : msg.getAsJsonArray("HashList")) {
                    for (Iterator<SimDevice> it = gateway.heard.iterator(); it.hasNext(); ) {
                        SimDevice ble = it.next();
                        if (hash(ble) == hash.getAsInt()) {
                            it.remove();
                            ble.set("bleSig", String.valueOf(gateway.subs.size() + 1));
                            gateway.subs.add(ble);
                            list.add(item(ble));
                        }
                    }
                }
            } else {
                JsonArray hashes = msg.getAsJsonArray("HashList");
                JsonArray sigs = msg.getAsJsonArray("bleSig");
                r = 404;
                for (int i = 0; i < hashes.size() && i < sigs.size(); i++) {
                    for (Iterator<SimDevice> it = gateway.subs.iterator(); it.hasNext(); ) {
                        SimDevice sub = it.next();
                        if (hash(sub) == hashes.get(i).getAsInt() && sigs.get(i).getAsString().equals(sub.get("bleSig"))) {
                            it.remove();
                            r = 200;
                        }
                    }
                }
            }
        }
        res.addProperty("r", r);
        if (!"BLEDel".equals(t)) {
            res.add("list", list);
        }
        return res;
    }

    private static int hash(SimDevice ble) {
        return ble.mac.hashCode() & 0x7FFFFFF;
    }

    private static JsonObject item(SimDevice ble) {
        JsonObject o = new JsonObject();
        o.addProperty("DevAdr", ble.mac);
        o.addProperty("DevName", Integer.parseInt(ble.mid));
        o.addProperty("blehash", hash(ble));
        if (ble.get("bleSig") instanceof String) {
            o.addProperty("bleSig", (String) ble.get("bleSig"));
        }
        return o;
    }
}
