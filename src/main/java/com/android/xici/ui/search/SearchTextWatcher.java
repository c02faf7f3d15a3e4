/*
 * Keeps the search box's helpers in step with its text. Any edit hides the empty-results message.
 * The clear button is visible only while the trimmed text is non-empty, so input of only spaces
 * such as "   " keeps it hidden.
 */
package com.android.xici.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

	final class SearchTextWatcher implements TextWatcher {
		final SearchActivity activity;
		
		SearchTextWatcher(SearchActivity searchActivity) {
			activity = searchActivity;
		}

		@Override
		public final void afterTextChanged(Editable editable) {
		}

		@Override
		public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			activity.emptyView.setVisibility(View.GONE);
		}

		@Override
		public final void onTextChanged(CharSequence cs, int start, int before,int count) {
			String keyword = cs.toString().trim();
			if (keyword != null && keyword.length() > 0)
				activity.clearButton.setVisibility(View.VISIBLE);
			else 
				activity.clearButton.setVisibility(View.GONE);
		}
	}
