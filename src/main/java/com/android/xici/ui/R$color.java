/*
 * Maps seventy-five color names to fixed integer resource identifiers that fill 0x7f070000 through
 * 0x7f07004a with no gap and no repeat. Every field is a static final int set from a literal, so
 * the Java compiler copies each value into the classes that use it. A changed value therefore
 * reaches only code compiled against the new class. The order of the declarations does not follow
 * the order of the values.
 */
package com.android.xici.ui;

public final class R$color {
    /**
     * This is a different identifier from R$drawable.white (0x7f0200fe). Code that uses the name
     * has to say which class it means.
     */
    public static final int white=0x7f070000;
    public static final int black=0x7f070001;
    public static final int red=0x7f070002;
    /**
     * Declared before transparent yet holds the next value up. This is one of several places in
     * this class where value order and declaration order differ.
     */
    public static final int hostpostbNamecolor=0x7f070004;
    public static final int transparent=0x7f070003;
    public static final int line_color=0x7f070005;
    public static final int bubble_dark_background=0x7f070007;
    public static final int delete_color_filter=0x7f070008;
    public static final int window_background=0x7f070006;
    public static final int download_progress_bar=0x7f070009;
    public static final int download_selected_bar=0x7f07000a;
    public static final int list_item_black=0x7f07000b;
    public static final int list_item_gray=0x7f07000c;
    public static final int text_color_gray=0x7f07000d;
    public static final int translucent_background=0x7f07000e;
    public static final int black_gray=0x7f07000f;
    public static final int home_list_item=0x7f070010;
    public static final int contact_text_black=0x7f070011;
    public static final int contact_text_gray=0x7f070012;
    public static final int color_count=0x7f070013;
    public static final int color_green=0x7f070014;
    public static final int top_choose=0x7f070015;
    public static final int hotpost_bname=0x7f070016;
    public static final int hotpost_title=0x7f070017;
    public static final int hotpost_toptitle=0x7f070018;
    public static final int hotboard_bottomtitle=0x7f070019;
    public static final int hotpost_top_shadom=0x7f07001a;
    public static final int hotboard_bottomtitle_shadom=0x7f07001b;
    public static final int top_title_shadom=0x7f07001c;
    public static final int top_title=0x7f07001d;
    /**
     * The five boardList entries hold 0x7f070022 to 0x7f070026 in scrambled order: top_shadom
     * 0x25, top 0x24, title_shadom 0x26, item_bottom 0x23, title 0x22. No entry's value can be
     * worked out from its neighbour's.
     */
    public static final int boardList_title_top_shadom=0x7f070025;
    public static final int boardList_title_top=0x7f070024;
    public static final int boardlist_title_shadom=0x7f070026;
    public static final int boardList_item_bottom=0x7f070023;
    public static final int boardList_title=0x7f070022;
    public static final int clubname_left=0x7f07001e;
    public static final int hotboard_bname=0x7f07001f;
    public static final int hotboard_stats=0x7f070020;
    public static final int hotpost_title_unselector=0x7f070021;
    public static final int postinfo_username=0x7f070027;
    public static final int postinfo_updatetime_floor=0x7f070028;
    public static final int favorite_item_title=0x7f070029;
    public static final int favorite_item_num=0x7f07002a;
    public static final int login_title_shadom=0x7f07002b;
    public static final int login_tip_color=0x7f07002c;
    public static final int login_tip_colore_shadom=0x7f07002d;
    public static final int login_tip_btn_color=0x7f07002e;
    public static final int login_tip_btn_shadom=0x7f07002f;
    public static final int favorite_arrow=0x7f070030;
    public static final int noti_register_btn_color_shadom=0x7f070031;
    public static final int noti_login_btn_color_shadom=0x7f070032;
    public static final int mails_item_title=0x7f070033;
    public static final int mails_item_content=0x7f070034;
    public static final int mails_body=0x7f070035;
    public static final int mails_view_date=0x7f070036;
    public static final int mails_send_btn_color_shadom=0x7f070037;
    public static final int mails_send_to=0x7f070038;
    public static final int mails_send_username_color=0x7f070039;
    public static final int mails_send_username_color_shadom=0x7f07003a;
    public static final int mails_send_username_press_color_shadom=0x7f07003b;
    public static final int mails_send_edit_content=0x7f07003c;
    public static final int mails_select_friend_username=0x7f07003d;
    public static final int mails_send_button_shadom=0x7f07003e;
    /**
     * Shares its name with R$drawable.login_bg, whose value is 0x7f020083. The two identifiers are
     * not interchangeable.
     */
    public static final int login_bg=0x7f07003f;
    public static final int input_login=0x7f070040;
    public static final int hotpost_selected=0x7f070041;
    public static final int mails_list_footerview_txt_shadom=0x7f070042;
    public static final int sort_focus_shadom=0x7f070043;
    public static final int cancel_shadom=0x7f070044;
    /**
     * The three button shadow colors are declared in the order cancel, ok, error but hold the
     * descending values 0x7f070047, 0x7f070046 and 0x7f070045.
     */
    public static final int cancel_btn_shadom=0x7f070047;
    public static final int ok_btn_shadom=0x7f070046;
    public static final int error_btn_shadom=0x7f070045;
    public static final int refresh_txt_color=0x7f070048;
    public static final int login_hint_color=0x7f070049;
    public static final int bottom_btn_text_color=0x7f07004a;
}
