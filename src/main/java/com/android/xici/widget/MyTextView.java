/*
 * Compound view that inflates the my_text_view layout into itself, so the layout's views become
 * children of this LinearLayout.
 */
package com.android.xici.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.xici.R;

public class MyTextView extends LinearLayout {
	
	public MyTextView(Context context) {
		super(context);
		init();
	}
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.my_text_view, this);
	}
	
}
