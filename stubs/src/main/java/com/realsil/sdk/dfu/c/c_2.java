package com.realsil.sdk.dfu.c;

/**
 * Stand-in for the Realsil DFU SDK's progress (obfuscated names kept as the callers write them;
 * no registry serves the SDK): b() the percent sent of the current image, h() the images
 * finished before it, g() the number of images.
 */
public class c_2 {
    private final int percent;
    private final int finishedImages;
    private final int imageCount;

    public c_2(int percent, int finishedImages, int imageCount) {
        this.percent = percent;
        this.finishedImages = finishedImages;
        this.imageCount = imageCount;
    }

    public int b() {
        return percent;
    }

    public int h() {
        return finishedImages;
    }

    public int g() {
        return imageCount;
    }
}
