/*
 * Handler holding a reference to the activity that receives messages on its looper and discards
 * each one without any effect.
 */
package com.android.xici.ui.boardinfo;

import android.os.Handler;
import android.os.Message;

/**
 * 默认消息处理器
 */
final class PostInfoEmptyHandler extends Handler
{
    final PostInfoActivity activity;

    PostInfoEmptyHandler(final PostInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        // 忽略所有消息
    }
}
