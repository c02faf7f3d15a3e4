/*
 * Shared base for tests of the home screen's tabs. It resets the static fields the tab screens
 * keep between runs, builds the home screen and each started activity, lays lists out so that
 * their rows exist, and reads the latest dialog. started keeps the intent it built from in a
 * static field, which tests use to answer a request for a result.
 */
package com.android.xici.ui.mails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.xici.AppTestBase;
import com.android.xici.api.user.SendMailLiteRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.service.request.MailListRequest;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.homepage.HomeBottomActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The tabs of HomeBottomActivity (mail, followed boards, search) and the screens they open. */
public abstract class TabTestBase extends AppTestBase {
    /**
     * Holds the intent of the activity that started() built last.
     */
    protected static Intent intent;

    /**
     * The screens keep paging, the cached mailbox, loaded flags, the current tab and the session
     * in statics that outlive a single test. This resets them so each test starts on page 1,
     * logged out (sessionUid -1), with nothing cached.
     */
    @Before
    public void resetScreens() {
        MailsActivity.pageIndex = 1;
        MailsActivity.mailBox = null;
        MailsActivity.hasData = MailsActivity.loadMore = MailListRequest.hasMore = false;
        MailListRequest.seenMails = null;
        MailListRequest.pendingMails = null;
        FavoriteActivity.loaded = false;
        HomeBottomActivity.currentTab = 0;
        AppConfig.sessionUid = -1;
        AppConfig.needRefresh = false;
    }

    /**
     * Logs on as user and sends each text to the receiver. It waits for each reply before sending
     * the next, so the mails arrive in order.
     */
    void sendAs(String user, String password, String to, String... texts) throws Exception {
        logon(user, password);
        for (String text : texts) {
            SendMailLiteRequest.getInstance().sendMailLite(handler, to, text);
            reply();
        }
    }

    /**
     * settle lets the first tab finish loading before the test uses it.
     */
    protected HomeBottomActivity home() throws Exception {
        HomeBottomActivity home = Robolectric.buildActivity(HomeBottomActivity.class).setup().get();
        settle();
        return home;
    }

    /** Builds the activity that was started last; it must be of that type. */
    protected static <T extends Activity> T started(Class<T> type) throws Exception {
        intent = next(type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lays the list out, so that it has its rows, and returns its child i. */
    protected static View row(ListView list, int i) {
        // A height of 20000 pixels gives every row the tests use a child view; getChildAt returns
        // null for an index past the rows laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        return list.getChildAt(i);
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been shown, so contains checks fail instead
        // of throwing.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }
}
