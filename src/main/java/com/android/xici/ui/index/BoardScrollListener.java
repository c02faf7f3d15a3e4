package com.android.xici.ui.index;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tracks scroll direction so the pager hides on downward flings and reappears on upward ones.
 */
final class BoardScrollListener implements AbsListView.OnScrollListener {

	final BoardListActivity boardActivity;

	BoardScrollListener(final BoardListActivity activity) {
		this.boardActivity = activity;
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		this.boardActivity.boardListView.setFirstVisibleItem(firstVisibleItem);
		// A larger first-visible index than before (scrolling down) marks the pager for hiding.
		// Index 1 is excluded from this check.
		if (firstVisibleItem != 1 && firstVisibleItem > this.boardActivity.listPosition) {
			this.boardActivity.pendingRefresh = true;
			this.boardActivity.hasLoaded = false;
		}

		// Scrolling up, or reaching index 1, marks the pager for showing.
		if (firstVisibleItem == 1 || firstVisibleItem < this.boardActivity.listPosition) {
			this.boardActivity.hasLoaded = true;
			this.boardActivity.pendingRefresh = false;
		}

		// Must run after both checks, because they compare against the previous position.
		this.boardActivity.listPosition = firstVisibleItem;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// Acts only on a fling. isRefreshing and autoRefresh keep each animation from
			// replaying while the pager is already hidden or shown.
			if (this.boardActivity.pendingRefresh && !this.boardActivity.isRefreshing) {
				this.boardActivity.pagerLayout.startAnimation(this.boardActivity.slideOutAnim);
				this.boardActivity.pagerLayout.setVisibility(View.GONE);
				this.boardActivity.autoRefresh = false;
				this.boardActivity.isRefreshing = true;
			} else if (this.boardActivity.hasLoaded && !this.boardActivity.autoRefresh) {
				this.boardActivity.pagerLayout.setVisibility(View.VISIBLE);
				this.boardActivity.pagerLayout.startAnimation(this.boardActivity.slideInAnim);
				this.boardActivity.autoRefresh = true;
				this.boardActivity.isRefreshing = false;
			}
			break;

		default:
			break;
		}
	}
}
