/*
 * EditText for password fields that swallows text context-menu actions and feeds only ACTION_UP
 * touches to EditText's own handling. Other touches are consumed here, with a press only
 * requesting focus.
 */
package com.android.xici.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 在密码字段禁止预览包含复制，剪切，选择这三个按钮
 */
public class PwdEditTextView extends EditText {
	
	public PwdEditTextView(Context context) {
		super(context);
	}

	public PwdEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PwdEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
        // Returns true without calling super, so cut, copy, paste and select-all requests do
        // nothing.
        return true;
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		boolean isUp = false;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			break;
			
		case MotionEvent.ACTION_UP:
			isUp = true;
			break;
		}
		
        // Only the up event reaches EditText's handler, which never sees the down, move or cancel
        // events of a gesture.
        return isUp ? super.onTouchEvent(event) : true;
    }
	
}
