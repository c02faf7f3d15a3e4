/*
 * Click listener that starts the new-topic flow from a board. It packs the board id and name into
 * a Bundle, flags the board list for reload, and launches LoginActivity with that Bundle. It then
 * closes the loading dialog.
 */
package com.android.xici.ui.index;

import android.os.Bundle;
import android.view.View;

import com.android.xici.ui.login.LoginActivity;

final class NewTopicClickListener implements View.OnClickListener {

	final BoardListActivity boardActivity;

	NewTopicClickListener(final BoardListActivity activity) {
		this.boardActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Bundle bundle = new Bundle();
		bundle.putString("tag", "newtopic");
		bundle.putString("type", "new");
		bundle.putString("bid", this.boardActivity.boardId);
		// boardName may already be cut to 10 characters plus the suffix by BoardNameHandler.
		bundle.putString("bName", this.boardActivity.boardName);
		BoardListActivity.setNeedReload(this.boardActivity);
		this.boardActivity.launchFull(LoginActivity.class, bundle, false,
				1, false);
		this.boardActivity.loadingDialog.dismiss();
	}
}
