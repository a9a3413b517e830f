/*
 * Adapts a CookieStore to OkHttp's CookieJar: OkHttp saves a response's cookies and loads the
 * cookies for a request through it, and both calls go straight to the store.
 */
package com.dorvenor.sheep.okgo.cookie;

import com.dorvenor.sheep.okgo.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 描述：把 {@link CookieStore} 接到 OkHttp 的 CookieJar 上
 */
public class CookieJarImpl implements CookieJar {

    private CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    /**
     * Both methods lock the jar, so saves and loads through one jar never overlap, even when they
     * come from several OkHttp threads.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookies(url);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
