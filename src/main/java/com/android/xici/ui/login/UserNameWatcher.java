/*
 * Keeps the login button enabled only while the user name is non-blank, fits in 32 bytes of GB2312
 * and a password has been entered. An over-long name shows a toast and loses the character before
 * the cursor.
 */
package com.android.xici.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

final class UserNameWatcher implements TextWatcher {

	String trimmedText;

	private CharSequence lastText;

	private int selStart;

	private int selEnd;

	final LoginActivity activity;

	UserNameWatcher(LoginActivity l) {
		activity = l;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		selStart = activity.usernameInput.getSelectionStart();
		selEnd = activity.usernameInput.getSelectionEnd();

		trimmedText = lastText.toString().trim();
		if (!"".equals(trimmedText)) {
			String text = s.toString();
			try {
				// The limit counts GB2312 bytes, not characters. ASCII takes one byte and a GB2312
				// Chinese character takes two, so 32 ASCII or 16 Chinese characters fit. Seventeen
				// Chinese characters (34 bytes) trigger the cut.
				byte[] bytes = text.getBytes("GB2312");
				if (bytes.length > 32) {
					Toast.makeText(activity, "超过限定长度", Toast.LENGTH_SHORT)
							.show();
					s.delete(selStart - 1, selEnd);
					int selection = selStart;
					activity.usernameInput.setText(s);
					activity.usernameInput.setSelection(selection);
					activity.loginButton.setEnabled(false);
				} else if (bytes.length == 0) {
					activity.loginButton.setEnabled(false);
					activity.usernameInput.requestFocus();
				} else {
					String password = activity.passwordInput.getText().toString().trim();

					if (activity.isPasswordFilled(password)) {
						activity.loginButton.setEnabled(true);
					} else {
						activity.loginButton.setEnabled(false);
					}

				}
			} catch (UnsupportedEncodingException e) {
				// If GB2312 is unavailable, the stack trace is printed and the button state stays
				// as it was.
				e.printStackTrace();
			}
		} else {
			activity.loginButton.setEnabled(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
