package com.realsil.sdk.dfu.image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's image stream (no registry serves it): an image
 * with a 12-byte header (image id and bit number 2 bytes, version 4 bytes, payload size 4 bytes,
 * 2 bytes reserved, little endian), then the payload.
 */
public class BinInputStream extends InputStream {
    private final InputStream in;
    private final byte[] header = new byte[12];
    private final int imageId;
    private final int imageSize;
    private int position;
    public int version;
    public int legacyBitNumber;

    public BinInputStream(InputStream in) throws IOException {
        this.in = in;
        if (in.read(header) != 12) {
            throw new IOException("image header too short");
        }
        imageId = (header[0] & 0xFF) | (header[1] & 0xFF) << 8;
        legacyBitNumber = imageId;
        version = (header[2] & 0xFF) | (header[3] & 0xFF) << 8 | (header[4] & 0xFF) << 16 | (header[5] & 0xFF) << 24;
        imageSize = (header[6] & 0xFF) | (header[7] & 0xFF) << 8 | (header[8] & 0xFF) << 16 | (header[9] & 0xFF) << 24;
    }

    @Override
    public int read() throws IOException {
        int b = position < imageSize ? in.read() : -1;
        if (b >= 0) {
            position++;
        }
        return b;
    }

    /** Reads up to length bytes, waiting for all of them. */
    public int forceRead(byte[] buffer, int length) throws IOException {
        int n = 0;
        int b;
        while (n < length && (b = read()) >= 0) {
            buffer[n++] = (byte) b;
        }
        return n;
    }

    public byte[] getHeader() {
        return header;
    }

    public int remaining() {
        return imageSize - position;
    }

    public int getBinId() {
        return imageId;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageVersion() {
        return version;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getSizeInBytes() {
        return imageSize + header.length;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
