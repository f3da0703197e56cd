package com.beltetia.wllocation;

public final class R {
    public static final class color {
        public static final int deep_red = 2131099874;
        public static final int dialog_bg = 2131099917;
        public static final int dialog_important_alert_content_color = 2131099921;
        public static final int dialog_ordinary_alert_content_color = 2131099922;
        public static final int dialog_seperator_line = 2131099923;
        public static final int dialog_title_bg = 2131099924;
        public static final int dialog_warn_alert_content_color = 2131099925;
        public static final int dialog_white = 2131099926;
        public static final int edittext_color = 2131099958;
        public static final int gray = 2131099969;
        public static final int orange = 2131100109;
        public static final int tint_blank = 2131100210;
        public static final int white = 2131100278;
        public static final int wlqq_first_text_color = 2131100280;
        public static final int wlqq_fourth_text_color = 2131100281;
        public static final int wlqq_high_light_text_color = 2131100282;
        public static final int wlqq_second_text_color = 2131100283;
        public static final int wlqq_third_text_color = 2131100284;
    }
    public static final class dimen {
        public static final int divider_height = 2131165377;
        public static final int space_dialog = 2131165708;
        public static final int title_height = 2131165753;
        public static final int title_text_size = 2131165756;
        public static final int view_general_margin = 2131165792;
        public static final int wlqq_dialog_corners = 2131165800;
        public static final int wlqq_dialog_hight = 2131165801;
        public static final int wlqq_dialog_normal = 2131165802;
        public static final int wlqq_first_text_size = 2131165803;
        public static final int wlqq_fourth_text_size = 2131165804;
        public static final int wlqq_second_text_size = 2131165805;
        public static final int wlqq_third_text_size = 2131165806;
    }
    public static final class drawable {
        public static final int back = 2131230840;
        public static final int back_pressed = 2131230844;
        public static final int bg_edit = 2131230870;
        public static final int bg_edit_pressed = 2131230871;
        public static final int bg_middle = 2131230878;
        public static final int bg_middle_pressed = 2131230879;
        public static final int btn_locate_normal = 2131230941;
        public static final int btn_locate_pressed = 2131230942;
        public static final int button_bg = 2131230964;
        public static final int button_bg_normal = 2131230965;
        public static final int button_bg_pressed = 2131230966;
        public static final int dialog_bg = 2131231016;
        public static final int dialog_btn_disable_drawable = 2131231018;
        public static final int dialog_edit_bg = 2131231020;
        public static final int dialog_left_btn_nor_drawable = 2131231021;
        public static final int dialog_left_btn_pre_drawable = 2131231022;
        public static final int dialog_right_btn_nor_drawable = 2131231025;
        public static final int dialog_right_btn_pre_drawable = 2131231026;
        public static final int head = 2131231070;
        public static final int head_back_button_bg = 2131231071;
        public static final int icon_close_new = 2131231163;
        public static final int icon_location = 2131231180;
        public static final int icon_location_1 = 2131231181;
        public static final int icon_location_10 = 2131231182;
        public static final int icon_location_2 = 2131231183;
        public static final int icon_location_3 = 2131231184;
        public static final int icon_location_4 = 2131231185;
        public static final int icon_location_5 = 2131231186;
        public static final int icon_location_6 = 2131231187;
        public static final int icon_location_7 = 2131231188;
        public static final int icon_location_8 = 2131231189;
        public static final int icon_location_9 = 2131231190;
        public static final int icon_location_current = 2131231191;
        public static final int list_item_bg = 2131231262;
        public static final int locate_button_bg = 2131231269;
        public static final int location_marker = 2131231270;
        public static final int marker = 2131231276;
        public static final int mid_pressed_bg = 2131231288;
        public static final int tint_gray_drawable = 2131231481;
        public static final int white_drawable = 2131231508;
        public static final int wlqq_dialog_btn_bg_sel = 2131231513;
        public static final int wlqq_dialog_btn_text_color = 2131231514;
        public static final int wlqq_dialog_left_btn_bg_sel = 2131231515;
        public static final int wlqq_dialog_right_btn_bg_sel = 2131231516;
    }
    public static final class id {
        public static final int close_dialog = 2131296520;
        public static final int dialog_anchor = 2131296597;
        public static final int dialog_btn = 2131296598;
        public static final int dialog_btn_left = 2131296599;
        public static final int dialog_btn_middle = 2131296600;
        public static final int dialog_btn_right = 2131296601;
        public static final int dialog_container = 2131296603;
        public static final int dialog_et_content = 2131296605;
        public static final int dialog_tv_content = 2131296610;
        public static final int dialog_tv_title = 2131296612;
        public static final int flag_view = 2131296702;
    }
    public static final class layout {
        public static final int wlqq_dialog_base_layout = 2131493363;
        public static final int wlqq_dialog_single_btn = 2131493364;
        public static final int wlqq_dialog_three_btn = 2131493365;
        public static final int wlqq_dialog_two_btn = 2131493366;
    }
    public static final class string {
        public static final int app_name = 2131820608;
        public static final int avoid_congestion = 2131820635;
        public static final int back = 2131820636;
        public static final int cal = 2131820671;
        public static final int cancel = 2131820681;
        public static final int correct = 2131820756;
        public static final int dialog_default_content = 2131820828;
        public static final int dialog_default_left_btn = 2131820829;
        public static final int dialog_default_middle_btn = 2131820830;
        public static final int dialog_default_right_btn = 2131820831;
        public static final int dialog_default_title = 2131820832;
        public static final int enter_address_keyword = 2131820871;
        public static final int err = 2131820872;
        public static final int ge = 2131820958;
        public static final int go_open = 2131820969;
        public static final int km = 2131821061;
        public static final int list = 2131821080;
        public static final int loading_address = 2131821087;
        public static final int map = 2131821105;
        public static final int no_expressways = 2131821209;
        public static final int no_permissions_tips = 2131821214;
        public static final int no_permissions_title = 2131821215;
        public static final int no_poi_tips = 2131821216;
        public static final int no_tel = 2131821218;
        public static final int not_more = 2131821228;
        public static final int ok = 2131821236;
        public static final int picture = 2131821283;
        public static final int please_choice = 2131821294;
        public static final int please_enter_new_value_hint = 2131821296;
        public static final int request_address_failed = 2131821364;
        public static final int save_money = 2131821372;
        public static final int search_poi_failed = 2131821382;
        public static final int search_route_failed = 2131821383;
        public static final int select_address = 2131821385;
        public static final int select_tips = 2131821390;
        public static final int short_distance = 2131821406;
        public static final int thank_you = 2131821594;
        public static final int thanks = 2131821595;
        public static final int time_priority = 2131821602;
        public static final int total_poi = 2131821616;
        public static final int view_route = 2131821712;
        public static final int wl_please_enter_new_value = 2131821725;
        public static final int wl_please_enter_other_type = 2131821726;
        public static final int wl_please_enter_phone = 2131821727;
        public static final int wl_please_input_new_value = 2131821728;
        public static final int wl_please_select_error_type = 2131821729;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131886107;
        public static final int AppTheme = 2131886108;
        public static final int Dialog_Style = 2131886354;
        public static final int Wlqq_First_Text_Style = 2131886913;
        public static final int Wlqq_Fourth_Text_Style = 2131886914;
        public static final int Wlqq_Second_Text_Style = 2131886915;
        public static final int Wlqq_Third_Text_Style = 2131886916;
    }
}
