/*
 * Holds cookies in memory per host, like MemoryCookieStore, and writes each host's list through to
 * SharedPreferences so that cookies with an expiry survive a restart. The constructor reads back
 * every "host_" entry, decodes its comma-separated Base64 cookies and keeps only those not yet
 * expired. saveCookies and loadCookies change the in-memory list and then call persistHost, which
 * rewrites that host's whole entry. encodeCookie and decodeCookie define the stored field order,
 * so a change to one must be matched in the other or stored cookies stop decoding.
 */
package com.dorvenor.sheep.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.dorvenor.sheep.okgo.OkGo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 描述：Cookie持久化到 SharedPreferences，app重启后依然有效
 * <p>
 * The cookies are also held in memory per host; every change is written through to the
 * preferences file "okgo_cookie", one entry per host holding that host's cookies.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "okgo_cookie";
    /**
     * Keeps host entries apart from any other key in the file; the constructor skips keys without
     * this prefix.
     */
    private static final String HOST_PREFIX = "host_";

    private final Map<String, List<Cookie>> allCookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    /**
     * Uses the Application given to {@link OkGo#init}, so OkGo must be initialised first.
     */
    public PersistentCookieStore() {
        this(OkGo.getContext());
    }

    public PersistentCookieStore(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Non-string values and keys without the prefix are skipped; cookies that fail to decode
        // (null) or have already expired are dropped, and a host left with none gets no map entry.
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            if (!entry.getKey().startsWith(HOST_PREFIX) || !(entry.getValue() instanceof String)) continue;
            String host = entry.getKey().substring(HOST_PREFIX.length());
            List<Cookie> cookies = new ArrayList<>();
            // A comma is a usable separator because NO_WRAP Base64 output holds only letters,
            // digits, '+', '/' and '='.
            for (String encoded : TextUtils.split((String) entry.getValue(), ",")) {
                Cookie cookie = decodeCookie(encoded);
                if (cookie != null && cookie.expiresAt() > now) {
                    cookies.add(cookie);
                }
            }
            if (!cookies.isEmpty()) {
                allCookies.put(host, cookies);
            }
        }
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> oldCookies = allCookies.get(url.host());
        if (oldCookies == null) {
            oldCookies = new ArrayList<>();
            allCookies.put(url.host(), oldCookies);
        }
        for (Cookie newCookie : cookies) {
            Iterator<Cookie> it = oldCookies.iterator();
            while (it.hasNext()) {
                if (MemoryCookieStore.sameCookie(it.next(), newCookie)) {
                    it.remove();
                }
            }
            if (newCookie.expiresAt() > System.currentTimeMillis()) {
                oldCookies.add(newCookie);
            }
        }
        // The entry is rewritten even when nothing was added, for example when the only incoming
        // cookie had already expired and so deleted a stored one.
        persistHost(url.host());
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> cookies = allCookies.get(url.host());
        if (cookies == null) return result;
        boolean changed = false;
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
                changed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // The file is only rewritten when loading pruned an expired cookie; a plain read causes no
        // write.
        if (changed) persistHost(url.host());
        return result;
    }

    /** Writes the host's cookies that should outlive the process (those with an expiry). */
    private void persistHost(String host) {
        List<Cookie> cookies = allCookies.get(host);
        List<String> encoded = new ArrayList<>();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // Session cookies (persistent() false) live only in memory; when none remain, the
                // host's key is removed instead of being stored empty.
                if (cookie.persistent()) {
                    encoded.add(encodeCookie(cookie));
                }
            }
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        if (encoded.isEmpty()) {
            editor.remove(HOST_PREFIX + host);
        } else {
            editor.putString(HOST_PREFIX + host, TextUtils.join(",", encoded));
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this method does not block on I/O.
        editor.apply();
    }

    /**
     * Field order is name, value, expiresAt, domain, path, secure, httpOnly, hostOnly, and
     * decodeCookie reads them back in the same order. writeUTF throws UTFDataFormatException for a
     * string longer than 65535 encoded bytes; that is an IOException and so becomes
     * IllegalStateException here.
     */
    private static String encodeCookie(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(cookie.name());
            out.writeUTF(cookie.value());
            out.writeLong(cookie.expiresAt());
            out.writeUTF(cookie.domain());
            out.writeUTF(cookie.path());
            out.writeBoolean(cookie.secure());
            out.writeBoolean(cookie.httpOnly());
            out.writeBoolean(cookie.hostOnly());
            out.flush();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decodeCookie(String encoded) {
        try {
            // Any bad entry, such as broken Base64 (IllegalArgumentException), truncated bytes
            // (EOFException) or a cookie the Builder rejects, yields null, which the constructor
            // skips.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            Cookie.Builder builder = new Cookie.Builder()
                    .name(in.readUTF())
                    .value(in.readUTF())
                    .expiresAt(in.readLong());
            // The domain is read in stream order but applied only after the flags, because the
            // hostOnly flag stored last decides whether it goes to hostOnlyDomain or to domain.
            String domain = in.readUTF();
            builder.path(in.readUTF());
            if (in.readBoolean()) builder.secure();
            if (in.readBoolean()) builder.httpOnly();
            if (in.readBoolean()) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            return builder.build();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
