/*
 * Runs whenever the loading dialog is dismissed, whether by the user or by hideLoadingDialog. It
 * cancels the stored favorites request and clears the reference, so the request is cancelled only
 * once.
 */
package com.android.xici.ui.favorite;

import android.content.DialogInterface;

final class RequestCancelListener implements DialogInterface.OnDismissListener {
    final FavoriteActivity activity;

    RequestCancelListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.loadRequest != null) {
            this.activity.loadRequest.cancel();
            this.activity.loadRequest = null;
        }
    }
}
