/*
 * Receives the message with what 1 that FavoriteActivity and SessionHandler post two seconds after
 * showing the shared message dialog. It dismisses that dialog if it is still showing and ignores
 * every other message.
 */
package com.android.xici.ui.favorite;

import android.os.Handler;
import android.os.Message;

final class DismissMessageHandler extends Handler {
    final FavoriteActivity activity;

    DismissMessageHandler(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (this.activity.messageDialog != null && this.activity.messageDialog.isShowing()) {
                    this.activity.messageDialog.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
