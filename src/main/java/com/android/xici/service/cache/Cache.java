/*
 * Declares a string-keyed cache with one lookup and two store operations, which the bitmap caches
 * implement.
 */
package com.android.xici.service.cache;

public abstract class Cache {
    public abstract Object get(String key);

    public abstract void put(String key, Object obj);

    public abstract void putSoft(String key, Object obj);
}
