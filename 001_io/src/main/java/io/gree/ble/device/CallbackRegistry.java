/*
 * Holds callbacks keyed by a one-byte id, so at most 256 can exist at once, each with the time it
 * was registered. A task on the main looper reschedules itself every 10 seconds and evicts entries
 * older than 40 seconds. getCallback is how BleEventDispatcher finds the receiver for a frame.
 */
package io.gree.ble.device;

import android.os.Handler;
import android.os.Looper;

import com.ralbevik.ble.connection.BleConnection;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class CallbackRegistry {
    private static final String logTag = CallbackRegistry.class.getSimpleName();

    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private byte sequence;
    private final Map<Byte, CallbackEntry> entries;
    private final Handler handler;

    private TimeoutCleanupTask cleanupTask;

    static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    private CallbackRegistry() {
        sequence = 0;
        entries = new HashMap<>();

        handler = new Handler(Looper.getMainLooper());
        cleanupTask = new TimeoutCleanupTask();
        // The first cleanup runs 10 seconds after the singleton is created, and each run posts the
        // next one.
        handler.postDelayed(cleanupTask, 10000);
    }

    BleConnection.ConnectionListener getCallback(byte callbackId) {
        CallbackEntry entry = entries.get(callbackId);
        return entry == null ? null : entry.callback;
    }

    private class TimeoutCleanupTask implements Runnable {
        @Override
        public void run() {
            // 移除登记超过40秒的回调
            List<Byte> callbackIds = new LinkedList<>(entries.keySet());
            int size = callbackIds.size();
            if (size == 0) {
                handler.postDelayed(cleanupTask, 10000);
                return;
            }

            for (int i = 0; i < size; ++i) {
                byte callbackId = callbackIds.get(i);
                CallbackEntry entry = entries.get(callbackId);
                long millis = System.currentTimeMillis();
                // An entry is removed at the first run after it is more than 40000 ms old. For
                // example, one registered 3 s after a run is 37 s old at the fourth later run and
                // is removed at the fifth, aged 47 s.
                if (millis - entry.timestamp > 40000) {
                    entries.remove(callbackId);
                }
            }

            handler.postDelayed(cleanupTask, 10000);
        }
    }

    private class CallbackEntry {
        BleConnection.ConnectionListener callback;
        long timestamp;
    }
}
