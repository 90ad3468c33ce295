package com.talveren.stubs.device;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the fault record a device keeps in its memory, read by the app with {"t":"surver"}
 * (the byte form of DeviceManager.SendDataToDeviceSyncPublicForPower): fault groups by number (52,
 * 53, ...), 41 bytes each, one bit per fault. The answer is {"t":"pack",cid,"pack":"!!" + Base64 of a
 * 39-byte head whose byte 38 is 1 (data not encrypted), then the data: 0x7E 0x7E, and per group its
 * length byte (40), its number and its 41 bytes}. A device with no fault holds groups 52 and 53 clear.
 */
public class DeviceFaults {
    private static final int GROUP = 41;

    private final Map<Integer, byte[]> groups = new TreeMap<>();

    DeviceFaults() {
        groups.put(52, new byte[GROUP]);
        groups.put(53, new byte[GROUP]);
    }

    /** The device raises a fault: bit of the group's byte (counted from the group number's byte, 1 on). */
    public synchronized void raise(int group, int seatByte, int bit) {
        groups.computeIfAbsent(group, g -> new byte[GROUP])[seatByte - 1] |= (byte) (1 << bit);
    }

    synchronized String answer(String mac) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(new byte[39], 0, 38);
        data.write(1);
        data.write(0x7E);
        data.write(0x7E);
        for (Map.Entry<Integer, byte[]> g : groups.entrySet()) {
            data.write(GROUP - 1);
            data.write(g.getKey());
            data.write(g.getValue(), 0, GROUP);
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("t", "pack");
        pack.addProperty("cid", mac);
        pack.addProperty("pack", "!!" + Base64.getEncoder().encodeToString(data.toByteArray()));
        return pack.toString();
    }
}
