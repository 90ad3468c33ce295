package com.talveren.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.talveren.stubs.cloud.CloudHomes.NOT_FOUND;
import static com.talveren.stubs.cloud.CloudHomes.NO_DATA;
import static com.talveren.stubs.cloud.CloudHomes.NO_HOME;
import static com.talveren.stubs.cloud.CloudHomes.NO_SCENE;
import static com.talveren.stubs.cloud.CloudStore.OK;
import static com.talveren.stubs.cloud.CloudStore.code;
import static com.talveren.stubs.cloud.CloudStore.l;
import static com.talveren.stubs.cloud.CloudStore.s;

/**
 * Part of the cloud stand-in: the signed-in endpoints about a home's devices, cloud timers,
 * scenes, links, custom data and the reports the app uploads (kept as sent, listed back by
 * their Get* endpoint).
 */
final class CloudRecords {

    private static final String KNOWN = "BindHomeDevices|GetHomeDevices|UnbindHomeDevices|UnbindHomeSubDevices"
            + "|ModHomeDevice|GetDevsOfUserHomes|SetCloudTimer|ModCloudTimer|DelCloudTimers|SwitchCloudTimer"
            + "|GetCloudTimersByMac|GetHomeCloudTimers|GetCloudTimer|GetScenes|SetScenes|DeleteScenes|GetSceneInfo"
            + "|SetLinks|EditLinks|DeleteLinks|SwitchLink|GetLinks|GetLinkScenes|SetDevCustomData|GetDevCustomData"
            + "|SyncUserDevices|GetUserDevices|Feedback|UploadOptions|PluginData|SetUserData|GetUserData"
            + "|WarrantyClaim|SaveDevFirmwareInfo|GetFirmwareUpdateFlag|TurnOffFirmwareUpdateFlag|SaveLockPsw"
            + "|GetUnlockRecords|ClearLockRecords|GetDevFault|GetHomeFaults|PvElecStatic|DayElec|ElecGenerList"
            + "|GridConList|ZigBeeDevFound";

    private CloudRecords() {
    }

    static boolean isKnown(String name) {
        return name.matches(KNOWN);
    }

    static JsonElement answer(CloudHomes h, String name, JsonObject o, CloudStore.Account a) {
        switch (name) {
            case "BindHomeDevices": return bind(h, a, o);
            case "GetHomeDevices": return devices(h, a, (int) l(o, "homeId"));
            case "UnbindHomeDevices":
            case "UnbindHomeSubDevices": return unbind(h, a, o, name.contains("Sub"));
            case "ModHomeDevice": return modDevice(h, a, o);
            case "GetDevsOfUserHomes": return devsOfUser(h, a);
            case "SetCloudTimer": return setTimer(h, a, o, h.nextId());
            case "ModCloudTimer": return mine(h, a, (int) l(o, "timerID")) ? setTimer(h, a, o, (int) l(o, "timerID")) : code(NOT_FOUND);
            case "DelCloudTimers": return delTimers(h, a, o);
            case "SwitchCloudTimer": return switchTimer(h, a, o);
            case "GetCloudTimersByMac": return timersByMac(h, a, o);
            case "GetHomeCloudTimers":
            case "GetCloudTimer": return timersByMac(h, a, new JsonObject());
            case "GetScenes": return scenes(h, a, o);
            case "SetScenes": return setScene(h, a, o);
            case "DeleteScenes": return delete(h, a, o, "scenes");
            case "GetSceneInfo": return sceneInfo(h, a, o);
            case "SetLinks": return setLink(h, a, o, h.nextId());
            case "EditLinks": return setLink(h, a, o, (int) l(o, "iid"));
            case "DeleteLinks": return delete(h, a, o, "iids");
            case "SwitchLink": return switchLink(h, a, o);
            case "GetLinks":
            case "GetLinkScenes": return links(h, a);
            case "SetDevCustomData": return setCustom(h, a, o);
            case "GetDevCustomData": return getCustom(h, a, o);
            case "SyncUserDevices": return keep(h, "userDevices:" + a.uid, o, true);
            case "GetUserDevices": return list(h, "userDevices:" + a.uid);
            case "SetUserData": return keep(h, "userData:" + a.uid, o, true);
            case "GetUserData": return list(h, "userData:" + a.uid);
            case "SaveLockPsw": return keep(h, "lock:" + s(o, "mac"), o, false);
            case "GetUnlockRecords": return unlockRecords(h, o);
            case "ClearLockRecords": h.records("unlock:" + s(o, "mac")).clear(); return code(OK);
            case "SaveDevFirmwareInfo": return keep(h, "firmwareInfo:" + s(o, "mac"), o, true);
            case "GetFirmwareUpdateFlag": return list(h, "firmwareInfo:" + s(o, "mac"));
            case "TurnOffFirmwareUpdateFlag": h.records("firmwareInfo:" + s(o, "mac")).clear(); return code(OK);
            case "GetDevFault": {
                JsonObject r = (JsonObject) list(h, "GetDevFault:" + s(o, "mac"), "infoBeans");
                r.addProperty("mac", s(o, "mac"));
                return r;
            }
            default:
                if (name.matches("GetDevFault|GetHomeFaults|PvElecStatic|DayElec|ElecGenerList|GridConList|ZigBeeDevFound")) {
                    return list(h, name + ":" + s(o, "mac"));
                }
                return keep(h, name, o, false);
        }
    }

    private static JsonElement keep(CloudHomes h, String key, JsonObject o, boolean replace) {
        List<JsonObject> list = h.records(key);
        if (replace) {
            list.clear();
        }
        JsonObject copy = o.deepCopy();
        copy.remove("token");
        copy.remove("api");
        list.add(copy);
        return code(OK);
    }

    private static JsonElement list(CloudHomes h, String key) {
        return list(h, key, "list");
    }

    private static JsonElement list(CloudHomes h, String key, String name) {
        JsonArray arr = new JsonArray();
        for (JsonObject e : h.records(key)) {
            arr.add(e);
        }
        JsonObject r = code(OK);
        r.add(name, arr);
        return r;
    }

    // ---- devices ----

    private static String key(JsonObject dev) {
        String pmac = s(dev, "pmac");
        return pmac.isEmpty() || pmac.equals(s(dev, "mac")) ? s(dev, "mac") : s(dev, "mac") + "@" + pmac;
    }

    /** binds each device to its home and pushes the change to the home's members; the reply lists the bound macs and those refused (home not the user's) */
    private static JsonElement bind(CloudHomes h, CloudStore.Account a, JsonObject o) {
        JsonArray macs = new JsonArray();
        JsonArray err = new JsonArray();
        JsonArray devs = o.has("devs") ? o.getAsJsonArray("devs") : new JsonArray();
        List<CloudHomes.Home> changed = new ArrayList<>();
        for (JsonElement e : devs) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            CloudHomes.Home home = h.home(a, (int) l(d, "homeId"));
            if (home == null) {
                err.add(s(d, "mac"));
            } else {
                home.devices.put(key(d), d);
                macs.add(s(d, "mac"));
                if (!changed.contains(home)) changed.add(home);
            }
        }
        for (CloudHomes.Home home : changed) {
            h.pushDeviceAdded(home);
        }
        JsonObject r = code(OK);
        r.add("macs", macs);
        r.add("err", err);
        return r;
    }

    private static JsonElement devices(CloudHomes h, CloudStore.Account a, int homeId) {
        CloudHomes.Home home = h.home(a, homeId);
        if (home == null) return code(NO_HOME);
        JsonArray arr = new JsonArray();
        for (JsonObject d : home.devices.values()) {
            arr.add(d);
        }
        JsonObject r = code(OK);
        r.addProperty("homeId", homeId);
        r.add("devs", arr);
        return r;
    }

    private static JsonElement devsOfUser(CloudHomes h, CloudStore.Account a) {
        JsonArray homes = new JsonArray();
        for (CloudHomes.Home home : h.homesOf(a)) {
            homes.add(devices(h, a, home.id));
        }
        JsonObject r = code(OK);
        r.add("homes", homes);
        return r;
    }

    /** a main device goes with its sub-devices; "sub@main" or a sub mac removes one sub-device; the reply lists the macs unbound */
    private static JsonElement unbind(CloudHomes h, CloudStore.Account a, JsonObject o, boolean sub) {
        CloudHomes.Home home = h.home(a, (int) l(o, "homeId"));
        if (home == null) return code(NO_HOME);
        JsonArray macs = new JsonArray();
        for (JsonElement m : o.getAsJsonArray("macs")) {
            String mac = m.getAsString();
            if (home.devices.entrySet().removeIf(en -> en.getKey().equals(mac)
                    || (!sub && en.getKey().endsWith("@" + mac))
                    || (sub && en.getKey().startsWith(mac + "@")))) {
                macs.add(mac);
            }
        }
        JsonObject r = code(OK);
        r.add("macs", macs);
        return r;
    }

    /** the lock's unlock records older than lastUpdate (all when empty), newest first (within a second, last come first), at most cnt */
    private static JsonElement unlockRecords(CloudHomes h, JsonObject o) {
        List<JsonObject> all = new ArrayList<>(h.records("unlock:" + s(o, "mac")));
        Collections.reverse(all);
        all.sort((x, y) -> s(y, "ctime").compareTo(s(x, "ctime")));
        JsonArray arr = new JsonArray();
        for (JsonObject e : all) {
            if (arr.size() < (l(o, "cnt") > 0 ? l(o, "cnt") : all.size())
                    && (s(o, "lastUpdate").isEmpty() || s(e, "ctime").compareTo(s(o, "lastUpdate")) < 0)) {
                arr.add(e);
            }
        }
        JsonObject r = code(OK);
        r.add("records", arr);
        return r;
    }

    private static JsonElement modDevice(CloudHomes h, CloudStore.Account a, JsonObject o) {
        // a gateway named as its own sub-device ("mac@mac") is the top-level device it was bound as (see key)
        String mac = s(o, "mac").replaceFirst("^([^@]+)@\\1$", "$1");
        for (CloudHomes.Home home : h.homesOf(a)) {
            JsonObject d = home.devices.get(mac);
            if (d != null) {
                d.addProperty("name", s(o, "name"));
                return code(OK);
            }
        }
        return code(NOT_FOUND);
    }

    // ---- cloud timers ----

    private static boolean mine(CloudHomes h, CloudStore.Account a, int id) {
        Long owner = h.timerOwners().get(id);
        return owner != null && owner == a.uid;
    }

    private static JsonElement setTimer(CloudHomes h, CloudStore.Account a, JsonObject o, int id) {
        JsonObject timer = o.has("timer") ? o.getAsJsonObject("timer").deepCopy() : new JsonObject();
        timer.addProperty("timerID", id);
        JsonObject t = new JsonObject();
        t.add("timer", timer);
        t.add("task", o.has("task") ? o.get("task").deepCopy() : new JsonObject());
        h.timers().put(id, t);
        h.timerOwners().put(id, a.uid);
        JsonObject r = code(OK);
        r.addProperty("timerID", id);
        return r;
    }

    private static JsonElement delTimers(CloudHomes h, CloudStore.Account a, JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("timerIDs")) {
            if (!mine(h, a, e.getAsInt())) return code(NOT_FOUND);
        }
        CloudHomes.removeIds(h.timers().keySet().iterator(), o.get("timerIDs"));
        return code(OK);
    }

    private static JsonElement switchTimer(CloudHomes h, CloudStore.Account a, JsonObject o) {
        int id = (int) l(o, "timerID");
        if (!mine(h, a, id)) return code(NOT_FOUND);
        h.timers().get(id).getAsJsonObject("timer").addProperty("status", l(o, "opt"));
        return code(OK);
    }

    private static JsonElement timersByMac(CloudHomes h, CloudStore.Account a, JsonObject o) {
        JsonArray arr = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : h.timers().entrySet()) {
            JsonObject task = e.getValue().getAsJsonObject("task");
            if (mine(h, a, e.getKey()) && (s(o, "mac").isEmpty()
                    || (s(task, "mac").equals(s(o, "mac")) && s(task, "subId").equals(s(o, "subId"))))) {
                arr.add(e.getValue());
            }
        }
        JsonObject r = code(OK);
        r.addProperty("mac", s(o, "mac"));
        r.addProperty("subId", s(o, "subId"));
        r.add("timerTasks", arr);
        return r;
    }

    // ---- scenes and links ----

    private static JsonElement scenes(CloudHomes h, CloudStore.Account a, JsonObject o) {
        CloudHomes.Home home = h.home(a, (int) l(o, "homeId"));
        if (home == null) return code(NO_HOME);
        JsonArray arr = new JsonArray();
        for (JsonObject sc : home.scenes.values()) {
            JsonObject e = new JsonObject();
            e.add("sceneId", sc.get("sceneId"));
            e.add("sid", sc.get("sceneId"));
            e.add("sceneName", sc.get("sceneName"));
            e.add("picName", sc.get("picName"));
            e.addProperty("status", l(sc, "status"));
            e.add("items", sc.has("sceneItems") ? sc.get("sceneItems") : new JsonArray());
            arr.add(e);
        }
        JsonObject r = code(OK);
        r.add("scene", arr);
        return r;
    }

    private static JsonElement setScene(CloudHomes h, CloudStore.Account a, JsonObject o) {
        CloudHomes.Home home = h.home(a, (int) l(o, "homeId"));
        if (home == null) return code(NO_HOME);
        int id = l(o, "sceneId") > 0 ? (int) l(o, "sceneId") : h.nextId();
        JsonObject sc = o.deepCopy();
        sc.remove("token");
        sc.remove("api");
        sc.addProperty("sceneId", id);
        home.scenes.put(id, sc);
        JsonObject r = code(OK);
        r.addProperty("sceneId", id);
        return r;
    }

    private static JsonElement sceneInfo(CloudHomes h, CloudStore.Account a, JsonObject o) {
        CloudHomes.Home home = h.home(a, (int) l(o, "homeId"));
        if (home == null) return code(NO_HOME);
        JsonObject sc = home.scenes.get((int) l(o, "sceneId"));
        if (sc == null) return code(NO_SCENE);
        JsonObject r = sc.deepCopy();
        r.addProperty("r", OK);
        return r;
    }

    /** homes: [{homeId, scenes: [{sceneId}]}] or [{homeId, iids: [..]}] */
    private static JsonElement delete(CloudHomes h, CloudStore.Account a, JsonObject o, String what) {
        for (JsonElement e : o.getAsJsonArray("homes")) {
            JsonObject item = e.getAsJsonObject();
            CloudHomes.Home home = h.home(a, (int) l(item, "homeId"));
            if (home == null) return code(NO_HOME);
            if (what.equals("iids")) {
                CloudHomes.removeIds(home.links.keySet().iterator(), item.get("iids"));
            } else if (item.has("scenes")) {
                for (JsonElement sc : item.getAsJsonArray("scenes")) {
                    home.scenes.remove((int) l(sc.getAsJsonObject(), "sceneId"));
                }
            }
        }
        return code(OK);
    }

    private static JsonElement setLink(CloudHomes h, CloudStore.Account a, JsonObject o, int iid) {
        CloudHomes.Home home = h.home(a, (int) l(o, "homeId"));
        if (home == null) return code(NO_HOME);
        if (l(o, "iid") > 0 && !home.links.containsKey(iid)) return code(NOT_FOUND);
        JsonObject link = o.deepCopy();
        link.remove("token");
        link.remove("api");
        link.addProperty("iid", iid);
        home.links.put(iid, link);
        JsonObject r = code(OK);
        r.addProperty("iid", iid);
        return r;
    }

    private static JsonElement switchLink(CloudHomes h, CloudStore.Account a, JsonObject o) {
        CloudHomes.Home home = h.home(a, (int) l(o, "homeId"));
        if (home == null) return code(NO_HOME);
        JsonObject link = home.links.get((int) l(o, "iid"));
        if (link == null) return code(NOT_FOUND);
        link.addProperty("opt", l(o, "opt"));
        return code(OK);
    }

    private static JsonElement links(CloudHomes h, CloudStore.Account a) {
        JsonArray arr = new JsonArray();
        for (CloudHomes.Home home : h.homesOf(a)) {
            for (JsonObject link : home.links.values()) {
                arr.add(link);
            }
        }
        JsonObject r = code(OK);
        r.add("list", arr);
        return r;
    }

    // ---- device custom data ----

    private static String customKey(JsonObject o) {
        return "custom:" + l(o, "homeId") + ":" + s(o, "mac") + ":" + s(o, "subMac") + ":" + s(o, "type");
    }

    private static JsonElement setCustom(CloudHomes h, CloudStore.Account a, JsonObject o) {
        if (h.home(a, (int) l(o, "homeId")) == null) return code(NO_HOME);
        return keep(h, customKey(o), o, true);
    }

    private static JsonElement getCustom(CloudHomes h, CloudStore.Account a, JsonObject o) {
        if (h.home(a, (int) l(o, "homeId")) == null) return code(NO_HOME);
        List<JsonObject> list = h.records(customKey(o));
        if (list.isEmpty()) return code(NO_DATA);
        JsonObject r = code(OK);
        r.addProperty("value", s(list.get(0), "value"));
        return r;
    }
}
