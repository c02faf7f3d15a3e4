/*
 * Receives the reply to the board follow request that BoardListActivity.onClick sends, and updates
 * that activity. Every branch first closes the activity's loading dialog. Code 300 with a "true"
 * payload marks the board as followed. The other listed codes, and the default, show a message
 * chosen by msg.what. The no-argument Handler constructor binds it to the creating thread's
 * looper, the activity's thread, so it may touch views directly.
 */
package com.android.xici.ui.index;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.ui.login.LoginActivity;

final class BoardFollowHandler extends Handler {
	final BoardListActivity boardActivity;

	BoardFollowHandler(BoardListActivity activity) {
		super();
		boardActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300:
			// For 300 the payload is read as a String. Only the exact value "true" changes the
			// follow state, icon and message; any other value just closes the loading dialog
			// silently.
			String bookBoard = (String) msg.obj;
			boardActivity.dismissLoading();
			if ("true".equals(bookBoard)) {
				boardActivity.followState = "true";
				boardActivity.followIcon.setImageResource(R.drawable.title_icon_follow);
				boardActivity.showMessage(boardActivity.getString(R.string.msg_follow_success));
			}
			break;
		case 312:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.img_upload_notice));
			break;
		case 520:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.network_unavailable));
			break;
		case 2006006:
		case 2006008:
		case 2006010:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.msg_could_not_book));
			break;
		case 2006007:
			boardActivity.dismissLoading();
			boardActivity.showMessage(boardActivity.getString(R.string.msg_book_limited));
			break;
		// Already followed: the next tap asks to unfollow.
		case 2006005:
			boardActivity.dismissLoading();
			boardActivity.followState = "true";
			boardActivity.followIcon.setImageResource(R.drawable.title_icon_follow);
			boardActivity.showMessage(boardActivity.getString(R.string.msg_follow_exist));
			break;
		case 1100000:
			boardActivity.dismissLoading(); 
			boardActivity.showMessage(boardActivity.getString(R.string.msg_server_internal_error));
			break;
		case 1001012:
		case 1001016:
			boardActivity.dismissLoading(); 
			boardActivity.showMessage(boardActivity.getString(R.string.err_api_error));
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
		case 1001013:
		case 1001017:
			boardActivity.dismissLoading();
			// These codes open the login screen instead of showing a message. The fourth argument
			// is 2 here, where BoardUnfollowHandler passes 3.
			boardActivity.launchFull(LoginActivity.class, null, true, 2, false);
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
		// Codes not listed above fall back to the same message used for 1001001, 1001002 and
		// 1001018.
		default:
			boardActivity.dismissLoading(); 
			boardActivity.showMessage(boardActivity.getString(R.string.msg_network_not_well));
			break;
		}
	}

}
