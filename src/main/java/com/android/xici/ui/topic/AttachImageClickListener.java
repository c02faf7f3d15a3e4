/*
 * Starts picking an image for a post: it hides the keyboard and option dialog, then opens either
 * the gallery picker or a camera capture, chosen by activity.fromGallery, each with its own
 * request code so the returned result can be told apart.
 */
package com.android.xici.ui.topic;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class AttachImageClickListener implements View.OnClickListener {

    final NewTopicActivity activity;

    AttachImageClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        NewTopicActivity.dismissOptionDialog(activity);
        if (activity.fromGallery) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, activity.pickImageRequestCode);
        } else {
            // cameraDir is created first so the capture file has an existing parent, and the file
            // is kept in activity.captureFile.
            NewTopicActivity.cameraDir.mkdirs();
            activity.captureFile = new File(NewTopicActivity.cameraDir, NewTopicActivity.createImageFileName());
            Intent intent = NewTopicActivity.createCaptureIntent(activity.captureFile);
            activity.startActivityForResult(intent, activity.captureRequestCode);
        }
    }
}
