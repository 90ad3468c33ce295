/*
 * Chooses a publish request class from the protocol version in the request parameters and hands
 * the caller's callback to that request's send method. Versions are checked newest first, from 2.2
 * down to 1.1. A version that matches none of them sends nothing and never calls the callback.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.common.utils.TuyaUtil;

/**
 * 协议版本分发器
 * 根据请求参数中的协议版本，选择对应的发布实现
 */
public class ProtocolVersionDispatcher implements PublishStrategy {
    
    /** 请求参数，包含协议版本信息和消息数据 */
    private final RequestParams2 params;

    /**
     * 构造函数
     * 
     * @param requestParams2 请求参数对象，包含协议版本和消息相关信息
     */
    public ProtocolVersionDispatcher(RequestParams2 requestParams2) {
        this.params = requestParams2;
    }

    /**
     * 发布消息的核心方法
     * 根据协议版本选择对应的实现进行消息发送，不匹配任何版本时不做处理
     * 
     * @param callback 发布回调接口
     */
    @Override
    public void publish(PublishCallback callback) {
        String pv = params.getVersion();
        // The first check that passes wins, and each branch builds a fresh request from the same
        // params, so a later branch runs only when every earlier check has failed.
        if (TuyaUtil.checkPvVersion(pv, MqttConfig.PROTOCOL_VERSION_2_2)) {
            new PublishV22Request(this.params).send(callback);
        } else if (TuyaUtil.checkPvVersion(pv, MqttConfig.PROTOCOL_VERSION_2_1)) {
            new PublishV21Request(this.params).send(callback);
        } else if (TuyaUtil.checkPvVersion(pv, MqttConfig.PROTOCOL_VERSION_2_0)) {
            new PublishV2Request(this.params).send(callback);
        } else if (TuyaUtil.checkPvVersion(pv, MqttConfig.PROTOCOL_VERSION_1_1)) {
            new PublishV11Request(this.params).send(callback);
        }
    }
}
