/*
 * Drives the thread screen end to end against the stub server. makeThreads() runs once per class
 * and fills board BOARD through ForumData: one user uploads a picture and starts a thread with it
 * between two lines of text, and another adds 11 replies, giving two pages. The static helpers
 * open the board and then the thread, wait for each page to be answered, find a floor by its list
 * position and read image widths; the tests use them for paging, the page-jump dialog, failure and
 * retry, the zoom viewer's gestures and mailing the author.
 */
package com.android.xici.ui.boardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.index.BoardListActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.mails.SendMailsActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading a thread, its pictures and the zoom viewer, and mailing the author. */
public class PostInfoActivityTest extends AppTestBase {
    /**
     * The stub shows this board as 美食天下, the name the title bar and the board screen are checked
     * against.
     */
    public static final String BOARD = "151693";
    /**
     * The uploaded picture's URL; tests swap _m. for _l. to get the large form and for _x. to get
     * one the viewer fails to load.
     */
    static String picture;

    @BeforeClass
    public static void makeThreads() throws Exception {
        ForumData xiaoming = new ForumData(server, "小明", "xiaoming");
        picture = xiaoming.upload();
        // Three lines make three children in the first floor's words container: text, picture,
        // text.
        String doc = xiaoming.post(BOARD, null, "周末烧烤 ^_^\n<img src='" + picture + "'/>\n带上炭");
        ForumData laowang = new ForumData(server, "老王", "laowang");
        // With the host post that is 12 floors; page one holds the host and floors 1 to 9, and
        // page two starts at 10楼, as the assertions below expect.
        for (int i = 1; i <= 11; i++) {
            laowang.post(BOARD, doc, "回复" + i);
        }
    }

    /** The board's screen, once its threads are listed. */
    public static ActivityController<BoardListActivity> board(String bid) throws Exception {
        // setup() runs the whole lifecycle; the list's adapter appearing is taken as the threads
        // being listed.
        ActivityController<BoardListActivity> board = Robolectric.buildActivity(BoardListActivity.class, new Intent().putExtra("bid", bid)).setup();
        final ListView rows = (ListView) board.get().findViewById(R.id.doc_list_view);
        waitFor(() -> rows.getAdapter() != null);
        return board;
    }

    /** The board's newest thread, opened as the user does: the board, then its first row. */
    public static ActivityController<PostInfoActivity> openFromBoard(String bid) throws Exception {
        BoardListActivity board = board(bid).get();
        shadowOf((ListView) board.findViewById(R.id.doc_list_view)).performItemClick(1);
        final ActivityController<PostInfoActivity> post = openNext(PostInfoActivity.class);
        load(post.get(), null, 0);
        return post;
    }

    /** Clicks (unless id is 0), then waits till the page asked for is answered and laid out. */
    public static void load(final PostInfoActivity post, Object in, int id) throws Exception {
        if (id != 0) {
            click(in, id);
        }
        // All three must hold: the adapter exists, the loading dialog is gone and no pull refresh
        // is pending; settle() then lets the list lay out.
        waitFor(() -> post.pageAdapter != null && !post.loadingDialog.isShowing() && !post.listRefreshing);
        settle();
    }

    public static View floor(Activity post, int i) {
        ListView list = (ListView) post.findViewById(R.id.post_detail_list);
        // i counts floors from the list's start; adding the header count and subtracting the first
        // visible position turns it into a child index, e.g. one header and first visible 0 put
        // floor 0 at child 1. A floor scrolled out of view gives null.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The width of the bitmap shown (the test's pictures are 40 wide, the stub's faces 16), else 0. */
    static int width(View image) {
        Object d = ((ImageView) image).getDrawable();
        // 0 also covers no drawable or a drawable that is not a bitmap.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    static String page(PostInfoActivity post) {
        // E.g. "2 10楼" on page two: the bottom page number, then the first floor's label.
        return text(post, R.id.post_detail_bottom_page) + " " + text(floor(post, 0), R.id.nujk);
    }

    @Test
    public void readsThreadPagesAndReturns() throws Exception {
        final PostInfoActivity post = openFromBoard(BOARD).get();
        assertEquals("美食天下 周末烧烤 ^_^", text(post, R.id.post_detail_title_boardname) + " " + text(post, R.id.post_detail_title_doctitle));
        View host = floor(post, 0);
        // The host's label is 楼主, and the page info reads /2 for the two pages.
        assertEquals("小明 楼主 /2", text(host, R.id.nick) + " " + text(host, R.id.nujk) + " /" + text(post, R.id.post_detail_bottom_pageinfo));
        assertTrue(text(host, R.id.subtitle).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        final ViewGroup words = (ViewGroup) host.findViewById(R.id.words_button_container);
        assertEquals("周末烧烤 ^_^", text(words.getChildAt(0), R.id.words_words).trim());
        // The picture loads after the page; this waits until the 40-wide bitmap is set.
        waitFor(() -> width(words.getChildAt(1).findViewById(R.id.addimages)) == 40);
        assertEquals("带上炭", text(words.getChildAt(2), R.id.words_words).trim());
        assertEquals("1楼", text(floor(post, 1), R.id.nujk));

        load(post, post, R.id.post_detail_bottom_next);
        assertEquals("2 10楼 老王", page(post) + " " + text(floor(post, 0), R.id.nick));
        // The faces came with page 1; floors bound since then show them.
        waitFor(() -> width(floor(post, 0).findViewById(R.id.avatar)) == 16);
        load(post, post, R.id.post_detail_bottom_pre);
        assertEquals("1 楼主", page(post));
        load(post, post, R.id.post_detail_bottom_lastpage);
        assertEquals("2 10楼", page(post));
        load(post, post, R.id.post_detail_bottom_firstpage);
        assertEquals("1 楼主", page(post));
        jump(post, "2");
        assertEquals("2 10楼", page(post));

        pull(post.listView);
        load(post, null, 0);
        assertEquals("1 楼主", page(post));
        click(post, R.id.title_back_btn);
        assertTrue(post.isFinishing());
    }

    @Test
    public void bareOrMissingPictureTagsShowNothingAndPagingWakesWhenTheThreadGrows() throws Exception {
        // A board for the new thread, given to the stub in its line format.
        server.add("B|9101|翻页版|测试用");
        ForumData xiaoming = new ForumData(server, "小明", "xiaoming");
        // Both tags name attachments rather than a URL; neither is expected to show a picture.
        String doc = xiaoming.post("9101", null, "看图\n[img]attachment[/img]\n[img]attachment1[/img]");
        PostInfoActivity post = Robolectric.buildActivity(PostInfoActivity.class, new Intent().putExtra("docid", doc)).setup().get();
        load(post, null, 0);
        // The text alone: neither tag adds a picture.
        assertEquals(1, ((ViewGroup) floor(post, 0).findViewById(R.id.words_button_container)).getChildCount());
        // The host alone fits on one page; ten replies then make 11 floors, which pushes one onto
        // a second page once the list is pulled.
        assertFalse(post.nextPageButton.isEnabled());
        for (int i = 1; i <= 10; i++) {
            xiaoming.post("9101", doc, "回复" + i);
        }
        pull(post.listView);
        load(post, null, 0);
        assertTrue(post.nextPageButton.isEnabled());
    }

    static Dialog jump(PostInfoActivity post, String page) throws Exception {
        // The post_detail_bottom_reply button opens the page-jump dialog that getLatestDialog
        // picks up.
        click(post, R.id.post_detail_bottom_reply);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.page_jump_ed)).getText().append(page);
        load(post, dialog, R.id.page_jump_submit_btn);
        return dialog;
    }

    @Test
    public void pageJumpBelowOneWarnsAndPastEndGoesToLast() throws Exception {
        PostInfoActivity post = openFromBoard(BOARD).get();
        Dialog dialog = jump(post, "0");
        // A page below one brings up a warning dialog while the jump dialog stays open for another
        // try.
        assertEquals("请输入正确的页码", text(ShadowDialog.getLatestDialog(), R.id.message_tip));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.page_jump_ed)).getText().append("99");
        load(post, dialog, R.id.page_jump_submit_btn);
        assertEquals("2 10楼", page(post));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedPageShowsMessageAndRetryLoadsPageOne() throws Exception {
        PostInfoActivity post = openFromBoard(BOARD).get();
        // With the API unreachable the next page fails; the server URL is restored before the
        // retry, which goes back to page one rather than page two.
        AppConfig.apiUrl = NO_SERVER;
        load(post, post, R.id.post_detail_bottom_next);
        assertEquals("网络错误", text(post.toastDialog, R.id.post_detail_popup_toast_tv));
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_detail_loadfailed).getVisibility());
        AppConfig.apiUrl = server.url();
        load(post, post, R.id.post_detail_loading_retry_tv);
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_detail_list).getVisibility());
        assertEquals("1 楼主", page(post));
    }

    @Test
    public void hotPostOpensThreadWhoseTitleLeadsToItsBoard() throws Exception {
        // The home screen hosts its tabs as child activities; the current one lists hot posts,
        // where the thread appears under its title.
        final Activity alley = Robolectric.buildActivity(HomeBottomActivity.class).setup().get().getLocalActivityManager().getCurrentActivity();
        waitFor(() -> withText(alley.getWindow().getDecorView(), "周末烧烤 ^_^") != null);
        ((View) withText(alley.getWindow().getDecorView(), "周末烧烤 ^_^").getParent()).performClick();
        PostInfoActivity post = openNext(PostInfoActivity.class).get();
        load(post, null, 0);
        // The title bar's button opens the thread's board by bid and name and finishes the thread
        // screen.
        click(post, R.id.post_detail_title_callhost);
        next(BoardListActivity.class, "bid", BOARD, "bName", "美食天下");
        assertTrue(post.isFinishing());
    }

    @Test
    public void pictureOpensPopupThenZoomViewerThatPansZoomsSavesCloses() throws Exception {
        PostInfoActivity post = openFromBoard(BOARD).get();
        ((ViewGroup) floor(post, 0).findViewById(R.id.words_button_container)).getChildAt(1).findViewById(R.id.addimages).performClick();
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        waitFor(() -> width(popup.getContentView().findViewById(R.id.image_view)) == 40);
        popup.getContentView().findViewById(R.id.img_zoom_to_full_button).performClick();
        // The zoom button starts the viewer with the large form of the same picture; idle then
        // lets the popup close.
        Intent large = next(ImageViewZoomActivity.class, "url", picture.replace("_m.", "_l."));
        idle(1000);
        assertFalse(popup.isShowing());

        ActivityController<ImageViewZoomActivity> viewer = Robolectric.buildActivity(ImageViewZoomActivity.class, large);
        final ImageViewZoomActivity zoom = viewer.create().get();
        assertEquals(View.VISIBLE, zoom.progressBar.getVisibility());
        viewer.start().resume().visible();
        waitFor(() -> zoom.bitmap != null);
        settle();
        assertEquals(40, zoom.bitmap.getWidth());
        assertEquals(View.INVISIBLE, zoom.progressBar.getVisibility());
        assertTrue(zoom.popupWindow.isShowing());
        float panX = zoom.zoomHelper.getPanX(), level = zoom.zoomHelper.getZoom();
        touch(zoom.zoomView, MotionEvent.ACTION_DOWN, 0, 100, 100);
        // Dragging one finger 40 px to the left raises panX.
        touch(zoom.zoomView, MotionEvent.ACTION_MOVE, 0, 60, 100);
        assertTrue(zoom.zoomHelper.getPanX() > panX);
        // Two fingers 50 px apart moving to 100 px apart double the zoom.
        touch(zoom.zoomView, MotionEvent.ACTION_POINTER_2_DOWN, 0, 100, 100, 150, 100);
        touch(zoom.zoomView, MotionEvent.ACTION_MOVE, 0, 100, 100, 200, 100);
        assertEquals(level * 2, zoom.zoomHelper.getZoom(), 0.001);
        // Fingers lifted and put down again keep ids that are not their indices.
        touch(zoom.zoomView, MotionEvent.ACTION_POINTER_2_DOWN, 1, 100, 100, 150, 100);
        touch(zoom.zoomView, MotionEvent.ACTION_MOVE, 1, 100, 100, 250, 100);
        assertEquals(level * 6, zoom.zoomHelper.getZoom(), 0.001);

        // It saves /sdcard/xici/<time>.jpg: the success message where the test may write there.
        long start = System.currentTimeMillis();
        click(zoom.popupWindow.getContentView(), R.id.image_zoom_down_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File saved = null;
        // The file name is the save time in milliseconds, so every millisecond between the click
        // and now is tried.
        for (long t = start; t <= System.currentTimeMillis(); t++) {
            saved = new File("/sdcard/xici/" + t + ".jpg").exists() ? new File("/sdcard/xici/" + t + ".jpg") : saved;
        }
        // Either message passes, as long as it matches whether the file was written.
        assertEquals(saved != null ? "图片已保存" : "图片保存失败", ShadowToast.getTextOfLatestToast());
        if (saved != null) {
            saved.delete();
        }
        click(zoom.popupWindow.getContentView(), R.id.image_zoom_close_btn);
        assertTrue(zoom.isFinishing());
    }

    /** One finger at (x, y), or two; their ids count from firstId. */
    static void touch(View v, int action, int firstId, float... xy) {
        // xy holds x, y pairs, so four values make two pointers, with ids firstId and firstId + 1.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with no meta state, buttons, device, edge flags, source or
        // flags, and a precision of 1 on both axes; ACTION_POINTER_2_DOWN itself names the second
        // pointer.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void failedPictureLoadShowsMessageAndCloses() throws Exception {
        final ImageViewZoomActivity zoom = Robolectric.buildActivity(ImageViewZoomActivity.class,
                new Intent().putExtra("url", picture.replace("_m.", "_x."))).setup().get();
        waitFor(() -> zoom.toastDialog != null && zoom.toastDialog.isShowing());
        assertEquals("图片加载失败", text(zoom.toastDialog, R.id.post_detail_popup_toast_tv));
        idle(2000);
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void avatarMailsAuthorOrAsksToLogIn() throws Exception {
        PostInfoActivity post = openFromBoard(BOARD).get();
        // Logged out, the avatar asks for confirmation and opens the login screen tagged mail with
        // the author's nickname; once logged on, it goes straight to writing mail.
        floor(post, 0).findViewById(R.id.avatar).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.confirm_ok);
        next(LoginActivity.class, "tag", "mail", "nickname", "小明");
        logon("demo_user", "<password>");
        floor(post, 0).findViewById(R.id.avatar).performClick();
        next(SendMailsActivity.class, "nickname", "小明");
    }
}
