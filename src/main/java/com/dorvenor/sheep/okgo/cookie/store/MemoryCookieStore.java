/*
 * Keeps cookies in a map keyed by the host of the url that sent them, and holds them only as long
 * as this object lives. saveCookies drops any stored cookie that a new one replaces, then keeps
 * the new one unless it has already expired. loadCookies prunes expired cookies as it goes and
 * returns those that match the request url. Both methods are synchronized on the store because
 * they share one map.
 */
package com.dorvenor.sheep.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 描述：Cookie存在内存中，app退出后cookie消失
 * <p>
 * Cookies are kept per host of the url that set them.
 */
public class MemoryCookieStore implements CookieStore {

    /**
     * Maps each host to its cookie list; a list is created on the first save for that host and is
     * never removed, so a host whose cookies all expire keeps an empty list.
     */
    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> oldCookies = allCookies.get(url.host());
        if (oldCookies == null) {
            oldCookies = new ArrayList<>();
            allCookies.put(url.host(), oldCookies);
        }
        for (Cookie newCookie : cookies) {
            // A stored cookie with the same name, domain and path is removed first, so a new value
            // replaces the old one instead of sitting beside it.
            Iterator<Cookie> it = oldCookies.iterator();
            while (it.hasNext()) {
                if (sameCookie(it.next(), newCookie)) {
                    it.remove();
                }
            }
            // A cookie that arrives already expired is the server's way of deleting it.
            if (newCookie.expiresAt() > System.currentTimeMillis()) {
                oldCookies.add(newCookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> cookies = allCookies.get(url.host());
        if (cookies == null) return result;
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are removed from the stored list itself, not only left out of the
            // result, so the list stays bounded by live cookies.
            if (cookie.expiresAt() <= now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * Name, domain and path together are what make two cookies the same one; value and expiry are
     * ignored. Package-private so that PersistentCookieStore applies the same rule.
     */
    static boolean sameCookie(Cookie a, Cookie b) {
        return a.name().equals(b.name()) && a.domain().equals(b.domain()) && a.path().equals(b.path());
    }
}
