package com.norrivo;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int advts=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int arrow_left_disabled=0x7f020003;
        public static final int arrow_left_enabled=0x7f020004;
        public static final int arrow_right_disabled=0x7f020005;
        public static final int arrow_right_enabled=0x7f020006;
        public static final int arrow_tab=0x7f020007;
        public static final int back_corp1=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int bg_tab=0x7f02000a;
        public static final int border=0x7f02000b;
        public static final int border_tab=0x7f02000c;
        public static final int check_off=0x7f02000d;
        public static final int check_on=0x7f02000e;
        public static final int close=0x7f02000f;
        public static final int download=0x7f020010;
        public static final int event_photo=0x7f020011;
        public static final int gurudev_photo=0x7f020012;
        public static final int hed_top_border=0x7f020013;
        public static final int hed_top_border_tab=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int listborder=0x7f020016;
        public static final int loader=0x7f020017;
        public static final int logo=0x7f020018;
        public static final int logo_tab=0x7f020019;
        public static final int menu_bg=0x7f02001a;
        public static final int menu_bg_tab=0x7f02001b;
        public static final int menu_icon_1=0x7f02001c;
        public static final int menu_icon_10=0x7f02001d;
        public static final int menu_icon_10_tab=0x7f02001e;
        public static final int menu_icon_1_tab=0x7f02001f;
        public static final int menu_icon_2=0x7f020020;
        public static final int menu_icon_2_tab=0x7f020021;
        public static final int menu_icon_3=0x7f020022;
        public static final int menu_icon_3_tab=0x7f020023;
        public static final int menu_icon_4=0x7f020024;
        public static final int menu_icon_4_tab=0x7f020025;
        public static final int menu_icon_5=0x7f020026;
        public static final int menu_icon_5_tab=0x7f020027;
        public static final int menu_icon_6=0x7f020028;
        public static final int menu_icon_6_tab=0x7f020029;
        public static final int menu_icon_7=0x7f02002a;
        public static final int menu_icon_7_tab=0x7f02002b;
        public static final int menu_icon_8=0x7f02002c;
        public static final int menu_icon_8_tab=0x7f02002d;
        public static final int menu_icon_9=0x7f02002e;
        public static final int menu_icon_9_tab=0x7f02002f;
        public static final int pause=0x7f020030;
        public static final int play=0x7f020031;
        public static final int remove=0x7f020032;
        public static final int ronded_corner=0x7f020033;
        public static final int ronded_corner_off=0x7f020034;
        public static final int ronded_corner_on=0x7f020035;
        public static final int ronded_corner_white=0x7f020036;
        public static final int share=0x7f020037;
        public static final int spalsh=0x7f020038;
        public static final int spalsh_1=0x7f020039;
        public static final int spalsh_1_tab=0x7f02003a;
        public static final int spalsh_tab=0x7f02003b;
        public static final int white_bg_bot=0x7f02003c;
        public static final int white_bg_bot_tab=0x7f02003d;
        public static final int white_bg_top=0x7f02003e;
        public static final int white_bg_top2=0x7f02003f;
        public static final int white_bg_top2_tab=0x7f020040;
        public static final int white_bg_top_tab=0x7f020041;
    }
    public static final class id {
        public static final int about_pushya=0x7f090027;
        public static final int about_us=0x7f090001;
        public static final int aboutgurudev=0x7f090028;
        public static final int action_settings=0x7f090047;
        public static final int add=0x7f090007;
        public static final int address=0x7f09003e;
        public static final int address_d=0x7f090034;
        public static final int arrow=0x7f09003b;
        public static final int audio=0x7f090024;
        public static final int book_store=0x7f090023;
        public static final int chaturmas_details=0x7f090020;
        public static final int close=0x7f090032;
        public static final int contactus=0x7f090029;
        public static final int cover_image=0x7f09000a;
        public static final int date_d=0x7f090036;
        public static final int dismiss=0x7f090030;
        public static final int download=0x7f090006;
        public static final int event_d=0x7f090033;
        public static final int event_id=0x7f090016;
        public static final int event_image=0x7f090014;
        public static final int event_name=0x7f09003a;
        public static final int event_photo=0x7f090018;
        public static final int event_tital=0x7f090015;
        public static final int flash_image=0x7f09003f;
        public static final int fraem=0x7f090000;
        public static final int from_place=0x7f090045;
        public static final int gridView=0x7f09002e;
        public static final int gurudev_photo=0x7f090017;
        public static final int headerbtn=0x7f090040;
        public static final int image_suvichar=0x7f090041;
        public static final int is_pushya_date=0x7f09003c;
        public static final int is_pushya_date_d=0x7f090038;
        public static final int item_clear_disc_cache=0x7f090049;
        public static final int item_clear_memory_cache=0x7f090048;
        public static final int landmark=0x7f09003d;
        public static final int left_arrow_imageview=0x7f09001a;
        public static final int list=0x7f090009;
        public static final int name=0x7f09000b;
        public static final int news=0x7f09001e;
        public static final int news_img=0x7f09002b;
        public static final int notifiacationbtn=0x7f09002a;
        public static final int past=0x7f090010;
        public static final int past_event=0x7f09000e;
        public static final int pdf_file=0x7f09000c;
        public static final int photo_gallery=0x7f09001f;
        public static final int place=0x7f090011;
        public static final int place_d=0x7f090035;
        public static final int play=0x7f090002;
        public static final int popup=0x7f090031;
        public static final int pushya_date=0x7f090039;
        public static final int pushya_details=0x7f09001d;
        public static final int right_arrow_imageview=0x7f09001c;
        public static final int seekbar=0x7f090008;
        public static final int selected_imageview=0x7f09001b;
        public static final int share=0x7f090019;
        public static final int splash_image=0x7f09002c;
        public static final int subject=0x7f090013;
        public static final int sunrise=0x7f090042;
        public static final int sunset=0x7f090043;
        public static final int suvichar=0x7f090022;
        public static final int timing=0x7f090026;
        public static final int timings_d=0x7f090037;
        public static final int tital=0x7f09002d;
        public static final int to_place=0x7f090046;
        public static final int txt_description=0x7f090004;
        public static final int txt_title=0x7f090003;
        public static final int txt_url=0x7f090005;
        public static final int upcoming=0x7f09000f;
        public static final int upcoming_event=0x7f09000d;
        public static final int video=0x7f090025;
        public static final int vihar_date=0x7f090044;
        public static final int vihar_karyakram=0x7f090021;
        public static final int webView=0x7f09002f;
        public static final int year=0x7f090012;
    }
    public static final class layout {
        public static final int about_pushya=0x7f030000;
        public static final int aboutus=0x7f030001;
        public static final int audio=0x7f030002;
        public static final int audio_list_row=0x7f030003;
        public static final int audio_play=0x7f030004;
        public static final int book_store=0x7f030005;
        public static final int book_store_item_row=0x7f030006;
        public static final int chaturmas_details=0x7f030007;
        public static final int chaturmas_details_list_row=0x7f030008;
        public static final int coming_soon=0x7f030009;
        public static final int contactus=0x7f03000a;
        public static final int event_gallery=0x7f03000b;
        public static final int event_list_row=0x7f03000c;
        public static final int gallery=0x7f03000d;
        public static final int gallery_imageview=0x7f03000e;
        public static final int home_pushya_nakshtra=0x7f03000f;
        public static final int news=0x7f030010;
        public static final int news_list_row=0x7f030011;
        public static final int newsplash=0x7f030012;
        public static final int photo_gallery=0x7f030013;
        public static final int play_video=0x7f030014;
        public static final int popup=0x7f030015;
        public static final int pushya_details=0x7f030016;
        public static final int pushya_details_list_row=0x7f030017;
        public static final int pushyaeventdetails=0x7f030018;
        public static final int splash=0x7f030019;
        public static final int suvichar=0x7f03001a;
        public static final int suvichar_list_row=0x7f03001b;
        public static final int timing=0x7f03001c;
        public static final int video=0x7f03001d;
        public static final int vihar_karyakram=0x7f03001e;
        public static final int vihar_karyakram_list_row=0x7f03001f;
    }
    public static final class menu {
        public static final int home__pushya__nakshtra=0x7f080000;
    }
    public static final class raw {
        public static final int p_o_l_i_c_e=0x7f040000;
    }
    public static final class string {
        public static final int about=0x7f06000e;
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int contactus=0x7f06000f;
        public static final int gcm_deleted=0x7f060009;
        public static final int gcm_error=0x7f06000a;
        public static final int gcm_recoverable_error=0x7f06000b;
        public static final int gcm_unregistered=0x7f060008;
        public static final int hello=0x7f060011;
        public static final int menu_item_clear_disc_cache=0x7f06000d;
        public static final int menu_item_clear_memory_cache=0x7f06000c;
        public static final int server_register_error=0x7f060006;
        public static final int server_registered=0x7f060004;
        public static final int server_registering=0x7f060003;
        public static final int server_unregister_error=0x7f060007;
        public static final int server_unregistered=0x7f060005;
        public static final int thankstext=0x7f060010;
        public static final int url=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
