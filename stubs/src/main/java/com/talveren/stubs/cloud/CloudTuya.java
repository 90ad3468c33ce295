package com.talveren.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Part of the cloud stand-in: the Tuya device directives the app posts to /App/ZigBeeDevFound
 * ({header:{namespace}, endpoint:{endpointId, scope:{token, homeId}}, payload}), answered in
 * the Tuya form {"code":..}. Gree.SetDevice renames and Gree.DeleteDevice removes a device bound
 * to the signed-in account's home, Gree.Control sets the commands' values on it, Gree.QueryList
 * lists the home's devices with those values and their online flag; Gree.DeviceDetail gives one
 * device, Gree.DevicesFunction its property codes, Gree.GetDeviceLogs the Control commands it took
 * (time in ms, within logStartTime..logEndTime, logSize at most), Gree.SubDevicesWG the home's
 * devices whose pmac is the gateway. The body-scale namespaces keep the users of a scale (endpointId): Gree.WeightAdd adds
 * one with its weight, Gree.WeightQuery gives the user of user_id, Gree.WeightDelete removes it,
 * Gree.WeightHistory lists its weights within start_time..end_time (seconds), page_size at most.
 * The Gree.*Timers namespaces keep the device's timers ({@link CloudTuyaTimers}).
 * Other namespaces go on to the record keeping.
 */
final class CloudTuya {

    private CloudTuya() {
    }

    /** The answer, or null when the directive is not one handled here. */
    static JsonElement answer(CloudStore store, CloudHomes homes, JsonObject o) {
        String ns = CloudStore.s(obj(o, "header"), "namespace");
        if (!ns.matches("Gree.SetDevice|Gree.DeleteDevice|Gree.Control|Gree.QueryList|Gree.DeviceDetail"
                + "|Gree.DevicesFunction|Gree.GetDeviceLogs|Gree.SubDevicesWG|Gree.Weight(Add|Query|Delete|History)"
                + "|Gree.(Query|Set|Reset|Update|Delete)Timers")) {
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
        if (home != null && ns.equals("Gree.QueryList")) return list(a, home, null);
        String id = CloudStore.s(endpoint, "endpointId");
        JsonObject payload = obj(o, "payload");
        if (ns.startsWith("Gree.Weight")) return weight(homes.records("weight:" + a.uid + ":" + id), ns, payload);
        if (home != null && ns.equals("Gree.SubDevicesWG")) return list(a, home, id);
        JsonObject dev = home == null ? null : home.devices.get(id);
        if (dev == null) return tuya(CloudHomes.NOT_FOUND);
        if (ns.endsWith("Timers")) return CloudTuyaTimers.answer(homes.records("tuyaTimers:" + id), ns, payload);
        if (ns.equals("Gree.DeviceDetail") || ns.equals("Gree.DevicesFunction")) {
            JsonObject r = tuya(CloudStore.OK);
            r.addProperty("message", (ns.equals("Gree.DeviceDetail") ? entry(dev) : codes(dev)).toString());
            return r;
        } else if (ns.equals("Gree.GetDeviceLogs")) {
            return logs(homes.records("tuyaLog:" + id), payload);
        } else if (ns.equals("Gree.DeleteDevice")) {
            home.devices.remove(id);
        } else if (ns.equals("Gree.Control")) {
            JsonObject props = obj(dev, "properties");
            JsonElement commands = obj(o, "payload").get("commands");
            if (commands == null || !commands.isJsonArray()) return tuya(400);
            for (JsonElement c : commands.getAsJsonArray()) {
                // Control only stores each command's value in the device's properties and in its
                // log; no command reaches any device, unlike a real device cloud, which forwards
                // it to the device.
                props.addProperty(CloudStore.s(c.getAsJsonObject(), "code"), CloudStore.s(c.getAsJsonObject(), "value"));
                JsonObject log = c.getAsJsonObject().deepCopy();
                log.addProperty("time", System.currentTimeMillis());
                homes.records("tuyaLog:" + id).add(log);
            }
            dev.add("properties", props);
        } else {
            String name = CloudStore.s(obj(o, "payload"), "deviceName");
            if (name.isEmpty()) return tuya(400);
            dev.addProperty("name", name);
        }
        return tuya(CloudStore.OK);
    }

    /** the home's devices, or only those under the gateway pmac when it is not null */
    private static JsonObject list(CloudStore.Account a, CloudHomes.Home home, String pmac) {
        JsonArray devs = new JsonArray();
        for (JsonObject d : home.devices.values()) {
            String p = CloudStore.s(d, "pmac");
            if (pmac == null || (pmac.equals(p) && !pmac.equals(CloudStore.s(d, "mac")))) {
                devs.add(entry(d));
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("userId", String.valueOf(a.uid));
        message.addProperty("DeviceList", devs.toString());
        JsonObject r = tuya(CloudStore.OK);
        r.addProperty("message", message.toString());
        return r;
    }

    private static JsonObject entry(JsonObject d) {
        JsonArray props = new JsonArray();
        for (Map.Entry<String, JsonElement> p : obj(d, "properties").entrySet()) {
            JsonObject each = new JsonObject();
            each.addProperty("code", p.getKey());
            each.add("value", p.getValue());
            props.add(each);
        }
        JsonObject dev = new JsonObject();
        dev.addProperty("deviceId", CloudStore.s(d, "mac"));
        dev.addProperty("name", CloudStore.s(d, "name"));
        dev.addProperty("deviceTypeName", CloudStore.s(d, "catalog").isEmpty() ? CloudStore.s(d, "mid") : CloudStore.s(d, "catalog"));
        dev.add("properties", props);
        dev.addProperty("online", d.has("online") && d.get("online").getAsBoolean());
        return dev;
    }

    private static JsonObject codes(JsonObject d) {
        JsonArray functions = new JsonArray();
        for (String code : obj(d, "properties").keySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("code", code);
            functions.add(f);
        }
        JsonObject r = new JsonObject();
        r.add("functions", functions);
        return r;
    }

    private static JsonObject logs(List<JsonObject> all, JsonObject payload) {
        long from = CloudStore.l(payload, "logStartTime");
        long to = payload.has("logEndTime") ? CloudStore.l(payload, "logEndTime") : Long.MAX_VALUE;
        long size = payload.has("logSize") ? CloudStore.l(payload, "logSize") : Long.MAX_VALUE;
        JsonArray logs = new JsonArray();
        for (JsonObject log : all) {
            long t = CloudStore.l(log, "time");
            if (t >= from && t <= to && logs.size() < size) {
                logs.add(log);
            }
        }
        JsonObject message = new JsonObject();
        message.add("logs", logs);
        JsonObject r = tuya(CloudStore.OK);
        r.addProperty("message", message.toString());
        return r;
    }

    private static JsonObject weight(List<JsonObject> users, String ns, JsonObject payload) {
        String user = CloudStore.s(payload, "user_id");
        JsonObject found = null;
        for (JsonObject u : users) {
            if (CloudStore.s(u, "user_id").equals(user)) {
                found = u;
            }
        }
        JsonObject r = tuya(CloudStore.OK);
        if (ns.equals("Gree.WeightAdd")) {
            if (user.isEmpty() || found != null) return tuya(400);
            JsonObject u = payload.deepCopy();
            JsonArray weights = new JsonArray();
            JsonObject w = new JsonObject();
            w.add("weight", payload.get("weight"));
            w.addProperty("time", System.currentTimeMillis() / 1000);
            weights.add(w);
            u.add("weights", weights);
            users.add(u);
            return r;
        }
        if (found == null) return tuya(CloudHomes.NOT_FOUND);
        if (ns.equals("Gree.WeightDelete")) {
            users.remove(found);
        } else if (ns.equals("Gree.WeightQuery")) {
            JsonObject u = found.deepCopy();
            u.remove("weights");
            r.addProperty("message", u.toString());
        } else {
            long from = CloudStore.l(payload, "start_time");
            long to = payload.has("end_time") ? CloudStore.l(payload, "end_time") : Long.MAX_VALUE;
            long size = payload.has("page_size") ? CloudStore.l(payload, "page_size") : Long.MAX_VALUE;
            JsonArray list = new JsonArray();
            for (JsonElement w : found.getAsJsonArray("weights")) {
                long t = CloudStore.l(w.getAsJsonObject(), "time");
                if (t >= from && t <= to && list.size() < size) {
                    list.add(w);
                }
            }
            JsonObject message = new JsonObject();
            message.add("list", list);
            r.addProperty("message", message.toString());
        }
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
