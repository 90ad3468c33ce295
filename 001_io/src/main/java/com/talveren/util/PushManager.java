/*
 * Retries failed JPush tag and alias registrations. onTagsResult and onAliasResult store the
 * returned sequence plus one, the latest tags or alias, and the application context. When the
 * error code is non-zero, scheduleRetry posts a message to retryHandler with a 30-second delay.
 * The handler raises the sequence again and resends the stored value through submitPending. The
 * state lives on the singleton and in the static sequence counter.
 */
package com.talveren.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private static PushManager instance;
    private Context context;

    public String pendingAction;
    public Set tags;
    private String alias;

    /**
     * Static and shared by every call. A result with sequence 5 resets it to 6, and the retry then
     * raises it to 7 before sending.
     */
    public static int sequence = 1;

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context app) {
        if (app != null) {
            // Keeps the application context, so the singleton holds no activity.
            this.context = app.getApplicationContext();
        }
    }


    public void onTagsResult(Context context, JPushMessage jPushMessage) {
        sequence = jPushMessage.getSequence();
        sequence += 1;
        setContext(context);
        tags = new HashSet();
        // Replaces the set with the message's tags, which may be null; submitPending then skips
        // the tag call.
        tags = jPushMessage.getTags();
        scheduleRetry(jPushMessage.getErrorCode(), "tags");
    }

    public void onAliasResult(Context context, JPushMessage jPushMessage) {
        sequence = jPushMessage.getSequence();
        sequence += 1;
        setContext(context);
        alias = jPushMessage.getAlias();
        scheduleRetry(jPushMessage.getErrorCode(), "alias");
    }

    private void scheduleRetry(int errorCode, String action) {
        // Zero means success: nothing is scheduled, and pendingAction keeps its old value.
        if (errorCode != 0) {
            pendingAction = action;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = action;
            // Message code 1 carries the action name; the retry runs 30000 ms later.
            retryHandler.sendMessageDelayed(msg, 30000L);
        }
    }

    private void submitPending(Context context, int sequence) {
        // pendingAction is set from the action carried by the queued retry, so it is
        // non-null here.
        switch (pendingAction) {
            case "tags":
                if (tags != null && tags.size() > 0) {
                    JPushInterface.setTags(context, sequence, tags);
                }
                break;
            case "alias":
                if (!TextUtils.isEmpty(alias)) {
                    JPushInterface.setAlias(context, sequence, alias);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * PushManager, so the first getInstance call must come from a thread with a looper.
     */
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pendingAction = (String) msg.obj;
                    sequence += 1;
                    // Without a context the retry is dropped and not rescheduled.
                    if (context != null)
                        submitPending(context, sequence);
                    break;
                default:
                    break;
            }
        }
    };
}
