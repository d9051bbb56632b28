/*
 * Extends OkHttp's CookieJar with two reset operations: dropping every stored cookie, or dropping
 * only the session cookies.
 */
package com.welvetix.evaluation.model.net.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /**
     * 清除所有的cookie实例
     */
    void clear();

    /**
     * 清除 会话持久化cookie
     */
    void clearSession();
}
