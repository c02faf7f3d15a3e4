/*
 * Exercises the mail composer and the friend picker it opens. The composer is built either from
 * the intent another screen started it with, or from a hand-made intent whose "nickname" extra
 * presets the receiver. The picker's result goes back through receiveResult, using the intent that
 * started() recorded. Tests cover when the send button is enabled (a receiver and some text), the
 * too-long and leave dialogs, and sending through an expired session. They also cover the sorted
 * friend list with its letter index, and the picker's error and empty states.
 */
package com.android.xici.ui.mails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.download.MailItem;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.widget.IndexedItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Writing a mail, and choosing its receiver among the friends. */
public class SendMailsTest extends TabTestBase {
    /**
     * Builds the composer and gives its text box the focus, so code that looks at the current
     * focus finds the edit box as it would after a tap.
     */
    static SendMailsActivity composer(Intent intent) throws Exception {
        SendMailsActivity send = Robolectric.buildActivity(SendMailsActivity.class, intent).setup().get();
        shadowOf(send).setCurrentFocus(send.contentEdit);
        return send;
    }

    @Test
    public void composePicksAFriendSendsAndTheMailReachesTheReceiversInbox() throws Exception {
        HomeBottomActivity home = home();
        logon("demo_user", "<password>");
        MailsActivity mails = (MailsActivity) tab(home, R.id.tabMails);
        mails.composeButton.performClick();
        // started builds the composer from the intent the tab fired, and composer rebuilds it from
        // that same intent with the focus set.
        SendMailsActivity send = composer(started(SendMailsActivity.class).getIntent());
        View sendButton = send.findViewById(R.id.send_button_right);
        send.findViewById(R.id.select_friend).performClick();
        FriendsActivity friends = started(FriendsActivity.class);
        // Position 2 is the third friend in the sorted list, whose nickname the assert below
        // expects as receiver.
        friends.friendList.performItemClick(row(friends.friendList, 2), 2, 2);
        // TabTestBase.intent is still the intent that started FriendsActivity, so the picker's
        // result code and data go back as the reply to that request.
        shadowOf(send).receiveResult(intent, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        assertEquals("小明", send.receiver);
        // A receiver alone is not enough; the button stays disabled until there is text.
        assertFalse(sendButton.isEnabled());
        send.contentEdit.getText().append("晚上打球");
        assertTrue(sendButton.isEnabled());
        sendButton.performClick();
        waitFor(() -> dialogText().contains("发送成功"));
        // The composer closes a short while after the success dialog, and idling 500 ms lets that
        // delayed finish run.
        idle(500);
        assertTrue(send.isFinishing());

        logon("小明", "xiaoming");
        // needRefresh makes the mail tab reload when it is shown again, and switching to search
        // and back shows it again.
        AppConfig.needRefresh = true;
        tab(home, R.id.tabSearch);
        tab(home, R.id.tabMails);
        // The new mail's title is its text, and it leads the receiver's inbox.
        assertEquals("晚上打球", ((MailItem) mails.mailAdapter.getItem(0)).mailTitle);
    }

    @Test
    public void sendNeedsAReceiverAndTextTooLongShowsItsDialogAndLeavingWithTextAsks() throws Exception {
        SendMailsActivity send = composer(new Intent());
        send.contentEdit.getText().append("你好");
        // Without a "nickname" extra there is no receiver, so text alone leaves the button
        // disabled.
        assertFalse(send.findViewById(R.id.send_button_right).isEnabled());

        send = composer(new Intent().putExtra("nickname", "小明"));
        View sendButton = send.findViewById(R.id.send_button_right);
        assertFalse(sendButton.isEnabled());
        // The box gets 2001 copies of one character. Any text enables the button, and the length
        // is only checked on send, which shows the too-long dialog.
        send.contentEdit.getText().append(new String(new char[2001]).replace('\0', '字'));
        assertTrue(sendButton.isEnabled());
        sendButton.performClick();
        assertTrue(dialogText().contains(send.getString(R.string.dialog_too_long_title)));

        // Leaving with text asks first, and confirming closes the composer.
        send.findViewById(R.id.back).performClick();
        assertTrue(dialogText().contains(send.getString(R.string.dialog_exit_title)));
        send.confirmDialog.findViewById(R.id.confirm_ok).performClick();
        assertTrue(send.isFinishing());
        // An empty composer closes at once, with no dialog.
        send = composer(new Intent());
        send.findViewById(R.id.back).performClick();
        assertTrue(send.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsOnAgainAndSends() throws Exception {
        SendMailsActivity send = composer(new Intent().putExtra("nickname", "老王"));
        // The composer is built before logon and the session is then expired on the server, so the
        // send succeeds only if it logs on again by itself.
        logon("demo_user", "<password>");
        server.expireSessions();
        send.contentEdit.getText().append("明天见");
        send.findViewById(R.id.send_button_right).performClick();
        waitFor(() -> dialogText().contains("发送成功"));
    }

    @Test
    public void friendsAreSortedByPinyinUnderLetterHeadersWithTheIndex() throws Exception {
        SendMailsActivity send = composer(new Intent());
        logon("demo_user", "<password>");
        send.findViewById(R.id.select_friend).performClick();
        FriendsActivity friends = started(FriendsActivity.class);
        row(friends.friendList, 0);
        // texts lists each index letter before the friends filed under it.
        assertEquals("L|老王|S|sample_user_19|X|小明|", texts(friends.friendList));
        StringBuilder index = new StringBuilder();
        // Each index entry holds a lowercase letter and a list position: 0, 1 and 2 here, the rows
        // of the first friend under L, S and X.
        for (Object o : FriendsActivity.sectionList) {
            index.append(((IndexedItem) o).text).append(((IndexedItem) o).position);
        }
        assertEquals("l0s1x2", index.toString());

        // Touching the index's S row shows S and brings the first S friend to the top of the list.
        int rowHeight = row(friends.friendList, 0).getHeight();
        float letterHeight = ReflectionHelpers.getField(friends.searchBar, "letterHeight");
        // A down touch at 19.5 letter heights lands in the middle of index row 19, which the hint
        // shows as S.
        friends.searchBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letterHeight * 19.5f, 0));
        assertEquals("S", ((TextView) ReflectionHelpers.getField(friends.searchBar, "hintView")).getText().toString());
        // Laying the list out one row high leaves a single visible row. The first visible position
        // is then the row the index scrolled to: 1, the S friend.
        friends.friendList.measure(0, 0);
        friends.friendList.layout(0, 0, 480, rowHeight);
        assertEquals(1, friends.friendList.getFirstVisiblePosition());
    }

    @Test
    public void aFailureOffersReloadAndAnEmptyListSaysSo() throws Exception {
        // Adds a user with no friends to the stub server, its fields separated by bars.
        server.add("U|10227899|新来的|xinlai|南京|");
        SendMailsActivity send = composer(new Intent());
        logon("新来的", "xinlai");
        // The first load fails, so the picker shows the no-network dialog and its reload action.
        network(false);
        send.findViewById(R.id.select_friend).performClick();
        FriendsActivity friends = started(FriendsActivity.class);
        assertTrue(dialogText().contains(friends.getString(R.string.err_no_network)));
        assertTrue(friends.findViewById(R.id.action_reload_friends).isShown());

        network(true);
        // Reloading with the network back succeeds but returns no friends, so the empty view shows
        // its message.
        friends.findViewById(R.id.action_reload_friends).performClick();
        settle();
        assertTrue(friends.emptyView.isShown());
        assertEquals(friends.getString(R.string.no_friends_at_all), friends.emptyView.getText().toString());
    }
}
