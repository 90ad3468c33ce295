/*
 * Shows and updates a download-progress notification and posts a one-line notice, both built from
 * the notification_layout RemoteViews. The download methods share the static manager, views and
 * notification. showDownloadNotification must run before updateDownloadProgress, which edits the
 * stored views and reposts the stored notification under id 1; cancelDownloadNotification removes
 * id 1. On Android O and later, each show method registers the "channel_id_apk_download" channel
 * before posting, while older releases use the compat builder with no channel. showCloseNotice
 * posts under id 123, and its tap sends a broadcast to NotificationReceiver instead of opening
 * HomeActivity.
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
import android.view.View;
import android.widget.RemoteViews;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;

import io.gree.activity.home.HomeActivity;
import io.gree.receiver.NotificationReceiver;

public class NotificationHelper {

    /**
     * Set on every showDownloadNotification call, and by showCloseNotice only while it is still
     * null, so both methods post through the same manager.
     */
    private static NotificationManager notificationManager;
    /**
     * updateDownloadProgress edits this instance and then reposts the notification that was built
     * from it.
     */
    private static RemoteViews remoteViews;
    /**
     * The notification most recently built by showDownloadNotification, reposted under id 1 on
     * each progress update.
     */
    private static Notification notification;

    public static void showDownloadNotification() {
        Context context = GreeApplaction.getInstance();
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        remoteViews.setTextViewText(R.id.notify_text, context.getString(com.talveren.lib.R.string.app_name) + " " + context.getString(R.string.GR_Update_Content));
        // The bar is determinate with a maximum of 100 and starts at 0, matching the percentage
        // range that updateDownloadProgress expects.
        remoteViews.setProgressBar(R.id.notify_pb, 100, 0, false);

        Intent intent = new Intent(context, HomeActivity.class);
        // Tapping opens HomeActivity; FLAG_UPDATE_CURRENT keeps one pending intent for request
        // code 0 and replaces its extras on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, "channel_id_apk_download")
                    .setOngoing(true)
                    .setCustomContentView(remoteViews)
                    .setContentIntent(contentIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon_push_notification);
            // This is set before build(), so the notification built here picks it up.
            builder.setOnlyAlertOnce(true);
            notification = builder.build();

            // The channel has to be registered before notify below, since on O and later a
            // notification on an unregistered channel is not shown.
            NotificationChannel notificationChannel = new NotificationChannel("channel_id_apk_download", "default", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setOngoing(true)
                    .setContent(remoteViews)
                    .setContentIntent(contentIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon_push_notification);
            builder.setOnlyAlertOnce(true);
            notification = builder.build();
        }
        // Id 1 is the id that updateDownloadProgress reposts and cancelDownloadNotification
        // removes.
        notificationManager.notify(1, notification);
    }

    /**
     * Needs showDownloadNotification to have run, because it uses the stored views, manager and
     * notification. A progress of 42 appends "42%" straight after the update text, with no space,
     * and moves the bar to 42 of 100. Alert-once stops each repost from sounding again.
     */
    public static void updateDownloadProgress(int progress) {
        Context context = GreeApplaction.getInstance();
        remoteViews.setTextViewText(R.id.notify_text,
                context.getString(com.talveren.lib.R.string.app_name) + " " + context.getString(R.string.GR_Update_Content) + progress + "%");
        remoteViews.setProgressBar(R.id.notify_pb, 100, progress, false);
        notificationManager.notify(1, notification);
    }

    public static void cancelDownloadNotification() {
        // Removes only the download notification; a notice posted under id 123 stays.
        notificationManager.cancel(1);
    }

    /**
     * 显示简单的通知栏提示语
     */
    public static void showCloseNotice(Context context , String content) {
        // This local RemoteViews hides the field, so the download notification's views are not
        // changed.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        remoteViews.setTextViewText(R.id.notify_text, content);
        // The progress bar is removed from the layout, so only the text shows.
        remoteViews.setViewVisibility(R.id.notify_pb, View.GONE);

        Intent intent = new Intent(context,NotificationReceiver.class);
        intent.setAction("action.close.notice");
        // Request code 123 with FLAG_UPDATE_CURRENT reuses one broadcast intent for every notice
        // and replaces its extras.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,123,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // Fetched here only when no download notification has been shown yet in this process.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Not ongoing, so the user can swipe it away; it uses the same channel id as the
            // download notification.
            notification = new Notification.Builder(context, "channel_id_apk_download")
                    .setOngoing(false)
                    .setCustomContentView(remoteViews)
                    .setContentIntent(contentIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon_push_notification)
                    .build();

            NotificationChannel notificationChannel = new NotificationChannel("channel_id_apk_download", "default", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setOngoing(false)
                    .setContent(remoteViews)
                    .setContentIntent(contentIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.icon_push_notification)
                    .build();
        }
        // Uses the shared notificationManager, which is assigned above if showDownloadNotification
        // has not run yet.
        notificationManager.notify(123, notification);
    }

}
