/*
 * Handles the session check for a board's thread list. 520 and 1100000 show a message and then
 * hide loading. 2006 starts a board-info request and a thread request and then dismisses loading.
 * Every other code only dismisses loading.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.board.BoardInfoRequest;
import com.android.xici.api.board.ThreadsRequest;

/**
 * Code 2006 reloads the board: it requests board info and then the current page of threads.
 */
final class BoardSessionHandler extends Handler {
	final BoardListActivity boardActivity;

	BoardSessionHandler(final BoardListActivity activity) {
		this.boardActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The message comes before hideLoading, the reverse of the order in BoardThreadsHandler.
		case 520:
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.network_unavailable));
			BoardListActivity.hideLoading(this.boardActivity);
			break;

		case 2006:
			// The board-info reply goes to boardInfoHandler, which is separate from listHandler,
			// the handler that gets the thread list.
			BoardInfoRequest.getInstance().fetchBoardInfo(
					this.boardActivity.boardInfoHandler,
					this.boardActivity.boardId);
			// The page size "20" matches the 20-row pages used for totalPages. The request handle
			// is kept in boardApi.
			this.boardActivity.boardApi = ThreadsRequest.getInstance()
					.fetchThreads(this.boardActivity.listHandler,
							this.boardActivity.boardId,
							this.boardActivity.currentTabType, "20",
							this.boardActivity.currentPage, "BOARD");
			// falls through: the loading indicator is dismissed as well

		default:
			// Placed before the 1100000 case; the order changes nothing except that 2006 falls
			// through to here.
			this.boardActivity.dismissLoading();
			break;

		case 1100000:
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.unknown));
			BoardListActivity.hideLoading(this.boardActivity);
			break;
		}
	}
}
