/*
 * Caches icon bitmaps in two tiers. LruSoftMap holds up to 16 recently used bitmaps strongly, and
 * softRefs holds bitmaps evicted from it plus any stored with putSoft, through soft references the
 * garbage collector may clear. get searches the strong tier and then the soft tier. A soft hit is
 * returned without moving back to the strong tier.
 */
package com.android.xici.service.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SoftBitmapCache extends Cache {

    /**
     * Static, so every SoftBitmapCache instance shares this tier, and lookups and inserts
     * synchronize on it.
     */
    private static final HashMap lruMap = new LruSoftMap();

    static final ConcurrentHashMap softRefs = new ConcurrentHashMap(8);

    @Override
    public final Object get(String key) {
        synchronized (lruMap) {
            Bitmap bitmap = (Bitmap) lruMap.get(key);
            if (bitmap != null) {
                // Re-inserting a hit moves it to the newest end, so it becomes the last candidate
                // for eviction.
                lruMap.remove(key);
                lruMap.put(key, bitmap);
                return bitmap;
            }
        }
        SoftReference softRef = (SoftReference) softRefs.get(key);
        if (softRef != null) {
            Bitmap bitmap = (Bitmap) softRef.get();
            if (bitmap != null) {
                return bitmap;
            }
            // The referent was collected, so the stale key is removed and null is returned.
            softRefs.remove(key);
        }
        return null;
    }

    @Override
    public final void put(String key, Object obj) {
        synchronized (lruMap) {
            if (lruMap != null) {
                lruMap.put(key, (Bitmap) obj);
            }
        }
    }

    @Override
    public final void putSoft(String key, Object obj) {
        // Locks softRefs, so a putSoft does not interleave with another putSoft on the same map.
        synchronized (softRefs) {
            if (softRefs != null) {
                softRefs.put(key, new SoftReference((Bitmap) obj));
            }
        }
    }
}
