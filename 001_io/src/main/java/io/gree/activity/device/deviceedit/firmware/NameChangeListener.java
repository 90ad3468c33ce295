/*
 * Reports whether a device rename succeeded or failed; neither callback carries data.
 */
package io.gree.activity.device.deviceedit.firmware;

public interface NameChangeListener {

    void onRenameSuccess();

    void onRenameFailed();
}
