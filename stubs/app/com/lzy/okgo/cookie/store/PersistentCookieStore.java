package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for OkGo's cookie store (OkGo is not served by any registry). Cookies are kept by
 * host for the life of the process; a cookie replaces the one of the same name.
 */
public class PersistentCookieStore implements CookieStore {

    /**
     * Cookies are held only in memory, unlike OkGo's PersistentCookieStore, which also writes them
     * to SharedPreferences.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<String, Map<String, Cookie>>();

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new HashMap<String, Cookie>();
            cookies.put(url.host(), hostCookies);
        }
        hostCookies.put(cookie.name(), cookie);
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        return hostCookies == null ? new ArrayList<Cookie>() : new ArrayList<Cookie>(hostCookies.values());
    }
}
