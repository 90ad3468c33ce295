/*
 * Abstract base built from a list of DpCommandBean; the constructor does not keep the list, so a
 * subclass must store any commands itself.
 */
package com.tuya.smart.common;

import com.tuya.sdk.sigmesh.bean.DpCommandBean;
import java.util.List;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public abstract class BaseDpCommandList {

    public BaseDpCommandList(List<DpCommandBean> p0) {
    }
}
