/*
 * Drives the Favorite tab of the home screen through the TabTestBase helpers. A logged-on user
 * sees the followed boards, and a tap on a row starts BoardListActivity for that board. A
 * logged-out visitor gets the login dialog instead of the list. Each test logs on before it opens
 * the tab, because the tab's content depends on who is logged on when it opens.
 */
package com.android.xici.ui.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.xici.R;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.index.BoardListActivity;
import com.android.xici.ui.mails.TabTestBase;

import org.junit.Test;

/** Followed-boards tab. */
public class FavoriteTest extends TabTestBase {
    @Test
    public void followedBoardsListAndATapOpensTheBoard() throws Exception {
        HomeBottomActivity home = home();
        logon("demo_user", "<password>");
        FavoriteActivity favorites = (FavoriteActivity) tab(home, R.id.tabFavorite);
        row(favorites.listView, 0);
        assertTrue(texts(favorites.listView).contains("胡同口|0|居委会|"));

        // The row at position 1 must start a board screen whose bid extra is 14308, which shows
        // that each row carries its own board id.
        favorites.listView.performItemClick(favorites.listView.getChildAt(1), 1, 0);
        assertEquals("14308", started(BoardListActivity.class).getIntent().getStringExtra("bid"));
        favorites.listView.performItemClick(favorites.listView.getChildAt(2), 2, 0);
        BoardListActivity board = started(BoardListActivity.class);
        // The board loads its threads asynchronously, so the test waits for a known thread title
        // before it checks the rest of the screen.
        waitFor(() -> texts(board.getWindow().getDecorView()).contains("小区停水通知|"));
        assertTrue(texts(board.getWindow().getDecorView()).contains("|居委会|"));
    }

    @Test
    public void aNewScreenAfterALoadedOneStillListsTheBoards() throws Exception {
        HomeBottomActivity home = home();
        logon("demo_user", "<password>");
        tab(home, R.id.tabFavorite);
        // A second home() builds a new home screen after the first one has already loaded its
        // favorites. The new tab must still fill its own list.
        FavoriteActivity again = (FavoriteActivity) tab(home(), R.id.tabFavorite);
        row(again.listView, 0);
        assertTrue(texts(again.listView).contains("胡同口|0|居委会|"));
    }

    @Test
    public void loggedOutPromptsLogin() throws Exception {
        HomeBottomActivity home = home();
        FavoriteActivity favorites = (FavoriteActivity) tab(home, R.id.tabFavorite);
        // While logged out, the content layout must be GONE so that only the login dialog shows.
        assertTrue(favorites.loginDialog.isShowing());
        assertEquals(View.GONE, favorites.findViewById(R.id.contentLayout).getVisibility());
    }
}
