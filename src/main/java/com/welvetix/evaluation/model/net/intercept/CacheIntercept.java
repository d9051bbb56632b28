/*
 * An OkHttp interceptor that rewrites each outgoing request so it bypasses cached responses and
 * asks for the connection to be closed, then passes it down the chain.
 */
package com.welvetix.evaluation.model.net.intercept;

import android.util.Log;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheIntercept implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 不使用缓存
        CacheControl noCache = new CacheControl.Builder().noCache().build();
        // Requests are immutable, so a rebuilt copy replaces the local variable. addHeader
        // appends, so a request that already carries Connection ends up with two values. no-cache
        // makes a cache revalidate with the server rather than serve a stored response.
        request = request.newBuilder()
                .addHeader("Connection", "close")
                .cacheControl(noCache)
                .build();

        // Logs at error level on every request that passes through, which adds one log line per
        // network call.
        Log.e("have", "have: ");
        // The rebuilt request, not the one from the chain, is what proceeds.
        return chain.proceed(request);
    }
}
