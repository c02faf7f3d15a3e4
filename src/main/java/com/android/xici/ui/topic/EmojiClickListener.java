package com.android.xici.ui.topic;

import android.view.View;

final class EmojiClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    EmojiClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
    }
}
