package com.realsil.sdk.dfu.continuation;

import com.realsil.sdk.dfu.model.OtaImageBuffer;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's DFU task callback (no registry serves it).
 */
public abstract class DfuCallback {

    public void onPrepared(OtaImageBuffer imageBuffer) {
    }

    public void onResult(int result) {
    }
}
