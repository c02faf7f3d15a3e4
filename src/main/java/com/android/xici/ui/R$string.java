/*
 * Maps 198 string names to fixed integer resource identifiers. hello holds the lowest, 0x7f090000,
 * and app_name the next. The declarations are in name order, so values jump between neighbours.
 * Several names repeat names found in R$id or R$layout while holding values of their own. Each
 * field is a compile-time constant that is copied into the classes that refer to it.
 */
package com.android.xici.ui;

public final class R$string {
    public static final int already_login=0x7f0900ab;
    /**
     * The five app_board_bookbd_ strings hold 0x7f090083 to 0x7f090087. In value order they run
     * haved, isclose, invalid, error, hasherr, while the name order here puts error first.
     */
    public static final int app_board_bookbd_error=0x7f090086;
    public static final int app_board_bookbd_hasherr=0x7f090087;
    public static final int app_board_bookbd_haved=0x7f090083;
    public static final int app_board_bookbd_invalid=0x7f090085;
    public static final int app_board_bookbd_isclose=0x7f090084;
    public static final int app_board_ids_error=0x7f090091;
    public static final int app_board_quitbd_fail=0x7f090092;
    /**
     * Holds 0x7f090001, directly after hello at 0x7f090000.
     */
    public static final int app_name=0x7f090001;
    public static final int app_token_user_logoned=0x7f0900c1;
    /**
     * Shares its name with R$id.bbsid (0x7f060120). This is the string identifier.
     */
    public static final int bbsid=0x7f090060;
    public static final int boardIsnotExist=0x7f0900be;
    public static final int board_book_hashquit_ok=0x7f090090;
    public static final int board_book_ok=0x7f090082;
    public static final int boardhavanotopic=0x7f0900c4;
    public static final int boardlist_lastpublish_title=0x7f090089;
    public static final int boardlist_lastupdate_title=0x7f090088;
    public static final int broad_not_found=0x7f0900b2;
    public static final int cancel4login=0x7f090010;
    public static final int cancel_jump=0x7f09005b;
    public static final int cannot_find_content=0x7f09003c;
    public static final int casual_look=0x7f090019;
    public static final int checkversion=0x7f09002b;
    /**
     * Shares its name with R$id.code_error (0x7f060105). This is the text identifier, not the
     * view.
     */
    public static final int code_error=0x7f090076;
    public static final int code_fail=0x7f0900ac;
    public static final int code_hint=0x7f090077;
    public static final int code_tips=0x7f090075;
    public static final int commenSuffix=0x7f0900bd;
    public static final int content_over_flow=0x7f090040;
    public static final int convert=0x7f09002a;
    public static final int data_floor=0x7f090059;
    public static final int data_floor_owner=0x7f090058;
    public static final int data_loading=0x7f090043;
    public static final int data_loading_failed=0x7f090044;
    public static final int default_city=0x7f09008a;
    public static final int delete=0x7f090052;
    /**
     * dialog_cancel is declared first but holds 0x7f09000a, one above dialog_ok at 0x7f090009.
     */
    public static final int dialog_cancel=0x7f09000a;
    public static final int dialog_ok=0x7f090009;
    public static final int divide_line=0x7f09005d;
    public static final int doing_favorite=0x7f09008e;
    public static final int doing_unfavorite=0x7f09008f;
    public static final int email=0x7f09002d;
    public static final int error_name=0x7f090078;
    public static final int exit_alert_msg=0x7f090008;
    public static final int exit_alert_title=0x7f090007;
    public static final int favorite=0x7f090003;
    public static final int favorite_hot_board=0x7f090062;
    public static final int favorite_jump_to_login=0x7f09006c;
    public static final int favorite_neighborhood_committees=0x7f090063;
    public static final int favorite_neighborhood_committees_id=0x7f090064;
    public static final int favorite_not_login=0x7f09006b;
    public static final int favorite_title=0x7f090061;
    public static final int feiyu=0x7f090004;
    public static final int files_error=0x7f0900b6;
    public static final int fox=0x7f09002e;
    public static final int friend_no_data=0x7f0900a6;
    public static final int havanull=0x7f090018;
    public static final int hello=0x7f090000;
    public static final int hintext4loginaccountvalue=0x7f090013;
    public static final int hintext4loginpwdvalue=0x7f090014;
    public static final int hot_board=0x7f090047;
    public static final int hot_post_commend=0x7f090046;
    public static final int hutongkou=0x7f090002;
    public static final int image_zoom_back=0x7f090066;
    public static final int image_zoom_save=0x7f090067;
    public static final int image_zoom_save_failed=0x7f09006a;
    public static final int image_zoom_save_success=0x7f090069;
    public static final int image_zoom_saving=0x7f090068;
    public static final int isConfigQuitBoard=0x7f0900ba;
    public static final int iscomfim_loginout=0x7f09008d;
    public static final int isgotip=0x7f09008c;
    public static final int issue=0x7f09004d;
    public static final int issue_suc=0x7f09004f;
    public static final int issueing=0x7f09004e;
    public static final int jump=0x7f09005c;
    public static final int jump_alley=0x7f090081;
    public static final int jump_tips=0x7f09005a;
    public static final int label4register=0x7f090012;
    public static final int label_jubao=0x7f090026;
    public static final int labelinlogin=0x7f090011;
    public static final int labelmore=0x7f090024;
    public static final int list_item_head=0x7f090065;
    public static final int location=0x7f090027;
    public static final int login=0x7f090015;
    public static final int login_and_register=0x7f0900a8;
    public static final int login_or_register=0x7f09008b;
    public static final int login_text=0x7f090016;
    public static final int login_validation_failure=0x7f09003d;
    /**
     * loginout (0x7f090029) and logout (0x7f090017) are distinct strings. R$id.logout (0x7f060134)
     * is a third, unrelated identifier.
     */
    public static final int loginout=0x7f090029;
    public static final int logout=0x7f090017;
    public static final int logout_failed=0x7f09003f;
    public static final int look_largepic=0x7f09005e;
    public static final int mails_no_data=0x7f0900a5;
    public static final int mails_select_friend=0x7f0900a1;
    public static final int mails_send_context_has_not_been_sent=0x7f09009c;
    public static final int mails_send_has_context=0x7f09009d;
    public static final int mails_send_in=0x7f090097;
    public static final int mails_send_ok_or_return_it=0x7f09009b;
    public static final int mails_send_out_maxlenth=0x7f090094;
    public static final int mails_send_post_content_has_not_been_published=0x7f09009a;
    public static final int mails_send_post_word_size_out_maxlenth=0x7f090095;
    public static final int mails_send_success=0x7f090098;
    public static final int mails_send_try_again_in_a_edit=0x7f090096;
    public static final int mails_send_unsend=0x7f090099;
    public static final int mails_title=0x7f090093;
    public static final int mails_view_no_data=0x7f0900a4;
    public static final int max_times=0x7f090074;
    public static final int more=0x7f090006;
    public static final int name_fail=0x7f0900ad;
    public static final int name_occupied=0x7f0900af;
    public static final int nanjing_hutongkou=0x7f090045;
    public static final int netex=0x7f0900c2;
    public static final int network_error=0x7f090031;
    public static final int network_timeout=0x7f090032;
    public static final int new_topic=0x7f090049;
    /**
     * newest_refresh, refresh_failure, network_error and network_timeout hold the consecutive
     * values 0x7f09002f to 0x7f090032, though the name order spreads them across this class.
     */
    public static final int newest_refresh=0x7f09002f;
    public static final int no_broad_auth=0x7f0900b1;
    public static final int no_right=0x7f0900b7;
    public static final int no_space=0x7f0900b9;
    public static final int no_topic_auth=0x7f0900b3;
    /**
     * not_found (0x7f09001e), broad_not_found (0x7f0900b2) and topic_not_found (0x7f0900b4) are
     * separate strings with unrelated values.
     */
    public static final int not_found=0x7f09001e;
    public static final int noti_login=0x7f09009f;
    public static final int noti_registration=0x7f0900a0;
    public static final int noti_unlogin=0x7f09009e;
    public static final int noti_unlogin_txt=0x7f0900a7;
    public static final int notopic_in_board=0x7f0900c3;
    public static final int occupied=0x7f0900a9;
    public static final int page_num_error=0x7f09005f;
    public static final int password_hint=0x7f09007b;
    public static final int phone=0x7f09002c;
    public static final int phone_error=0x7f0900aa;
    public static final int phone_hint=0x7f09006f;
    public static final int phone_tips=0x7f090071;
    public static final int pic_big=0x7f090050;
    /**
     * Holds 0x7f0900c5, the highest value in this class.
     */
    public static final int pic_too_many=0x7f0900c5;
    public static final int post=0x7f090073;
    public static final int posting=0x7f09007c;
    public static final int progressing=0x7f090070;
    public static final int publishBy=0x7f0900bc;
    /**
     * The four pull_to_refresh labels are declared pull, refreshing, release, tap but hold
     * 0x7f090020, 0x7f090022, 0x7f090021 and 0x7f090023.
     */
    public static final int pull_to_refresh_pull_label=0x7f090020;
    public static final int pull_to_refresh_refreshing_label=0x7f090022;
    public static final int pull_to_refresh_release_label=0x7f090021;
    public static final int pull_to_refresh_tap_label=0x7f090023;
    public static final int pwd_fail=0x7f0900ae;
    public static final int refresh_failure=0x7f090030;
    public static final int register_next=0x7f09006e;
    public static final int register_pre=0x7f090072;
    public static final int register_text=0x7f09001a;
    public static final int register_tips=0x7f09006d;
    public static final int reply_tips=0x7f09004b;
    public static final int reply_topic=0x7f09004c;
    public static final int sdcard_low_memory=0x7f090041;
    public static final int sdcard_no_exist=0x7f090042;
    public static final int search=0x7f090005;
    public static final int search_error=0x7f09001f;
    public static final int search_hint=0x7f09001c;
    public static final int search_loading=0x7f09001d;
    public static final int search_text=0x7f09001b;
    public static final int selectfriend=0x7f090056;
    public static final int send=0x7f090054;
    public static final int send_fail=0x7f0900b0;
    public static final int send_failure=0x7f09003a;
    public static final int send_message_word_long=0x7f09003b;
    public static final int sendmessage=0x7f090053;
    public static final int sendto=0x7f090055;
    /**
     * The server_ strings are not one block. server_error through server_loading_error hold
     * 0x7f090033 to 0x7f090036, validation_timeout holds 0x7f09003e, board_error_path 0x7f0900bf
     * and account_access_limit 0x7f0900c0.
     */
    public static final int server_account_access_limit=0x7f0900c0;
    public static final int server_board_error_path=0x7f0900bf;
    public static final int server_common=0x7f090034;
    public static final int server_error=0x7f090033;
    public static final int server_loading_error=0x7f090036;
    public static final int server_openfile_error=0x7f090035;
    public static final int server_validation_timeout=0x7f09003e;
    public static final int servicephone=0x7f090025;
    public static final int so_big=0x7f0900b8;
    public static final int splite_upright=0x7f090048;
    public static final int success_bottom_tips=0x7f090080;
    public static final int success_center_tips=0x7f09007f;
    public static final int success_title=0x7f09007d;
    public static final int success_top_tips=0x7f09007e;
    public static final int too_much_words=0x7f090051;
    public static final int topic_not_found=0x7f0900b4;
    public static final int topic_tips=0x7f09004a;
    public static final int updateBy=0x7f0900bb;
    public static final int upload_fail=0x7f0900b5;
    public static final int user_haveno_right=0x7f090037;
    public static final int user_logouting=0x7f090057;
    public static final int user_not_exist=0x7f090039;
    public static final int user_password_error=0x7f090038;
    public static final int username_and_pwd_isnotnull=0x7f0900a2;
    public static final int username_hint=0x7f09007a;
    public static final int username_or_pwd_error=0x7f0900a3;
    public static final int username_tips=0x7f090079;
    public static final int version=0x7f090028;
    /**
     * The five version_update strings fill 0x7f09000b to 0x7f09000f in the order msg, update, ok,
     * cancel, tip, which is not the order declared here.
     */
    public static final int version_update=0x7f09000c;
    public static final int version_update_cancel=0x7f09000e;
    public static final int version_update_msg=0x7f09000b;
    public static final int version_update_ok=0x7f09000d;
    public static final int version_update_tip=0x7f09000f;
}
