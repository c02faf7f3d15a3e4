/*
 * Opens the soft keyboard for the search box. SearchActivity.onResume schedules it on a Timer to
 * run 80 ms after resume, so run() executes on the Timer's thread. It first stores the input
 * manager in the activity's inputMethodManager field and then calls showSoftInput.
 */
package com.android.xici.ui.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

	final class ShowKeyboardTask extends TimerTask {
		private final EditText inputField;
		final SearchActivity activity;
		
		ShowKeyboardTask(SearchActivity searchActivity,EditText editText) {
			activity = searchActivity;
			inputField = editText;
		}

		@Override
		public final void run() {
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			activity.inputMethodManager.showSoftInput(inputField, 0);
		}
	}
