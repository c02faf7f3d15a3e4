/*
 * Handles results of WelcomeActivity's update check and auto-logon. Version info leads to
 * checkVersion. A successful logon stores the user, starts PingService and opens the home screen.
 * Failures show a message and bring back the buttons hidden during auto-logon. Codes not listed
 * are ignored.
 */
package com.android.xici.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.service.ping.PingService;
import com.android.xici.update.UpdateRequest;
import com.android.xici.download.VersionInfo;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;

final class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // These codes share the logon_error message and show the three buttons again so the
            // user can continue without auto-logon.
            case 312:
            case 1001001:
            case 1001002:
            case 1001004:
            case 1001005:
            case 1001007:
            case 1001008:
            case 1001010:
            case 1001011:
            case 1001012:
                WelcomeActivity.showMessage(activity, activity.getString(R.string.logon_error));
                activity.loginButton.setVisibility(View.VISIBLE);
                activity.homeButton.setVisibility(View.VISIBLE);
                activity.registerButton.setVisibility(View.VISIBLE);
                break;
            // Requests the update info again with the same handler.
            case 314:
                UpdateRequest.getInstance();
                UpdateRequest.requestUpdate(activity.mainHandler);
                break;
            case 520:
                WelcomeActivity.showMessage(activity, activity.getString(R.string.timeouterror));
                activity.loginButton.setVisibility(View.VISIBLE);
                activity.homeButton.setVisibility(View.VISIBLE);
                activity.registerButton.setVisibility(View.VISIBLE);
                break;
            // Saves the stored user and the user id from msg.obj, starts PingService, then falls
            // through to the 2002 case to open the home screen.
            case 2003:
                AppConfig.currentUser = activity.storedUser;
                AppConfig.userId = (String) msg.obj;
                activity.startService(new Intent(activity, PingService.class));
            // Opens the home screen without setting the current user.
            case 2002:
                WelcomeActivity.launchActivity(activity, HomeBottomActivity.class, null);
                break;
            case 2006:
                // msg.obj is the VersionInfo that checkVersion reads.
                activity.versionInfo = (VersionInfo) msg.obj;
                WelcomeActivity.checkVersion(activity);
                break;
            // These two show a message but leave the buttons hidden.
            case 1001015:
                WelcomeActivity.showMessage(activity, activity.getString(R.string.logon_flux));
                break;
            case 1001018:
                WelcomeActivity.showMessage(activity, activity.getString(R.string.logon_point));
                break;
            // Shows the buttons again without any message.
            case 1001019:
                activity.loginButton.setVisibility(View.VISIBLE);
                activity.homeButton.setVisibility(View.VISIBLE);
                activity.registerButton.setVisibility(View.VISIBLE);
                break;
            case 1100000:
                WelcomeActivity.showMessage(activity, activity.getString(R.string.neterror));
                activity.loginButton.setVisibility(View.VISIBLE);
                activity.homeButton.setVisibility(View.VISIBLE);
                activity.registerButton.setVisibility(View.VISIBLE);
                break;
            // After a password error, shows the message and opens the login screen tagged
            // "welcome".
            case 2002002:
                WelcomeActivity.showMessage(activity, activity.getString(R.string.user_password_error));
                Bundle bundle = new Bundle();
                bundle.putString("tag", "welcome");
                WelcomeActivity.launchActivity(activity, LoginActivity.class, bundle);
                break;
        }
    }
}
