/*
 * Builds a version 2.0 publish message. It serializes data to JSON, keeping null map values, then
 * builds a PublishBean from device id, timestamp, version and command type. It attaches the local
 * key, signs the bean with that key, and passes the bean's JSON bytes to the callback.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;

/**
 * PublishV2请求类
 * 继承自BaseRequest2，处理2.0协议的消息发送
 * 负责构建和签名MQTT发布消息
 */
public class PublishV2Request extends BaseRequest2 {
    
    /**
     * 构造函数
     * 
     * @param params 请求参数对象，包含消息发送所需的所有参数
     */
    PublishV2Request(RequestParams2 params) {
        super(params);
    }

    /**
     * 发送2.0协议消息
     * 构建PublishBean，进行签名，并调用回调发送消息
     * 
     * @param callback 发送回调接口，用于处理发送结果
     */
    @Override
    public void send(PublishCallback callback) {
        // 构建发布消息Bean，并结合设备本地密钥
        PublishBean publishBean = MessageBuilder2.withLocalKey(MessageBuilder2.build(deviceId, timestamp, version, commandType, JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue)), localKey);
        // 对消息进行签名
        publishBean.setSign(MessageSigner.sign(publishBean, localKey));
        // The message is built and signed before this check, so a null callback still costs that
        // work but nothing is delivered. getBytes without arguments uses the platform default
        // charset.
        if (callback != null) {
            // 将消息转换为字节数组并回调
            callback.onPublish(JSONObject.toJSONString(publishBean).getBytes());
        }
    }
}
