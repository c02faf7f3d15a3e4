package com.android.xici.ui.topic;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    ToolbarClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
    }
}
