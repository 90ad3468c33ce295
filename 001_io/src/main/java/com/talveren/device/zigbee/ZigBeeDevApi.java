/*
 * Builds ZigBee gateway and sub-device requests for a cloud API and sends them. Each request is
 * one directive made of vendor info, a header naming the operation, an endpoint carrying the
 * user's token and current home id, and a payload built per call. Every public method rewrites the
 * shared header, scope and endpoint beans, attaches a new payload and hands the same directive
 * instance to the API manager's getZigBeeDevFound, which carries every operation. selectHome
 * parses its own response and stores the device list; every other method passes the caller's
 * callback straight through. The five request beans are instance fields reused by every call, so
 * any field a method does not set keeps the value left by the previous call.
 */
package com.talveren.device.zigbee;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.CoreLib;
import com.talveren.ui.net.CloudRequestApi;
import com.talveren.lib.bean.TuyaAddTimerBean;
import com.talveren.lib.bean.TuyaDevBean;
import com.talveren.lib.bean.TuyaDirectiveBean;
import com.talveren.lib.bean.TuyaEndpointBean;
import com.talveren.lib.bean.TuyaHeaderBean;
import com.talveren.lib.bean.TuyaPayloadBean;
import com.talveren.lib.bean.TuyaPropertiesBean;
import com.talveren.lib.bean.TuyaScopeBean;
import com.talveren.lib.bean.TuyaUpdateTimerBean;
import com.talveren.lib.bean.TuyaVendorinfoBean;
import com.talveren.lib.bean.WeightAddBean;
import com.talveren.lib.bean.WeightHistoryBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ZigBee设备相关接口
 * HEADER：
 *   type: 设备类型
 *   name/namespace：请求类型
 *
 * VENDORINFO：
 *   id / name：厂商id与厂商名
 *
 * SCOPE：
 *   type：固定值 - “GreeToken”
 *   token：用户token
 *   homeId：当前家庭id
 *
 * ENDPOINT：
 *   endpointId：一般为设备id，不存在时可以为空
 */
public class ZigBeeDevApi implements CloudRequestApi {

    // 当前请求使用的endpointId
    private String deviceId = "";

    // 当前选中的网关id
    private String gatewayId = "";

    /**
     * These beans are built once per instance and mutated by every request method. Each method
     * attaches them to directive again before sending, and header, scope and endpoint keep their
     * last values between calls.
     */
    private TuyaDirectiveBean directive = new TuyaDirectiveBean();
    private TuyaVendorinfoBean vendorInfo = new TuyaVendorinfoBean();
    private TuyaHeaderBean header = new TuyaHeaderBean();
    private TuyaEndpointBean endpoint = new TuyaEndpointBean();
    private TuyaScopeBean scope = new TuyaScopeBean();

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * 初始化默认参数
     */
    public ZigBeeDevApi() {
        // Defaults must be in place before any request runs, because only requestHomeList sets the
        // vendor info itself.
        initDefaults();
    }

    /**
     * Vendor id and name, the header version and the scope type are written here, and
     * requestHomeList rewrites the same vendor values. No request method changes the version or
     * the scope type, so every later request inherits them.
     */
    private void initDefaults() {
        vendorInfo.setId("100002");
        vendorInfo.setName("涂鸦");
        header.setVersion("1");
        scope.setType("GreeToken");
    }

    /**
     * 选择家庭后，请求设备列表
     * @param homeId 家庭id
     */
    @Override
    public void selectHome(final int homeId) {
        // header
        header.setNamespace("Gree.QueryList");
        // Queries the device list for the chosen home. The scope takes its home id from the home
        // manager, while the homeId argument is used only as the cache key when the result is
        // stored.
        header.setName("QueryList");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        // Token and home id are read again on every call, so a user or home switch takes effect on
        // the next request.
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        // Cleared because the shared endpoint may still hold a device id from an earlier call.
        endpoint.setEndpointId("");
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        // The response is parsed here rather than handed to a caller. It is expected as JSON whose
        // message field is itself a JSON string holding userId and DeviceList.
        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {

                // code starts at 0, so a response that is not JSON or has no code is logged as a
                // failure. If code parses but message is missing, message stays empty and the
                // empty-message branch logs instead.
                String message = "";
                int code = 0;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                    message = jsonObject.getString("message");
                    Logger.debug("phx_home", "涂鸦GatwayList成功Message||" + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only code 200 counts as success. Any other code, including the 0 left by a parse
                // failure, logs the whole raw result.
                if (code == 200) {

                    // Rejects the literal strings "[]" and "null" as well as an empty message. For
                    // example, a message of "[]" logs the empty case and leaves both caches
                    // untouched.
                    if (!message.equals("[]") && !TextUtils.isEmpty(message) && !message.equals("null")) {

                        String deviceList = "";
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // 仅校验userId字段是否存在
                            jsonObject.getString("userId");
                            // Reached only when userId exists, since getString throws on a missing
                            // key and jumps to the catch with deviceList still empty.
                            deviceList = jsonObject.getString("DeviceList");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Gson turns the DeviceList JSON array into TuyaDevBean objects. The
                        // anonymous TypeToken keeps the generic List type, which a plain class
                        // literal would lose.
                        List<TuyaDevBean> devList = new Gson().fromJson(deviceList,
                                new TypeToken<List<TuyaDevBean>>() {
                                }.getType());
                        // The same list goes to the per-home cache under the homeId argument and
                        // to the data manager.
                        GreeApplaction.getHomeDeviceCache().cacheHomeDevices(homeId, devList);
                        GreeApplaction.getDataManager().addTuyaDevices(devList);
                    } else {
                        Logger.debug("phx_home", "涂鸦Gree.GatwayList||message为空");
                    }
                } else {
                    Logger.debug("phx_home", "涂鸦Gree.GatwayList||请求失败,result" + result);
                }
            }

            @Override
            public void onEmpty() {
                // Only logs. No result reaches any caller and nothing is cached.
                Logger.debug("phx_home", "涂鸦配网第二步接口失败");
            }
        });
    }

    /**
     * 获取PAIR_TOKEN
     * @param callback 回调
     */
    @Override
    public void requestHomeList(EmptyOrStringCallback callback) {

        // Requests a pair token. Vendor id and name are rewritten with the same values
        // initDefaults set.
        vendorInfo.setId("100002");
        vendorInfo.setName("涂鸦");

        /**
         * 获取PAIR_TOKEN
         */
        // header
        header.setNamespace("Gree.PairToken");
        header.setName("PairToken");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        // endpointId is not set here, so the request carries whatever id the shared endpoint held
        // from the previous call.
        endpoint.setScope(scope);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        // The pair-token payload carries a fixed time zone id rather than one taken from the
        // device or user.
        payload.setTimeZoneId("Asia/Shanghai");

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        // The raw response goes straight to the caller's callback, so the caller must pull the
        // token out of it. queryDeviceInfo takes such a token as its argument.
        CoreLib.getInstance().getApiManager()
                .getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询网关列表
     * @param pairToken
     * @param callback 回调
     */
    @Override
    public void queryDeviceInfo(String pairToken, EmptyOrStringCallback callback) {
        /**
         * 根据PAIR_TOKEN查询网关列表
         */
        // header
        header.setNamespace("Gree.GatwayList");
        // Queries the gateway list, keyed by the pair token in the payload rather than by an
        // endpoint id.
        header.setName("GatwayList");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        // Cleared so the gateway query is not tied to a device id left from an earlier call.
        endpoint.setEndpointId("");
        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setPair_token(pairToken);

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 开始搜索ZigBee设备
     * @param callback 回调
     */
    @Override
    public void queryAllTimers(EmptyOrStringCallback callback) {

        deviceId = "";
        // Overwritten with the gateway id from the Tuya manager, which becomes the endpoint for
        // the discovery request.
        deviceId = GreeApplaction.getTuyaManager().getGatewayId();

        /**
         * 启动zigbee网络 添加新的设备
         */
        // header
        header.setNamespace("Gree.ZigBeeDevFound");
        // Sends Gree.ZigBeeDevFound to that gateway to open discovery of new ZigBee devices.
        header.setName("ZigBeeDevFound");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(deviceId);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        // Duration is sent as a fixed string, not as a number.
        payload.setDuration("1000");

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询网关下的ZigBee子设备
     * @param callback 回调
     */
    @Override
    public void queryWeightList(EmptyOrStringCallback callback) {
        deviceId = "";
        // Like the discovery start, targets the gateway id from the Tuya manager, here to list the
        // sub-devices under that gateway.
        deviceId = GreeApplaction.getTuyaManager().getGatewayId();

        /**
         * 查看指定网关下的子设备ZigBee数据
         */
        // header
        header.setNamespace("Gree.ZigbeeListSub");
        header.setName("ZigbeeListSub");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(deviceId);
        // Empty payload: the gateway id in the endpoint is the only input to the query.
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 删除设备
     * @param timerId 设备id
     * @param callback 回调
     */
    @Override
    public void deleteTimer(String timerId, EmptyOrStringCallback callback) {
        /**
         * 删除设备
         */
        // header
        header.setNamespace("Gree.DeleteDevice");
        // Sends Gree.DeleteDevice. The timerId argument is used as the endpoint id, so it must be
        // the id of the device to delete.
        header.setName("DeleteDevice");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(timerId);
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询设备详情
     * @param id 设备id
     * @param callback 回调
     */
    @Override
    public void removeDevice(String id, EmptyOrStringCallback callback) {
        // header
        header.setNamespace("Gree.DeviceDetail");
        // Sends Gree.DeviceDetail with id as the endpoint and an empty payload. The detail comes
        // back raw in the callback.
        header.setName("DeviceDetail");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager()
                .getZigBeeDevFound(directive, callback);
    }

    /**
     * 获取设备日志
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param deviceId 设备id
     * @param callback 回调
     */
    @Override
    public void sendDeviceCommand(String startTime, String endTime,
                                  String deviceId, EmptyOrStringCallback callback) {
        /**
         * 获取设备日志，每次20条
         */
        // header
        header.setNamespace("Gree.GetDeviceLogs");
        // Sends Gree.GetDeviceLogs. The deviceId parameter shadows the field of the same name, so
        // the field keeps whatever it held.
        header.setName("GetDeviceLogs");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));
        endpoint.setScope(scope);

        endpoint.setEndpointId(deviceId);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        // The log types "1,2" and a batch size of "20" are fixed. Only the time window comes from
        // the caller, passed through as strings without checks.
        payload.setLogType("1,2");
        payload.setLogStartTime(startTime);
        payload.setLogEndTime(endTime);
        payload.setLogSize("20");

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 修改设备名称
     * @param id 设备id
     * @param deviceName 设备名称
     * @param callback 回调
     */
    @Override
    public void queryDeviceStatus(String id, String deviceName, EmptyOrStringCallback callback) {
        // header
        header.setNamespace("Gree.SetDevice");
        // Sends Gree.SetDevice to rename the device in id, with the new name as the only payload
        // field.
        header.setName("SetDevice");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setDeviceName(deviceName);

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 下发设备控制指令
     * @param id 设备id，含"@"时取其前半部分
     * @param tuyaPropertiesBeans 控制指令列表
     * @param callback 回调
     */
    @Override
    public void reportTuyaProperties(String id, List<TuyaPropertiesBean> tuyaPropertiesBeans, EmptyOrStringCallback callback) {
        /**
         * 下发控制设备
         */
        DeviceBean deviceBean = GreeApplaction.getDataManager()
                .getDevice(id);
        // A fresh header is built, so the shared header, whose type every other method sets to
        // "airconditioner", is left as it is. Later methods attach the shared header to directive
        // again.
        TuyaHeaderBean headerX = new TuyaHeaderBean();
        // 版本固定为1
        headerX.setVersion("1");
        // 设备类型
        if (deviceBean != null) {
            // The type is the catalog of the device found under the full id, looked up before any
            // "@" split. If no device is found, this new header gets no type.
            headerX.setType(deviceBean.getCatalog());
        }
        headerX.setNamespace("Gree.Control");
        headerX.setName("Control");

        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        // For a compound id, only the part before the first "@" becomes the endpoint: "abc@gw1"
        // becomes "abc", and "@gw1" gives an empty endpoint.
        if (id.contains("@")) {
            String[] deviceIds = id.split("@");
            id = deviceIds[0];
        }
        endpoint.setEndpointId(id);

        TuyaPayloadBean payload = new TuyaPayloadBean();
        // Commands are sent as the list was given; their contents are not checked here.
        payload.setCommands(tuyaPropertiesBeans);

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(headerX);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询设备功能
     * @param id 设备id
     * @param callback 回调
     */
    @Override
    public void queryScene(String id, EmptyOrStringCallback callback) {
        // header
        header.setNamespace("Gree.DevicesFunction");
        // Sends Gree.DevicesFunction with id as the endpoint and an empty payload, to fetch the
        // device's function list.
        header.setName("DevicesFunction");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询子设备信息
     * @param id 设备id
     * @param callback 回调
     */
    @Override
    public void queryDeviceProperties(String id, EmptyOrStringCallback callback) {
        // header
        header.setNamespace("Gree.SubDevicesWG");
        // Sends Gree.SubDevicesWG for id with an empty payload. The response goes back raw.
        header.setName("SubDevicesWG");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 停止搜索ZigBee设备
     * @param callback 回调
     */
    @Override
    public void queryScenes(EmptyOrStringCallback callback) {

        // Targets the gateway id from the Tuya manager, as the discovery start does. The stop
        // request therefore reaches the same gateway only if that id has not changed between the
        // two calls.
        deviceId = GreeApplaction.getTuyaManager().getGatewayId();
        // header
        header.setNamespace("Gree.StopZigBeeDevFound");
        header.setName("StopZigBeeDevFound");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(deviceId);
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 添加涂鸦定时
     * @param id 设备id
     * @param tuyaAddTimerBean 定时参数
     * @param callback 回调
     */
    @Override
    public void addTuyaTimer(String id, TuyaAddTimerBean tuyaAddTimerBean,
                             EmptyOrStringCallback callback) {
        /**
         * 为设备创建定时
         */
        // header
        header.setNamespace("Gree.SetTimers");
        // Sends Gree.SetTimers. Every payload field is read from tuyaAddTimerBean, so a null bean
        // throws before anything is sent.
        header.setName("SetTimers");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);

        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setCategoryTimers(tuyaAddTimerBean.getCategoryTimers());
        payload.setDate(tuyaAddTimerBean.getDate());
        payload.setLoops(tuyaAddTimerBean.getLoops());
        // Two separate time zone values are copied, timeZoneId here and time_zone below, each from
        // its own getter.
        payload.setTimeZoneId(tuyaAddTimerBean.getTimeZoneId());

        payload.setTime(tuyaAddTimerBean.getTime());
        payload.setTime_zone(tuyaAddTimerBean.getTime_zone());
        // 定时参数
        payload.setTimerParams(tuyaAddTimerBean.getTimerParamsArrayList());

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 重置定时
     * @param id 设备id
     * @param tuyaUpdateTimerBean 修改定时bean
     * @param callback 回调
     */
    @Override
    public void updateTuyaTimer(String id, TuyaUpdateTimerBean tuyaUpdateTimerBean,
                                EmptyOrStringCallback callback) {
        /**
         * 重置定时
         */
        // header
        header.setNamespace("Gree.ResetTimers");
        // Sends Gree.ResetTimers, taking only group_id and message from the bean.
        header.setName("ResetTimers");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setGroup_id(tuyaUpdateTimerBean.getGroup_id());
        payload.setMessage(tuyaUpdateTimerBean.getMessage());

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询定时列表
     * @param id 设备id
     * @param callback 回调
     */
    @Override
    public void queryTimers(String id, EmptyOrStringCallback callback) {
        /**
         * 查询设备的定时
         */
        // header
        header.setNamespace("Gree.QueryTimers");
        // Sends Gree.QueryTimers for the device in id with an empty payload.
        header.setName("QueryTimers");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 删除定时
     * @param id 设备id
     * @param categoryTimers 定时类型
     * @param groupId 定时组id
     * @param callback 回调
     */
    @Override
    public void queryDeviceDetail(String id, String categoryTimers, String groupId,
                                  EmptyOrStringCallback callback) {
        /**
         * 删除设备的定时
         */
        // header
        header.setNamespace("Gree.DeleteTimers");
        // Sends Gree.DeleteTimers, naming the timer group to delete by categoryTimers and groupId
        // under the device in id.
        header.setName("DeleteTimers");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setCategoryTimers(categoryTimers);
        payload.setGroup_id(groupId);

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 更新定时
     * @param id 设备id
     * @param value 定时值
     * @param categoryTimers 定时类型
     * @param groupId 定时组id
     * @param callback 回调
     */
    @Override
    public void setDeviceProperty(String id, String value, String categoryTimers, String groupId,
                                  EmptyOrStringCallback callback) {
        /**
         * 更新设备的定时
         */
        // header
        header.setNamespace("Gree.UpdateTimers");
        // Sends Gree.UpdateTimers with the same keys as the delete request plus the new value.
        header.setName("UpdateTimers");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setCategoryTimers(categoryTimers);
        payload.setGroup_id(groupId);
        payload.setValue(value);

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询体重秤用户
     * @param id 设备id
     * @param userId 用户id
     * @param callback 回调
     */
    @Override
    public void unbindDevice(String id, String userId, EmptyOrStringCallback callback) {
        /**
         * 用户列表
         */
        // header
        header.setNamespace("Gree.WeightQuery");
        // Sends Gree.WeightQuery for the device in id, with userId as the only payload field.
        header.setName("WeightQuery");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);
        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setUser_id(userId);

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 添加体重秤用户
     * @param id 设备id
     * @param weightAddBean 用户参数
     * @param callback 回调
     */
    @Override
    public void addWeightRecord(String id, WeightAddBean weightAddBean,
                                EmptyOrStringCallback callback) {
        /**
         * 添加新的用户及参数
         */
        // header
        header.setNamespace("Gree.WeightAdd");
        // Sends Gree.WeightAdd. The user's profile fields are copied one by one from
        // weightAddBean, with nickName and userId going to the snake_case payload setters.
        header.setName("WeightAdd");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);

        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setSex(weightAddBean.getSex());
        payload.setNick_name(weightAddBean.getNickName());
        payload.setUser_id(weightAddBean.getUserId());
        payload.setBirthday(weightAddBean.getBirthday());
        payload.setHeight(weightAddBean.getHeight());
        payload.setWeight(weightAddBean.getWeight());
        payload.setContact(weightAddBean.getContact());

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 删除体重秤用户
     * @param id 设备id
     * @param userId 用户id
     * @param callback 回调
     */
    @Override
    public void deleteWeightRecord(String id, String userId, EmptyOrStringCallback callback) {
        /**
         * 删除某用户
         */
        // header
        header.setNamespace("Gree.WeightDelete");
        // Sends Gree.WeightDelete, naming the user to remove by userId.
        header.setName("WeightDelete");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);

        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setUser_id(userId);

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }

    /**
     * 查询体重秤历史记录
     * @param id 设备id
     * @param weightHistoryBean 查询参数
     * @param callback 回调
     */
    @Override
    public void queryWeightHistory(String id, WeightHistoryBean weightHistoryBean,
                                   EmptyOrStringCallback callback) {
        /**
         * 查询体重历史数据
         */
        // header
        header.setNamespace("Gree.WeightHistory");
        // Sends Gree.WeightHistory. The user id, page number, page size and time window all come
        // from weightHistoryBean unchanged.
        header.setName("WeightHistory");
        header.setType("airconditioner");

        // scope
        scope.setToken(GreeApplaction.getUserManager().getUserToken());
        scope.setHomeId(String.valueOf(GreeApplaction.getHomeManager().getCurrentHomeId()));

        endpoint.setScope(scope);
        endpoint.setEndpointId(id);

        TuyaPayloadBean payload = new TuyaPayloadBean();
        payload.setUser_id(weightHistoryBean.getUserId());
        payload.setPage_no(weightHistoryBean.getPageNo());
        payload.setPage_size(weightHistoryBean.getPageSize());
        payload.setStart_time(weightHistoryBean.getStartTime());
        payload.setEnd_time(weightHistoryBean.getEndTime());

        directive.setVendorinfo(vendorInfo);
        directive.setHeader(header);
        directive.setEndpoint(endpoint);
        directive.setPayload(payload);

        // As in every method except selectHome, the raw response goes to the caller's callback.
        CoreLib.getInstance().getApiManager().getZigBeeDevFound(directive, callback);
    }
}
