/*
 * Handles messages for a post detail adapter. Message 1 closes the adapter's popup if it is
 * showing. Message 2 acts only while the adapter is active: it shows a loading notice when the
 * context is a PostInfoActivity, then calls deactivate.
 */
package com.android.xici.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.ui.boardinfo.PostInfoActivity;

final class ActionHandler extends Handler {
	final PostDetailAdapter owner;

	ActionHandler(PostDetailAdapter owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		case 1:
			if (owner.popupWindow != null && owner.popupWindow.isShowing())
				owner.popupWindow.dismiss();
			break;
		case 2:
			if (owner.active) {
				if (owner.context instanceof PostInfoActivity)
					((PostInfoActivity) owner.context)
							.showToast(owner.context
									.getString(R.string.loading_full_content_set));

				PostDetailAdapter.deactivate(owner);
			}
			break;
		}
	}
}
