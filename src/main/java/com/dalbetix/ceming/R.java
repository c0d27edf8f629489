package com.dalbetix.ceming;

public final class R {
    public static final class anim {
        public static final int alpha_rotate=0x7f040000;
        public static final int zoominscale=0x7f040001;
        public static final int zoomout=0x7f040002;
    }
    public static final class attr {
        public static final int animationDuration=0x7f010000;
        public static final int closedHandle=0x7f010004;
        public static final int linearFlying=0x7f010002;
        public static final int openedHandle=0x7f010003;
        public static final int position=0x7f010001;
        public static final int transitionDrawable=0x7f010005;
        public static final int transitionDrawableLength=0x7f010006;
        public static final int transitionTextColorDown=0x7f010008;
        public static final int transitionTextColorUp=0x7f010007;
    }
    public static final class color {
        public static final int back_color=0x7f070001;
        public static final int font_color=0x7f070002;
        public static final int introduce_color=0x7f070006;
        public static final int link_color=0x7f070004;
        public static final int nav_color=0x7f070003;
        public static final int red=0x7f070005;
        public static final int topLabel=0x7f070000;
    }
    public static final class drawable {
        public static final int address_book=0x7f020000;
        public static final int baby=0x7f020001;
        public static final int baby_name=0x7f020002;
        public static final int baby_name_btn_down=0x7f020003;
        public static final int baby_name_btn_nor=0x7f020004;
        public static final int back=0x7f020005;
        public static final int bar_back=0x7f020006;
        public static final int bg=0x7f020007;
        public static final int bookbg=0x7f020008;
        public static final int bottombg=0x7f020009;
        public static final int btn_bg=0x7f02000a;
        public static final int ceming_named=0x7f02000b;
        public static final int checked_down=0x7f02000c;
        public static final int checked_nor=0x7f02000d;
        public static final int family_names=0x7f02000e;
        public static final int favorite=0x7f02000f;
        public static final int home=0x7f020010;
        public static final int home_bg=0x7f020011;
        public static final int hushou=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int icon1=0x7f020014;
        public static final int input=0x7f020015;
        public static final int inpute=0x7f020016;
        public static final int list_bg=0x7f020017;
        public static final int name_baby_button=0x7f020018;
        public static final int name_bg=0x7f020019;
        public static final int name_change=0x7f02001a;
        public static final int name_change_button=0x7f02001b;
        public static final int name_changebtn_down=0x7f02001c;
        public static final int name_changebtn_nor=0x7f02001d;
        public static final int name_familiy_button=0x7f02001e;
        public static final int name_pk=0x7f02001f;
        public static final int name_pk_btn_down=0x7f020020;
        public static final int name_pk_btn_nor=0x7f020021;
        public static final int name_pk_button=0x7f020022;
        public static final int name_test=0x7f020023;
        public static final int name_test_btn_down=0x7f020024;
        public static final int name_test_btn_nor=0x7f020025;
        public static final int name_test_button=0x7f020026;
        public static final int pen=0x7f020027;
        public static final int qq=0x7f020028;
        public static final int radio_button=0x7f020029;
        public static final int radio_button2=0x7f02002a;
        public static final int right_switcher_collapsed=0x7f02002b;
        public static final int search_btn=0x7f02002c;
        public static final int search_btn_no=0x7f02002d;
        public static final int share=0x7f02002e;
        public static final int single_selection_down=0x7f02002f;
        public static final int single_selection_no=0x7f020030;
        public static final int start=0x7f020031;
        public static final int sur_name_btn_downr=0x7f020032;
        public static final int sur_name_btn_nor=0x7f020033;
        public static final int tab2_bg_down=0x7f020034;
        public static final int tab2_bg_no=0x7f020035;
        public static final int tab_down=0x7f020036;
        public static final int tab_no=0x7f020037;
        public static final int topbar_select=0x7f020038;
        public static final int topbg=0x7f020039;
        public static final int zi=0x7f02003a;
    }
    public static final class id {
        public static final int TextView01=0x7f060084;
        public static final int ad_foot=0x7f06004f;
        public static final int ad_head=0x7f060020;
        public static final int address_book_btn=0x7f06004b;
        public static final int all_family_name=0x7f060044;
        public static final int anim_image1=0x7f06002c;
        public static final int anim_image2=0x7f060036;
        public static final int baby_choose_back_tv=0x7f060021;
        public static final int baby_choose_index_tv=0x7f060022;
        public static final int baby_first_name_edit=0x7f06001c;
        public static final int baby_name=0x7f060042;
        public static final int back_tv=0x7f060008;
        public static final int blog_btn=0x7f060058;
        public static final int bottom=0x7f060001;
        public static final int change_name_tv=0x7f060037;
        public static final int commit_btn=0x7f06000d;
        public static final int company_tv=0x7f060046;
        public static final int compare_btn=0x7f060029;
        public static final int detail_container=0x7f06001a;
        public static final int detail_test_top_title=0x7f060065;
        public static final int di_ge=0x7f060062;
        public static final int familiy_detail_back_tv=0x7f060011;
        public static final int familiy_detail_index_tv=0x7f060012;
        public static final int familiy_info_content=0x7f060010;
        public static final int familiy_xing=0x7f06000c;
        public static final int fenshu1=0x7f06002e;
        public static final int fenshu2=0x7f060038;
        public static final int first_name1_edt=0x7f060025;
        public static final int first_name2_edt=0x7f060027;
        public static final int first_name_edit=0x7f060049;
        public static final int foot=0x7f060007;
        public static final int head_image=0x7f060024;
        public static final int index_top_title=0x7f06003f;
        public static final int index_tv=0x7f060009;
        public static final int jixiong1_1=0x7f060030;
        public static final int jixiong1_2=0x7f060031;
        public static final int jixiong1_3=0x7f060032;
        public static final int jixiong1_4=0x7f060033;
        public static final int jixiong1_5=0x7f060034;
        public static final int jixiong2_1=0x7f060039;
        public static final int jixiong2_2=0x7f06003a;
        public static final int jixiong2_3=0x7f06003b;
        public static final int jixiong2_4=0x7f06003c;
        public static final int jixiong2_5=0x7f06003d;
        public static final int last_name1_edt=0x7f060026;
        public static final int last_name2_edt=0x7f060028;
        public static final int layout1=0x7f06000b;
        public static final int layout2=0x7f060016;
        public static final int layout3=0x7f060018;
        public static final int layout4=0x7f060069;
        public static final int layout5=0x7f06006b;
        public static final int left=0x7f060002;
        public static final int leftPanel1=0x7f060054;
        public static final int leftPanel2=0x7f060055;
        public static final int mail_btn=0x7f060056;
        public static final int message_btn=0x7f060057;
        public static final int midContainer=0x7f06000a;
        public static final int mid_nav=0x7f060014;
        public static final int mid_root=0x7f060013;
        public static final int modifi_name=0x7f060041;
        public static final int muti_test_btn=0x7f060064;
        public static final int muti_test_content=0x7f060053;
        public static final int muti_test_item_1=0x7f060071;
        public static final int muti_test_item_10=0x7f06007a;
        public static final int muti_test_item_11=0x7f06007b;
        public static final int muti_test_item_12=0x7f06007c;
        public static final int muti_test_item_13=0x7f06007d;
        public static final int muti_test_item_14=0x7f06007e;
        public static final int muti_test_item_15=0x7f06007f;
        public static final int muti_test_item_16=0x7f060080;
        public static final int muti_test_item_17=0x7f060081;
        public static final int muti_test_item_18=0x7f060082;
        public static final int muti_test_item_2=0x7f060072;
        public static final int muti_test_item_3=0x7f060073;
        public static final int muti_test_item_4=0x7f060074;
        public static final int muti_test_item_5=0x7f060075;
        public static final int muti_test_item_6=0x7f060076;
        public static final int muti_test_item_7=0x7f060077;
        public static final int muti_test_item_8=0x7f060078;
        public static final int muti_test_item_9=0x7f060079;
        public static final int muti_test_result_top_title=0x7f06004c;
        public static final int muti_text_top_title=0x7f06006e;
        public static final int name_grid=0x7f06000e;
        public static final int name_test=0x7f060040;
        public static final int name_test_fenshu=0x7f06005a;
        public static final int name_tv=0x7f06001b;
        public static final int nav_top_title=0x7f060006;
        public static final int origin_name_tv=0x7f06002d;
        public static final int panelContent=0x7f060005;
        public static final int panelHandle=0x7f060004;
        public static final int pk_name=0x7f060043;
        public static final int pk_result_back_tv=0x7f06002a;
        public static final int pk_result_index_tv=0x7f06002b;
        public static final int refresh_btn=0x7f060023;
        public static final int ren_ge=0x7f060060;
        public static final int right=0x7f060003;
        public static final int second_name_edit=0x7f06004a;
        public static final int tab1=0x7f060015;
        public static final int tab2=0x7f060017;
        public static final int tab3=0x7f060019;
        public static final int tab4=0x7f06006a;
        public static final int tab5=0x7f06006c;
        public static final int tag_tv=0x7f060047;
        public static final int test1=0x7f060035;
        public static final int test2=0x7f06003e;
        public static final int test_btn=0x7f06001d;
        public static final int test_detail_back_tv=0x7f060066;
        public static final int test_detail_index_tv=0x7f060067;
        public static final int test_muti_back_tv=0x7f06006f;
        public static final int test_muti_index_tv=0x7f060070;
        public static final int test_result_back_tv=0x7f06004d;
        public static final int test_result_index_tv=0x7f06004e;
        public static final int test_result_jixiong1=0x7f06005b;
        public static final int test_result_jixiong2=0x7f06005d;
        public static final int test_result_jixiong3=0x7f06005f;
        public static final int test_result_jixiong4=0x7f060061;
        public static final int test_result_jixiong5=0x7f060063;
        public static final int three_zi=0x7f06001f;
        public static final int tian_ge=0x7f06005c;
        public static final int top=0x7f060000;
        public static final int two_zi=0x7f06001e;
        public static final int w_share_button=0x7f060083;
        public static final int wai_ge=0x7f06005e;
        public static final int web_container=0x7f060045;
        public static final int website_tv=0x7f060048;
        public static final int wuge_nav=0x7f060068;
        public static final int wuge_test_content=0x7f06006d;
        public static final int wuge_test_feshu=0x7f060052;
        public static final int wuge_test_jixiong=0x7f060051;
        public static final int wuge_test_name=0x7f060050;
        public static final int zi_bihua=0x7f060086;
        public static final int zi_grid=0x7f060059;
        public static final int zi_image=0x7f06000f;
        public static final int zi_pinyin=0x7f060085;
        public static final int zong_ge=0x7f06002f;
    }
    public static final class layout {
        public static final int all_familiy=0x7f030000;
        public static final int all_familiy_detail_dist=0x7f030001;
        public static final int all_familiy_detail_index=0x7f030002;
        public static final int all_familiy_detail_info=0x7f030003;
        public static final int all_familiy_detail_origin=0x7f030004;
        public static final int all_familiy_grid_item=0x7f030005;
        public static final int baby_name=0x7f030006;
        public static final int baby_name_choose=0x7f030007;
        public static final int baby_name_grid_item=0x7f030008;
        public static final int change_name=0x7f030009;
        public static final int change_name_compare=0x7f03000a;
        public static final int index=0x7f03000b;
        public static final int name_test=0x7f03000c;
        public static final int name_test_muti_result=0x7f03000d;
        public static final int name_test_result=0x7f03000e;
        public static final int name_test_result_detail_index=0x7f03000f;
        public static final int name_test_result_di=0x7f030010;
        public static final int name_test_result_multiple=0x7f030011;
        public static final int name_test_result_ren=0x7f030012;
        public static final int name_test_result_tian=0x7f030013;
        public static final int name_test_result_wai=0x7f030014;
        public static final int name_test_result_zong=0x7f030015;
        public static final int pk_name=0x7f030016;
        public static final int pk_name_result=0x7f030017;
        public static final int sinaweibo=0x7f030018;
        public static final int test_zi_grid_item=0x7f030019;
    }
    public static final class raw {
        public static final int d3=0x7f050000;
        public static final int d4=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f080001;
        public static final int hello=0x7f080000;
    }
    public static final class style {
        public static final int modifi_head_dialog=0x7f090000;
        public static final int modifi_password_dialog=0x7f090001;
    }
    public static final class styleable {
        public static final int[] Panel = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004
        };
        public static final int Panel_animationDuration = 0;
        public static final int Panel_closedHandle = 4;
        public static final int Panel_linearFlying = 2;
        public static final int Panel_openedHandle = 3;
        public static final int Panel_position = 1;
        public static final int[] SmoothButton = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int SmoothButton_transitionDrawable = 0;
        public static final int SmoothButton_transitionDrawableLength = 1;
        public static final int SmoothButton_transitionTextColorDown = 3;
        public static final int SmoothButton_transitionTextColorUp = 2;
    }
}
