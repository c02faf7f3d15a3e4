/*
 * Exercises HomeBottomActivity as the tab host. It checks which child activity each bottom tab
 * shows, and that only the active tab view is marked selected. It also covers the new-mail badge
 * fed by PingService and by refresh_mails broadcasts, screen-off and screen-on broadcasts stopping
 * and starting PingService, and the back-key exit dialog. Visitor tests reach home through the
 * start screen's button, while the badge test logs in so the server holds that user's mailbox. The
 * shared Application sends the broadcasts, and its shadow reports which services were started and
 * stopped.
 */
package com.android.xici.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.service.ping.PingService;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.index.AlleyActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.login.LoginTest;
import com.android.xici.ui.mails.MailsActivity;
import com.android.xici.ui.search.SearchActivity;
import com.android.xici.ui.welcome.WelcomeTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The home tabs, the new-mail badge with PingService, and leaving the app. */
public class HomeTest extends AppTestBase {
    /**
     * Broadcasts are sent through the application so every receiver registered in the process gets
     * them. Its shadow records the service start and stop intents that the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The start screen's "look around" button. */
    static HomeBottomActivity asVisitor() throws Exception {
        // launch() opens the start screen, and the click must make it start HomeBottomActivity,
        // which openNext then builds into a live activity.
        launch().findViewById(R.id.home_page).performClick();
        return openNext(HomeBottomActivity.class).get();
    }

    /**
     * The current child activity must have the expected class, and among the four tab views only
     * the one with tabId may be selected.
     */
    static void assertTab(HomeBottomActivity home, int tabId, Class<?> screen) {
        assertEquals(screen, home.getLocalActivityManager().getCurrentActivity().getClass());
        for (int id : new int[] {R.id.tabAlley, R.id.tabFavorite, R.id.tabMails, R.id.tabSearch}) {
            assertEquals(id == tabId, home.findViewById(id).isSelected());
        }
    }

    @Test
    public void fourTabsTheSelectedOneMarkedAndTheSearchKey() throws Exception {
        HomeBottomActivity home = asVisitor();
        assertTab(home, R.id.tabAlley, AlleyActivity.class);
        home.findViewById(R.id.tabFavorite).performClick();
        assertTab(home, R.id.tabFavorite, FavoriteActivity.class);
        home.findViewById(R.id.tabMails).performClick();
        assertTab(home, R.id.tabMails, MailsActivity.class);
        home.findViewById(R.id.tabAlley).performClick();
        // After returning to the first tab, the hardware search key must switch the host to the
        // search tab.
        key(home, KeyEvent.KEYCODE_SEARCH);
        assertTab(home, R.id.tabSearch, SearchActivity.class);
        settle();
    }

    @Test
    public void afterLogInPingServiceShowsTheNewMailCountAndFollowsTheScreen() throws Exception {
        // Two of the three mails end in 0 and one ends in 1, and the badge must later read 2. So
        // only the two 0-flagged mails count as new.
        server.add("U|20000002|badge_user|secret2|南京|",
                "M|9001|badge_user|小明|2012-06-01 09:00:00|一|一|0",
                "M|9002|badge_user|老王|2012-06-01 10:00:00|二|二|0",
                "M|9003|badge_user|老王|2012-06-01 11:00:00|三|三|1");
        LoginActivity login = LoginTest.fromWelcome();
        LoginTest.logIn(login, "badge_user", "secret2");
        WelcomeTest.loggedOn(login); // the logon started PingService; Robolectric leaves the running to the test
        final HomeBottomActivity home = openNext(HomeBottomActivity.class).get();
        // The service is built by hand because Robolectric does not run a started service.
        // Destroying it in finally stops it from outliving this test.
        ServiceController<PingService> ping = Robolectric.buildService(PingService.class).create();
        try {
            // The sleep plus waitFor together cover the timer's first run, which comes 10 s after
            // the service is created.
            Thread.sleep(9000); // the timer's first run comes after 10 s
            waitFor(() -> home.mailBadge.getVisibility() == View.VISIBLE);
            assertEquals("2", home.mailBadge.getText().toString());
        } finally {
            ping.destroy();
        }

        // Screen off must stop PingService and screen on must start it again. Each is read as the
        // next stopped or started intent on the application's shadow.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertEquals(PingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        assertEquals(PingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void overNinetyNineNewMailsShowNinetyNinePlusAndAVisitorGetsNoPing() throws Exception {
        HomeBottomActivity home = asVisitor();
        // A count of 150 must be shown as 99+. The screen-on broadcast that follows must start no
        // PingService, because no user is logged on.
        app.sendBroadcast(new Intent("refresh_mails").putExtra("newmail", "150"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        assertEquals(View.VISIBLE, home.mailBadge.getVisibility());
        assertEquals("99+", home.mailBadge.getText().toString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backOpensTheExitDialogCancelStaysOkLeavesAndStopsPing() throws Exception {
        HomeBottomActivity home = asVisitor();
        // The first back press only opens the exit dialog. Cancel must close it and leave home
        // running.
        key(home, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btncancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        key(home, KeyEvent.KEYCODE_BACK);
        exit = ShadowDialog.getLatestDialog();
        // Confirming must both finish home and stop PingService.
        exit.findViewById(R.id.confirm_ok).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
        assertEquals(PingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
