package com.talveren.stubs.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the timers a Wi-Fi device keeps in its own memory (at most 10), as the app's timer
 * packets use them: {"t":"getT",index,count} gets {"t":"getT",r,index,list} (the timers from
 * index on, sorted as stored); {"t":"setT",id,...} stores a new timer, {"t":"updateT",id,...}
 * replaces the timer with that id, {"t":"delT",id} removes it; each answers {"t",r}: 200 done,
 * 404 no timer with that id, 400 no room left.
 */
public class DeviceTimers {
    static final List<String> KINDS = Arrays.asList("getT", "setT", "updateT", "delT");
    private static final int MAX = 10;

    private final List<JsonObject> timers = new ArrayList<>();

    public synchronized JsonObject handle(JsonObject msg) {
        String t = msg.get("t").getAsString();
        JsonObject res = new JsonObject();
        res.addProperty("t", t);
        if ("getT".equals(t)) {
            int index = msg.has("index") ? msg.get("index").getAsInt() : 0;
            int count = msg.has("count") ? msg.get("count").getAsInt() : MAX;
            JsonArray list = new JsonArray();
            for (int i = index; i < timers.size() && i < index + count; i++) {
                list.add(timers.get(i).deepCopy());
            }
            res.addProperty("r", 200);
            res.addProperty("index", index);
            res.add("list", list);
            return res;
        }
        int id = msg.has("id") ? msg.get("id").getAsInt() : -1;
        int at = indexOf(id);
        int r;
        if ("setT".equals(t)) {
            r = at < 0 && timers.size() >= MAX ? 400 : 200;
            if (r == 200) {
                if (at >= 0) {
                    timers.set(at, stored(msg));
                } else {
                    timers.add(stored(msg));
                }
            }
        } else if (at < 0) {
            r = 404;
        } else if ("updateT".equals(t)) {
            timers.set(at, stored(msg));
            r = 200;
        } else {
            timers.remove(at);
            r = 200;
        }
        res.addProperty("r", r);
        return res;
    }

    /** The stored timers, as the device holds them. */
    public synchronized List<JsonObject> list() {
        return new ArrayList<>(timers);
    }

    private int indexOf(int id) {
        for (int i = 0; i < timers.size(); i++) {
            if (timers.get(i).get("id").getAsInt() == id) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject stored(JsonObject msg) {
        JsonObject timer = msg.deepCopy();
        timer.remove("t");
        return timer;
    }
}
