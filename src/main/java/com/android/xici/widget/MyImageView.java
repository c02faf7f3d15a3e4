/*
 * Compound view that inflates the my_image_view layout into itself, so the layout's views become
 * children of this LinearLayout.
 */
package com.android.xici.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.xici.R;

public class MyImageView extends LinearLayout {
	
	public MyImageView(Context context) {
		super(context);
		init();
	}
	
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.my_image_view, this);
	}

}
