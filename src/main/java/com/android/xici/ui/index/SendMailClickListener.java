/*
 * Opens the mail composer for the poster of a board row when the row's summary view is clicked.
 * With no logged-in user it shows the login dialog instead. Otherwise the recipient's nickname
 * comes from boardActivity.docInfo, which BoardItemClickListener sets, and the tab type picks
 * which name is used.
 */
package com.android.xici.ui.index;

import android.os.Bundle;
import android.view.View;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.mails.SendMailsActivity;

final class SendMailClickListener implements View.OnClickListener {

    final BoardListActivity boardActivity;

    SendMailClickListener(BoardListActivity activity) {
        boardActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // Clicks from any view other than list_item_summary are ignored.
        default:
            break;
        case R.id.list_item_summary:
            if (AppConfig.currentUser == null) {
                boardActivity.showLoginDialog();
                break;
            }
            // Tab "1" mails docInfo.lastPoster and tab "0" mails docInfo.author. Any other tab
            // value opens nothing. docInfo is the row last tapped.
            if ("1".equals(boardActivity.currentTabType)) {
                Bundle bundle = new Bundle();
                bundle.putString("nickname", boardActivity.docInfo.lastPoster);
                BoardListActivity.launchActivity(boardActivity, SendMailsActivity.class, bundle);
            }
            // Both checks run one after the other, but the two tab values exclude each other, so
            // at most one screen opens.
            if ("0".equals(boardActivity.currentTabType)) {
                Bundle bundle = new Bundle();
                bundle.putString("nickname", boardActivity.docInfo.author);
                BoardListActivity.launchActivity(boardActivity, SendMailsActivity.class, bundle);
            }
            break;
        }
    }
}
