package com.android.xici;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.stub.ForumServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric against the stub server: each test class starts the server on a free
 * port, and each test starts from a visitor with a fresh database and a connected network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ForumServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ForumServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpApp() {
        AppConfig.apiUrl = server.url();
        AppConfig.currentUser = null;
        AppConfig.sessionId = AppConfig.uid = AppConfig.autoLogon = AppConfig.hostId = AppConfig.serverId = null;
        AppConfig.postResult = null;
        ReflectionHelpers.setStaticField(DataManager.class, "instance", null);
        // The exit paths run "kill -9 <pid>": give them a pid that no process has.
        ShadowProcess.setPid(999999);
        // Tabs started through LocalActivityManager need the sandbox flag off under Robolectric.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds (the stub's answers come on pool threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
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
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
