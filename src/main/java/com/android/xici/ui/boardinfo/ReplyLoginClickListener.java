/*
 * Opens the login screen from the post page with fixed "tag" and "type" values plus the board id,
 * board name and document id, then closes the activity's loading dialog.
 */
package com.android.xici.ui.boardinfo;

import android.os.Bundle;
import android.view.View;

import com.android.xici.ui.login.LoginActivity;

/**
 * 登录点击监听器
 */
final class ReplyLoginClickListener implements View.OnClickListener
{
    final PostInfoActivity activity;

    ReplyLoginClickListener(final PostInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        final Bundle extras = new Bundle();
        extras.putString("tag", "newtopic");
        extras.putString("type", "append");
        extras.putString("bid", this.activity.boardId);
        extras.putString("bName", this.activity.boardName);
        extras.putString("did", this.activity.docId);
        this.activity.launchFull(LoginActivity.class, extras, false, 1, false);
        this.activity.loadingDialog.dismiss();
    }
}
