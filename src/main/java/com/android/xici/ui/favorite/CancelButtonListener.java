/*
 * Closes the login dialog from its cancel button and, when the activity sits inside a
 * HomeBottomActivity, re-selects the tab stored in HomeBottomActivity.currentTab on that parent.
 */
package com.android.xici.ui.favorite;

import android.app.Activity;
import android.view.View;

import com.android.xici.ui.homepage.HomeBottomActivity;

final class CancelButtonListener implements View.OnClickListener {
    final FavoriteActivity activity;

    CancelButtonListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.loginDialog.dismiss();
        Activity parent = this.activity.getParent();
        if (parent instanceof HomeBottomActivity) {
            ((HomeBottomActivity) parent).selectTab(HomeBottomActivity.currentTab);
        }
    }
}
