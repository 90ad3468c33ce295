/*
 * Requests an MTU for one device through the inherited sendMtuRequest and reports the result to an
 * optional listener: the MTU on success, a fixed error pair otherwise.
 */
package com.tuya.smart.common;

import com.inuker.bluetooth.library.b.d.c_2;

public class MtuRequestAction extends BleRequestAction{

    private MtuRequestListener listener;
    private String mac;
    private int timeout;

    public MtuRequestAction(String mac, int timeout, MtuRequestListener listener) {
        this.mac = mac;
        this.timeout = timeout;
        this.listener = listener;
    }

    public void requestMtu() {
        sendMtuRequest(mac, timeout, new c_2() {
            @Override
            public void onResponse(int code, Integer data) {
                // With no listener the response is dropped.
                if (listener != null) {
                    // 0 means the request succeeded
                    if (code == 0) {
                        listener.onSuccess(data);
                    } else {
                        // Every nonzero code maps to this same pair, so the listener never sees
                        // the actual code.
                        listener.onFailure("15001", "request mtu fail");
                    }
                }
            }
        });
    }

    public interface MtuRequestListener {
        void onSuccess(Integer mtu);

        void onFailure(String errorCode, String errmsg);
    }
}
