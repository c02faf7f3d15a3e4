/*
 * Opens PostInfoActivity for one post. The bundle carries the post's id and title, the adapter's
 * board name and id, and jumpTag "postList".
 */
package com.android.xici.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.xici.download.DocInfo;
import com.android.xici.ui.boardinfo.PostInfoActivity;

final class PostClickListener implements View.OnClickListener {
	private final DocInfo post;
	final PostListAdapter owner;

	PostClickListener(PostListAdapter owner, DocInfo post) {
		this.owner = owner;
		// The post is captured when the row is bound, so each listener opens the post its row
		// showed at that moment.
		this.post = post;
	}

	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("docid", post.docId);
		bundle.putString("bName", owner.boardName);
		bundle.putString("doc_title", post.title);
		bundle.putString("bid", owner.boardId);
		bundle.putString("jumpTag", "postList");
		Intent intent = new Intent(owner.context, PostInfoActivity.class);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
