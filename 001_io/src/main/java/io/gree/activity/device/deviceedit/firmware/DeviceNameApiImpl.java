/*
 * Empty implementation of DeviceNameApi, created in DeviceNamePresenter's constructor.
 */
package io.gree.activity.device.deviceedit.firmware;

public class DeviceNameApiImpl implements DeviceNameApi {
}
