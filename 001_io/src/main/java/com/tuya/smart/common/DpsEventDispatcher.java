/*
 * Forwards data-point events to the DpsEventService held by SdkServiceHolder, looking it up anew
 * on each call. Each method silently drops the event when no service is registered.
 */
package com.tuya.smart.common;

import java.util.Map;

public class DpsEventDispatcher {
    public DpsEventDispatcher() {
    }

    public static void notifyEvent(String deviceId, Object bean, Map<String, Object> dps, Map<String, Object> midDps) {
        DpsEventService dpsEventService = SdkServiceHolder.getService(DpsEventService.class);
        if(dpsEventService != null) {
            dpsEventService.dispatchDeviceEvent(deviceId, bean, dps, midDps);
        }

    }

    /**
     * Used when the event source is an arbitrary object rather than a device id.
     */
    public static void notifyEventObject(Object object, Map<String, Object> dps, Map<String, Object> midDps) {
        DpsEventService dpsEventService = SdkServiceHolder.getService(DpsEventService.class);
        if(dpsEventService != null) {
            dpsEventService.dispatchObjectEvent(object, dps, midDps);
        }

    }

    public static void notifyEventMap(String devId, Map<String, Object> dps) {
        DpsEventService dpsEventService = SdkServiceHolder.getService(DpsEventService.class);
        if(dpsEventService != null) {
            dpsEventService.dispatchDpsEvent(devId, dps);
        }

    }
}
