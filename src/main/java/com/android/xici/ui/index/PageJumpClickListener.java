/*
 * Handles the two buttons of the page-jump dialog, reading the typed page from pageInput. Cancel
 * closes the dialog and the popup menu. Jump checks the number against boardActivity.totalPages,
 * requests that page and then closes both.
 */
package com.android.xici.ui.index;

import android.view.View;
import android.widget.EditText;

import com.android.xici.R;

final class PageJumpClickListener implements View.OnClickListener {
    final BoardListActivity boardActivity;
    private final EditText pageInput;

    PageJumpClickListener(BoardListActivity activity, EditText inputText)
    {
        boardActivity = activity;
        pageInput = inputText;
    }

    @Override
    public final void onClick(View v)
    {
        switch(v.getId()) {
        case R.id.cancel_jump:
            boardActivity.inputDialog.dismiss();
            BoardListActivity.dismissPopupMenu(boardActivity);
            break;
        case R.id.jump:
            // Empty input does nothing and leaves the dialog open.
            if (pageInput.getText().toString() != null && pageInput.getText().toString().length() > 0) {
                String inputText = pageInput.getText().toString();
                int page = 0;
                // ten or more digits would not fit in an int
                if (inputText.length() >= 10)
                    page = Integer.MAX_VALUE;
                else if (inputText.length() < 10)
                    page = Integer.parseInt(pageInput.getText().toString());
                // Example with totalPages 12: "0" shows the prompt dialog, clears the field and
                // keeps the dialog open; "50" becomes 12; "7" stays 7.
                if (page <= 0 || page > boardActivity.totalPages) {
                	if(page <= 0) {
                		BoardListActivity.showPromptDialog(boardActivity);
                		pageInput.setText("");
                		return;
                	}
                	// jump to the last page instead
                	if(page > boardActivity.totalPages) {
                		page = boardActivity.totalPages;
                	}
                }
                // Ten or more digits give Integer.MAX_VALUE here, so after clamping they also land
                // on totalPages.
                BoardListActivity.requestPage(boardActivity, page);
                // The dialog and the popup menu close only after a page has been requested.
                boardActivity.inputDialog.dismiss();
                BoardListActivity.dismissPopupMenu(boardActivity);
            }
            break;
        }
    }
}
