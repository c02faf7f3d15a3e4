/*
 * Drives the mail tab of the home screen against the stub server. Each test builds
 * HomeBottomActivity, logs a user on, opens the tab and checks the inbox list, its paging, reading
 * a mail, failed loads and the logged-out prompt. The inbox holds either mails sent first through
 * sendAs or the mailbox seeded for the logged-on user. TabTestBase resets the screens' static
 * state before each test, so every test starts on page 1 with no cached mailbox.
 */
package com.android.xici.ui.mails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.db.DataManager;
import com.android.xici.download.MailItem;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.search.SearchActivity;

import org.junit.Test;

/** Mail tab: the inbox list and reading a mail. */
public class MailsTest extends TabTestBase {
    /**
     * Reads the typeface style of a row's summary text; the tests take Typeface.BOLD as unread and
     * Typeface.NORMAL as read.
     */
    static int style(View row) {
        return ((TextView) row.findViewById(R.id.summary)).getTypeface().getStyle();
    }

    static String title(MailsActivity mails, int i) {
        return ((MailItem) mails.mailAdapter.getItem(i)).mailTitle;
    }

    @Test
    public void inboxListsUnreadBoldLoadsMoreFromTheFooterAndRefreshesByPull() throws Exception {
        HomeBottomActivity home = home();
        // Twenty-two mails are one page more than the 20 the first page holds, so the load-more
        // footer has something left to load.
        String[] texts = new String[22];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "第" + i + "封";
        }
        // sendAs sends the mails in order, so mail 21 is the newest and leads the list.
        sendAs("老王", "laowang", "小明", texts);
        logon("小明", "xiaoming");
        MailsActivity mails = (MailsActivity) tab(home, R.id.tabMails);
        assertEquals(20, mails.mailAdapter.getCount());
        assertEquals("第21封", title(mails, 0));
        // Child 1 of the laid-out list shows its summary in bold, which marks it unread.
        assertEquals(Typeface.BOLD, style(row(mails.mailList, 1)));
        assertEquals(1, mails.mailList.getFooterViewsCount());

        // The second page brings the two remaining mails, and with no page left the footer is
        // removed.
        mails.loadMoreView.performClick();
        settle();
        assertEquals(22, mails.mailAdapter.getCount());
        assertEquals(0, mails.mailList.getFooterViewsCount());
        // Pulling to refresh starts again from the first page, so the count drops back to 20 and
        // the footer returns.
        pull(mails.mailList);
        assertEquals(20, mails.mailAdapter.getCount());
        assertEquals(1, mails.mailList.getFooterViewsCount());
    }

    @Test
    public void aNewMailTabAfterALoadedOneStillListsTheInbox() throws Exception {
        HomeBottomActivity home = home();
        logon("demo_user", "<password>");
        tab(home, R.id.tabMails);
        // Builds a second home screen and mail tab after the first has loaded. Static state such
        // as MailsActivity.mailBox is shared, and the new tab must still list the inbox.
        MailsActivity again = (MailsActivity) tab(home(), R.id.tabMails);
        // Lays the list out so that texts finds its rows.
        row(again.mailList, 0);
        assertTrue(texts(again.mailList).contains("开会"));
    }

    @Test
    public void aRowOpensTheMailMarkedReadAndKeptAndReplyWritesToTheSender() throws Exception {
        HomeBottomActivity home = home();
        logon("demo_user", "<password>");
        MailsActivity mails = (MailsActivity) tab(home, R.id.tabMails);
        View row = row(mails.mailList, 1);
        // The network is off before the click, so marking the mail read must not depend on the
        // server.
        network(false);
        mails.mailList.performItemClick(row, 1, 0);
        assertEquals(Typeface.NORMAL, style(row));
        // The read flag reaches the database asynchronously, so the test waits rather than
        // asserting at once. A "1" in mailOld marks the first stored mail as read.
        waitFor(() -> "1".equals(((MailItem) DataManager.getInstance().queryMails().items.get(0)).mailOld));

        ViewMailsActivity mail = started(ViewMailsActivity.class);
        // Without the network, the reading screen offers its refresh button. Once the network is
        // back, refresh loads the mail.
        assertTrue(mail.findViewById(R.id.refresh).isShown());
        network(true);
        mail.findViewById(R.id.refresh).performClick();
        settle();
        // texts joins every text on the screen, each followed by a bar: back, reply, sender,
        // title, time and body.
        assertEquals("返回|回复|老王|开会|2012-05-02 08:45:00|下周一上午开会。|", texts(mail.contentLayout));
        assertTrue(mail.contentLayout.isShown());

        mail.findViewById(R.id.send).performClick();
        // Reply opens the composer addressed to the mail's sender.
        assertEquals("老王", started(SendMailsActivity.class).receiver);
    }

    @Test
    public void anErrorShowsTheEmptyRowWithRetryOrTheCachedInbox() throws Exception {
        HomeBottomActivity home = home();
        logon("demo_user", "<password>");
        // The network is off before the tab opens, so the first load fails and shows the
        // no-network dialog.
        network(false);
        MailsActivity mails = (MailsActivity) tab(home, R.id.tabMails);
        assertTrue(dialogText().contains(mails.getString(R.string.err_no_network)));
        // After the failed load, child 1 carries the loading footer's message view, and clicking
        // it shows that message as a retry.
        View row = row(mails.mailList, 1);
        mails.mailList.performItemClick(row, 1, 0);
        View retry = row.findViewById(R.id.loadingfooter_message);
        assertTrue(retry.isShown());

        network(true);
        retry.performClick();
        settle();
        // Retrying with the network back loads the three seeded mails.
        assertEquals(3, mails.mailAdapter.getCount());
        network(false);
        // A refresh that fails keeps the cached inbox, newest first, instead of emptying it.
        pull(mails.mailList);
        assertEquals(3, mails.mailAdapter.getCount());
        assertEquals("开会", title(mails, 0));
    }

    @Test
    public void loggedOutItPromptsLoginAndCancelReturnsToThePreviousTab() throws Exception {
        HomeBottomActivity home = home();
        // Search is opened first so that cancelling has a previous tab to go back to.
        tab(home, R.id.tabSearch);
        MailsActivity mails = (MailsActivity) tab(home, R.id.tabMails);
        // While logged out, the mailbox content stays hidden behind the confirm dialog.
        assertEquals(View.GONE, mails.findViewById(R.id.mailbox_content).getVisibility());
        mails.confirmDialog.findViewById(R.id.cue_dialog_cancel).performClick();
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof SearchActivity);

        mails = (MailsActivity) tab(home, R.id.tabMails);
        // Confirming instead of cancelling starts the login screen.
        mails.confirmDialog.findViewById(R.id.cue_dialog_confirm).performClick();
        next(LoginActivity.class);
    }
}
