/*
 * Turns a JSON push payload into a title, a message text and output the user can see. handlePush
 * parses the payload and asks getPushTitle and getPushMessage for the texts. It then applies side
 * effects such as removing a home, posting RefreshEvent codes on RxBus and accepting home invites,
 * and finally shows either a ConfirmDialog or a notification. The notification uses the custom
 * layout from buildNotificationViews, and both its tap and its close button send broadcasts to
 * NotificationReceiver under the same notification id. getPushMessage can itself send an invite
 * acceptance through acceptInviteFromExtras.
 */
package com.talveren.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.JpushDataBean;
import com.talveren.bean.MsgExtrasBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.HomeAckHomeInviteBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.VibratorHelper;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;

import io.gree.receiver.NotificationReceiver;

import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;

public class PushNotifier {

    /**
     * Picks a localized title from pushType alone: exact type names first, then any type
     * containing lowercase "error", then "warn", and otherwise the app name. pushType must be
     * non-null once the exact matches fail, because contains is called on it.
     */
    public static String getPushTitle(Context context,String pushType, String text) {
        String title = "";
        if ("HomeUserInvite".equals(pushType) || "JoinNewHome".equals(pushType)) {
            title = context.getString(R.string.GR_Title_Home_User_Invite);
        } else if ("HomeInviteAck".equals(pushType)) {
            title = context.getString(R.string.GR_Title_Home_Invite_Ack);
        } else if ("HomeMoveOut".equals(pushType)) {
            title = context.getString(R.string.GR_Title_Home_Move_Out);
        } else if ("HomeUserLeave".equals(pushType)) {
            title = context.getString(R.string.GR_Title_Home_User_Leave);
        }else if("HomeChange".equals(pushType)){
            title = context.getString(R.string.GR_Home_Change_Title);
        }else if (pushType.contains("error")) {
            title = context.getString(R.string.GR_Title_Err);
        } /*电池电量不足（cube）*/ else if ("warn".equals(pushType)) {
            title = context.getString(R.string.GR_Cube_Battery_Low_Title);
        } else {
            title = context.getString(com.talveren.lib.R.string.app_name);
        }
        return title;
    }

    /**
     * Returns content unless the payload has a loc-key naming an existing string resource, or its
     * serialized form contains "error"; in those cases the resource, formatted with loc-args, or a
     * device-and-error text is returned. isNotification decides whether acceptInviteFromExtras
     * reads the payload itself or its extras object.
     */
    public static String getPushMessage(Context context, JsonObject jsonObject, String content, boolean isNotification) {
        String message = content;
        String locKey;
        int resId;
        JsonArray jsonArray;
        String arg1;
        JsonElement locKeyJson = jsonObject.get("loc-key");
        if (locKeyJson != null) {
            locKey = locKeyJson.getAsString();
            // The acceptance is sent before any text is built, so merely formatting an invite
            // payload acknowledges the invite.
            if ("GR_Home_User_Invite".equals(locKey)) {
                //被邀请者自动同意邀请
                acceptInviteFromExtras(context, jsonObject, isNotification);
            }

            // getIdentifier returns 0 when no string has that name, which sends the payload to the
            // "error" fallback below.
            resId = context.getResources().getIdentifier(locKey, "string", context.getPackageName());
            if (!"GR_Have_Receive_New_Message".equals(locKey) && resId != 0) {
                // Case matters here: a loc-key containing "Error" picks this device form, while
                // the fallback below looks for lowercase "error" in the whole JSON. The text is
                // the device label and the device name, a line break, then the error label and the
                // resource text; an unknown mac is shown as the raw mac.
                if (locKey.contains("Error")) {
                    JsonObject extras = (JsonObject) jsonObject.get("extras");
                    if (extras != null) {
                        JsonObject ext = (JsonObject) extras.get("ext");
                        if (ext != null) {
                            JsonElement macJson = ext.get("mac");
                            if (macJson != null) {
                                String mac = macJson.getAsString();
                                DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mac);
                                //设备名称
                                String deviceName = mac;
                                if (null != deviceBean) {
                                    deviceName = GreeApplaction.getDataManager().getDeviceName(mac, deviceBean.getDeviceName(), deviceBean.getMid(),
                                            !TextUtils.isEmpty(deviceBean.getMainMac()), false);
                                }
                                message = context.getString(R.string.GR_Device) + " : " + deviceName + "\n" + context.getString(R.string.GR_Error) + " : " + context.getString(resId);
                                return message;
                            }
                        }
                    }
                }
                JsonElement descArgs = jsonObject.get("loc-args");
                if (descArgs != null) {
                    jsonArray = descArgs.getAsJsonArray();
                    // Up to three loc-args fill the resource's placeholders; for example, the two
                    // args "a" and "b" give getString(resId, "a", "b"). Zero or more than three
                    // args give the bare resource text, and with no loc-args at all content is
                    // kept.
                    switch (jsonArray.size()) {
                        case 1:
                            message = context.getString(resId, jsonArray.get(0).getAsString());
                            break;
                        case 2:
                            message = context.getString(resId, jsonArray.get(0).getAsString(), jsonArray.get(1).getAsString());
                            break;
                        case 3:
                            arg1 = jsonArray.get(1).getAsString();
                            String formattedArg1 = arg1;
                            // For the invite and join keys, the middle argument goes through
                            // StringUtils.formatDate with the same pattern as input and output.
                            if ("GR_Home_User_Invite".equals(locKey) ||
                                    "GR_Join_New_Home".equals(locKey)) {
                                formattedArg1 = StringUtils.formatDate(arg1, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                            }
                            message = context.getString(resId, jsonArray.get(0).getAsString(), formattedArg1, jsonArray.get(2).getAsString());
                            break;
                        default:
                            message = context.getString(resId);
                            break;
                    }
                }
                //本地通知部分 这些推送直接用loc-key的value显示就可以了
                if ("GR_Cube_Battery_Low".equals(locKey)) {
                    message = context.getString(resId);
                }
            } else if (JsonUtil.toJson2(jsonObject).contains("error")) {
                // When the payload also contains "alert", its extras object is used from here on,
                // including for the ext and mac lookup below.
                if (JsonUtil.toJson2(jsonObject).contains("alert")) {
                    jsonObject = (JsonObject) jsonObject.get("extras");
                }
                MsgExtrasBean extrasBean = JsonUtil.fromJson2(jsonObject.toString(), MsgExtrasBean.class);
                JsonObject t = (JsonObject) extrasBean.getExt().get("data");
                // Data whose t is not "error" leaves content unchanged, while missing data returns
                // the extras' msg instead.
                if (null != t) {
                    String type = t.get("t").getAsString();
                    if ("error".equals(type)) {
                        JsonObject ext = (JsonObject) jsonObject.get("ext");
                        String mac = ext.get("mac").getAsString();
                        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mac);
                        //设备名称
                        String deviceName = mac;
                        //错误描述
                        String errorText;
                        if (null != deviceBean) {
                            deviceName = GreeApplaction.getDataManager().getDeviceName(mac, deviceBean.getDeviceName(), deviceBean.getMid(),
                                    !TextUtils.isEmpty(deviceBean.getMainMac()), false);
                            errorText = extrasBean.getMsg();
                        } else {
                            errorText = extrasBean.getMsg();
                        }
                        message = context.getString(R.string.GR_Device) + " : " + deviceName + "\n" + context.getString(R.string.GR_Error) + " : " + errorText;
                    }
                } else {
                    message = extrasBean.getMsg();
                }
            }
        } else {
            //被邀请者自动同意邀请
            acceptInviteFromExtras(context, jsonObject, isNotification);
        }
        return message;
    }

    /**
     * Expects a payload with an int "type" and an "ext" object that holds a "data" object; missing
     * members make the getAs calls throw. RefreshEvent(5) is posted before parsing, so every push
     * triggers it, even one that yields nothing else.
     */
    public static void handlePush(Context context, String content) {
        RxBus.getInstance().post(new RefreshEvent(5));
        Logger.debug("JPush", content);
        JsonObject jsonObject = JsonUtil.fromJson2(content, JsonObject.class);
        if (jsonObject != null) {
            int type = jsonObject.get("type").getAsInt();
            JsonObject t = jsonObject.get("ext").getAsJsonObject();
            if (t != null) {
                JsonObject data = t.get("data").getAsJsonObject();
                if (data != null) {
                    JpushDataBean jpushDataBean = JsonUtil.fromJson2(data.toString(), JpushDataBean.class);
                    String pushType = jpushDataBean.getT();

                    //推送标题
                    String messageTitle = "";
                    JsonElement titleJson = jsonObject.get("title");
                    if (null != titleJson) {
                        messageTitle = titleJson.getAsString();
                    }
                    // The title read from the payload is replaced here by the type-based title.
                    messageTitle = getPushTitle(context,pushType, messageTitle);


                    //推送内容
                    String messageTxt = "";
                    JsonElement messageTxtJson = jsonObject.get("msg");
                    if (null != messageTxtJson) {
                        messageTxt = messageTxtJson.getAsString();
                    }
                    // Passing true makes acceptInviteFromExtras read ext from the top-level
                    // payload; for an invite whose loc-key is GR_Home_User_Invite or absent, this
                    // call already sends an acceptance before acceptHomeInvite below runs.
                    messageTxt = getPushMessage(context, jsonObject, messageTxt, true);



                    //若为删除家庭，本地贮存也需要去掉该家庭
                    if ("HomeMoveOut".equals(pushType)) {
                        // A home the user was moved out of is also dropped from local data, in
                        // addition to the refresh and notice below.
                        GreeApplaction.getDataManager().removeHome(jpushDataBean.getHomeId());
                    }

                    //如果当前设备列表已经显示时收到设备的改变信息则刷新设备列表
                    if ("HomeOwnerChange".equals(pushType) ||/*家庭拥有者变更*/
                            "HomeDevChange".equals(pushType) ||/*家庭设备有变更*/
                            "HomeDevRemove".equals(pushType) ||/*家庭移除设备*/
                            "HomeDevReset".equals(pushType) ||/*家庭设备恢复出厂*/
                            "HomeDevAdd".equals(pushType) ||/*新增设备*/
                            "HomeDevDel".equals(pushType)/*删除设备*/
                        ) {
                        // Device-change types refresh the device list and, with the app in the
                        // foreground, end here with no notification; in the background they go on
                        // like any other push.
                        RxBus.getInstance().post(new RefreshEvent(2));
                        //如果程序在前台则不处理
                        if (AppUtil.isAppInForeground(context)) {
                            return;
                        }
                    }

                    //被邀请者自动同意邀请
                    if ("HomeUserInvite".equals(pushType)) {
                        acceptHomeInvite(context, jpushDataBean);
                    }
                    // RefreshEvent(0) is posted for every push that gets this far, and
                    // HomeInviteAck stops right after it without showing anything.
                    RxBus.getInstance().post(new RefreshEvent(0));
                    if ("HomeInviteAck".equals(pushType)) {
                        return;
                    }
                    //如果程序在前台则弹出
                    if (AppUtil.isAppInForeground(context) &&isInviteType(pushType)) {
                        ConfirmDialog customDialog = new ConfirmDialog(AppUtil.getTopActivity());
                        customDialog.setButtonMode(1);
                        customDialog.setMessage((CharSequence) messageTxt);
                        customDialog.setCancelable(false);
                        customDialog.setCanceledOnTouchOutside(false);
                        customDialog.show();
                    } else {
                        // The same id serves as the request code for both PendingIntents and as
                        // the notify id; the tap and close intents differ in action, so
                        // FLAG_UPDATE_CURRENT does not make one replace the other.
                        int notificationId = DeviceInfo.generateId();
                        //点击事件
                        Intent broadcastIntent = new Intent(context, NotificationReceiver.class);
                        // The payload's numeric type chooses the broadcast action, and the push
                        // type travels as extra t so the receiver can tell pushes apart.
                        broadcastIntent.setAction(getNotifyAction(type));
                        broadcastIntent.putExtra("t", pushType);
                        PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast
                                (context, notificationId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        //通知是自定义布局
                        RemoteViews customContentView = buildNotificationViews(context, notificationId, messageTitle, messageTxt);

                        NotificationManager notificationManager = (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));
                        Notification notification = null;

                        // From API 26 a notification needs a channel: the builder names
                        // channel_id_default, and the channel is created before notify. Creating a
                        // channel whose id already exists keeps the user's settings, and the
                        // channel's high importance, not setPriority, decides how prominent the
                        // notice is.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Notification.Builder builder = new Notification.Builder(context, "channel_id_default");
                            builder
                                    .setOngoing(false)//非常驻通知
                                    .setCustomContentView(customContentView)
                                    .setContentIntent(broadcastPendingIntent)//点击事件
                                    .setPriority(Notification.PRIORITY_MAX)//设置该通知优先级
                                    .setSmallIcon(R.drawable.icon_push_notification);//设置状态栏内的小图标
                            notification = builder.build();
                            NotificationChannel channel = new NotificationChannel("channel_id_default", "default",
                                    NotificationManager.IMPORTANCE_HIGH);
                            if (notificationManager != null) {
                                notificationManager.createNotificationChannel(channel);
                            }
                        } else {
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                            mBuilder
                                    .setOngoing(false)//非常驻通知
                                    .setContent(customContentView)
                                    .setContentIntent(broadcastPendingIntent)//点击事件
                                    .setPriority(Notification.PRIORITY_MAX)//设置该通知优先级
                                    .setSmallIcon(R.drawable.icon_push_notification);//设置状态栏内的小图标
                            notification = mBuilder.build();
                        }

                        // These defaults take effect before API 26; from then on, sound, lights
                        // and vibration follow the channel's settings. Vibration is added only
                        // when VibratorHelper reports it enabled.
                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        if (VibratorHelper.isVibratorEnabled()) {
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                        }

                        //点击消息后该消息自动清除
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(notificationId, notification);
                    }
                }
            }
        }

    }

    /**
     * Finds ext.data either in the payload itself, parsed again from its JSON text when
     * isNotification is true, or in its extras object. Only for type HomeUserInvite does it send
     * an acceptance with allow set to 1.
     */
    private static void acceptInviteFromExtras(final Context context, JsonObject jsonObject, boolean isNotification) {
        JsonObject pushJson;
        if (isNotification) {
            pushJson = JsonUtil.fromJson2(jsonObject.toString(), JsonObject.class);
        } else {
            JsonObject push = JsonUtil.fromJson2(jsonObject.toString(), JsonObject.class);
            pushJson = push.get("extras").getAsJsonObject();
        }
        if (pushJson != null) {
            JsonObject t = pushJson.get("ext").getAsJsonObject();
            if (t != null) {
                JsonObject data = t.get("data").getAsJsonObject();
                JpushDataBean jpushDataBean = JsonUtil.fromJson2(data.toString(), JpushDataBean.class);
                String pushType = jpushDataBean.getT();
                if ("HomeUserInvite".equals(pushType)) {
                    //被邀请者自动同意邀请
                    HomeAckHomeInviteBean homeAckHomeInviteBean = new HomeAckHomeInviteBean();
                    homeAckHomeInviteBean.setInviteId(jpushDataBean.getInviteId());
                    homeAckHomeInviteBean.setAllow(1);
                    GreeApplaction.getHomeManager().ackHomeInvite(homeAckHomeInviteBean, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String data) {
                            JsonObject jsonObject = JsonUtil.fromJson2(data, JsonObject.class);
                            // The reply must be JSON with an int r; only 200 posts the refresh.
                            if (jsonObject.get("r").getAsInt() == 200) {
                                RxBus.getInstance().post(new RefreshEvent(0));
                            }
                        }

                        @Override
                        public void onEmpty() {
                            ToastHelper.showToastRes(context, R.string.GR_Warning_Network);
                        }
                    });

                    // This refresh is posted right away, before the server has answered, so
                    // listeners refresh twice when the answer is r 200.
                    RxBus.getInstance().post(new RefreshEvent(0));
                }

            }
        }
    }

    /**
     * Sends the same acceptance as acceptInviteFromExtras, but from an already parsed
     * JpushDataBean: r 200 posts RefreshEvent(0), and no answer shows a network warning toast.
     */
    private static void acceptHomeInvite(final Context context, JpushDataBean jpushDataBean) {
        HomeAckHomeInviteBean homeAckHomeInviteBean = new HomeAckHomeInviteBean();
        homeAckHomeInviteBean.setInviteId(jpushDataBean.getInviteId());
        homeAckHomeInviteBean.setAllow(1);
        GreeApplaction.getHomeManager().ackHomeInvite(homeAckHomeInviteBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                JsonObject jsonObject = JsonUtil.fromJson2(data, JsonObject.class);
                if (jsonObject.get("r").getAsInt() == 200) {
                    RxBus.getInstance().post(new RefreshEvent(0));
                }
            }

            @Override
            public void onEmpty() {
                ToastHelper.showToastRes(context, R.string.GR_Warning_Network);
            }
        });
    }

    /**
     * 构建自定义通知栏视图
     */
    private static RemoteViews buildNotificationViews(Context context, int notificationId, String title, String content) {
        // Fills the title, the message and the current time as HH:mm into view_notification; the
        // close button broadcasts action.close.notice with the notification id as extra "id", so
        // the receiver knows which notification to remove.
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.view_notification);
        rv.setTextViewText(R.id.notice_title, title);
        rv.setTextViewText(R.id.notice_content, content);
        String time = StringUtils.formatCurrentTime("HH:mm");
        rv.setTextViewText(R.id.notice_time, time);
        Intent closeIntent = new Intent(context, NotificationReceiver.class);
        closeIntent.setAction("action.close.notice");
        closeIntent.putExtra("id", notificationId);
        PendingIntent intentClose = PendingIntent.getBroadcast(context, notificationId, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //为关闭按钮绑定一个触发事件 用于删除
        rv.setOnClickPendingIntent(R.id.notice_close, intentClose);
        return rv;
    }

    /**
     * 获取通知的点击动作
     *
     * @return String 动作码
     */
    private static String getNotifyAction(int type) {
        // Maps payload types 2, 0, 1 and 3 to the push, url, system and other actions; any other
        // type leaves the action empty.
        String action = "";
        if (type == 2) {
            action = "action.push";
        } else if (type == 0) {
            action = "action.url";
        } else if (type == 1) {
            action = "action.system";
        } else if (type == 3) {
            action = "action.other";
        }
        return action;
    }

    /**
     * Types shown as a blocking dialog when the app is in the foreground; HomeMoveOut and
     * HomeUserLeave count here along with the two invite types.
     */
    private static boolean isInviteType(String type){
        return "HomeUserInvite".equals(type) ||
        "JoinNewHome".equals(type) ||
       "HomeMoveOut".equals(type) ||
       "HomeUserLeave".equals(type);
    }
}
