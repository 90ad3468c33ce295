package com.talveren.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the cloud stand-in: Tuya pairing. The app's directives (posted to /App/ZigBeeDevFound,
 * answered {"code":..,"message":..}): Gree.PairToken opens a pairing for the home (message
 * {comPairToken, result:{token}}); Gree.GatwayList {pair_token: token} lists the devices that
 * activated with it (message [{deviceId, deviceName}]); Gree.ZigBeeDevFound opens the ZigBee
 * network of the gateway endpointId, Gree.StopZigBeeDevFound closes it; Gree.ZigbeeListSub lists
 * the gateway's sub-devices. What the devices send: /App/TuyaDevActivate {token: comPairToken,
 * devId, name, category} binds the device to the pairing's home; /App/TuyaDevJoin {gateway, devId,
 * name, category} binds a sub-device under its gateway while the gateway's network is open (else 403).
 * A paired device is kept as brand "tuyaDev", catalog its Tuya category, mid the vendor's model of
 * that category (see {@link #MIDS}; other categories keep the category as mid), online (it has
 * registered).
 */
final class CloudTuyaPairing {
    private static final int CLOSED = 403;
    /** the vendor's models of Tuya categories: gateway, switch, plug, sensors, curtain, smoke alarm */
    private static final Map<String, String> MIDS = Map.of("wg2", "70301", "kg", "7030A", "cz", "7030G",
            "wsdcg", "70306", "mcs", "70308", "cl", "7030E", "ywbj", "7030D");

    /** a pairing token and the home and devices it brought */
    private static final class Pairing {
        CloudStore.Account account;
        CloudHomes.Home home;
        String comPairToken;
        final List<String> devices = new ArrayList<>();
    }

    private final Map<String, Pairing> pairings = new HashMap<>();
    private final Set<String> openGateways = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    /** The answer, or null when the request is not one handled here. */
    JsonElement answer(String name, CloudStore store, CloudHomes homes, JsonObject o) {
        if (name.equals("TuyaDevActivate")) return activate(o);
        if (name.equals("TuyaDevJoin")) return join(store, homes, o);
        String ns = CloudStore.s(obj(o, "header"), "namespace");
        if (!name.equals("ZigBeeDevFound")
                || !ns.matches("Gree.PairToken|Gree.GatwayList|Gree.ZigBeeDevFound|Gree.StopZigBeeDevFound|Gree.ZigbeeListSub")) {
            return null;
        }
        JsonObject endpoint = obj(o, "endpoint");
        JsonObject scope = obj(endpoint, "scope");
        CloudStore.Account a = null;
        for (CloudStore.Account each : store.accounts.values()) {
            if (each.token != null && each.token.equals(CloudStore.s(scope, "token"))) {
                a = each;
            }
        }
        if (a == null) return tuya(CloudStore.BAD_TOKEN);
        CloudHomes.Home home = homes.home(a, (int) CloudStore.l(scope, "homeId"));
        if (home == null) return tuya(CloudHomes.NOT_FOUND);
        if (ns.equals("Gree.PairToken")) return pairToken(a, home);
        if (ns.equals("Gree.GatwayList")) {
            Pairing p = pairings.get(CloudStore.s(obj(o, "payload"), "pair_token"));
            return p == null || p.account != a ? tuya(CloudHomes.NOT_FOUND) : devices(p.home, p.devices);
        }
        String gateway = CloudStore.s(endpoint, "endpointId");
        if (!home.devices.containsKey(gateway)) return tuya(CloudHomes.NOT_FOUND);
        if (ns.equals("Gree.ZigbeeListSub")) {
            List<String> subs = new ArrayList<>();
            for (JsonObject d : home.devices.values()) {
                if (gateway.equals(CloudStore.s(d, "pmac"))) subs.add(CloudStore.s(d, "mac"));
            }
            return devices(home, subs);
        }
        if (ns.equals("Gree.ZigBeeDevFound")) {
            openGateways.add(gateway);
        } else {
            openGateways.remove(gateway);
        }
        JsonObject r = tuya(CloudStore.OK);
        r.addProperty("message", "");
        return r;
    }

    private JsonObject pairToken(CloudStore.Account a, CloudHomes.Home home) {
        Pairing p = new Pairing();
        p.account = a;
        p.home = home;
        String token = hex(8);
        p.comPairToken = "AY" + token + hex(4);
        pairings.put(token, p);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        JsonObject message = new JsonObject();
        message.addProperty("comPairToken", p.comPairToken);
        message.add("result", result);
        JsonObject r = tuya(CloudStore.OK);
        r.addProperty("message", message.toString());
        return r;
    }

    private JsonObject activate(JsonObject o) {
        for (Pairing p : pairings.values()) {
            if (p.comPairToken.equals(CloudStore.s(o, "token"))) {
                bind(p.home, o, "");
                p.devices.add(CloudStore.s(o, "devId"));
                return tuya(CloudStore.OK);
            }
        }
        return tuya(CloudHomes.NOT_FOUND);
    }

    private JsonObject join(CloudStore store, CloudHomes homes, JsonObject o) {
        String gateway = CloudStore.s(o, "gateway");
        if (!openGateways.contains(gateway)) return tuya(CLOSED);
        for (CloudStore.Account a : store.accounts.values()) {
            for (CloudHomes.Home home : homes.homesOf(a)) {
                if (home.devices.containsKey(gateway)) {
                    bind(home, o, gateway);
                    return tuya(CloudStore.OK);
                }
            }
        }
        return tuya(CloudHomes.NOT_FOUND);
    }

    private static void bind(CloudHomes.Home home, JsonObject o, String pmac) {
        JsonObject dev = new JsonObject();
        dev.addProperty("mac", CloudStore.s(o, "devId"));
        dev.addProperty("pmac", pmac);
        dev.addProperty("mid", MIDS.getOrDefault(CloudStore.s(o, "category"), CloudStore.s(o, "category")));
        dev.addProperty("brand", "tuyaDev");
        dev.addProperty("catalog", CloudStore.s(o, "category"));
        dev.addProperty("name", CloudStore.s(o, "name"));
        dev.add("properties", new JsonObject());
        dev.addProperty("online", true);
        home.devices.put(CloudStore.s(o, "devId"), dev);
    }

    /** message: [{deviceId, deviceName}] of those of the ids still bound to the home */
    private static JsonObject devices(CloudHomes.Home home, List<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject d = home.devices.get(id);
            if (d != null) {
                JsonObject each = new JsonObject();
                each.addProperty("deviceId", id);
                each.addProperty("deviceName", CloudStore.s(d, "name"));
                list.add(each);
            }
        }
        JsonObject r = tuya(CloudStore.OK);
        r.addProperty("message", list.toString());
        return r;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject tuya(int code) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        return r;
    }
}
