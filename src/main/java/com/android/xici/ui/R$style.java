/*
 * Maps 35 style names to fixed integer resource identifiers that fill 0x7f0a0000 to 0x7f0a0022
 * with no gap or repeat. They are declared in name order rather than value order.
 */
package com.android.xici.ui;

public final class R$style {
    public static final int board_list_item4browse_stats_style_right=0x7f0a000d;
    public static final int board_list_item4textview_style_left=0x7f0a000b;
    public static final int board_list_item4textview_style_right=0x7f0a000c;
    public static final int boardlist_title_style=0x7f0a0012;
    public static final int button_text=0x7f0a0017;
    /**
     * Holds 0x7f0a0022, the highest style value, although it is only the sixth declaration.
     */
    public static final int cancel_button_style=0x7f0a0022;
    public static final int error_btn_style=0x7f0a0016;
    public static final int favorite_main_bottom_txt_style=0x7f0a001a;
    public static final int friend_choose_title_style=0x7f0a0007;
    public static final int friend_zimu_txt_style=0x7f0a000a;
    /**
     * Holds the lowest value, 0x7f0a0000, though it is declared eleventh. The next values,
     * 0x7f0a0001 and 0x7f0a0002, belong to listView_style and overlay_zimu_style further down.
     */
    public static final int homepage_bottom_style=0x7f0a0000;
    public static final int hotboard_bottom_style=0x7f0a0011;
    public static final int hotpost_top_style=0x7f0a0010;
    public static final int listView_style=0x7f0a0001;
    public static final int login_btn_style=0x7f0a0018;
    public static final int login_btn_style_320=0x7f0a0019;
    public static final int login_tip_style=0x7f0a0015;
    public static final int login_title_style=0x7f0a0013;
    public static final int login_title_style_320=0x7f0a0014;
    public static final int login_top_title_style=0x7f0a000e;
    public static final int mails_list_footerview_style=0x7f0a0020;
    public static final int mails_send_btn_style=0x7f0a001e;
    public static final int mails_send_username_style=0x7f0a001f;
    public static final int noti_login_btn_style=0x7f0a001b;
    public static final int noti_login_registration_btn_style=0x7f0a001c;
    public static final int noti_login_txt_style=0x7f0a001d;
    public static final int ok_button_style=0x7f0a0021;
    public static final int overlay_zimu_style=0x7f0a0002;
    public static final int refresh_btn_style=0x7f0a0003;
    public static final int search_input_edit_style=0x7f0a0006;
    public static final int sort_publishtime_style=0x7f0a0009;
    public static final int sort_updatetime_style=0x7f0a0008;
    public static final int text_black_shadow=0x7f0a0005;
    public static final int text_white_shadow=0x7f0a0004;
    public static final int top_title_style=0x7f0a000f;
}
