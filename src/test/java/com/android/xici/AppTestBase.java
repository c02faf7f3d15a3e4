/*
 * Abstract Robolectric base for end-to-end app tests. Class setup starts ForumServer; each test
 * then points AppConfig.apiUrl at it, clears the static login fields and the DataManager
 * singleton, and turns the network on. The helpers drive the main looper while stub replies arrive
 * from other threads, start screens the way Android would, and find, read or click views by id or
 * by text. Subclasses read the messages from their own requests with reply, in the order they
 * arrived.
 */
package com.android.xici;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.android.xici.api.logon.LogonApi;
import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.stub.ForumServer;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.update.UpdateRequest;
import com.android.xici.widget.MyListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric against the stub server: each test class starts the server on a free
 * port, and each test starts from a visitor with a fresh database and a connected network. The
 * steps the tests share (logging on, reading the started screen, pulling a list...) are here too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.TabShadow.class)
public abstract class AppTestBase {
    /** An address where no server answers. */
    protected static final String NO_SERVER = "http://127.0.0.1:1/api/";

    /**
     * Static because all tests in a class share it: startServer starts it and stopServer stops it.
     */
    protected static ForumServer server;

    /** Robolectric's getParent() is null for a tab LocalActivityManager starts; Android's is not. */
    @Implements(Activity.class)
    public static class TabShadow extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            // Reads the activity's mParent field directly, so a tab's getParent reaches the
            // activity that hosts it.
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /**
     * handler fills it on the main looper and reply drains it; under Robolectric both run on the
     * test thread.
     */
    private final List<Message> replies = new ArrayList<Message>();

    /** Collects what the tests' own requests post; reply() hands the messages out in order. */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original once
            // handleMessage returns.
            replies.add(Message.obtain(msg));
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 leaves the choice of a free port to the stub; url() later gives its address.
        server = ForumServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpApp() {
        // Every test starts with the stub's url and no session or user, so no state leaks from an
        // earlier test through AppConfig's static fields.
        AppConfig.apiUrl = server.url();
        AppConfig.currentUser = null;
        AppConfig.sessionId = AppConfig.uid = AppConfig.autoLogon = AppConfig.hostId = AppConfig.serverId = AppConfig.gps = null;
        AppConfig.postResult = null;
        // Drops the DataManager singleton, so that no instance from an earlier test is reused.
        ReflectionHelpers.setStaticField(DataManager.class, "instance", null);
        // The exit paths run "kill -9 <pid>": give them a pid that no process has.
        ShadowProcess.setPid(999999);
        // Tabs started through LocalActivityManager need the sandbox flag off under Robolectric.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // A test that needs to be offline calls network(false) after this.
        network(true);
    }

    protected static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees no connection; the non-null one is a connected
        // Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds (the stub's answers come on pool threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 passes with 20 ms sleeps give about ten seconds before the AssertionError.
        for (int i = 0; i < 500; i++) {
            // idle runs the work queued on the main looper, delivering whatever pool threads
            // posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for a while, so that replies in flight arrive. */
    protected static void settle() throws Exception {
        // About half a second of passes; unlike waitFor it has no condition, so it always takes
        // the whole time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the fake clock run (animations, delayed closes). */
    protected static void idle(long millis) {
        // idleFor moves Robolectric's clock on and runs the delayed messages that fall due, such
        // as the timer handlers' closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next reply to reach the handler on the main looper. */
    protected Message reply() throws Exception {
        waitFor(() -> !replies.isEmpty());
        // Oldest first; removing the message means the next call waits for the reply after it.
        return replies.remove(0);
    }

    /** Logs on through the app's facades, a session first (needs a screen up for the network check). */
    protected void logon(String user, String password) throws Exception {
        // The update request comes first because its reply opens the session that logon needs;
        // 2006 is its reply code and 2002 logon's, and any other code fails the assert.
        UpdateRequest.requestUpdate(handler);
        assertEquals(2006, reply().what);
        LogonApi.getInstance().logon(handler, user, password, false);
        assertEquals(2002, reply().what);
    }

    /** Starts the program from the launcher, as Android does. */
    protected static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Finds the launcher activity through the package manager, so the test follows whichever
        // class the manifest declares as the entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The intent the app started last: of this class, with these extras (key, value, key, value...). */
    protected static Intent next(Class<?> screen, String... extras) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // screen started; if none was started, null comes back and the test fails with an
        // exception.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras come in pairs: ("id", "7") checks that the extra id holds "7"; an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
        return intent;
    }

    /** Builds the screen the app started last, of this class. */
    protected static <T extends Activity> ActivityController<T> openNext(Class<T> screen) {
        // Builds the screen from the very intent the app started, so its extras reach onCreate.
        return Robolectric.buildActivity(screen, next(screen)).setup();
    }

    /** Clicks a tab of home and returns the screen it shows. */
    protected static Activity tab(HomeBottomActivity home, int tabId) throws Exception {
        home.findViewById(tabId).performClick();
        // Lets the tab start, and any request it sends finish, before the current activity is
        // read.
        settle();
        return home.getLocalActivityManager().getCurrentActivity();
    }

    /** Presses the key on the screen. */
    protected static void key(Activity activity, int code) {
        // Only a key down is sent; code that acts on key down sees it, code waiting for key up
        // does not.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** Pulls the list down past its header and lets go, then lets the reload run. */
    protected static void pull(MyListView list) throws Exception {
        // Each row is an action and a y position: down at 0, a small move to 10, a long move to
        // 2000 past the header, then up there.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10},
                {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            // All events have time 0 and x 10; obtain's fourth and fifth arguments are x and y.
            list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        settle();
    }

    /** The view with the id in an Activity, a Dialog or a View. */
    protected static View view(Object in, int id) {
        // Activities and dialogs are searched from their window's decor view, so the whole window
        // is covered; anything else must be a View, or the cast fails.
        return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
                : in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in).findViewById(id);
    }

    protected static String text(Object in, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view(in, id)).getText().toString();
    }

    protected static void click(Object in, int id) throws Exception {
        view(in, id).performClick();
        settle();
    }

    /** The texts a view shows, each followed by "|". */
    protected static String texts(View view) {
        // Hidden views and their children add nothing; a visible row showing "a" and "b" gives
        // "a|b|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        // The ViewGroup test in the loop condition makes a plain View add nothing; children are
        // visited depth first, in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The view under root that shows this text, or null. */
    protected static TextView withText(View root, String text) {
        // Depth first: the root is tested before its children, and the first match in child order
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
