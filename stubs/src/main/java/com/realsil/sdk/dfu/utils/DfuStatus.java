package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.ProgressDetail;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's DFU status (no registry serves it): the total
 * image size, handed on in a progress detail.
 */
public class DfuStatus {
    private int imageTotalSize;

    public void setImageTotalSize(int imageTotalSize) {
        this.imageTotalSize = imageTotalSize;
    }

    public ProgressDetail getProgressDetail() {
        return new ProgressDetail(imageTotalSize);
    }
}
