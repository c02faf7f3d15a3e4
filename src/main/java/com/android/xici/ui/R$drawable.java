/*
 * Maps 259 drawable names to fixed integer resource identifiers from 0x7f020000 through
 * 0x7f020102. The declarations run in name order, and for most of them the values climb with it,
 * from a2 at 0x7f020000 to yeqian_zimu at 0x7f0200fa. Eight names placed among them hold the
 * higher values 0x7f0200fb to 0x7f020102 instead. Each field is a compile-time constant, so
 * callers carry their own copy of its value, and a change here takes effect only where callers are
 * recompiled.
 */
package com.android.xici.ui;

public final class R$drawable {
    public static final int a2=0x7f020000;
    public static final int a4=0x7f020001;
    public static final int alert_border=0x7f020002;
    public static final int alley_btn_logout_selector=0x7f020003;
    public static final int alley_faceimg_bg_selector=0x7f020004;
    public static final int alley_login_btn_selector=0x7f020005;
    public static final int alley_logout_color=0x7f020006;
    public static final int alley_selector=0x7f020007;
    public static final int app_picture=0x7f020008;
    public static final int arrow_down=0x7f020009;
    public static final int arrow_right=0x7f02000a;
    public static final int arrow_up=0x7f02000b;
    public static final int bg_fastsearch=0x7f02000c;
    public static final int bg_fastsearch_shang=0x7f02000d;
    public static final int bg_fastsearch_xia=0x7f02000e;
    public static final int bg_fastsearchbackcolor=0x7f02000f;
    public static final int boardinfo_page_first_selector=0x7f020010;
    public static final int boardinfo_page_last_selector=0x7f020011;
    public static final int boardinfo_page_next_selector=0x7f020012;
    public static final int boardinfo_page_pre_selector=0x7f020013;
    /**
     * One of the eight out-of-sequence values. It holds 0x7f020102, the highest in this class, yet
     * sits between entries holding 0x7f020013 and 0x7f020014.
     */
    public static final int boardlist_item_normal=0x7f020102;
    public static final int boardlist_sorttitle_text_shadow=0x7f020014;
    public static final int boardlist_top_selector=0x7f020015;
    public static final int bookboard_favorite_selector=0x7f020016;
    public static final int bottom_bar_xici_selector=0x7f020017;
    /**
     * bottom_color_down (0x7f0200fc) is declared before bottom_color_normal (0x7f0200fb), so
     * within this pair the later declaration holds the lower value.
     */
    public static final int bottom_color_down=0x7f0200fc;
    public static final int bottom_color_normal=0x7f0200fb;
    public static final int bottom_menu_color=0x7f020018;
    public static final int btn_shadow_color=0x7f020019;
    public static final int btn_top_left=0x7f02001a;
    public static final int btn_top_right=0x7f02001b;
    public static final int button_icons_03=0x7f02001c;
    public static final int button_update_focus=0x7f02001d;
    public static final int camera_bg=0x7f02001e;
    public static final int camera_button_down=0x7f02001f;
    public static final int camera_button_on=0x7f020020;
    public static final int camera_icon_down=0x7f020021;
    public static final int change_page_bg=0x7f020022;
    public static final int change_page_dialog_bg=0x7f020023;
    public static final int change_page_layout_bg=0x7f020024;
    public static final int comment=0x7f020025;
    public static final int cool=0x7f020026;
    public static final int d_zimu_bg=0x7f020027;
    public static final int del_img=0x7f020028;
    public static final int del_img_down=0x7f020029;
    public static final int del_img_selector=0x7f02002a;
    public static final int devide_line1=0x7f02002b;
    public static final int discuss_under_button_normal=0x7f02002c;
    public static final int discuss_up_button_down=0x7f02002d;
    public static final int discuss_up_button_normal=0x7f02002e;
    public static final int edit_jump_bg=0x7f02002f;
    public static final int emp=0x7f020030;
    public static final int error_bg=0x7f020031;
    public static final int error_btn_bg=0x7f020032;
    public static final int error_btn_default_text=0x7f020033;
    public static final int error_btn_default_text_shadow=0x7f020034;
    public static final int error_button_down=0x7f020035;
    public static final int error_button_normal=0x7f020036;
    public static final int eye=0x7f020037;
    public static final int face_image_default=0x7f020038;
    public static final int faly=0x7f020039;
    public static final int favorite_discuss_under=0x7f02003a;
    public static final int favorite_noti_login_bg=0x7f02003b;
    public static final int favorite_selector=0x7f02003c;
    public static final int flip_bar=0x7f02003d;
    public static final int flip_bg_list=0x7f02003e;
    public static final int flip_first_left=0x7f02003f;
    public static final int flip_first_left_down=0x7f020040;
    public static final int flip_last_right_down=0x7f020041;
    public static final int flip_last_ringht=0x7f020042;
    public static final int flip_left=0x7f020043;
    public static final int flip_left_down=0x7f020044;
    public static final int flip_right=0x7f020045;
    public static final int flip_right_down=0x7f020046;
    public static final int focus=0x7f020047;
    public static final int focus_bg_big=0x7f020048;
    public static final int focus_bg_small=0x7f020049;
    public static final int focus_lable_big_down=0x7f02004a;
    public static final int focus_lable_down=0x7f02004b;
    public static final int focus_lable_down_up=0x7f02004c;
    public static final int focus_lable_small_down=0x7f02004d;
    public static final int friend_list_item_bg_selector=0x7f02004e;
    /**
     * Holds 0x7f020100, while the entries on either side hold 0x7f02004e and 0x7f02004f.
     */
    public static final int friend_name_down=0x7f020100;
    public static final int friends_bar=0x7f02004f;
    public static final int friends_bar_down=0x7f020050;
    public static final int friends_bar_normal=0x7f020051;
    public static final int hotboard_left=0x7f020052;
    public static final int hotboard_list_item_bg_selector=0x7f020053;
    public static final int hotpost4top_list_item_bg_selector=0x7f020054;
    public static final int icon_avatar_default_list=0x7f020055;
    public static final int icon_comment_down=0x7f020056;
    public static final int icon_comment_on=0x7f020057;
    public static final int icon_favorite_unf=0x7f020058;
    public static final int icon_favorite_unf_down=0x7f020059;
    public static final int icon_heart_down=0x7f02005a;
    public static final int icon_heart_on=0x7f02005b;
    public static final int icon_house_down=0x7f02005c;
    public static final int icon_house_on=0x7f02005d;
    public static final int icon_laucher=0x7f02005e;
    public static final int icon_magnifier_down=0x7f02005f;
    public static final int icon_magnifier_on=0x7f020060;
    public static final int icon_sousuo_x=0x7f020061;
    public static final int image_viewer_bg=0x7f020062;
    public static final int image_viewer_btn_bg_nor=0x7f020063;
    public static final int image_viewer_btn_bg_press=0x7f020064;
    public static final int image_viewer_title_bg=0x7f020065;
    public static final int image_zoom_back_selector=0x7f020066;
    public static final int img_title=0x7f020067;
    public static final int initial_button_down=0x7f020068;
    public static final int initial_button_left_down=0x7f020069;
    public static final int initial_button_left_normal=0x7f02006a;
    public static final int initial_button_normal=0x7f02006b;
    public static final int initial_button_right_down=0x7f02006c;
    public static final int initial_button_right_normal=0x7f02006d;
    public static final int input_box_button=0x7f02006e;
    public static final int input_box_button_focuse=0x7f02006f;
    public static final int input_box_button_left=0x7f020070;
    public static final int input_box_button_right=0x7f020071;
    public static final int input_box_button_right_down=0x7f020072;
    public static final int input_btn_right_selector=0x7f020073;
    public static final int lable=0x7f020074;
    /**
     * lable_on_down and lable_on_down_ differ only by the trailing underscore. They hold separate
     * values, 0x7f020075 and 0x7f020076, so one cannot be used in place of the other.
     */
    public static final int lable_on_down=0x7f020075;
    public static final int lable_on_down_=0x7f020076;
    public static final int lable_top_on=0x7f020077;
    public static final int lable_under_down=0x7f020078;
    /**
     * Shares its name with R$id.line (0x7f06002d). The two are separate identifiers of different
     * resource kinds.
     */
    public static final int line=0x7f020079;
    public static final int list=0x7f02007a;
    public static final int list_bg=0x7f02007b;
    public static final int list_divider=0x7f02007c;
    public static final int list_item_bg_selector=0x7f02007d;
    public static final int list_nor=0x7f02007e;
    public static final int list_selector=0x7f02007f;
    public static final int loading_failed_bg=0x7f020080;
    public static final int loading_img_wait_pb_bg=0x7f020081;
    public static final int loading_pic=0x7f020082;
    /**
     * Same name as R$color.login_bg (0x7f07003f) but a separate drawable identifier. A reference
     * must name R$drawable to get this value.
     */
    public static final int login_bg=0x7f020083;
    public static final int login_btn_selector=0x7f020084;
    public static final int login_in_bg=0x7f020085;
    public static final int login_input=0x7f020086;
    /**
     * Holds 0x7f020101, one of the eight values above the main run, between entries holding
     * 0x7f020086 and 0x7f020087.
     */
    public static final int mails_item_normal=0x7f020101;
    public static final int mails_list_item_bg_selector=0x7f020087;
    public static final int mails_send_btn_color=0x7f020088;
    public static final int mails_send_btn_selector=0x7f020089;
    /**
     * Distinct from mails_send_btn_color, declared two lines up at 0x7f020088. The names are close
     * but the identifiers are unrelated: this one holds 0x7f0200ff.
     */
    public static final int mails_send_button_color=0x7f0200ff;
    public static final int mails_send_edit_bg=0x7f02008a;
    public static final int mails_send_nickname_color=0x7f02008b;
    public static final int mails_view_bg=0x7f02008c;
    public static final int message_selector=0x7f02008d;
    public static final int more_border=0x7f02008e;
    /**
     * Shares its name with R$id.new_ (0x7f0600c9), yet holds a different value in a different
     * class.
     */
    public static final int new_=0x7f02008f;
    public static final int new_camera=0x7f020090;
    public static final int new_picture=0x7f020091;
    public static final int new_preview=0x7f020092;
    public static final int new_topic_btn_bg=0x7f020093;
    public static final int next_step_selector=0x7f020094;
    /**
     * Holds 0x7f0200fd, well above its neighbours at 0x7f020094 and 0x7f020095.
     */
    public static final int normal=0x7f0200fd;
    public static final int noti_login_btn_bg=0x7f020095;
    public static final int noti_register_btn_bg=0x7f020096;
    public static final int noti_register_btn_color=0x7f020097;
    public static final int page_bottom=0x7f020098;
    public static final int page_bottom_backdrop=0x7f020099;
    public static final int page_change_selector=0x7f02009a;
    public static final int page_dot=0x7f02009b;
    public static final int page_dot_focus=0x7f02009c;
    public static final int page_icon=0x7f02009d;
    public static final int page_next_click=0x7f02009e;
    public static final int page_next_default=0x7f02009f;
    public static final int page_pagination=0x7f0200a0;
    public static final int page_pre_click=0x7f0200a1;
    public static final int page_pre_default=0x7f0200a2;
    public static final int page_toast_bg=0x7f0200a3;
    public static final int pen=0x7f0200a4;
    public static final int pic_tip=0x7f0200a5;
    public static final int picture_default=0x7f0200a6;
    public static final int pointer_icon_pan_down=0x7f0200a7;
    public static final int pointer_icon_pan_on=0x7f0200a8;
    public static final int pointer_icon_pan_own=0x7f0200a9;
    public static final int pointer_roll_left_icon_down=0x7f0200aa;
    public static final int pointer_roll_left_icon_on=0x7f0200ab;
    public static final int pointer_roll_left_selector=0x7f0200ac;
    public static final int pop_up=0x7f0200ad;
    public static final int pre_step_selector=0x7f0200ae;
    public static final int preview_button=0x7f0200af;
    public static final int preview_button_down=0x7f0200b0;
    public static final int preview_toolbar_background=0x7f0200b1;
    public static final int preview_toolbutton=0x7f0200b2;
    public static final int priview_picture_bg=0x7f0200b3;
    public static final int progress_bar=0x7f0200b4;
    public static final int progress_drawable=0x7f0200b5;
    public static final int pull_to_refresh_header_background=0x7f0200b6;
    public static final int refresh_drawable=0x7f0200b7;
    public static final int register_btn_selector=0x7f0200b8;
    public static final int registration_bg=0x7f0200b9;
    public static final int registration_button_down=0x7f0200ba;
    public static final int registration_button_normal=0x7f0200bb;
    public static final int registration_error=0x7f0200bc;
    public static final int registration_left_button_down=0x7f0200bd;
    public static final int registration_left_button_gray=0x7f0200be;
    public static final int registration_left_button_normal=0x7f0200bf;
    public static final int registration_right=0x7f0200c0;
    public static final int rotate_refresh=0x7f0200c1;
    public static final int search_bg=0x7f0200c2;
    public static final int search_button_down=0x7f0200c3;
    public static final int search_button_normal=0x7f0200c4;
    public static final int search_dialogue=0x7f0200c5;
    public static final int search_dialogue_down=0x7f0200c6;
    public static final int search_down_picture=0x7f0200c7;
    public static final int search_edit_state=0x7f0200c8;
    public static final int search_selector=0x7f0200c9;
    public static final int searchview_selector=0x7f0200ca;
    public static final int select_friend_btn_selector=0x7f0200cb;
    public static final int send_out_button_down=0x7f0200cc;
    public static final int send_out_button_down_people=0x7f0200cd;
    public static final int send_out_button_normal=0x7f0200ce;
    public static final int send_out_button_normal_people=0x7f0200cf;
    public static final int sign_in_bg=0x7f0200d0;
    public static final int sign_in_big_button_down=0x7f0200d1;
    public static final int sign_in_big_button_on=0x7f0200d2;
    public static final int sign_in_button_dnormal=0x7f0200d3;
    public static final int sign_in_button_down=0x7f0200d4;
    public static final int sign_in_button_gray=0x7f0200d5;
    public static final int sign_in_button_normal=0x7f0200d6;
    public static final int sign_in_button_normal_down=0x7f0200d7;
    public static final int sign_in_button_normal_gray=0x7f0200d8;
    public static final int sign_in_loading_bg=0x7f0200d9;
    public static final int sign_in_loading_picrure=0x7f0200da;
    public static final int sign_in_logo=0x7f0200db;
    public static final int sign_out_bg=0x7f0200dc;
    public static final int sign_out_picture_bg_down=0x7f0200dd;
    public static final int sign_out_picture_bg_normal=0x7f0200de;
    public static final int slider=0x7f0200df;
    public static final int speed=0x7f0200e0;
    public static final int speed_bg=0x7f0200e1;
    public static final int success_bg=0x7f0200e2;
    /**
     * Same name as R$layout.test (0x7f030033). The drawable and the layout are separate
     * identifiers.
     */
    public static final int test=0x7f0200e3;
    public static final int title_bottom=0x7f0200e4;
    public static final int title_top=0x7f0200e5;
    public static final int tool_bar=0x7f0200e6;
    public static final int tool_bar_icon_bg_down=0x7f0200e7;
    /**
     * Same name as R$id.top, which holds 0x7f060000. This drawable value is 0x7f0200e8.
     */
    public static final int top=0x7f0200e8;
    public static final int top_background=0x7f0200e9;
    public static final int top_bar_bg2=0x7f0200ea;
    public static final int top_button=0x7f0200eb;
    public static final int top_button_03=0x7f0200ec;
    public static final int top_button_down=0x7f0200ed;
    public static final int top_title_selector=0x7f0200ee;
    public static final int toptitle_bg=0x7f0200ef;
    public static final int toptitle_bg_press=0x7f0200f0;
    public static final int track_bar=0x7f0200f1;
    public static final int tv_wait_pb_bg=0x7f0200f2;
    public static final int unfavorite_selector=0x7f0200f3;
    public static final int unfocus=0x7f0200f4;
    public static final int update_icon=0x7f0200f5;
    public static final int welcome_btn_selector=0x7f0200f6;
    public static final int welcome_login_btn_selector=0x7f0200f7;
    public static final int welcome_register_btn_selector=0x7f0200f8;
    /**
     * Same name as R$color.white (0x7f070000), but a separate drawable identifier with value
     * 0x7f0200fe.
     */
    public static final int white=0x7f0200fe;
    public static final int xici_bg=0x7f0200f9;
    /**
     * Holds 0x7f0200fa, the top of the main ascending run. The eight values above it belong to
     * names declared earlier in this class.
     */
    public static final int yeqian_zimu=0x7f0200fa;
}
