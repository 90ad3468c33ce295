/*
 * Drives Tuya pairing in stages and reports the outcome through a TuyaPairCallback.
 * requestPairToken fetches a pair token and a gateway token, starts wired or EZ pairing with the
 * pair token, then polls requestGatewayList with the gateway token. searchZigBeeDevices is called
 * separately; on a 200 reply it moves on to polling requestZigBeeDevList. The gateway and
 * ZigBee-list polls reschedule themselves through the Handler every 1000 ms, while the search
 * recurses after Thread.sleep. All stages share retryCount and configFinished, so the counter
 * carries across stages until a success or stopConfig4 resets it.
 */
package io.gree.activity.device.devicecfg.tuyacfg.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talveren.application.GreeApplaction;
import com.talveren.lib.bean.TuyMessageTokenBean;
import com.talveren.lib.bean.TuyaConfigBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.tuya.smart.config.TuyaConfig;

import io.gree.activity.device.devicecfg.tuyacfg.callback.TuyaPairCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TuyaPairPresenter {

    /**
     * Kept from the token reply and used only as the token passed to the wired or EZ start call.
     */
    private String pairToken;
    /**
     * Taken from the token reply's result object and sent with every gateway-list poll, so it must
     * be set before requestGatewayList runs.
     */
    private String gatewayToken;
    /**
     * One-shot stop signal read at the end of each poll reply. It is set by stopConfig4, by a
     * found gateway list or by a 200 search reply. A reply that finds it set schedules nothing
     * more, and normally clears it again so a later run can start.
     */
    private boolean configFinished = false;
    private TuyaPairCallback callback;
    private Context context;
    /**
     * Reply counter shared by all three polling stages. Each reply adds one, whether or not it
     * succeeded. It is reset only by stopConfig4, a non-empty gateway list or a 200 search reply,
     * so counts carry over between stages.
     */
    private int retryCount = 0;
    /**
     * Runs queued polls on the Looper of the thread that built this presenter. Message 0x111
     * re-polls the gateway list and 0x112 the ZigBee list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int msgType = msg.what;
            if (msgType == 0x111) {
                requestGatewayList();
            }
            if (msgType == 0x112) {
                requestZigBeeDevList();
            }
        }
    };


    /**
     * Both are kept for the presenter's lifetime: context for the pairing starts and preference
     * reads, callback for every outcome.
     */
    public TuyaPairPresenter(Context context, TuyaPairCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取配网Token
     * 0是有线模式，2是EZ模式
     */
    public void requestPairToken(final int mode, final String uid, final String password) {
        // A mode other than 0 or 2 starts no pairing but still begins gateway polling once the
        // token arrives. uid and password reach only the EZ start.
        final String TAG = "phx_log";
        // A failed token response is only logged, so no pairing starts and the callback is never
        // told; an empty one reports configFail.
        GreeApplaction.getTuyaApi().requestHomeList(new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {//没有获取到数据
                Logger.debug(TAG, "涂鸦配网第一步接口失败");
                callback.configFail();
            }

            @Override
            public void onSuccess(String result) {//成功获取到数据
                Logger.debug(TAG, "涂鸦配网第一步接口调用成功||");
                // These defaults stand if parsing fails. A body that is not JSON keeps code 0 and
                // is logged as a failed request, while code 200 with no message string ends in the
                // empty-message log.
                int code = 0;
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                    message = jsonObject.getString("message");
                    Logger.debug(TAG, "涂鸦配网第一部成功Message||");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 200) {
                    if (!TextUtils.isEmpty(message)) {
                        TuyMessageTokenBean tuyMessageTokenBean = JsonUtil.fromJson2(message, TuyMessageTokenBean.class);
                        // Only a non-empty pair token leads on; otherwise the reply is just logged
                        // and the callback hears nothing.
                        if (!TextUtils.isEmpty(tuyMessageTokenBean.getComPairToken())) {
                            pairToken = tuyMessageTokenBean.getComPairToken();
                            gatewayToken = tuyMessageTokenBean.getResult().getToken();
                            // Pairing is started first, then the first gateway poll is sent at
                            // once; later polls are spaced 1000 ms apart by the Handler.
                            if (mode == 0) {
                                startWiredConfig(context, pairToken);//开始配网
                            } else if (mode == 2) {
                                startEZConfig(context, uid, password, pairToken);//开始配网
                            }
                            requestGatewayList();
                        } else {
                            Logger.debug(TAG, "涂鸦Gree.PairToken||Token为空");
                        }
                    } else {
                        Logger.debug(TAG, "涂鸦Gree.PairToken||message为空");
                    }

                } else {
                    Logger.debug(TAG, "涂鸦Gree.PairToken||请求失败,result" + result);
                }
            }
        });
    }

    /**
     * 开始有线配网
     *
     * @param context
     * @param token
     */
    private void startWiredConfig(Context context, final String token) {
        // A stored tuyatoken1 value overrides the server token unless it is empty or exactly
        // "111". startEZConfig applies the same rule.
        if (PreferenceUtil.getValue(context, "tuyatoken1", "").equals("111") || PreferenceUtil.getValue(context, "tuyatoken1", "").equals("")) {
            //使用接口返回的Token
            TuyaConfig.getWiredConfigInstance().startConfig(context, token);
        } else {
            //使用本地保存的Token
            TuyaConfig.getWiredConfigInstance().startConfig(context, (String) PreferenceUtil.getValue(context, "tuyatoken1", ""));
        }
    }

    /**
     * 停止配网
     */
    public void stopConfig4() {
        // Stops both pairing modes, whichever one was started, and calls cancelDeviceRequest. It
        // then removes every queued 0x111 and 0x112 message so no further Handler poll is sent.
        TuyaConfig.getWiredConfigInstance().stopConfig();
        TuyaConfig.getEZInstance().stopConfig();
        cancelDeviceRequest();
        handler.removeCallbacksAndMessages(null);
        // A reply already in flight still arrives. With this flag set it schedules nothing and
        // clears the flag, and the next run counts from 0.
        configFinished = true;
        retryCount = 0;
    }

    /**
     * Same token choice as startWiredConfig; uid and password are passed through to the EZ start
     * unchanged.
     */
    private void startEZConfig(Context context, String uid, String password, final String token) {
        if (PreferenceUtil.getValue(context, "tuyatoken1", "").equals("111") || PreferenceUtil.getValue(context, "tuyatoken1", "").equals("")) {
            //使用接口返回的Token
            TuyaConfig.getEZInstance().startConfig(uid, password, token);
        } else {
            //使用本地保存的Token
            TuyaConfig.getEZInstance().startConfig(uid, password, (String) PreferenceUtil.getValue(context, "tuyatoken1", ""));
        }
    }

    /**
     * 请求设备列表
     */
    private void requestGatewayList() {
        final String TAG = "phx_log";
        // Each call sends one query; the reply either reschedules this method through message
        // 0x111 or ends the stage.
        GreeApplaction.getTuyaApi().queryDeviceInfo(gatewayToken, new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                Logger.debug(TAG, "涂鸦配网第二步接口失败");
                // With retryCount < 99 it retries, from 99 on it fails.
                retryCount++;
                if (!configFinished && retryCount < 99) {
                    Message message = Message.obtain();
                    message.what = 0x111;
                    message.arg1 = 0;
                    handler.sendMessageDelayed(message, 1000);
                } else if (retryCount >= 99) {
                    handler.removeCallbacksAndMessages(null);
                    callback.configFail();
                } else {
                    // Reached when configFinished was already true. It clears the flag so a
                    // later run can poll again.
                    configFinished = false;
                }
            }

            @Override
            public void onSuccess(String result) {

                // Every reply is counted here, including ones that bring no device yet.
                retryCount++;
                Logger.debug(TAG, "涂鸦GatwayList成功||" + result + "count:" + retryCount);
                int code = 0;
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                    msg = jsonObject.getString("message");
                    Logger.debug(TAG, "涂鸦GatwayList成功Message||" + msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 200) {
                    // The message is read as a JSON array. "[]", an empty string and the literal
                    // "null" all count as no device yet and fall through to the retry tail.
                    if (!msg.equals("[]") && !TextUtils.isEmpty(msg) && !msg.equals("null")) {

                        List<TuyaConfigBean> deviceList = new Gson().fromJson(msg, new TypeToken<List<TuyaConfigBean>>() {
                        }.getType());
                        if (deviceList.size() > 0) {
                            // Setting the flag and zeroing the count make the tail below take its
                            // last branch. Example: list found, so retryCount is 0 and
                            // configFinished is true; the reply is neither rescheduled nor failed,
                            // and the flag goes back to false, ending the stage after configOK.
                            configFinished = true;
                            retryCount = 0;
                            // The cache is written before configOK is called.
                            GreeApplaction.getHomeDeviceCache().cacheTuyaConfigs(GreeApplaction.getHomeManager().getCurrentHomeId(), deviceList);
                            callback.configOK(deviceList);
                        } else {
                            Logger.debug(TAG, "涂鸦Gree.GatwayList||getDeviceList为空");
                        }
                    } else {
                        Logger.debug(TAG, "涂鸦Gree.GatwayList||message为空");
                    }
                } else {
                    Logger.debug(TAG, "涂鸦Gree.GatwayList||请求失败,result" + result);
                }
                Logger.debug(TAG, "涂鸦Gree.GatwayList||isfinish" + configFinished);
                // Example: starting from 0 with no device found, replies 1 to 98 each schedule a
                // poll 1000 ms later. The 99th clears the queue and reports configFail.
                if (!configFinished && retryCount < 99) {
                    Message message = Message.obtain();
                    message.what = 0x111;
                    message.arg1 = 0;
                    handler.sendMessageDelayed(message, 1000);
                } else if (retryCount >= 99) {
                    handler.removeCallbacksAndMessages(null);
                    callback.configFail();
                } else {
                    configFinished = false;
                }
            }
        });
    }

    /**
     * 配网成功后搜索所有的ZigBee设备
     */
    public void searchZigBeeDevices() {
        final String TAG = "phx_log";
        // Unlike the other stages, this one retries by sleeping 1000 ms on the thread that
        // delivers the callback and then calling itself directly. Clearing the Handler queue
        // therefore does not cancel a pending search retry.
        GreeApplaction.getTuyaApi().queryAllTimers(new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {//没有获取到数据
                Logger.debug(TAG, "涂鸦配网ZigBee设备接口失败");
                retryCount++;
                // An empty reply retries while the count is under 99. Otherwise a count above 3
                // reports configFail, and a count of 3 or less with the flag set just clears the
                // flag.
                if (!configFinished && retryCount < 99) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    searchZigBeeDevices();
                } else if (retryCount > 3) {
                    callback.configFail();
                } else {
                    configFinished = false;
                }

            }

            @Override
            public void onSuccess(String result) {//成功获取到数据
                retryCount++;
                Logger.debug(TAG, "涂鸦tuyaZigBeeDevFound成功||" + result + "count:" + retryCount);


                int code = 0;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                    Logger.debug(TAG, "涂鸦tuyaZigBeeDevFound成功Message||" + jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 200) {
                    // A 200 reply ends the search and starts ZigBee list polling. retryCount is
                    // zeroed after that request is issued, and the tail then takes its last branch
                    // and clears configFinished again before this callback returns.
                    configFinished = true;
                    requestZigBeeDevList();
                    retryCount = 0;
                } else {
                    Logger.debug(TAG, "涂鸦Gree.tuyaZigBeeDevFound||message为空");
                }

                // Non-200 replies retry only while the count is under 3. Example from 0: replies 1
                // and 2 retry, and reply 3 is neither under nor over 3, so it only clears the flag
                // and the search stops with no callback. A count carried in above 2 fails on the
                // first non-200 reply.
                if (!configFinished && retryCount < 3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    searchZigBeeDevices();
                } else if (retryCount > 3) {
                    callback.configFail();
                } else {
                    configFinished = false;
                }
            }
        });
    }

    /**
     * 网关下所有的设备
     */
    private void requestZigBeeDevList() {
        final String TAG = "phx_log";
        // Polls the devices under the gateway, rescheduling through message 0x112. At 99 replies
        // it clears the queue and calls cancelDeviceRequest before configFail.
        GreeApplaction.getTuyaApi().queryWeightList(new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {
                Logger.debug(TAG, "tuyaGetZigBeeDevList失败 ");
                retryCount++;
                if (!configFinished && retryCount < 99) {
                    Message message = Message.obtain();
                    message.what = 0x112;
                    message.arg1 = 0;
                    handler.sendMessageDelayed(message, 1000);
                } else if (retryCount >= 99) {
                    handler.removeCallbacksAndMessages(null);
                    cancelDeviceRequest();
                    callback.configFail();
                } else {
                    configFinished = false;
                }
            }

            @Override
            public void onSuccess(String result) {

                retryCount++;
                Logger.debug(TAG, "tuyaGetZigBeeDevList||" + result + "count:" + retryCount);
                int code = 0;
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("code");
                    msg = jsonObject.getString("message");
                    Logger.debug(TAG, "涂鸦tuyaGetZigBeeDevList成功Message||" + msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 200) {
                    if (!msg.equals("[]") && !TextUtils.isEmpty(msg) && !msg.equals("null")) {
                        List<TuyaConfigBean> zigbeeList = new Gson().fromJson(msg, new TypeToken<List<TuyaConfigBean>>() {
                        }.getType());
                        if (zigbeeList.size() > 0) {
                            // ZigBee devices are stored under the current home's id.
                            GreeApplaction.getHomeDeviceCache().cacheTuyaDpConfigs(GreeApplaction.getHomeManager().getCurrentHomeId(), zigbeeList);
                            // A found list is cached and reported, but neither configFinished nor
                            // retryCount is changed. The tail therefore keeps polling every 1000
                            // ms, and each non-empty reply calls configOK again, until stopConfig4
                            // runs or the count reaches 99.
                            callback.configOK(zigbeeList);
                        } else {
                            Logger.debug(TAG, "涂鸦Gree.tuyaGetZigBeeDevList||getDeviceList为空");
                        }
                    } else {
                        Logger.debug(TAG, "涂鸦Gree.tuyaGetZigBeeDevList||message为空");
                    }
                } else {
                    Logger.debug(TAG, "涂鸦Gree.tuyaGetZigBeeDevList||请求失败,result" + result);
                }
                if (!configFinished && retryCount < 99) {
                    Message message = Message.obtain();
                    message.what = 0x112;
                    message.arg1 = 0;
                    handler.sendMessageDelayed(message, 1000);
                } else if (retryCount >= 99) {
                    handler.removeCallbacksAndMessages(null);
                    cancelDeviceRequest();
                    callback.configFail();
                } else {
                    configFinished = false;
                }
            }
        });
    }


    /**
     * 取消设备相关请求
     */
    public void cancelDeviceRequest() {
        // Sends queryScenes and ignores both outcomes. It is called from stopConfig4 and when
        // ZigBee list polling reaches its limit.
        GreeApplaction.getTuyaApi().queryScenes(new EmptyOrStringCallback() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onSuccess(String result) {

            }
        });
    }
}
