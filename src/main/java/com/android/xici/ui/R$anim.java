/*
 * Maps two animation names to fixed integer resource identifiers.
 */
package com.android.xici.ui;

public final class R$anim {
    public static final int slide_down_out=0x7f040000;
    public static final int slide_up_in=0x7f040001;
}
