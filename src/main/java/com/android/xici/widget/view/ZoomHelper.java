/*
 * Observable zoom and pan values that ImageZoomView.onDraw reads. Because each setter only calls
 * setChanged, several values can be set and then shown with one notifyObservers call; without that
 * call no observer hears of the change.
 */
package com.android.xici.widget.view;

import java.util.Observable;

/**
 * 图片缩放状态: zoom 1 fits the image in the view; pan is the image point (0..1 of its width and
 * height) at the view's centre. Setters mark a change; notifyObservers redraws the views.
 */
public class ZoomHelper extends Observable {

	private float zoom = 1f;

	/**
	 * The defaults 0.5 and 0.5 put the image's middle at the view's centre.
	 */
	private float panX = 0.5f;

	private float panY = 0.5f;

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		setChanged();
	}

	public float getPanX() {
		return panX;
	}

	public void setPanX(float panX) {
		this.panX = panX;
		setChanged();
	}

	public float getPanY() {
		return panY;
	}

	public void setPanY(float panY) {
		this.panY = panY;
		setChanged();
	}
}
