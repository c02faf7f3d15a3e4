/*
 * Process-wide registry of activities keyed by string id, created lazily in a synchronized
 * getInstance so every caller shares one map. register stores an activity under an id and returns
 * the one it replaced, or null. finishAll finishes each registered activity that is not already
 * finishing and then empties the map.
 */
package com.android.xici.ui.stack;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 记录已打开的activity，便于统一关闭
 */
public final class ActivityStack {

	private static ActivityStack instance = null;

	private HashMap activities = null;

	private ActivityStack() {

		this.activities = new HashMap();

	}

	public static synchronized ActivityStack getInstance() {

		if (instance == null) {

			instance = new ActivityStack();

		}

		return instance;

	}

	public final Activity register(String id, Activity activity) {

		return ((Activity) (activities.put(id, activity)));

	}

	public final void finishAll() {

		Iterator iterator = activities.keySet().iterator();

		Activity activity;

		while (iterator.hasNext()) {

			String id = ((String) iterator.next());

			activity = (Activity) activities.get(id);

			if (activity != null && !activity.isFinishing()) {

				activity.finish();

			}

		}

		// Clearing the map means a later finishAll call finishes only activities registered after
		// this one.
		activities.clear();

	}

}
