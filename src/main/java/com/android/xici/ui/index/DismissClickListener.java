/*
 * Closes the activity's promptDialog and then shows the page-jump dialog again, so the user can
 * enter another page number.
 */
package com.android.xici.ui.index;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final BoardListActivity boardActivity;

    DismissClickListener(BoardListActivity activity) {
        boardActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        boardActivity.promptDialog.dismiss();
        boardActivity.showPageJumpDialog();
    }
}
