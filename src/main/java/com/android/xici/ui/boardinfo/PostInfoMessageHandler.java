/*
 * Handles results of page requests on the activity's thread, updating the activity's shared fields
 * and views. A successful result stores the PostList and builds a new adapter. It then derives the
 * page count, refreshes the page labels and buttons, attaches the adapter to the list, closes the
 * loading dialog and ends any pull-to-refresh. Last, it requests avatar icons for the author of
 * each post through iconHandler. Error codes are grouped by the message string they show; most
 * also show the failure view and end a running refresh.
 */
package com.android.xici.ui.boardinfo;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.icons.IconsApi;
import com.android.xici.api.board.PostStructRequest;
import com.android.xici.download.PostList;
import com.android.xici.download.Post;
import com.android.xici.ui.adapter.PostDetailAdapter;

import java.util.ArrayList;

/**
 * 帖子信息消息处理器
 */
final class PostInfoMessageHandler extends Handler
{
    final PostInfoActivity activity;

    PostInfoMessageHandler(final PostInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * 300 delivers a PostList in obj, 2006 requests the page again, and 3001 opens the page-jump
     * dialog. Other codes end loading with a message.
     */
    @Override
    public final void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        // 请求话题信息成功
            case 300:
                // obj must hold a PostList for this code; any other type throws
                // ClassCastException.
                this.activity.postList = (PostList) msg.obj;
                this.activity.showLoadFailed(false);
                this.activity.pageAdapter = new PostDetailAdapter(this.activity, this.activity.postList, this.activity.loadingLayout);
                // Ten posts make a page: a count of 25 gives ceil(2.5) = 3 pages, and a count of 0
                // gives 0.
                this.activity.pageCount = (int) Math.ceil(Integer.valueOf(this.activity.postList.count) / 10.0d);
                // With one page or none, the page-jump control stops responding to clicks.
                if (this.activity.pageCount <= 1)
                {
                    this.activity.jumpPageLayout.setClickable(false);
                }
                else
                {
                    this.activity.jumpPageLayout.setClickable(true);
                }
                // Both labels are capped at 999+, so numbers of four or more digits are not shown
                // in full.
                if (Integer.valueOf(this.activity.currentPage) > 999)
                {
                    this.activity.pageTextView.setText("999+");
                }
                else
                {
                    this.activity.pageTextView.setText(this.activity.currentPage);
                }
                if (this.activity.pageCount > 999)
                {
                    this.activity.pageInfoView.setText("999+");
                }
                else
                {
                    this.activity.pageInfoView.setText(String.valueOf(this.activity.pageCount));

                }
                this.activity.updatePageButtons(Integer.valueOf(this.activity.currentPage), this.activity.pageCount);
                this.activity.pageAdapter.notifyDataSetChanged();
                this.activity.listView.setAdapterWithTime(this.activity.pageAdapter);
                this.activity.dismissLoadingDialog();
                // listRefreshing marks a refresh started from the list; success ends it through
                // onListLoadDone, while the failure cases below end it through onListLoadFinished.
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadDone(this.activity.listView);
                }
                // Collects one user id per post, with duplicates kept, and requests the "m" icons
                // for them; results go to iconHandler, not to this handler.
                final ArrayList<String> icons = new ArrayList<String>();
                for (final Object profile : this.activity.postList.posts)
                {
                    icons.add(((Post) profile).userId);
                }
                IconsApi.getInstance().fetchIcons(this.activity.iconHandler, icons, "m");
                break;
            // A timeout closes the loading dialog, shows the timeout message and the failure view,
            // and ends any refresh.
            case 520:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.network_timeout));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            // 重新请求帖子列表
            case 2006:
                // Requests the current page of docId again with the same fixed arguments; the
                // returned request is stored so that PostInfoDismissListener can cancel it.
                this.activity.pageRequest = PostStructRequest.getInstance().fetchPostStruct(this.activity.requestHandler, this.activity.docId, "0",
                        this.activity.currentPage, "index", "Asc", "2", "10", "0");
                break;
            // This code only opens the page-jump dialog; nothing is read from the message.
            case 3001:
                this.activity.showPageJumpDialog();
                break;
            // Failure codes share one pattern: close the loading dialog, show a message, show the
            // failure view, and end any refresh.
            case 1001001:
            case 1001002:
            case 1001018:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.server_loading_error));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            case 1001004:
            case 1001005:
            case 1001007:
            case 1001008:
            case 1001010:
            case 1001011:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.server_common));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            case 1001012:
            case 1001016:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.server_openfile_error));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            // These codes show the failure view without any message.
            case 1001013:
            case 1001017:
                this.activity.dismissLoadingDialog();
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            // A permission error shows a message but leaves the list, the failure view and any
            // running refresh unchanged.
            case 1001015:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.user_haveno_right));
                break;
            case 1100000:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.network_error));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            // These codes show the same message as 1001012 and 1001016.
            case 2007001:
            case 2009008:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.server_openfile_error));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            // Unlike the other failures, this code leaves the loading dialog open.
            case 2007002:
                this.activity.showToast(this.activity.getString(R.string.app_board_bookbd_invalid));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            case 2007003:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.content_over_flow));
                this.activity.showLoadFailed(true);
                if (this.activity.listRefreshing)
                {
                    this.activity.onListLoadFinished(this.activity.listView);
                }
                break;
            // Unlisted codes close the dialog and show the loading error, but do not show the
            // failure view or call onListLoadFinished.
            default:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getString(R.string.server_loading_error));
                break;
        }
    }

}
