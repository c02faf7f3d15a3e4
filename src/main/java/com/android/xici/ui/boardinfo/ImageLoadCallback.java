/*
 * Receives image-loader callbacks for a URL that was not in the "ICON" cache and writes the
 * results into the zoom activity's package-private fields. Failure hides the progress bar and
 * shows a download-failed toast dialog, which the dismiss handler closes two seconds later while
 * finishing the activity. Progress sets the bar maximum from the first total and then tracks the
 * loaded count. Success shows the bitmap with the shared zoom helper and touch listener and caches
 * it under the URL, so the next open of that URL skips the download.
 */
package com.android.xici.ui.boardinfo;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.service.cache.CacheFactory;
import com.android.xici.service.image.ImageCallback;

final class ImageLoadCallback implements ImageCallback {
	final ImageViewZoomActivity activity;
	private final String url;

	ImageLoadCallback(ImageViewZoomActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onFailed() {
		activity.progressBar.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (activity.toastDialog == null) {
			activity.toastDialog = builder.create();
		}
		activity.toastDialog.setCancelable(true);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.post_detail_popup_toast, null);
		TextView messageView = (TextView) view
				.findViewById(R.id.post_detail_popup_toast_tv);
		messageView.setText(activity.getString(R.string.jpg_download_failed_tip));
		if (activity.toastDialog != null && !activity.toastDialog.isShowing()) {
			activity.toastDialog.show();
			activity.toastDialog.getWindow().setContentView(view);
			activity.dismissHandler.sendEmptyMessageDelayed(2, 2000);
		}
	}

	@Override
	public final void onProgress(long loaded, long totalSize) {
		if (activity.firstProgress) {
			activity.firstProgress = false;
			activity.progressBar.setMax((int) totalSize);
		}
		activity.progressBar.setProgress((int) loaded);
	}

	@Override
	public final void onSuccess(Bitmap bitmap, ImageView imageview) {
		// A null bitmap changes nothing, so the progress bar stays as it was.
		if (bitmap != null) {
			activity.mainHandler.post(activity.resetRunnable);
			activity.bitmap = bitmap;
			activity.zoomView.setImage(bitmap);
			activity.zoomView.setZoomModel(activity.zoomHelper);
			activity.zoomView.setOnTouchListener(activity.touchListener);
			activity.zoomView.setOnClickListener(new ImageClickListener(this));
			CacheFactory.get("ICON").put(url, bitmap);
		}

	}
}
