/*
 * Defines an iterable collection of OkHttp cookies that callers fill in batches through addAll and
 * empty through clear.
 */
package com.welvetix.evaluation.model.net.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /**
     * Add all new cookies.
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * 清除所有的cookie
     */
    void clear();
}
