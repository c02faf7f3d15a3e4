/*
 * Opens a board post when a list row is tapped, and makes that row's summary view open the mail
 * screen. Each tap stores the row's DocInfo in boardActivity.docInfo, and SendMailClickListener
 * reads it later. The mail recipient is therefore always taken from the last row tapped.
 */
package com.android.xici.ui.index;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.download.DocInfo;
import com.android.xici.ui.boardinfo.PostInfoActivity;

final class BoardItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BoardListActivity boardActivity;
    /**
     * Holds only the summary view of the most recently tapped row.
     */
    private TextView mailButton;

    BoardItemClickListener(BoardListActivity activity) {
        boardActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        boardActivity.docInfo = (DocInfo) parent.getItemAtPosition(position);
        bundle.putString("docid", boardActivity.docInfo.docId);
        bundle.putString("bName", boardActivity.boardName);
        bundle.putString("doc_title", boardActivity.docInfo.title);
        bundle.putString("bid", boardActivity.boardId);
        bundle.putString("jumpTag", "postList");
        BoardListActivity.launchActivity(boardActivity, PostInfoActivity.class, bundle);
        // Every tap rebinds this row's view to sendMailClickListener. It is the same id that
        // SendMailClickListener answers to.
        mailButton = (TextView) view.findViewById(R.id.list_item_summary);
        mailButton.setOnClickListener(boardActivity.sendMailClickListener);
    }
}
