package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's cache modes (OkGo is not served by any registry). Nothing is cached.
 */
public enum CacheMode {
    /**
     * OkGo's own enum has several modes besides NO_CACHE.
     */
    NO_CACHE
}
