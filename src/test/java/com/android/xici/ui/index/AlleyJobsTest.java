/*
 * Tests AlleyActivity, the first home tab, against server data seeded once for the class: one
 * club, board 9001, and a thread of 14 replies. Hot posts rank by reply count, so a test that
 * needs its own thread to show adds one with more replies than any already stored. The tests cover
 * opening a board or thread from the hot list, pull refresh on both lists, fallback to cached
 * posts or a retry row when the API is unreachable, the hot-boards drawer, and the signed-in
 * header with its avatar menu and log-out. Tests that point AppConfig.apiUrl at NO_SERVER set it
 * back before they end.
 */
package com.android.xici.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.download.MailBox;
import com.android.xici.download.FavoriteBoard;
import com.android.xici.download.MailItem;
import com.android.xici.service.cache.CacheFactory;
import com.android.xici.ui.adapter.HotTabAdapter;
import com.android.xici.ui.boardinfo.PostInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Home's first tab (hot posts, hot boards, the signed-in header, log out). */
public class AlleyJobsTest extends IndexTestBase {
    @BeforeClass
    public static void makeData() throws Exception {
        // This runs once for the whole class, so every test shares this board and its 14-reply
        // thread on the server.
        server.add("C|测试", "B|9001|测试版|测试用");
        hotThread("9000001", "测试热帖", 14);
    }

    /** A thread of board 9001 with this many replies (the most replied are the hot ones). */
    static void hotThread(String id, String title, int replies) throws Exception {
        // Builds `replies` copies of one R line, then inserts the T line at index 0 so the replies
        // follow their thread. For example, 14 replies give 15 lines.
        List<String> lines = new ArrayList<String>(Collections.nCopies(replies, "R|小明|2012-06-02 10:00|回复"));
        lines.add(0, "T|" + id + "|9001|老王|2012-06-01 10:00|" + title + "|正文");
        server.add(lines.toArray(new String[0]));
    }

    @Test
    public void hotPostsOpenTheirBoardAndThreadAndPullReloads() throws Exception {
        // The title must exceed the 80-byte limit so that it shows cut; the check below expects
        // its first 40 characters followed by "...".
        String longTitle = "这是一个非常非常长的标题用来看看热门帖子列表里面超过八十个字节的标题会不会被截断并且还能看见它";
        // With 16 replies this thread outranks the seeded 14-reply thread, so it appears in the
        // hot list.
        hotThread("9000003", longTitle, 16);
        startHome();
        ((View) withText(alley.postList, "[测试版]").getParent()).performClick();
        // A row's board tag opens that board and its title opens the thread; each is checked by
        // the extra the started screen receives.
        next(BoardListActivity.class, "bid", "9001");
        ((View) withText(alley.postList, "测试热帖").getParent()).performClick();
        next(PostInfoActivity.class, "docid", "9000001");
        // Over 80 bytes a title is cut, and its row keeps a height.
        assertTrue(((View) withText(alley.postList, longTitle.substring(0, 40) + "...").getParent()).getHeight() > 0);

        // This thread is added only after the list loaded, so it can only appear once the pull
        // fetches the hot posts again.
        hotThread("9000002", "新的热帖", 17);
        pull(alley.postList);
        waitFor(() -> withText(alley.postList, "新的热帖") != null);
    }

    @Test
    public void pullingBothListsBeforeEitherAnswersEndsBothRefreshes() throws Exception {
        startHome();
        // Drags the board list with a down, a small move, a long move to y 2000 and an up, enough
        // to start its pull refresh. The post list is then pulled too, so both requests run at
        // once.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10},
                {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            alley.boardList.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        Object boards = alley.boardAdapter;
        pull(alley.postList);
        // The board list's adapter is replaced when its reload ends. After that, both pull headers
        // must have hidden their progress bars.
        waitFor(() -> alley.boardAdapter != boards);
        settle();
        assertEquals(View.GONE, alley.postList.findViewById(R.id.head_progressBar).getVisibility());
        assertEquals(View.GONE, alley.boardList.findViewById(R.id.head_progressBar).getVisibility());
    }

    @Test
    public void onAnErrorTheCachedPostsShowOrARetryRowThatReloads() throws Exception {
        String url = AppConfig.apiUrl;
        // With the API pointing at NO_SERVER the first load fails, yet the post list must still
        // hold a HotTabAdapter wrapped with its header and footer views.
        AppConfig.apiUrl = NO_SERVER;
        startHome();
        assertTrue(((HeaderViewListAdapter) alley.postList.getAdapter()).getWrappedAdapter() instanceof HotTabAdapter);
        AppConfig.apiUrl = url;
        // The retry row's button, clicked after the URL is restored, must load the hot posts.
        alley.postList.findViewById(R.id.bottom_bar_button).performClick();
        waitFor(() -> withText(alley.postList, "测试热帖") != null);

        AppConfig.apiUrl = NO_SERVER;
        // A second failure comes after posts have loaded. The pull still swaps the adapter, and
        // the earlier posts must remain listed.
        Object shown = alley.postAdapter;
        pull(alley.postList);
        waitFor(() -> alley.postAdapter != shown);
        assertTrue(withText(alley.postList, "测试热帖") != null);
        AppConfig.apiUrl = url;
    }

    @Test
    public void theDrawerListsHotBoardsWithClubAndCountAndOpensOne() throws Exception {
        List<String> lines = new ArrayList<String>(Arrays.asList("C|测试", "B|9004|抽屉版|测试用"));
        // Adds 50 threads of board 9004 and no replies; the drawer row for the board must then
        // show 50 as its count.
        for (int i = 0; i < 50; i++) {
            lines.add("T|" + (9400000 + i) + "|9004|老王|2012-06-01 10:00|抽屉帖|正文");
        }
        server.add(lines.toArray(new String[0]));
        startHome();
        alley.slidingDrawer.getHandle().performClick();
        // idle lets the drawer's opening run to its end before isOpened is checked.
        idle(1000);
        assertTrue(alley.slidingDrawer.isOpened());
        View name = withText(alley.boardList, "抽屉版");
        // The name's parent is the clickable cell, and its grandparent is the whole row that also
        // holds the club name and the count.
        View row = (View) name.getParent().getParent();
        assertEquals("测试", text(row, R.id.topic_name));
        assertEquals("50", text(row, R.id.topic_replyCount));
        ((View) name.getParent()).performClick();
        next(BoardListActivity.class, "bid", "9004");

        // Switching back to the hot tab must close the drawer.
        alley.findViewById(R.id.hotTab).performClick();
        idle(1000);
        assertFalse(alley.slidingDrawer.isOpened());
    }

    @Test
    public void afterLogInTheHeaderShowsAvatarAndNameAndTheAvatarOpensTheMenu() throws Exception {
        startHome();
        logIn();
        ImageView avatar = (ImageView) alley.findViewById(R.id.log_icon);
        assertEquals(View.GONE, alley.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertEquals("demo_user的胡同口", text(alley, R.id.myxici));
        // The avatar arrives asynchronously. It is in place once the ImageView holds the very
        // Bitmap that the FACEIMG cache stores under this user's face key.
        waitFor(() -> AppConfig.faceMap != null && avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap()
                        == CacheFactory.get("FACEIMG").get((String) AppConfig.faceMap.get(AppConfig.userId)));
        avatar.performClick();
        assertTrue(menu().isShowing());
        assertEquals("demo_user", text(menu().getContentView(), R.id.popupUserName));
    }

    @Test
    public void logOutAsksFirstThenReturnsToTheVisitorHeaderAndClearsTheStore() throws Exception {
        startHome();
        logIn();
        // The badge belongs to the home host, not to the alley tab, yet a refresh_mails broadcast
        // sent from the tab must show it.
        View badge = home.get().findViewById(R.id.tabMailBadge);
        alley.sendBroadcast(new Intent("refresh_mails").putExtra("newmail", "2"));
        settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge sits on the mail tab's corner: the four tabs keep a quarter of the bar each.
        idle(100);
        // Integer division of row2's width by 4 must equal the first tab's width, so the badge has
        // not widened any tab.
        assertEquals(view(home.get(), R.id.row2).getWidth() / 4, view(home.get(), R.id.tabAlley).getWidth());
        // Stores one mail and one followed board locally, so that log-out can be seen emptying
        // both tables.
        MailBox mails = new MailBox();
        mails.items = new ArrayList(Collections.singletonList(new MailItem()));
        DataManager.getInstance().insertMails(mails);
        DataManager.getInstance().insertFavorites(new ArrayList(Collections.singletonList(new FavoriteBoard())));

        alley.findViewById(R.id.log_icon).performClick();
        menu().getContentView().findViewById(R.id.menuLogout).performClick();
        // Cancel must keep the current user.
        alley.confirmDialog.findViewById(R.id.btncancel).performClick();
        assertFalse(alley.confirmDialog.isShowing());
        assertTrue(AppConfig.currentUser != null);

        alley.findViewById(R.id.log_icon).performClick();
        menu().getContentView().findViewById(R.id.menuLogout).performClick();
        // Confirming logs out. The header turns back to the visitor form, the badge hides, and the
        // mail and favorite tables are emptied.
        alley.confirmDialog.findViewById(R.id.btnsure).performClick();
        waitFor(() -> alley.findViewById(R.id.login_btn).getVisibility() == View.VISIBLE);
        assertNull(AppConfig.currentUser);
        assertFalse(alley.confirmDialog.isShowing());
        assertEquals(View.GONE, alley.findViewById(R.id.log_icon).getVisibility());
        assertEquals("游客的胡同口", text(alley, R.id.myxici));
        assertEquals(View.GONE, badge.getVisibility());
        assertNull(DataManager.getInstance().queryMails().items);
        assertTrue(DataManager.getInstance().queryFavorites().isEmpty());
    }

    private PopupWindow menu() {
        // userMenu is a private field of AlleyActivity, so it is read by reflection.
        return (PopupWindow) ReflectionHelpers.getField(alley, "userMenu");
    }
}
