/*
 * Closes the search screen's tip dialog when message 1 arrives, which showTip posts two seconds
 * after showing it. Any other message code is ignored.
 */
package com.android.xici.ui.search;

import android.os.Handler;
import android.os.Message;

	final class DialogDismissHandler extends Handler {
		final SearchActivity activity;
		
		DialogDismissHandler(SearchActivity searchActivity) {
			activity = searchActivity;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (activity.tipDialog != null && activity.tipDialog.isShowing())
					activity.tipDialog.dismiss();
				break;
			}
		}
		
	}
