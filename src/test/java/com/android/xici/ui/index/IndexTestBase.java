package com.android.xici.ui.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.widget.MyListView;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home (HomeBottomActivity, its first tab AlleyActivity) and a board, reached as a user does. */
abstract class IndexTestBase extends AppTestBase {
    ActivityController<HomeBottomActivity> home;
    AlleyActivity alley;
    ActivityController<? extends Activity> last;

    @Before
    public void resetTabs() {
        FavoriteActivity.loaded = false;
        FavoriteActivity.returnedHome = false;
    }

    final void startHome() throws Exception {
        home = Robolectric.buildActivity(HomeBottomActivity.class).setup();
        alley = (AlleyActivity) home.get().getLocalActivityManager().getCurrentActivity();
        // LocalActivityManager makes home the tab's parent; Robolectric's shadow keeps its own.
        shadowOf(alley).setParent(home.get());
        waitFor(() -> alley.postList.getAdapter() != null && alley.postList.getAdapter().getCount() > 1);
        settle();
    }

    /** Logs in from the home tab's login button and comes back to home. */
    final void logIn() throws Exception {
        alley.findViewById(R.id.login_btn).performClick();
        LoginActivity login = (LoginActivity) start(LoginActivity.class);
        EditText user = (EditText) login.findViewById(R.id.login_name);
        user.getText().append("demo_user");
        ((EditText) login.findViewById(R.id.login_pwd)).getText().append("<password>");
        shadowOf(login).setCurrentFocus(user);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> login.isFinishing());
        home.pause().resume();
    }

    /** Opens a board from home's hot-boards drawer and waits for its threads. */
    final BoardListActivity openBoard(String name) throws Exception {
        alley.slidingDrawer.getHandle().performClick();
        idle(1);
        ((View) withText(alley.boardList, name).getParent()).performClick();
        BoardListActivity board = (BoardListActivity) start(BoardListActivity.class);
        waitFor(() -> board.boardAdapter != null);
        settle();
        return board;
    }

    /** Builds the activity the last tap started (its controller goes to last). */
    final Activity start(Class<? extends Activity> expected) {
        last = Robolectric.buildActivity(expected, started(expected, null, null)).setup();
        return last.get();
    }

    /** The intent the last tap started: of this class, with this extra (unless key is null). */
    static Intent started(Class<?> expected, String key, String value) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, intent.getStringExtra(key));
        }
        return intent;
    }

    /** Lets the fake clock run (animations, delayed closes). */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A user's pull on the list: down at the top, drag far down, let go. */
    static void pull(MyListView list) {
        int[] ys = {10, 20, 400, 900, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, ys[i], 0));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows this text, or null. */
    static TextView withText(View root, String text) {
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
