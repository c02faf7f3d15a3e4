/*
 * Keeps face bitmaps in two tiers: a static LruMap holding up to 20 bitmaps strongly, and
 * softRefs, which LruMap fills with soft references to the bitmaps it evicts. get looks in the
 * strong tier first, under its lock, and then in the soft tier. put writes only to the strong
 * tier.
 */
package com.android.xici.service.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class LruBitmapCache extends Cache {

    /**
     * Static, so every LruBitmapCache instance shares one strong tier, and one lock through it.
     */
    private static final HashMap lruMap = new LruMap();

    static final ConcurrentHashMap softRefs = new ConcurrentHashMap(10);

    @Override
    public final Object get(String key) {
        synchronized (lruMap) {
            Bitmap bitmap = (Bitmap) lruMap.get(key);
            if (bitmap != null) {
                // Removing and re-adding a hit moves it to the newest end, so the entry LruMap
                // evicts next is the one that has gone longest without use.
                lruMap.remove(key);
                lruMap.put(key, bitmap);
                return bitmap;
            }
        }
        SoftReference softRef = (SoftReference) softRefs.get(key);
        if (softRef != null) {
            Bitmap bitmap = (Bitmap) softRef.get();
            if (bitmap != null) {
                // A soft hit is returned without moving back into the strong tier.
                return bitmap;
            }
            // The garbage collector has cleared the referent, so the empty reference is dropped
            // and the lookup misses.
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
    }
}
