/*
 * Handler subclass that overrides nothing, so every message sent to it is dropped.
 */
package com.android.xici.ui.welcome;

import android.os.Handler;

/**
 * Receives the cover picture's download reports; the picture is shown at the next start, so they
 * are ignored.
 */
final class PictureDownloadHandler extends Handler {

	PictureDownloadHandler(WelcomeActivity welcomeactivity) {
		super();
	}

}
