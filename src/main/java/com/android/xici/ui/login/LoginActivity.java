/*
 * Login screen that takes a user name and password, lets UserNameWatcher and PasswordWatcher
 * enable the login button, and calls LogonApi.logon on click. Results come back through
 * resultHandler to LoginResultHandler, which routes on jumpTag and saves the last user. Error
 * dialogs are built here, and dismissHandler times them out. On start, the last successful name is
 * restored from SharedPreferences. Extras from the starting intent decide where to go after login.
 */
package com.android.xici.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.logon.LogonApi;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.register.RegisterActivity;
import com.android.xici.widget.PwdEditTextView;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener {

	// user name to login application. <login ID>
	EditText usernameInput;

	// login pswd to login
	PwdEditTextView passwordInput = null;

	// 登陆
	Button loginButton;

	// 取消
	private Button cancelButton;

	// 注册
	private Button registerButton = null;

	/**
	 * Shared by showErrorDialog, dismissErrorDialog and onDestroy. showMessageDialog builds its
	 * own dialog and does not touch this field.
	 */
	AlertDialog errorDialog;

	/**
	 * Shown while the logon runs. dismissLoading closes it for every result code except 2006,
	 * 1001013 and 1001017.
	 */
	AlertDialog loadingDialog;

	/**
	 * Value of the "tag" extra. It is null when absent, and then a successful login just finishes
	 * with result 2.
	 */
	String jumpTag;

	/**
	 * Recipient from the "nickname" extra, used when jumpTag is "mail".
	 */
	String nickname;

	// SharedPreferences#getSharedPreferences
	private final String lastUserPrefsName = "xici.lastuserinfo";

	int maxNameLength = 16;

	int maxPasswordLength = 32;

	int minPasswordLength = 6;

	/**
	 * Name of the user being logged in, saved under "lastuser" after a successful login.
	 */
	String lastUser = "";

	SharedPreferences prefs = null;

	/**
	 * loginName and loginPassword are kept so that LoginResultHandler can repeat the logon on code
	 * 2006.
	 */
	String loginName;

	String loginPassword;

	// handle the username EditText event.
	private TextWatcher usernameWatcher = new UserNameWatcher(this);

	// handle the password EditText event.
	private TextWatcher passwordWatcher = new PasswordWatcher(this);

	private final int successWhat = 1;

	Handler resultHandler = new LoginResultHandler(this);

	Handler dismissHandler = new DismissHandler(this);

	private View.OnTouchListener buttonTouchListener = new ButtonTouchListener(this);

	/**
	 * The full launch extras, kept when the tag is "newtopic" in any letter case and passed on to
	 * NewTopicActivity.
	 */
	Bundle newTopicExtras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);

		// Restore preferences
		prefs = this.getSharedPreferences(lastUserPrefsName, Context.MODE_PRIVATE);
		// The name LoginResultHandler wrote after the last successful login, or empty when there
		// is none.
		final String lastLoginName = prefs.getString("lastuser", "");

		// init
		initUI();

		// region 加载最后一次登陆用户
		if ("".equals(lastLoginName)) {
			// 登陆用户名为空
			usernameInput.requestFocus();
		} else {
			// 用户名不为空,加载
			usernameInput.setText(lastLoginName);
			passwordInput.requestFocus();
		}
		// endregion

		usernameInput.addTextChangedListener(usernameWatcher);
		usernameInput.setOnEditorActionListener(this);
		passwordInput.addTextChangedListener(passwordWatcher);
		// init registerButton
		registerButton = (Button) findViewById(R.id.login_register_button);
		registerButton.setOnClickListener(this);
		passwordInput.setOnEditorActionListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.login_dialog_msg_checking));
		loadingDialog = builder.create();
		// Not cancelable here; the login click makes it cancelable before showing it.
		loadingDialog.setCancelable(false);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				if (extras.containsKey("tag")) {
					jumpTag = extras.getString("tag");
					if (jumpTag.equalsIgnoreCase("newtopic")) {
						newTopicExtras = extras;
					}
				}
				if (extras.containsKey("nickname")) {
					nickname = extras.getString("nickname");
				}
			}
		}
	}

	private void initUI() {
		// loginButton
		loginButton =  (Button) findViewById(R.id.login_button);
		loginButton.setEnabled(false); // login button off
		loginButton.setOnClickListener(this);

		// cancelButton
		cancelButton =  (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);

		// init Username EditText.
		usernameInput =  (EditText) findViewById(R.id.login_name);

		// init Password EditText.
		passwordInput = (PwdEditTextView) findViewById(R.id.login_pwd);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (errorDialog != null) {
			// remove dialog
			errorDialog.dismiss();
			errorDialog = null;
		}
	}

	/**
	 * Any editor action from either field moves focus to the password field and is consumed, so
	 * the keyboard's action key never submits the login.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (passwordInput != null) {
			passwordInput.requestFocus();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register_button:
			launchWithExtras(RegisterActivity.class, null, false);
			break;
		case R.id.cancel_button: {
			Bundle cancelBundle = new Bundle();
			cancelBundle.putString("back", "cancel");
			Intent cancelIntent = new Intent();
			cancelIntent.putExtras(cancelBundle);
			// Returns result code 2 with back=cancel. A successful login with no tag also returns
			// 2, but without extras.
			this.setResult(2, cancelIntent);
			finish();
			break;
		}
		case R.id.login_button: {
			String loginID = usernameInput.getText().toString();

			System.out.println(!isNameValid(loginID));

			// isNameValid rejects only names that contain a space.
			if (!isNameValid(loginID)) {
				String msg = getString(R.string.error_msg_login_username_invalid_outer);
				showMessageDialog(1, msg);
			} else {
				// current user
				lastUser = loginID;

				String loginPSWD = passwordInput.getText().toString().trim();
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				String alphaMsg = getString(R.string.login_dialog_msg_checking);
				if (loadingDialog == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					loadingDialog = builder.create();
				}
				loadingDialog.setCancelable(true);
				// alphaMsg
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.alpha_dialog, null);
				TextView textView = (TextView) view
						.findViewById(R.id.alpha_dialog_text);
				textView.setText(alphaMsg);
				// The custom content is set after show() so that it replaces the layout the dialog
				// installs when first shown. If the dialog is already showing, this view is not
				// applied.
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
					// set loadingDialog
					Window loadingDialogWindow = loadingDialog.getWindow();
					loadingDialogWindow.setContentView(view);
				}
				loginName = loginID;
				loginPassword = loginPSWD;

				// The logon runs only when checkSession(resultHandler) returns true.
				if (checkSession(resultHandler)) {
					LogonApi.getInstance().logon(resultHandler, loginID,
							loginPSWD, false);
				}
			}
			break;
		}
		}
	}

	/**
	 * Used for the launch after a successful login; registration calls launchWithExtras with false
	 * instead.
	 */
	final void openActivity(Class targetClass, Bundle extras) {
		launchWithExtras(targetClass, extras, true);
	}

	/**
	 * Returns whether the name is non-empty. When the name is empty or null, it also disables the
	 * login button.
	 */
	final boolean isUsernameFilled(String username) {
		boolean filled = false;
		if (username != null && !"".equals(username)) {
			filled = true;
		} else {
			loginButton.setEnabled(false);
		}
		return filled;
	}

	final boolean isPasswordFilled(String password) {
		boolean filled = false;
		if (password != null && !"".equals(password)) {
			filled = true;
		} else {
			loginButton.setEnabled(false);
		}
		return filled;
	}

	final void dismissErrorDialog() {
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * which selects the OK button's click listener: 1 gets OkDialogListener, 520
	 * CancelDialogListener, 2002003 ClearPasswordListener and 1100000 ConfirmDialogListener. Any
	 * other value leaves the button without a click listener.
	 */
	final void showMessageDialog(int which, String message) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tipsLayout = inflater.inflate(R.layout.tips_dialog, null);
		TextView textView = (TextView) tipsLayout.findViewById(R.id.tips_msg);
		textView.setText(message);
		Button okButton = (Button) tipsLayout.findViewById(R.id.tips_ok);
		// Press feedback comes from ButtonTouchListener.
		okButton.setOnTouchListener(buttonTouchListener);
		// A new dialog is built on every call and held only in this local, so dismissErrorDialog
		// and onDestroy never reach it.
		AlertDialog errorDialog = new AlertDialog.Builder(this).create();
		if (errorDialog != null && !errorDialog.isShowing()) {
			errorDialog.show();
			Window window = errorDialog.getWindow();
			window.setContentView(tipsLayout);
		}
		switch (which) {
		default:
			break;
		case 1:
			okButton.setOnClickListener(new OkDialogListener(this, errorDialog));
			break;
		case 520:
			okButton.setOnClickListener(new CancelDialogListener(this, errorDialog));
			break;
		case 2002003: {
			okButton.setOnClickListener(new ClearPasswordListener(this, errorDialog));
			break;
		}
		case 1100000: {
			okButton.setOnClickListener(new ConfirmDialogListener(this, errorDialog));
			break;
		}
		}
	}

	/**
	 * Reuses the errorDialog field, creating it on first use.
	 */
	final void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (errorDialog == null) {
			errorDialog = builder.create();
		}
		errorDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.header_title_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.dialog_text);
		textView.setText(msg);
		if (errorDialog != null && !errorDialog.isShowing()) {
			errorDialog.show();
			// set errorDialog content
			Window window = errorDialog.getWindow();
			window.setContentView(view);
			// DismissHandler answers message 1 by calling dismissErrorDialog, so the dialog closes
			// after two seconds. If the dialog was already showing, the new message is not applied
			// and no timer is posted.
			dismissHandler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	/**
	 * Only spaces make a name invalid. An empty name passes this check; the watchers keep it out
	 * by leaving the login button disabled.
	 */
	private static boolean isNameValid(final String name) {
		return !name.contains(" ");
	}

}
