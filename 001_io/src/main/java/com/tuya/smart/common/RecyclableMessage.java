package com.tuya.smart.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 可回收消息类
 * 实现消息对象池模式，用于高效地重用消息对象
 * 避免频繁创建和销毁消息对象，提高性能
 */
final class RecyclableMessage {
    // 消息数据对象
    Object data;
    
    // 下一个消息引用，用于构建消息链表
    RecyclableMessage next;
    
    // 与消息关联的回调对象
    PoolCallback callback;
    
    // 消息对象池，用于存储可重用的消息对象
    private static final List<RecyclableMessage> pool = new ArrayList<>();

    /**
     * 私有构造函数，防止外部直接创建实例
     * 消息对象只能通过obtain方法获取
     * 
     * @param data 消息数据
     * @param callback 回调接口
     */
    private RecyclableMessage(Object data, PoolCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    /**
     * 从对象池中获取消息对象
     * 如果对象池中有可用对象，则重用；否则创建新对象
     * 
     * @param callback 回调接口
     * @param data 消息数据
     * @return 消息对象实例
     */
    static RecyclableMessage obtain(PoolCallback callback, Object data) {
        // The pool is shared by all threads, so every access to it holds the same lock.
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // 从对象池中获取最后一个对象
                RecyclableMessage recyclableMessage = pool.remove(size - 1);
                // 重置对象状态
                recyclableMessage.data = data;
                recyclableMessage.callback = callback;
                // A reused message may still hold a stale link from a chain, so it is reset before
                // it is handed out.
                recyclableMessage.next = null;
                return recyclableMessage;
            }
        }
        // 对象池为空，创建新对象
        return new RecyclableMessage(data, callback);
    }

    /**
     * 将消息对象回收到对象池中
     * 清空对象状态并限制对象池大小
     * 
     * @param recyclableMessage 要回收的消息对象
     */
    static void recycle(RecyclableMessage recyclableMessage) {
        // 清空对象状态，避免持有引用
        recyclableMessage.data = null;
        recyclableMessage.callback = null;
        recyclableMessage.next = null;
        
        synchronized (pool) {
            // 限制对象池大小，防止无限增长
            if (pool.size() < 10000) {
                pool.add(recyclableMessage);
            }
        }
    }
}
