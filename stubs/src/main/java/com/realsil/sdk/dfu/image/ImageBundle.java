package com.realsil.sdk.dfu.image;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's image bundle (no registry serves it): a file
 * starting "RTKB", the IC type byte, the count byte, then per image its bit number byte and its
 * offset (4 bytes, big endian).
 */
public class ImageBundle {
    private final int icType;
    private final List<SubImage> subImages = new ArrayList<>();

    private ImageBundle(int icType) {
        this.icType = icType;
    }

    /** The bundle, or null when the file is not one. */
    public static ImageBundle open(String fileName) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(fileName))) {
            byte[] magic = new byte[4];
            in.readFully(magic);
            if (!"RTKB".equals(new String(magic, "US-ASCII"))) {
                return null;
            }
            ImageBundle bundle = new ImageBundle(in.readUnsignedByte());
            for (int n = in.readUnsignedByte(); n > 0; n--) {
                bundle.subImages.add(new SubImage(fileName, in.readUnsignedByte(), in.readInt()));
            }
            return bundle;
        } catch (IOException e) {
            return null;
        }
    }

    public int getIcType() {
        return icType;
    }

    public List<SubImage> getSubImages() {
        return subImages;
    }

    public BinInputStream getImage(int bitNumber) {
        for (SubImage subImage : subImages) {
            if (subImage.bitNumber == bitNumber) {
                return subImage.toImage(icType);
            }
        }
        return null;
    }

    public void close() throws IOException {
        subImages.clear();
    }
}
