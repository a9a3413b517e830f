package com.dorvenor.sheep.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 描述：Cookie的存储接口，由 {@link com.dorvenor.sheep.okgo.cookie.CookieJarImpl} 交给 OkHttp 使用
 */
public interface CookieStore {

    /** Saves the cookies a response of this url set, replacing those with the same name, domain and path. */
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    /** The cookies still valid for this url; expired ones are dropped on the way. */
    List<Cookie> loadCookies(HttpUrl url);
}
