/*
 * Closes the topic editor's tip dialog on message 1. Message 2 also records "success" in
 * AppConfig.postResult and finishes the activity, and other codes only reach the base Handler.
 */
package com.android.xici.ui.topic;

import android.os.Handler;
import android.os.Message;

import com.android.xici.config.AppConfig;

final class TopicFinishHandler extends Handler {

    final NewTopicActivity activity;

    TopicFinishHandler(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                NewTopicActivity.dismissTipDialog(activity);
                break;
            case 2:
                NewTopicActivity.dismissTipDialog(activity);
                AppConfig.postResult = "success";
                activity.finish();
                break;
        }
    }
}
