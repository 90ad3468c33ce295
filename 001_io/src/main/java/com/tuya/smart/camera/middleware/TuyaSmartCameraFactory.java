/*
 * Keeps one process-wide ITuyaSmartCamera, created lazily with double-checked locking on a
 * volatile field and released by onDestroyTuyaSmartCamera.
 */
package com.tuya.smart.camera.middleware;

public class TuyaSmartCameraFactory {
    private TuyaSmartCameraFactory(){}
    private static volatile ITuyaSmartCamera mTuyaSmartCamera=null;

    /**
     * Only the first call's type counts: calling with 1 and then 2 returns the type-1 camera both
     * times.
     */
    public static ITuyaSmartCamera generateTuyaSmartCamera(int type){
        if(mTuyaSmartCamera==null){
            synchronized (TuyaSmartCameraFactory.class){
                if(mTuyaSmartCamera==null){
                    mTuyaSmartCamera=new TuyaCamera(type);
                }
            }
        }
        return mTuyaSmartCamera;
    }

    /**
     * Clearing the field lets the next generate call build a camera for a new type.
     */
    public static void onDestroyTuyaSmartCamera(){
        if(mTuyaSmartCamera!=null){
            mTuyaSmartCamera.onDestroy();
            mTuyaSmartCamera=null;
        }
    }

}
