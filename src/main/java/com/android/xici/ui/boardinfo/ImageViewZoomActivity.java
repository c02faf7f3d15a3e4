/*
 * Full-screen viewer for one image whose address arrives as the "url" extra. onCreate first looks
 * the URL up in the "ICON" bitmap cache and, on a hit, shows the bitmap at once; on a miss it
 * starts an ImageLoader download whose ImageLoadCallback fills the same fields later. Helper
 * classes in this package read and write the package-private fields directly, so bitmap,
 * progressBar, toastDialog, anchorView and statusBarHeight are shared state. A popup with close
 * and download buttons is shown by a pre-draw listener once bitmap is non-null, placed below the
 * status bar. The back key and the close button finish the activity.
 */
package com.android.xici.ui.boardinfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.service.cache.CacheFactory;
import com.android.xici.service.image.ImageLoader;
import com.android.xici.ui.BaseActivity;
import com.android.xici.widget.view.ImageZoomView;
import com.android.xici.widget.view.ZoomHelper;

public class ImageViewZoomActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * 图片层
	 */
	ImageZoomView zoomView;

	/**
	 * 图片缩放Model
	 */
	ZoomHelper zoomHelper;

	/**
	 * 图片缩放touchListener
	 */
	ImageZoomTouchListener touchListener;

	/**
	 * popupWindow中的close按钮
	 */
	private Button closeButton;

	/**
	 * popupWindow中的下载按钮
	 */
	private Button downloadButton;

	private RelativeLayout popupLayout;

	PopupWindow popupWindow;

	private ImageLoader imageLoader;

	Bitmap bitmap;

	ProgressBar progressBar;

	ProgressDialog progressDialog;

	boolean imageSaved = false;

	int progressCount = 0;

	/**
	 * True until the first progress callback, which uses it to set the bar's maximum only once.
	 */
	boolean firstProgress = true;

	View anchorView;

	/**
	 * Vertical offset for the popup so it sits below the status bar; 0 when the lookup fails.
	 */
	int statusBarHeight;

	AlertDialog messageDialog = null;

	AlertDialog toastDialog;

	private View popupContent;

	/**
	 * 显示提示框
	 */
	void showMessageDialog(String message) {
		// Each call builds a fresh dialog and overwrites messageDialog, so dismissMessageDialog
		// reaches only the latest one.
		messageDialog = new AlertDialog.Builder(this).create();
		messageDialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.post_detail_popup_loading, null);
		TextView messageView = (TextView) view
				.findViewById(R.id.post_detail_popup_loading_tv);
		messageView.setText(message);
		if (messageDialog != null && !messageDialog.isShowing()) {
			messageDialog.show();
			// The custom view is set after show() because AlertDialog installs its own layout when
			// first shown, which would replace a view set earlier.
			messageDialog.getWindow().setContentView(view);
		}
	}

	/**
	 * 关闭提示框
	 */
	void dismissMessageDialog() {
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}

	void showToast(String message, int duration) {
		Toast.makeText(this, message, duration).show();
	}

	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the status_bar_height resource id from the platform's internal dimen class by
			// reflection; any exception leaves the height at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resourceId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 返回按钮点击事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back finishes on key down, and the event is still passed to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * close button&download button
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_zoom_close_btn:
			finish();
			break;

		case R.id.image_zoom_down_btn:
			new SaveImageTask(this).execute(getApplicationContext());
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_main);

		progressDialog = new ProgressDialog(AppConfig.currentActivity);

		anchorView = this.findViewById(R.id.image_zoom_main_imageview);
		mainHandler.sendEmptyMessage(0);

		imageLoader = ImageLoader.getInstance();

		zoomHelper = new ZoomHelper();

		touchListener = new ImageZoomTouchListener(this);
		touchListener.setZoomModel(zoomHelper);

		progressBar = (ProgressBar) findViewById(R.id.image_zoom_main_loadpro);
		zoomView = (ImageZoomView) findViewById(R.id.image_zoom_main_imagezoom);

		// The popup content is inflated once here; both of its buttons route back to this
		// activity's onClick.
		popupLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.image_zoom_popup_main, null);
		closeButton = (Button) popupLayout
				.findViewById(R.id.image_zoom_close_btn);
		closeButton.setOnClickListener(this);
		downloadButton = (Button) popupLayout
				.findViewById(R.id.image_zoom_down_btn);
		downloadButton.setOnClickListener(this);
		// 弹出框
		if (popupLayout != null) {
			popupWindow = new PopupWindow(popupLayout,
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		// Computed before the pre-draw listener is registered, since that listener reads it.
		statusBarHeight = getStatusBarHeight();
		ViewTreeObserver viewTreeObserver = anchorView.getViewTreeObserver();
		// The listener runs before each draw of the anchor's view tree, so the popup appears on
		// the first frame after bitmap is set.
		viewTreeObserver.addOnPreDrawListener(new PopupShowListener(this));

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extrasBundle = intent.getExtras();
			if (extrasBundle != null) {
				String url = extrasBundle.getString("url");
				// A missing, empty or blank url loads nothing and leaves the progress bar as laid
				// out.
				if (url != null && url.trim().length() != 0) {
					bitmap = (Bitmap) CacheFactory.get("ICON").get(url);
					// The cache-hit path mirrors ImageLoadCallback.onSuccess but uses
					// NoopClickListener and writes nothing back to the cache.
					if (bitmap != null) {
						mainHandler.post(resetRunnable);
						zoomView.setImage(bitmap);
						zoomView.setZoomModel(zoomHelper);
						zoomView.setOnTouchListener(touchListener);
						zoomView.setOnClickListener(new NoopClickListener(this));
					} else {
						// 异步加载图片
						if (url != null && !"".equals(url)) {
							imageLoader.load(url, null,
									new ImageLoadCallback(this, url));
						}
					}
				}
			}
		}
	}

	/**
	 * Field initializers run at construction, so these exist before onCreate uses mainHandler and
	 * resetRunnable.
	 */
	final Handler mainHandler = new ZoomHandler(this);

	final Handler dismissHandler = new DismissHandler(this);

	final Runnable resetRunnable = new ZoomResetRunnable(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		popupContent = null;
		anchorView = null;
		// Dismissing here keeps the popup and toast windows from outliving the activity's window.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (toastDialog != null) {
			toastDialog.dismiss();
			toastDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
