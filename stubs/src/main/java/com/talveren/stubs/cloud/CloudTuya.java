package com.talveren.stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the cloud stand-in: the Tuya device directives the app posts to /App/ZigBeeDevFound
 * ({header:{namespace}, endpoint:{endpointId, scope:{token, homeId}}, payload}), answered in
 * the Tuya form {"code":..}. Gree.SetDevice renames and Gree.DeleteDevice removes a device bound
 * to the signed-in account's home; other namespaces go on to the record keeping.
 */
final class CloudTuya {

    private CloudTuya() {
    }

    /** The answer, or null when the directive is not one handled here. */
    static JsonElement answer(CloudStore store, CloudHomes homes, JsonObject o) {
        String ns = CloudStore.s(obj(o, "header"), "namespace");
        if (!ns.equals("Gree.SetDevice") && !ns.equals("Gree.DeleteDevice")) {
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
        String id = CloudStore.s(endpoint, "endpointId");
        JsonObject dev = home == null ? null : home.devices.get(id);
        if (dev == null) return tuya(CloudHomes.NOT_FOUND);
        if (ns.equals("Gree.DeleteDevice")) {
            home.devices.remove(id);
        } else {
            String name = CloudStore.s(obj(o, "payload"), "deviceName");
            if (name.isEmpty()) return tuya(400);
            dev.addProperty("name", name);
        }
        return tuya(CloudStore.OK);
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
