package com.android.xici.ui.topic;

import android.view.View;

final class InsertClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    InsertClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
    }
}
