/*
 * Tests BoardListActivity as reached from the home drawer. It covers paging 45 threads at 20 per
 * page, switching between last-reply and post-time order and keeping that choice in a new screen,
 * page jumps and their bounds, pull refresh and the error layout, following and unfollowing, and
 * the login detour for a new topic. Board 9002 stays fixed for paging and ordering, while tests
 * that add threads use board 9003, so 9002's counts hold in every test. The helpers find dialogs
 * and first-row texts through views because the screen exposes them that way.
 */
package com.android.xici.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.boardinfo.PostInfoActivity;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.mails.SendMailsActivity;
import com.android.xici.ui.topic.NewTopicActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A board's thread list, following it, new topic and mail from it. */
public class BoardJobsTest extends IndexTestBase {

    /**
     * Board 9002 holds 45 threads: thread i was posted at 10:i and last answered at 10:(45-i), so
     * the two orders run opposite ways. The tests add threads to board 9003.
     */
    @BeforeClass
    public static void makeData() throws Exception {
        List<String> lines = new ArrayList<String>();
        lines.add("C|测试");
        lines.add("B|9002|翻页版|测试用");
        for (int i = 1; i <= 45; i++) {
            // Thread 9100000+i is by 作者i, posted at 10:i, and its one reply is by 回复人i at
            // 10:(45-i). So thread 1 has the newest reply (10:44) and thread 45 the newest post
            // (10:45).
            lines.add(String.format("T|%d|9002|作者%d|2012-03-01 10:%02d|帖子%d|正文", 9100000 + i, i, i, i));
            lines.add(String.format("R|回复人%d|2012-04-01 10:%02d|回复", i, 45 - i));
        }
        // Board 9003 starts with a single old thread, so its list is one page but not empty.
        lines.add("B|9003|刷新版|测试用");
        lines.add("T|9200001|9003|老王|2012-03-01 10:00|旧帖|正文");
        server.add(lines.toArray(new String[0]));
    }

    /** A text of the first row (the list's child 0 is its pull header). */
    private static String first(BoardListActivity board, int id) {
        // Child 1 is the first thread row, which is why the index here is 1 and not 0.
        return text(board.boardListView.getChildAt(1), id);
    }

    /** The showing dialog that holds the view with this id. */
    private static Dialog shown(int id) {
        // Only dialogs still showing are considered, and the first one holding the id is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Taps follow as a user does, not twice within the half second the app ignores. */
    private static void follow(BoardListActivity board) throws Exception {
        // idle drains pending work first, so the real 600 ms sleep then falls between taps rather
        // than behind queued tasks.
        idle(1000);
        Thread.sleep(600);
        board.findViewById(R.id.board_data_layout).performClick();
    }

    private static void page(BoardListActivity board, int button, String page) throws Exception {
        board.findViewById(button).performClick();
        // The page text updates and the loading dialog closes only when the load ends. settle then
        // lets the new rows lay out.
        waitFor(() -> page.equals(board.pageCountText.getText().toString()) && !board.loadingDialog.isShowing());
        settle();
    }

    @Test
    public void aBoardPagesItsThreadsByLastReplyOrPostTimeAndRemembersTheChoice() throws Exception {
        startHome();
        BoardListActivity board = openBoard("翻页版");
        assertEquals("翻页版", board.headerTitle.getText().toString());
        // The title bar keeps its 50dp, above the sort tabs and the list.
        assertEquals(Math.round(50 * board.getResources().getDisplayMetrics().density),
                ((View) board.findViewById(R.id.board_data_layout).getParent()).getHeight());
        // 45 threads at 20 per page give pages of 20, 20 and 5, hence 3 pages.
        assertEquals(20, board.boardAdapter.getCount());
        assertEquals("3", board.pageJumpText.getText().toString());
        // The default order is by last reply. Thread 1's reply at 10:44 is the newest, so thread 1
        // leads and its summary names the replier.
        assertEquals("帖子1", first(board, R.id.list_item_title));
        assertEquals("回复人1", first(board, R.id.list_item_summary));
        assertEquals("最后回复：2012-04-01 10:44", first(board, R.id.list_item_detail));
        page(board, R.id.page_next_icon, "2");
        assertEquals("帖子21", first(board, R.id.list_item_title));
        page(board, R.id.page_last_button, "3");
        // The last page holds 45 - 40 = 5 threads.
        assertEquals(5, board.boardAdapter.getCount());
        page(board, R.id.page_prev_icon, "2");
        page(board, R.id.page_first_button, "1");
        assertEquals("帖子1", first(board, R.id.list_item_title));

        // The second tab orders by post time, so thread 45, posted at 10:45, leads and its summary
        // names the author.
        board.findViewById(R.id.board_tab_two_layout).performClick();
        waitFor(() -> "帖子45".equals(first(board, R.id.list_item_title)));
        assertEquals("作者45", first(board, R.id.list_item_summary));
        assertEquals("发表于：2012-03-01 10:45", first(board, R.id.list_item_detail));
        // The click at position 1 opens the first thread, whose docid must be 9100045.
        board.boardListView.performItemClick(board.boardListView.getChildAt(1), 1, 1);
        next(PostInfoActivity.class, "docid", "9100045");

        // A new screen built from the same intent must restore the post-time order chosen above.
        BoardListActivity again = Robolectric.buildActivity(BoardListActivity.class, board.getIntent()).setup().get();
        waitFor(() -> again.boardAdapter != null);
        settle();
        assertEquals("帖子45", first(again, R.id.list_item_title));
    }

    @Test
    public void jumpingPastTheLastPageLandsOnItAndPageZeroPrompts() throws Exception {
        startHome();
        BoardListActivity board = openBoard("翻页版");
        board.findViewById(R.id.page_jump_layout).performClick();
        Dialog jump = shown(R.id.dialog_page_edit);
        EditText number = (EditText) jump.findViewById(R.id.dialog_page_edit);
        // Page 0 is out of range and brings up a prompt. Closing the prompt must leave the jump
        // dialog open with its field emptied.
        number.getText().append("0");
        jump.findViewById(R.id.jump).performClick();
        assertEquals("请输入正确的页码", text(shown(R.id.confirm_btn), R.id.message_tip));
        board.promptDialog.findViewById(R.id.confirm_btn).performClick();
        assertFalse(board.promptDialog.isShowing());
        assertTrue(jump.isShowing());
        assertEquals("", number.getText().toString());

        // Page 99 lies beyond the 3 pages, so the jump lands on page 3 and closes the dialog.
        number.getText().append("99");
        jump.findViewById(R.id.jump).performClick();
        waitFor(() -> "3".equals(board.pageCountText.getText().toString()));
        assertFalse(jump.isShowing());
    }

    @Test
    public void pullReloadsAndAFailureShowsTheRetryLayoutThatReloads() throws Exception {
        startHome();
        BoardListActivity board = openBoard("刷新版");
        // The new thread goes to board 9003, so only the pull can bring it into the list.
        server.add("T|9200099|9003|老王|2012-05-01 10:00|拉出来的帖子|正文");
        pull(board.boardListView);
        waitFor(() -> withText(board.boardListView, "拉出来的帖子") != null);

        String url = AppConfig.apiUrl;
        // With the API unreachable, a pull hides the list and shows errorLayout. The refresh
        // button must reload once the URL is restored.
        AppConfig.apiUrl = NO_SERVER;
        pull(board.boardListView);
        waitFor(() -> board.errorLayout.isShown());
        assertEquals(View.GONE, board.boardListView.getVisibility());
        AppConfig.apiUrl = url;
        board.findViewById(R.id.page_frame_refresh).performClick();
        waitFor(() -> board.boardListView.getVisibility() == View.VISIBLE && !board.loadingDialog.isShowing());
    }

    @Test
    public void aOnePageListThatGrowsEnablesThePagerAndAScreenWithoutExtrasOpens() throws Exception {
        startHome();
        BoardListActivity board = openBoard("刷新版");
        // A single-page board starts with next disabled. The 20 added threads push 9003 past 20
        // threads, so a pull must enable next and last.
        assertFalse(board.nextPageIcon.isEnabled());
        for (int i = 0; i < 20; i++) {
            server.add(String.format("T|%d|9003|老王|2012-02-01 10:%02d|填充帖%d|正文", 9200100 + i, i, i));
        }
        pull(board.boardListView);
        waitFor(() -> board.totalPages > 1);
        assertTrue(board.nextPageIcon.isEnabled() && board.lastPageButton.isEnabled());

        // Built with no extras at all, the screen must still open without leaving the loading
        // dialog showing.
        BoardListActivity bare = Robolectric.buildActivity(BoardListActivity.class).setup().get();
        settle();
        assertFalse(bare.loadingDialog.isShowing());
    }

    @Test
    public void followingShowsInTheFollowedTabUnfollowingAsksAndLoggedOutPromptsLogin() throws Exception {
        startHome();
        BoardListActivity board = openBoard("翻页版");
        follow(board);
        // Logged out, the follow tap brings up the dialog held in loadingDialog, and its cancel
        // button must close it.
        board.loadingDialog.findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(board.loadingDialog.isShowing());
        board.finish();

        logIn();
        BoardListActivity followed = openBoard("翻页版");
        follow(followed);
        // followState holds the text "true" once the follow has gone through, and the Favorite tab
        // must then list the board.
        waitFor(() -> "true".equals(followed.followState));
        FavoriteActivity favorites = (FavoriteActivity) tab(home.get(), R.id.tabFavorite);
        waitFor(() -> withText(favorites.getWindow().getDecorView(), "翻页版") != null);

        // Tapping follow on a followed board asks first. Cancel keeps the follow, while OK ends it
        // and followState becomes "false".
        follow(followed);
        Dialog confirm = shown(R.id.dialog_cancel_button);
        confirm.findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(confirm.isShowing());
        follow(followed);
        shown(R.id.dialog_ok_button).findViewById(R.id.dialog_ok_button).performClick();
        waitFor(() -> "false".equals(followed.followState));
    }

    @Test
    public void newTopicLoggedOutGoesByLoginAndBackAndMailingAnAuthorOpensTheComposer() throws Exception {
        startHome();
        BoardListActivity board = openBoard("刷新版");
        board.findViewById(R.id.board_title_new_topic_button).performClick();
        // Logged out, new topic asks to log in. OK starts LoginActivity with bid 9003 and tag
        // newtopic.
        board.loadingDialog.findViewById(R.id.dialog_ok_button).performClick();
        next(LoginActivity.class, "bid", "9003", "tag", "newtopic");
        server.add("T|9200098|9003|老王|2012-05-02 10:00|回来后的帖子|正文");
        // Pausing and resuming the login screen's controller stands in for coming back from it.
        // The board must then reload and show the thread added in the meantime.
        last.pause().resume();
        waitFor(() -> withText(board.boardListView, "回来后的帖子") != null);
        board.finish();

        logIn();
        BoardListActivity mine = openBoard("翻页版");
        // Logged in, new topic opens the composer for this board directly.
        mine.findViewById(R.id.board_title_new_topic_button).performClick();
        next(NewTopicActivity.class, "bid", "9002");
        View row = mine.boardListView.getChildAt(2);
        // Child 2 is the second thread row. Tapping the row opens the thread, while tapping its
        // summary opens a mail to the name shown there.
        mine.boardListView.performItemClick(row, 2, 2);
        next(PostInfoActivity.class);
        row.findViewById(R.id.list_item_summary).performClick();
        next(SendMailsActivity.class, "nickname", text(row, R.id.list_item_summary));
    }
}
