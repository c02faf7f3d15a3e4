/*
 * Maps 337 view identifier names to fixed integer resource identifiers between 0x7f060000 (top)
 * and 0x7f060150 (register). The fields are declared in name order with uppercase names first, so
 * neighbouring declarations seldom hold neighbouring values. Being static final ints set from
 * literals, they are constant expressions. That lets them serve as case labels in a switch, and it
 * means referencing classes hold their own copies of the values.
 */
package com.android.xici.ui;

public final class R$id {
    /**
     * Declared before ProgressBar although its value, 0x7f0600d7, is one higher. The order here is
     * by name, not by value.
     */
    public static final int Icon=0x7f0600d7;
    public static final int ProgressBar=0x7f0600d6;
    /**
     * A separate identifier from ProgressBar (0x7f0600d6). The two names do not share or derive a
     * value.
     */
    public static final int ProgressBar01=0x7f0600ef;
    public static final int ProgressTextView=0x7f0600d8;
    public static final int address=0x7f060125;
    public static final int alertOk_btn=0x7f060005;
    public static final int already_login=0x7f060017;
    public static final int apppicture=0x7f0600b1;
    public static final int autologin=0x7f060133;
    public static final int avater_img=0x7f06012a;
    public static final int backBtn=0x7f0600fe;
    public static final int back_btn=0x7f060079;
    public static final int backedit_btn=0x7f0600e7;
    public static final int bbsdescription=0x7f060121;
    public static final int bbsid=0x7f060120;
    public static final int bbsinfo=0x7f06011e;
    public static final int bbstitle=0x7f06011f;
    public static final int boardListView=0x7f060041;
    public static final int boardList_author=0x7f060047;
    public static final int boardList_title_textview=0x7f060046;
    public static final int board_imgs_layout=0x7f060032;
    public static final int board_info_back=0x7f060026;
    public static final int board_info_face_img=0x7f06002f;
    public static final int board_info_item_nickname=0x7f060031;
    public static final int board_info_layout=0x7f060024;
    public static final int board_info_list=0x7f06002e;
    public static final int board_info_title_layout=0x7f060025;
    public static final int board_name=0x7f060029;
    public static final int board_rightRelativeLayout=0x7f06000c;
    public static final int boardauth=0x7f060139;
    public static final int boardbook=0x7f060138;
    public static final int boardbookstate=0x7f06013a;
    public static final int boardlist_rightRelativeLayout=0x7f060043;
    public static final int boardlist_root_layout=0x7f060039;
    public static final int boardlist_titleTextView=0x7f060051;
    public static final int boardlist_titlelayout=0x7f06004f;
    public static final int boarlist_view_loading_failed_layout=0x7f060042;
    public static final int boradlisttitle_layout=0x7f06004d;
    /**
     * bottom, left, right and top take the four lowest values in this class: top 0x7f060000,
     * bottom 0x7f060001, left 0x7f060002, right 0x7f060003.
     */
    public static final int bottom=0x7f060001;
    public static final int bottomPanel=0x7f06001e;
    public static final int bottom_rlayout=0x7f06003a;
    public static final int browse_count_textview=0x7f06004b;
    public static final int browse_logo=0x7f06004c;
    public static final int camera=0x7f0600e3;
    /**
     * cancelBtn (0x7f06006c), cancel_btn (0x7f060149) and cancel_in_login_btn (0x7f060097) are
     * three unrelated identifiers. A lookup must use the exact name a layout assigns.
     */
    public static final int cancelBtn=0x7f06006c;
    public static final int cancel_btn=0x7f060149;
    public static final int cancel_in_login_btn=0x7f060097;
    public static final int cancel_jump=0x7f060060;
    public static final int casual=0x7f06014f;
    public static final int change_page_layout=0x7f06002a;
    public static final int change_page_rlayout=0x7f060062;
    public static final int codeEdit=0x7f060103;
    public static final int codeEditLayout=0x7f060102;
    public static final int code_correct=0x7f060106;
    /**
     * Shares its name with R$string.code_error (0x7f090076). This one identifies a view, the
     * string one a piece of text.
     */
    public static final int code_error=0x7f060105;
    public static final int code_error_tips=0x7f060104;
    public static final int code_tip=0x7f060100;
    public static final int comment_count_textview=0x7f060049;
    public static final int comment_logo=0x7f06004a;
    public static final int confirm_btn=0x7f060147;
    public static final int content_pic=0x7f0600d4;
    public static final int content_progress=0x7f0600d5;
    public static final int content_txt=0x7f0600d9;
    public static final int coolOrtop=0x7f060045;
    public static final int date_view=0x7f0600b9;
    public static final int del_btn=0x7f0600e8;
    public static final int delete_search_button=0x7f06011a;
    /**
     * director1, director2 and director3 hold 0x7f0600bd, 0x7f0600c3 and 0x7f0600ca. The label,
     * divider and linearLayout identifiers fill the gaps between them, so the numbered names do
     * not give evenly spaced values.
     */
    public static final int director1=0x7f0600bd;
    public static final int director2=0x7f0600c3;
    public static final int director3=0x7f0600ca;
    public static final int divider1=0x7f0600bf;
    public static final int divider2=0x7f0600c5;
    public static final int domoreclick=0x7f0600f6;
    public static final int doupdate=0x7f0600f8;
    public static final int doupdatepross=0x7f0600f9;
    public static final int edit_area=0x7f0600df;
    public static final int edit_message=0x7f0600dc;
    public static final int error_handle=0x7f06011c;
    public static final int faceImages=0x7f060141;
    public static final int face_bg_layout=0x7f060016;
    public static final int favorite_body=0x7f060073;
    public static final int favorite_body_layout=0x7f060074;
    public static final int favorite_hot_board=0x7f060076;
    public static final int favorite_item_arrow=0x7f060070;
    public static final int favorite_item_num=0x7f060071;
    public static final int favorite_item_num_layout=0x7f06006e;
    public static final int favorite_item_title=0x7f06006f;
    public static final int favorite_listview=0x7f060075;
    public static final int favorite_title=0x7f060072;
    public static final int favoritelist=0x7f060135;
    public static final int filesys=0x7f0600e2;
    public static final int firend_join_name2=0x7f06007e;
    public static final int firstPageNo=0x7f060064;
    public static final int floor=0x7f060035;
    public static final int floor_layout=0x7f060033;
    public static final int footprogress=0x7f0600a8;
    public static final int friend_divider=0x7f06007f;
    public static final int friend_main_launcher2=0x7f060077;
    public static final int friend_search=0x7f06007b;
    public static final int friend_title2=0x7f060078;
    public static final int friend_zimu_conter2=0x7f06007c;
    public static final int friends=0x7f06013b;
    public static final int friends_list=0x7f06007a;
    public static final int friends_main_layout=0x7f060080;
    public static final int friends_main_loading_failed_layout=0x7f060081;
    public static final int getCodeBtn=0x7f0600fb;
    public static final int goback=0x7f06004e;
    /**
     * The seven head_ identifiers occupy 0x7f060083 to 0x7f060089. Their value order is
     * contentLayout, animation_layout, arrowImageView, progressBar, txt_layout, tipsTextView,
     * lastUpdatedTextView, which differs from the name order here.
     */
    public static final int head_animation_layout=0x7f060084;
    public static final int head_arrowImageView=0x7f060085;
    public static final int head_contentLayout=0x7f060083;
    public static final int head_lastUpdatedTextView=0x7f060089;
    public static final int head_progressBar=0x7f060086;
    public static final int head_tipsTextView=0x7f060088;
    public static final int head_txt_layout=0x7f060087;
    public static final int homepage_new_message=0x7f060058;
    public static final int host_board_bname_Rlayout=0x7f060009;
    public static final int host_board_bname_layout=0x7f06000a;
    public static final int host_board_title=0x7f060021;
    public static final int host_post_bName_textview=0x7f060011;
    public static final int host_post_item_layout=0x7f060010;
    public static final int host_post_item_root=0x7f06000f;
    public static final int host_tuijian_itemtv=0x7f060013;
    public static final int host_tuijian_list=0x7f06001d;
    public static final int host_tuijian_title=0x7f06001a;
    public static final int hot_board_item_leftlayout=0x7f060007;
    public static final int hot_board_list=0x7f060023;
    public static final int hotboar_rootLayout=0x7f060006;
    public static final int hotboard=0x7f060137;
    public static final int hotboard_up_img=0x7f060022;
    public static final int hotpost=0x7f060136;
    public static final int hotpost_down_img=0x7f06001b;
    public static final int hotpost_top_layout=0x7f060019;
    public static final int imageLinearLayout=0x7f0600ed;
    public static final int imageLinearLayoutBottom=0x7f0600eb;
    public static final int image_zoom_back=0x7f06008c;
    public static final int image_zoom_save=0x7f06008d;
    public static final int img_title=0x7f0600e6;
    public static final int img_upload=0x7f060145;
    public static final int img_view_del=0x7f0600e5;
    public static final int init=0x7f060131;
    public static final int issue_btn=0x7f0600de;
    public static final int ivImageDia=0x7f0600ee;
    public static final int ivLogo=0x7f06000e;
    public static final int jubao=0x7f0600cf;
    public static final int jump=0x7f060061;
    public static final int jump_layout=0x7f06005d;
    public static final int jump_page=0x7f06005e;
    public static final int jump_tips=0x7f06005c;
    public static final int kefuphone=0x7f0600cd;
    public static final int keyword=0x7f060119;
    public static final int label4account=0x7f0600bb;
    public static final int label4chuanz=0x7f0600d3;
    public static final int label4email=0x7f0600d2;
    public static final int label4jubao=0x7f0600d0;
    public static final int label4location=0x7f0600c1;
    public static final int label4version=0x7f0600c7;
    public static final int label_check=0x7f0600cb;
    public static final int label_convert=0x7f0600c4;
    public static final int label_jubao=0x7f0600ce;
    public static final int label_jubao_phone=0x7f0600d1;
    public static final int label_layout=0x7f06006b;
    public static final int label_location_value=0x7f0600c2;
    public static final int label_login=0x7f060098;
    public static final int label_loginorregister=0x7f060082;
    public static final int label_loginout=0x7f0600be;
    public static final int label_loginuser_value=0x7f0600bc;
    public static final int label_tip=0x7f060004;
    public static final int label_version_value=0x7f0600c8;
    public static final int largeImage_save_layout=0x7f06008e;
    public static final int lastPageNo=0x7f060069;
    public static final int layout_bottommainPage=0x7f060053;
    public static final int layout_cloud_music=0x7f060059;
    public static final int layout_list=0x7f06002b;
    public static final int layout_local_music=0x7f060054;
    public static final int layout_title=0x7f060096;
    public static final int left=0x7f060002;
    public static final int line=0x7f06002d;
    public static final int line_header=0x7f06008a;
    /**
     * linearLayout1, linearLayout2 and linearLayout3 hold 0x7f0600ba, 0x7f0600c0 and 0x7f0600c6,
     * six apart each time, because other identifiers sit between them.
     */
    public static final int linearLayout1=0x7f0600ba;
    public static final int linearLayout2=0x7f0600c0;
    public static final int linearLayout3=0x7f0600c6;
    public static final int list_item_head2=0x7f06007d;
    public static final int loadProgress=0x7f06008f;
    public static final int loading_failed_back_btn=0x7f060092;
    public static final int loading_failed_data=0x7f060094;
    public static final int loading_failed_img=0x7f060037;
    public static final int loading_failed_txt=0x7f060038;
    public static final int location=0x7f060140;
    /**
     * R$layout.login (0x7f030019) and R$string.login (0x7f090015) share this name but hold
     * different values. The three are separate identifiers in separate classes and cannot stand in
     * for one another.
     */
    public static final int login=0x7f060132;
    public static final int login_btn=0x7f06009e;
    public static final int login_layout=0x7f060014;
    public static final int logo_in_login=0x7f06009a;
    /**
     * R$string.logout (0x7f090017) shares this name but holds a different value.
     */
    public static final int logout=0x7f060134;
    public static final int lyIvTitle=0x7f06008b;
    public static final int mail_info=0x7f060143;
    public static final int mail_send=0x7f060144;
    public static final int mails=0x7f060142;
    public static final int mails_body=0x7f0600ab;
    public static final int mails_body_layout=0x7f0600ac;
    public static final int mails_content=0x7f0600ad;
    public static final int mails_item_content=0x7f0600a4;
    public static final int mails_item_layout=0x7f06009f;
    public static final int mails_item_nickname=0x7f0600a1;
    public static final int mails_item_time=0x7f0600a2;
    public static final int mails_item_txt_layout=0x7f0600a3;
    public static final int mails_more_layout=0x7f0600a5;
    public static final int mails_more_loading=0x7f0600a7;
    public static final int mails_more_textview=0x7f0600a6;
    public static final int mails_nickname_time=0x7f0600a0;
    public static final int mails_send_username_layout=0x7f060127;
    public static final int mails_title=0x7f0600aa;
    public static final int mails_title_layout=0x7f0600a9;
    public static final int mails_view_loading_failed_layout=0x7f0600af;
    public static final int mails_view_messageview_layout=0x7f0600ae;
    public static final int message_edit=0x7f06012e;
    public static final int message_edit_layout=0x7f060128;
    public static final int message_tip=0x7f060146;
    public static final int message_title=0x7f060091;
    public static final int message_view=0x7f0600b8;
    public static final int message_view_layout=0x7f0600b2;
    public static final int messageedit_title=0x7f060123;
    public static final int modify=0x7f0600b4;
    public static final int more=0x7f0600f7;
    public static final int nameEditLayout=0x7f060109;
    public static final int need_login=0x7f060015;
    public static final int new_=0x7f0600c9;
    public static final int new_topic=0x7f060052;
    public static final int nextBtn=0x7f0600ff;
    public static final int nextImg=0x7f06006a;
    public static final int null_data_txt=0x7f060095;
    /**
     * okBtn (0x7f06006d) and ok_btn (0x7f06014a) differ only in spelling style but hold unrelated
     * values.
     */
    public static final int okBtn=0x7f06006d;
    public static final int ok_btn=0x7f06014a;
    public static final int pageContainer=0x7f06005b;
    public static final int pageNo_layout=0x7f060065;
    public static final int pageToastText=0x7f0600ea;
    public static final int page_pop=0x7f0600e9;
    public static final int panelContent=0x7f06001f;
    public static final int panelContent1=0x7f06001c;
    public static final int panelHandle=0x7f060020;
    public static final int passwordEdit=0x7f06010e;
    public static final int per=0x7f060067;
    public static final int phoneEdit=0x7f0600fc;
    public static final int phone_no=0x7f060101;
    public static final int ping=0x7f06013f;
    public static final int postinfo=0x7f06013d;
    public static final int postinfoauth=0x7f06013e;
    /**
     * preImg through nextImg fill 0x7f060063 to 0x7f06006a in the order preImg, firstPageNo,
     * pageNo_layout, selectPageNo, per, totalNum, lastPageNo, nextImg. The declarations here
     * scatter them by name.
     */
    public static final int preImg=0x7f060063;
    public static final int preview=0x7f0600e4;
    public static final int publishtime=0x7f060048;
    /**
     * The five pull_to_refresh_ identifiers hold 0x7f0600f1 to 0x7f0600f5 in the order header,
     * progress, image, text, updated_at. Any arithmetic between them would rely on these exact
     * numbers, not on the names.
     */
    public static final int pull_to_refresh_header=0x7f0600f1;
    public static final int pull_to_refresh_image=0x7f0600f3;
    public static final int pull_to_refresh_progress=0x7f0600f2;
    public static final int pull_to_refresh_text=0x7f0600f4;
    public static final int pull_to_refresh_updated_at=0x7f0600f5;
    public static final int pwdEditLayout=0x7f06010d;
    public static final int pwdEt=0x7f06009d;
    public static final int refresh_layout=0x7f060036;
    public static final int refresh_listview=0x7f0600f0;
    /**
     * Holds 0x7f060150, the highest identifier in this class.
     */
    public static final int register=0x7f060150;
    public static final int register_btn=0x7f060099;
    public static final int register_form_llayout=0x7f0600fd;
    public static final int register_getcode_llayout=0x7f0600fa;
    public static final int register_login_layout=0x7f06014e;
    public static final int register_success_llayout=0x7f060111;
    public static final int results=0x7f06011d;
    public static final int right=0x7f060003;
    public static final int rightRelativeLayout=0x7f060012;
    public static final int search=0x7f060117;
    public static final int search_img=0x7f06011b;
    public static final int search_zone=0x7f060118;
    public static final int selectPageNo=0x7f060066;
    public static final int selectfriend=0x7f06012b;
    public static final int send_message_layout=0x7f060122;
    public static final int send_post=0x7f06012f;
    public static final int sendmail_diplay_username=0x7f06012c;
    public static final int sendmail_select_friend_layout=0x7f060129;
    public static final int sendmail_username=0x7f06012d;
    public static final int sendmessage=0x7f060124;
    public static final int sendto=0x7f060126;
    public static final int servicePhone=0x7f0600cc;
    public static final int shoucangjia=0x7f060050;
    public static final int statsTextView=0x7f06000d;
    public static final int success=0x7f060112;
    public static final int success_bottom_tip=0x7f060116;
    public static final int success_center_tip=0x7f060115;
    public static final int success_top_name=0x7f060114;
    public static final int success_top_tip=0x7f060113;
    public static final int sv=0x7f0600b7;
    public static final int text=0x7f060044;
    public static final int timestamp=0x7f060130;
    public static final int tipMsgLayout=0x7f0600da;
    public static final int tipMsgTextView=0x7f0600db;
    public static final int title=0x7f06002c;
    public static final int title_alley=0x7f060018;
    public static final int title_layout=0x7f060028;
    public static final int title_layout_left=0x7f06003c;
    public static final int title_layout_left_focusImg=0x7f06003d;
    public static final int title_layout_leftlayout=0x7f06003b;
    public static final int title_layout_right=0x7f06003f;
    public static final int title_layout_right_focusImg=0x7f060040;
    public static final int title_layout_rightayout=0x7f06003e;
    public static final int title_name=0x7f060093;
    public static final int toLargeImage=0x7f0600ec;
    public static final int toLogOut=0x7f06014c;
    public static final int toolsbar=0x7f0600e0;
    /**
     * Holds 0x7f060000, the lowest identifier in this class, although it is declared near the end.
     */
    public static final int top=0x7f060000;
    public static final int topic_edit=0x7f0600e1;
    public static final int topic_title=0x7f0600dd;
    public static final int topic_view=0x7f0600b6;
    public static final int topiclist=0x7f06013c;
    public static final int totalNum=0x7f060068;
    public static final int totalPage=0x7f06005f;
    public static final int tvClubNameTextView=0x7f060008;
    public static final int tvbNameTextView=0x7f06000b;
    public static final int two_btn=0x7f060148;
    public static final int txt_favorites=0x7f060056;
    public static final int txt_feiyu=0x7f060057;
    public static final int txt_hutongkou=0x7f060055;
    public static final int txt_search=0x7f06005a;
    public static final int uisercenter=0x7f06009b;
    public static final int update=0x7f0600b0;
    public static final int update_time=0x7f060034;
    public static final int userNameEt=0x7f06009c;
    public static final int user_avatar=0x7f060030;
    public static final int user_id=0x7f0600b3;
    public static final int username=0x7f06014b;
    public static final int usernameEdit=0x7f06010a;
    public static final int usernameEditLayout=0x7f060108;
    public static final int username_correct=0x7f06010c;
    public static final int username_error=0x7f06010b;
    public static final int username_tip=0x7f060107;
    public static final int userpwd_correct=0x7f060110;
    public static final int userpwd_error=0x7f06010f;
    public static final int view_area=0x7f0600b5;
    public static final int welcome_layout=0x7f06014d;
    public static final int write_msg=0x7f060027;
    public static final int zoomView=0x7f060090;
}
