/*
 * Adds two string lists, macs and err, to BaseBean; both are null until filled.
 */
package com.talveren.bean;

import java.util.List;

public class DeviceSyncBean extends BaseBean {
    private List<String> macs;
    private List<String> err;

    public List<String> getMacs() {
        return macs;
    }

    public List<String> getErr() {
        return err;
    }
}
