/*
 * Defines durable storage for OkHttp cookies. loadAll returns what was saved as a list, saveAll
 * and removeAll apply whole batches, and clear wipes the store. The interface itself imposes no
 * order on these calls.
 */
package com.welvetix.evaluation.model.net.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {
    /**
     * 以持久化存储的形式加载保存的cookie实例
     */
    List<Cookie> loadAll();

    /**
     * 将Cookie实例添加到持久保存
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * 从持久化存储中删除Cookie实例
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * 清除持久存储中的所有Cookie实例
     */
    void clear();
}
