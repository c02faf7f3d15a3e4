/*
 * Tests the developer screen TestAPI. Its buttons call the stub server and show each reply in a
 * toast, and it listens for location fixes, keeping the better of the last known fix and each new
 * one. keeps opens a fresh screen over a fixed last GPS fix, feeds it one simulated fix and reads
 * the latitude the screen kept. Each rule test therefore names a fix and asserts whether it
 * replaces the base one, with times given as millisecond offsets from T.
 */
package com.android.xici.ui.testapi;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.TestAPI;
import com.android.xici.ui.index.AlleyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The developer API screen: its buttons against the stub server, and how it keeps the best fix. */
public class TestApiTest extends AppTestBase {
    /**
     * Base fix time in epoch milliseconds; only the differences from it matter to the rules
     * tested.
     */
    private static final long T = 1336000000000L;

    private LocationManager locations;

    /**
     * Location permissions are granted before any screen is built. The LocationManager is taken
     * from the same application the screens use, so simulated fixes reach their listeners.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void buttonsCallTheServerAndShowTheReplies() throws Exception {
        TestAPI screen = Robolectric.buildActivity(TestAPI.class).setup().get();
        // Board 14308's threads: the count (25 in the seed) and the 20 rows of the first page.
        screen.findViewById(R.id.boardList_Button).performClick();
        waitForToast("25 20");
        // The server's timestamp, in seconds, must be within a minute of the local clock.
        long now = System.currentTimeMillis() / 1000;
        screen.findViewById(R.id.timestamp).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().matches("\\d+"));
        assertTrue(Math.abs(Long.parseLong(ShadowToast.getTextOfLatestToast()) - now) < 60);
        // Auto logon needs a login first; its reply shows the user's id.
        screen.findViewById(R.id.login_Button).performClick();
        // The login button logs on asynchronously, so the test waits for a current user before
        // asking for a session.
        waitFor(() -> AppConfig.currentUser != null);
        screen.findViewById(R.id.requestSessionGen_Button).performClick();
        waitForToast("Login Success:10227863");
        screen.findViewById(R.id.alley_Button).performClick();
        next(AlleyActivity.class);
        // An unreachable API address makes the ping fail with the network error toast.
        AppConfig.apiUrl = NO_SERVER;
        screen.findViewById(R.id.pingInbox_Button).performClick();
        waitForToast(screen.getString(R.string.network_error));
    }

    @Test
    public void locationButtonShowsTheLastGpsElseNetworkFix() throws Exception {
        TestAPI screen = Robolectric.buildActivity(TestAPI.class).setup().get();
        // Clears earlier toasts so the count below sees only this click.
        ShadowToast.reset();
        screen.findViewById(R.id.location).performClick();
        // With no fix known, the button shows nothing.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(locations).simulateLocation(fix(NETWORK_PROVIDER, 31.5, 118.5, T, 500));
        screen.findViewById(R.id.location).performClick();
        assertEquals("31.5---118.5", ShadowToast.getTextOfLatestToast());
        // A GPS fix is shown in place of the network one, even though it is a minute older and was
        // set after it.
        shadowOf(locations).simulateLocation(fix(GPS_PROVIDER, 32.25, 118.75, T - 60000, 10));
        screen.findViewById(R.id.location).performClick();
        assertEquals("32.25---118.75", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFixOver30sNewerWinsAndOneOver30sOlderLoses() throws Exception {
        // Against the base fix at T, a fix 30001 ms newer wins even at 1000 m. One exactly 30000
        // ms newer is not over 30 s, and being less accurate it loses.
        assertTrue(keeps(fix(NETWORK_PROVIDER, 2, 0, T + 30001, 1000)));
        assertFalse(keeps(fix(NETWORK_PROVIDER, 2, 0, T + 30000, 1000)));
        // A fix 30001 ms older loses even at 1 m.
        assertFalse(keeps(fix(GPS_PROVIDER, 2, 0, T - 30001, 1)));
    }

    @Test
    public void withinThirtySecondsAMoreAccurateFixWins() throws Exception {
        // Within 30 s, accuracy decides. A 45 m fix beats the 50 m base although 20 s older, an
        // equal 50 m fix wins when 1 s newer, and a 51 m fix loses when 1 s older.
        assertTrue(keeps(fix(NETWORK_PROVIDER, 2, 0, T - 20000, 45)));
        assertTrue(keeps(fix(NETWORK_PROVIDER, 2, 0, T + 1000, 50)));
        assertFalse(keeps(fix(GPS_PROVIDER, 2, 0, T - 1000, 51)));
    }

    @Test
    public void aNewerFixAtMost200mWorseWinsOnlyFromTheSameProvider() throws Exception {
        // A fix 20 s newer from GPS, like the base, wins when up to 200 m worse: 200 m and 250 m
        // win, while 251 m (201 m worse) loses. A network fix at 200 m loses.
        assertTrue(keeps(fix(GPS_PROVIDER, 2, 0, T + 20000, 200)));
        assertTrue(keeps(fix(GPS_PROVIDER, 2, 0, T + 20000, 250)));
        assertFalse(keeps(fix(GPS_PROVIDER, 2, 0, T + 20000, 251)));
        assertFalse(keeps(fix(NETWORK_PROVIDER, 2, 0, T + 20000, 200)));
    }

    /**
     * Opens the screen with a last GPS fix (latitude 1, 50 m, at T), hands its listeners the new
     * fix (latitude 2) and tells whether the screen keeps the new one.
     */
    private boolean keeps(Location fix) {
        shadowOf(locations).setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 1, 0, T, 50));
        ActivityController<TestAPI> screen = Robolectric.buildActivity(TestAPI.class).setup();
        shadowOf(locations).simulateLocation(fix);
        // Runs the main looper so the listener callback for the simulated fix has run before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        double latitude = ReflectionHelpers.getField(screen.get(), "latitude");
        // Ends this screen before the next call builds another one against the same
        // LocationManager.
        screen.destroy();
        // A latitude other than 1 or 2 would mean the screen kept neither fix.
        assertTrue(latitude == 1 || latitude == 2);
        return latitude == 2;
    }

    private static Location fix(String provider, double latitude, double longitude, long time, float accuracy) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(time);
        fix.setAccuracy(accuracy);
        return fix;
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
