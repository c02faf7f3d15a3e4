/*
 * Maps two dimension names to fixed integer resource identifiers.
 */
package com.android.xici.ui;

public final class R$dimen {
    public static final int image_dialog_max_width=0x7f080000;
    public static final int image_dialog_max_height=0x7f080001;
}
