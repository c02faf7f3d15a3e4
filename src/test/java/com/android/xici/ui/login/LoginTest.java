/*
 * Tests LoginActivity. It covers when the login button is enabled, rejection of a name with a
 * space, the wrong-password message, and where a successful log-in leads: home from the start
 * screen, or back to the mail or new-topic screen that sent the user. The static helpers
 * fromWelcome, open and logIn are also used by other test classes to reach and fill the form.
 * Before each test the server gets login_user with password secret1.
 */
package com.android.xici.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.mails.SendMailsActivity;
import com.android.xici.ui.topic.NewTopicActivity;
import com.android.xici.ui.welcome.WelcomeTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging in from the start screen, or for the screen that sent the user. */
public class LoginTest extends AppTestBase {

    @Before
    public void makeUser() throws Exception {
        server.add("U|20000001|login_user|secret1|苏州|");
    }

    public static LoginActivity fromWelcome() throws Exception {
        // The start screen's login button must start LoginActivity, and that intent is then built
        // into a live activity.
        launch().findViewById(R.id.login).performClick();
        return open(next(LoginActivity.class));
    }

    public static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types over the remembered name, then clicks login with the focus in a field, as a user does. */
    public static void logIn(LoginActivity login, String name, String password) {
        login.usernameInput.getText().clear();
        login.usernameInput.getText().append(name);
        login.passwordInput.getText().append(password);
        // Without this, getCurrentFocus would return null under Robolectric, since nothing here
        // takes focus as a user's typing would.
        shadowOf(login).setCurrentFocus(login.passwordInput);
        login.loginButton.performClick();
    }

    @Test
    public void logInGoesHomeAndRemembersTheName() throws Exception {
        LoginActivity login = fromWelcome();
        logIn(login, "login_user", "secret1");
        // The loading dialog shows while the request runs and must be gone once home has started.
        assertTrue(login.loadingDialog.isShowing());
        WelcomeTest.loggedOn(login);
        next(HomeBottomActivity.class);
        assertEquals("login_user", AppConfig.currentUser.name);
        assertFalse(login.loadingDialog.isShowing());

        // A new screen with an empty intent must prefill the name that just logged in.
        assertEquals("login_user", open(new Intent()).usernameInput.getText().toString());
    }

    @Test
    public void buttonEnablesOnlyForANameAndAPasswordOfSixToThirtyTwo() {
        LoginActivity login = open(new Intent());
        // Two spaces alone must not count as a name. Later, delete(5, 7) cuts secret1 to the 5
        // characters "secre", below 6. Appending 28 more characters gives 33, above 32.
        login.usernameInput.getText().append("  ");
        login.passwordInput.getText().append("secret1");
        assertFalse(login.loginButton.isEnabled());
        login.usernameInput.getText().append("login_user");
        assertTrue(login.loginButton.isEnabled());
        login.passwordInput.getText().delete(5, 7);
        assertFalse(login.loginButton.isEnabled());
        login.passwordInput.getText().append("1234567890123456789012345678");
        assertFalse(login.loginButton.isEnabled());
    }

    @Test
    public void nameWithASpaceIsRefused() throws Exception {
        LoginActivity login = open(new Intent());
        // The space inside the name must fail before any user is set. AppConfig.currentUser
        // therefore stays null after the tip is dismissed.
        logIn(login, "login user", "secret1");
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.error_msg_login_username_invalid_outer), text(tip, R.id.tips_msg));
        tip.findViewById(R.id.tips_ok).performClick();
        assertFalse(tip.isShowing());
        settle();
        assertNull(AppConfig.currentUser);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndClearsThePassword() throws Exception {
        final LoginActivity login = open(new Intent());
        // With a wrong password, the tip must carry the failed-too-much text. After OK the
        // password is cleared, so the button disables again.
        logIn(login, "login_user", "wrong12");
        waitFor(() -> !login.loadingDialog.isShowing());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.error_msg_login_failed_too_much), text(tip, R.id.tips_msg));
        tip.findViewById(R.id.tips_ok).performClick();
        assertEquals("", login.passwordInput.getText().toString());
        assertFalse(login.loginButton.isEnabled());
    }

    /** The extras that the post screen's and the board's login buttons send, and a plain caller. */
    @Test
    public void successGoesBackToTheScreenThatSentTheUser() throws Exception {
        // Tag mail with a nickname must lead to the mail composer for that nickname.
        LoginActivity login = open(new Intent().putExtra("tag", "mail").putExtra("nickname", "小明"));
        logIn(login, "login_user", "secret1");
        WelcomeTest.loggedOn(login);
        next(SendMailsActivity.class, "nickname", "小明");

        // Tag newtopic with a bid must lead to the new-topic screen for that board.
        login = open(new Intent().putExtra("tag", "newtopic").putExtra("bid", "14308"));
        logIn(login, "login_user", "secret1");
        WelcomeTest.loggedOn(login);
        next(NewTopicActivity.class, "bid", "14308");

        login = open(new Intent());
        logIn(login, "login_user", "secret1");
        WelcomeTest.loggedOn(login);
        // Without a tag, no screen starts; the login screen only sets result code 2 for its
        // caller.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(2, shadowOf(login).getResultCode());
    }
}
