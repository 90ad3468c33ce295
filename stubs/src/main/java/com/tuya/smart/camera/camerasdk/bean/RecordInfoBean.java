package com.tuya.smart.camera.camerasdk.bean;

import java.util.List;

/**
 * Stand-in for the Tuya camera SDK's record list of one day (com.tuya.smart.camera, not served),
 * read from the camera's JSON reply: its "items", one object per recorded time slice.
 */
public class RecordInfoBean {
    public List<Object> items;

    public List<Object> getItems() {
        return items;
    }
}
