/*
 * Starts a mail to the user named in the clicked view's tag. A signed-in user writing to someone
 * else opens SendMailsActivity with that nickname, and writing to themselves does nothing. A user
 * who is not signed in gets the adapter's user dialog for that name.
 */
package com.android.xici.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.xici.config.AppConfig;
import com.android.xici.ui.mails.SendMailsActivity;

final class MailClickListener implements View.OnClickListener {
	final PostDetailAdapter owner;

	MailClickListener(PostDetailAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		// The tag must be the receiver's name as a String.
		String receiver = (String) v.getTag();
		if (AppConfig.currentUser != null) {
			if (!AppConfig.currentUser.name.equals(receiver)) {
				Intent mailintent = new Intent(owner.context,
						SendMailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("nickname", receiver);
				mailintent.putExtras(bundle);
				owner.context.startActivity(mailintent);
				return;
			} else if (AppConfig.currentUser.name.equals(receiver));
		} else if (AppConfig.currentUser == null) {
			PostDetailAdapter.showUserDialog(owner, receiver);
		}
	}
}
