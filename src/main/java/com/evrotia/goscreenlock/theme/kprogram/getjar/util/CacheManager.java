package com.evrotia.goscreenlock.theme.kprogram.getjar.util;

/**
 * Shared cache of the theme; RootView releases it when the lock screen is destroyed.
 */
public final class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Drops the shared instance, so the next getInstance starts empty.
     */
    public void release() {
        synchronized (CacheManager.class) {
            instance = null;
        }
    }
}
