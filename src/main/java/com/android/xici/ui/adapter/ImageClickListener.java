/*
 * Opens the owning adapter's popup for a clicked post image. It reads a map of image URLs from the
 * clicked view's tag, loads the map's first key into the popup image with the popup's progress
 * bar, and points the zoom button at the first value. It then shows the popup centred on the
 * container and reloads the inline image.
 */
package com.android.xici.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.xici.R;

import java.util.HashMap;

final class ImageClickListener implements View.OnClickListener {
	private final ImageView image;
	private final String imageUrl;
	private final ProgressBar progressBar;
	final PostDetailAdapter owner;

	ImageClickListener(PostDetailAdapter owner, ImageView image,
			String imageUrl, ProgressBar progressBar) {
		this.owner = owner;
		this.image = image;
		this.imageUrl = imageUrl;
		this.progressBar = progressBar;
	}

	public final void onClick(View view) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> imageUrls = (HashMap<String, String>) view.getTag();
		final ProgressBar pb = (ProgressBar) owner.popupView
				.findViewById(R.id.post_img_progress);
		pb.setVisibility(View.VISIBLE);
		final Button zoom = (Button) owner.popupView
				.findViewById(R.id.img_zoom_to_full_button);
		zoom.setTag(imageUrls.values().toArray(new String[] {})[0]);
		// A new zoom listener is set on each click, so the button always opens the URL tagged just
		// above.
		zoom.setOnClickListener(new ZoomClickListener(this));

		String[] mediumUrls = imageUrls.keySet().toArray(new String[] {});
		// The popup image is reset to the empty placeholder first, so the previous picture is not
		// shown while the new one loads.
		owner.popupImage.setImageResource(R.drawable.empty_photo);
		owner.loadImage(owner.popupImage, mediumUrls[0], pb);

		owner.popupWindow.showAtLocation(owner.container, Gravity.CENTER, 0, 0);
		// The row image is reset to the default placeholder and loaded again with its own bar,
		// separately from the popup load.
		image.setImageResource(R.drawable.default_img);
		owner.loadImage(image, imageUrl, progressBar);
	}
}
