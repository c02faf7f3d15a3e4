/*
 * Checks the two bitmap caches CacheFactory hands out by name: when full, each moves its least
 * recently used entry into a static soft-reference map. FACEIMG fills at 20, ICON at 16.
 */
package com.android.xici.service.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheFactoryTest {

	private static Bitmap bitmap() {
		return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	}

	// Fills the cache to its size, uses the first entry, then adds two: the two least recently used
	// entries, in order, move to the soft map.
	private static void evictsLeastRecentlyUsed(Cache cache, int size, Map softRefs, String p) {
		Bitmap first = bitmap();
		cache.put(p + 0, first);
		for (int i = 1; i < size; i++) {
			cache.put(p + i, bitmap());
		}
		// This get makes entry 0 the most recent, so entry 1 becomes the eldest.
		assertSame(first, cache.get(p + 0));
		cache.put(p + size, bitmap());
		assertTrue(softRefs.containsKey(p + 1));
		assertFalse(softRefs.containsKey(p + 2));
		cache.put(p + (size + 1), bitmap());
		assertTrue(softRefs.containsKey(p + 2));
		// With size 20: putting face20 evicts face1, putting face21 evicts face2, and face0, used
		// since, stays in the cache.
		assertFalse(softRefs.containsKey(p + 0));
		assertSame(first, cache.get(p + 0));
	}

	@Test
	public void cachesEvictTheLeastRecentlyUsedInOrder() {
		evictsLeastRecentlyUsed(CacheFactory.get("FACEIMG"), 20, LruBitmapCache.softRefs, "face");
		evictsLeastRecentlyUsed(CacheFactory.get("ICON"), 16, SoftBitmapCache.softRefs, "icon");
	}
}
