/*
 * Sends the user to login from the post detail dialog. It launches LoginActivity with tag "mail"
 * and the chosen nickname, then closes the dialog.
 */
package com.android.xici.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.login.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	final PostDetailAdapter owner;
	private final String nickname;

	LoginClickListener(PostDetailAdapter owner, String nickname) {
		this.owner = owner;
		this.nickname = nickname;
	}

	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("tag", "mail");
		bundle.putString("nickname", nickname);
		((BaseActivity) owner.context).launchFull(LoginActivity.class, bundle,
				false, 1, false);
		owner.dialog.dismiss();
	}
}
