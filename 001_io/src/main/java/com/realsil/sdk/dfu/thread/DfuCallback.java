/*
 * Receives DFU task events, which are state changes with progress detail, upload progress, step
 * changes and image buffer changes; every handler is empty by default.
 */
package com.realsil.sdk.dfu.thread;

import com.realsil.sdk.dfu.model.OtaImageBuffer;
import com.realsil.sdk.dfu.model.ProgressDetail;
import com.realsil.sdk.dfu.model.UploadProgress;

public abstract class DfuCallback {

    public void onStateChanged(int processState, ProgressDetail detail) {
    }

    public void onProgressChanged(UploadProgress progress) {
    }

    public void onStepChanged(int step) {
    }

    public void onImageBufferChanged(OtaImageBuffer p) {
    }
}
