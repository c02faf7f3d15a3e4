/*
 * Turns touch gestures on an image into pan and zoom changes on a shared ZoomHelper, and shows or
 * hides the activity's popup window each time a single finger lifts. With one finger, each move
 * shifts the pan by the distance the finger travelled as a fraction of the view size, scaled by
 * scaleStep, then notifies observers. With two fingers, the distance between them is compared with
 * the previous distance, and the zoom is multiplied by that ratio. setZoomModel must be called
 * before any move event arrives, because moves use the model directly.
 */
package com.android.xici.ui.boardinfo;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.android.xici.widget.view.ZoomHelper;

/**
 * 图像放大显示的事件监听器
 */
final class ImageZoomTouchListener implements View.OnTouchListener
{
    final ImageViewZoomActivity activity;
    private float lastX;
    private float lastY;
    private float lastSpan;
    /** 缩放比例：值越大，移动越快 */
    private final float scaleStep;
    private ZoomHelper zoomModel;
    private long lastTime;
    private float downX;
    private float downY;

    ImageZoomTouchListener(final ImageViewZoomActivity activity)
    {
        super();
        this.activity = activity;
        this.scaleStep = 0.8f;// 缩放比例：值越大，移动越快
        this.lastTime = 0;
    }

    public final void setZoomModel(final ZoomHelper zoomModel)
    {
        this.zoomModel = zoomModel;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        final int action = event.getAction();
        final int pointerCount = event.getPointerCount();
        if (pointerCount == 1)
        {
            // 单点触屏事件
            final float currentX = event.getX();
            final float currentY = event.getY();
            switch (action)
            {

                case MotionEvent.ACTION_DOWN:
                    this.downX = currentX;
                    this.downY = currentY;
                    // Seeding lastX/lastY here makes the first move measure from the touch-down
                    // point rather than from a position left over from an earlier gesture.
                    this.lastX = currentX;
                    this.lastY = currentY;
                    return false;
                case MotionEvent.ACTION_UP:
                    // Each single-finger lift toggles the popup: it is shown at the top, offset
                    // down by the status bar height, or dismissed if it is already showing.
                    if (!this.activity.popupWindow.isShowing())
                    {
                        this.activity.popupWindow.showAtLocation(this.activity.anchorView, Gravity.TOP, 0, this.activity.statusBarHeight);
                    }
                    else
                    {
                        this.activity.popupWindow.dismiss();
                    }    
                    if ( event.getX() == downX && event.getY() == downY)
                    {
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are fractions of the view size: a 100-pixel drag right on a
                    // 500-pixel-wide view gives 0.2, so panX drops by 0.2 × 0.8 = 0.16.
                    final float xDownDelta = (currentX - this.lastX) / v.getWidth();
                    final float yDownDelta = (currentY - this.lastY) / v.getHeight();
                    this.zoomModel.setPanX(this.zoomModel.getPanX() - (xDownDelta * this.scaleStep));
                    this.zoomModel.setPanY(this.zoomModel.getPanY() - (yDownDelta * this.scaleStep));
                    this.zoomModel.notifyObservers();
                    this.lastX = currentX;
                    this.lastY = currentY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
        }
        if (pointerCount == 2)
        {
            final float currentX0 = event.getX(0);
            final float currentY0 = event.getY(0);
            final float currentX1 = event.getX(1);
            final float currentY1 = event.getY(1);
            // Euclidean distance between the two pointers; raising to the power 0.5 takes the
            // square root.
            final float newSpan = (float) (Math.pow((Math.pow((currentX0 - currentX1), 2) + Math.pow((currentY0 - currentY1), 2)), 0.5));
            switch (action)
            {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    this.lastSpan = newSpan;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When one pointer lifts, the position of the other becomes the reference, so
                    // a following one-finger move starts from where that finger is and the image
                    // does not jump.
                    this.lastX = currentX1;
                    this.lastY = currentY1;
                    break;
                case MotionEvent.ACTION_POINTER_2_UP:
                    this.lastX = currentX0;
                    this.lastY = currentY0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Zoom scales by the span ratio: fingers moving from 200 to 300 pixels apart
                    // turn a zoom of 1.5 into 1.5 × 300 / 200 = 2.25.
                    this.zoomModel.setZoom((this.zoomModel.getZoom() * newSpan) / this.lastSpan);
                    this.zoomModel.notifyObservers();
                    this.lastSpan = newSpan;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
        }
        // Single-finger down and up return false above; every other event is reported as consumed.
        return true;
    }
}
