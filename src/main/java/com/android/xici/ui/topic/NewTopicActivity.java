/*
 * Composes a new topic or a reply, optionally with an image from the gallery or the camera.
 * onCreate reads the extras: type "new" or "append" sets isReply, and "bid", "did" and "bName"
 * identify the board and topic. The screen switches between the editor (pickerLayout) and a
 * full-size image preview (previewLayout), while imageSelected and hasText decide whether leaving
 * asks for confirmation and whether submit stays enabled. Submitting shows loadingDialog and sends
 * an authorization request whose reply goes to NewTopicHandler. The dialogs live in fields so that
 * the static helpers and the listener classes can reuse and close them.
 */
package com.android.xici.ui.topic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.api.board.BoardAuthRequest;
import com.android.xici.api.board.DocAuthRequest;
import com.android.xici.ui.BaseActivity;
import com.android.xici.util.image.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;


public class NewTopicActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Evaluated once when the class loads. Each camera capture gets a new file in this folder.
	 */
	static final File cameraDir = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	AlertDialog.Builder dialogBuilder;
	AlertDialog optionDialog;
	AlertDialog loadingDialog;
	AlertDialog tipDialog;
	/**
	 * Set just before the camera starts and kept across recreation through onSaveInstanceState,
	 * because the capture result is read from this path and not from the returned Intent.
	 */
	File captureFile;

	private TextView titleView;
	private RelativeLayout pickerLayout;
	private RelativeLayout previewLayout;
	EditText contentEdit;
	Button submitButton;
	private ImageView pickImageButton;
	private ImageView captureButton;
	private Button removeImageButton;

	Bitmap selectedBitmap = null;

	boolean isReply;
	String boardId;
	String topicId;

	/**
	 * These codes tell the gallery result apart from the camera result in onActivityResult.
	 */
	final int pickImageRequestCode = 100000001;
	final int captureRequestCode = 100000002;

	Handler topicHandler = new NewTopicHandler(this);
	
	Handler tipHandler = new TopicFinishHandler(this);

	static Intent createCaptureIntent(File file) {
		Intent captureIntent = new Intent(
				"android.media.action.IMAGE_CAPTURE", null);
		Uri uri = Uri.fromFile(file);

		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		return captureIntent;
	}

	/**
	 * The quotes make IMG literal and the rest is the local time to the second, for example
	 * IMG_<date>_140509.jpg. Two captures in the same second therefore get the same name.
	 */
	static String createImageFileName() {
		long time = System.currentTimeMillis();
		String pattern = "'IMG'_yyyyMMdd_HHmmss";
		String name = new SimpleDateFormat(pattern).format(new Date(time));
		return name + ".jpg";
	}

	private void showKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard even though the editor may not have been touched.
		imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
	}
	
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	/**
	 * Back is handled on key-down and always consumed. With the editor shown, it asks for
	 * confirmation if there is text or an image, otherwise it finishes; with the preview shown, it
	 * returns to the editor. Unlike TopicBackButton, it does not set AppConfig.postResult.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN: {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK: {
				if(this.pickerLayout.getVisibility() == View.VISIBLE) {
					if(this.imageSelected || this.hasText)
						showOptionDialog(R.string.chkiffinish_text,true);
					else {
						hideKeyboard();
						finish();
					}
				} else if(this.previewLayout.getVisibility() == View.VISIBLE) {
					contentEdit.requestFocus();
					showKeyboard();
					pickerLayout.setVisibility(View.VISIBLE);
					previewLayout.setVisibility(View.GONE);
				}
				
				return true;
			}
			}
			break;
		}
		}

		return super.dispatchKeyEvent(event);
	}

	String imagePath = null;
	boolean fromGallery;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == pickImageRequestCode) {
			if (resultCode == RESULT_OK && data != null) {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Uri uri = data.getData();
				// The MediaStore DATA column gives a file path. If the provider returns no cursor,
				// the URI's own path is used as the file path.
				Cursor cursor = getContentResolver().query(uri, filePathColumn,
						null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					int columnIndex = cursor
							.getColumnIndex(filePathColumn[0]);
					imagePath = cursor.getString(columnIndex);
					cursor.close();
				} else
					imagePath = uri.getPath();

				File f = new File(imagePath);
				// Size limits are checked against file length in MiB: jpg files up to 4 MiB go
				// through ImageUtils.loadScaledBitmap, any other type up to 2 MiB is decoded as
				// is. A 5,242,880-byte jpg gives 5.0 > 4 and is refused, while a 3,145,728-byte
				// jpg passes.
				if (ImageUtils.getFileExtension(imagePath).equals("jpg")) {
					if (f.length() / 1048576.0f > 4) {
						// When a file is refused, the oversize dialog opens and submit is turned
						// off unless there is text. Any earlier bitmap and preview stay as they
						// were.
						showOptionDialog(R.string.image_oversize_text,true);
						if(!hasText) 
							submitButton.setEnabled(false);
						return;
					}
					selectedBitmap = ImageUtils.loadScaledBitmap(imagePath);
				} else {
					if (f.length() / 1048576.0f > 2) {
						showOptionDialog(R.string.image_oversize_text,true);
						if(!hasText) 
							submitButton.setEnabled(false);
						return;
					}
					selectedBitmap = BitmapFactory.decodeFile(imagePath);
				}
			} else {
				// A cancelled pick is silent; any other failure shows a toast.
				if (resultCode != RESULT_CANCELED)
					Toast.makeText(AppConfig.currentActivity,
							getString(R.string.update_error_text), 1000).show();
				return;
			}
		}

		// Same limits as the gallery branch, applied to the file the camera wrote.
		if (requestCode == captureRequestCode) {
			if (resultCode == RESULT_OK) {
				imagePath = captureFile.getPath();
				File f = new File(imagePath);
				if (ImageUtils.getFileExtension(imagePath).equals("jpg"))
				{
					if (f.length() / 1048576.0f > 4) {
						showOptionDialog(R.string.image_oversize_text,true);
						if(!hasText) 
							submitButton.setEnabled(false);
						return;
					}
					selectedBitmap = ImageUtils.loadScaledBitmap(imagePath);
				} else {
					if (f.length() / 1048576.0f > 2) {
						showOptionDialog(R.string.image_oversize_text,true);
						if(!hasText) 
							submitButton.setEnabled(false);
						return;
					}
					selectedBitmap = BitmapFactory.decodeFile(imagePath);
				}
			} else if (resultCode == RESULT_CANCELED)
				return;
			else {
				Toast.makeText(AppConfig.currentActivity,
						getString(R.string.update_error_text), 1000).show();
				return;
			}
		}
		
		// Reached after either source decodes successfully. BitmapFactory returns null for a file
		// it cannot decode, and then imageSelected keeps its earlier value.
		if (selectedBitmap != null) {
			imagePreview.setVisibility(View.VISIBLE);
			imagePreview.setImageBitmap(selectedBitmap);
			imageSelected = true;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackToEditButton: {
			contentEdit.requestFocus();
			showKeyboard();
			pickerLayout.setVisibility(View.VISIBLE);
			this.previewLayout.setVisibility(View.GONE);
			break;
		}
		// Taps open the preview only once an image has been chosen. The bitmap becomes the
		// background of previewLayout.
		case R.id.PickedImageView: {
			if(this.imageSelected) {
				hideKeyboard();
				Drawable d = ImageUtils.toDrawable(selectedBitmap);
				pickerLayout.setVisibility(View.GONE);
				this.previewLayout.setVisibility(View.VISIBLE);
				this.previewLayout.setBackgroundDrawable(d);
			}
			break;
		}
		// Nothing to lose, so it leaves at once and sets postResult to "back".
		case R.id.TopicBackButton: {
			if(this.imageSelected || this.hasText)
				showOptionDialog(R.string.chkiffinish_text,true);
			else {
				hideKeyboard();
				AppConfig.postResult = "back";
				finish();
			}
			
			break;
		}

		case R.id.TopicSubmitButton: {
			// Confirm-only dialog. No authorization request is sent while isLocked is true.
			if (isLocked) {				
				showOptionDialog(R.string.post_limit_text, false);
				break;			
			}

			String msg = getString(R.string.board_authorizing);
			// Built once and reused on each later submit.
			if (loadingDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				loadingDialog = builder.create();
			}

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.progressbar_dialog, null);

			TextView content = (TextView) view.findViewById(R.id.progresscontent);
			content.setText(msg);
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
				loadingDialog.getWindow().setContentView(view);
			}

			// A reply is authorized against topicId and a new topic against boardId. Both answers
			// arrive in topicHandler.
			if (isReply)
				DocAuthRequest.getInstance().authDoc(topicHandler, topicId);
			else
				BoardAuthRequest.getInstance().authBoard(topicHandler, boardId,"Board");
			break;

		}

		case R.id.PhotoLibButton: {
			fromGallery = true;
			hideKeyboard();
			// Picks from external storage images. The result comes back under
			// pickImageRequestCode.
			startActivityForResult(new Intent("android.intent.action.PICK",
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImageRequestCode);
			break;
		}
		case R.id.CaptureImageButton: {
			this.fromGallery = false;
			// Creates the folder if it does not exist, then names a new file for this capture.
			cameraDir.mkdirs();
			captureFile = new File(cameraDir, createImageFileName());
			startActivityForResult(createCaptureIntent(captureFile),captureRequestCode);
			break;
		}
		
		case R.id.RemoveImageButton: {
			previewLayout.setVisibility(View.GONE);
			pickerLayout.setVisibility(View.VISIBLE);
			imagePreview.setVisibility(View.GONE);
			imagePreview.setImageBitmap(null);
			imageSelected = false;
			// Submit stays enabled only if text remains once the image is gone.
			if(!hasText) 
				submitButton.setEnabled(false);
			break;
		}

		default:
			break;
		}
	}

	private ImageView imagePreview;
	private Button backButton;
	private Button backToEditButton;
	
	/**
	 * messageId is a string resource id. It is both the prompt and the choice of listeners.
	 * showButtons true shows the cancel/abort row and hides confirm; false shows confirm only. A
	 * new dialog is built on every call and replaces optionDialog.
	 */
	final void showOptionDialog(int messageId, boolean showButtons) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_option, null);

		TextView content = (TextView) view.findViewById(R.id.PromptTextView);
		
		Button confirmButton = (Button) view.findViewById(R.id.ConfirmButton);
		Button cancelButton = (Button) view.findViewById(R.id.CancelButton);
		Button abortButton =  (Button) view.findViewById(R.id.AbortButton);
		RelativeLayout buttonlayout = (RelativeLayout) view.findViewById(R.id.DialogButtonLayout);
		content.setText(getString(messageId));

		if (showButtons) {
			buttonlayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setVisibility(View.VISIBLE);
			buttonlayout.setVisibility(View.GONE);
		}
		
		dialogBuilder = new AlertDialog.Builder(this);
		optionDialog = dialogBuilder.create();

		// optionDialog was just created, so it is never already showing here and show() always
		// runs.
		if (optionDialog != null && !optionDialog.isShowing()) {
			optionDialog.show();
			optionDialog.getWindow().setContentView(view);
		}
		
		// Listeners are attached after show() to the same button objects the window displays. Any
		// id not listed, as used through showErrorTip, gets ErrorTipClickListener.
		switch (messageId) {
		case R.string.chkiffinish_text: {
			abortButton.setOnClickListener(new BackClickListener(this));
			cancelButton.setOnClickListener(new HideInputClickListener(this));
			break;
		}
		case R.string.image_oversize_text: {
			cancelButton.setOnClickListener(new AttachImageClickListener(this));
			abortButton.setOnClickListener(new OversizeAbortClickListener(this));
			break;
		}
		case R.string.post_limit_text: {
			confirmButton.setOnClickListener(new ConfirmClickListener(this));
			break;
		}
		case R.string.back_emotion_text: {
			confirmButton.setOnClickListener(new BackToEditClickListener(this));
			break;
		}
		default:
			confirmButton.setOnClickListener(new ErrorTipClickListener(this));
			break;
		}		
	}

	void dismissLoadingDialog() {
		// Does nothing if the dialog was never created or is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	void showErrorTip(int messageId) {
		// Confirm-only dialog, using whatever listener the id selects in showOptionDialog.
		showOptionDialog(messageId, false);
	}

	// The tip dismisses itself: message 1 after 2s, or message 2 after 1s when shortDelay is set.
	static void showTip(NewTopicActivity activity, String msg, boolean shortDelay) {
		// The dialog is built on AppConfig.currentActivity but the layout is inflated from this
		// activity. If a tip is already showing, msg is dropped and no dismiss message is posted.
		AlertDialog.Builder builder = new AlertDialog.Builder(AppConfig.currentActivity);
		if (activity.tipDialog == null) {
			activity.tipDialog = builder.create();
		}
		activity.tipDialog.setCancelable(true);
		View view = LayoutInflater.from(activity).inflate(R.layout.tip_dialog, null);
		TextView tv = (TextView) view.findViewById(R.id.TipContent);
		tv.setText(msg);
		if (activity.tipDialog != null && !activity.tipDialog.isShowing()) {
			activity.tipDialog.show();
			activity.tipDialog.getWindow().setContentView(view);
			if (!shortDelay) {
				activity.tipHandler.sendEmptyMessageDelayed(1, 2000);
			} else {
				activity.tipHandler.sendEmptyMessageDelayed(2, 1000);
			}
		}
	}

	static void dismissTipDialog(NewTopicActivity activity) {
		// Both static helpers do nothing when their dialog is null or hidden.
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
		}
	}

	static void dismissOptionDialog(NewTopicActivity activity) {
		if (activity.optionDialog != null && activity.optionDialog.isShowing()) {
			activity.optionDialog.dismiss();
		}
	}
	
	/**
	 * Set only when a bitmap has actually been decoded, and cleared by RemoveImageButton.
	 */
	boolean imageSelected = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_topic_activity);
		// The camera's file outlives this activity if the system kills it while the camera runs.
		if (savedInstanceState != null)
			captureFile = (File) savedInstanceState.getSerializable("captureFile");
		
		// ToolbarLayout is the editor view and PickedImageLayout is the full-size preview. Exactly
		// one is shown after each switch.
		pickerLayout = (RelativeLayout) findViewById(R.id.ToolbarLayout);
		previewLayout = (RelativeLayout) findViewById(R.id.PickedImageLayout);
		
		this.submitButton = (Button) findViewById(R.id.TopicSubmitButton);
		submitButton.setOnClickListener(this);
		this.backButton = (Button) findViewById(R.id.TopicBackButton);
		backButton.setOnClickListener(this);
		this.backToEditButton =  (Button) findViewById(R.id.BackToEditButton);
		backToEditButton.setOnClickListener(this);
		this.removeImageButton = (Button) findViewById(R.id.RemoveImageButton);
		removeImageButton.setOnClickListener(this);
		
		this.pickImageButton =  (ImageView) findViewById(R.id.PhotoLibButton);
		pickImageButton.setOnClickListener(this);
		this.captureButton = (ImageView) findViewById(R.id.CaptureImageButton);
		captureButton.setOnClickListener(this);
		this.imagePreview = (ImageView) findViewById(R.id.PickedImageView);
		this.imagePreview.setOnClickListener(this);
		imagePreview.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.title);
		contentEdit = (EditText) findViewById(R.id.TopicContent);
		
		contentEdit.addTextChangedListener(new TopicTextWatcher(this));
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Any other type value leaves the layout's title and hint in place and isReply
				// false.
				if (bundle.getString("type").equalsIgnoreCase("new")) {
					titleView.setText(R.string.post_newtopic_text);
					contentEdit.setHint(R.string.posttopic_content_hint);
					isReply = false;
					com.umeng.a.a.a(this, "put");
				} else if (bundle.getString("type").equalsIgnoreCase("append")) {
					titleView.setText(R.string.post_reply_text);
					contentEdit.setHint(R.string.postreply_content_hint);
					isReply = true;
					com.umeng.a.a.a(this, "reply");
				}

				// All three are read whatever the type: topicId is used only for replies and
				// boardId only for new topics.
				boardId = bundle.getString("bid");
				topicId = bundle.getString("did");
				boardName = bundle.getString("bName");
			}
		}
		
	}

	private String boardName;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// captureFile may be null here if no capture was started. File is Serializable, so it fits
		// in the Bundle.
		outState.putSerializable("captureFile", captureFile);
	}

	@Override
	protected void onDestroy() {

		if (tipDialog != null) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		// Hides the keyboard if a view still has focus while the activity is torn down.
		hideKeyboard();
		super.onDestroy();
	}

	/**
	 * hasText together with imageSelected decides whether leaving asks for confirmation and
	 * whether submit stays enabled. isLocked, when true, makes submit show the post-limit dialog.
	 */
	boolean hasText = false;
	boolean isLocked = false;
	String uploadedImageUrl = null;

}
