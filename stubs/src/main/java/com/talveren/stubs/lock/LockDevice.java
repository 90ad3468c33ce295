package com.talveren.stubs.lock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a BLE door lock (models 70101 and 70102): it decodes the frames the app sends
 * (0xAA 0xAA, length, type, command, data, check value) and answers from the user passwords,
 * finger veins, temporary passwords, voice effects and settings it keeps. A frame with a bad check
 * value or a wrong session key gets no answer or a refusal. What a person does at the lock
 * (typing a password, scanning a finger) is done through {@link #typePassword} and
 * {@link #scanVein}, which produce the frames the lock sends on its own.
 */
public class LockDevice {
    public static final byte OK = 0x11;
    public static final byte REFUSED = 0x22;
    /** Passwords typed at the keypad must have this many digits. */
    public static final int PASSWORD_DIGITS = 6;

    /** One user password or finger vein. */
    public static class Entry {
        public final byte[] id;
        public long startSeconds;
        /** End of validity in seconds; -1 means forever. */
        public long endSeconds = -1;
        public String name = "";
        public String digits = "";

        public Entry(byte[] id) {
            this.id = id;
        }
    }

    final String model;
    final byte[] sessionKey;
    public final List<Entry> passwords = new ArrayList<>();
    public final List<Entry> veins = new ArrayList<>();
    public final List<Entry> tempPasswords = new ArrayList<>();
    public final List<String> voices = new ArrayList<>();
    public int passwordSlots = 8;
    public int veinSlots = 4;
    public int voiceId;
    public int delayBits = 0x40;
    public int volumeBits = 0x08;
    public int lockBits = 0x02;
    public int battery = 80;
    /** the firmware the lock runs: its 6-byte code and its version (major, minor) */
    public byte[] firmwareCode = {1, 2, 3, 4, 5, 6};
    public byte[] version = {1, 2};
    public long clockSeconds;
    public boolean bound = true;
    public String adminPassword = "";
    /** the administrator's finger vein, once enrolled (command 0x55); null: none */
    public Entry adminVein;
    /** the identity (account id or random identity) the administrator's set-up gave the lock (command 0x60) */
    public byte[] identity;
    /** the AES key the lock hands out at pairing (16 printable ASCII bytes), and the key it has handed out (null: none yet) */
    public final byte[] privateKey = new byte[16];
    public byte[] handedOutKey;
    /** the locks in the phone's BLE range by their address, which a firmware update (DFU) reaches */
    private static final Map<String, LockDevice> IN_RANGE = new ConcurrentHashMap<>();
    private byte waitingFor;
    private int nextId = 1;
    /** the frames the lock sends right after its answer (a 70101's further list entries), taken by {@link #next} */
    private final List<byte[]> following = new ArrayList<>();

    public LockDevice(String model, byte[] sessionKey) {
        this.model = model;
        this.sessionKey = Arrays.copyOf(sessionKey, 4);
        // printable ASCII: the app keeps the key as text (UTF-8) and reads it back
        java.security.SecureRandom random = new java.security.SecureRandom();
        for (int i = 0; i < privateKey.length; i++) {
            privateKey[i] = (byte) (0x21 + random.nextInt(0x5E));
        }
    }

    /** This lock is in the phone's BLE range at the address. */
    public LockDevice inRange(String address) {
        IN_RANGE.put(address, this);
        return this;
    }

    /** The lock in range at the address, or null. */
    public static LockDevice at(String address) {
        return address == null ? null : IN_RANGE.get(address);
    }

    /**
     * Answers one frame the app wrote; null when the frame is refused without an answer.
     */
    public byte[] receive(byte[] frame) {
        if (frame != null && frame.length > 3 && frame[0] == 'D' && frame[1] == 'x') {
            return keyDispatch(frame);
        }
        if (!isValid(frame)) {
            return null;
        }
        byte type = frame[3];
        byte command = frame[4];
        byte[] data = Arrays.copyOfRange(frame, 5, frame.length - 1);
        // setting the administrator (0x21 password, 0x22 finger vein) comes before the app holds
        // the session key: the lock waits for the person at it
        if (type == (byte) 0x83 && (command == 0x21 || command == 0x22)) {
            waitingFor = command;
            return null;
        }
        if (type == (byte) 0x83 && data.length == 0) {
            return reply(type, command, OK);
        }
        if (!Arrays.equals(Arrays.copyOf(data, 4), sessionKey)) {
            return reply(type, command, REFUSED);
        }
        byte[] args = Arrays.copyOfRange(data, 4, data.length);
        if (type == 0x66) {
            return query(command, args.length > 0 ? args[0] : 0);
        }
        if (type == 0x72) {
            return setBits(command, args[0]);
        }
        return control(command, args);
    }

    /**
     * Key dispatch when the app pairs with the lock ("Dx" frames, read with the key derived from
     * the MAC): 0x01 + MAC + xor of the MAC asks for the lock's key, answered by a frame with the
     * "Dx" head (length, type 0x83, the 16-byte key, check value), which from then on is
     * {@link #handedOutKey}; 0x03 0x11 confirms, unanswered.
     */
    private byte[] keyDispatch(byte[] frame) {
        if (frame[2] != 0x01) {
            return null;
        }
        byte xor = 0;
        for (int i = 3; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        if (xor != frame[frame.length - 1]) {
            return null;
        }
        byte[] answer = new byte[21];
        answer[0] = 'D';
        answer[1] = 'x';
        answer[2] = (byte) (answer.length - 2);
        answer[3] = (byte) 0x83;
        System.arraycopy(privateKey, 0, answer, 4, 16);
        answer[answer.length - 1] = sum(answer);
        handedOutKey = privateKey;
        return answer;
    }

    /** The next frame the lock sends after its answer to the app's last frame, or null. */
    public byte[] next() {
        return following.isEmpty() ? null : following.remove(0);
    }

    /** A person types a password at the keypad while the app waits for it (command 0x31, or 0x54/0x21 for the administrator). */
    public byte[] typePassword(String digits) {
        if (waitingFor == 0x21) {
            // the administrator's password set: the lock answers with the session key from now on
            waitingFor = 0;
            if (digits.length() != PASSWORD_DIGITS) {
                return reply((byte) 0x83, (byte) 0x21, REFUSED, new byte[4]);
            }
            adminPassword = digits;
            return reply((byte) 0x83, (byte) 0x21, OK, sessionKey);
        }
        if (waitingFor == 0x54) {
            waitingFor = 0;
            if (digits.length() != PASSWORD_DIGITS) {
                return reply((byte) 0x83, (byte) 0x54, REFUSED, new byte[2]);
            }
            adminPassword = digits;
            return reply((byte) 0x83, (byte) 0x54, OK, new byte[2]);
        }
        if (waitingFor != 0x31) {
            return null;
        }
        waitingFor = 0;
        if (digits.length() != PASSWORD_DIGITS || passwords.size() >= passwordSlots) {
            return reply((byte) 0x83, (byte) 0x31, REFUSED, new byte[4]);
        }
        Entry entry = add(passwords);
        entry.digits = digits;
        return reply((byte) 0x83, (byte) 0x31, OK, entry.id);
    }

    /** One finger scan of {@code total} while the app waits for a vein (command 0x32, or 0x55/0x22 for the administrator, 0x22 with the vein's id). */
    public byte[] scanVein(int step, int total) {
        if (waitingFor == 0x55 || waitingFor == 0x22) {
            byte command = waitingFor;
            if (step >= total) {
                waitingFor = 0;
                adminVein = new Entry(new byte[]{0x00, 0x00, 0x00, 0x01});
                adminVein.startSeconds = clockSeconds;
            }
            return reply((byte) 0x83, command, OK, new byte[]{(byte) step, (byte) total},
                    command == 0x22 && step >= total ? adminVein.id : new byte[command == 0x22 ? 4 : 0]);
        }
        if (waitingFor != 0x32) {
            return null;
        }
        byte[] id = new byte[4];
        if (step >= total) {
            waitingFor = 0;
            id = add(veins).id;
        }
        return reply((byte) 0x83, (byte) 0x32, OK, new byte[]{(byte) step, (byte) total}, id);
    }

    /**
     * Runs a firmware image sent to the lock (DFU): the image names the version it holds
     * ("code+Vx.y.bin"), which the lock then reports; an image naming none leaves the old version.
     */
    public void install(byte[] image) {
        String text = new String(image, StandardCharsets.UTF_8).trim();
        int v = text.indexOf("+V");
        String[] parts = v < 0 || text.lastIndexOf('.') < v ? new String[0] : text.substring(v + 2, text.lastIndexOf('.')).split("\\.");
        if (parts.length == 2) {
            version = new byte[]{Byte.parseByte(parts[0]), Byte.parseByte(parts[1])};
        }
    }

    private Entry add(List<Entry> table) {
        Entry entry = new Entry(new byte[]{0x10, 0x00, 0x00, (byte) nextId++});
        entry.startSeconds = clockSeconds;
        table.add(entry);
        return entry;
    }

    private byte[] query(byte command, int index) {
        switch (command) {
            case 1:
                return reply((byte) 0x66, command, OK, new byte[]{(byte) (delayBits | volumeBits | lockBits), (byte) battery, 0,
                        (byte) passwords.size(), (byte) passwordSlots, (byte) veins.size(), (byte) veinSlots, 1});
            case 2:
                return reply((byte) 0x66, command, OK, firmwareCode, version);
            case 3:
                return entries(command, passwords, index);
            case 4:
                return entries(command, veins, index);
            case 5:
                return voicePage(index);
            case 6:
                return tempPage(index);
            default:
                return reply((byte) 0x66, command, REFUSED);
        }
    }

    /** 70102: two records a frame from index; 70101: one record a frame, every record for a query. */
    private byte[] entries(byte command, List<Entry> table, int index) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(table.size());
        if ("70101".equals(model)) {
            // 70101 queries carry no index (0): the lock answers with each entry in a frame of its
            // own, its position in the mode byte, the first in this answer and the others after it
            out.write(index);
            if (index == 0) {
                for (int i = 1; i < table.size(); i++) {
                    following.add(entries(command, table, i));
                }
            }
            if (index < table.size()) {
                Entry e = table.get(index);
                out.write(e.id, 0, 4);
                out.write(int4(e.startSeconds), 0, 4);
                out.write(date(e.endSeconds), 0, 4);
                writeText(out, e.name);
            }
        } else {
            for (int i = index; i < Math.min(index + 2, table.size()); i++) {
                Entry e = table.get(i);
                out.write(i);
                out.write(int4(e.endSeconds), 0, 4);
                out.write(e.id, 0, 4);
                out.write(int4(e.startSeconds), 0, 4);
                out.write(1);
                writeText(out, e.name);
            }
        }
        return reply((byte) 0x66, command, OK, out.toByteArray());
    }

    private byte[] voicePage(int index) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(voices.size());
        out.write(voiceId);
        for (int i = index; i < Math.min(index + 2, voices.size()); i++) {
            out.write(i);
            out.write(i);
            writeText(out, voices.get(i));
        }
        return reply((byte) 0x66, (byte) 5, OK, out.toByteArray());
    }

    private byte[] tempPage(int index) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tempPasswords.size());
        if (index < tempPasswords.size()) {
            Entry e = tempPasswords.get(index);
            out.write(index);
            out.write(e.id, 0, 4);
            out.write(int4(e.startSeconds), 0, 4);
            out.write(int4(e.endSeconds), 0, 4);
            out.write(0);
            out.write(1);
            writeText(out, e.name);
            out.write(e.digits.length());
            for (char c : e.digits.toCharArray()) {
                out.write(c - '0');
            }
        }
        return reply((byte) 0x66, (byte) 6, OK, out.toByteArray());
    }

    private byte[] setBits(byte command, byte value) {
        int v = value & 0xFF;
        if ((v & 0xE0) != 0) {
            delayBits = v & 0xE0;
        } else if ((v & 0x1C) != 0) {
            volumeBits = v & 0x1C;
        } else {
            lockBits = v & 0x03;
        }
        return reply((byte) 0x72, command, (byte) (delayBits | volumeBits | lockBits), new byte[]{OK});
    }

    private byte[] control(byte command, byte[] args) {
        switch (command) {
            case 0x31:
                if (passwords.size() >= passwordSlots) {
                    return reply((byte) 0x83, command, REFUSED, new byte[4]);
                }
                waitingFor = command;
                return null;
            case 0x54:
            case 0x55:
                waitingFor = command;
                return null;
            case 0x32:
                if (veins.size() >= veinSlots) {
                    return reply((byte) 0x83, command, REFUSED, new byte[]{0, 0}, new byte[4]);
                }
                waitingFor = command;
                return null;
            case 0x34:
            case 0x35:
                waitingFor = 0;
                return reply((byte) 0x83, command, OK);
            case 0x41:
            case 0x42:
                List<Entry> table = command == 0x41 ? passwords : veins;
                for (int i = 0; i < (args[0] & 0xFF); i++) {
                    table.remove(find(table, Arrays.copyOfRange(args, 1 + i * 4, 5 + i * 4)));
                }
                return reply((byte) 0x83, command, OK);
            case 0x43:
                bound = false;
                return reply((byte) 0x83, command, OK);
            case 0x51:
                return setAttributes(args);
            case 0x52:
                clockSeconds = args.length == 4 ? uint4(args, 0) : clockSeconds;
                return reply((byte) 0x83, command, OK);
            case 0x60:
                // a new identity is taken and answered; the one the lock holds already is not answered again
                if (Arrays.equals(identity, args)) {
                    return null;
                }
                identity = args;
                return reply((byte) 0x83, command, OK);
            case 0x56:
                voiceId = args[0];
                return reply((byte) 0x83, command, OK);
            case 0x58:
                for (int i = 0; i < (args[1] & 0xFF); i++) {
                    tempPasswords.remove(find(tempPasswords, Arrays.copyOfRange(args, 2 + i * 4, 6 + i * 4)));
                }
                return reply((byte) 0x83, command, OK);
            case 0x59:
                return setTempPassword(args);
            default:
                return reply((byte) 0x83, command, OK);
        }
    }

    /** 70101: id, start, end date, name; 70102: id, type, start, end seconds, name. */
    private byte[] setAttributes(byte[] args) {
        byte[] id = Arrays.copyOf(args, 4);
        Entry e = find(passwords, id);
        if (e == null) {
            e = find(veins, id);
        }
        if (e == null) {
            return reply((byte) 0x83, (byte) 0x51, REFUSED);
        }
        int at = "70101".equals(model) ? 4 : 5;
        e.startSeconds = uint4(args, at);
        if ("70101".equals(model)) {
            e.endSeconds = args[at + 4] == -1 ? -1 : endOfDay(args, at + 4);
        } else {
            e.endSeconds = args[at + 4] == -1 && args[at + 7] == -1 ? -1 : uint4(args, at + 4);
        }
        e.name = new String(args, at + 9, args[at + 8], StandardCharsets.UTF_8);
        return reply((byte) 0x83, (byte) 0x51, OK);
    }

    private byte[] setTempPassword(byte[] args) {
        int nameLength = args[12];
        int digitCount = args[13 + nameLength];
        if (digitCount != PASSWORD_DIGITS) {
            return reply((byte) 0x83, (byte) 0x59, REFUSED, new byte[4]);
        }
        Entry e = new Entry(Arrays.copyOf(args, 4));
        e.startSeconds = uint4(args, 4);
        e.endSeconds = uint4(args, 8);
        e.name = new String(args, 13, nameLength, StandardCharsets.UTF_8);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < digitCount; i++) {
            digits.append(args[14 + nameLength + i]);
        }
        e.digits = digits.toString();
        tempPasswords.add(e);
        return reply((byte) 0x83, (byte) 0x59, OK, e.id);
    }

    private static Entry find(List<Entry> table, byte[] id) {
        for (Entry e : table) {
            if (Arrays.equals(e.id, id)) {
                return e;
            }
        }
        return null;
    }

    /** Frame check: head, length and the sum of the bytes from the length on. */
    public static boolean isValid(byte[] frame) {
        if (frame == null || frame.length < 6 || frame[0] != (byte) 0xAA || frame[1] != (byte) 0xAA
                || (frame[2] & 0xFF) != frame.length - 2) {
            return false;
        }
        return sum(frame) == frame[frame.length - 1];
    }

    public static byte[] reply(byte type, byte command, byte first, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xAA);
        out.write(0xAA);
        out.write(0);
        out.write(type);
        out.write(command);
        out.write(first);
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        out.write(0);
        byte[] frame = out.toByteArray();
        frame[2] = (byte) (frame.length - 2);
        frame[frame.length - 1] = sum(frame);
        return frame;
    }

    private static byte sum(byte[] frame) {
        int sum = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    private static void writeText(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static long uint4(byte[] b, int at) {
        return ((b[at] & 0xFFL) << 24) | ((b[at + 1] & 0xFFL) << 16) | ((b[at + 2] & 0xFFL) << 8) | (b[at + 3] & 0xFFL);
    }

    private static byte[] date(long seconds) {
        if (seconds == -1) {
            return new byte[]{-1, -1, -1, -1};
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        int year = c.get(Calendar.YEAR);
        return new byte[]{(byte) (year >> 8), (byte) year, (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH)};
    }

    private static long endOfDay(byte[] b, int at) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF), b[at + 2] - 1, b[at + 3], 23, 59, 59);
        return c.getTimeInMillis() / 1000;
    }
}
