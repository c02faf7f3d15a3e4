package com.android.xici.ui.mails;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xici.AppTestBase;
import com.android.xici.api.logon.LogonApi;
import com.android.xici.api.user.SendMailLiteRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.service.request.MailListRequest;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.update.UpdateRequest;
import com.android.xici.widget.MyListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The tabs of HomeBottomActivity (mail, followed boards, search) and the screens they open. */
@Config(shadows = TabTestBase.TabShadow.class)
public abstract class TabTestBase extends AppTestBase {
    /** Robolectric's getParent() is null for a tab LocalActivityManager starts; Android's is not. */
    @Implements(Activity.class)
    public static class TabShadow extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    protected static Intent intent;
    static int reply;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            reply = m.what;
        }
    };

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

    void call(Runnable request) throws Exception {
        reply = 0;
        request.run();
        waitFor(() -> reply != 0);
    }

    /** Logs on through the app's facades, a session first (needs a screen up for the network check). */
    protected void logon(String user, String password) throws Exception {
        call(() -> UpdateRequest.requestUpdate(handler));
        call(() -> LogonApi.getInstance().logon(handler, user, password, false));
    }

    void sendAs(String user, String password, String to, String... texts) throws Exception {
        logon(user, password);
        for (String text : texts) {
            call(() -> SendMailLiteRequest.getInstance().sendMailLite(handler, to, text));
        }
    }

    protected HomeBottomActivity home() throws Exception {
        HomeBottomActivity home = Robolectric.buildActivity(HomeBottomActivity.class).setup().get();
        settle();
        return home;
    }

    protected Activity tab(HomeBottomActivity home, int tabId) throws Exception {
        home.findViewById(tabId).performClick();
        settle();
        return home.getLocalActivityManager().getCurrentActivity();
    }

    /** Builds the activity that was started last, if it is of that type. */
    protected static <T extends Activity> T started(Class<T> type) throws Exception {
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Pulls the list down past its header and lets go. */
    protected static void pull(MyListView list) throws Exception {
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10},
                {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        settle();
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The texts a view shows, each followed by "|". */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
