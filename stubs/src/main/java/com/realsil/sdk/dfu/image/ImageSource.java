package com.realsil.sdk.dfu.image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's image source (no registry serves it): an image
 * read in chunks.
 */
public class ImageSource extends BinInputStream {

    public ImageSource(InputStream in) throws IOException {
        super(in);
    }

    public int readChunk(byte[] buffer) throws IOException {
        return readChunk(buffer, buffer.length);
    }

    public int readChunk(byte[] buffer, int length) throws IOException {
        return forceRead(buffer, length);
    }
}
