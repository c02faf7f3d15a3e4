/*
 * Shared fixture for home and board tests. It builds the home tab host, keeps its alley tab and
 * the controller of the last board opened, and offers log-in and open-board steps in the order a
 * user takes them. startHome must run before logIn or openBoard, since both act on alley. Each
 * openBoard call replaces last.
 */
package com.android.xici.ui.index;

import android.view.View;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.login.LoginTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Home (HomeBottomActivity, its first tab AlleyActivity) and a board, reached as a user does. */
abstract class IndexTestBase extends AppTestBase {
    ActivityController<HomeBottomActivity> home;
    AlleyActivity alley;
    ActivityController<BoardListActivity> last;

    @Before
    public void resetTabs() {
        // These are statics on FavoriteActivity, so they are cleared before each test to keep one
        // test's loaded tab from carrying into the next.
        FavoriteActivity.loaded = false;
        FavoriteActivity.returnedHome = false;
    }

    final void startHome() throws Exception {
        home = Robolectric.buildActivity(HomeBottomActivity.class).setup();
        alley = (AlleyActivity) home.get().getLocalActivityManager().getCurrentActivity();
        // Waits until the hot-post adapter holds more than one item, so rows have arrived and not
        // only an empty list.
        waitFor(() -> alley.postList.getAdapter() != null && alley.postList.getAdapter().getCount() > 1);
        settle();
    }

    /** Logs in from the home tab's login button and comes back to home. */
    final void logIn() throws Exception {
        alley.findViewById(R.id.login_btn).performClick();
        LoginActivity login = openNext(LoginActivity.class).get();
        LoginTest.logIn(login, "demo_user", "<password>");
        // Waits for login to finish, then pauses and resumes home so that home runs its resume
        // path with the new user set.
        waitFor(() -> login.isFinishing());
        home.pause().resume();
    }

    /** Opens a board from home's hot-boards drawer and waits for its threads (its controller goes to last). */
    final BoardListActivity openBoard(String name) throws Exception {
        alley.slidingDrawer.getHandle().performClick();
        idle(1000);
        ((View) withText(alley.boardList, name).getParent()).performClick();
        last = openNext(BoardListActivity.class);
        BoardListActivity board = last.get();
        waitFor(() -> board.boardAdapter != null);
        settle();
        return board;
    }
}
