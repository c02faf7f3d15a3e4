/*
 * Keeps the login button enabled only while the trimmed password is 6 to 32 characters and the
 * user name field is filled. Over 32 characters, it deletes the character before the cursor and
 * writes the text back.
 */
package com.android.xici.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher implements TextWatcher {

	String trimmedText;

	private CharSequence lastText;

	private int selStart;

	private int selEnd;

	final LoginActivity activity;

	PasswordWatcher(LoginActivity l) {
		activity = l;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		selStart = activity.passwordInput.getSelectionStart();
		selEnd = activity.passwordInput.getSelectionEnd();

		// lastText is the sequence passed to the latest beforeTextChanged call, which TextWatcher
		// makes before afterTextChanged.
		trimmedText = lastText.toString().trim();
		int len;
		if (!"".equals(trimmedText)) {
			len = trimmedText.length();
			if (len > 32) {
				s.delete(selStart - 1, selEnd);
				int selection = selStart;

				activity.passwordInput.setText(s);
				activity.passwordInput.setSelection(selection);
				activity.loginButton.setEnabled(false);
			} else if (len < 6) {
				activity.loginButton.setEnabled(false);
			} else {
				String username = activity.usernameInput.getText().toString().trim();

				// isUsernameFilled also disables the button itself when the name is empty.
				if (activity.isUsernameFilled(username)) {
					activity.loginButton.setEnabled(true);
				} else {
					activity.loginButton.setEnabled(false);
				}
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
