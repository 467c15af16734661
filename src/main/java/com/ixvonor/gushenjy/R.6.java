package com.ixvonor.gushenjy;

/**
 * This file is an excerpt of the generated resource-identifier class. It shows the
 * nested classes for string, style and styleable resource IDs and their index arrays.
 * Other resource types and members of the class are declared elsewhere.
 */
public final class R {

    public static final class string {
        public static final int aliwx_ttid=0x7f070078;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int com_taobao_tae_sdk_back_message=0x7f070075;
        public static final int com_taobao_tae_sdk_close_message=0x7f070076;
        public static final int com_taobao_tae_sdk_more_message=0x7f070077;
        public static final int aliwx_search_text_hint=0x7f070108;
        public static final int aliwx_pull_to_refresh_friend_pull_label=0x7f070109;
        public static final int aliwx_search=0x7f070102;
        public static final int aliwx_ungroup=0x7f070107;
        public static final int aliwx_pull_to_refresh_tribe_members_pull_label=0x7f070104;
        public static final int aliwx_pull_to_refresh_tribe_members_refreshing_label=0x7f070105;
        public static final int aliwx_pull_to_refresh_tribe_members_release_label=0x7f070106;
        public static final int aliwx_send_at_message_read=0x7f0700f0;
        public static final int aliwx_send_at_message_unread=0x7f0700ef;
        public static final int aliwx_send_at_all_message_read=0x7f0700f1;
        public static final int aliwx_send_at_all_message_unread=0x7f0700f2;
        public static final int aliwx_send_at_message_see_detail=0x7f0700f3;
        public static final int aliwx_send_at_msg_detail_content=0x7f0700f4;
        public static final int aliwx_send_at_msg_detail_at_again=0x7f0700f5;
        public static final int aliwx_send_at_msg_detail_unread=0x7f0700f6;
        public static final int aliwx_send_at_msg_detail_read=0x7f0700f7;
        public static final int aliwx_send_msg=0x7f07011d;
        public static final int aliwx_sync_failed=0x7f0700d3;
        public static final int aliwx_preview=0x7f0700cf;
        public static final int aliwx_sync_success=0x7f0700d2;
        public static final int aliwx_save=0x7f0700d5;
        public static final int aliwx_save_image=0x7f0700d6;

        public static final int aliwx_ww_unread_noti2=0x7f0700bb;
        public static final int aliwx_ww_unread_noti3=0x7f0700bc;
        public static final int aliwx_title_back=0x7f070087;


        public static final int aliwx_record_time=0x7f070089;

        public static final int aliwx_record_too_short=0x7f07008c;


        public static final int aliwx_smily_ww=0x7f070093;
        public static final int aliwx_smily_tao=0x7f070094;
        public static final int aliwx_receiver_again=0x7f070095;
        public static final int aliwx_reload_again=0x7f070096;
        public static final int aliwx_no_support_photo=0x7f070098;
        public static final int aliwx_no_ww_friend=0x7f07010b;



        public static final int aliwx_server_unconnected=0x7f070092;
        public static final int aliwx_releast_send=0x7f07009c;
        public static final int aliwx_start_camera_error=0x7f07009d;
        public static final int aliwx_re_send=0x7f070090;
        public static final int aliwx_null_image=0x7f07008e;
        public static final int aliwx_pull_to_refresh_pull_label=0x7f07009f;
        public static final int aliwx_pull_to_refresh_release_label=0x7f0700a0;
        public static final int aliwx_pull_to_refresh_contact_pull_label=0x7f0700a1;

        public static final int aliwx_pull_to_refresh_contact_release_label=0x7f0700a2;
        public static final int aliwx_pull_to_refresh_refreshing_label=0x7f0700a3;

        public static final int aliwx_re_send_msg=0x7f0700a9;



        public static final int aliwx_pull_to_refresh_from_bottom_release_label=0x7f0700a5;
        public static final int aliwx_pull_to_refresh_from_bottom_pull_label=0x7f0700a4;

        public static final int aliwx_pull_to_refresh_from_bottom_refreshing_label=0x7f0700a6;

        public static final int aliwx_picture_mark=0x7f0700af;

        public static final int aliwx_sender_inputing=0x7f0700aa;

        public static final int aliwx_sender_speaking=0x7f0700ab;

        public static final int aliwx_sender_selecting_picture=0x7f0700ac;

        public static final int aliwx_refresh_success=0x7f0700b0;

        public static final int aliwx_refresh_fail=0x7f0700b1;

        public static final int aliwx_re_sync_msg=0x7f0700b3;

        public static final int aliwx_speak_toast=0x7f070088;
        public static final int aliwx_release_stop_record=0x7f07009e;

        public static final int aliwx_updating_messsage=0x7f0700ce;


        public static final int aliwx_send_url=0x7f0700de;

        public static final int aliwx_rmb_character=0x7f0700e0;

        public static final int aliwx_now_price=0x7f0700da;

        public static final int aliwx_origin_price=0x7f0700db;

        public static final int aliwx_setting_hint=0x7f0700c0;
        public static final int aliwx_public_account_update_tip=0x7f0700c7;


        public static final int aliwx_pull_up_to_load_more_at_msg_pull=0x7f0700fc;
        public static final int aliwx_pull_up_to_load_more_at_msg_loading=0x7f0700fd;
        public static final int aliwx_pull_up_to_load_more_at_msg_release=0x7f0700fe;
        public static final int aliwx_tribe_normal_notification_tip=0x7f0700ff;
        public static final int aliwx_tribe_at_notification_tip=0x7f070100;

        public static final int aliwx_unread_noti=0x7f0700bd;
        public static final int aliwx_ttid_check_url=0x7f070121;
        public static final int aliwx_update_client_info_url=0x7f070122;
        public static final int aliwx_res_version=0x7f070123;
        public static final int aliwx_send_original=0x7f070113;
        public static final int aliwx_start=0x7f070110;

        public static final int aliwx_search_friend_hint=0x7f070118;
        public static final int aliwx_search_friend_not_found=0x7f070119;
        public static final int aliwx_search_friend_not_found_message=0x7f07011a;
        public static final int aliwx_search_friend_processing=0x7f07011b;

        public static final int com_taobao_tae_sdk_loading_progress_message=0x7f070124;
        public static final int com_taobao_tae_sdk_system_exception=0x7f070125;
        public static final int com_taobao_tae_sdk_alert_message=0x7f070126;
        public static final int com_taobao_tae_sdk_network_not_available_message=0x7f070127;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_email_edit=0x7f070128;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_edit=0x7f070129;
        public static final int com_taobao_tae_sdk_web_view_activity_feedback_strings_titlebar_title=0x7f07012a;
        public static final int com_taobao_tae_sdk_web_view_activity_basewebviewactivity_strings_menulist_copy=0x7f07012b;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_maximages=0x7f07012c;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_nowifi=0x7f07012d;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_nocontent=0x7f07012e;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_invalidcontent=0x7f07012f;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_nocontact=0x7f070130;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_invalidcontact=0x7f070131;
        public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_strings_feedback_feedbackcomplete=0x7f070132;

        public static final int aliwx_reply_bar_camera=0x7f07007e;
        public static final int aliwx_reply_bar_album=0x7f07007f;
        public static final int aliwx_packageTime=0x7f070079;
        public static final int aliwx_remark_name=0x7f07011f;
        public static final int aliwx_profile_account=0x7f070120;
        public static final int aliwx_send=0x7f070082;
        public static final int aliwx_password_invalid=0x7f0700c4;
        
        public static final int umeng_socialize_text_waitting_weixin=0x7f07016d;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f07016e;
        public static final int umeng_socialize_text_waitting_yixin=0x7f07016f;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f070170;
        public static final int umeng_socialize_text_waitting_qq=0x7f070171;
        public static final int umeng_socialize_text_waitting_qzone=0x7f070172;
        public static final int umeng_socialize_text_waitting_redirect=0x7f070173;
        public static final int umeng_socialize_text_waitting_message=0x7f070174;
        public static final int umeng_socialize_text_loading_message=0x7f070175;
        public static final int umeng_socialize_text_tencent_key=0x7f070176;
        public static final int umeng_socialize_text_sina_key=0x7f070177;
        public static final int umeng_socialize_text_qq_key=0x7f070178;
        public static final int umeng_socialize_text_qq_zone_key=0x7f070179;
        public static final int umeng_socialize_text_renren_key=0x7f07017a;
        public static final int umeng_socialize_text_douban_key=0x7f07017b;
        public static final int umeng_socialize_text_weixin_key=0x7f07017c;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f07017d;
        public static final int umeng_socialize_text_waitting_share=0x7f070180;
        public static final int umeng_socialize_text_add_custom_platform=0x7f07017e;
        public static final int umeng_example_home_btn_plus=0x7f07017f;
        public static final int umeng_socialize_content_hint=0x7f070181;
        public static final int umeng_socialize_cancel_btn_str=0x7f070182;
        public static final int umeng_socialize_send_btn_str=0x7f070183;
        public static final int umeng_socialize_img_des=0x7f070184;
        public static final int umeng_socialize_share=0x7f070185;
        public static final int com_facebook_loading=0x7f070186;
        public static final int cancel=0x7f070141;
        public static final int confirm=0x7f070140;
        public static final int only_choose_num=0x7f070142;
        public static final int finish=0x7f070143;
        public static final int invalidSD=0x7f070144;
        public static final int photo=0x7f070145;
        public static final int preview=0x7f070147;
        public static final int unfinished=0x7f070148;
        public static final int camera_cancel=0x7f070149;
        public static final int no_photo=0x7f07014a;
        public static final int pull_to_refresh_pull_label=0x7f07014b;
        public static final int pull_to_refresh_release_label=0x7f07014c;
        public static final int pull_to_refresh_refreshing_label=0x7f07014d;
        public static final int pull_to_refresh_tap_label=0x7f07014e;
        public static final int head=0x7f070133;
        public static final int pull_to_refresh=0x7f070134;
        public static final int release_to_refresh=0x7f070135;
        public static final int refreshing=0x7f070136;
        public static final int refresh_succeed=0x7f070137;
        public static final int refresh_fail=0x7f070138;
        public static final int pullup_to_load=0x7f070139;
        public static final int release_to_load=0x7f07013a;
        public static final int loading=0x7f07013b;
        public static final int load_succeed=0x7f07013c;
        public static final int load_fail=0x7f07013d;
        public static final int tab_1=0x7f07013e;
        public static final int tab_2=0x7f07013f;
        public static final int umeng_socialize_tip_blacklist=0x7f070156;
        public static final int umeng_socialize_tip_loginfailed=0x7f070157;
        public static final int umeng_socialize_send=0x7f070155;
        public static final int umeng_socialize_friends=0x7f070154;
        public static final int umeng_socialize_near_At=0x7f070153;
        public static final int umeng_socialize_back=0x7f070152;
        public static final int umeng_socialize_comment_detail=0x7f070151;
        public static final int umeng_socialize_comment=0x7f070150;
        public static final int umeng_socialize_network_break_alert=0x7f07014f;
        public static final int umeng_socialize_msg_sec=0x7f070158;
        public static final int umeng_socialize_msg_min=0x7f070159;
        public static final int umeng_socialize_msg_hor=0x7f07015a;
        public static final int umeng_socialize_share_content=0x7f07015d;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f07015b;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f07015c;
        public static final int umeng_socialize_login=0x7f07015f;
        public static final int umeng_socialize_login_qq=0x7f07015e;
        public static final int umeng_socialize_text_choose_account=0x7f070160;
        public static final int umeng_socialize_text_authorize=0x7f070161;
        public static final int umeng_socialize_text_unauthorize=0x7f070162;
        public static final int umeng_socialize_text_ucenter=0x7f070163;
        public static final int umeng_socialize_text_login_fail=0x7f070164;
        public static final int umeng_socialize_text_comment_hint=0x7f070165;
        public static final int umeng_socialize_text_friend_list=0x7f070166;
        public static final int umeng_socialize_text_visitor=0x7f070167;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f070168;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f070169;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f07016a;
        public static final int umeng_socialize_text_tencent_no_install=0x7f07016b;
        public static final int umeng_socialize_text_waitting=0x7f07016c;
    }

    public static final class style {
        public static final int Aliwx_ConverationStyle_default=0x7f08000f;

        public static final int Aliwx_ContentOverlay=0x7f08000e;
        public static final int Aliwx_ChattingDetailStyle_default=0x7f080010;
        public static final int Aliwx_ContentOverlay_default=0x7f080011;

        public static final int Aliwx_ChattingDetailStyle_green=0x7f080012;
        public static final int Aliwx_ChattingDetailStyle_orange=0x7f080013;

        public static final int Aliwx_WXAnimation_Activity=0x7f080014;

        public static final int aliwx_common_title_style=0x7f080015;
        public static final int aliwx_common_title_style_blue=0x7f080016;
        public static final int aliwx_common_title_left_btn_shadow=0x7f080017;
        public static final int aliwx_common_title_left_btn_shadow_white=0x7f080018;
        public static final int aliwx_common_title_right_btn_shadow=0x7f080019;
        public static final int aliwx_common_title_right_btn_shadow_white=0x7f08001a;
        public static final int aliwx_common_title_text_shadow=0x7f08001b;
        public static final int aliwx_common_title_text_shadow_white=0x7f08001c;
        public static final int aliwx_self_title_text_shadow=0x7f08001d;
        public static final int aliwx_radio_button_style=0x7f08001e;
        public static final int aliwx_column_msg_title_style=0x7f08001f;
        public static final int aliwx_column_msg_style_1_line=0x7f080020;
        public static final int aliwx_column_msg_time_style=0x7f080021;
        public static final int aliwx_chatting_detail_show_time_style=0x7f080022;
        public static final int aliwx_chatting_detail_text_right_style=0x7f080023;
        public static final int aliwx_chatting_detail_text_left_style=0x7f080024;
        public static final int aliwx_chatting_detail_sysmsg_style=0x7f080025;
        public static final int aliwx_chatting_detail_record_button_style=0x7f080026;
        public static final int aliwx_chatting_detail_input_text_style=0x7f080027;
        public static final int aliwx_chatting_detail_expand_style=0x7f080028;
        public static final int aliwx_chatting_detail_phrase_style=0x7f080029;
        public static final int aliwx_chatting_detail_record_style=0x7f08002a;
        public static final int aliwx_chatting_detail_chat_send_style=0x7f08002b;
        public static final int aliwx_pull_to_refresh_text_sytle=0x7f08002c;
        public static final int aliwx_common_head_view_style=0x7f08002d;
        public static final int aliwx_check_code_question_style=0x7f08002f;
        public static final int aliwx_chatting_detail_item_style=0x7f080032;
        public static final int aliwx_common_white_btn_text_style=0x7f08000c;
        public static final int aliwx_common_first_text_style=0x7f08000b;


        public static final int MainTabStyle = 0x7f080047;
        public static final int aliwx_common_head_style=0x7f08000d;
        public static final int common_checkbox_style = 0x7f08004a;
        public static final int more_item_style = 0x7f080048;
        public static final int aliwx_common_text_shadow_white_offset_0_2_75_down=0x7f08003e;
        public static final int aliwx_column_second_grade_with_click_style=0x7f080040;
        public static final int aliwx_messageactivity_menu_animation=0x7f080039;
        public static final int aliwx_column_first_grade_with_click_style=0x7f08003b;
        public static final int aliwx_column_third_grade_with_click_style=0x7f08003d;
        public static final int inputroomRatingBar = 0x7f08005b;
        public static final int roomRatingBar = 0x7f08005a;
        public static final int aliwx_common_popup_bg_animation=0x7f080038;
        public static final int goods_focus_price_style = 0x7f080037;
        public static final int trade_focus_title_style = 0x7f080033;
        public static final int order_focus_id_grey_style = 0x7f080034;
        public static final int aliwx_column_first_grade_style=0x7f08003a;
        public static final int order_focus_id_style = 0x7f080035;
        public static final int order_focus_grey_style = 0x7f080036;
        public static final int aliwx_column_second_grade_style =0x7f08003f;
        public static final int aliwx_common_head_view_style_external=0x7f080041;
        public static final int aliwx_column_third_grade_style=0x7f08003c;
        public static final int feedback_title=0x7f080042;
        public static final int MainActivityTheme = 0x7f080045;
        public static final int popup_window=0x7f080044;
        public static final int tab_text_style = 0x7f080046;
        public static final int Aliwx_DialogWindowTitle = 0x7f080031;
        public static final int aliwx_dividedListStyle = 0x7f08000a;
        public static final int AnimBottom = 0x7f080053;

        public static final int aliwx_My_Theme_Dialog_Alert =0x7f080030;
        public static final int edit_AlertDialog_style = 0x7f08004b;
        public static final int setting_item_text_style = 0x7f080049;
        public static final int CustomRadioTheme = 0x7f080056;
        public static final int CustomCheckboxTheme = 0x7f080055;
        public static final int Theme_UMDialog = 0x7f080064;
        public static final int Theme_UMDefault = 0x7f080065;
        public static final int progress_dialog = 0x7f080054;
        public static final int loading_dialog = 0x7f080052;
        public static final int SF_dialogCustom = 0x7f08004c;
        public static final int SF_pressDialogCustom = 0x7f08004d;
        public static final int MMTabButton = 0x7f08004e;
        public static final int NoTitleBarTheme = 0x7f08004f;
        public static final int Transparent = 0x7f080051;

        public static final int CustomWindowTitleBackground = 0x7f080043;
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppBaseTheme1 = 0x7f080050;
        public static final int AppTheme = 0x7f080001;
        public static final int Center = 0x7f080002;
        public static final int CenterBottom = 0x7f080003;
        public static final int BottomLeft = 0x7f080005;
        public static final int BottomRight = 0x7f080004;
        public static final int CenterTop = 0x7f080006;
        public static final int CenterTopRight = 0x7f080007;
        public static final int CenterTopLeft = 0x7f080008;
        public static final int AnimLineIndicator = 0x7f080009;
        public static final int layout_liu = 0x7f080059;
        public static final int vertical_layout = 0x7f080057;
        public static final int horizontal_layout = 0x7f080058;
        public static final int Aliwx_Theme_Translucent = 0x7f08002e;

        public static final int umeng_socialize_action_bar_itemlayout = 0x7f08005c;
        public static final int umeng_socialize_action_bar_item_im = 0x7f08005d;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f08005e;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f08005f;
        public static final int umeng_socialize_popup_dialog = 0x7f080060;
        public static final int umeng_socialize_dialog_animations = 0x7f080061;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f080062;
        public static final int umeng_socialize_shareboard_animation = 0x7f080063;
        public static final int umeng_socialize_divider = 0x7f080066;
        public static final int umeng_socialize_list_item = 0x7f080067;
        public static final int umeng_socialize_edit_padding = 0x7f080068;
    }

    public static final class styleable {
        public static final int[] AnimIndicator = { 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_centered = 2;
        public static final int[] CircleImageView = { 0x7f010039, 0x7f01003a };
        public static final int InfiniteIndicatorLayout_indicator_type = 0;
        public static final int AnimIndicator_ci_height = 1;
        public static final int AnimIndicator_ci_margin = 2;
        public static final int AnimIndicator_ci_width = 0;
        public static final int AnimIndicator_ci_animator = 3;
        public static final int NumberPicker_itemNumber = 5;
        public static final int[] RoundedImageView = { 0x0101011d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042 };
        public static final int AnimIndicator_ci_drawable = 4;
        public static final int NumberPicker_maskHight = 7;
        public static final int NumberPicker_lineColor = 6;
        public static final int NumberPicker_selecredTextColor = 2;
        public static final int NumberPicker_isEnable = 9;
        public static final int NumberPicker_normalTextColor = 0;
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_border_color01 = 3;
        public static final int RoundedImageView_mutate_background = 4;
        public static final int RoundedImageView_border_width01 = 2;
        public static final int RoundedImageView_oval = 5;
        public static final int[] InfiniteIndicatorLayout = { 0x7f01000e };
        public static final int NumberPicker_selecredTextSize = 3;
        public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010001, 0x7f010003, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int NumberPicker_unitHight = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int[] TimeTextView = new int[0];
        public static final int[] NumberPicker = { 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038 };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int NumberPicker_noEmpty = 8;
        public static final int StaggeredGridView_numColumns = 1;
        public static final int NumberPicker_normalTextSize = 1;
        public static final int[] StaggeredGridView = { 0x7f01000f, 0x7f010010 };
        public static final int CustomImageView_borderRadius = 0;
        public static final int CirclePageIndicator_radius = 6;
        public static final int StaggeredGridView_drawSelectorOnTop2 = 0;
        public static final int[] CustomImageView = { 0x7f01003b, 0x7f01003c, 0x7f01003d };
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] ViewPagerIndicator = { 0x7f010000 };
        public static final int CustomImageView_type = 1;
        public static final int CustomImageView_src = 2;
    }
}
