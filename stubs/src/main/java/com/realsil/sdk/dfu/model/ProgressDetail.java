package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's state detail (no registry serves it): the total
 * image size.
 */
public class ProgressDetail {
    public final int imageTotalSize;

    public ProgressDetail(int imageTotalSize) {
        this.imageTotalSize = imageTotalSize;
    }
}
