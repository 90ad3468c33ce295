package com.talveren.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the cloud stand-in holds about accounts (e-mail or phone, password hash, nickname, avatar),
 * log-ins (one token per account: a new log-in makes the old token stale), verification codes
 * and the region list; homes and the rest are in {@link CloudHomes}.
 * Codes: 200 ok, 402 stale or unknown token, 411 wrong password (with pswErrCount),
 * 10501 unknown account, 10403/10404/10503 phone/user name/e-mail already registered,
 * 414 wrong or unknown verification code.
 */
public class CloudStore {

    static final int OK = 200;
    static final int BAD_TOKEN = 402;
    static final int WRONG_PSW = 411;
    static final int WRONG_CODE = 414;
    static final int NO_ACCOUNT = 10501;
    static final int TEL_TAKEN = 10403;
    static final int NAME_TAKEN = 10404;
    static final int EMAIL_TAKEN = 10503;

    static class Account {
        long uid;
        String uname = "";
        String email = "";
        String tel = "";
        String pswHash;
        String salt;
        String nickName = "";
        String avatar = "";
        String utype = "";
        String openId = "";
        int pswErrCount;
        String token;
        String devId = "";
        String devModel = "";
    }

    /** a sent verification code: for tel or email, checked once verified */
    static class Code {
        final String to;
        final String code;
        boolean verified;

        Code(String to, String code) {
            this.to = to;
            this.code = code;
        }
    }

    private final CloudServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final Map<Long, Code> emailCodes = new HashMap<>();
    private final List<String[]> regions = new ArrayList<>();
    private final CloudHomes homes = new CloudHomes(this);
    private final CloudTuyaPairing tuyaPairing = new CloudTuyaPairing();
    private final CloudTuyaApi tuyaApi = new CloudTuyaApi();
    private long nextUid = 1000;
    private long nextCodeId = 1;

    CloudStore(CloudServer server) {
        this.server = server;
        String[][] r = {{"1", "Europe"}, {"2", "East South Asia"}, {"3", "North American"},
                {"4", "South American"}, {"18", "China Mainland"}, {"19", "India"}, {"21", "Middle East"}};
        for (String[] s : r) {
            regions.add(s);
        }
    }

    public CloudHomes homes() {
        return homes;
    }

    /** The last code sent to a phone number or e-mail address (what the user reads), or null. */
    public synchronized String lastCodeSentTo(String telOrEmail) {
        String found = null;
        for (Code c : smsCodes.values()) {
            if (c.to.equals(telOrEmail)) {
                found = c.code;
            }
        }
        for (Code c : emailCodes.values()) {
            if (c.to.equals(telOrEmail)) {
                found = c.code;
            }
        }
        return found;
    }

    JsonElement answer(String name, JsonObject o) {
        switch (name) {
            case "ServerList": return serverList();
            case "CheckAccount": return checkAccount(o);
            case "GetSmsCode": return sendSms(o);
            case "VerifySmsCode": return verifySms(o);
            case "SendEmailCode": return sendEmail(o);
            case "VerifyEmailCode": return verifyEmail(o);
            case "Register": return register(s(o, "uname"), s(o, "email"), "", s(o, "psw"),
                    l(o, "emailId") == 0 || verifiedEmail(l(o, "emailId"), s(o, "email")));
            case "PhoneRegister": return register(s(o, "uname"), "", s(o, "tel"), s(o, "psw"),
                    verifiedSms(s(o, "smsId"), s(o, "tel")));
            case "EmailRegister": return register(s(o, "account"), s(o, "account"), "", "",
                    verifiedEmail(l(o, "smsId"), s(o, "account")));
            case "Login": return login(o);
            case "ThirdLogin": return thirdLogin(o);
            case "EmailForgetPsw": return resetPsw(find(s(o, "email")), s(o, "newPsw"),
                    verifiedEmail(l(o, "emailId"), s(o, "email")));
            case "PhoneForgetPsw": return resetPsw(find(s(o, "tel")), s(o, "newPsw"),
                    verifiedSms(s(o, "smsId"), s(o, "tel")));
            case "GetLoginDevice": return loginDevice(o);
            case "DeleteAccount": return deleteAccount(o);
            case "TuyaApi": return tuyaApi.answer(server.host(), o);
            default:
                JsonElement pairing = tuyaPairing.answer(name, this, homes, o);
                if (pairing != null) return pairing;
                JsonElement tuya = name.equals("ZigBeeDevFound") ? CloudTuya.answer(this, homes, o) : null;
                return tuya != null ? tuya : accountEdit(name, o);
        }
    }

    private JsonElement accountEdit(String name, JsonObject o) {
        Account a = byToken(o);
        switch (name) {
            case "ChangePassword":
                if (a == null) return code(BAD_TOKEN);
                if (!hash(a.salt, s(o, "oldPsw")).equals(a.pswHash)) return code(WRONG_PSW);
                setPsw(a, s(o, "newPsw"));
                return code(OK);
            case "ModifyAvatar":
                if (a == null) return code(BAD_TOKEN);
                a.avatar = s(o, "avatar");
                return user(a);
            case "ModifyUserInfo":
                if (a == null) return code(BAD_TOKEN);
                if (!s(o, "email").isEmpty() && !s(o, "email").equals(a.email)) {
                    if (find(s(o, "email")) != null) return code(EMAIL_TAKEN);
                    a.email = s(o, "email");
                }
                a.nickName = s(o, "nickname");
                return user(a);
            default:
                return homes.answer(name, o, a);
        }
    }

    // ---- helpers shared with CloudHomes ----

    static JsonObject code(int r) {
        JsonObject o = new JsonObject();
        o.addProperty("r", r);
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || s(o, k).isEmpty() ? 0 : e.getAsLong();
    }

    /** the account whose current token and uid the request carries, else null */
    Account byToken(JsonObject o) {
        Account a = accounts.get(l(o, "uid"));
        return a != null && a.token != null && a.token.equals(s(o, "token")) ? a : null;
    }

    Account find(String user) {
        if (user == null || user.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (user.equals(a.uname) || user.equals(a.email) || user.equals(a.tel)) {
                return a;
            }
        }
        return null;
    }

    // ---- accounts ----

    private JsonElement serverList() {
        JsonArray list = new JsonArray();
        for (String[] r : regions) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(r[0]));
            o.addProperty("name", r[1]);
            o.addProperty("enName", r[1]);
            o.addProperty("region", r[1]);
            o.addProperty("apiHost", server.host());
            o.addProperty("disHost", server.host());
            list.add(o);
        }
        return list;
    }

    private JsonElement checkAccount(JsonObject o) {
        JsonObject r = code(OK);
        r.addProperty("IsUnameAvailable", find(s(o, "uname")) == null);
        r.addProperty("IsTelAvailable", find(s(o, "tel")) == null);
        r.addProperty("IsEmailAvailable", find(s(o, "email")) == null);
        return r;
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private JsonElement sendSms(JsonObject o) {
        String tel = s(o, "tel");
        if (tel.isEmpty()) return code(WRONG_CODE);
        String id = String.valueOf(nextCodeId++);
        // The code is only kept in memory for VerifySmsCode and lastCodeSentTo; no text message is
        // sent, whereas a real SMS verification service delivers the code to the phone.
        smsCodes.put(id, new Code(tel, newCode()));
        JsonObject r = code(OK);
        r.addProperty("smsId", id);
        return r;
    }

    private JsonElement verifySms(JsonObject o) {
        Code c = smsCodes.get(s(o, "smsId"));
        if (c == null || !c.code.equals(s(o, "smsVc"))) return code(WRONG_CODE);
        c.verified = true;
        return code(OK);
    }

    private boolean verifiedSms(String smsId, String tel) {
        Code c = smsCodes.get(smsId);
        return c != null && c.verified && c.to.equals(tel);
    }

    private JsonElement sendEmail(JsonObject o) {
        String email = s(o, "email");
        if (!email.contains("@")) return code(WRONG_CODE);
        long id = nextCodeId++;
        // As with SMS, no mail is sent: the code stays here, where VerifyEmailCode checks it and
        // lastCodeSentTo returns it, unlike a real e-mail service, which delivers it to the
        // mailbox.
        emailCodes.put(id, new Code(email, newCode()));
        JsonObject r = code(OK);
        r.addProperty("emailId", id);
        return r;
    }

    private JsonElement verifyEmail(JsonObject o) {
        Code c = emailCodes.get(l(o, "emailId"));
        if (c == null || !c.code.equals(s(o, "emailVc"))) return code(WRONG_CODE);
        c.verified = true;
        return code(OK);
    }

    private boolean verifiedEmail(long emailId, String email) {
        Code c = emailCodes.get(emailId);
        return c != null && c.verified && c.to.equals(email);
    }

    private JsonElement register(String uname, String email, String tel, String psw, boolean codeOk) {
        if (!codeOk) return code(WRONG_CODE);
        if (find(uname) != null) return code(NAME_TAKEN);
        if (find(email) != null) return code(EMAIL_TAKEN);
        if (find(tel) != null) return code(TEL_TAKEN);
        Account a = new Account();
        a.uid = nextUid++;
        a.uname = uname;
        a.email = email;
        a.tel = tel;
        a.nickName = uname;
        setPsw(a, psw);
        accounts.put(a.uid, a);
        return logIn(a, "", "");
    }

    private JsonElement login(JsonObject o) {
        Account a = find(s(o, "user"));
        if (a == null) return code(NO_ACCOUNT);
        if (!hash(a.salt, s(o, "psw")).equals(a.pswHash)) {
            a.pswErrCount++;
            JsonObject r = code(WRONG_PSW);
            r.addProperty("pswErrCount", a.pswErrCount);
            return r;
        }
        a.pswErrCount = 0;
        return logIn(a, s(o, "devId"), s(o, "devModel"));
    }

    private JsonElement thirdLogin(JsonObject o) {
        Account a = null;
        for (Account x : accounts.values()) {
            if (!x.openId.isEmpty() && x.openId.equals(s(o, "openid")) && x.utype.equals(s(o, "utype"))) {
                a = x;
            }
        }
        if (a == null) {
            if (s(o, "openid").isEmpty()) return code(NO_ACCOUNT);
            a = new Account();
            a.uid = nextUid++;
            a.openId = s(o, "openid");
            a.utype = s(o, "utype");
            a.nickName = s(o, "nname");
            a.email = s(o, "email");
            setPsw(a, newCode() + newCode());
            accounts.put(a.uid, a);
        }
        return logIn(a, "", "");
    }

    private JsonElement logIn(Account a, String devId, String devModel) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder sb = new StringBuilder();
        for (byte b : t) {
            sb.append(String.format("%02x", b & 0xff));
        }
        a.token = sb.toString();
        a.devId = devId;
        a.devModel = devModel;
        JsonObject r = user(a);
        r.addProperty("token", a.token);
        return r;
    }

    private static JsonObject user(Account a) {
        JsonObject r = code(OK);
        r.addProperty("uid", a.uid);
        r.addProperty("uname", a.uname);
        r.addProperty("email", a.email);
        r.addProperty("tel", a.tel);
        r.addProperty("nickName", a.nickName);
        r.addProperty("avatar", a.avatar);
        r.addProperty("utype", a.utype);
        r.addProperty("openId", a.openId);
        return r;
    }

    private JsonElement resetPsw(Account a, String newPsw, boolean codeOk) {
        if (!codeOk) return code(WRONG_CODE);
        if (a == null) return code(NO_ACCOUNT);
        setPsw(a, newPsw);
        a.token = null;
        return code(OK);
    }

    private JsonElement loginDevice(JsonObject o) {
        Account a = accounts.get(l(o, "uid"));
        if (a == null) return code(NO_ACCOUNT);
        JsonObject r = code(OK);
        r.addProperty("devId", a.devId);
        r.addProperty("devModel", a.devModel);
        return r;
    }

    private JsonElement deleteAccount(JsonObject o) {
        Account a = find(s(o, "user"));
        if (a == null) return code(NO_ACCOUNT);
        if (!hash(a.salt, s(o, "psw")).equals(a.pswHash)) return code(WRONG_PSW);
        accounts.remove(a.uid);
        homes.forget(a.uid);
        JsonObject r = code(OK);
        r.addProperty("suc", OK);
        return r;
    }

    private void setPsw(Account a, String psw) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        a.salt = String.format("%016x", new java.math.BigInteger(1, salt));
        a.pswHash = hash(a.salt, psw);
    }

    private static String hash(String salt, String psw) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + psw).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new java.math.BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
