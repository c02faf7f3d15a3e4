/*
 * Opens the board a user taps in the search results. It hides the keyboard, reads that row's
 * SearchResult, and starts BoardListActivity through SearchActivity.openActivity with the board's
 * name under "bName" and its id under "bid".
 */
package com.android.xici.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.xici.download.SearchResult;
import com.android.xici.ui.index.BoardListActivity;

	final class BoardItemClickListener implements AdapterView.OnItemClickListener {
		final SearchActivity activity;
		
		BoardItemClickListener(SearchActivity searchActivity) {
			activity = searchActivity;
		}

		@Override
		public final void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long itemId) {
			activity.hideKeyboard();
			Bundle bundle = new Bundle();
			// The cast relies on the list's adapter holding SearchResult items, as the
			// InfoListAdapter set by SearchResultHandler does.
			SearchResult result = (SearchResult) adapterView.getItemAtPosition(itemIndex);
			bundle.putString("bName", result.boardName);
			bundle.putString("bid", result.boardId);
			SearchActivity.openActivity(activity, BoardListActivity.class, bundle);
		}
	}
