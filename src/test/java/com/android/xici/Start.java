/*
 * Boots the app the way the platform would under Robolectric, launching the manifest's launcher
 * activity through AppTestBase and letting it settle, then prints the app label, the screen's
 * class name and a depth-first dump of its visible views.
 */
package com.android.xici;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as Android would, under Robolectric: the stub server, XiciApplication, then
 * the launcher activity that the manifest names; prints what its screen shows.
 * Run: mvn -B -q test -Dtest=Start
 */
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = launch();
        settle();
        System.out.println("== " + app.getString(app.getApplicationInfo().labelRes) + ": "
                + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view returns before the recursion, so nothing under a hidden container is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view.getBackground() != null && view.getId() != View.NO_ID) {
            System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + ": picture]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
