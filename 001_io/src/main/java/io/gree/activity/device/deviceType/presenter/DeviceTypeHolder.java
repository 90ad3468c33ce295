/*
 * Keeps a cube-type view and a context, both fixed at construction; the class has no other
 * members.
 */
package io.gree.activity.device.deviceType.presenter;

import android.content.Context;

import io.gree.activity.device.deviceType.View.CubeTypeView;

public class DeviceTypeHolder{

    private final Context context;
    private final CubeTypeView view;

    public DeviceTypeHolder(CubeTypeView view, Context context) {
        this.view = view;
        this.context = context;
    }
}
