/*
 * Follows the same flow as RequestSender: it turns command and params into an HRequest through
 * RequestBuilder2 and passes it to the callback. All work is skipped when the callback is null.
 */
package com.tuya.smart.common;

import com.tuya.sdk.hardwareprotocol.bean.HRequest;

public class RequestSenderAlt extends BaseRequest {
    RequestSenderAlt(CommandBuilder builder) {
        super(builder);
    }

    @Override
    public void send(ResultCallback<HRequest> callback) {
        HRequest request=null;
        if (callback != null) {
            request = RequestBuilder2.build(getCommand(), this.params);
            callback.onResult(request);
        }
    }
}
