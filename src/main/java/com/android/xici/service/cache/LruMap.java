package com.android.xici.service.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An access-ordered map capped at maxSize (20) entries. The 21st insert evicts the least
 * recently used bitmap into LruBitmapCache.softRefs.
 */
final class LruMap extends LinkedHashMap {

    private static final float loadFactor = 0.75F;
    private static final int initialCapacity = 10;
    private static final int maxSize = initialCapacity * 2;

    LruMap() {
        super(initialCapacity, loadFactor, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        if (size() > maxSize) {
            // The evicted bitmap stays reachable softly, so get can still return it until memory
            // runs short.
            LruBitmapCache.softRefs.put(eldest.getKey(), new SoftReference(
                (Bitmap) eldest.getValue()));
            return true;
        }
        return false;
    }
}
