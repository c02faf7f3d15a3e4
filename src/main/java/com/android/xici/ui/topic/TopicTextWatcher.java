/*
 * Keeps the submit button and the lock flag in step with the editor on every change, using the
 * trimmed text so whitespace-only input counts as empty.
 */
package com.android.xici.ui.topic;

import android.text.Editable;
import android.text.TextWatcher;

final class TopicTextWatcher implements TextWatcher {

    final NewTopicActivity activity;

    TopicTextWatcher(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        if ((text != null) && (text.length() > 0)) {
            activity.hasText = true;
            activity.submitButton.setEnabled(true);
        } else {
            activity.hasText = false;
            activity.submitButton.setEnabled(false);
        }
        // Example: 2001 trimmed characters set isLocked, while 2000 or fewer clear it, so the flag
        // also follows deletions.
        if (text.length() > 2000) {
            activity.isLocked = true;
        } else {
            activity.isLocked = false;
        }
    }
}
