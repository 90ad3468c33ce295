/*
 * Turns raw device bytes into text. parseWaterInfo reads twelve big-endian unsigned 16-bit values
 * from the first 24 bytes into a bracketed list. packBinary hex-encodes a packet and cuts it at
 * occurrences of BinaryResultEntity.dataHead, filing each section into monthdata, daydata or
 * hourdata by an address read from the section. packBinary, splitPack and extractSection share the
 * static binaryResult, which each packBinary call replaces.
 */
package com.talveren.lib.util;

import com.talveren.lib.bean.BinaryResultEntity;

public class BinaryResultParser {
    public static String parseWaterInfo(byte[] photoResult) {
        String waterInfo = null;
        // Null input and input shorter than 24 bytes both give the empty string, never null.
        if (photoResult == null) {
            waterInfo = "";
            return waterInfo;
        } else {
            waterInfo = "";
        }
        try {
            int len = photoResult.length;
            // Bytes past index 23 are ignored.
            if (len >= 24) {
                int source = 0;
                int target = 0;
                int free = 0;
                int ph = 0;
                int total = 0;
                int tds = 0;
                int ntu1 = 0;
                int ntu2 = 0;
                int ntu3 = 0;
                int cod = 0;
                int bod = 0;
                int nh3 = 0;

                // Each value is two bytes, high byte first, masked to unsigned. For example, 0x01
                // then 0x02 gives 1*256+2 = 258, and values range from 0 to 65535.
                source = (photoResult[0] & 0xff) * 256 + (photoResult[1] & 0xff);
                target = (photoResult[2] & 0xff) * 256 + (photoResult[3] & 0xff);
                free = (photoResult[4] & 0xff) * 256 + (photoResult[5] & 0xff);

                ph = (photoResult[6] & 0xff) * 256 + (photoResult[7] & 0xff);
                total = (photoResult[8] & 0xff) * 256 + (photoResult[9] & 0xff);
                tds = (photoResult[10] & 0xff) * 256 + (photoResult[11] & 0xff);

                ntu1 = (photoResult[12] & 0xff) * 256 + (photoResult[13] & 0xff);
                ntu2 = (photoResult[14] & 0xff) * 256 + (photoResult[15] & 0xff);
                ntu3 = (photoResult[16] & 0xff) * 256 + (photoResult[17] & 0xff);

                cod = (photoResult[18] & 0xff) * 256 + (photoResult[19] & 0xff);
                bod = (photoResult[20] & 0xff) * 256 + (photoResult[21] & 0xff);
                nh3 = (photoResult[22] & 0xff) * 256 + (photoResult[23] & 0xff);

                // Output follows byte order with exactly twelve comma-separated values, such as
                // "[258,0,...]".
                StringBuilder infoBuilder = new StringBuilder();
                infoBuilder.append("[").append(source).append(",");
                infoBuilder.append(target).append(",");
                infoBuilder.append(free).append(",");
                infoBuilder.append(ph).append(",");
                infoBuilder.append(total).append(",");
                infoBuilder.append(tds).append(",");
                infoBuilder.append(ntu1).append(",");
                infoBuilder.append(ntu2).append(",");
                infoBuilder.append(ntu3).append(",");
                infoBuilder.append(cod).append(",");
                infoBuilder.append(bod).append(",");
                infoBuilder.append(nh3).append("]");

                waterInfo = infoBuilder.toString();
            } else {
                waterInfo = "";
            }
        } catch (Exception e) {
            // waterInfo is already "" at this point, so a failure still returns the empty string.
            Logger.error("HexToWater", e.toString());
        }

        return waterInfo;
    }

    /**
     * 将原始数据转换成对象
     */
    public static BinaryResultEntity packBinary(byte[] rawData) {
        // Replaces the shared binaryResult and fills pack. splitPack and extractSection read that
        // instance, so they only make sense right after this step.
        binaryResult = new BinaryResultEntity();
        binaryResult.pack = toHexString(rawData);

        splitPack();

        return binaryResult;
    }

    /**
     * Working object shared by packBinary and its helpers; all writes go into the instance created
     * by the latest packBinary call.
     */
    private static BinaryResultEntity binaryResult;

    private static void splitPack() {
        // The search starts at character 4, so a head at the very start of the pack is not counted
        // as a second section.
        int head1index = binaryResult.pack.indexOf(BinaryResultEntity.dataHead, 4);
        if (head1index < 0) {
            // With no further head, the whole pack is a single section filed by its own address.
            extractSection(0, binaryResult.pack.length());
            return;
        }
        extractSection(0, head1index);

        // With exactly one head after index 4, head2index equals head1index and the middle section
        // is empty. The third call then overwrites that field, because it reads the same address.
        int head2index = binaryResult.pack.lastIndexOf(BinaryResultEntity.dataHead);
        extractSection(head1index, head2index);

        // Any heads between the first and last match stay inside the middle section.
        extractSection(head2index, binaryResult.pack.length());
    }

    private static void extractSection(int begin, int end) {
        // The address is the two hex characters at offsets 6 and 7 of the section, its fourth
        // byte, read as a decimal number. Text 40, 41 or 42 selects a field and other numbers are
        // ignored; a letter digit such as 2a makes Integer.valueOf throw.
        int dataaddr = Integer.valueOf(binaryResult.pack.substring(begin + 6, begin + 8));
        switch (dataaddr) {
            case 40:
                binaryResult.monthdata = binaryResult.pack.substring(begin, end);
                break;
            case 41:
                binaryResult.daydata = binaryResult.pack.substring(begin, end);
                break;
            case 42:
                binaryResult.hourdata = binaryResult.pack.substring(begin, end);
                break;
            default:
                break;
        }
    }

    /**
     * 将原始数据打包成HEX字符串
     */
    public static String toHexString(byte[] raw) {
        // Each byte becomes two lowercase hex digits: for example, -1 gives ff, and 10 gives a,
        // padded to 0a. Null or empty input returns null rather than an empty string.
        StringBuilder sb = new StringBuilder("");
        String hexString = null;
        if (raw != null && raw.length > 0) {
            for (int i = 0; i < raw.length; i++) {
                String tempStr = Integer.toHexString(raw[i] & 0xff);
                if (tempStr.length() < 2) {
                    sb.append(0);
                }
                sb.append(tempStr);
            }
            hexString = sb.toString();
        }

        return hexString;
    }
}
