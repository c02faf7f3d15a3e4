/*
 * Click listener held by NewTopicActivity that hides the keyboard and dismisses the option dialog;
 * the click does nothing else.
 */
package com.android.xici.ui.topic;

import android.view.View;

final class OversizeAbortClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    OversizeAbortClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
    }
}
