/*
 * Sends every cloud call the same way. Each method builds a body, either the caller's bean or a
 * fresh Gson JsonObject, and hands it with an endpoint name to post. post joins the host, "/App/"
 * and the name, then passes the text to RequestManager. Some beans first get api info from api(),
 * and a few then run check(), so that check's effect is in the JSON that post serializes.
 * restApiHost is the one piece of state every request reads, so setRestApiHost must run before any
 * call that relies on it.
 */
package com.talveren.corelibrary;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talveren.corelibrary.Bean.AccountAvailableBean;
import com.talveren.corelibrary.Bean.ClearLocksEventRecordsRequestBean;
import com.talveren.corelibrary.Bean.CommonRequestBean;
import com.talveren.corelibrary.Bean.DelCloudTimerDataBean;
import com.talveren.corelibrary.Bean.DeleteAccountBean;
import com.talveren.corelibrary.Bean.DeleteLinkBean;
import com.talveren.corelibrary.Bean.DeleteSceneDataBean;
import com.talveren.corelibrary.Bean.DeviceCommonRequestBean;
import com.talveren.corelibrary.Bean.EmailForgetPasswordBean;
import com.talveren.corelibrary.Bean.EmailRegisterVbBean;
import com.talveren.corelibrary.Bean.EmailSmsSendBean;
import com.talveren.corelibrary.Bean.EmailVerifyBean;
import com.talveren.corelibrary.Bean.FeedbackBean;
import com.talveren.corelibrary.Bean.GetCloudTimerByMacBean;
import com.talveren.corelibrary.Bean.GetCloudTimerInfoBean;
import com.talveren.corelibrary.Bean.GetCloudTimerOfHomeBean;
import com.talveren.corelibrary.Bean.GetDevFirmwarePtpUpdateFlagBean;
import com.talveren.corelibrary.Bean.GetElecGenerLisBean;
import com.talveren.corelibrary.Bean.GetHomeDataBean;
import com.talveren.corelibrary.Bean.GetLinkInfoBean;
import com.talveren.corelibrary.Bean.GetLinkScenesBean;
import com.talveren.corelibrary.Bean.GetSceneInfoBean;
import com.talveren.corelibrary.Bean.GetScenesBean;
import com.talveren.corelibrary.Bean.GetUserDataBean;
import com.talveren.corelibrary.Bean.GetUserSyncDeviceBean;
import com.talveren.corelibrary.Bean.GuaranteeBean;
import com.talveren.corelibrary.Bean.HomeAckHomeInviteBean;
import com.talveren.corelibrary.Bean.HomeGetInfosBean;
import com.talveren.corelibrary.Bean.HomeMacInfoBean;
import com.talveren.corelibrary.Bean.HomeModifyBean;
import com.talveren.corelibrary.Bean.HomeRemoveUserBean;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.corelibrary.Bean.LoginTelInfoBean;
import com.talveren.corelibrary.Bean.ModCloudTimerDataBean;
import com.talveren.corelibrary.Bean.ModHomeDeviceBean;
import com.talveren.corelibrary.Bean.ModifyUserImageBean;
import com.talveren.corelibrary.Bean.ModifyUserInfoBean;
import com.talveren.corelibrary.Bean.MsgParamsBean;
import com.talveren.corelibrary.Bean.OptionHistoryBean;
import com.talveren.corelibrary.Bean.PhoneForgetPasswordBean;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.QueryDeviceOnlineParamBean;
import com.talveren.corelibrary.Bean.RegisterBean;
import com.talveren.corelibrary.Bean.SaveDevFirmwareInfoBean;
import com.talveren.corelibrary.Bean.SaveLockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;
import com.talveren.corelibrary.Bean.SetHomeDataBean;
import com.talveren.corelibrary.Bean.SetLinkSceneDataBean;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.corelibrary.Bean.SetUserDataBean;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.corelibrary.Bean.StartOrCanceLinkBean;
import com.talveren.corelibrary.Bean.StartOrCancelCloudTimerBean;
import com.talveren.corelibrary.Bean.SyncDeviceBean;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.corelibrary.Bean.TurnOffDevFirmwarePtpUpdateFlagBean;
import com.talveren.corelibrary.Bean.UnlockRecordPostParmBean;
import com.talveren.corelibrary.Interface.IAPIManger;
import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionRequestBean;
import com.talveren.lib.bean.SetDevCustomDataBean;
import com.talveren.lib.bean.TuyaDirectiveBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.e.RequestManager;

import java.util.List;

/**
 * 云端接口: 请求以 json 提交到 restApiHost + "/App/<Name>", 结果(或失败时 onEmpty)在主线程回调
 */
public class CloudApiManager implements IAPIManger {

    /** 服务器列表所在的主机 (host[:port]); 未设置时从当前 restApiHost 获取 */
    public static final String SERVER_LIST_HOST_PROPERTY = "talveren.cloud.host";

    /**
     * Static, so every instance builds APIInfoBean from the same two values; queryOnlineRequest
     * also hands appSecret straight to check.
     */
    private static String appId = "";
    private static String appSecret = "";

    /**
     * Read at the moment each request is sent, so changing it only redirects later calls. It is
     * null until setRestApiHost runs, and Java string joining would then produce a URL beginning
     * with the text null.
     */
    private String restApiHost;
    private int pluginServerType;
    private int fileLength;
    private int downLoadFileLength;

    /**
     * Short form used by almost every method; it always targets the current restApiHost.
     */
    private void post(String name, Object body, EmptyOrStringCallback callback) {
        post(restApiHost, name, body, callback);
    }

    /**
     * A String body is sent as it is; anything else goes through JsonUtil.toJson2. A JsonObject is
     * not a String, so the bodies built by hand here take the toJson2 path too. With host H and
     * name Login, the URL is H/App/Login.
     */
    private void post(String host, String name, Object body, EmptyOrStringCallback callback) {
        String param = body instanceof String ? (String) body : JsonUtil.toJson2(body);
        RequestManager.requestAsyncWithParam(host + "/App/" + name, param, callback);
    }

    /**
     * Starts every hand-built body with the same token and uid pair. Endpoints that take only
     * those two, such as GetHomes, post this object directly.
     */
    private static JsonObject user(String token, long uid) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("uid", uid);
        return o;
    }

    /**
     * A null list becomes an empty array rather than a missing property, so macs is always
     * present. With [a, b, a] the array is ["a","b","a"]: order and duplicates are kept.
     */
    private static JsonArray array(List<String> list) {
        JsonArray a = new JsonArray();
        if (list != null) {
            for (String s : list) {
                a.add(s);
            }
        }
        return a;
    }

    /**
     * Reads RequestManager's UTC time string on every call, so each request gets a fresh
     * APIInfoBean built from the current time plus appId and appSecret.
     */
    private APIInfoBean api() {
        return getAPIinfo(RequestManager.getUtcTime());
    }

    @Override
    public void setRestApiHost(String url) {
        // Stored exactly as given; no slash is added or trimmed, so a host ending in / produces a
        // double slash before App.
        restApiHost = url;
    }

    @Override
    public String getRestApiHost() {
        return restApiHost;
    }

    @Override
    public void setPluginServerType(int type) {
        pluginServerType = type;
    }

    @Override
    public APIInfoBean getAPIinfo(String uri) {
        // Returns a new bean on every call; nothing is cached between requests.
        return new APIInfoBean(uri, appId, appSecret);
    }

    @Override
    public void registerRequest(RegisterBean registerBean, EmptyOrStringCallback callback) {
        // setApi must run before check, so check works on a bean that already holds api info, and
        // whatever check sets is included when post serializes it.
        registerBean.setApi(api());
        registerBean.check();
        post("Register", registerBean, callback);
    }

    @Override
    public void emailForgetPswRequest(EmailForgetPasswordBean registerBean, EmptyOrStringCallback callback) {
        // Same order as registerRequest: api info, then check, then post.
        registerBean.setApi(api());
        registerBean.check();
        post("EmailForgetPsw", registerBean, callback);
    }

    @Override
    public void phoneForgetPswRequest(PhoneForgetPasswordBean phoneForgetPasswordBean, EmptyOrStringCallback callback) {
        // Same api, check, post order as the other registration and password calls.
        phoneForgetPasswordBean.setApi(api());
        phoneForgetPasswordBean.check();
        post("PhoneForgetPsw", phoneForgetPasswordBean, callback);
    }

    @Override
    public void getSmsCodeRequest(String phoneNumber, String lang, EmptyOrStringCallback callback) {
        // tel and lang are the only properties; no token or api info is added.
        JsonObject o = new JsonObject();
        o.addProperty("tel", phoneNumber);
        o.addProperty("lang", lang);
        post("GetSmsCode", o, callback);
    }

    @Override
    public void verifyCodeRequest(SmsVerifyBean smsVerifyBean, EmptyOrStringCallback callback) {
        // Posted as the caller filled it, with no api info and no check.
        post("VerifySmsCode", smsVerifyBean, callback);
    }

    @Override
    public void emailVerifyRequest(EmailVerifyBean emailVerifyBean, EmptyOrStringCallback callback) {
        post("VerifyEmailCode", emailVerifyBean, callback);
    }

    @Override
    public void emailSmsSendRequest(String accessCode, EmailSmsSendBean EmailSmsSendBean, EmptyOrStringCallback callback) {
        // The bean is turned into a JsonObject via Gson so lang can be added beside email; the
        // value of accessCode is what ends up under lang.
        JsonObject o = JsonUtil.getGson().toJsonTree(EmailSmsSendBean).getAsJsonObject();
        o.addProperty("lang", accessCode);
        post("SendEmailCode", o, callback);
    }

    @Override
    public void emailRegisterRequest(EmailRegisterVbBean emailRegisterVbBean, EmptyOrStringCallback callback) {
        // Same api, then check, then post order as registerRequest.
        emailRegisterVbBean.setApi(api());
        emailRegisterVbBean.check();
        post("EmailRegister", emailRegisterVbBean, callback);
    }

    /** 调用方传入 (token, uid, homeId) */
    @Override
    public void deleteHomeRequest(String token, long uid, int homeId, EmptyOrStringCallback callback) {
        // The body is token, uid and homeId; for example, uid 7 and homeId 3 give token plus uid 7
        // and homeId 3.
        JsonObject o = user(token, uid);
        o.addProperty("homeId", homeId);
        post("DeleteHome", o, callback);
    }

    /** 调用方传入 (token, uid, homeId) */
    @Override
    public void getHomeInfoRequest(String token, long uid, int homeId, EmptyOrStringCallback callback) {
        // Uses the same token, uid and homeId shape as deleteHomeRequest, posted to
        // GetHomeMembers.
        JsonObject o = user(token, uid);
        o.addProperty("homeId", homeId);
        post("GetHomeMembers", o, callback);
    }

    /** 调用方传入 (token, uid, homeId, 被邀请的账号) */
    @Override
    public void sendHomeInviteRequest(String token, long uid, int homeId, String target, EmptyOrStringCallback callback) {
        // target is added as a plain string next to homeId.
        JsonObject o = user(token, uid);
        o.addProperty("homeId", homeId);
        o.addProperty("target", target);
        post("SendHomeInvite", o, callback);
    }

    @Override
    public void ackHomeInviteRequest(HomeAckHomeInviteBean ackHomeInviteRequest, EmptyOrStringCallback callback) {
        post("AckHomeInvite", ackHomeInviteRequest, callback);
    }

    /** 调用方传入 (token, uid, homeId, macs) */
    @Override
    public void unBindDevHomeDeviceRequest(String token, long uid, int homeId, List<String> macList, EmptyOrStringCallback callback) {
        // macs comes from array, so a null macList is sent as an empty array instead of being left
        // out.
        JsonObject o = user(token, uid);
        o.addProperty("homeId", homeId);
        o.add("macs", array(macList));
        post("UnbindHomeDevices", o, callback);
    }

    @Override
    public void removeUserFromHomeRequest(HomeRemoveUserBean removeUserFromHomeRequest, EmptyOrStringCallback callback) {
        post("RemoveHomeUser", removeUserFromHomeRequest, callback);
    }

    @Override
    public void registerByPhoneRequest(PhoneRegisterBean phoneRegisterBean, EmptyOrStringCallback callback) {
        // Posted without api info or check, unlike registerRequest and emailRegisterRequest.
        post("PhoneRegister", phoneRegisterBean, callback);
    }

    /** 调用方传入 (token, uid, homeId) */
    @Override
    public void getHomeDevRequest(String token, long uid, int homeId, EmptyOrStringCallback callback) {
        JsonObject o = user(token, uid);
        o.addProperty("homeId", homeId);
        post("GetHomeDevices", o, callback);
    }

    @Override
    public void bindDevHomeDeviceRequest(SyncHomeDeviceBean addDev, EmptyOrStringCallback callback) {
        // Same api, then check, order as the register calls, before BindHomeDevices.
        addDev.setApi(api());
        addDev.check();
        post("BindHomeDevices", addDev, callback);
    }

    @Override
    public void modDevHomeDeviceRequest(ModHomeDeviceBean modHomeDeviceBean, EmptyOrStringCallback callback) {
        post("ModHomeDevice", modHomeDeviceBean, callback);
    }

    @Override
    public void modifyHomeName(HomeModifyBean modifyHomeBean, EmptyOrStringCallback callback) {
        post("ModifyHome", modifyHomeBean, callback);
    }

    /** 服务器列表取自系统属性 talveren.cloud.host 指定的主机, 未设置时取自当前 restApiHost */
    @Override
    public void serverListRequest(int version, String cultureCode, EmptyOrStringCallback callback) {
        // The property is read on every call, so setting it later redirects the next server-list
        // request.
        String host = System.getProperty(SERVER_LIST_HOST_PROPERTY);
        JsonObject o = new JsonObject();
        o.addProperty("ver", version);
        o.addProperty("cultureCode", cultureCode);
        post(host == null || host.isEmpty() ? restApiHost : "https://" + host, "ServerList", o, callback);
    }

    @Override
    public void updateOptionRequest(OptionHistoryBean options) {
        // api info and check run as in registerRequest, and post gets no callback for this
        // request.
        options.setApi(api());
        options.check();
        post("UploadOptions", options, null);
    }

    @Override
    public void checkAccountRequest(AccountAvailableBean bean, EmptyOrStringCallback callback) {
        post("CheckAccount", bean, callback);
    }

    @Override
    public void thirdLoginRequest(String cultureCode, ThirdLoginBean thirdLoginBean, EmptyOrStringCallback callback) {
        post("ThirdLogin", thirdLoginBean, callback);
    }

    @Override
    public void changePasswordRequest(String token, long uid, String oldPassword, String newPassword, EmptyOrStringCallback callback) {
        // Both passwords are added exactly as passed; nothing here hashes or compares them.
        JsonObject o = user(token, uid);
        o.addProperty("oldPsw", oldPassword);
        o.addProperty("newPsw", newPassword);
        post("ChangePassword", o, callback);
    }

    @Override
    public void modifyUserImage(ModifyUserImageBean changeImage, EmptyOrStringCallback callback) {
        post("ModifyAvatar", changeImage, callback);
    }

    @Override
    public void getUserDataRequest(GetUserDataBean oauth_consumer_key, EmptyOrStringCallback callback) {
        post("GetUserData", oauth_consumer_key, callback);
    }

    @Override
    public void setUserDataRequest(SetUserDataBean userDataBean, EmptyOrStringCallback callback) {
        post("SetUserData", userDataBean, callback);
    }

    @Override
    public void getHomeDataRequest(GetHomeDataBean clientId, EmptyOrStringCallback callback) {
        post("GetHomeData", clientId, callback);
    }

    @Override
    public void getUserDeviceListRequest(GetUserSyncDeviceBean getUserSyncDevice, EmptyOrStringCallback callback) {
        post("GetUserDevices", getUserSyncDevice, callback);
    }

    @Override
    public void setHomeDataRequest(SetHomeDataBean setHomeData, EmptyOrStringCallback callback) {
        post("SetHomeData", setHomeData, callback);
    }

    /** 调用方传入 (token, uid) */
    @Override
    public void getUserInfoRequest(String token, long uid, EmptyOrStringCallback callback) {
        // The body is just the token and uid pair.
        post("GetUserDevices", user(token, uid), callback);
    }

    @Override
    public void syncUserDeviceRequest(SyncDeviceBean syncUserDevice, EmptyOrStringCallback callback) {
        // Same api, then check, order as the register calls.
        syncUserDevice.setApi(api());
        syncUserDevice.check();
        post("SyncUserDevices", syncUserDevice, callback);
    }

    @Override
    public void getMsgRequest(MsgParamsBean msgParamsBean, EmptyOrStringCallback callback) {
        post("GetMessages", msgParamsBean, callback);
    }

    /** 调用方传入 (token, uid, key, value) */
    @Override
    public void pluginTranslateDataRequest(String token, long uid, String key, String value, EmptyOrStringCallback callback) {
        // key and value are plain strings added beside token and uid.
        JsonObject o = user(token, uid);
        o.addProperty("key", key);
        o.addProperty("value", value);
        post("PluginData", o, callback);
    }

    @Override
    public void commitFeedback(FeedbackBean fbs, EmptyOrStringCallback callback) {
        post("Feedback", fbs, callback);
    }

    @Override
    public void deleteAccountRequest(DeleteAccountBean deleteAccountRequest, EmptyOrStringCallback callback) {
        post("DeleteAccount", deleteAccountRequest, callback);
    }

    @Override
    public void queryOnlineRequest(QueryDeviceOnlineParamBean queryDeviceOnlineParamBean, EmptyOrStringCallback callback) {
        // api is assigned as a field instead of through setApi, and check receives appSecret
        // directly. api is set first, so check runs on the filled bean.
        queryDeviceOnlineParamBean.api = api();
        queryDeviceOnlineParamBean.check(appSecret);
        post("QueryOnline", queryDeviceOnlineParamBean, callback);
    }

    @Override
    public void loginRequest(LoginBean loginBean, EmptyOrStringCallback callback) {
        // Posted as the caller filled it.
        post("Login", loginBean, callback);
    }

    @Override
    public void createHomeRequest(String accessToken, long cloudUserId, String homeName, EmptyOrStringCallback callback) {
        // The new home's name is the only property added to the token and uid pair.
        JsonObject o = user(accessToken, cloudUserId);
        o.addProperty("name", homeName);
        post("CreateHome", o, callback);
    }

    @Override
    public void unBindSubDevHomeDeviceRequest(String accessToken, long cloudUserId, int homeId, List<String> macList, EmptyOrStringCallback callback) {
        // Same body shape as unBindDevHomeDeviceRequest, including an empty macs array for a null
        // list, but sent to UnbindHomeSubDevices.
        JsonObject o = user(accessToken, cloudUserId);
        o.addProperty("homeId", homeId);
        o.add("macs", array(macList));
        post("UnbindHomeSubDevices", o, callback);
    }

    @Override
    public void getTelInfoRequest(LoginTelInfoBean loginTelInfoBean, EmptyOrStringCallback callback) {
        post("GetLoginDevice", loginTelInfoBean, callback);
    }

    /** 调用方传入 (token, uid, homeId) */
    @Override
    public void quitHomeRequest(String token, long uid, int homeId, EmptyOrStringCallback callback) {
        // Same token, uid and homeId body as deleteHomeRequest, sent to QuitHome.
        JsonObject o = user(token, uid);
        o.addProperty("homeId", homeId);
        post("QuitHome", o, callback);
    }

    @Override
    public void getHomeListRequest(String accessToken, long cloudUserId, EmptyOrStringCallback callback) {
        // Needs only the token and uid pair.
        post("GetHomes", user(accessToken, cloudUserId), callback);
    }

    @Override
    public void getScenes(GetScenesBean getScenesBean, EmptyOrStringCallback callback) {
        post("GetScenes", getScenesBean, callback);
    }

    @Override
    public void setSceneData(SetSceneDataBean scenes, EmptyOrStringCallback callback) {
        // api info is attached, but unlike the register calls, check is not run.
        scenes.setApi(api());
        post("SetScenes", scenes, callback);
    }

    @Override
    public void deleteSceneData(DeleteSceneDataBean deleteSceneDataBean, EmptyOrStringCallback callback) {
        post("DeleteScenes", deleteSceneDataBean, callback);
    }

    @Override
    public void setLinkAndSceneData(SetLinkSceneDataBean scenes, EmptyOrStringCallback callback) {
        // Set and edit share SetLinkSceneDataBean and the same preparation; only the endpoint,
        // SetLinks or EditLinks, differs.
        scenes.setApi(api());
        post("SetLinks", scenes, callback);
    }

    @Override
    public void editorLinkAndSceneData(SetLinkSceneDataBean scenes, EmptyOrStringCallback callback) {
        scenes.setApi(api());
        post("EditLinks", scenes, callback);
    }

    @Override
    public void deleteLinkData(DeleteLinkBean deleteLinkDataBean, EmptyOrStringCallback callback) {
        post("DeleteLinks", deleteLinkDataBean, callback);
    }

    @Override
    public void startOrCanceLink(StartOrCanceLinkBean startOrCanceLinkBean, EmptyOrStringCallback callback) {
        // api info is attached with no check before SwitchLink.
        startOrCanceLinkBean.setApi(api());
        post("SwitchLink", startOrCanceLinkBean, callback);
    }

    @Override
    public void getLinkInfo(GetLinkInfoBean getLinkInfoBean, EmptyOrStringCallback callback) {
        post("GetLinks", getLinkInfoBean, callback);
    }

    @Override
    public void getCloudTimerInfo(GetCloudTimerInfoBean getCloudTimerInfoBean, EmptyOrStringCallback callback) {
        post("GetCloudTimer", getCloudTimerInfoBean, callback);
    }

    @Override
    public void getCloudTimerData(GetCloudTimerOfHomeBean GetCloudTimerOfHome, EmptyOrStringCallback callback) {
        post("GetHomeCloudTimers", GetCloudTimerOfHome, callback);
    }

    @Override
    public void setCloudTimerData(SetCloudTimerDataBean setCloudTimerDataBean, EmptyOrStringCallback callback) {
        // Creating and changing a timer both attach api info without a check; only the bean type
        // and endpoint differ.
        setCloudTimerDataBean.setApi(api());
        post("SetCloudTimer", setCloudTimerDataBean, callback);
    }

    @Override
    public void modCloudTimerData(ModCloudTimerDataBean modCloudTimerDataBean, EmptyOrStringCallback callback) {
        modCloudTimerDataBean.setApi(api());
        post("ModCloudTimer", modCloudTimerDataBean, callback);
    }

    @Override
    public void delCloudTimerData(DelCloudTimerDataBean delCloudTimerData, EmptyOrStringCallback callback) {
        post("DelCloudTimers", delCloudTimerData, callback);
    }

    @Override
    public void startOrCancelCloudTimer(StartOrCancelCloudTimerBean StartOrCancelCloudTimer, EmptyOrStringCallback callback) {
        // api info is attached before SwitchCloudTimer, again with no check.
        StartOrCancelCloudTimer.setApi(api());
        post("SwitchCloudTimer", StartOrCancelCloudTimer, callback);
    }

    @Override
    public void getCloudTimerByMac(GetCloudTimerByMacBean getCloudTimerByMac, EmptyOrStringCallback callback) {
        post("GetCloudTimersByMac", getCloudTimerByMac, callback);
    }

    @Override
    public void getSceneInfo(GetSceneInfoBean getSceneInfoBean, EmptyOrStringCallback callback) {
        post("GetSceneInfo", getSceneInfoBean, callback);
    }

    @Override
    public void getLinkScenes(GetLinkScenesBean getLinkScenesBean, EmptyOrStringCallback callback) {
        post("GetLinkScenes", getLinkScenesBean, callback);
    }

    @Override
    public void photovoltaicElecStatic(DeviceCommonRequestBean deviceCommonRequestBean, EmptyOrStringCallback callback) {
        // DeviceCommonRequestBean gets fresh api info here and in getDayUseAndGenerElec; only the
        // endpoint differs.
        deviceCommonRequestBean.setApi(api());
        post("PvElecStatic", deviceCommonRequestBean, callback);
    }

    @Override
    public void getDevsOfUserHomes(CommonRequestBean deviceCommonRequestBean, EmptyOrStringCallback callback) {
        post("GetDevsOfUserHomes", deviceCommonRequestBean, callback);
    }

    @Override
    public void getZigBeeDevFound(TuyaDirectiveBean tuyaDirectiveBean, EmptyOrStringCallback callback) {
        post("ZigBeeDevFound", tuyaDirectiveBean, callback);
    }

    @Override
    public void getDevCustomData(SetDevCustomDataBean setDevCustomDataBean, EmptyOrStringCallback callback) {
        // Get and set both take SetDevCustomDataBean unchanged; only the endpoint decides whether
        // data is read or written.
        post("GetDevCustomData", setDevCustomDataBean, callback);
    }

    @Override
    public void setDevCustomData(SetDevCustomDataBean setDevCustomDataBean, EmptyOrStringCallback callback) {
        post("SetDevCustomData", setDevCustomDataBean, callback);
    }

    @Override
    public void getDayUseAndGenerElec(DeviceCommonRequestBean deviceCommonRequestBean, EmptyOrStringCallback callback) {
        deviceCommonRequestBean.setApi(api());
        post("DayElec", deviceCommonRequestBean, callback);
    }

    @Override
    public void getElecGenerList(GetElecGenerLisBean bean, EmptyOrStringCallback callback) {
        // Same bean type and preparation as getGridConList; only the endpoint name differs.
        post("ElecGenerList", bean, callback);
    }

    @Override
    public void getGridConList(GetElecGenerLisBean bean, EmptyOrStringCallback callback) {
        post("GridConList", bean, callback);
    }

    @Override
    public void devBoardFullOrPTPLastVersion(String producoodes, String programerCodes, String publicKey, String softwareCode, String mac, EmptyOrStringCallback callback) {
        // Wraps the five strings into DevBoardFullOrPTPLastVersionRequestBean in argument order
        // and calls the bean overload, so both forms reach LastFirmwareVersion the same way.
        devBoardFullOrPTPLastVersion(new DevBoardFullOrPTPLastVersionRequestBean(producoodes, programerCodes, publicKey, softwareCode, mac), callback);
    }

    @Override
    public void devBoardFullOrPTPLastVersion(DevBoardFullOrPTPLastVersionRequestBean requestBean, EmptyOrStringCallback callback) {
        post("LastFirmwareVersion", requestBean, callback);
    }

    @Override
    public void getDeviceVersionList(String ProductCodeList, EmptyOrStringCallback callback) {
        // Passes null for both curVer and ftype, unlike the three typed variants below.
        versionList(ProductCodeList, null, null, callback);
    }

    @Override
    public void getDeviceMainBoardVersionList(String ProductCodeList, String ProgramCodeList, EmptyOrStringCallback callback) {
        versionList(ProductCodeList, ProgramCodeList, "MB", callback);
    }

    @Override
    public void getDeviceWiFiVersionList(String ProductCodeList, String ProgramCodeList, EmptyOrStringCallback callback) {
        versionList(ProductCodeList, ProgramCodeList, "WIFI", callback);
    }

    @Override
    public void getDeviceOuterFmVersionList(String ProductCodeList, String ProgramCodeList, EmptyOrStringCallback callback) {
        versionList(ProductCodeList, ProgramCodeList, "OUT", callback);
    }

    /**
     * Puts productCode under firmwareCode, programCode under curVer and ftype as given. For
     * getDeviceWiFiVersionList(p, q), the body is firmwareCode p, curVer q and ftype WIFI, posted
     * to FirmwareVersions.
     */
    private void versionList(String productCode, String programCode, String ftype, EmptyOrStringCallback callback) {
        JsonObject o = new JsonObject();
        o.addProperty("firmwareCode", productCode);
        o.addProperty("curVer", programCode);
        o.addProperty("ftype", ftype);
        post("FirmwareVersions", o, callback);
    }

    @Override
    public void saveDevFirmwareInfo(SaveDevFirmwareInfoBean saveDevFirmwareInfoBean, EmptyOrStringCallback callback) {
        post("SaveDevFirmwareInfo", saveDevFirmwareInfoBean, callback);
    }

    @Override
    public void getDevFirmwarePtpUpdateFlag(GetDevFirmwarePtpUpdateFlagBean getDevFirmwarePtpUpdateFlagBean, EmptyOrStringCallback callback) {
        post("GetFirmwareUpdateFlag", getDevFirmwarePtpUpdateFlagBean, callback);
    }

    @Override
    public void turnOffDevFirmwarePtpUpdateFlag(TurnOffDevFirmwarePtpUpdateFlagBean turnOffDevFirmwarePtpUpdateFlagBean, EmptyOrStringCallback callback) {
        // api info is attached before TurnOffFirmwareUpdateFlag, with no check.
        turnOffDevFirmwarePtpUpdateFlagBean.setApi(api());
        post("TurnOffFirmwareUpdateFlag", turnOffDevFirmwarePtpUpdateFlagBean, callback);
    }

    @Override
    public void modifyNicknameRequest(ModifyUserInfoBean modifyUserInfoBean, EmptyOrStringCallback callback) {
        post("ModifyUserInfo", modifyUserInfoBean, callback);
    }

    @Override
    public void getDevRealTimeFault(HomeMacInfoBean gethomeMacInfoBean, EmptyOrStringCallback callback) {
        post("GetDevFault", gethomeMacInfoBean, callback);
    }

    @Override
    public void getDevRealTimeFaultByHomeId(HomeGetInfosBean getHomeGetInfos, EmptyOrStringCallback callback) {
        post("GetHomeFaults", getHomeGetInfos, callback);
    }

    @Override
    public void getVersionMessageForServer(String version, String cmd, int status, EmptyOrStringCallback callback) {
        // The three arguments go under model, appId and ver in that order, with status added as a
        // number.
        JsonObject o = new JsonObject();
        o.addProperty("model", version);
        o.addProperty("appId", cmd);
        o.addProperty("ver", status);
        post("AppVersion", o, callback);
    }

    @Override
    public int getFileLength() {
        return fileLength;
    }

    @Override
    public int getDownLoadFileLength() {
        return downLoadFileLength;
    }

    @Override
    public void getUnlockRecord(UnlockRecordPostParmBean unlockRecordPostParm, EmptyOrStringCallback callback) {
        // api info is attached before GetUnlockRecords, with no check.
        unlockRecordPostParm.setApi(api());
        post("GetUnlockRecords", unlockRecordPostParm, callback);
    }

    @Override
    public void saveLockPswOrDigitalVein(SaveLockPswOrDigitalVeinBean unlockRecordPostParm, EmptyOrStringCallback callback) {
        // Same preparation as getUnlockRecord, but posted to SaveLockPsw.
        unlockRecordPostParm.setApi(api());
        post("SaveLockPsw", unlockRecordPostParm, callback);
    }

    @Override
    public void WarrantyClaimDataReport(GuaranteeBean warrantyBean, EmptyOrStringCallback callback) {
        // Posted unchanged; GuaranteeBean gets no api info.
        post("WarrantyClaim", warrantyBean, callback);
    }

    @Override
    public void clearLocksEventRecords(ClearLocksEventRecordsRequestBean clearLocksEventRecords, EmptyOrStringCallback callback) {
        // Posted unchanged; the bean has no fields of its own.
        post("ClearLockRecords", clearLocksEventRecords, callback);
    }
}
