package com.talveren.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Part of the cloud stand-in: the Tuya SDK's own requests (POST /App/TuyaApi {"a": api name,
 * "sid": the signed-in Tuya user's session}), as the hybrid browser's BrowserBusiness sends them.
 * "token" gives the session a new page token;
 * "configHost" gives the domains whose pages may get that token: the host this cloud serves pages
 * from. Answers in the Tuya form {"success":true, "result"} or {"success":false, "errorCode",
 * "errorMsg"}: USER_SESSION_LOSS without a session, API_NOT_FOUND for another api.
 */
final class CloudTuyaApi {
    private final SecureRandom random = new SecureRandom();

    synchronized JsonElement answer(String host, JsonObject o) {
        String sid = CloudStore.s(o, "sid");
        // Any non-empty sid counts as a session here, and no session check happens; the real Tuya
        // cloud validates the session.
        if (sid.isEmpty()) return failure("USER_SESSION_LOSS", "no Tuya session");
        JsonObject result = new JsonObject();
        switch (CloudStore.s(o, "a")) {
            case "token":
                result.addProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
                break;
            case "configHost":
                JsonArray domains = new JsonArray();
                domains.add(host.replaceAll(":.*", ""));
                result.addProperty("domainWhiteList", domains.toString());
                break;
            default:
                return failure("API_NOT_FOUND", CloudStore.s(o, "a"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.add("result", result);
        return r;
    }

    private static JsonObject failure(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("errorCode", code);
        r.addProperty("errorMsg", msg);
        return r;
    }
}
