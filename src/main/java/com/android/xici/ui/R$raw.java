/*
 * Maps one raw resource name, pinyin, to a fixed integer identifier.
 */
package com.android.xici.ui;

public final class R$raw {
    public static final int pinyin=0x7f050000;
}
