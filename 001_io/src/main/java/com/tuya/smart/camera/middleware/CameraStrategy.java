/*
 * Turns a numeric provider type into an ICameraP2P implementation by loading a class by its fully
 * qualified name and calling its public no-argument constructor, so neither implementation is a
 * compile-time dependency of this module.
 */
package com.tuya.smart.camera.middleware;

import com.tuya.smart.camera.tuyadeleagte.ICameraP2P;

import java.lang.reflect.InvocationTargetException;

public class CameraStrategy {
    /**
     * 具体的实现，具体的算法
     */
    public static ICameraP2P getCamera(int p2PType) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        ICameraP2P cameraP2P = null;
        switch (p2PType) {
            case 1:
                cameraP2P = (ICameraP2P) Class.forName("com.tuya.smart.camera.tutk.TutkCamera").getConstructor().newInstance();
                break;
            case 2:
                cameraP2P = (ICameraP2P) Class.forName("com.tuya.smart.camera.camerasdk.player.TuyaCameraPlayer").getConstructor().newInstance();
                break;
            default:
                throw new RuntimeException("provider is not support!!!");
        }
        return cameraP2P;
    }
}
