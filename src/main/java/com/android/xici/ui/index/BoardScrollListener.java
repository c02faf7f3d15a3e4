/*
 * Scroll listener that tracks scroll direction on a BoardListActivity and slides its pager layout
 * out or in when a fling starts. onScroll compares the first visible item with the stored
 * listPosition to set scrollingDown or scrollingUp, then stores the new position.
 * onScrollStateChanged reads those flags, along with the activity's shared pagerHidden and
 * pagerShown flags.
 */
package com.android.xici.ui.index;

import android.view.View;
import android.widget.AbsListView;

final class BoardScrollListener implements AbsListView.OnScrollListener {

	final BoardListActivity boardActivity;

	BoardScrollListener(final BoardListActivity activity) {
		this.boardActivity = activity;
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// The position is forwarded to the list view on every callback, before the direction is
		// worked out.
		this.boardActivity.boardListView.setFirstVisibleItem(firstVisibleItem);
		// Item 1 never counts as downward. Moving from item 3 to 5 sets scrollingDown, and an
		// unchanged position leaves both flags as they were.
		if (firstVisibleItem != 1 && firstVisibleItem > this.boardActivity.listPosition) {
			this.boardActivity.scrollingDown = true;
			this.boardActivity.scrollingUp = false;
		}

		// Reaching item 1 always counts as upward, even from a smaller stored position such as 0.
		if (firstVisibleItem == 1 || firstVisibleItem < this.boardActivity.listPosition) {
			this.boardActivity.scrollingUp = true;
			this.boardActivity.scrollingDown = false;
		}

		// This must run last, because both checks above compare against the previous position.
		this.boardActivity.listPosition = firstVisibleItem;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// Acts only on a fling. pagerHidden and pagerShown keep each animation from
			// replaying while the pager is already hidden or shown.
			if (this.boardActivity.scrollingDown && !this.boardActivity.pagerHidden) {
				this.boardActivity.pagerLayout.startAnimation(this.boardActivity.slideOutAnim);
				this.boardActivity.pagerLayout.setVisibility(View.GONE);
				this.boardActivity.pagerShown = false;
				this.boardActivity.pagerHidden = true;
			} else if (this.boardActivity.scrollingUp && !this.boardActivity.pagerShown) {
				this.boardActivity.pagerLayout.setVisibility(View.VISIBLE);
				this.boardActivity.pagerLayout.startAnimation(this.boardActivity.slideInAnim);
				this.boardActivity.pagerShown = true;
				this.boardActivity.pagerHidden = false;
			}
			break;

		default:
			break;
		}
	}
}
