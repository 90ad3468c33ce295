/*
 * Declares no methods; CubeTypeActivity implements it.
 */
package io.gree.activity.device.deviceType.View;

public interface CubeTypeView {
}
