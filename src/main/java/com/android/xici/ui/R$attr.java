/*
 * Maps fifteen custom attribute names to fixed integer identifiers from 0x7f010000 to 0x7f01000e,
 * with no value repeated. R$styleable repeats these same values inside its Panel, SmoothButton and
 * Switcher arrays.
 */
package com.android.xici.ui;

public final class R$attr {
    public static final int animationDuration=0x7f010000;
    public static final int content=0x7f010003;
    public static final int handle=0x7f010002;
    public static final int linearFlying=0x7f010004;
    public static final int weight=0x7f010005;
    /**
     * Declared after weight even though its value is lower. Lookups go by value, so the order of
     * declarations here has no effect.
     */
    public static final int position=0x7f010001;
    public static final int closedHandle=0x7f010007;
    public static final int openedHandle=0x7f010006;
    public static final int transitionDrawable=0x7f010008;
    public static final int transitionDrawableLength=0x7f010009;
    public static final int transitionTextColorUp=0x7f01000a;
    public static final int transitionTextColorDown=0x7f01000b;
    public static final int idleTimeout=0x7f01000c;
    public static final int decreaseButton=0x7f01000d;
    public static final int increaseButton=0x7f01000e;
}
