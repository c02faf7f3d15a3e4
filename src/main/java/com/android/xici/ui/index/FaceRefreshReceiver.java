package com.android.xici.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.xici.config.AppConfig;

/**
 * On a "refresh_face" broadcast, updates the avatar from the face map entry for userId.
 */
final class FaceRefreshReceiver extends BroadcastReceiver {

	final AlleyActivity alleyActivity;

	FaceRefreshReceiver(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if ("refresh_face".equals(action)) {
			// Both faceMap and currentUser must be non-null, or the broadcast is ignored.
			if (AppConfig.faceMap != null && AppConfig.currentUser != null) {
				final String faceId = (String) AppConfig.faceMap.get(AppConfig.userId);
				AlleyActivity.loadFaceImage(this.alleyActivity, this.alleyActivity.avatarView, faceId);
			}
		}
	}
}
