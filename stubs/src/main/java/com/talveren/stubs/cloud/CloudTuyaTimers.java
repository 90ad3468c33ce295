package com.talveren.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the cloud stand-in: the timers the Tuya cloud keeps for a device, in groups of one
 * category, from the directives of {@link CloudTuya}. Gree.SetTimers adds a group (payload
 * categoryTimers, time, date, loops, timeZoneId, timerParams), Gree.ResetTimers replaces the timers
 * of group_id (payload message: category, loops, tiemzone_id, instruct of date, time, functions),
 * Gree.UpdateTimers switches group_id on ("1") or off (value), Gree.DeleteTimers removes it,
 * Gree.QueryTimers lists them per category ("result" in the message), or inner code 2014 when
 * the device has none. An unknown group gets 404, a timer without time 400.
 */
final class CloudTuyaTimers {
    static final int NO_TIMERS = 2014;

    private CloudTuyaTimers() {
    }

    /** groups: the device's groups, each {id, category, timers} */
    static JsonObject answer(List<JsonObject> groups, String ns, JsonObject payload) {
        if (ns.equals("Gree.QueryTimers")) return query(groups);
        if (ns.equals("Gree.SetTimers")) {
            if (CloudStore.s(payload, "time").isEmpty()) return code(400, null);
            int id = 0;
            for (JsonObject g : groups) id = Math.max(id, Integer.parseInt(CloudStore.s(g, "id")));
            JsonObject group = new JsonObject();
            group.addProperty("id", String.valueOf(id + 1));
            group.addProperty("category", CloudStore.s(payload, "categoryTimers"));
            group.add("timers", timers(payload.get("timerParams"), payload, CloudStore.s(payload, "timeZoneId"), 1));
            groups.add(group);
            return code(CloudStore.OK, null);
        }
        JsonObject group = null;
        for (JsonObject g : groups) {
            if (CloudStore.s(g, "id").equals(CloudStore.s(payload, "group_id"))) group = g;
        }
        if (group == null) return code(CloudHomes.NOT_FOUND, null);
        int status = group.getAsJsonArray("timers").get(0).getAsJsonObject().get("status").getAsInt();
        if (ns.equals("Gree.DeleteTimers")) {
            groups.remove(group);
        } else if (ns.equals("Gree.UpdateTimers")) {
            for (JsonElement t : group.getAsJsonArray("timers")) {
                t.getAsJsonObject().addProperty("status", "1".equals(CloudStore.s(payload, "value")) ? 1 : 0);
            }
        } else {
            JsonObject message = payload.has("message") ? payload.getAsJsonObject("message") : new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement i : message.has("instruct") ? message.getAsJsonArray("instruct") : new JsonArray()) {
                JsonObject from = i.getAsJsonObject().deepCopy();
                if (CloudStore.s(from, "time").isEmpty()) return code(400, null);
                from.addProperty("loops", CloudStore.s(message, "loops"));
                list.addAll(timers(from.get("functions"), from, CloudStore.s(message, "tiemzone_id"), status));
            }
            if (list.size() == 0) return code(400, null);
            group.addProperty("category", CloudStore.s(message, "category"));
            group.add("timers", list);
        }
        return code(CloudStore.OK, null);
    }

    private static JsonArray timers(JsonElement functions, JsonObject from, String zone, int status) {
        JsonObject t = new JsonObject();
        t.addProperty("time", CloudStore.s(from, "time"));
        t.addProperty("date", CloudStore.s(from, "date"));
        t.addProperty("loops", CloudStore.s(from, "loops"));
        t.addProperty("timezone_id", zone);
        t.addProperty("status", status);
        t.add("functions", functions != null && functions.isJsonArray() ? functions : new JsonArray());
        JsonArray list = new JsonArray();
        list.add(t);
        return list;
    }

    private static JsonObject query(List<JsonObject> groups) {
        JsonArray result = new JsonArray();
        for (JsonObject g : groups) {
            JsonObject entry = null;
            for (JsonElement e : result) {
                JsonObject c = e.getAsJsonObject();
                if (CloudStore.s(c.getAsJsonObject("category"), "category").equals(CloudStore.s(g, "category"))) entry = c;
            }
            if (entry == null) {
                entry = new JsonObject();
                JsonObject category = new JsonObject();
                category.addProperty("category", CloudStore.s(g, "category"));
                entry.add("category", category);
                entry.add("groups", new JsonArray());
                result.add(entry);
            }
            JsonObject copy = g.deepCopy();
            copy.remove("category");
            entry.getAsJsonArray("groups").add(copy);
        }
        JsonObject message = new JsonObject();
        if (result.size() == 0) {
            message.addProperty("code", NO_TIMERS);
            message.addProperty("msg", "no timer");
            return code(CloudHomes.NOT_FOUND, message);
        }
        message.add("result", result);
        return code(CloudStore.OK, message);
    }

    private static JsonObject code(int code, JsonObject message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        if (message != null) r.addProperty("message", message.toString());
        return r;
    }
}
