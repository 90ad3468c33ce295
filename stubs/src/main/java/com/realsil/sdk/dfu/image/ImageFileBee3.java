package com.realsil.sdk.dfu.image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's image of IC family Bee3 (no registry serves it):
 * the image stream's header and payload.
 */
public class ImageFileBee3 extends ImageSource {

    public ImageFileBee3(InputStream in) throws IOException {
        super(in);
    }
}
