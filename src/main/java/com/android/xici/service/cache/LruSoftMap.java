/*
 * Strong tier for SoftBitmapCache. LinkedHashMap calls removeEldestEntry after each insertion, and
 * eviction happens there.
 */
package com.android.xici.service.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An access-ordered strong map capped at maxSize (16). Past that, the eldest entry moves into
 * SoftBitmapCache.softRefs.
 */
final class LruSoftMap extends LinkedHashMap {

    private static final float loadFactor = 0.75F;
    private static final int initialCapacity = 8;
    private static final int maxSize = initialCapacity * 2;

    LruSoftMap() {
        // The true argument selects access order, so each get or put moves the key to the newest
        // end and the eldest entry is the one used longest ago.
        super(initialCapacity, loadFactor, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        // Example: a 17th distinct key makes size 17, which exceeds 16, so the least recently used
        // bitmap is wrapped in a SoftReference and stored, and returning true removes it from this
        // map.
        if (size() > maxSize) {
            SoftBitmapCache.softRefs.put(eldest.getKey(), new SoftReference(
                (Bitmap) eldest.getValue()));
            return true;
        }
        return false;
    }
}
