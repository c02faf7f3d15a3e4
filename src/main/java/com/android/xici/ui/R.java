package com.android.xici.ui;

public final class R {
}
