package com.ixvonor.gushenjy;

public final class R {
    public static final class layout {
        /**
         * 粉丝
         */
        public static final int friend_fans_view = 0x7f0300e3;
        /**
         * 粉丝详情的item
         */
        public static final int friend_follow_fans_item_view = 0x7f0300e4;
        /**
         * 关注粉丝
         */
        public static final int friend_follow_fans_view = 0x7f0300e5;
        /**
         * 走过的足迹的view
         */
        public static final int friend_footprint_fragment_one_view = 0x7f0300e6;
        /**
         * 足迹
         */
        public static final int friend_footprint_fragment_two_view = 0x7f0300e7;
        public static final int friend_footprint_view = 0x7f0300e8;
        /**
         * 朋友
         */
        public static final int friend_info_view = 0x7f0300e9;
        public static final int friend_one_item_view = 0x7f0300ea;
        /**
         * 第一款的item设计
         */
        public static final int friend_one_view = 0x7f0300eb;
        /**
         * 朋友的第二款
         */
        public static final int friend_two_view = 0x7f0300ec;
        /**
         * 朋友版块的view
         */
        public static final int friend_view = 0x7f0300ed;
        /**
         * 常规模拟赛中的模拟赛
         */
        public static final int friendconventionalsimulate_view = 0x7f0300ee;
        /**
         * 自定义模拟赛
         */
        public static final int friendcustomsimulate_view = 0x7f0300ef;
        public static final int friendlothersconventional_view = 0x7f0300f0;
        /**
         * 我相关的新面赛的基本布局view
         */
        public static final int friendmenewmatch_item = 0x7f0300f1;
        public static final int friendmenewmatch_view = 0x7f0300f2;
        /**
         * 我参与的模拟赛(中断款) 我参与的赛前赛后的布局
         */
        public static final int friendmeparticipationmatch_item = 0x7f0300f3;

        public static final int friendmeparticipationmatch_view = 0x7f0300f4;
        /**
         * 他人参与的基本布局
         */
        public static final int friendotherscustom_head = 0x7f0300f5;

        public static final int gametype_activity = 0x7f0300f6;
        public static final int gift_view = 0x7f0300f7;
        public static final int gridview_item = 0x7f0300f8;
        public static final int headview_title = 0x7f0300f9;
        /**
         * 个人中心 历史战绩 流动战绩的适配器
         */
        public static final int history_item_view = 0x7f0300fa;
        public static final int history_view = 0x7f0300fb;
        /**
         * 首页合作中心的View
         */
        public static final int home_cooperation_find_master_view = 0x7f0300fc;
        public static final int home_cooperation_screen_view = 0x7f0300fd;
        public static final int home_cooperation_view = 0x7f0300fe;
        /**
         * 首页直播的界面
         */
        public static final int home_direct_seeding_item_view = 0x7f0300ff;
        public static final int home_direct_seeding_tail_view = 0x7f030100;
        public static final int home_direct_seeding_view = 0x7f030101;
        /**
         * 首页 合作中心 寻找导师的view
         */
        public static final int home_find_master_item_view = 0x7f030102;
        public static final int home_find_master_view = 0x7f030103;
        /**
         * 首页 图文直播 显示的view
         */
        public static final int home_graphic_live_detail_view = 0x7f030104;
        public static final int home_graphic_live_item_view = 0x7f030105;
        public static final int home_graphic_live_view = 0x7f030106;
        public static final int home_my_firm_competition_view = 0x7f030107;
        /**
         * 首页 的对象
         */
        public static final int home_page_item_view = 0x7f030108;
        public static final int home_page_title_view = 0x7f030109;
        public static final int home_page_ui = 0x7f03010a;
        public static final int home_page_view = 0x7f03010b;
        public static final int home_screen_list_item_view = 0x7f03010c;
        public static final int home_screen_view = 0x7f03010d;
        /**
         * 首页 导师推荐整体View
         */
        public static final int home_selete_broker_item_view = 0x7f03010e;
        public static final int home_selete_broker_view = 0x7f03010f;
        /**
         * 首页 个人排名 整体View
         */
        public static final int home_selete_ranking_item_view = 0x7f030110;
        public static final int home_selete_ranking_view = 0x7f030111;
        public static final int home_sun_plaza_detail_item_view = 0x7f030112;
        public static final int home_sun_plaza_detail_title_view = 0x7f030113;
        public static final int home_sun_plaza_detail_view = 0x7f030114;
        public static final int home_sun_plaza_item_view = 0x7f030115;
        public static final int home_sun_plaza_view = 0x7f030116;
        /**
         * 模拟赛进出都需要使用礼品的item
         */
        public static final int inoutgift_item = 0x7f030117;
        /**
         * 投资标 的view
         */
        public static final int invest_item_view = 0x7f030118;
        public static final int item_page = 0x7f030119;
        public static final int item_popupwindows = 0x7f03011a;
        /**
         * 小圆点
         */
        public static final int layout_anim_circle_indicator = 0x7f03011b;
        /**
         * 带下划线
         */
        public static final int layout_anim_line_indicator = 0x7f03011c;
        /**
         * 初始样式
         */
        public static final int layout_default_indicator = 0x7f03011d;
        /**
         * 下拉刷新的item
         */
        public static final int list_item = 0x7f03011e;
        public static final int load_more = 0x7f03011f;
        /**
         * 登录loading等待页
         */
        public static final int loading_dialog = 0x7f030120;
        /**
         * 面赛列表基本布局
         */
        public static final int mematch_itme01 = 0x7f030121;
        /**
         * 程序中的消息内容
         */
        public static final int msgview = 0x7f030122;
        public static final int my_servicetype = 0x7f030123;
        public static final int my_servicetype_view = 0x7f030124;

        public static final int my_title = 0x7f030125;
        public static final int myaertwindow_view = 0x7f030126;
        /**
         * 我的朋友的界面
         */
        public static final int myfriend_view = 0x7f030127;
        public static final int mytoast = 0x7f030128;
        /**
         * 新朋友的item
         */
        public static final int new_friend_item_view = 0x7f030129;
        /**
         * 新朋友的view
         */
        public static final int new_friend_view = 0x7f03012a;
        /**
         * 推送
         */
        public static final int notification_item = 0x7f03012b;
        public static final int ohterscustom_view = 0x7f03012c;
        public static final int other_haed = 0x7f03012d;
        /**
         * 其他人的个人信息
         */
        public static final int otherpersonhome = 0x7f03012e;

        /**
         * 删除的照片
         */
        public static final int pic_detele_album_item = 0x7f03012f;
        public static final int popwindow_item = 0x7f030130;
        public static final int prize_item = 0x7f030131;
        /**
         * 奖品的系列
         */
        public static final int prize_item_view = 0x7f030132;
        public static final int refresh_head = 0x7f030133;
        public static final int render_type_default = 0x7f030134;
        public static final int search_item = 0x7f030135;
        /**
         * 卖方
         */
        public static final int sell_item_view = 0x7f030136;
        /**
         * 登录动画
         */
        public static final int splash_view = 0x7f030137;

        public static final int stock_item = 0x7f030138;
        /**
         * 滚动列表的item
         */
        public static final int superlistmenu_itme = 0x7f030139;
        public static final int tab_item = 0x7f03013a;
        /**
         * 名次
         */
        public static final int table_list = 0x7f03013b;
        public static final int tablelist_item = 0x7f03013c;
        public static final int tabview = 0x7f03013d;
        /**
         * 我的消息
         */
        public static final int tidings_view = 0x7f03013e;
        public static final int title_text_view = 0x7f03013f;
        public static final int title_view = 0x7f030140;
        public static final int totalnumber_item_view = 0x7f030141;
        public static final int type_img_view = 0x7f030142;
        public static final int type_time = 0x7f030143;
        /**
         * 5*3的模块
         */
        public static final int uii_three_view = 0x7f030144;
        public static final int umeng_bak_at_list = 0x7f030145;
        public static final int umeng_bak_at_list_item = 0x7f030146;
        public static final int umeng_bak_platform_item_simple = 0x7f030147;
        public static final int umeng_bak_platform_selector_dialog = 0x7f030148;
        public static final int umeng_socialize_at_item = 0x7f030149;
        public static final int umeng_socialize_at_overlay = 0x7f03014a;
        public static final int umeng_socialize_at_view = 0x7f03014b;
        public static final int umeng_socialize_base_alert_dialog = 0x7f03014c;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f03014d;
        public static final int umeng_socialize_bind_select_dialog = 0x7f03014e;
        public static final int umeng_socialize_composer_header = 0x7f03014f;
        public static final int umeng_socialize_failed_load_page = 0x7f030150;
        public static final int umeng_socialize_full_alert_dialog = 0x7f030151;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f030152;
        public static final int umeng_socialize_full_curtain = 0x7f030153;
        public static final int umeng_socialize_oauth_dialog = 0x7f030154;
        public static final int umeng_socialize_post_share = 0x7f030155;
        public static final int umeng_socialize_shareboard_item = 0x7f030156;
        public static final int umeng_socialize_simple_spinner_item = 0x7f030157;

        public static final int umeng_socialize_titile_bar = 0x7f030158;
        public static final int update_dome_view = 0x7f030159;
        public static final int user_add_album_view = 0x7f03015a;
        public static final int user_album_detail_add_view = 0x7f03015b;
        public static final int user_album_detail_view = 0x7f03015c;
        public static final int user_album_item_view = 0x7f03015d;
        public static final int user_album_view = 0x7f03015e;
        public static final int user_bind_view = 0x7f03015f;
        public static final int user_competition_ranking_item_view = 0x7f030160;
        public static final int user_competition_ranking_view = 0x7f030161;
        public static final int user_direct_seeding_view = 0x7f030162;
        public static final int user_direct_set_view = 0x7f030163;
        public static final int user_edit_basic_autograph_view = 0x7f030164;
        public static final int user_edit_basic_qq_view = 0x7f030165;
        public static final int user_edit_basic_view = 0x7f030166;
        public static final int user_edit_view = 0x7f030167;
        public static final int user_education_view = 0x7f030168;
        public static final int user_experience_view = 0x7f030169;
        public static final int user_firm_competition_fragment1 = 0x7f03016a;
        public static final int user_firm_competition_fragment2 = 0x7f03016b;
        public static final int user_firm_competition_list_item = 0x7f03016c;
        public static final int user_firm_competition_list_item2 = 0x7f03016d;
        public static final int user_firm_competition_view = 0x7f03016e;
        public static final int user_friends_view = 0x7f03016f;
        public static final int user_head_portrait_view = 0x7f030170;
        public static final int user_home_page_view = 0x7f030171;
        public static final int user_invest_info_update_view = 0x7f030172;
        public static final int user_invest_info_view = 0x7f030173;
        public static final int user_journal_detail_view = 0x7f030174;
        public static final int user_journal_item_view = 0x7f030175;
        public static final int user_journal_release_view = 0x7f030176;
        public static final int user_journal_view = 0x7f030177;
        public static final int user_login_home_view = 0x7f030178;
        public static final int user_login_view = 0x7f030179;
        public static final int user_my_dating_information_view = 0x7f03017a;
        public static final int user_my_experience_view = 0x7f03017b;
        public static final int user_my_journal_view = 0x7f03017c;
        public static final int user_my_page_view = 0x7f03017d;
        public static final int user_my_release_item_view = 0x7f03017e;
        public static final int user_my_sun_plaza_item_view = 0x7f03017f;
        public static final int user_my_sun_plaza_view = 0x7f030180;
        /**
         * 个人兴趣爱好 爱好加号
         */
        public static final int user_pattern_item_view = 0x7f030181;
        public static final int user_pattern_view = 0x7f030182;

        public static final int user_pic_detail_view = 0x7f030183;
        public static final int user_publish_coop_view = 0x7f030184;
        public static final int user_register_view = 0x7f030185;
        public static final int user_release_detail_view = 0x7f030186;
        public static final int user_release_item_view = 0x7f030187;
        public static final int user_release_live_view = 0x7f030188;
        public static final int user_release_view = 0x7f030189;
        public static final int user_return_rate_item_view = 0x7f03018a;
        public static final int user_return_rate_view = 0x7f03018b;
        public static final int user_security_update_pwd_view = 0x7f03018c;
        public static final int user_security_view = 0x7f03018d;
        public static final int user_selete_competition_type_view = 0x7f03018e;
        public static final int user_set_up_bz_item_view = 0x7f03018f;
        public static final int user_set_up_bz_view = 0x7f030190;
        public static final int user_set_up_detail_view = 0x7f030191;
        public static final int user_set_up_msg_view = 0x7f030192;
        public static final int user_set_up_view = 0x7f030193;
        public static final int user_the_sun_item = 0x7f030194;
        public static final int user_the_sun_release_item_view = 0x7f030195;
        public static final int user_the_sun_release_view = 0x7f030196;
        public static final int user_the_sun_view = 0x7f030197;
        public static final int user_update_pwd_view = 0x7f030198;
        public static final int user_view = 0x7f030199;
        public static final int user_vip_pay_view = 0x7f03019a;
        public static final int user_vip_payment_view = 0x7f03019b;
        public static final int user_vip_view = 0x7f03019c;
        /**
         * 滚轮
         */
        public static final int wheel_text = 0x7f03019d;
    }

    public static final class menu {
        public static final int main = 0x7f0f0000;
    }

    public static final class raw {
        /**
         * 新消息提示音
         */
        public static final int aliwx_itemmatch = 0x7f060000;
        /**
         * 播放完成提示音
         */
        public static final int aliwx_play_completed = 0x7f060001;
        /**
         * 发送成功提示音
         */
        public static final int aliwx_sent = 0x7f060002;

        public static final int mymusic = 0x7f060003;
    }

    public static final class string {
        public static final int action_settings = 0x7f070002;
        /**
         * 本地相册
         */
        public static final int album = 0x7f070146;
        public static final int alisdk_message_1_name = 0x7f070003;
        public static final int alisdk_message_1_message = 0x7f070004;
        public static final int alisdk_message_1_action = 0x7f070005;
        public static final int alisdk_message_1_type = 0x7f070006;
        public static final int alisdk_message_2_name = 0x7f070007;
        public static final int alisdk_message_2_message = 0x7f070008;
        public static final int alisdk_message_2_action = 0x7f070009;
        public static final int alisdk_message_2_type = 0x7f07000a;
        public static final int alisdk_message_100_name = 0x7f07000f;
        public static final int alisdk_message_100_message = 0x7f070010;
        public static final int alisdk_message_100_action = 0x7f070011;
        public static final int alisdk_message_100_type = 0x7f070012;
        public static final int alisdk_message_10002_name = 0x7f070013;
        public static final int alisdk_message_10002_message = 0x7f070014;
        public static final int alisdk_message_10002_action = 0x7f070015;
        public static final int alisdk_message_10002_type = 0x7f070016;
        public static final int alisdk_message_10010_name = 0x7f07000b;
        public static final int alisdk_message_10010_message = 0x7f07000c;
        public static final int alisdk_message_10010_action = 0x7f07000d;
        public static final int alisdk_message_10010_type = 0x7f07000e;
        public static final int alisdk_message_10022_name = 0x7f070017;
        public static final int alisdk_message_10022_message = 0x7f070018;
        public static final int alisdk_message_10022_action = 0x7f070019;
        public static final int alisdk_message_10022_type = 0x7f07001a;
        public static final int alisdk_message_10012_name = 0x7f07001b;
        public static final int alisdk_message_10012_message = 0x7f07001c;
        public static final int alisdk_message_10012_action = 0x7f07001d;
        public static final int alisdk_message_10012_type = 0x7f07001e;
        public static final int alisdk_message_12_name = 0x7f07001f;
        public static final int alisdk_message_12_message = 0x7f070020;
        public static final int alisdk_message_12_action = 0x7f070021;
        public static final int alisdk_message_12_type = 0x7f070022;
        public static final int alisdk_message_13_name = 0x7f070023;
        public static final int alisdk_message_13_message = 0x7f070024;
        public static final int alisdk_message_13_action = 0x7f070025;
        public static final int alisdk_message_13_type = 0x7f070026;
        public static final int alisdk_message_14_name = 0x7f070027;
        public static final int alisdk_message_14_message = 0x7f070028;
        public static final int alisdk_message_14_action = 0x7f070029;
        public static final int alisdk_message_14_type = 0x7f07002a;
        public static final int alisdk_message_15_name = 0x7f07002b;
        public static final int alisdk_message_15_message = 0x7f07002c;
        public static final int alisdk_message_15_action = 0x7f07002d;
        public static final int alisdk_message_15_type = 0x7f07002e;
        public static final int alisdk_message_16_name = 0x7f07002f;
        public static final int alisdk_message_16_message = 0x7f070030;
        public static final int alisdk_message_16_action = 0x7f070031;
        public static final int alisdk_message_16_type = 0x7f070032;
        public static final int alisdk_message_17_name = 0x7f070033;
        public static final int alisdk_message_17_message = 0x7f070034;
        public static final int alisdk_message_17_action = 0x7f070035;
        public static final int alisdk_message_17_type = 0x7f070036;
        public static final int alisdk_message_18_name = 0x7f070037;
        public static final int alisdk_message_18_message = 0x7f070038;
        public static final int alisdk_message_18_action = 0x7f070039;
        public static final int alisdk_message_18_type = 0x7f07003a;
        public static final int alisdk_message_651_name = 0x7f07003f;
        public static final int alisdk_message_651_message = 0x7f070040;
        public static final int alisdk_message_651_action = 0x7f070041;
        public static final int alisdk_message_651_type = 0x7f070042;
        public static final int alisdk_message_701_message = 0x7f070043;
        public static final int alisdk_message_701_action = 0x7f070044;
        public static final int alisdk_message_701_type = 0x7f070045;
        public static final int alisdk_message_702_message = 0x7f070046;
        public static final int alisdk_message_702_action = 0x7f070047;
        public static final int alisdk_message_702_type = 0x7f070048;
        public static final int alisdk_message_703_message = 0x7f070049;
        public static final int alisdk_message_703_action = 0x7f07004a;
        public static final int alisdk_message_703_type = 0x7f07004b;
        public static final int alisdk_message_704_message = 0x7f07004c;
        public static final int alisdk_message_704_action = 0x7f07004d;
        public static final int alisdk_message_704_type = 0x7f07004e;
        public static final int alisdk_message_705_message = 0x7f07004f;
        public static final int alisdk_message_705_action = 0x7f070050;
        public static final int alisdk_message_705_type = 0x7f070051;
        public static final int alisdk_message_10016_message = 0x7f070052;
        public static final int alisdk_message_10016_action = 0x7f070053;
        public static final int alisdk_message_10016_type = 0x7f070054;
        public static final int alisdk_message_10000_name = 0x7f070055;
        public static final int alisdk_message_10000_message = 0x7f070056;
        public static final int alisdk_message_10000_action = 0x7f070057;
        public static final int alisdk_message_10000_type = 0x7f070058;
        public static final int alisdk_message_10003_name = 0x7f070059;
        public static final int alisdk_message_10003_message = 0x7f07005a;
        public static final int alisdk_message_10003_action = 0x7f07005b;
        public static final int alisdk_message_10003_type = 0x7f07005c;
        public static final int alisdk_message_10004_name = 0x7f07005d;
        public static final int alisdk_message_10004_message = 0x7f07005e;
        public static final int alisdk_message_10004_action = 0x7f07005f;
        public static final int alisdk_message_10004_type = 0x7f070060;
        public static final int alisdk_message_101_name = 0x7f070069;
        public static final int alisdk_message_101_message = 0x7f07006a;
        public static final int alisdk_message_101_action = 0x7f07006b;
        public static final int alisdk_message_101_type = 0x7f07006c;
        public static final int alisdk_message_952_name = 0x7f070065;
        public static final int alisdk_message_952_message = 0x7f070066;
        public static final int alisdk_message_952_action = 0x7f070067;
        public static final int alisdk_message_952_type = 0x7f070068;
        public static final int alisdk_message_951_name = 0x7f070061;
        public static final int alisdk_message_951_message = 0x7f070062;
        public static final int alisdk_message_951_action = 0x7f070063;
        public static final int alisdk_message_951_type = 0x7f070064;
        public static final int alisdk_message_10014_name = 0x7f07003b;
        public static final int alisdk_message_10014_message = 0x7f07003c;
        public static final int alisdk_message_10014_action = 0x7f07003d;
        public static final int alisdk_message_10014_type = 0x7f07003e;
        public static final int alisdk_message_10005_name = 0x7f07006d;
        public static final int alisdk_message_10005_message = 0x7f07006e;
        public static final int alisdk_message_10005_action = 0x7f07006f;
        public static final int alisdk_message_10005_type = 0x7f070070;
        public static final int alisdk_message_10011_name = 0x7f070071;
        public static final int alisdk_message_10011_message = 0x7f070072;
        public static final int alisdk_message_10011_action = 0x7f070073;
        public static final int alisdk_message_10011_type = 0x7f070074;
        /**
         * 添加好友
         */
        public static final int aliwx_add_friend = 0x7f07011e;
        public static final int aliwx_add_friend_processing = 0x7f07011c;
        /**
         * 阿里旺旺
         */
        public static final int aliwx_aliwangwang = 0x7f0700be;
        /**
         * 应用名称
         */
        public static final int aliwx_app_name = 0x7f07007a;
        /**
         * 全部已读
         */
        public static final int aliwx_at_message_all_read = 0x7f0700e9;
        /**
         * 全部未读
         */
        public static final int aliwx_at_message_all_unread = 0x7f0700ec;
        public static final int aliwx_at_message_at_again = 0x7f0700ed;
        /**
         * 内容详情(即原文内容)
         */
        public static final int aliwx_at_message_detail_title = 0x7f0700e7;
        /**
         * 全部标记已读
         */
        public static final int aliwx_at_message_mark_all_read = 0x7f0700e5;
        public static final int aliwx_at_message_read = 0x7f0700eb;
        /**
         * 已读时间
         */
        public static final int aliwx_at_message_read_time = 0x7f0700ee;
        public static final int aliwx_at_message_read_unread = 0x7f0700e8;
        public static final int aliwx_at_message_receive = 0x7f0700e3;
        /**
         * 已读
         */
        public static final int aliwx_at_message_receive_title_read = 0x7f0700fb;
        /**
         * 未读
         */
        public static final int aliwx_at_message_receive_title_unread = 0x7f0700fa;
        public static final int aliwx_at_message_send = 0x7f0700e4;
        public static final int aliwx_at_message_title = 0x7f0700e6;
        /**
         * 未读
         */
        public static final int aliwx_at_message_unread = 0x7f0700ea;
        public static final int aliwx_at_msg_notify = 0x7f0700e2;
        public static final int aliwx_at_msg_unread_count = 0x7f0700e1;
        /**
         * 返回
         */
        public static final int aliwx_back = 0x7f070086;
        /**
         * 对方在黑名单中，请将其解除黑名单后再尝试发送
         */
        public static final int aliwx_blacklist_send_msg_toast = 0x7f070097;
        /**
         * 立即购买
         */
        public static final int aliwx_buy = 0x7f0700dd;
        /**
         * 取消
         */
        public static final int aliwx_cancel = 0x7f070084;
        public static final int aliwx_cannot_launch_album = 0x7f07008d;
        /**
         * 聊天信息已被清除
         */
        public static final int aliwx_chatting_msg_cleared = 0x7f0700a8;
        /**
         * 并
         */
        public static final int aliwx_check_code_and = 0x7f0700c9;
        /**
         * 取消
         */
        public static final int aliwx_check_code_cancel = 0x7f0700cc;
        /**
         * 换一组
         */
        public static final int aliwx_check_code_change = 0x7f0700cd;
        /**
         * 点击页面，开始校验
         */
        public static final int aliwx_check_code_click = 0x7f0700c8;
        /**
         * 完成校验
         */
        public static final int aliwx_check_code_complete = 0x7f0700ca;
        /**
         * 校验失败，请重新点击校验
         */
        public static final int aliwx_check_code_fail = 0x7f0700cb;
        /**
         * 校验失败，请您重试
         */
        public static final int aliwx_checkcode_fail = 0x7f07007d;
        /**
         * 校验通过
         */
        public static final int aliwx_checkcode_success = 0x7f07007c;
        /**
         * 清除聊天记录
         */
        public static final int aliwx_clear_chatting_msg = 0x7f0700a7;
        public static final int aliwx_cloud_chat_pwd_hint = 0x7f0700c1;
        public static final int aliwx_cloud_msg_mention = 0x7f0700c3;
        public static final int aliwx_cloud_password_hint = 0x7f0700c5;
        /**
         * 确定
         */
        public static final int aliwx_confirm = 0x7f070083;
        /**
         * 取消置顶
         */
        public static final int aliwx_conversation_cancel_top = 0x7f0700b8;
        /**
         * 删除
         */
        public static final int aliwx_conversation_del = 0x7f0700b5;
        public static final int aliwx_conversation_list_empty = 0x7f07010a;
        /**
         * 置顶
         */
        public static final int aliwx_conversation_top = 0x7f0700b6;
        public static final int aliwx_conversation_top_fail_tip = 0x7f0700b7;
        /**
         * 消息
         */
        public static final int aliwx_conversation_title = 0x7f0700bf;
        /**
         * 复制
         */
        public static final int aliwx_copy = 0x7f070091;
        public static final int aliwx_default_time = 0x7f07009b;
        /**
         * 删除
         */
        public static final int aliwx_del_message = 0x7f07008f;
        /**
         * 不再提示
         */
        public static final int aliwx_do_not_prompt_any_more = 0x7f0700c2;
        /**
         * 下载聊天图片失败
         */
        public static final int aliwx_download_image_failed = 0x7f0700b9;
        /**
         * 下载原图
         */
        public static final int aliwx_download_original = 0x7f070114;
        /**
         * 下载原图失败
         */
        public static final int aliwx_download_original_fail = 0x7f070117;
        /**
         * 原图已下载完毕
         */
        public static final int aliwx_download_original_success = 0x7f070116;
        /**
         * 下载原图({0})
         */
        public static final int aliwx_download_original_with_size = 0x7f070115;
        /**
         * 无法读取您选择的文件
         */
        public static final int aliwx_file_read_err = 0x7f07008a;
        /**
         * 完成
         */
        public static final int aliwx_finish = 0x7f0700d0;
        /**
         * 给您发来一条消息
         */
        public static final int aliwx_first_new_msg_notify = 0x7f07010f;
        /**
         * 忘记密码
         */
        public static final int aliwx_forget_cloud_password = 0x7f0700c6;
        /**
         * 转发
         */
        public static final int aliwx_forward = 0x7f0700d8;
        /**
         * 运费:￥
         */
        public static final int aliwx_freight = 0x7f0700dc;
        public static final int aliwx_friend_search = 0x7f070103;
        public static final int aliwx_goods_offline = 0x7f0700df;
        public static final int aliwx_goto_chat_list_bottom = 0x7f07010c;
        /**
         * 回到底部并显示未读消息
         */
        public static final int aliwx_goto_chat_list_bottom_with_unread_msg = 0x7f07010d;
        /**
         * 回到底部，清除{0}条未读消息
         */
        public static final int aliwx_goto_chat_list_bottom_with_unread_msg_m = 0x7f07010e;
        /**
         * 当前第{0}张图片，共{1}张
         */
        public static final int aliwx_image_ls_indicator = 0x7f0700d7;
        /**
         * 图片保存失败!
         */
        public static final int aliwx_image_save_fail = 0x7f0700ae;
        /**
         * 图片已保存
         */
        public static final int aliwx_image_saved = 0x7f0700ad;
        /**
         * 上次更新:%s
         */
        public static final int aliwx_last_update_time = 0x7f0700b2;
        public static final int aliwx_insert_sdcard = 0x7f070081;
        /**
         * 加载中
         */
        public static final int aliwx_loading = 0x7f070085;
        public static final int aliwx_mark_all_at_msg_read_failed = 0x7f0700f9;
        public static final int aliwx_mark_all_at_msg_read_success = 0x7f0700f8;
        /**
         * 更多
         */
        public static final int aliwx_more = 0x7f0700d4;
        /**
         * 更多功能
         */
        public static final int aliwx_more_function = 0x7f0700d9;
        public static final int aliwx_move_cancel_toast = 0x7f07008b;
        public static final int aliwx_msg_empty = 0x7f070099;
        /**
         * 不支持的消息类型，点击[更多]去淘宝客户端查看
         */
        public static final int aliwx_msg_not_support = 0x7f07009a;
        /**
         * 删除图片(%d/%d)
         */
        public static final int aliwx_multi_delete_image_title = 0x7f0700d1;
        /**
         * 查看图片
         */
        public static final int aliwx_multi_image_brower = 0x7f0700ba;
        /**
         * 无法连接网络
         */
        public static final int aliwx_net_null = 0x7f07007b;
        /**
         * 一个可能的解决方案是进入[设置][网络和无线]([无线和网络])[移动网络]设置启用互联网服务或者连接到可用的[WiFi]
         */
        public static final int aliwx_net_null_setting = 0x7f070080;
        /**
         * 手机内部空间不足!
         */
        public static final int aliwx_no_enough_sdcard_size = 0x7f0700b4;
        /**
         * 请使用电话权限和麦克风权限进行消息发送，否则某些功能将不能使用
         */
        public static final int aliwx_no_microphone_permission_alert_message = 0x7f070112;
        /**
         * 缺少必要的权限
         */
        public static final int aliwx_no_microphone_permission_alert_title = 0x7f070111;
        /**
         * 无更多@消息
         */
        public static final int aliwx_no_more_at_msg_context = 0x7f070101;
    }
}
