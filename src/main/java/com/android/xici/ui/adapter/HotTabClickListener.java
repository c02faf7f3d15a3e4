/*
 * Handles a click on a hot tab's footer button when the context is an AlleyActivity. It shows a
 * loading progress and runs the activity's session check for that tab type. If the check passes,
 * it starts the matching home-info or club-sort request.
 */
package com.android.xici.ui.adapter;

import android.view.View;

import com.android.xici.R;
import com.android.xici.api.board.ClubSortRequest;
import com.android.xici.api.board.HomeInfoRequest;
import com.android.xici.ui.index.AlleyActivity;

final class HotTabClickListener implements View.OnClickListener {
	final HotTabAdapter owner;

	HotTabClickListener(HotTabAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		// hotPost and hotBoard each check the session first. Any other type or context
		// does nothing.
		if ("hotPost".equals(owner.tabType)) {
			if (owner.context instanceof AlleyActivity) {
				((AlleyActivity) owner.context).showProgress(owner.context
						.getString(R.string.progress_loading));
				if (((AlleyActivity) owner.context).checkSessionForPosts())
					HomeInfoRequest.getInstance().fetchHomeInfo(owner.handler);
			}
		} else if ("hotBoard".equals(owner.tabType)) {
			if (owner.context instanceof AlleyActivity) {
				((AlleyActivity) owner.context).showProgress(owner.context
						.getString(R.string.progress_loading));
				if (((AlleyActivity) owner.context).checkSessionForBoards())
					ClubSortRequest.getInstance().sortClubs(owner.handler);
			}
		}
	}
}
