package com.tuya.smart.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Tuya SDK's EZ (Wi-Fi) pairing (no registry serves it). startConfig sends the
 * router's name and password and the pairing token to the devices on the LAN, once a second on a
 * background thread until stopConfig: a UDP datagram {"t":"tuyaEz","ssid":..,"pwd":..,"token":..}
 * to the address the settings device.lan.host / device.lan.port name (the device stand-in);
 * without them nothing is sent. A device that takes it registers with the cloud under the
 * token, where the program looks for it.
 */
public class TuyaEZConfig {
    private static final TuyaEZConfig INSTANCE = new TuyaEZConfig();

    private Thread sender;

    public static TuyaEZConfig getInstance() {
        return INSTANCE;
    }

    public void startConfig(String ssid, String password, String token) {
        JSONObject pack = new JSONObject();
        try {
            pack.put("t", "tuyaEz").put("ssid", ssid).put("pwd", password).put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        start(pack.toString());
    }

    public void stopConfig() {
        stop();
    }

    synchronized void start(String pack) {
        stop();
        sender = repeat(pack);
    }

    synchronized void stop() {
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
    }

    /** Sends the pack once a second until interrupted; null when no LAN address is set. */
    static Thread repeat(final String pack) {
        final String host = System.getProperty("device.lan.host");
        final String port = System.getProperty("device.lan.port");
        if (host == null || port == null) {
            return null;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = pack.getBytes(StandardCharsets.UTF_8);
                try (DatagramSocket socket = new DatagramSocket()) {
                    InetAddress address = InetAddress.getByName(host);
                    while (!Thread.currentThread().isInterrupted()) {
                        socket.send(new DatagramPacket(data, data.length, address, Integer.parseInt(port)));
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // stopped
                } catch (Exception e) {
                    // no network: the pairing ends unanswered
                }
            }
        }, "tuya-config");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
