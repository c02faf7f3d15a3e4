/*
 * Click handler that closes the activity's loading dialog whenever a view it is attached to is
 * clicked.
 */
package com.android.xici.ui.boardinfo;

import android.view.View;

/**
 * 关闭弹出对话框的点击监听器
 */
final class CloseClickListener implements View.OnClickListener
{
    final PostInfoActivity activity;

    CloseClickListener(final PostInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        this.activity.loadingDialog.dismiss();
    }
}
