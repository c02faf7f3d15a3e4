/*
 * Handler that turns result codes from board requests into updates on a BoardListActivity, writing
 * straight into its fields and views. Code 300 sets and shows the board name, and 2007 starts a
 * thread fetch using the activity's board id, tab, page and listHandler. The error codes show a
 * message and clear the loading state. Any code not listed counts as a load failure.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.xici.R;
import com.android.xici.download.TopicInfo;
import com.android.xici.api.board.ThreadsRequest;

final class BoardNameHandler extends Handler {

	final BoardListActivity boardActivity;

	BoardNameHandler(final BoardListActivity activity) {
		this.boardActivity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300:
			// The name is stored even when null or empty; only the view updates below are skipped
			// then.
			this.boardActivity.boardName = (String) msg.obj;
			if (this.boardActivity.boardName != null
					&& !"".equals(this.boardActivity.boardName)) {
				this.boardActivity.followIcon.setVisibility(View.VISIBLE);
				// The follow icon turns active only when favoriteFlag is set and the name equals
				// the favorite board name string; otherwise the icon keeps its current image.
				if (this.boardActivity.favoriteFlag != null
						&& this.boardActivity.boardName != null
						&& this.boardActivity.boardName
								.equals(this.boardActivity
										.getString(R.string.favorite_board_name))) {
					this.boardActivity.followIcon
							.setImageResource(R.drawable.btn_follow_active_day);
				}
				// Names longer than 10 characters keep their first 10 characters plus the
				// head_suffix string, so a 14-character name becomes 10 characters and the suffix.
				// The shortened value replaces boardName itself, and NewTopicClickListener later
				// passes that value on.
				if (this.boardActivity.boardName.length() > 10) {
					this.boardActivity.boardName = new StringBuilder(
							String.valueOf(this.boardActivity.boardName
									.substring(0, 10))).append(
							this.boardActivity.getString(R.string.head_suffix))
							.toString();
				}
				this.boardActivity.headerTitle.setText(this.boardActivity.boardName);
			}
			break;

		case 520:
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.network_unavailable));
			BoardListActivity.hideLoading(this.boardActivity);
			break;

		case 2007:
			// The TopicInfo contents are never read; a non-null obj only gates the fetch, and a
			// null obj skips it.
			final TopicInfo topicInfo = (TopicInfo) msg.obj;
			if (topicInfo != null) {
				// The returned request is kept in boardApi, and its results go to listHandler
				// rather than back here, with the literal arguments "20" and "BOARD".
				this.boardActivity.boardApi = ThreadsRequest.getInstance()
						.fetchThreads(this.boardActivity.listHandler,
								this.boardActivity.boardId,
								this.boardActivity.currentTabType, "20",
								this.boardActivity.currentPage, "BOARD");
			}
			break;

		// Unlike 520, this code also calls dismissLoading before hideLoading.
		case 1100000:
			this.boardActivity.dismissLoading();
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.unknown));
			BoardListActivity.hideLoading(this.boardActivity);
			break;

		case 2002001:
			BoardListActivity.resetLoading(this.boardActivity);
			// This is the only code that shows an error dialog instead of a message.
			BoardListActivity.showErrorDialog(this.boardActivity, this.boardActivity
					.getString(R.string.host_unreachable));
			this.boardActivity.dismissLoading();
			break;

		case 2006001:
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.boardIsnotExist));
			this.boardActivity.dismissLoading();
			break;

		case 2006003:
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.server_board_error_path));
			this.boardActivity.dismissLoading();
			break;

		// Any code not matched above ends here and shows load_failure.
		default:
			this.boardActivity.dismissLoading();
			this.boardActivity.showMessage(this.boardActivity
					.getString(R.string.load_failure));
			break;
		}
	}
}
