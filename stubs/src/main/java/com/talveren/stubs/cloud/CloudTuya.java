package com.talveren.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the cloud stand-in: the Tuya device directives the app posts to /App/ZigBeeDevFound
 * ({header:{namespace}, endpoint:{endpointId, scope:{token, homeId}}, payload}), answered in
 * the Tuya form {"code":..}. Gree.SetDevice renames and Gree.DeleteDevice removes a device bound
 * to the signed-in account's home, Gree.Control sets the commands' values on it, Gree.QueryList
 * lists the home's devices with those values; other namespaces go on to the record keeping.
 */
final class CloudTuya {

    private CloudTuya() {
    }

    /** The answer, or null when the directive is not one handled here. */
    static JsonElement answer(CloudStore store, CloudHomes homes, JsonObject o) {
        String ns = CloudStore.s(obj(o, "header"), "namespace");
        if (!ns.matches("Gree.SetDevice|Gree.DeleteDevice|Gree.Control|Gree.QueryList")) {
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
        if (home != null && ns.equals("Gree.QueryList")) return list(a, home);
        String id = CloudStore.s(endpoint, "endpointId");
        JsonObject dev = home == null ? null : home.devices.get(id);
        if (dev == null) return tuya(CloudHomes.NOT_FOUND);
        if (ns.equals("Gree.DeleteDevice")) {
            home.devices.remove(id);
        } else if (ns.equals("Gree.Control")) {
            JsonObject props = obj(dev, "properties");
            JsonElement commands = obj(o, "payload").get("commands");
            if (commands == null || !commands.isJsonArray()) return tuya(400);
            for (JsonElement c : commands.getAsJsonArray()) {
                props.addProperty(CloudStore.s(c.getAsJsonObject(), "code"), CloudStore.s(c.getAsJsonObject(), "value"));
            }
            dev.add("properties", props);
        } else {
            String name = CloudStore.s(obj(o, "payload"), "deviceName");
            if (name.isEmpty()) return tuya(400);
            dev.addProperty("name", name);
        }
        return tuya(CloudStore.OK);
    }

    private static JsonObject list(CloudStore.Account a, CloudHomes.Home home) {
        JsonArray devs = new JsonArray();
        for (JsonObject d : home.devices.values()) {
            JsonArray props = new JsonArray();
            for (Map.Entry<String, JsonElement> p : obj(d, "properties").entrySet()) {
                JsonObject each = new JsonObject();
                each.addProperty("code", p.getKey());
                each.add("value", p.getValue());
                props.add(each);
            }
            JsonObject dev = new JsonObject();
            dev.addProperty("deviceId", CloudStore.s(d, "mac"));
            dev.addProperty("deviceTypeName", CloudStore.s(d, "mid"));
            dev.add("properties", props);
            devs.add(dev);
        }
        JsonObject message = new JsonObject();
        message.addProperty("userId", String.valueOf(a.uid));
        message.addProperty("DeviceList", devs.toString());
        JsonObject r = tuya(CloudStore.OK);
        r.addProperty("message", message.toString());
        return r;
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
