/*
 * Handles both buttons of the page-jump dialog: cancel closes the dialog and the menu popup, and
 * submit reads a page number from the input and loads that page. Input of ten or more characters
 * is treated as larger than any page count so it never reaches parseInt, and any number above
 * pageCount loads the last page instead.
 */
package com.android.xici.ui.boardinfo;

import android.view.View;
import android.widget.EditText;

import com.android.xici.R;

/**
 * 帖子阅读器的翻页控制器
 */
final class PageJumpClickListener implements View.OnClickListener
{
    final PostInfoActivity activity;
    private final EditText input;

    PageJumpClickListener(final PostInfoActivity activity, final EditText input)
    {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.page_jump_cancel_btn:
                this.activity.pageJumpDialog.dismiss();
                this.activity.dismissMenuPopup();
                break;
            case R.id.page_jump_submit_btn:
                // Empty input does nothing and leaves the dialog open.
                if (this.input.getText().toString() == null || this.input.getText().toString().length() <= 0)
                {
                    return;
                }
                else
                {
                    final String text = this.input.getText().toString();
                    int result = 0;
                    // Ten digits can exceed the int range, for example 9999999999, so such text
                    // becomes Integer.MAX_VALUE, which the checks below treat as past the last
                    // page.
                    if (text.length() >= 10)
                    {
                        result = Integer.MAX_VALUE;
                    }
                    else
                    {
                        if (text.length() < 10)
                        {
                            result = Integer.parseInt(this.input.getText().toString());
                        }
                    }
                    if (result > 0 && result <= this.activity.pageCount)
                    {
                        this.activity.loadPage(result);
                    }
                    else
                    {
                        // Zero or a negative number shows the error dialog and clears the input;
                        // breaking here skips the dismiss calls, so the page-jump dialog stays
                        // open.
                        if (result <= 0)
                        {
                            this.activity.showErrorDialog();
                            this.input.setText("");
                            break;
                        }
                        else
                        {
                            if (result > this.activity.pageCount)
                            {
                                this.activity.loadPage(this.activity.pageCount);
                            }
                        }
                    }
                    this.activity.pageJumpDialog.dismiss();
                    this.activity.dismissMenuPopup();
                }
                break;
        }
    }
}
