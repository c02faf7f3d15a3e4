/*
 * Maps a type string to a cache created on first request and shared by the whole process: "ICON"
 * yields a SoftBitmapCache and "FACEIMG" an LruBitmapCache. Any other string, including null,
 * yields null.
 */
package com.android.xici.service.cache;

public final class CacheFactory {

    private static SoftBitmapCache iconCache;
    private static LruBitmapCache faceCache;

    public static Cache get(String type) {
        Cache cache = null;
        if ("ICON".equals(type)) {
            cache = getIconCache();
        } else if ("FACEIMG".equals(type)) {
            cache = getFaceCache();
        }
        return cache;
    }

    /**
     * Synchronized, so two threads asking at the same time for the first time still receive one
     * instance between them.
     */
    private static synchronized SoftBitmapCache getIconCache() {
        if (iconCache == null) {
            iconCache = new SoftBitmapCache();
        }
        return iconCache;
    }

    private static synchronized LruBitmapCache getFaceCache() {
        if (faceCache == null) {
            faceCache = new LruBitmapCache();
        }
        return faceCache;
    }
}
