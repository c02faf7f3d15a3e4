/*
 * Receives the reply to the board unfollow request and updates BoardListActivity. Every branch
 * first closes its loading dialog. Code 300 with a "true" payload marks the board as no longer
 * followed. The other listed codes, and the default, show a message chosen by msg.what. Created on
 * the activity's thread, so its handleMessage runs there and may change views.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.ui.login.LoginActivity;

final class BoardUnfollowHandler extends Handler {
	final BoardListActivity boardActivity;

	BoardUnfollowHandler(BoardListActivity activity) {
		super();
		boardActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300:
			// Only the exact payload "true" switches followState to "false" and shows the
			// unfollowed icon. After that, the next tap in onClick sends a follow request instead
			// of asking for confirmation.
			String bookBoard = (String) msg.obj;
			boardActivity.dismissLoading();
			if ("true".equals(bookBoard)) {
				boardActivity.followState = "false";
				boardActivity.followIcon.setImageResource(R.drawable.title_icon_unfollow);
				boardActivity.showMessage(boardActivity.getString(R.string.msg_unfollow_success));
			}
			break;
		case 312:
		// These four codes share one message.
		case 2006004:
		case 2006010:
		case 2006009:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.msg_couldnot_operation));
			break;
		case 520:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.network_unavailable));
			break;
		case 1100000:
			boardActivity.dismissLoading(); 
			boardActivity.showMessage(boardActivity.getString(R.string.msg_server_internal_error));
			break;
		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			boardActivity.dismissLoading(); 
			boardActivity.showMessage(boardActivity.getString(R.string.img_upload_notice));
			break;
		case 1001012:
		case 1001016:
			boardActivity.dismissLoading(); 
			boardActivity.showMessage(boardActivity.getString(R.string.err_api_error));
			break;
		case 1001013:
		case 1001017:
			boardActivity.dismissLoading();
			// Opens the login screen, passing 3 where BoardFollowHandler passes 2.
			boardActivity.launchFull(LoginActivity.class, null, true, 3, false);
			break;
		case 1001001:
		case 1001002:
		case 1001018:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.msg_network_not_well));
			break;
		case 1001015:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.err_session_error));
			break;
		// Any code not listed falls back to the message used for 1001001, 1001002 and 1001018.
		default:
			boardActivity.dismissLoading(); 
			boardActivity.showMessage(boardActivity.getString(R.string.msg_network_not_well));
			break;
		}
	}

}
