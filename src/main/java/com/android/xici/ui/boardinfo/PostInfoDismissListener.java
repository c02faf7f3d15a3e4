/*
 * Cancels the activity's current page request when a dialog it is registered on is dismissed; when
 * no request has been stored yet, nothing happens.
 */
package com.android.xici.ui.boardinfo;

import android.content.DialogInterface;

/**
 * 帖子信息中，设置对话框被关闭动作，自动取消请求
 */
final class PostInfoDismissListener implements DialogInterface.OnDismissListener
{
    final PostInfoActivity activity;

    PostInfoDismissListener(final PostInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        if (this.activity.pageRequest != null)
        {
            this.activity.pageRequest.cancel();
        }
    }
}
