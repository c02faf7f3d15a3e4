/*
 * Turns thread-list results into the board screen's state. For a non-null 300 result it records
 * the Category and follow state and sets the follow icon. It then shows the blank-board notice, or
 * binds a new PostListAdapter with pager labels and page buttons, or leaves the list alone. After
 * that it dismisses loading. Error codes hide loading and then show a string resource. 2002001
 * resets loading and opens an error dialog instead, and 3001 only opens the page-jump dialog.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.xici.R;
import com.android.xici.download.Category;
import com.android.xici.ui.adapter.PostListAdapter;

/**
 * Handles thread-list results on the UI thread by writing into fields and views of the owning
 * BoardListActivity. Code 300 carries the Category; every other code ends loading, with a message
 * or silently.
 */
final class BoardThreadsHandler extends Handler {

	final BoardListActivity boardActivity;

	BoardThreadsHandler(final BoardListActivity activity) {
		this.boardActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300: {
			// msg.obj is stored even when it is null, so a null result clears boardData; the null
			// branch only hides loading.
			this.boardActivity.boardData = (Category) msg.obj;
			if (this.boardActivity.boardData != null) {
				this.boardActivity.followState = this.boardActivity.boardData.followState;
				// Only the exact string "true" counts as followed; null or any other text falls to
				// the else branch.
				if ("true".equals(this.boardActivity.followState)) {
					this.boardActivity.followIcon
							.setImageResource(R.drawable.btn_follow_active_day);
				} else {
					// When not followed, the active icon is used only if favoriteFlag is set and
					// the name equals favorite_board_name. With favoriteFlag set and any other
					// name, the icon is left unchanged.
					if (this.boardActivity.favoriteFlag == null) {
						// Without favoriteFlag the inactive icon is set whatever the board name
						// is.
						this.boardActivity.followIcon
								.setImageResource(R.drawable.btn_follow_day);
					} else if (this.boardActivity.boardName != null
							&& this.boardActivity.boardName
									.equals(this.boardActivity
											.getString(R.string.favorite_board_name))) {
						this.boardActivity.followIcon
								.setImageResource(R.drawable.btn_follow_active_day);
					}
				}

				final String total = this.boardActivity.boardData.total;
				// A null or empty total skips both list branches but still dismisses loading. A
				// non-numeric total throws NumberFormatException here.
				if (total != null && !"".equals(total)) {
					// With a total of zero, the loading layout and its text stay visible to serve
					// as the blank-board notice.
					if (Integer.parseInt(total) == 0) {
						this.boardActivity.showMessage(this.boardActivity
								.getString(R.string.board_blank));
						this.boardActivity.loadingLayout.setVisibility(View.VISIBLE);
						this.boardActivity.errorLayout.setVisibility(View.GONE);
						this.boardActivity.loadingText.setVisibility(View.VISIBLE);
					} else {
						// boardItems is replaced even when the new list is null or empty.
						this.boardActivity.boardItems = this.boardActivity.boardData.threads;
						// A non-zero total with null or empty items leaves the list views
						// untouched.
						if (this.boardActivity.boardItems != null && this.boardActivity.boardItems.size() > 0) {
							this.boardActivity.pagerLayout.setVisibility(View.VISIBLE);
							// pagerShown and pagerHidden are always set together, as opposites.
							this.boardActivity.pagerShown = true;
							this.boardActivity.pagerHidden = false;
							this.boardActivity.boardListView.setVisibility(View.VISIBLE);
							this.boardActivity.loadingLayout.setVisibility(View.GONE);
							this.boardActivity.boardAdapter = new PostListAdapter(this.boardActivity, this.boardActivity.boardItems, this.boardActivity.currentTabType,
									this.boardActivity.boardName, this.boardActivity.boardId);
							this.boardActivity.boardListView.setAdapterWithTime(this.boardActivity.boardAdapter);
							this.boardActivity.boardListView.invalidate();

							// Pages hold 20 rows: a total of 41 gives ceil(2.05) = 3 pages, and a
							// total of 20 gives 1.
							this.boardActivity.totalPages = (int) Math.ceil(Integer.valueOf(this.boardActivity.boardData.total) / 20.0d);
							// One page or fewer disables the page-jump control, so any total from
							// 1 to 20 leaves it unclickable.
							if (this.boardActivity.totalPages <= 1) {
								this.boardActivity.pageJumpLayout.setClickable(false);
							} else {
								this.boardActivity.pageJumpLayout.setClickable(true);
							}

							// currentPage is a string that must parse as an integer, or this line
							// throws.
							if (Integer.valueOf(this.boardActivity.currentPage) > 999) {
								// A currentPage of "1000" shows "999+"; "999" shows as it is.
								this.boardActivity.pageCountText.setText("999+");
							} else {
								this.boardActivity.pageCountText.setText(this.boardActivity.currentPage);
							}

							// Counts above 999 show as "999+" so the label stays short.
							if (this.boardActivity.totalPages > 999) {
								this.boardActivity.pageJumpText.setText("999+");
							} else {
								this.boardActivity.pageJumpText.setText(String.valueOf(this.boardActivity.totalPages));
							}

							// Both values go in as ints, for example page 3 of 3 pages.
							BoardListActivity.updatePageButtons(this.boardActivity, Integer.valueOf(this.boardActivity.currentPage), this.boardActivity.totalPages);

							if (this.boardActivity.isRefreshingList) {
								// stopRefresh runs only when isRefreshingList is set, so a plain
								// load leaves refresh state alone.
								this.boardActivity.stopRefresh(this.boardActivity.boardListView);
							}

						}
					}
				}

				// Reached for every non-null result, including the blank and empty-items cases.
				this.boardActivity.dismissLoading();
			} else {
				// A null result hides loading and shows no message.
				BoardListActivity.hideLoading(this.boardActivity);
			}
		}
			break;

		// 312 shares token_failure with the 1001004 group. On every error path here, loading is
		// hidden before the message appears.
		case 312:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.token_failure));
			break;

		case 520:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.network_unavailable));
			break;

		case 3001:
			// Loading and messages are left as they are; only the dialog opens.
			this.boardActivity.showPageJumpDialog();
			break;

		case 1001001:
		case 1001002:
		case 1001018:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.board_uname_null));
			break;

		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.token_failure));
			break;

		case 1001012:
		case 1001016:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.login_failure));
			break;

		// These two codes hide loading with no message.
		case 1001013:
		case 1001017:
			BoardListActivity.hideLoading(this.boardActivity);
			break;

		case 1001015:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.user_haveno_right));
			break;

		case 1100000:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.unknown));
			break;

		// Unlike the other errors, this resets loading instead of hiding it, then shows a dialog
		// rather than a message.
		case 2002001:
			BoardListActivity.resetLoading(this.boardActivity);
			BoardListActivity.showErrorDialog(this.boardActivity, this.boardActivity
					.getString(R.string.host_unreachable));
			break;

		case 2006001:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.boardIsnotExist));
			break;

		case 2006002:
		case 2006003:
		case 2006004:
		case 2006005:
			BoardListActivity.hideLoading(this.boardActivity);
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.server_board_error_path));
			break;

		// Unlisted codes hide loading silently.
		default:
			BoardListActivity.hideLoading(this.boardActivity);
			break;
		}
	}
}
