/*
 * Hides the search screen's bottom bar when the result list is flung downward, and slides it back
 * in when it is flung upward. onScroll records the direction in flags shared with the activity by
 * comparing the first visible row with the previous one. onScrollStateChanged reads those flags
 * only when a fling starts.
 */
package com.android.xici.ui.search;

import android.view.View;
import android.widget.AbsListView;

	final class ScrollStateListener implements AbsListView.OnScrollListener {

		final SearchActivity activity;
		
		ScrollStateListener(SearchActivity searchActivity) {
			activity = searchActivity;
		}

		@Override
		public final void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
			// Row 1 always counts as upward, even when reached from row 0: lastScrollItem 0 with
			// firstVisibleItem 1 sets scrollingUp. Equal values leave both flags unchanged.
			if (firstVisibleItem != 1 && firstVisibleItem > activity.lastScrollItem) {
				activity.scrollingDown = true;
				activity.scrollingUp = false;
			}

			if (firstVisibleItem == 1 || firstVisibleItem < activity.lastScrollItem) {
				activity.scrollingUp = true;
				activity.scrollingDown = false;
			}

			activity.lastScrollItem = firstVisibleItem;
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_FLING:
				// barVisible and barHidden are always set as opposites, so repeated flings in one
				// direction change the bar only once.
				if (activity.scrollingDown && !activity.barHidden) {
					activity.bottomBar.setVisibility(View.GONE);
					activity.barVisible = false;
					activity.barHidden = true;
				} else if (activity.scrollingUp && !activity.barVisible) {
					activity.bottomBar.setVisibility(View.VISIBLE);
					activity.bottomBar.startAnimation(activity.slideInAnimation);
					activity.barVisible = true;
					activity.barHidden = false;
				}
				break;
			}
		}
	}
