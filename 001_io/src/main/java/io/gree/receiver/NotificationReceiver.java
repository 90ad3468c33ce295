/*
 * Opens screens or clears notifications according to the broadcast action. "action.system" and
 * most "action.push" broadcasts open HomeActivity with MessageActivity stacked on top. An
 * "action.push" whose "t" extra is "errorResolved" opens Home alone. "action.close.notice" cancels
 * the notification whose id comes in the "id" extra.
 */
package io.gree.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.gree.activity.home.HomeActivity;
import io.gree.activity.message.MessageActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("action.system".equals(action)) {

            Intent homeIntent = new Intent(context, HomeActivity.class);
            // Starting an activity from a non-Activity context such as a receiver requires
            // FLAG_ACTIVITY_NEW_TASK.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // startActivities puts the last intent on top, so pressing Back from MessageActivity
            // returns to HomeActivity.
            context.startActivities(new Intent[]{homeIntent, new Intent(context,MessageActivity.class)});

        } else if ("action.push".equals(action)) {
            String type = intent.getStringExtra("t");
            Intent homeIntent = new Intent(context, HomeActivity.class);

            if ("errorResolved".equals(type)) {
                // This branch opens Home alone, with the NEW_TASK flag like the others.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);
            } else {
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivities(new Intent[]{homeIntent,new Intent(context,MessageActivity.class)});
            }


        }else if ("action.close.notice".equals(action)){

            // With no "id" extra this defaults to 0 and cancels the notification posted with id 0.
            int customId = intent.getIntExtra("id", 0);

            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            nm.cancel(customId);
        }


    }
}
