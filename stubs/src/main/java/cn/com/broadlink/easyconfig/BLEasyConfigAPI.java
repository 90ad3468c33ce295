/*
 * Sends the config JSON by UDP to device.lan.host and device.lan.port, and sends it again every
 * 500 ms until a reply, a cancel or the JSON's timeout, which is 75 s by default. While paused it
 * only sleeps, and the timeout keeps running.
 */
package cn.com.broadlink.easyconfig;

import android.content.Context;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Broadlink's easy-config SDK (cn.com.broadlink.easyconfig, no registry serves it;
 * its obfuscated names a(...) kept as the callers write them). a(configJson) hands the Wi-Fi
 * configuration to the device on the LAN address the settings device.lan.host/device.lan.port
 * name (the device stand-in), and returns the device's answer, or {"msg":"timeout"} when none
 * comes within the configuration's "timeout" seconds, or {"msg":"fail"} when no address is set.
 */
public class BLEasyConfigAPI {
    private volatile boolean cancelled;
    private volatile boolean paused;

    public static BLEasyConfigAPI a(Context context) {
        return new BLEasyConfigAPI();
    }

    public String a(String configJson) {
        String host = System.getProperty("device.lan.host");
        String port = System.getProperty("device.lan.port");
        if (host == null || port == null) {
            return "{\"msg\":\"fail\"}";
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            long timeoutMs = new JSONObject(configJson).optInt("timeout", 75) * 1000L;
            byte[] data = configJson.getBytes(StandardCharsets.UTF_8);
            socket.setSoTimeout(500);
            long end = System.currentTimeMillis() + timeoutMs;
            while (!cancelled && System.currentTimeMillis() < end) {
                if (paused) {
                    Thread.sleep(200);
                    continue;
                }
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), Integer.parseInt(port)));
                byte[] buf = new byte[2048];
                DatagramPacket reply = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(reply);
                    return new String(buf, 0, reply.getLength(), StandardCharsets.UTF_8);
                } catch (SocketTimeoutException e) {
                    // no answer yet: send again
                }
            }
        } catch (Exception e) {
            return "{\"msg\":\"fail\"}";
        }
        return "{\"msg\":\"timeout\"}";
    }

    public void deviceEasyConfigPauseOrRestart() {
        paused = !paused;
    }

    public void deviceEasyConfigCancel() {
        cancelled = true;
    }
}
