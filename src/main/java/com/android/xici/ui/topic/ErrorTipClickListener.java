/*
 * Click listener held by NewTopicActivity: a click hides the keyboard and dismisses the option
 * dialog, the same steps as BackToEditClickListener.
 */
package com.android.xici.ui.topic;

import android.view.View;

final class ErrorTipClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    ErrorTipClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
    }
}
