/*
 * SlidingDrawer that calls lock in every constructor, so user touches cannot open or close it and
 * only code can move it.
 */
package com.android.xici.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

public class MySlidingDrawer extends SlidingDrawer {
	
	public MySlidingDrawer(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		lock();
	}
	
	public MySlidingDrawer(Context context, AttributeSet attributeset,
			int defStyle) {
		super(context, attributeset, defStyle);
		lock();
	}
	
}
