package com.tuya.smart.common;

/**
 * MQTT配置类
 * 存储MQTT连接和通信过程中使用的配置常量
 */
public class MqttConfig {
    
    // SSL相关配置
    /** SSL端口 */
    public static int SECURE_PORT = 8883;
    
    /** 是否使用SSL */
    public static final boolean USE_SSL = false;

    // 认证相关配置
    /** MQTT连接用户名 */
    public static final String USERNAME = "";
    
    /** MQTT连接密码 */
    public static final String PASSWORD = "";

    /** MQTT默认端口号 */
    public static final int DEFAULT_PORT = 1883;

    // 连接配置
    /** 连接超时时间（毫秒） */
    public static final int CONNECT_TIMEOUT_MS = 30000;
    
    /** 重连延迟时间（毫秒） */
    public static final int RECONNECT_DELAY_MS = 1500;
    
    /** 最大重试次数 */
    public static final int RETRY_LIMIT = 4;
    
    /** 是否清除会话 */
    public static final boolean CLEAN_SESSION = true;

    // QoS配置
    /** 默认服务质量等级 */
    public static final int DEFAULT_QOS = 1;

    // 遗嘱消息配置
    /** 遗嘱消息主题 */
    public static final String WILL_TOPIC = "tuya/smart/will";
    
    /** 遗嘱消息是否保留 */
    public static final boolean RETAIN_WILL = false;

    // 心跳配置
    /** 保活间隔时间 */
    public static final int KEEP_ALIVE_INTERVAL = 15;
    
    /** 心跳间隔时间 */
    public static final int PING_INTERVAL_S = 60;

    // 协议版本配置
    /** 协议版本1.1 */
    public static final float PROTOCOL_VERSION_1_1 = 1.1f;
    /** 协议版本2.0 */
    public static final float PROTOCOL_VERSION_2_0 = 2.0f;
    /** 协议版本2.1 */
    public static final float PROTOCOL_VERSION_2_1 = 2.1f;
    /** 协议版本2.2 */
    public static final float PROTOCOL_VERSION_2_2 = 2.2f;
    /** 最新协议版本 */
    public static final float PROTOCOL_VERSION_LATEST = 2.2f;
    /** 版本字符串 */
    public static final String VERSION_STRING = "1.1";
    
    // 密钥配置
    /** 密钥长度 */
    public static final int KEY_LENGTH = 16;

    // 主题前缀
    /** 出站消息主题前缀 */
    public static final String TOPIC_PREFIX_OUT = "smart/mb/out/";
    
    /** 入站消息主题前缀 */
    public static final String TOPIC_PREFIX_IN = "smart/mb/in/";
    
    /** 主题前缀 m/w/ */
    public static final String TOPIC_PREFIX_WRITE = "m/w/";
    
    /** 主题前缀 m/ug/ */
    public static final String TOPIC_PREFIX_UPGRADE = "m/ug/";
}
