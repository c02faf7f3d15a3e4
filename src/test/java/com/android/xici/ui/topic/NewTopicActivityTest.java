/*
 * Tests the composer for new topics and replies, reached from a board or a thread, against the
 * stub server. compose opens it from a board after logon, pick feeds it a picture through the
 * gallery result, and submit presses send and checks the success tip, the delayed finish and
 * AppConfig.postResult. The tests follow each post back to the board or thread it belongs to. They
 * also cover an expired session, a deleted picture, a camera result after recreation, and the text
 * and picture limits with the leave prompt.
 */
package com.android.xici.ui.topic;

import static com.android.xici.ui.boardinfo.PostInfoActivityTest.board;
import static com.android.xici.ui.boardinfo.PostInfoActivityTest.floor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.boardinfo.ForumData;
import com.android.xici.ui.boardinfo.PostInfoActivity;
import com.android.xici.ui.boardinfo.PostInfoActivityTest;
import com.android.xici.ui.index.BoardListActivity;
import com.android.xici.ui.login.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Reply and new topic: the composer, reached from a thread or a board. */
public class NewTopicActivityTest extends AppTestBase {
    /**
     * Board used for new topics; the reply test uses PostInfoActivityTest.BOARD instead.
     */
    static final String BOARD = "1370136";

    /** The board's screen, logged on, and the composer its new-topic button opens. */
    NewTopicActivity compose(ActivityController<BoardListActivity> board) throws Exception {
        // Logs on first, so the new-topic button opens the composer rather than a login prompt.
        logon("demo_user", "<password>");
        click(board.get(), R.id.board_title_new_topic_button);
        // next asserts that the board started NewTopicActivity with "type" set to "new" and this
        // board's "bid", and returns that intent.
        Intent compose = next(NewTopicActivity.class, "type", "new", "bid", BOARD);
        return Robolectric.buildActivity(NewTopicActivity.class, compose).setup().get();
    }

    static void type(Activity composer, String s) {
        ((EditText) composer.findViewById(R.id.TopicContent)).getText().append(s);
    }

    /** Picks a PNG file of at least the size in the gallery that the composer opens. */
    static void pick(NewTopicActivity composer, long size) throws Exception {
        // Writes a real 60×40 PNG, then grows it with setLength when size is larger, so the file
        // still starts as an image but has the asked length. Size 0 keeps it small, and 3 << 20
        // makes it 3145728 bytes.
        File f = File.createTempFile("pick", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", f);
        new RandomAccessFile(f, "rw").setLength(Math.max(size, f.length()));
        click(composer, R.id.PhotoLibButton);
        // The photo button must start the gallery with ACTION_PICK for a result, and the file's
        // URI comes back as the picked item.
        ShadowActivity.IntentForResult gallery = shadowOf(composer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(composer).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    static void submit(final NewTopicActivity composer) throws Exception {
        click(composer, R.id.TopicSubmitButton);
        // The tip dialog is only created when the post returns, so it may be null until then.
        waitFor(() -> composer.tipDialog != null && composer.tipDialog.isShowing());
        assertEquals("发表成功", text(composer.tipDialog, R.id.TipContent));
        // Idling 1000 ms lets the composer's delayed finish run after the success tip.
        idle(1000);
        assertTrue(composer.isFinishing());
        assertEquals("success", AppConfig.postResult);
    }

    @Test
    public void replyAsksToLogInElseAppearsWhenThreadReloads() throws Exception {
        // Seeds a thread by another user on the reply board, so there is something to reply to.
        new ForumData(server, "小明", "xiaoming").post(PostInfoActivityTest.BOARD, null, "去哪儿烧烤");
        ActivityController<PostInfoActivity> post = PostInfoActivityTest.openFromBoard(PostInfoActivityTest.BOARD);
        // While logged out, reply opens a popup whose login item starts LoginActivity tagged to
        // return to the reply.
        click(post.get(), R.id.post_detail_title_reply);
        click(ShadowDialog.getLatestDialog(), R.id.topic_popup_main_login);
        next(LoginActivity.class, "tag", "newtopic", "type", "append");

        logon("demo_user", "<password>");
        click(post.get(), R.id.post_detail_title_reply);
        // The composer is told to append to the thread whose docid the post screen was opened
        // with.
        Intent compose = next(NewTopicActivity.class, "type", "append", "did", post.get().getIntent().getStringExtra("docid"));
        // The post screen is paused and stopped as if the composer covered it, then restarted
        // after the post, as when the user returns.
        post.pause().stop();
        NewTopicActivity composer = Robolectric.buildActivity(NewTopicActivity.class, compose).setup().get();
        type(composer, "我也去");
        submit(composer);
        post.restart().start().resume();
        // Reloads the thread; floor 1 must hold the reply, with the replier's nick and text.
        PostInfoActivityTest.load(post.get(), null, 0);
        assertEquals("demo_user 我也去", text(floor(post.get(), 1), R.id.nick) + " " + text(floor(post.get(), 1), R.id.words_words).trim());
    }

    @Test
    public void newTopicWithEmoticonAndPicturePostsAndReturns() throws Exception {
        final ActivityController<BoardListActivity> board = board(BOARD);
        NewTopicActivity composer = compose(board);
        // Submit stays disabled until there is text.
        assertFalse(composer.findViewById(R.id.TopicSubmitButton).isEnabled());
        type(composer, "周末聚餐 (^_^)");
        assertTrue(composer.findViewById(R.id.TopicSubmitButton).isEnabled());
        pick(composer, 0);
        // Tapping the picked image opens its preview layout, and back-to-edit returns to the
        // toolbar.
        click(composer, R.id.PickedImageView);
        assertEquals(View.VISIBLE, composer.findViewById(R.id.PickedImageLayout).getVisibility());
        click(composer, R.id.BackToEditButton);
        assertEquals(View.VISIBLE, composer.findViewById(R.id.ToolbarLayout).getVisibility());
        submit(composer);

        // Restarting the board screen reloads its list, where the new topic then appears.
        board.pause().stop().restart().start().resume();
        waitFor(() -> texts(board.get().getWindow().getDecorView()).contains("周末聚餐 (^_^)"));
        shadowOf((ListView) board.get().findViewById(R.id.doc_list_view)).performItemClick(1);
        final PostInfoActivity post = openNext(PostInfoActivity.class).get();
        // Waits for the post screen to build its image area before reading the title.
        waitFor(() -> post.findViewById(R.id.addimages) != null);
        assertEquals("周末聚餐 (^_^)", text(post, R.id.post_detail_title_doctitle));
    }

    @Test
    public void expiredSessionLogsOnAgainAndPosts() throws Exception {
        NewTopicActivity composer = compose(board(BOARD));
        // The session expires after logon, so the submit has to log on again by itself.
        server.expireSessions();
        type(composer, "会话过期也能发");
        submit(composer);
    }

    @Test
    public void unreadablePictureEndsTheSubmitWithAMessage() throws Exception {
        NewTopicActivity topic = compose(board(BOARD));
        // Builds a reply composer straight from extras, beside the new-topic one, so that both
        // submit paths are checked.
        NewTopicActivity reply = Robolectric.buildActivity(NewTopicActivity.class, new Intent().putExtra("type", "append")
                .putExtra("bid", "14308").putExtra("did", "169479342")).setup().get();
        for (final NewTopicActivity composer : new NewTopicActivity[] {topic, reply}) {
            pick(composer, 0);
            // Deletes the picked file, so reading the picture during submit fails.
            new File(composer.imagePath).delete();
            click(composer, R.id.TopicSubmitButton);
            // Once the loading dialog closes, the prompt reports a file error.
            waitFor(() -> !composer.loadingDialog.isShowing());
            assertEquals("文件错误", text(ShadowDialog.getLatestDialog(), R.id.PromptTextView));
        }
    }

    @Test
    public void cameraPictureArrivesAfterTheSystemRecreatedTheComposer() throws Exception {
        ActivityController<NewTopicActivity> composer = Robolectric.buildActivity(NewTopicActivity.class,
                new Intent().putExtra("type", "new").putExtra("bid", BOARD)).setup();
        // The file the camera button names (Robolectric has no media store to start the camera with).
        composer.get().captureFile = File.createTempFile("IMG_", ".jpg");
        composer.get().captureFile.deleteOnExit();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", composer.get().captureFile);
        // recreate destroys this instance and builds a new one, so the picture shows only if the
        // new instance still knows the file.
        composer.recreate();
        // Delivers the result to the recreated instance with RESULT_OK and no data intent, so the
        // picture can only come from the file.
        composer.get().onActivityResult(100000002, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, composer.get().findViewById(R.id.PickedImageView).getVisibility());
    }

    @Test
    public void tooLongTextOversizePictureRemovedPictureAndLeavingWithText() throws Exception {
        NewTopicActivity composer = compose(board(BOARD));
        // 2001 characters is one over the limit that the prompt names.
        type(composer, new String(new char[2001]).replace('\0', '字'));
        click(composer, R.id.TopicSubmitButton);
        assertEquals("内容不能超过2000字", text(ShadowDialog.getLatestDialog(), R.id.PromptTextView));
        // The length is checked before any request, so no loading dialog was ever created.
        assertEquals(null, composer.loadingDialog);

        ((EditText) composer.findViewById(R.id.TopicContent)).getText().clear();
        // A picture of 3 << 20 bytes, 3 MiB, draws the too-big prompt.
        pick(composer, 3 << 20);
        Dialog oversize = ShadowDialog.getLatestDialog();
        assertEquals("图片太大，是否重新选择？", text(oversize, R.id.PromptTextView));
        // Cancel closes the prompt without picking again.
        click(oversize, R.id.CancelButton);
        assertFalse(oversize.isShowing());
        pick(composer, 0);
        click(composer, R.id.PickedImageView);
        // With the picture removed and no text, submit is disabled again.
        click(composer, R.id.RemoveImageButton);
        assertEquals(View.GONE, composer.findViewById(R.id.PickedImageView).getVisibility());
        assertFalse(composer.findViewById(R.id.TopicSubmitButton).isEnabled());
        type(composer, "草稿");
        // Back with unposted text asks whether to keep editing instead of leaving.
        click(composer, R.id.TopicBackButton);
        assertFalse(composer.isFinishing());
        assertEquals("内容尚未发表，是否继续编辑？", text(ShadowDialog.getLatestDialog(), R.id.PromptTextView));
        // Abort leaves and records "back" as the post result.
        click(ShadowDialog.getLatestDialog(), R.id.AbortButton);
        assertTrue(composer.isFinishing());
        assertEquals("back", AppConfig.postResult);
    }
}
