/*
 * Screen for writing one mail. The receiver comes from the "nickname" intent extra, or from the
 * "Receiver" result of FriendsActivity. The text is typed into contentEdit. sendMail rejects text
 * over 2000 characters; otherwise it shows a cancelable loading dialog and starts a
 * SendMailLiteRequest that reports to sendHandler. Dismissing that dialog cancels the request
 * through SendMailsDismissListener. The constructor builds the helper listeners and handlers, each
 * given this activity. The static methods that take the activity let code outside the class reach
 * its private state.
 */
package com.android.xici.ui.mails;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.user.SendMailLiteRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;
import com.android.xici.ui.BaseActivity;

public class SendMailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created lazily on the first send and reused for later sends. onDestroy dismisses it and sets
	 * it to null.
	 */
	protected AlertDialog loadingDialog;
	/**
	 * Created lazily by showMessage and reused for every short message until onDestroy.
	 */
	protected AlertDialog messageDialog;
	private AlertDialog progressDialog;
	/**
	 * Replaced each time createDialog or the dialogTooLong case builds a dialog, so it refers to
	 * the most recent confirmation dialog.
	 */
	AlertDialog confirmDialog;
	// 底部栏
	private RelativeLayout bottomBar;
	// 底部栏 - 返回键
	private Button backButton;
	// 底部栏 - 发送
	private Button sendButton;
	/**
	 * Handle returned by sendMailLite. It is cancelled and cleared when the loading dialog is
	 * dismissed.
	 */
	RequestBase sendRequest;
	// 底部栏 - 收件人
	private RelativeLayout receiverLayout;
	// 底部栏 - 收件人
	private RelativeLayout receiverEmptyLayout;
	ImageView receiverIcon;
	TextView receiverHint;
	// 底部栏 - 姓名
	private TextView receiverName;
	// 底部栏 - 内容
	EditText contentEdit;
	/**
	 * Filled in onCreate. Its width selects the editor's minimum height.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	// 输入状态
	private TextWatcher textWatcher;
	private final String tag = "SendMailsActivity";
	/**
	 * Request code used when opening FriendsActivity. onActivityResult only reacts to results
	 * carrying this code.
	 */
	private final int requestFriends = 111;
	private View.OnTouchListener touchListener;
	private View.OnTouchListener buttonTouchListener;
	private final int okCode = 1;
	/**
	 * Limit in characters on the trimmed text. For example, 2001 characters shows dialogTooLong
	 * and nothing is sent.
	 */
	private final int maxLength = 2000;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final int dialogTooLong = 102;
	final int dialogNoReceiver = 103;
	private final int dialogExitConfirm = 104;
	/**
	 * content is re-read and trimmed from the editor by sendMail, handleBack and isContentValid.
	 * receiver stays null until it is set from the "nickname" extra or the picker result.
	 */
	String content, receiver;
	View.OnKeyListener keyListener;
	private DialogInterface.OnDismissListener dismissListener;
	Handler sendHandler;
	Handler logonHandler;
	/**
	 * Receives what=1 two seconds after showMessage displays a message.
	 */
	Handler delayHandler;
	Runnable dismissTask;

	/**
	 * The helpers are built at construction, before onCreate, and each keeps this activity for its
	 * whole life. The views they touch exist only once onCreate has run.
	 */
	public SendMailsActivity() {
		keyListener = new SendEnterKeyListener(this);
		textWatcher = new SendTextWatcher(this);
		touchListener = new SendButtonTouchListener(this);
		sendHandler = new SendMailsResultHandler(this);
		logonHandler = new SendMailsLogonHandler(this);
		dismissTask = new DismissAndFinishRunnable(this);
		buttonTouchListener = new SendButtonShadowTouchListener(this);
		delayHandler = new SendMailsTimerHandler(this);
		dismissListener = new SendMailsDismissListener(this);
	}

	/**
	 * Builds a new confirmDialog from dialog_confirm_layout and shows it immediately. The content
	 * view is set after show so the custom layout replaces the content the dialog installs when
	 * first shown. Because showDialog calls onCreateDialog only the first time for a given id,
	 * later requests reshow this cached dialog.
	 */
	private Dialog createDialog(int type) {
		confirmDialog = new AlertDialog.Builder(SendMailsActivity.this).create();
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_confirm_layout, null);
		TextView title = (TextView) layout.findViewById(R.id.confirm_title);
		TextView tip = (TextView) layout.findViewById(R.id.confirm_tip);
		switch (type) {
		case dialogNoReceiver:
			title.setText(R.string.dialog_no_receiver_title);
			tip.setText(R.string.dialog_no_receiver_tip);
			break;
		case dialogExitConfirm:
			title.setText(R.string.dialog_exit_title);
			tip.setText(R.string.dialog_no_receiver_tip);
			break;
		}
		Button ok = (Button) layout.findViewById(R.id.confirm_ok);
		Button cancel = (Button) layout.findViewById(R.id.confirm_cancel);
		// Only ok gets the touch listener. Ok is wired to DismissAndFinishClickListener and cancel
		// to DismissClickListener.
		ok.setOnTouchListener(buttonTouchListener);
		if (confirmDialog != null && !confirmDialog.isShowing()) {
			confirmDialog.show();
			Window window = confirmDialog.getWindow();
			window.setContentView(layout);
		}
		ok.setOnClickListener(new DismissAndFinishClickListener(this));
		cancel.setOnClickListener(new DismissClickListener(this));
		return confirmDialog;
	}

	// Shows a short message and asks delayHandler to close it after two seconds
	static void showMessage(SendMailsActivity activity, String msg) {
		// A builder is made on every call but used only when no message dialog exists yet.
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		if (activity.messageDialog == null) {
			activity.messageDialog = build.create();
		}
		activity.messageDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View messageLayout = inflater.inflate(R.layout.toast_layout, null);
		TextView text = (TextView) messageLayout.findViewById(R.id.text);
		text.setText(msg);

		// If a message is already showing, the new layout is never installed and no new timer is
		// queued. The dialog already on screen still closes on its own earlier timer.
		if (activity.messageDialog != null && !activity.messageDialog.isShowing()) {
			activity.messageDialog.show();
			Window window = activity.messageDialog.getWindow();
			window.setContentView(messageLayout);
			activity.delayHandler.sendEmptyMessageDelayed(1, 2000L);
		}
	}

	static void setSendButtonEnabled(SendMailsActivity activity, boolean enabled) {
		activity.setSendButtonEnabled(enabled);
	}

	/**
	 * Switches the send button's enabled state together with its text shadow: radius 1, offset (0,
	 * 1), green when enabled and gray when disabled.
	 */
	private void setSendButtonEnabled(boolean enabled) {
		if (enabled) {
			sendButton.setEnabled(true);
			sendButton.setShadowLayer(1.0F, 0.0F, 1.0F, getResources().getColor(R.color.btn_green_shade_color));
		} else {
			sendButton.setEnabled(false);
			sendButton.setShadowLayer(1.0F, 0.0F, 1.0F, getResources().getColor(R.color.btn_gray_text_shade_color));
		}
	}

	// Reads the edited text and tells whether it is not empty
	static boolean isContentValid(SendMailsActivity activity) {
		// Overwrites content with the trimmed editor text as a side effect. Text made only of
		// spaces trims to empty and counts as not valid.
		activity.content = activity.contentEdit.getText().toString().trim();
		return activity.content != null && !"".equals(activity.content);
	}

	/**
	 * Returns false until receiver has been set from the intent extra or the friend picker.
	 */
	static boolean isReceiverValid(SendMailsActivity activity) {
		return activity.receiver != null && !"".equals(activity.receiver);
	}

	/**
	 * Re-reads and trims the text before deciding. Too-long text shows dialogTooLong and starts no
	 * request. Otherwise the loading dialog appears and the request begins, with its results going
	 * to sendHandler.
	 */
	final void sendMail() {
		content = contentEdit.getText().toString().trim();
		boolean isNormal = true;
		if (content != null && content.length() > maxLength) {
			showDialog(dialogTooLong);
			isNormal = false;
		}
		if (isNormal) {
			String sending = getString(R.string.message_sending);
			if (loadingDialog == null) {
				loadingDialog = new AlertDialog.Builder(SendMailsActivity.this).create();
			}
			// Being cancelable lets back close the loading dialog. Closing it fires
			// dismissListener, which cancels the request.
			loadingDialog.setCancelable(true);
			LayoutInflater inflater = LayoutInflater.from(this);
			View messageLayout = inflater.inflate(R.layout.indicator_load_layout, null);
			TextView text = (TextView) messageLayout.findViewById(R.id.load_text);
			text.setText(sending);

			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
				// The dismiss listener is attached only when the dialog is shown here, so it is
				// set before any dismissal can happen.
				loadingDialog.setOnDismissListener(dismissListener);
				Window window = loadingDialog.getWindow();
				window.setContentView(messageLayout);
			}
			sendRequest = SendMailLiteRequest.getInstance().sendMailLite(sendHandler, receiver, content);
		}
	}

	/**
	 * Called when the two-second timer fires. If the message has already been closed, nothing
	 * happens.
	 */
	static void onTimerMessage(SendMailsActivity activity) {
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
		}
	}

	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Dismissing also fires dismissListener, which cancels and clears any sendRequest still held.
	 */
	protected final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * Result code 2 carries the picked name under "Receiver". It replaces receiver, swaps in the
	 * filled receiver row and makes that row clickable so another friend can be picked. Send is
	 * enabled only if text is already typed. Result code 3 takes the same path as back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestFriends && resultCode == 2 && data != null) {
			Bundle extras = data.getExtras();
			// Cleared first, so a result without extras leaves receiver null.
			receiver = null;
			if (extras != null) {
				receiver = extras.getString("Receiver");
			}
			if (receiver != null) {
				receiverEmptyLayout.setVisibility(View.INVISIBLE);
				receiverLayout.setVisibility(View.VISIBLE);
				receiverName.setText(receiver);
				receiverLayout.setOnClickListener(this);
				String content = contentEdit.getText().toString().trim();
				if (null != content && content.length() > 0)
					setSendButtonEnabled(true);
			}
		} else if (requestCode == requestFriends && resultCode == 3) {
			handleBack();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			handleBack();
			break;

		case R.id.send_button_right:
			sendMail();
			break;

		// Both receiver rows open the friend picker for a result. The keyboard is hidden first.
		case R.id.select_friend:
			hideKeyboard();
			launchFull(FriendsActivity.class, null, true, requestFriends, false);
			break;

		case R.id.recv_layout:
			hideKeyboard();
			launchFull(FriendsActivity.class, null, true, requestFriends, false);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_mail_layout);
		// Screen metrics are read before the editor height is chosen below.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCancelable(false);
		// 底部栏
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_layout);
		// 底部栏 - 返回键
		backButton = (Button) bottomBar.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		// 底部栏 - 发送键
		sendButton = (Button) bottomBar.findViewById(R.id.send_button_right);
		sendButton.setOnClickListener(this);
		// 底部栏 - 收件人 - 无记录视图
		receiverEmptyLayout = (RelativeLayout) bottomBar.findViewById(R.id.select_friend);
		// 底部栏 - 收件人 - 无记录 - Icon
		receiverIcon = (ImageView) bottomBar.findViewById(R.id.recv_icon);
		// 底部栏 - 收件人 - 无记录 - 提示语句
		receiverHint = (TextView) bottomBar.findViewById(R.id.recv_hint);
		// 底部栏 - 收件人 - 已经存在
		receiverLayout = (RelativeLayout) bottomBar.findViewById(R.id.recv_layout);
		// 底部栏 - 收件人 - 姓名
		receiverName = (TextView) bottomBar.findViewById(R.id.recv_name);
		// 底部栏 - 编辑框
		contentEdit = (EditText) bottomBar.findViewById(R.id.mail_content);

		// The minimum height in pixels depends on screen width: below 480 px wide it is 131,
		// otherwise 245.
		if (metrics.widthPixels < 480) {
			contentEdit.setMinHeight(131);
		} else if (metrics.widthPixels >= 480) {
			contentEdit.setMinHeight(245);
		}
		contentEdit.addTextChangedListener(textWatcher);
		contentEdit.setOnKeyListener(keyListener);

		Intent intent = getIntent();
		Bundle extras = null;
		if (intent != null) {
			extras = intent.getExtras();
		}
		if (extras != null) {
			receiver = extras.getString("nickname");
		}
		// A receiver passed in is fixed: the filled row shows it and is disabled. Without one, the
		// empty row is shown, opens the picker and gets the touch listener.
		if (receiver != null) {
			receiverEmptyLayout.setVisibility(View.INVISIBLE);
			receiverLayout.setVisibility(View.VISIBLE);
			receiverName.setText(receiver);
			receiverLayout.setEnabled(false);
		} else {
			receiverEmptyLayout.setVisibility(View.VISIBLE);
			receiverLayout.setVisibility(View.INVISIBLE);
			receiverHint.setText(R.string.recv_hint);
			receiverEmptyLayout.setOnClickListener(this);
			receiverEmptyLayout.setOnTouchListener(touchListener);
		}
	}

	/**
	 * Any text that is not blank after trimming asks for confirmation with dialogExitConfirm.
	 * Blank text hides the keyboard and finishes at once.
	 */
	private void handleBack() {
		content = contentEdit.getText().toString().trim();
		if (content != null && content.length() > 0) {
			showDialog(dialogExitConfirm);
		} else {
			hideKeyboard();
			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// The too-long notice uses message_dialog, which has only an ok button. That button is
		// given ShowSendDialogClickListener and the shared touch listener.
		case dialogTooLong:
			confirmDialog = new AlertDialog.Builder(SendMailsActivity.this).create();
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.message_dialog, null);

			TextView title = (TextView) layout.findViewById(R.id.confirm_title);
			TextView tip = (TextView) layout.findViewById(R.id.confirm_tip);
			title.setText(R.string.dialog_too_long_title);
			tip.setText(R.string.dialog_too_long_tip);

			Button ok = (Button) layout.findViewById(R.id.confirm_ok);
			if (confirmDialog != null && !confirmDialog.isShowing()) {
				confirmDialog.show();
				Window window = confirmDialog.getWindow();
				window.setContentView(layout);
			}
			ok.setOnClickListener(new ShowSendDialogClickListener(this));
			ok.setOnTouchListener(buttonTouchListener);
			dialog = confirmDialog;
			break;

		case dialogNoReceiver:
			dialog = createDialog(dialogNoReceiver);
			break;

		case dialogExitConfirm:
			dialog = createDialog(dialogExitConfirm);
			break;

		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Dismisses and drops both lazily made dialogs so none stays attached to the destroyed
	 * activity's window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		content = null;
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs handleBack first. The key event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registers this activity in AppConfig.currentActivity, focuses the editor and toggles the
	 * soft keyboard so typing can start.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.currentActivity = this;
		contentEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
