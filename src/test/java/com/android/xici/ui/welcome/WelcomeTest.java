/*
 * Drives WelcomeActivity under Robolectric against the test server behind the inherited `server`
 * field. The tests cover what the start screen shows and where each button leads, the version
 * check that yields a session id, automatic logon of a user stored in the database, the upgrade
 * prompt's OK and cancel paths, the cover picture cached on the sdcard, and the network and logon
 * error dialogs. The activity's network work is observed by polling its fields with waitFor rather
 * than by a direct return value. Each test begins and ends with no cover or package file and the
 * server offering version 1.0.0.
 */
package com.android.xici.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.api.board.HomeInfoRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.download.User;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.register.RegisterActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start screen, the version check, the upgrade prompt and the cover picture. */
public class WelcomeTest extends AppTestBase {
    /**
     * The sdcard paths the app is expected to save the downloaded cover picture and upgrade
     * package under; the tests delete them, check their lengths and pass their paths to the
     * package manager shadow.
     */
    private static final File COVER = new File("/sdcard/xici/" + AppConfig.pictureName);
    private static final File APK = new File("/sdcard/xici/" + AppConfig.apkFileName);

    /**
     * Running both before and after each test keeps a file or raised version left by one test from
     * deciding the cover, download or upgrade-dialog assertions of another.
     */
    @Before
    @After
    public void noFiles() {
        COVER.delete();
        APK.delete();
        server.version = "1.0.0";
    }

    /** Waits until the activity has gone on after a logon that ended on its pool thread too. */
    public static void loggedOn(final Activity activity) throws Exception {
        // Requires both the finish and a started service, so a caller that then asserts on the
        // next started activity does not race the logon's background work.
        waitFor(() -> activity.isFinishing() && shadowOf(activity).getNextStartedService() != null);
    }

    /**
     * Puts a logged-in user row (isLogin "1") with the given key straight into the database,
     * without a real logon, so the next launch attempts automatic logon with that key.
     */
    static void storeUser(String logonKey) {
        User user = new User();
        user.name = "demo_user";
        user.logonKey = logonKey;
        user.isLogin = "1";
        DataManager.getInstance().insertUser(user);
    }

    /** demo_user logs on, then the app starts afresh with only its database left. */
    private void loggedOnBefore() throws Exception {
        launch();
        logon("demo_user", "<password>");
        // Neither the in-memory user nor the stored row may hold the password as its logon key.
        assertNotEquals("<password>", AppConfig.currentUser.logonKey);
        assertNotEquals("<password>", DataManager.getInstance().queryLoginUser().logonKey);
        setUpApp();
    }

    @Test
    public void startShowsCoverAndThreeButtonsAfterTheVersionCheckAndKeepsTheFix() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.25);
        fix.setLongitude(118.75);
        // A last known GPS fix is planted before launch; the final assertion expects these
        // coordinates, formatted as "32.25,118.75", on a later API call's GPS cookie.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final WelcomeActivity welcome = (WelcomeActivity) launch();
        // With no cover file present, the background is still the bundled welcomepage resource.
        assertEquals(R.drawable.welcomepage,
                shadowOf(welcome.findViewById(R.id.welcome).getBackground()).getCreatedFromResId());
        // versionInfo is filled only when the version check has been answered, so it is polled
        // instead of read straight after launch.
        waitFor(() -> welcome.versionInfo != null);
        assertEquals("1.0.0", welcome.versionInfo.version);
        assertNotNull(AppConfig.sessionId);
        // A server version of 1.0.0 is not taken as newer than the app, so no upgrade dialog is
        // shown.
        assertNull(ShadowDialog.getLatestDialog());

        welcome.loginButton.performClick();
        // LoginActivity learns it was opened from this screen through the "tag" extra "welcome".
        assertEquals("welcome", next(LoginActivity.class).getStringExtra("tag"));
        welcome.registerButton.performClick();
        next(RegisterActivity.class);
        // Register leaves the welcome screen open; only the home button below finishes it.
        assertFalse(welcome.isFinishing());
        welcome.homeButton.performClick();
        next(HomeBottomActivity.class);
        assertTrue(welcome.isFinishing());
        // The start's fix rides on the API calls that follow as their GPS cookie.
        HomeInfoRequest.getInstance().fetchHomeInfo(handler);
        // Awaiting the reply first ensures the request has been answered, so server.gps then holds
        // this call's cookie.
        assertEquals(300, reply().what);
        assertEquals("32.25,118.75", server.gps);
    }

    @Test
    public void storedUserLogsInByItselfWithNoStoredPasswordAndGoesHome() throws Exception {
        loggedOnBefore();
        WelcomeActivity welcome = (WelcomeActivity) launch();
        // A stored logged-in user hides the login button from the start while automatic logon
        // runs.
        assertEquals(View.GONE, welcome.loginButton.getVisibility());
        loggedOn(welcome);
        next(HomeBottomActivity.class);
        assertEquals("demo_user", AppConfig.currentUser.name);
    }

    @Test
    public void newerVersionOkDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        // The test reports external storage as mounted, since the downloaded package is expected
        // on the sdcard.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // What the device's package parser would read from the downloaded package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackageArchiveInfo(APK.getPath(), new PackageInfo());
        // A version one patch level above the default makes the check offer an upgrade.
        server.version = "1.0.1";
        final WelcomeActivity welcome = (WelcomeActivity) launch();
        waitFor(() -> welcome.updateDialog != null);
        welcome.updateDialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(welcome.updateDialog.isShowing());
        // After OK the prompt closes and a progress dialog stays up until the download ends; its
        // closing is the signal to look for the installer intent.
        assertTrue(welcome.progressDialog.isShowing());
        waitFor(() -> !welcome.progressDialog.isShowing());
        Intent install = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + APK.getPath(), install.getData().toString());
        // The saved file must be exactly as long as the "placeholder apk" body the server sends,
        // 15 bytes, so the whole download was written.
        assertEquals("placeholder apk".length(), APK.length());
    }

    @Test
    public void upgradeCancelLogsInByItself() throws Exception {
        loggedOnBefore();
        server.version = "1.1.0";
        final WelcomeActivity welcome = (WelcomeActivity) launch();
        waitFor(() -> welcome.updateDialog != null);
        // No user is logged on while the upgrade prompt is up; the cancel click below is what lets
        // automatic logon proceed.
        assertNull(AppConfig.currentUser);
        welcome.updateDialog.findViewById(R.id.cancel_btn).performClick();
        loggedOn(welcome);
        next(HomeBottomActivity.class);
    }

    @Test
    public void newCoverIsDownloadedAndShownAtTheNextStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final WelcomeActivity first = (WelcomeActivity) launch();
        // Waits for both the saved picture and the stored URL, so the second launch finds the
        // cover recorded and shows it from the file as a BitmapDrawable.
        waitFor(() -> COVER.length() > 0 && first.picturePrefs.getString("url", "").endsWith("/img/cover_l.png"));
        assertTrue(launch().findViewById(R.id.welcome).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void unknownStoredKeyShowsTheErrorAndTheButtons() throws Exception {
        // The key "changed" was never issued by the server, so automatic logon is expected to fail
        // with logon_error and the buttons come back.
        storeUser("changed");
        final WelcomeActivity welcome = (WelcomeActivity) launch();
        waitFor(() -> welcome.messageDialog != null);
        assertEquals(welcome.getString(R.string.logon_error), text(welcome.messageDialog, R.id.loading_dialog_msg));
        assertEquals(View.VISIBLE, welcome.loginButton.getVisibility());
    }

    @Test
    public void noServerShowsTheErrorForTwoSecondsAndTheButtons() throws Exception {
        storeUser("key");
        // With NO_SERVER as the API address every call fails at the network level, giving the
        // neterror message instead of a logon error.
        AppConfig.apiUrl = NO_SERVER;
        final WelcomeActivity welcome = (WelcomeActivity) launch();
        waitFor(() -> welcome.messageDialog != null);
        assertEquals(welcome.getString(R.string.neterror), text(welcome.messageDialog, R.id.loading_dialog_msg));
        assertEquals(View.VISIBLE, welcome.homeButton.getVisibility());
        // Two seconds of idle time is enough for the message dialog to close itself.
        idle(2000);
        assertFalse(welcome.messageDialog.isShowing());
    }
}
