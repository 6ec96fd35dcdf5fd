package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.PostRequest;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library (not served by any registry), handing on to okhttp3.
 * The system property "okgo.server" (scheme://host:port), when set, points every request at that
 * server, such as the game-server stand-in on this machine; cookies still go by the request's
 * own URL.
 */
public class OkGo {
    public static final String SERVER = "okgo.server";

    private static OkGo instance;

    private final OkHttpClient client = new OkHttpClient();
    private String debugTag;
    private int retryCount;
    private CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore());

    public static void init(Application app) {
        getInstance();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<T>(url);
    }

    /**
     * Logs each request under the tag when set.
     */
    public OkGo debug(String tag, Level level, boolean isPrintException) {
        // The level and isPrintException are ignored here, while OkGo passes them to its logging
        // interceptor.
        debugTag = tag;
        return this;
    }

    /**
     * Nothing is cached, whatever the mode.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setCookieStore(CookieStore cookieStore) {
        // Unlike in OkGo, the new jar is never set on the okhttp client, so okhttp stores no reply
        // cookies in it.
        cookieJar = new CookieJarImpl(cookieStore);
        return this;
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getDebugTag() {
        return debugTag;
    }
}
