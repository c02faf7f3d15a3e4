/*
 * Handler for PostInfoActivity that closes its toast dialog. The no-argument Handler constructor
 * ties it to the looper of the thread that creates it, so that thread must have one.
 */
package com.android.xici.ui.boardinfo;

import android.os.Handler;
import android.os.Message;

/**
 * 默认消息处理器
 */
final class ToastDismissHandler extends Handler
{
    final PostInfoActivity activity;

    ToastDismissHandler(final PostInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        // Only what == 1 closes the toast. Other values are ignored.
        switch (msg.what)
        {
            case 1:
                this.activity.dismissToastDialog();
                break;
        }
    }
}
