/*
 * Declares no methods; DeviceNamePresenter creates one as its api.
 */
package io.gree.activity.device.deviceedit.firmware;

public interface DeviceNameApi {


}
