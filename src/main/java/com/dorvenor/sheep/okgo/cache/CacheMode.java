package com.dorvenor.sheep.okgo.cache;

/**
 * 描述：网络请求的缓存模式
 */
public enum CacheMode {
    /**
     * Follows the HTTP protocol: the request goes out as built, with whatever cache headers it
     * carries.
     */
    DEFAULT,

    /**
     * Never answers from a cache: every request is sent with "Cache-Control: no-cache" so the
     * server (and any cache on the way) must answer it fresh.
     */
    NO_CACHE
}
