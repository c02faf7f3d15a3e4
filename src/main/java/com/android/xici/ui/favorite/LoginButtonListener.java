/*
 * Closes the login dialog from its login button, then starts LoginActivity through the activity's
 * launchFull, so the dialog is not left over the screen that starts.
 */
package com.android.xici.ui.favorite;

import android.view.View;

import com.android.xici.ui.login.LoginActivity;

final class LoginButtonListener implements View.OnClickListener {
    final FavoriteActivity activity;

    LoginButtonListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loginDialog.dismiss();
        this.activity.launchFull(LoginActivity.class, null, true, 1, false);
    }
}
