/*
 * Closes the owning post detail adapter's dialog when the bound view is clicked.
 */
package com.android.xici.ui.adapter;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final PostDetailAdapter owner;

	DismissClickListener(PostDetailAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.dialog.dismiss();
	}
}
