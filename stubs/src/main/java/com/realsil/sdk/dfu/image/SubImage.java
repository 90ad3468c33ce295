package com.realsil.sdk.dfu.image;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's bundle entry (no registry serves it): an image's
 * bit number and where it starts in the bundle file.
 */
public class SubImage {
    public final int bitNumber;
    private final String fileName;
    private final int offset;

    public SubImage(String fileName, int bitNumber, int offset) {
        this.fileName = fileName;
        this.bitNumber = bitNumber;
        this.offset = offset;
    }

    /** The image, read as the IC type's image file; null when it can't be read. */
    public BinInputStream toImage(int icType) {
        try {
            InputStream in = new FileInputStream(fileName);
            in.skip(offset);
            return icType <= 3 ? new ImageFileBee1(in) : icType == 4 ? new ImageFileBee2(in) : new ImageFileBee3(in);
        } catch (IOException e) {
            return null;
        }
    }
}
