/*
 * Keeps one lazily built OkHttpClient and the request defaults as a singleton. The settings live
 * in a kept OkHttpClient.Builder. Each setter that changes the builder drops the built client, and
 * getOkHttpClient builds a fresh one on its next call, so calls made earlier keep the old
 * settings. Cache mode, cache time, retry count and common headers are plain fields with getters,
 * and the static Application from init serves getContext.
 */
package com.dorvenor.sheep.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvenor.sheep.okgo.cache.CacheMode;
import com.dorvenor.sheep.okgo.cookie.CookieJarImpl;
import com.dorvenor.sheep.okgo.cookie.store.CookieStore;
import com.dorvenor.sheep.okgo.model.HttpHeaders;
import com.dorvenor.sheep.okgo.request.DeleteRequest;
import com.dorvenor.sheep.okgo.request.GetRequest;
import com.dorvenor.sheep.okgo.request.PostRequest;
import com.dorvenor.sheep.okgo.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 描述：网络请求的入口，基于 OkHttp
 * <p>
 * Call {@link #init(Application)} once in the Application, then configure the shared client
 * through {@link #getInstance()} (timeouts, cookie store, cache mode, retry count, common
 * headers). get/post/put/delete create a request that is sent with execute(callback).
 */
public class OkGo {

    /** Default connect, read and write timeout: 60 seconds. */
    public static final long DEFAULT_MILLISECONDS = 60000;

    /**
     * Static and separate from the singleton, so init can run before getInstance; getContext
     * throws until it is set.
     */
    private static Application context;

    private final Handler mDelivery;
    private final OkHttpClient.Builder okHttpClientBuilder;
    /**
     * Null until it is first needed, and null again after each setting change; it is always read
     * and written under the instance lock.
     */
    private OkHttpClient okHttpClient;
    private HttpHeaders mCommonHeaders;
    private CacheMode mCacheMode;
    private long mCacheTime;
    private int mRetryCount;

    /**
     * Defaults: 60000 ms for each timeout, NO_CACHE, a cache time of -1 and no retries.
     */
    private OkGo() {
        mDelivery = new Handler(Looper.getMainLooper());
        okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        mCommonHeaders = new HttpHeaders();
        mCacheMode = CacheMode.NO_CACHE;
        mCacheTime = -1;
        mRetryCount = 0;
    }

    /**
     * The JVM loads this holder on the first getInstance, so the instance is created once and
     * lazily without a lock.
     */
    private static class OkGoHolder {
        private static final OkGo holder = new OkGo();
    }

    public static OkGo getInstance() {
        return OkGoHolder.holder;
    }

    /** Must be called once from the Application's onCreate. */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("OkGo.init(Application) must be called in the Application first.");
        }
        return context;
    }

    /** Handler of the main thread, on which all callbacks are delivered. */
    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * The client every request goes through. It is built from the current settings and built
     * again after a setting changes; all builds share one dispatcher, so cancelTag reaches every
     * call.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        // Sharing the lock with the setters keeps the check and the build from interleaving with a
        // setter: after setConnectTimeout(5000) returns, the next call builds a client with the
        // 5-second timeout.
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /**
     * Static and independent of the instance; each call returns a new request for the url.
     */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /** Connect timeout in milliseconds. */
    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        // Dropping the client is what makes the new timeout take effect; a client handed out
        // earlier keeps the old one.
        okHttpClient = null;
        return this;
    }

    /** Read timeout in milliseconds. */
    public synchronized OkGo setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** Write timeout in milliseconds. */
    public synchronized OkGo setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** Cache mode of the requests created from now on. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    /** How long a cached answer stays valid, in milliseconds; -1 means it never expires. */
    public OkGo setCacheTime(long cacheTime) {
        // Every negative value is clamped to -1: -5 becomes -1, while 0 and positive values stay
        // as given.
        if (cacheTime <= -1) cacheTime = -1;
        mCacheTime = cacheTime;
        return this;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    /** How often a request that timed out is sent again before the error is reported. */
    public OkGo setRetryCount(int retryCount) {
        // Zero passes, so 0 turns retries off; -1 throws.
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /** Where the cookies of all requests are kept; a later call replaces the earlier store. */
    public synchronized OkGo setCookieStore(CookieStore cookieStore) {
        // CookieJarImpl rejects a null store with IllegalArgumentException, so
        // setCookieStore(null) throws and leaves the earlier store in place.
        okHttpClientBuilder.cookieJar(new CookieJarImpl(cookieStore));
        okHttpClient = null;
        return this;
    }

    /** Headers sent with every request created from now on. Never null. */
    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    /** Adds to the common headers, replacing those with the same name. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        mCommonHeaders.put(headers);
        return this;
    }

    /** Cancels every queued or running request that was given this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        // This may build the client only to reach its dispatcher.
        OkHttpClient client = getOkHttpClient();
        // queuedCalls and runningCalls return snapshot lists, so cancelling while looping does not
        // change them; tag.equals copes with a request whose tag is null.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
