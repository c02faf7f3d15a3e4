/*
 * Logs in from the login screen opened with tag welcome while AppConfig.sessionUid is -1, then
 * checks that the home screen follows, that timeOffset no longer holds its marker and that the
 * user is set.
 */
package com.android.xici.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.android.xici.AppTestBase;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.login.LoginTest;
import com.android.xici.ui.welcome.WelcomeTest;

import org.junit.Test;

/** A screen with no session runs the version check first, and its handler retries on 2006. */
public class SessionTest extends AppTestBase {

    @Test
    public void noSessionChecksTheVersionThenTheScreenRetries() throws Exception {
        LoginActivity login = LoginTest.open(new Intent().putExtra("tag", "welcome"));
        // -1 leaves the screen without a session when it sends the login.
        AppConfig.sessionUid = -1;
        AppConfig.timeOffset = 123456789; // only the version check's reply sets it
        LoginTest.logIn(login, "demo_user", "<password>");
        WelcomeTest.loggedOn(login);
        next(HomeBottomActivity.class);
        assertNotEquals(123456789, AppConfig.timeOffset);
        assertEquals("demo_user", AppConfig.currentUser.name);
    }
}
