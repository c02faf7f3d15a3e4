/*
 * Click listener for a button of NewTopicActivity's option dialog: it hides the soft keyboard,
 * then closes the dialog through the static dismissOptionDialog.
 */
package com.android.xici.ui.topic;

import android.view.View;

final class BackToEditClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    BackToEditClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
    }
}
