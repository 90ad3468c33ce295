/*
 * Abstract base for message handlers: each subclass gets a ProtocolContext through the
 * constructor, keeps it in context, and reports its result through the HandlerCallback passed to
 * handle.
 */
package com.tuya.smart.common;

/**
 * 消息处理器基类，定义消息处理的基本结构和接口
 */
public abstract class BaseHandler {

    protected final ProtocolContext context;

    public BaseHandler(ProtocolContext protocolContext) {
        this.context = protocolContext;
    }

    /**
     * 消息处理方法
     * 子类必须实现此方法来处理具体的消息类型
     *
     * @param handlerCallback 处理回调接口，用于处理结果的回调
     */
    public abstract void handle(HandlerCallback handlerCallback);

}
