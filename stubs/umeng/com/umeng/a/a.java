/*
 * Stand-in for the analytics SDK (a plain stand-in: analytics is not rebuilt).
 * It holds the six static calls that the app makes, and each one does nothing.
 */
package com.umeng.a;

import android.content.Context;

public final class a {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }

    public static void a(Context context, String event) {
    }

    public static void b(Context context, String event) {
    }

    public static void c(Context context, String event) {
    }
}
