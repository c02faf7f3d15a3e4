/*
 * Shows one inbox mail whose id comes from the "mailid" extra. onCreate shows a loading dialog and
 * starts fetchMail, which reports to requestHandler. ViewMailsDetailHandler either fills the text
 * views or switches to the error page, and the refresh view retries the fetch. Dismissing the
 * loading dialog cancels the request through ViewMailsDismissListener. Reply opens
 * SendMailsActivity with the sender name passed as "nickname". Short messages are closed by
 * dismissHandler two seconds after showMessage displays them.
 */
package com.android.xici.ui.mails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.api.user.UserMailRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.download.MailItem;
import com.android.xici.service.request.RequestBase;
import com.android.xici.ui.BaseActivity;

public class ViewMailsActivity extends BaseActivity implements View.OnClickListener {
	protected AlertDialog loadingDialog;
	protected AlertDialog messageDialog;
	/**
	 * Read from the extras. It stays null if the extra is absent, and the fetch is still made with
	 * it.
	 */
	String mailId;
	/**
	 * Handle of the current fetch. It is cancelled and cleared when the loading dialog closes.
	 */
	RequestBase request;
	/**
	 * Set by ViewMailsDetailHandler from the result and null until a mail has loaded. Reply needs
	 * it.
	 */
	MailItem mail;
	/**
	 * contentLayout and errorLayout are swapped in and out: one is visible and the other gone.
	 */
	RelativeLayout contentLayout;
	RelativeLayout errorLayout;
	TextView nicknameView;
	TextView subjectView;
	TextView contentView;
	TextView timeView;
	private Button backButton, backButtonError;
	private Button replyButton;
	private TextView refreshText;
	/**
	 * Field initializers run at construction, so each helper holds this activity from the start.
	 */
	Handler dismissHandler = new ViewMailsDismissHandler(this);
	Handler requestHandler = new ViewMailsDetailHandler(this);
	Handler sessionHandler = new ViewMailsSessionHandler(this);
	private DialogInterface.OnDismissListener dismissListener = new ViewMailsDismissListener(this);

	// Switches to the failure page
	static void showFailedPage(ViewMailsActivity activity) {
		activity.contentLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
		// Hiding the loading dialog fires dismissListener, which cancels and clears request.
		activity.hideLoading();
	}

	// Shows a short message and asks dismissHandler to close it after two seconds
	static void showMessage(ViewMailsActivity activity, String msg) {
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		if (activity.messageDialog == null) {
			activity.messageDialog = build.create();
		}
		activity.messageDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View messageLayout = inflater.inflate(R.layout.toast_layout, null);
		TextView text = (TextView) messageLayout.findViewById(R.id.text);
		text.setText(msg);

		// A message that arrives while another is showing is not installed, and no second timer is
		// queued.
		if (activity.messageDialog != null && !activity.messageDialog.isShowing()) {
			activity.messageDialog.show();
			Window window = activity.messageDialog.getWindow();
			window.setContentView(messageLayout);
			activity.dismissHandler.sendEmptyMessageDelayed(1, 2000L);
		}
	}

	/**
	 * Reuses one loading dialog. The new text is installed only when the dialog is not already
	 * showing, because the content view is set only at show time.
	 */
	private void showLoading(String msg) {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
		}
		loadingDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		View messageLayout = inflater.inflate(R.layout.indicator_load_layout, null);
		TextView text = (TextView) messageLayout.findViewById(R.id.load_text);
		text.setText(msg);

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			loadingDialog.setOnDismissListener(dismissListener);
			Window window = loadingDialog.getWindow();
			window.setContentView(messageLayout);
		}
	}

	/**
	 * Called by ViewMailsDetailHandler after a successful load and by showFailedPage.
	 */
	protected final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh:
			// The content page is restored before the retry, so a later failure can switch back to
			// the error page.
			contentLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			showLoading(getString(R.string.progress_reload));
			request = UserMailRequest.getInstance().fetchMail(requestHandler, "inbox", mailId);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.content_back:
			finish();
			break;

		case R.id.send:
			// The sender's userName is passed as "nickname", which SendMailsActivity reads as a
			// fixed receiver. If no mail has loaded yet, a toast is shown instead.
			if (mail != null) {
				Bundle bundle = new Bundle();
				bundle.putString("nickname", mail.userName);
				launchWithExtras(SendMailsActivity.class, bundle, true);
			} else {
				Toast.makeText(this, getString(R.string.err_content_recv), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_content_layout);

		// Views are bound before the fetch starts, because the result handler writes into them.
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout_default);
		errorLayout = (RelativeLayout) findViewById(R.id.content_layout_msg);
		
		contentLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		
		refreshText = (TextView) findViewById(R.id.refresh);
		refreshText.setOnClickListener(this);

		backButton = (Button) contentLayout.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		backButtonError = (Button) errorLayout.findViewById(R.id.content_back);
		backButtonError.setOnClickListener(this);

		nicknameView = (TextView) contentLayout.findViewById(R.id.user_nickname);

		replyButton = (Button) contentLayout.findViewById(R.id.send);
		replyButton.setOnClickListener(this);
		subjectView = (TextView) contentLayout.findViewById(R.id.content_title);
		// Fake bold draws the subject heavier without needing a bold font.
		subjectView.getPaint().setFakeBoldText(true);
		contentView = (TextView) contentLayout.findViewById(R.id.content_text);
		// Lets long mail text scroll inside its TextView.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

		timeView = (TextView) contentLayout.findViewById(R.id.content_time);

		// A missing extras bundle leaves mailId null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mailId = extras.getString("mailid");
		}
		showLoading(getString(R.string.progress_reload));
		request = UserMailRequest.getInstance().fetchMail(requestHandler, "inbox", mailId);
	}

	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed and dropped before super.onDestroy so none stays attached to
		// the window.
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Registers this activity in AppConfig.currentActivity each time it comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.currentActivity = this;
	}
}
