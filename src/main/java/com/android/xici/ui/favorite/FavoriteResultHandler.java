/*
 * Handles the reply to the favorites fetch. Code 300 copies the received list, marks the shared
 * loaded flag, rebuilds the list and ends any pull-to-refresh. Codes that show a message dialog,
 * and unlisted codes, fall through to loadLocalFavorites, which shows the stored favorites
 * instead. Code 1001013 with a user set starts an auto-logon whose reply goes to SessionHandler;
 * 1001017 opens LoginActivity.
 */
package com.android.xici.ui.favorite;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.login.LoginActivity;

import java.util.ArrayList;

final class FavoriteResultHandler extends Handler {
    final FavoriteActivity activity;

    FavoriteResultHandler(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                // Copied into a new list, so the default and padding rows that updateAdapter
                // appends do not alter the object in msg.obj.
                this.activity.favorites = new ArrayList((ArrayList) msg.obj);
                FavoriteActivity.loaded = true;
                this.activity.updateEmptyState();
                if (this.activity.refreshing) {
                    this.activity.completeRefresh(this.activity.listView);
                }
                return;
            case 520:
                this.activity.showMessageDialog(this.activity.getString(R.string.not_found_sp_board));
                break;
            case 1001001:
            case 1001002:
            case 1001004:
            case 1001005:
            case 1001007:
            case 1001008:
            case 1001010:
            case 1001011:
                this.activity.showMessageDialog(this.activity.getString(R.string.server_common));
                break;
            case 1001012:
            case 1001016:
                this.activity.showMessageDialog(this.activity.getString(R.string.server_openfile_error));
                break;
            case 1001013:
                if (AppConfig.currentUser != null) {
                    // needReload is cleared, so an onResume during the auto-logon shows the login
                    // dialog instead of fetching; SessionHandler sets it back on success.
                    this.activity.needReload = false;
                    AutoLogonApi.getInstance().autoLogon(this.activity.refreshHandler, AppConfig.autoLogon);
                    return;
                }
                this.activity.hideLoadingDialog();
                return;
            case 1001015:
                this.activity.showMessageDialog(this.activity.getString(R.string.user_haveno_right));
                break;
            case 1001017:
                this.activity.hideLoadingDialog();
                if (this.activity.refreshing) {
                    this.activity.resetRefresh(this.activity.listView);
                }
                this.activity.launchClass(LoginActivity.class);
                return;
            case 1001018:
                this.activity.showMessageDialog(this.activity.getString(R.string.server_loading_error));
                break;
            case 1100000:
                this.activity.showMessageDialog(this.activity.getString(R.string.network_error));
                break;
            case 2002002:
                this.activity.showMessageDialog(msg.obj.toString());
                break;
            default:
                break;
        }
        // Reached by every case that breaks above, including unlisted codes.
        this.activity.loadLocalFavorites();
    }
}
