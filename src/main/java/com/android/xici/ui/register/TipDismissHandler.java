/*
 * Closes the register screen's tip dialog when it receives message 1, which showTipDialog posts
 * 2000 ms after showing a tip; other messages are ignored.
 */
package com.android.xici.ui.register;

import android.os.Handler;
import android.os.Message;

final class TipDismissHandler extends Handler
{
    final RegisterActivity activity;
    
    TipDismissHandler(RegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            activity.dismissTipDialog();
            break;
        }
    }
}
