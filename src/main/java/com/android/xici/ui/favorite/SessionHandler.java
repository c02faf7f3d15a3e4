/*
 * Handles the reply to the auto-logon that FavoriteResultHandler starts when the fetch returns
 * 1001013. Code 2003 restores needReload and fetches the favorites again, and that reply goes back
 * to FavoriteResultHandler. Any other code hides the loading dialog, shows the session-failure
 * text in the shared message dialog with the usual two-second auto-dismiss, and opens
 * LoginActivity.
 */
package com.android.xici.ui.favorite;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.ui.login.LoginActivity;

final class SessionHandler extends Handler {
    final FavoriteActivity activity;

    SessionHandler(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2003:
                this.activity.needReload = true;
                this.activity.requestFavorites();
                return;
            default:
                this.activity.hideLoadingDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                // The activity's single message dialog is reused. If it is already showing, the
                // new text is not shown and no dismissal is scheduled.
                if (this.activity.messageDialog == null) {
                    this.activity.messageDialog = builder.create();
                }
                this.activity.messageDialog.setCancelable(true);
                View view = LayoutInflater.from(this.activity).inflate(R.layout.toast_message_dialog, null);
                ((TextView) view.findViewById(R.id.toastMessage)).setText(this.activity.getString(R.string.session_fail_cue));
                if (this.activity.messageDialog != null && !this.activity.messageDialog.isShowing()) {
                    this.activity.messageDialog.show();
                    this.activity.messageDialog.getWindow().setContentView(view);
                    this.activity.dismissHandler.sendEmptyMessageDelayed(1, 2000);
                }
                this.activity.launchClass(LoginActivity.class);
                return;
        }
    }
}
