package com.talveren.stubs.cloud;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talveren.stubs.push.PushServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.talveren.stubs.cloud.CloudStore.BAD_TOKEN;
import static com.talveren.stubs.cloud.CloudStore.OK;
import static com.talveren.stubs.cloud.CloudStore.code;
import static com.talveren.stubs.cloud.CloudStore.l;
import static com.talveren.stubs.cloud.CloudStore.s;

/**
 * Part of the cloud stand-in: homes with their members and invitations, devices bound to homes
 * (sub-devices keyed "mac@pmac"), cloud timers, scenes and links, messages, home and device custom
 * data, feedback and other reports, firmware versions. Codes besides those of {@link CloudStore}:
 * 415 no such home or not its owner/member, 412 invited account unknown, 10720 inviting oneself,
 * 10721 already a member, 502 no data under that key, 10904 no such scene, 404 no such timer, link
 * or firmware version.
 */
public class CloudHomes {

    static final int NO_HOME = 415;
    static final int NO_INVITEE = 412;
    static final int INVITE_SELF = 10720;
    static final int ALREADY_MEMBER = 10721;
    static final int NO_DATA = 502;
    static final int NO_SCENE = 10904;
    static final int NOT_FOUND = 404;

    static class Home {
        int id;
        String name;
        long owner;
        final List<Long> members = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, String> data = new HashMap<>();
        final Map<Integer, JsonObject> scenes = new LinkedHashMap<>();
        final Map<Integer, JsonObject> links = new LinkedHashMap<>();
    }

    private final CloudStore store;
    private final Map<Integer, Home> homes = new LinkedHashMap<>();
    private final Map<Integer, long[]> invites = new HashMap<>();
    private final Map<Integer, JsonObject> timers = new LinkedHashMap<>();
    private final Map<Integer, Long> timerOwners = new HashMap<>();
    private final Map<Long, List<JsonObject>> messages = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, String> online = new HashMap<>();
    private final List<JsonObject> firmware = new ArrayList<>();
    private final Map<String, JsonObject> appVersions = new HashMap<>();
    private int nextId = 1;

    CloudHomes(CloudStore store) {
        this.store = store;
    }

    /** A firmware version the server offers (the newest one of a code and type is the answer) for a firmware code and type ("MB", "WIFI", "OUT"). */
    public synchronized void addFirmware(String firmwareCode, String ftype, String ver, String url) {
        JsonObject f = new JsonObject();
        f.addProperty("firmwareCode", firmwareCode);
        f.addProperty("ftype", ftype);
        f.addProperty("ver", ver);
        f.addProperty("url", url);
        f.addProperty("des", ftype + " " + ver);
        f.addProperty("forcedUpgrade", "0");
        f.addProperty("upgradeType", ftype);
        firmware.add(f);
    }

    /** The newest app build the server offers for an app id (AppVersion answers with it). */
    public synchronized void setAppVersion(String appId, int version, String url, String des) {
        JsonObject v = code(OK);
        v.addProperty("version", version);
        v.addProperty("url", url);
        v.addProperty("des", des);
        appVersions.put(appId, v);
    }

    private synchronized JsonElement appVersion(String appId) {
        JsonObject v = appVersions.get(appId);
        return v == null ? code(NO_DATA) : v.deepCopy();
    }

    /** A fault a device reports (the app reads it with GetDevFault), stamped now. */
    public synchronized void addFault(String mac, String code, String msg) {
        JsonObject f = new JsonObject();
        f.addProperty("code", code);
        f.addProperty("msg", msg);
        f.addProperty("loc_key", "");
        f.addProperty("mqtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        records("GetDevFault:" + mac).add(f);
    }

    /** A photovoltaic reading a device reports (the app reads it with PvElecStatic, DayElec, ElecGenerList or GridConList). */
    public synchronized void addPvReading(String name, String mac, JsonObject reading) {
        records(name + ":" + mac).add(reading.deepCopy());
    }

    /** An unlock the lock reports through its gateway (the app reads it with GetUnlockRecords), stamped now in server time (UTC). */
    public synchronized void addUnlockRecord(String mac, String note) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject r = new JsonObject();
        r.addProperty("ctime", utc.format(new Date()));
        r.addProperty("note", note);
        records("unlock:" + mac).add(r);
    }

    /** Marks a device as reachable through the cloud at svr ("ip:port"), as a device reports (/App/DevOnline {mac, svr}). */
    public synchronized void setOnline(String mac, String svr) {
        online.put(mac, svr);
    }

    void forget(long uid) {
        homes.values().removeIf(h -> h.owner == uid);
        for (Home h : homes.values()) {
            h.members.remove(uid);
        }
    }

    JsonElement answer(String name, JsonObject o, CloudStore.Account a) {
        switch (name) {
            case "QueryOnline": return queryOnline(o);
            case "DevOnline": setOnline(s(o, "mac"), s(o, "svr")); return code(OK);
            case "FirmwareVersions":
            case "LastFirmwareVersion": return lastFirmware(o);
            case "AppVersion": return appVersion(s(o, "appId"));
            default:
                break;
        }
        if (a == null) {
            return isKnown(name) ? code(BAD_TOKEN) : null;
        }
        switch (name) {
            case "CreateHome": return createHome(a, s(o, "name"));
            case "GetHomes": return homeList(a);
            case "ModifyHome": return modifyHome(a, o);
            case "DeleteHome": return deleteHome(a, (int) l(o, "homeId"));
            case "QuitHome": return quitHome(a, (int) l(o, "homeId"));
            case "GetHomeMembers": return members(a, (int) l(o, "homeId"));
            case "SendHomeInvite": return invite(a, o);
            case "AckHomeInvite": return ackInvite(a, o);
            case "RemoveHomeUser": return removeUser(a, o);
            case "GetHomeData": return homeData(a, o);
            case "SetHomeData": return setHomeData(a, o);
            case "GetMessages": return messages(a, o);
            default:
                return CloudRecords.answer(this, name, o, a);
        }
    }

    private static boolean isKnown(String name) {
        return name.matches("CreateHome|GetHomes|ModifyHome|DeleteHome|QuitHome|GetHomeMembers|SendHomeInvite"
                + "|AckHomeInvite|RemoveHomeUser|GetHomeData|SetHomeData|GetMessages") || CloudRecords.isKnown(name);
    }

    // ---- homes ----

    Home home(CloudStore.Account a, int id) {
        Home h = homes.get(id);
        return h != null && h.members.contains(a.uid) ? h : null;
    }

    List<Home> homesOf(CloudStore.Account a) {
        List<Home> list = new ArrayList<>();
        for (Home h : homes.values()) {
            if (h.members.contains(a.uid)) {
                list.add(h);
            }
        }
        return list;
    }

    int nextId() {
        return nextId++;
    }

    private JsonElement createHome(CloudStore.Account a, String name) {
        Home h = new Home();
        h.id = nextId++;
        h.name = name;
        h.owner = a.uid;
        h.members.add(a.uid);
        homes.put(h.id, h);
        JsonObject r = code(OK);
        r.addProperty("homeId", h.id);
        return r;
    }

    private JsonElement homeList(CloudStore.Account a) {
        JsonArray list = new JsonArray();
        for (Home h : homesOf(a)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", h.id);
            o.addProperty("name", h.name);
            o.addProperty("owner", h.owner);
            o.addProperty("devNum", h.devices.size());
            o.addProperty("memberNum", h.members.size());
            list.add(o);
        }
        JsonObject r = code(OK);
        r.add("home", list);
        return r;
    }

    private JsonElement modifyHome(CloudStore.Account a, JsonObject o) {
        Home h = home(a, (int) l(o, "homeId"));
        if (h == null || h.owner != a.uid) return code(NO_HOME);
        h.name = s(o, "newName");
        return code(OK);
    }

    private JsonElement deleteHome(CloudStore.Account a, int id) {
        Home h = home(a, id);
        if (h == null || h.owner != a.uid) return code(NO_HOME);
        homes.remove(id);
        return code(OK);
    }

    private JsonElement quitHome(CloudStore.Account a, int id) {
        Home h = home(a, id);
        if (h == null || h.owner == a.uid) return code(NO_HOME);
        h.members.remove(a.uid);
        return code(OK);
    }

    private JsonElement members(CloudStore.Account a, int id) {
        Home h = home(a, id);
        if (h == null) return code(NO_HOME);
        JsonArray list = new JsonArray();
        for (long uid : h.members) {
            CloudStore.Account m = store.accounts.get(uid);
            JsonObject o = new JsonObject();
            o.addProperty("id", uid);
            o.addProperty("uname", m.uname);
            o.addProperty("nname", m.nickName);
            o.addProperty("email", m.email);
            o.addProperty("tel", m.tel);
            o.addProperty("avatar", m.avatar);
            list.add(o);
        }
        CloudStore.Account owner = store.accounts.get(h.owner);
        JsonObject r = code(OK);
        r.addProperty("homeId", h.id);
        r.addProperty("name", h.name);
        r.addProperty("ownerId", h.owner);
        r.addProperty("owner", owner.nickName);
        r.addProperty("email", owner.email);
        r.addProperty("tel", owner.tel);
        r.add("homeMembers", list);
        return r;
    }

    private JsonElement invite(CloudStore.Account a, JsonObject o) {
        Home h = home(a, (int) l(o, "homeId"));
        if (h == null || h.owner != a.uid) return code(NO_HOME);
        CloudStore.Account to = store.find(s(o, "target"));
        if (to == null) return code(NO_INVITEE);
        if (to.uid == a.uid) return code(INVITE_SELF);
        if (h.members.contains(to.uid)) return code(ALREADY_MEMBER);
        int id = nextId++;
        invites.put(id, new long[]{h.id, to.uid});
        JsonObject data = new JsonObject();
        data.addProperty("t", "HomeUserInvite");
        data.addProperty("inviteId", id);
        data.addProperty("homeId", h.id);
        data.addProperty("home", h.name);
        data.addProperty("ownerUname", a.uname);
        data.addProperty("ownerNName", a.nickName);
        JsonObject ext = new JsonObject();
        ext.add("data", data);
        addMessage(to.uid, a.nickName + " invites you to " + h.name, ext);
        JsonObject r = code(OK);
        r.addProperty("inviteId", id);
        return r;
    }

    private JsonElement ackInvite(CloudStore.Account a, JsonObject o) {
        long[] inv = invites.get((int) l(o, "inviteId"));
        if (inv == null || inv[1] != a.uid) return code(NOT_FOUND);
        invites.remove((int) l(o, "inviteId"));
        Home h = homes.get((int) inv[0]);
        if (h == null) return code(NO_HOME);
        if (l(o, "allow") == 1 && !h.members.contains(a.uid)) {
            h.members.add(a.uid);
        }
        return code(OK);
    }

    private JsonElement removeUser(CloudStore.Account a, JsonObject o) {
        Home h = home(a, (int) l(o, "homeId"));
        long user = l(o, "user");
        if (h == null || h.owner != a.uid || user == a.uid || !h.members.contains(user)) return code(NO_HOME);
        h.members.remove(user);
        return code(OK);
    }

    private JsonElement homeData(CloudStore.Account a, JsonObject o) {
        Home h = home(a, (int) l(o, "homeId"));
        if (h == null) return code(NO_HOME);
        String v = h.data.get(s(o, "key"));
        if (v == null) return code(NO_DATA);
        JsonObject r = code(OK);
        r.addProperty("key", s(o, "key"));
        r.addProperty("value", v);
        return r;
    }

    private JsonElement setHomeData(CloudStore.Account a, JsonObject o) {
        Home h = home(a, (int) l(o, "homeId"));
        if (h == null) return code(NO_HOME);
        h.data.put(s(o, "key"), s(o, "value"));
        return code(OK);
    }

    // ---- messages ----

    /**
     * A device's fault message (data t "error") kept for the account and pushed to it (its alias
     * is its uid), as the cloud does with what a device reports; returns whether the push reached
     * the app.
     */
    public synchronized boolean pushDeviceMessage(Context app, long uid, String mac, String mid, String text) {
        JsonObject data = new JsonObject();
        data.addProperty("t", "error");
        JsonObject ext = new JsonObject();
        ext.addProperty("mac", mac);
        ext.addProperty("mid", mid);
        ext.add("data", data);
        return PushServer.pushNotification(app, String.valueOf(uid), text, addMessage(uid, text, ext).toString());
    }

    /** pushes a device added to the home (data t "HomeDevAdd") to its members (their alias is their uid), as the cloud does */
    void pushDeviceAdded(Home h) {
        JsonObject data = new JsonObject();
        data.addProperty("t", "HomeDevAdd");
        data.addProperty("homeId", h.id);
        JsonObject ext = new JsonObject();
        ext.add("data", data);
        JsonObject extras = new JsonObject();
        extras.addProperty("type", 1);
        extras.addProperty("msg", h.name);
        extras.add("ext", ext);
        for (long uid : h.members) {
            PushServer.pushNotification(String.valueOf(uid), h.name, extras.toString());
        }
    }

    /** a message as pushed: data.notice {alert, extras {msg, ext}}; returns its extras */
    JsonObject addMessage(long uid, String text, JsonObject ext) {
        JsonObject extras = new JsonObject();
        extras.addProperty("type", 1);
        extras.addProperty("msg", text);
        extras.add("ext", ext);
        JsonObject notice = new JsonObject();
        notice.addProperty("alert", text);
        notice.add("extras", extras);
        JsonObject body = new JsonObject();
        body.add("notice", notice);
        JsonObject msg = new JsonObject();
        msg.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        msg.add("data", body);
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, msg);
        return extras;
    }

    /** newest first, cnt at most, older than lastUpdate (yyyy-MM-dd HH:mm:ss) when given */
    private JsonElement messages(CloudStore.Account a, JsonObject o) {
        JsonArray list = new JsonArray();
        String before = s(o, "lastUpdate");
        long cnt = l(o, "cnt") > 0 ? l(o, "cnt") : Long.MAX_VALUE;
        for (JsonObject m : messages.getOrDefault(a.uid, new ArrayList<>())) {
            if ((before.isEmpty() || s(m, "ctime").compareTo(before) < 0) && list.size() < cnt) {
                list.add(m);
            }
        }
        JsonObject r = code(OK);
        r.add("msgs", list);
        return r;
    }

    // ---- devices online, firmware ----

    private JsonElement queryOnline(JsonObject o) {
        JsonArray list = new JsonArray();
        if (o.has("macs")) {
            for (JsonElement m : o.getAsJsonArray("macs")) {
                String svr = online.get(m.getAsString());
                if (svr != null) {
                    JsonObject e = new JsonObject();
                    e.addProperty("mac", m.getAsString());
                    e.addProperty("svr", svr);
                    list.add(e);
                }
            }
        }
        JsonObject r = code(OK);
        r.add("online", list);
        return r;
    }

    private List<JsonObject> firmwareFor(JsonObject o) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : firmware) {
            if (s(f, "firmwareCode").equals(s(o, "firmwareCode"))
                    && (s(o, "ftype").isEmpty() || s(f, "ftype").equals(s(o, "ftype")))) {
                list.add(f);
            }
        }
        return list;
    }

    private JsonElement lastFirmware(JsonObject o) {
        JsonObject last = null;
        for (JsonObject f : firmwareFor(o)) {
            if (last == null || s(f, "ver").compareTo(s(last, "ver")) > 0) {
                last = f;
            }
        }
        if (last == null) {
            JsonObject r = code(NOT_FOUND);
            r.addProperty("msg", "version record was not found");
            return r;
        }
        JsonObject r = last.deepCopy();
        r.addProperty("r", OK);
        return r;
    }

    // ---- used by CloudRecords ----

    Map<Integer, JsonObject> timers() {
        return timers;
    }

    Map<Integer, Long> timerOwners() {
        return timerOwners;
    }

    /** The reports the app uploaded under an endpoint name (e.g. "Feedback"), as sent. */
    public synchronized List<JsonObject> reports(String name) {
        return new ArrayList<>(records(name));
    }

    List<JsonObject> records(String key) {
        return records.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static void removeIds(Iterator<Integer> it, JsonElement ids) {
        List<Integer> wanted = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                wanted.add(e.getAsInt());
            }
        }
        while (it.hasNext()) {
            if (wanted.contains(it.next())) {
                it.remove();
            }
        }
    }
}
