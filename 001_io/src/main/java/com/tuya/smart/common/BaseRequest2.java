package com.tuya.smart.common;

/**
 * 基础请求2抽象类
 * 提供MQTT消息发送的基础功能和参数管理
 * 由各协议版本的子类实现具体的消息构建和发送
 */
public abstract class BaseRequest2 {
    
    /** 设备ID */
    protected String deviceId;
    
    /** 消息数据 */
    protected Object data;
    
    /** 协议版本号 */
    protected String version;
    
    /** 设备本地密钥，用于消息构建和签名 */
    protected String localKey;
    
    /** 命令类型 */
    protected int commandType;
    
    /** 消息序列号 */
    protected int sequenceNumber;
    
    /** 消息时间戳 */
    protected long timestamp;
    
    /** 会话类型 */
    protected int sessionType;
    
    /** 重试次数 */
    protected int retryCount;

    /**
     * 构造函数，从RequestParams2中提取消息参数
     * 
     * @param params 请求参数对象，包含消息发送所需的所有参数
     */
    public BaseRequest2(RequestParams2 params) {
        // Every field is copied once at construction, so later changes to params do not reach an
        // already created request.
        this.deviceId = params.getDeviceId();             // 获取设备ID
        this.data = params.getData();                     // 获取消息数据
        this.version = params.getVersion();               // 获取协议版本
        // Subclasses build and sign the message with this key, so it must be set before send is
        // called.
        this.localKey = params.getLocalKey();             // 获取设备密钥
        this.commandType = params.getCommandType();       // 获取命令类型
        this.sequenceNumber = params.getSequenceNumber(); // 获取序列号
        this.timestamp = params.getTimestamp();           // 获取时间戳
        this.sessionType = params.getSessionType();       // 获取会话类型
        // The retry count is only stored here; no retry is performed in this class.
        this.retryCount = params.getRetryCount();         // 获取重试次数
    }

    /**
     * 发送消息的抽象方法
     * 由子类实现具体的消息发送逻辑
     * 
     * @param callback 发送回调接口，用于接收构建好的消息字节
     */
    public abstract void send(PublishCallback callback);
}
