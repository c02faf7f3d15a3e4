/*
 * Groups attribute identifiers from R$attr into three int arrays, Panel, SmoothButton and
 * Switcher, each listed in ascending value order. Each array has index constants that name a
 * position in it. A lookup reads an array element at an index constant, so the entry at each
 * attribute's index must equal that attribute's R$attr value. Reordering an array therefore means
 * renumbering its constants to match.
 */
package com.android.xici.ui;

public final class R$styleable {
    /** Attributes of a Panel, indexed by the Panel_ constants. */
    public static final int[] Panel = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
    };
    /**
     * Worked check: Panel[Panel_closedHandle] is Panel[7], which is 0x7f010007, the value of
     * R$attr.closedHandle. Each of the eight Panel constants lines up with its R$attr value in the
     * same way, from index 0 (animationDuration) to 7.
     */
    public static final int Panel_animationDuration = 0;
    public static final int Panel_closedHandle = 7;
    public static final int Panel_content = 3;
    public static final int Panel_handle = 2;
    public static final int Panel_linearFlying = 4;
    public static final int Panel_openedHandle = 6;
    public static final int Panel_position = 1;
    public static final int Panel_weight = 5;
    /** Attributes of a SmoothButton, indexed by the SmoothButton_ constants. */
    public static final int[] SmoothButton = {
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    /**
     * SmoothButton holds R$attr values 0x7f010008 to 0x7f01000b. transitionTextColorUp therefore
     * sits at index 2 and transitionTextColorDown at index 3, even though Down is declared first
     * here.
     */
    public static final int SmoothButton_transitionDrawable = 0;
    public static final int SmoothButton_transitionDrawableLength = 1;
    public static final int SmoothButton_transitionTextColorDown = 3;
    public static final int SmoothButton_transitionTextColorUp = 2;
    /** Attributes of a Switcher, indexed by the Switcher_ constants. */
    public static final int[] Switcher = {
        0x7f010000, 0x7f01000c, 0x7f01000d, 0x7f01000e
    };
    /**
     * Switcher reuses 0x7f010000, the animationDuration attribute that Panel keeps at index 0.
     * Panel_animationDuration and Switcher_animationDuration are both 0 yet index different
     * arrays. The rest of Switcher skips to 0x7f01000c, so idleTimeout is index 1, decreaseButton
     * index 2 and increaseButton index 3.
     */
    public static final int Switcher_animationDuration = 0;
    public static final int Switcher_decreaseButton = 2;
    public static final int Switcher_idleTimeout = 1;
    public static final int Switcher_increaseButton = 3;
}
