/*
 * Click handler that closes the activity's error dialog whenever a view it is attached to is
 * clicked.
 */
package com.android.xici.ui.boardinfo;

import android.view.View;

/**
 * 帖子信息页对话框的关闭监听器
 */
final class PostInfoDismissClickListener implements View.OnClickListener
{
    final PostInfoActivity activity;

    PostInfoDismissClickListener(final PostInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        this.activity.errorDialog.dismiss();
    }
}
