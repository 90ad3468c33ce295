/*
 * Stores each sendJsonToDevice call as "mac json" in sent, the form that Cards.command splits at
 * the first space, and answers every send with {"r":200}. The other callbacks do nothing, so a
 * test overrides only the one it watches.
 */
package com.talveren.pluginsinerface;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The host's side of a plugin card in the plugins' tests: records what the card sends. */
public class RecordingListener implements OnPluginIndexListener {

    public final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();

    @Override
    public String sendJsonToDevice(String mac, String json, boolean isNeedLong) {
        sent.add(mac + " " + json);
        return "{\"r\":200}";
    }

    @Override
    public void updateStates(String mac, String json) {
    }

    @Override
    public void updateDeviceServer(String mac, String host) {
    }

    @Override
    public Object customer(String mac, int code, Object obj) {
        return null;
    }

    /** The next command the card sent, waiting out its debounce thread. */
    public String next() throws InterruptedException {
        // Gives null when nothing was sent within five seconds.
        return sent.poll(5, TimeUnit.SECONDS);
    }
}
