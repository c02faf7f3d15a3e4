/*
 * Handles back in the topic editor by closing the keyboard and option dialog, recording "back" in
 * AppConfig.postResult, then finishing the activity.
 */
package com.android.xici.ui.topic;

import android.view.View;

import com.android.xici.config.AppConfig;

final class BackClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    BackClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
        AppConfig.postResult = "back";
        activity.finish();
    }
}
