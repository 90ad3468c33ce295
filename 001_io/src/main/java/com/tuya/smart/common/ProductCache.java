/*
 * Process-wide cache of ProductBean objects keyed by product id, held in one ConcurrentHashMap
 * behind a lazily created singleton. setProducts and updateProducts build a temporary map from a
 * list and merge it into the cache, so existing entries stay unless their id is reused. clear
 * empties the cache. getProduct reads by id and returns null for an empty id or an unknown one.
 */
package com.tuya.smart.common;

import android.text.TextUtils;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 产品缓存类
 * 用于缓存产品信息，提供产品数据的存储和检索功能
 * 支持线程安全的产品数据管理
 */
public class ProductCache {
    
    // 单例实例，使用volatile确保多线程安全
    private static volatile ProductCache instance;
    
    // 产品存储映射表，使用ConcurrentHashMap支持并发访问
    private Map<String, ProductBean> productMap = new ConcurrentHashMap<>();

    /**
     * 获取产品缓存的单例实例
     * 使用双重检查锁定模式确保线程安全
     * 
     * @return ProductCache的单例实例
     */
    public static ProductCache getInstance() {
        // Double-checked locking: this unsynchronized check skips the lock once the instance
        // exists, and the volatile field makes the fully built instance visible to other threads.
        if (instance == null) {
            synchronized (ProductCache.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new ProductCache();
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数
     * 防止外部创建实例，强制使用单例模式
     */
    private ProductCache() {
    }

    /**
     * 设置产品列表（公共方法）
     * 
     * @param productList 要设置的产品列表
     */
    public void setProducts(List<ProductBean> productList) {
        updateProducts(productList);
    }

    /**
     * 更新产品列表
     * 将产品列表转换为映射表并添加到现有产品中
     * 
     * @param productList 要更新的产品列表
     */
    public void updateProducts(List<ProductBean> productList) {
        // The list is collected into a local map first, so all of it reaches the cache in one
        // putAll; if two beans share an id, the later one in the list wins.
        HashMap<String, ProductBean> hashMap = new HashMap<>();
        // A null list adds nothing and leaves the cache as it was.
        if (productList != null) {
            for (ProductBean productBean : productList) {
                // 使用产品ID作为键存储产品
                hashMap.put(productBean.getId(), productBean);
            }
            // 添加到现有产品数据中，不清除旧数据
            putAllProducts(hashMap);
        }
    }

    /**
     * 将HashMap中的所有产品添加到缓存中
     * 不清除现有数据，只添加新数据
     * 
     * @param productMap 要添加的产品映射表
     */
    private void putAllProducts(HashMap<String, ProductBean> productMap) {
        this.productMap.putAll(productMap);
    }

    /**
     * 根据产品ID获取产品信息
     * 包含空值检查，防止空指针异常
     * 
     * @param productId 产品ID
     * @return 对应的产品对象，如果不存在则返回null
     */
    public ProductBean getProduct(String productId) {
        // TextUtils.isEmpty catches null and empty ids before the lookup, since
        // ConcurrentHashMap.get throws on a null key.
        return TextUtils.isEmpty(productId) ? null : productMap.get(productId);
    }

    /**
     * 替换所有产品数据
     * 清除现有数据并添加新的产品映射表
     * 
     * @param productMap 要替换的产品映射表
     */
    private void replaceAllProducts(Map<String, ProductBean> productMap) {
        // Clearing first drops products whose ids are absent from the new map, unlike
        // putAllProducts, which keeps them.
        this.productMap.clear();
        this.productMap.putAll(productMap);
    }

    /**
     * 清空所有缓存的产品数据
     * 用于重置缓存状态
     */
    public void clear() {
        productMap.clear();
    }
}
