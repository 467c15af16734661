package com.ixvonor.gushenjy;

/**
 * Generated resource-identifier class; the nested id class holds view id constants.
 */
public final class R {

public static final class id {

public static final int aliwx_search_btn=0x7f090264;

public static final int aliwx_search_contacts_layout=0x7f090204;

public static final int aliwx_search_contacts_listview=0x7f090205;

public static final int aliwx_search_head_layout=0x7f090263;

public static final int aliwx_search_iv=0x7f0901e4;

public static final int aliwx_search_key=0x7f090266;

public static final int aliwx_search_keyword=0x7f09034d;

public static final int aliwx_search_layout=0x7f0901e3;

public static final int aliwx_select_box=0x7f0901e6;

public static final int aliwx_select_multi_image_textview=0x7f090237;

public static final int aliwx_select_name=0x7f0901e8;

public static final int aliwx_send_at_message_arrow=0x7f09015f;

public static final int aliwx_send_at_message_content=0x7f090162;

public static final int aliwx_send_at_message_content_layout=0x7f090160;

public static final int aliwx_send_at_message_detail_container=0x7f090142;

public static final int aliwx_send_at_message_item_title=0x7f09015e;

public static final int aliwx_send_at_message_read_unread=0x7f090163;

public static final int aliwx_send_at_message_time=0x7f090164;

public static final int aliwx_send_at_message_unread_notify=0x7f090161;

public static final int aliwx_switcherLayout=0x7f0902b2;

public static final int aliwx_title=0x7f090229;

public static final int aliwx_title_button=0x7f0901ed;

public static final int aliwx_title_button_tv=0x7f090234;

public static final int aliwx_title_ls_button=0x7f090246;

public static final int aliwx_title_unread=0x7f0901ee;

public static final int aliwx_userid_layout=0x7f090343;

public static final int aliwx_userid_text=0x7f090345;

public static final int aliwx_userid_title=0x7f090344;

public static final int apply_begin_time=0x7f0900a0;

public static final int apply_begin_timeTextView=0x7f090112;

public static final int apply_end_time=0x7f0900aa;

public static final int applyclic=0x7f090099;

public static final int asrLayout=0x7f09017e;

public static final int asr_layout_stub=0x7f09017d;

public static final int at_all_text=0x7f0902b6;

public static final int at_member_count=0x7f0902b4;

public static final int at_msg_list_fragment_container=0x7f090141;

public static final int at_msg_listview=0x7f0901fc;

public static final int at_msg_notify=0x7f09022d;

public static final int at_ok_text=0x7f0902b5;

public static final int at_sure_layout=0x7f0902b3;

public static final int attestation_type=0x7f0900d7;

public static final int audio_center_time=0x7f090277;

public static final int audio_left_time=0x7f090165;

public static final int audio_right_time=0x7f09016a;

public static final int audio_unread=0x7f0901a9;

public static final int autograph_edit_max=0x7f090491;

public static final int available_positions=0x7f090473;

public static final int back=0x7f09021d;

public static final int back_ball=0x7f0902a7;

public static final int bad_count=0x7f0900c3;

public static final int bar_select_icon=0x7f090261;

public static final int bar_select_text=0x7f090262;

public static final int basic_xx=0x7f090504;

public static final int bg_view=0x7f090252;

public static final int binded_phone_info=0x7f0901dc;

public static final int bisaifanwei=0x7f09045e;

public static final int bisainame=0x7f09045c;

public static final int bisaitype=0x7f09045f;

public static final int bottom_button=0x7f090215;

public static final int bottom_line=0x7f09024c;

public static final int btn_cancel=0x7f090355;

public static final int btn_layout=0x7f090296;

public static final int btn_one=0x7f090100;

public static final int btn_one_x=0x7f090101;

public static final int btn_pick_photo=0x7f090354;

public static final int btn_take_photo=0x7f090353;

public static final int btn_two=0x7f090102;

public static final int btn_two_x=0x7f090103;

public static final int bubble_layout=0x7f09028d;

public static final int butrrly=0x7f09003c;

public static final int button=0x7f090330;

public static final int button1=0x7f090151;

public static final int button2=0x7f090153;

public static final int button3=0x7f090152;

public static final int button4=0x7f090297;

public static final int buttonMenu01=0x7f0902bc;

public static final int buttonMenu02=0x7f0902bd;

public static final int buttonMenu03=0x7f0902be;

public static final int buttonPanel=0x7f09014f;

public static final int buttonVS=0x7f090132;

public static final int button_detail=0x7f090479;

public static final int button_in=0x7f090477;

public static final int button_lly01=0x7f090081;

public static final int button_lly02=0x7f090086;

public static final int button_out=0x7f090478;

public static final int button_rl01=0x7f090087;

public static final int button_rl02=0x7f090088;

public static final int button_rl02_img=0x7f090089;

public static final int button_rl03=0x7f09008a;

public static final int button_rl03_img=0x7f09008b;

public static final int button_rl04=0x7f09008c;

public static final int button_rl04_img=0x7f09008d;

public static final int button_rl05=0x7f09008e;

public static final int button_rl05_img=0x7f09008f;

public static final int buy_count=0x7f09003b;

public static final int buytype=0x7f09003d;

public static final int buytypegv=0x7f090067;

public static final int cancel=0x7f090356;

public static final int cancel_button=0x7f0901d6;

public static final int caozuo_grid=0x7f09056e;

public static final int catalog=0x7f090382;

public static final int center_audio=0x7f09027b;

public static final int center_audio_fail=0x7f090279;

public static final int center_audio_layout=0x7f090276;

public static final int center_audio_notplaying=0x7f09027a;

public static final int center_audio_progress=0x7f090278;

public static final int center_custom_msg=0x7f0901a8;

public static final int certification=0x7f0903f6;

public static final int change_button=0x7f0901d5;

public static final int chat_back=0x7f09013e;

public static final int chat_inputtext=0x7f090185;

public static final int chat_list=0x7f09018b;

public static final int chat_main_layout=0x7f090174;

public static final int chat_record=0x7f090186;

public static final int chat_send=0x7f090187;

public static final int chat_title=0x7f09013f;

public static final int chat_with_seller=0x7f090005;

public static final int chatting_detail_reply_gridview=0x7f09019c;

public static final int check_code_and=0x7f0901d1;

public static final int check_code_click=0x7f0901cf;

public static final int check_code_complete=0x7f0901d3;

public static final int check_code_fail=0x7f0901ce;

public static final int check_code_tag1=0x7f0901d0;

public static final int check_code_tag2=0x7f0901d2;

public static final int check_code_tip=0x7f0901cd;

public static final int check_image=0x7f0901d4;

public static final int chengjiaotext=0x7f0903a2;

public static final int chengjiaotype=0x7f0903a0;

public static final int chichangcount=0x7f09048c;

public static final int child_item_root=0x7f090289;

public static final int circle=0x7f09000e;

public static final int citiesWheel=0x7f090359;

public static final int city=0x7f09002e;

public static final int clear_msg_record=0x7f090303;

public static final int clear_tribe_msg=0x7f09031e;

public static final int click01=0x7f090021;

public static final int click02=0x7f0900a4;

public static final int click03=0x7f0900a5;

public static final int click04=0x7f0900a6;

public static final int click05=0x7f0900b7;

public static final int click06=0x7f0900b9;

public static final int click07=0x7f0900bb;

public static final int cloce=0x7f090085;

public static final int closeTextView=0x7f090134;

public static final int close_tooltip=0x7f0902a4;

public static final int closeimg=0x7f09039d;

public static final int codeTextView=0x7f090470;

public static final int com_taobao_tae_sdk_progress_dialog_body=0x7f0902c1;

public static final int com_taobao_tae_sdk_progress_dialog_message=0x7f0902c2;

public static final int com_taobao_tae_sdk_web_view_activity_feedback_bottom_layout=0x7f0902c4;

public static final int com_taobao_tae_sdk_web_view_activity_feedback_forward_button=0x7f0902c7;

public static final int com_taobao_tae_sdk_web_view_activity_feedback_handwriter=0x7f0902c5;

public static final int com_taobao_tae_sdk_web_view_activity_feedback_handwriter_layout=0x7f0902c3;

public static final int com_taobao_tae_sdk_web_view_activity_feedback_refresh_button=0x7f0902c6;

public static final int com_taobao_tae_sdk_web_view_activity_feedback_titlebar_back_button=0x7f0902c8;

public static final int com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_album_button=0x7f0902da;

public static final int com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_cancel_button=0x7f0902dc;

public static final int com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_linearlayout=0x7f0902d9;

public static final int com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_photograph_button=0x7f0902db;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_choosepicture_button=0x7f0902cd;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_email_edit=0x7f0902cb;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_feedback_edit=0x7f0902ca;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_images_layout=0x7f0902cc;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_main=0x7f0902c9;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_newimagewithdelete_delete_imageview=0x7f0902d1;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_newimagewithdelete_newimage_imageview=0x7f0902d0;

public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_send_button=0x7f0902ce;

public static final int com_taobao_tae_sdk_web_view_menu_item_title=0x7f0902d3;

public static final int com_taobao_tae_sdk_web_view_menu_layout=0x7f0902d2;

public static final int com_taobao_tae_sdk_web_view_title_bar=0x7f0902d4;

public static final int com_taobao_tae_sdk_web_view_title_bar_back_button=0x7f0902d5;

public static final int com_taobao_tae_sdk_web_view_title_bar_close_button=0x7f0902d7;

public static final int com_taobao_tae_sdk_web_view_title_bar_more_button=0x7f0902d8;

public static final int com_taobao_tae_sdk_web_view_title_bar_title=0x7f0902d6;

public static final int common_popup_bg_layout=0x7f0901dd;

public static final int competitiontype=0x7f090084;

public static final int competitiontype_rly=0x7f090083;

public static final int config_at_all_for_normal_members_layout=0x7f09031c;

public static final int config_at_all_switch=0x7f09031d;

public static final int confirm=0x7f09021e;

public static final int contact_email=0x7f0900b6;

public static final int contact_emailTextView=0x7f09010b;

public static final int contact_info=0x7f0902ff;

public static final int contact_list_container=0x7f09030a;

public static final int contact_mobile=0x7f0900b5;

public static final int contact_mobileTextView=0x7f09010a;

public static final int contact_name=0x7f0900b4;

public static final int contact_nameTextView=0x7f090109;

public static final int contact_show_name=0x7f090300;

public static final int contact_title=0x7f090333;

public static final int container=0x7f0901f5;

public static final int content=0x7f09022e;

public static final int contentPanel=0x7f09014a;

public static final int contentStr=0x7f090396;

public static final int content_layout=0x7f090199;

public static final int content_view=0x7f09006f;

public static final int contentid=0x7f090462;

public static final int conversation_content=0x7f0901eb;

public static final int conversation_name=0x7f0901ea;

public static final int count=0x7f0902dd;

public static final int count_bad=0x7f0902df;

public static final int count_earnings=0x7f090393;

public static final int count_good=0x7f09002a;

public static final int count_medium=0x7f0902de;

public static final int count_ranking=0x7f090394;

public static final int count_views=0x7f09002c;

public static final int countiesWheel=0x7f09035a;

public static final int countlly=0x7f090133;

public static final int country_lvcountry=0x7f0900de;

public static final int create_time=0x7f0902e1;

public static final int current_position=0x7f090472;

public static final int custom=0x7f09014e;

public static final int customPanel=0x7f09014d;

public static final int custom_content_layout=0x7f0901ec;

public static final int custom_title_bar=0x7f090336;

public static final int custom_title_layout=0x7f090338;

public static final int custom_view=0x7f09018a;

public static final int cyzg_grid=0x7f09052b;

public static final int date=0x7f09002f;

public static final int date_time=0x7f0902ab;

public static final int daycount=0x7f09048a;

public static final int daydeal_jiagenum=0x7f0902fb;

public static final int daydeal_jinenum=0x7f0902fc;

public static final int daydeal_name=0x7f0902fa;

public static final int daydeal_name_type=0x7f090489;

public static final int daydeal_shijian_time=0x7f0902fe;

public static final int daydeal_shuliangnum=0x7f0902fd;

public static final int daydeal_type=0x7f0902f9;

public static final int daydeal_type_img=0x7f090488;

public static final int default_bottom_left_indicator=0x7f090444;

public static final int default_bottom_right_indicator=0x7f090443;

public static final int default_center_bottom_indicator=0x7f090442;

public static final int default_center_indicator=0x7f090441;

public static final int default_center_top_indicator=0x7f090445;

public static final int default_center_top_left_indicator=0x7f090447;

public static final int default_center_top_right_indicator=0x7f090446;

public static final int default_title=0x7f09013d;

public static final int deleteButton=0x7f090274;

public static final int delete_image_btn=0x7f090243;

public static final int delete_multi_image_layout=0x7f090240;

public static final int delete_multi_image_textview=0x7f090241;

public static final int delete_title_back=0x7f090242;

public static final int description_text=0x7f09028b;

public static final int dialog=0x7f0900df;

public static final int dialog_view=0x7f09044e;

public static final int dianshu=0x7f090044;

public static final int diqu=0x7f09035c;

public static final int divider=0x7f0901fb;

public static final int divider_line=0x7f0902b1;

public static final int done=0x7f090357;

public static final int douzhiname=0x7f09045d;

public static final int download_audio_fail=0x7f090167;

public static final int download_audio_progress=0x7f090166;

public static final int download_image_progress=0x7f0901a4;

public static final int download_original=0x7f090216;

public static final int download_right_audio_fail=0x7f09016c;

public static final int download_right_audio_progress=0x7f09016b;

public static final int edit_tribe_info=0x7f090315;

public static final int edit_tribe_info_layout=0x7f090314;

public static final int end=0x7f0903a6;

public static final int endDate=0x7f090027;

public static final int end_line=0x7f09012c;

public static final int endtime=0x7f0903a7;

public static final int enlarged_text=0x7f0901f4;

public static final int enlarged_text_scroll=0x7f0901f3;

public static final int enter_chatting_room_layout=0x7f090189;

public static final int enter_room=0x7f0901f6;

public static final int entrust_money=0x7f090038;

public static final int face_button=0x7f090183;

public static final int fanlist=0x7f0902e9;

public static final int fastReplyList=0x7f090178;

public static final int fastReplyListStub=0x7f090177;

public static final int feedback_hint_tv=0x7f090195;

public static final int feedback_phone_tv=0x7f090197;

public static final int feedback_right_icon=0x7f090196;

public static final int fenxiang=0x7f090451;

public static final int fffv_list=0x7f09036a;

public static final int fileupload=0x7f0902a3;

public static final int finish=0x7f09024d;

public static final int firm_competition=0x7f090608;

public static final int first_new_msg_notify=0x7f09019d;

public static final int flow_btn_layout=0x7f090282;

public static final int flow_button1=0x7f090284;

public static final int flow_button2=0x7f090285;

public static final int flow_button3=0x7f090286;

public static final int flow_button4=0x7f090287;

public static final int flow_leftSpacer=0x7f090283;

public static final int flow_msg=0x7f090290;

public static final int flow_rightSpacer=0x7f090288;

public static final int flow_share_description=0x7f090280;

public static final int flow_share_first_layout=0x7f09027e;

public static final int flow_share_img=0x7f09027f;

public static final int flow_share_title=0x7f09027d;

public static final int flow_vertical_text=0x7f090281;

public static final int focus_goods_detail_buy=0x7f0901c2;

public static final int focus_goods_detail_item_pic=0x7f0901b8;

public static final int focus_goods_detail_item_title=0x7f0901ba;

public static final int focus_goods_detail_now_price=0x7f0901bc;

public static final int focus_goods_detail_off=0x7f0901c3;

public static final int focus_goods_freight=0x7f0901c0;

public static final int focus_goods_freight_label=0x7f0901bf;

public static final int focus_goods_item_layout=0x7f0901b6;

public static final int focus_goods_item_pic_layout=0x7f0901b7;

public static final int focus_goods_layout=0x7f0901b9;

public static final int focus_goods_now_price_label=0x7f0901bb;

public static final int focus_goods_origin_price=0x7f0901be;

public static final int focus_goods_origin_price_label=0x7f0901bd;

public static final int focus_goods_send_url=0x7f0901c1;

public static final int friend_address=0x7f09036d;

public static final int friend_album_layout=0x7f09037e;

public static final int friend_black_delete=0x7f090361;

public static final int friend_black_name=0x7f090360;

public static final int friend_edit_info_isblack=0x7f090367;

public static final int friend_edit_info_report_list=0x7f090363;

public static final int friend_edit_info_text=0x7f090364;

public static final int friend_edit_report_layout=0x7f090368;

public static final int friend_edit_text=0x7f090362;

public static final int friend_info_address=0x7f090374;

public static final int friend_info_album_one=0x7f09037f;

public static final int friend_info_album_three=0x7f090381;

public static final int friend_info_album_two=0x7f090380;

public static final int friend_info_five=0x7f090379;

public static final int friend_info_four=0x7f090378;

public static final int friend_info_name=0x7f090373;

public static final int friend_info_nianhua=0x7f09037c;

public static final int friend_info_one=0x7f090375;

public static final int friend_info_role=0x7f090372;

public static final int friend_info_six=0x7f09037a;

public static final int friend_info_style=0x7f09037b;

public static final int friend_info_submit=0x7f090369;

public static final int friend_info_three=0x7f090377;

public static final int friend_info_two=0x7f090376;

public static final int friend_info_type=0x7f09037d;

public static final int friend_name=0x7f09036c;

public static final int friend_nianhua=0x7f09036f;

public static final int friend_nianhua_text=0x7f09036e;

public static final int friend_role=0x7f0902bf;

public static final int full_name=0x7f090029;

public static final int game_bilv=0x7f0902ea;

public static final int game_count=0x7f09009b;

public static final int game_creator=0x7f09009e;

public static final int game_creatorTextView=0x7f090115;

public static final int game_event=0x7f09009c;

public static final int game_eventTextView=0x7f090116;

public static final int game_img=0x7f090098;

public static final int game_imgImageView=0x7f090111;

public static final int game_intro=0x7f0900ba;

public static final int game_introTextView=0x7f09010d;

public static final int game_money=0x7f09009f;

public static final int game_moneyTextView=0x7f090114;

public static final int game_progress=0x7f09038b;

public static final int game_sponsor=0x7f0900b3;

public static final int game_sponsorTextView=0x7f090108;

public static final int game_thumbImageView=0x7f090110;

public static final int game_title=0x7f0900b8;

public static final int game_titleTextView=0x7f09010c;

public static final int game_type=0x7f09009d;

public static final int game_typeTextView=0x7f090117;

public static final int getDatePicker=0x7f0902f6;

public static final int getGgiftMoney=0x7f090097;

public static final int get_all_settings=0x7f090322;

public static final int get_common_settings=0x7f090323;

public static final int get_custom_settings=0x7f090326;

public static final int get_peer_settings=0x7f090325;

public static final int get_tribe_settings=0x7f090324;

public static final int getjob=0x7f0900db;

public static final int gif=0x7f09020d;

public static final int gif_image_detail_view=0x7f090211;

public static final int gif_radio=0x7f0901c9;

public static final int gif_smiley_show_view=0x7f09020e;

public static final int gif_smily_scroller=0x7f0901c6;

public static final int giftCountTextView=0x7f090095;

public static final int giftImageView=0x7f090094;

public static final int gift_mtv=0x7f09043a;

public static final int gift_num=0x7f090438;

public static final int gift_time=0x7f090439;

public static final int giftname01=0x7f090137;

public static final int giftname02=0x7f09013a;

public static final int goldtree_viewdatakey=0x7f090007;

public static final int goldtree_viewholderkey=0x7f090006;

public static final int good_count=0x7f0900c1;

public static final int goto_chat_list_bottom_tv=0x7f09018d;

public static final int goto_new_msgs_top_tv=0x7f09018c;

public static final int gridGallery=0x7f09024f;

public static final int gvlist=0x7f0900c0;

public static final int hcv_eight=0x7f0903c5;

public static final int hcv_five=0x7f0903c2;

public static final int hcv_four=0x7f0903c1;

public static final int hcv_one=0x7f0903be;

public static final int hcv_seven=0x7f0903c4;

public static final int hcv_six=0x7f0903c3;

public static final int hcv_three=0x7f0903c0;

public static final int hcv_two=0x7f0903bf;

public static final int hds_item_content=0x7f0903c8;

public static final int hds_item_delete_img=0x7f0903ca;

public static final int hds_item_img=0x7f0903c9;

public static final int hds_item_name=0x7f0903c6;

public static final int hds_item_time=0x7f0903c7;

public static final int hdsv_list=0x7f0903cf;

public static final int head=0x7f0901f2;

public static final int head_layout=0x7f090305;

public static final int head_portrait_img=0x7f09054d;

public static final int head_view=0x7f090468;

public static final int header=0x7f0904b3;

public static final int headstr=0x7f09039e;

public static final int hezuo_grid=0x7f090570;

public static final int hfmiv_img=0x7f0903d1;

public static final int hfmiv_layout=0x7f0903d0;

public static final int hfmiv_rz_img=0x7f0903d2;

public static final int hfmiv_search=0x7f0903d9;

public static final int hfmiv_search_edit=0x7f0903d8;

public static final int hfmiv_syl=0x7f0903d5;

public static final int hfmiv_syl_left=0x7f0903d4;

public static final int hfmiv_title=0x7f0903d3;

public static final int hfmiv_zj=0x7f0903d7;

public static final int hfmiv_zj_left=0x7f0903d6;

public static final int hgliv_five=0x7f0903e0;

public static final int hgliv_four=0x7f0903df;

public static final int hgliv_one=0x7f0903dc;

public static final int hgliv_six=0x7f0903e1;

public static final int hgliv_three=0x7f0903de;

public static final int hgliv_two=0x7f0903dd;

public static final int hgliv_username=0x7f0903db;

public static final int hgliv_view_num=0x7f0903e2;

public static final int hint=0x7f090253;

public static final int hold_to_speak_image=0x7f09025d;

public static final int home_cooperation=0x7f0903f7;

public static final int home_find_a_master=0x7f0903f4;

public static final int home_find_gold_master=0x7f0903f5;

public static final int home_firm_competition=0x7f0903f9;

public static final int home_graphic_live=0x7f0903fb;

}
}
