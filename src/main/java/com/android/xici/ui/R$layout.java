/*
 * Maps 57 layout names to fixed integer resource identifiers. Unlike most classes here, name order
 * and value order agree. alert_layout holds 0x7f030000, each following declaration holds the next
 * value, and the run ends with welcome at 0x7f030038, with no gap or repeat. The values are
 * compile-time constants, so code that uses them keeps its own copy until it is recompiled.
 */
package com.android.xici.ui;

public final class R$layout {
    public static final int alert_layout=0x7f030000;
    public static final int alley_hot_board_item=0x7f030001;
    public static final int alley_hot_post_item=0x7f030002;
    public static final int alley_main=0x7f030003;
    public static final int board_info=0x7f030004;
    public static final int board_info_item_new=0x7f030005;
    public static final int board_info_new=0x7f030006;
    public static final int board_list_new=0x7f030007;
    public static final int boardlist=0x7f030008;
    public static final int boardlist_item=0x7f030009;
    public static final int boardlist_top=0x7f03000a;
    public static final int bottom_main_page=0x7f03000b;
    public static final int change_page_dialog=0x7f03000c;
    public static final int change_page_final=0x7f03000d;
    public static final int exit_layout=0x7f03000e;
    public static final int favorite_list_item=0x7f03000f;
    public static final int favorite_main=0x7f030010;
    public static final int friends=0x7f030011;
    public static final int friends_item=0x7f030012;
    public static final int friends_main=0x7f030013;
    public static final int gologinorregister_layout=0x7f030014;
    public static final int head=0x7f030015;
    public static final int image_zoom_back_save=0x7f030016;
    public static final int image_zoom_layout=0x7f030017;
    public static final int loading_failed=0x7f030018;
    /**
     * Not the same value as R$id.login (0x7f060132) or R$string.login (0x7f090015). The three are
     * separate identifiers, one per class.
     */
    public static final int login=0x7f030019;
    public static final int mails_item=0x7f03001a;
    public static final int mails_list_footerview=0x7f03001b;
    public static final int mails_main=0x7f03001c;
    public static final int mails_send_out_maxlayout_dialog=0x7f03001d;
    public static final int mails_view_main=0x7f03001e;
    public static final int main=0x7f03001f;
    public static final int messageview=0x7f030020;
    public static final int more=0x7f030021;
    public static final int my_imageview=0x7f030022;
    public static final int my_progress_bar=0x7f030023;
    public static final int my_textview=0x7f030024;
    public static final int my_tip_toast=0x7f030025;
    public static final int newtopic=0x7f030026;
    public static final int okcancel_layout=0x7f030027;
    public static final int overlay=0x7f030028;
    public static final int page_toast_popup=0x7f030029;
    public static final int post_mid_pic=0x7f03002a;
    public static final int pull_to_refresh=0x7f03002b;
    public static final int pull_to_refresh_header=0x7f03002c;
    public static final int refresh_foot=0x7f03002d;
    public static final int refresh_head=0x7f03002e;
    public static final int register=0x7f03002f;
    public static final int search=0x7f030030;
    public static final int searchresult_item=0x7f030031;
    public static final int sendmessage=0x7f030032;
    /**
     * Shares its name with R$drawable.test (0x7f0200e3), but this is the layout identifier.
     */
    public static final int test=0x7f030033;
    public static final int title_main=0x7f030034;
    public static final int topic_message=0x7f030035;
    public static final int userpop=0x7f030036;
    public static final int version_update_layout=0x7f030037;
    public static final int welcome=0x7f030038;
}
