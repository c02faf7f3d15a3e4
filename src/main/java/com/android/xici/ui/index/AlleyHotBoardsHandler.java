/*
 * Handles hot-board results on AlleyActivity. 300 replaces hotBoards, builds and binds a new
 * TopicAdapter, dismisses progress and ends a pull refresh if one is running. Errors map to string
 * resources. 312 and the 1001004 group show token_failure, and 1001001/1001002/1001018 and
 * unlisted codes show board_uname_null. 1001012/1001016 show login_failure, 1001015 shows
 * user_haveno_right, 520 shows network_unavailable and 1100000 shows unknown.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.android.xici.R;
import com.android.xici.ui.adapter.TopicAdapter;

/**
 * Code 300 fills the board list. Every other code calls loadBoards, which shows the cached boards
 * or a retry row without a new request, and all but 1001013/1001017 also show a message.
 */
final class AlleyHotBoardsHandler extends Handler{

	final AlleyActivity alleyActivity;

	AlleyHotBoardsHandler(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300:
			// An unchecked cast: msg.obj must be an ArrayList that TopicAdapter accepts, and a
			// null is passed on as it is.
			this.alleyActivity.hotBoards = (ArrayList) msg.obj;
			this.alleyActivity.boardAdapter = new TopicAdapter(
					this.alleyActivity, this.alleyActivity.hotBoards);
			// The divider is set before the adapter is bound.
			this.alleyActivity.boardList.setDivider(this.alleyActivity
					.getResources().getDrawable(R.drawable.drawer_line_day));
			this.alleyActivity.boardList.setAdapterWithTime(this.alleyActivity.boardAdapter);
			this.alleyActivity.dismissProgress();
			if (this.alleyActivity.boardListRefreshing) {
				// finishRefresh is given the board list, the view that was refreshing.
				this.alleyActivity.finishRefresh(this.alleyActivity.boardList);
			}
			break;

		case 312:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.token_failure));
			this.alleyActivity.loadBoards();
			break;

		case 520:
			// For 520 and 1100000, loadBoards runs before the message. For every other error code
			// it runs after.
			this.alleyActivity.loadBoards();
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.network_unavailable));
			break;

		case 1001001:
		case 1001002:
		case 1001018:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.board_uname_null));
			this.alleyActivity.loadBoards();
			break;

		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.token_failure));
			this.alleyActivity.loadBoards();
			break;

		case 1001012:
		case 1001016:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.login_failure));
			this.alleyActivity.loadBoards();
			break;

		case 1001013:
		case 1001017:
			this.alleyActivity.loadBoards();
			break;

		case 1001015:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.user_haveno_right));
			this.alleyActivity.loadBoards();
			break;

		case 1100000:
			this.alleyActivity.loadBoards();
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.unknown));
			break;

		default:
			AlleyActivity.showMessage(this.alleyActivity,
					this.alleyActivity.getString(R.string.board_uname_null));
			this.alleyActivity.loadBoards();
			break;
		}
	}
}
