/*
 * Custom view that draws part of a bitmap, scaled, as set by a ZoomHelper it observes.
 * setZoomModel registers the view as an observer and update invalidates it. onDraw turns zoom and
 * pan into a source rectangle on the bitmap and a destination rectangle on the view. Nothing is
 * drawn until both the bitmap and the model are set and the view has a size.
 */
package com.android.xici.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 可缩放、拖动的图片视图: draws the bitmap as its ZoomHelper says and redraws on each change.
 */
public class ImageZoomView extends View implements Observer {

	/**
	 * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * Both rectangles are reused on every draw, so onDraw allocates nothing.
	 */
	private final Rect rectSrc = new Rect();

	private final Rect rectDst = new Rect();

	private Bitmap bitmap;

	private ZoomHelper zoomModel;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setZoomModel(ZoomHelper zoomModel) {
		// Detaches from the old model so that its changes no longer redraw this view.
		if (this.zoomModel != null) {
			this.zoomModel.deleteObserver(this);
		}
		this.zoomModel = zoomModel;
		// The new model must not be null, since addObserver is called on it.
		zoomModel.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || zoomModel == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// view pixels per bitmap pixel
		float scale = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight)
				* zoomModel.getZoom();
		// left, top, right and bottom are the part of the bitmap the view covers, in bitmap
		// pixels, centred on the pan point. Example: a 400x800 view and an 800x800 bitmap give
		// scale min(0.5, 1) = 0.5 at zoom 1; with pan 0.5, left = 400 - 400 = 0, right = 800, top
		// = 400 - 800 = -400, bottom = -400 + 1600 = 1200.
		float left = zoomModel.getPanX() * bitmapWidth - viewWidth / scale / 2;
		float top = zoomModel.getPanY() * bitmapHeight - viewHeight / scale / 2;
		float right = left + viewWidth / scale;
		float bottom = top + viewHeight / scale;
		rectDst.set(0, 0, viewWidth, viewHeight);
		// the parts of the view outside the bitmap stay empty
		if (left < 0) {
			rectDst.left += (int) (-left * scale);
			left = 0;
		}
		if (top < 0) {
			// With the numbers above, top -400 moves the drawn area down by 400 * 0.5 = 200 view
			// pixels.
			rectDst.top += (int) (-top * scale);
			top = 0;
		}
		if (right > bitmapWidth) {
			rectDst.right -= (int) ((right - bitmapWidth) * scale);
			right = bitmapWidth;
		}
		if (bottom > bitmapHeight) {
			// In the same example, bottom 1200 takes (1200 - 800) * 0.5 = 200 off, so the image
			// fills rows 200 to 600 of the 800.
			rectDst.bottom -= (int) ((bottom - bitmapHeight) * scale);
			bottom = bitmapHeight;
		}
		// The int casts truncate, so each source edge can fall short by up to one bitmap pixel.
		rectSrc.set((int) left, (int) top, (int) right, (int) bottom);
		canvas.drawBitmap(bitmap, rectSrc, rectDst, paint);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Called by ZoomHelper's notifyObservers; it only schedules a redraw.
		invalidate();
	}
}
