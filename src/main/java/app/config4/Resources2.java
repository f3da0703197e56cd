package app.config4;

/** R class for all resource */
public final class Resources2 {
    /** R.anim class */
    public static final class Anim {
        /** XML file constant value (0x7f010030) */
        public static final int loading_anim = 0x7f010030;
    }
    /** R.attr class */
    public static final class Attr {
        /** Attribute value (0x7f0403d7) */
        public static final int riv_border_color = 0x7f0403d7;
        /** Attribute value (0x7f0403d8) */
        public static final int riv_border_width = 0x7f0403d8;
        /** Attribute value (0x7f0403d9) */
        public static final int riv_corner_radius = 0x7f0403d9;
        /** Attribute value (0x7f0403da) */
        public static final int riv_corner_radius_bottom_left = 0x7f0403da;
        /** Attribute value (0x7f0403db) */
        public static final int riv_corner_radius_bottom_right = 0x7f0403db;
        /** Attribute value (0x7f0403dc) */
        public static final int riv_corner_radius_top_left = 0x7f0403dc;
        /** Attribute value (0x7f0403dd) */
        public static final int riv_corner_radius_top_right = 0x7f0403dd;
        /** Attribute value (0x7f0403de) */
        public static final int riv_mutate_background = 0x7f0403de;
        /** Attribute value (0x7f0403df) */
        public static final int riv_oval = 0x7f0403df;
        /** Attribute value (0x7f0403e0) */
        public static final int riv_tile_mode = 0x7f0403e0;
        /** Attribute value (0x7f0403e1) */
        public static final int riv_tile_mode_x = 0x7f0403e1;
        /** Attribute value (0x7f0403e2) */
        public static final int riv_tile_mode_y = 0x7f0403e2;
        /** Attribute value (0x7f04046f) */
        public static final int sunmi_dividerColor = 0x7f04046f;
        /** Attribute value (0x7f040470) */
        public static final int sunmi_dividerPadding = 0x7f040470;
        /** Attribute value (0x7f040471) */
        public static final int sunmi_indicatorColor = 0x7f040471;
        /** Attribute value (0x7f040472) */
        public static final int sunmi_indicatorHeight = 0x7f040472;
        /** Attribute value (0x7f040473) */
        public static final int sunmi_scrollOffset = 0x7f040473;
        /** Attribute value (0x7f040474) */
        public static final int sunmi_shouldExpand = 0x7f040474;
        /** Attribute value (0x7f040475) */
        public static final int sunmi_tabBackground = 0x7f040475;
        /** Attribute value (0x7f040476) */
        public static final int sunmi_tabPaddingLeftRight = 0x7f040476;
        /** Attribute value (0x7f040477) */
        public static final int sunmi_textAllCaps = 0x7f040477;
        /** Attribute value (0x7f040478) */
        public static final int sunmi_underlineColor = 0x7f040478;
        /** Attribute value (0x7f040479) */
        public static final int sunmi_underlineHeight = 0x7f040479;
    }
    /** R.color class */
    public static final class Color2 {
        /** Defined color (0x7f060000) */
        public static final int AEAEAE = 0x7f060000;
        /** Defined color (0x7f060001) */
        public static final int BABABA = 0x7f060001;
        /** Defined color (0x7f060002) */
        public static final int C19000000 = 0x7f060002;
        /** Defined color (0x7f060003) */
        public static final int C222222 = 0x7f060003;
        /** Defined color (0x7f060004) */
        public static final int C666666 = 0x7f060004;
        /** Defined color (0x7f060005) */
        public static final int C909090 = 0x7f060005;
        /** Defined color (0x7f060006) */
        public static final int C999999 = 0x7f060006;
        /** Defined color (0x7f060007) */
        public static final int CD2D2D2 = 0x7f060007;
        /** Defined color (0x7f060008) */
        public static final int CECECE = 0x7f060008;
        /** Defined color (0x7f060009) */
        public static final int CFF00FF = 0x7f060009;
        /** Defined color (0x7f06000a) */
        public static final int DEDEDE = 0x7f06000a;
        /** Defined color (0x7f06000b) */
        public static final int DF5C00 = 0x7f06000b;
        /** Defined color (0x7f06000c) */
        public static final int E8E8E8 = 0x7f06000c;
        /** Defined color (0x7f06000d) */
        public static final int EAEAEA = 0x7f06000d;
        /** Defined color (0x7f06000e) */
        public static final int EEEEEE = 0x7f06000e;
        /** Defined color (0x7f06000f) */
        public static final int F0F0F0 = 0x7f06000f;
        /** Defined color (0x7f060010) */
        public static final int F5F5F5 = 0x7f060010;
        /** Defined color (0x7f060011) */
        public static final int FAFAFA = 0x7f060011;
        /** Defined color (0x7f060012) */
        public static final int FCFCFC = 0x7f060012;
        /** Defined color (0x7f060013) */
        public static final int FE542B = 0x7f060013;
        /** Defined color (0x7f060014) */
        public static final int FF0000 = 0x7f060014;
        /** Defined color (0x7f060015) */
        public static final int FF3C00 = 0x7f060015;
        /** Defined color (0x7f060016) */
        public static final int FF6900 = 0x7f060016;
        /** Defined color (0x7f06004d) */
        public static final int bg = 0x7f06004d;
        /** Defined color (0x7f06005d) */
        public static final int black = 0x7f06005d;
        /** Defined color (0x7f06023b) */
        public static final int transparent = 0x7f06023b;
        /** Defined color (0x7f06023c) */
        public static final int transparentblack = 0x7f06023c;
        /** Defined color (0x7f06023d) */
        public static final int transparentblack00 = 0x7f06023d;
        /** Defined color (0x7f06023e) */
        public static final int transparentblack20 = 0x7f06023e;
        /** Defined color (0x7f06023f) */
        public static final int transparentblack30 = 0x7f06023f;
        /** Defined color (0x7f060240) */
        public static final int transparentblack70 = 0x7f060240;
        /** Defined color (0x7f060241) */
        public static final int transparentblack80 = 0x7f060241;
        /** Defined color (0x7f060276) */
        public static final int white = 0x7f060276;
        /** Defined color (0x7f060277) */
        public static final int white_10 = 0x7f060277;
    }
    /** R.dimen class */
    public static final class Dimen {
        /** Dimension (0x7f0700f4) */
        public static final int itemHeight = 0x7f0700f4;
        /** Dimension (0x7f0700f5) */
        public static final int itemHeightT1 = 0x7f0700f5;
    }
    /** R.drawable class */
    public static final class Drawable2 {
        /** Drawable (0x7f08006f) */
        public static final int arrow = 0x7f08006f;
        /** Drawable (0x7f08007a) */
        public static final int back_normal = 0x7f08007a;
        /** Drawable (0x7f08007b) */
        public static final int back_press = 0x7f08007b;
        /** Drawable (0x7f08007d) */
        public static final int back_selsctor = 0x7f08007d;
        /** Drawable (0x7f080080) */
        public static final int background_tab = 0x7f080080;
        /** Drawable (0x7f0800aa) */
        public static final int bg_top = 0x7f0800aa;
        /** Drawable (0x7f0800ab) */
        public static final int bg_top_t1 = 0x7f0800ab;
        /** Drawable (0x7f08010d) */
        public static final int clear = 0x7f08010d;
        /** Drawable (0x7f080128) */
        public static final int dialog_bg = 0x7f080128;
        /** Drawable (0x7f080129) */
        public static final int dialog_bg_t1 = 0x7f080129;
        /** Drawable (0x7f08012b) */
        public static final int dialog_cancle = 0x7f08012b;
        /** Drawable (0x7f08012f) */
        public static final int dialog_loading_bg = 0x7f08012f;
        /** Drawable (0x7f080130) */
        public static final int dialog_loading_bg_t1 = 0x7f080130;
        /** Drawable (0x7f080134) */
        public static final int drop_shadow = 0x7f080134;
        /** Drawable (0x7f080136) */
        public static final int edit_bg = 0x7f080136;
        /** Drawable (0x7f080137) */
        public static final int edit_bg_click = 0x7f080137;
        /** Drawable (0x7f080138) */
        public static final int edit_bg_no_click = 0x7f080138;
        /** Drawable (0x7f080139) */
        public static final int edit_cursor_color = 0x7f080139;
        /** Drawable (0x7f08013a) */
        public static final int edit_cursor_color_click = 0x7f08013a;
        /** Drawable (0x7f08013b) */
        public static final int edit_load = 0x7f08013b;
        /** Drawable (0x7f08013c) */
        public static final int enter = 0x7f08013c;
        /** Drawable (0x7f080151) */
        public static final int eye_no = 0x7f080151;
        /** Drawable (0x7f080152) */
        public static final int eye_yes = 0x7f080152;
        /** Drawable (0x7f080159) */
        public static final int gradient_box = 0x7f080159;
        /** Drawable (0x7f080163) */
        public static final int ic_add_black = 0x7f080163;
        /** Drawable (0x7f080164) */
        public static final int ic_add_white = 0x7f080164;
        /** Drawable (0x7f080167) */
        public static final int ic_back_black = 0x7f080167;
        /** Drawable (0x7f080168) */
        public static final int ic_back_white = 0x7f080168;
        /** Drawable (0x7f08016b) */
        public static final int ic_bj_black = 0x7f08016b;
        /** Drawable (0x7f08016c) */
        public static final int ic_bj_white = 0x7f08016c;
        /** Drawable (0x7f08016d) */
        public static final int ic_broadside_black = 0x7f08016d;
        /** Drawable (0x7f08016e) */
        public static final int ic_broadside_white = 0x7f08016e;
        /** Drawable (0x7f08017f) */
        public static final int ic_in = 0x7f08017f;
        /** Drawable (0x7f080181) */
        public static final int ic_j_black = 0x7f080181;
        /** Drawable (0x7f080182) */
        public static final int ic_j_white = 0x7f080182;
        /** Drawable (0x7f08018a) */
        public static final int ic_more_black = 0x7f08018a;
        /** Drawable (0x7f08018b) */
        public static final int ic_more_white = 0x7f08018b;
        /** Drawable (0x7f08019d) */
        public static final int ic_search_black = 0x7f08019d;
        /** Drawable (0x7f08019e) */
        public static final int ic_search_white = 0x7f08019e;
        /** Drawable (0x7f08019f) */
        public static final int ic_setting2_black = 0x7f08019f;
        /** Drawable (0x7f0801a0) */
        public static final int ic_setting2_white = 0x7f0801a0;
        /** Drawable (0x7f0801a1) */
        public static final int ic_setting_black = 0x7f0801a1;
        /** Drawable (0x7f0801a2) */
        public static final int ic_setting_white = 0x7f0801a2;
        /** Drawable (0x7f0801f9) */
        public static final int img_load = 0x7f0801f9;
        /** Drawable (0x7f0801fa) */
        public static final int img_no_net = 0x7f0801fa;
        /** Drawable (0x7f0801fb) */
        public static final int img_no_order = 0x7f0801fb;
        /** Drawable (0x7f0801fe) */
        public static final int img_server_error = 0x7f0801fe;
        /** Drawable (0x7f0801ff) */
        public static final int img_warning = 0x7f0801ff;
        /** Drawable (0x7f08022a) */
        public static final int login_click_ripple = 0x7f08022a;
        /** Drawable (0x7f080269) */
        public static final int progress_round = 0x7f080269;
        /** Drawable (0x7f080285) */
        public static final int rectangle = 0x7f080285;
        /** Drawable (0x7f080288) */
        public static final int ripple_bg_bottom = 0x7f080288;
        /** Drawable (0x7f080289) */
        public static final int ripple_bg_bottom_t1 = 0x7f080289;
        /** Drawable (0x7f08028a) */
        public static final int ripple_bg_item = 0x7f08028a;
        /** Drawable (0x7f08028b) */
        public static final int ripple_bg_item1 = 0x7f08028b;
        /** Drawable (0x7f08028c) */
        public static final int ripple_bg_left_bottom = 0x7f08028c;
        /** Drawable (0x7f08028d) */
        public static final int ripple_bg_left_bottom_t1 = 0x7f08028d;
        /** Drawable (0x7f08028e) */
        public static final int ripple_bg_right_bottom = 0x7f08028e;
        /** Drawable (0x7f08028f) */
        public static final int ripple_bg_right_bottom_t1 = 0x7f08028f;
        /** Drawable (0x7f080291) */
        public static final int rounded_corners = 0x7f080291;
        /** Drawable (0x7f080292) */
        public static final int rounded_corners_bottom = 0x7f080292;
        /** Drawable (0x7f080293) */
        public static final int rounded_corners_bottom_left = 0x7f080293;
        /** Drawable (0x7f080294) */
        public static final int rounded_corners_bottom_left_t1 = 0x7f080294;
        /** Drawable (0x7f080295) */
        public static final int rounded_corners_bottom_right = 0x7f080295;
        /** Drawable (0x7f080296) */
        public static final int rounded_corners_bottom_right_t1 = 0x7f080296;
        /** Drawable (0x7f080297) */
        public static final int rounded_corners_bottom_t1 = 0x7f080297;
        /** Drawable (0x7f080299) */
        public static final int scollbar_thumb = 0x7f080299;
        /** Drawable (0x7f0802ab) */
        public static final int selector_item_click = 0x7f0802ab;
        /** Drawable (0x7f0802ad) */
        public static final int selector_round_corner = 0x7f0802ad;
        /** Drawable (0x7f0802ea) */
        public static final int sunmi_list_divider_v1_16_9 = 0x7f0802ea;
        /** Drawable (0x7f0802eb) */
        public static final int sunmi_list_divider_v1_9_16 = 0x7f0802eb;
        /** Drawable (0x7f0802ec) */
        public static final int switch_disable = 0x7f0802ec;
        /** Drawable (0x7f0802ed) */
        public static final int switch_off = 0x7f0802ed;
        /** Drawable (0x7f0802ee) */
        public static final int switch_on = 0x7f0802ee;
        /** Drawable (0x7f0802ef) */
        public static final int switch_thumb = 0x7f0802ef;
        /** Drawable (0x7f0802f1) */
        public static final int switch_track = 0x7f0802f1;
    }
    /** R.id class */
    public static final class Id {
        /** ID (0x7f09007c) */
        public static final int back = 0x7f09007c;
        /** ID (0x7f09007e) */
        public static final int back_ib = 0x7f09007e;
        /** ID (0x7f090088) */
        public static final int bg = 0x7f090088;
        /** ID (0x7f0900aa) */
        public static final int btnTxt = 0x7f0900aa;
        /** ID (0x7f0900ab) */
        public static final int btn_add = 0x7f0900ab;
        /** ID (0x7f0900af) */
        public static final int btn_cancel = 0x7f0900af;
        /** ID (0x7f0900b9) */
        public static final int btn_menu = 0x7f0900b9;
        /** ID (0x7f0900c1) */
        public static final int btn_reduce = 0x7f0900c1;
        /** ID (0x7f090100) */
        public static final int clamp = 0x7f090100;
        /** ID (0x7f090101) */
        public static final int clear = 0x7f090101;
        /** ID (0x7f09010b) */
        public static final int code = 0x7f09010b;
        /** ID (0x7f090117) */
        public static final int content = 0x7f090117;
        /** View (0x7f090139) */
        public static final int custom_bottom = 0x7f090139;
        /** ID (0x7f090160) */
        public static final int dialog_msg = 0x7f090160;
        /** ID (0x7f090161) */
        public static final int dialog_title = 0x7f090161;
        /** ID (0x7f090185) */
        public static final int edit = 0x7f090185;
        /** ID (0x7f090186) */
        public static final int editText = 0x7f090186;
        /** ID (0x7f090198) */
        public static final int enter = 0x7f090198;
        /** ID (0x7f09019c) */
        public static final int error = 0x7f09019c;
        /** ID (0x7f0901ad) */
        public static final int eye = 0x7f0901ad;
        /** View (0x7f0901ae) */
        public static final int eye_region = 0x7f0901ae;
        /** ID (0x7f09021f) */
        public static final int head = 0x7f09021f;
        /** ID (0x7f090244) */
        public static final int horizontal_line = 0x7f090244;
        /** ID (0x7f090262) */
        public static final int img = 0x7f090262;
        /** ID (0x7f090266) */
        public static final int img_error = 0x7f090266;
        /** ID (0x7f0902da) */
        public static final int left = 0x7f0902da;
        /** ID (0x7f0902df) */
        public static final int line = 0x7f0902df;
        /** ID (0x7f0902e0) */
        public static final int line1 = 0x7f0902e0;
        /** ID (0x7f0902e1) */
        public static final int line2 = 0x7f0902e1;
        /** View (0x7f0902e4) */
        public static final int line_view = 0x7f0902e4;
        /** ID (0x7f0902e6) */
        public static final int linearlayout = 0x7f0902e6;
        /** ID (0x7f0902e7) */
        public static final int list = 0x7f0902e7;
        /** View (0x7f0902f1) */
        public static final int list_view = 0x7f0902f1;
        /** ID (0x7f090303) */
        public static final int load = 0x7f090303;
        /** ID (0x7f090342) */
        public static final int mirror = 0x7f090342;
        /** View (0x7f090354) */
        public static final int msg = 0x7f090354;
        /** View (0x7f0903cc) */
        public static final int progress = 0x7f0903cc;
        /** ID (0x7f090402) */
        public static final int rel_add = 0x7f090402;
        /** ID (0x7f090403) */
        public static final int rel_clear = 0x7f090403;
        /** ID (0x7f090404) */
        public static final int rel_menu = 0x7f090404;
        /** ID (0x7f090405) */
        public static final int rel_reduce = 0x7f090405;
        /** ID (0x7f090406) */
        public static final int rel_tab = 0x7f090406;
        /** ID (0x7f090407) */
        public static final int repeat = 0x7f090407;
        /** ID (0x7f09040f) */
        public static final int right = 0x7f09040f;
        /** ID (0x7f090434) */
        public static final int scrollView = 0x7f090434;
        /** ID (0x7f090455) */
        public static final int set_switch = 0x7f090455;
        /** ID (0x7f09048b) */
        public static final int state = 0x7f09048b;
        /** ID (0x7f0904a0) */
        public static final int tab = 0x7f0904a0;
        /** ID (0x7f0904bb) */
        public static final int text = 0x7f0904bb;
        /** ID (0x7f0904db) */
        public static final int text_bottom = 0x7f0904db;
        /** ID (0x7f0904dc) */
        public static final int text_error = 0x7f0904dc;
        /** ID (0x7f0904e1) */
        public static final int text_on = 0x7f0904e1;
        /** ID (0x7f0904e4) */
        public static final int text_top = 0x7f0904e4;
        /** ID (0x7f0904f7) */
        public static final int title = 0x7f0904f7;
        /** ID (0x7f09051e) */
        public static final int tv_content = 0x7f09051e;
        /** ID (0x7f09055f) */
        public static final int tv_title = 0x7f09055f;
        /** ID (0x7f090567) */
        public static final int txt = 0x7f090567;
        /** ID (0x7f090569) */
        public static final int txt_error = 0x7f090569;
        /** View (0x7f09056a) */
        public static final int txt_title = 0x7f09056a;
        /** View (0x7f09058c) */
        public static final int view = 0x7f09058c;
        /** ID (0x7f090595) */
        public static final int view_pager = 0x7f090595;
    }
    /** R.layout class */
    public static final class Layout {
        /** R file constant value (0x7f0c0064) */
        public static final int button_rectangular_9_16 = 0x7f0c0064;
        /** R file constant value (0x7f0c0065) */
        public static final int button_rounded_corrner_9_16 = 0x7f0c0065;
        /** R file constant value (0x7f0c0066) */
        public static final int button_switch_9_16 = 0x7f0c0066;
        /** R file constant value (0x7f0c008c) */
        public static final int dialog_bottom_16_9 = 0x7f0c008c;
        /** R file constant value (0x7f0c008d) */
        public static final int dialog_bottom_9_16 = 0x7f0c008d;
        /** R file constant value (0x7f0c0091) */
        public static final int dialog_code_16_9 = 0x7f0c0091;
        /** R file constant value (0x7f0c0092) */
        public static final int dialog_code_9_16 = 0x7f0c0092;
        /** R file constant value (0x7f0c0093) */
        public static final int dialog_code_9_16_m1 = 0x7f0c0093;
        /** R file constant value (0x7f0c0095) */
        public static final int dialog_edit_pwd_16_9 = 0x7f0c0095;
        /** R file constant value (0x7f0c0096) */
        public static final int dialog_edit_pwd_9_16 = 0x7f0c0096;
        /** R file constant value (0x7f0c0097) */
        public static final int dialog_edit_pwd_9_16_m1 = 0x7f0c0097;
        /** R file constant value (0x7f0c0098) */
        public static final int dialog_edit_text_16_9 = 0x7f0c0098;
        /** R file constant value (0x7f0c0099) */
        public static final int dialog_edit_text_9_16 = 0x7f0c0099;
        /** R file constant value (0x7f0c009a) */
        public static final int dialog_edit_text_9_16_m1 = 0x7f0c009a;
        /** R file constant value (0x7f0c009b) */
        public static final int dialog_hint_16_9 = 0x7f0c009b;
        /** R file constant value (0x7f0c009c) */
        public static final int dialog_hint_9_16 = 0x7f0c009c;
        /** R file constant value (0x7f0c009d) */
        public static final int dialog_hint_9_16_m1 = 0x7f0c009d;
        /** R file constant value (0x7f0c009e) */
        public static final int dialog_hint_one_btn_16_9 = 0x7f0c009e;
        /** R file constant value (0x7f0c009f) */
        public static final int dialog_hint_one_btn_9_16 = 0x7f0c009f;
        /** R file constant value (0x7f0c00a0) */
        public static final int dialog_hint_one_btn_9_16_m1 = 0x7f0c00a0;
        /** R file constant value (0x7f0c00a4) */
        public static final int dialog_item_select_16_9 = 0x7f0c00a4;
        /** R file constant value (0x7f0c00a5) */
        public static final int dialog_item_select_9_16 = 0x7f0c00a5;
        /** R file constant value (0x7f0c00a7) */
        public static final int dialog_loading_16_9 = 0x7f0c00a7;
        /** R file constant value (0x7f0c00a8) */
        public static final int dialog_loading_9_16 = 0x7f0c00a8;
        /** R file constant value (0x7f0c00ac) */
        public static final int dialog_text_hint_4_3 = 0x7f0c00ac;
        /** R file constant value (0x7f0c00ad) */
        public static final int dialog_text_hint_9_16 = 0x7f0c00ad;
        /** R file constant value (0x7f0c00ae) */
        public static final int dialog_text_hint_9_16_m1 = 0x7f0c00ae;
        /** R file constant value (0x7f0c00b4) */
        public static final int edit_pwd_9_16 = 0x7f0c00b4;
        /** R file constant value (0x7f0c00b5) */
        public static final int edit_text_9_16 = 0x7f0c00b5;
        /** R file constant value (0x7f0c00f4) */
        public static final int item_list_t1_16_9 = 0x7f0c00f4;
        /** R file constant value (0x7f0c00f5) */
        public static final int item_list_v1_9_16 = 0x7f0c00f5;
        /** R file constant value (0x7f0c00f6) */
        public static final int item_lv = 0x7f0c00f6;
        /** R file constant value (0x7f0c00ff) */
        public static final int item_text_16_9 = 0x7f0c00ff;
        /** R file constant value (0x7f0c0100) */
        public static final int item_text_9_16 = 0x7f0c0100;
        /** R file constant value (0x7f0c0142) */
        public static final int list_t1_16_9 = 0x7f0c0142;
        /** R file constant value (0x7f0c0143) */
        public static final int list_v1_9_16 = 0x7f0c0143;
        /** R file constant value (0x7f0c01c5) */
        public static final int title_16_9 = 0x7f0c01c5;
        /** R file constant value (0x7f0c01c6) */
        public static final int title_9_16 = 0x7f0c01c6;
        /** R file constant value (0x7f0c01c7) */
        public static final int title_category_9_16 = 0x7f0c01c7;
        /** R file constant value (0x7f0c01c8) */
        public static final int title_head_16_9 = 0x7f0c01c8;
        /** R file constant value (0x7f0c01c9) */
        public static final int title_head_9_16 = 0x7f0c01c9;
        /** R file constant value (0x7f0c01d9) */
        public static final int view_error = 0x7f0c01d9;
        /** R file constant value (0x7f0c01dc) */
        public static final int view_load_16_9 = 0x7f0c01dc;
        /** R file constant value (0x7f0c01dd) */
        public static final int view_load_9_16 = 0x7f0c01dd;
        /** R file constant value (0x7f0c01e0) */
        public static final int view_setting_9_16 = 0x7f0c01e0;
        /** R file constant value (0x7f0c01e2) */
        public static final int view_switch_9_16 = 0x7f0c01e2;
        /** R file constant value (0x7f0c01e3) */
        public static final int view_tab_view_pager_16_9 = 0x7f0c01e3;
        /** R file constant value (0x7f0c01e4) */
        public static final int view_tab_view_pager_9_16 = 0x7f0c01e4;
    }
    /** R.string (STRING RESOURCE) */
    public static final class StringRes2 {
        /** String resource (0x7f1100a7) */
        public static final int click_screen_try = 0x7f1100a7;
        /** String resource (0x7f110116) */
        public static final int define_roundedimageview = 0x7f110116;
        /** String resource (0x7f11020f) */
        public static final int library_roundedimageview_author = 0x7f11020f;
        /** String resource (0x7f110210) */
        public static final int library_roundedimageview_authorWebsite = 0x7f110210;
        /** String resource (0x7f110211) */
        public static final int library_roundedimageview_isOpenSource = 0x7f110211;
        /** String resource (0x7f110212) */
        public static final int library_roundedimageview_libraryDescription = 0x7f110212;
        /** String resource (0x7f110213) */
        public static final int library_roundedimageview_libraryName = 0x7f110213;
        /** String resource (0x7f110214) */
        public static final int library_roundedimageview_libraryVersion = 0x7f110214;
        /** String resource (0x7f110215) */
        public static final int library_roundedimageview_libraryWebsite = 0x7f110215;
        /** String resource (0x7f110216) */
        public static final int library_roundedimageview_licenseId = 0x7f110216;
        /** String resource (0x7f110217) */
        public static final int library_roundedimageview_repositoryLink = 0x7f110217;
        /** String resource (0x7f11021e) */
        public static final int loading = 0x7f11021e;
        /** String resource (0x7f11028f) */
        public static final int net_error = 0x7f11028f;
        /** String resource (0x7f11029d) */
        public static final int no_order = 0x7f11029d;
        /** String resource (0x7f110351) */
        public static final int server_error = 0x7f110351;
        /** String resource (0x7f11040e) */
        public static final int sunmiUI = 0x7f11040e;
    }
    /** R.style (STYLE RESOURCE) */
    public static final class Style {
        /** Style resource (0x7f12001b) */
        public static final int AppBaseTheme = 0x7f12001b;
        /** Style resource (0x7f12001c) */
        public static final int AppTheme = 0x7f12001c;
        /** Style resource (0x7f120351) */
        public static final int defaultDialogStyle = 0x7f120351;
        /** Style resource (0x7f120355) */
        public static final int dialog_text = 0x7f120355;
        /** Style resource (0x7f120356) */
        public static final int dialog_text_16_9 = 0x7f120356;
        /** Style resource (0x7f120357) */
        public static final int edit = 0x7f120357;
    }
    /** R.styleable (STYLE RESOURCE) */
    public static final class Styleable {
        /** Styleable constant value (0) */
        public static final int PagerSlidingTabStrip_sunmi_dividerColor = 0;
        /** Styleable constant value (1) */
        public static final int PagerSlidingTabStrip_sunmi_dividerPadding = 1;
        /** Styleable constant value (2) */
        public static final int PagerSlidingTabStrip_sunmi_indicatorColor = 2;
        /** Styleable constant value (3) */
        public static final int PagerSlidingTabStrip_sunmi_indicatorHeight = 3;
        /** Styleable constant value (4) */
        public static final int PagerSlidingTabStrip_sunmi_scrollOffset = 4;
        /** Styleable constant value (5) */
        public static final int PagerSlidingTabStrip_sunmi_shouldExpand = 5;
        /** Styleable constant value (6) */
        public static final int PagerSlidingTabStrip_sunmi_tabBackground = 6;
        /** Styleable constant value (7) */
        public static final int PagerSlidingTabStrip_sunmi_tabPaddingLeftRight = 7;
        /** Styleable constant value (8) */
        public static final int PagerSlidingTabStrip_sunmi_textAllCaps = 8;
        /** Styleable constant value (9) */
        public static final int PagerSlidingTabStrip_sunmi_underlineColor = 9;
        /** Styleable constant value (10) */
        public static final int PagerSlidingTabStrip_sunmi_underlineHeight = 10;
        /** Styleable constant value (0) */
        public static final int RoundedImageView_android_scaleType = 0;
        /** Styleable constant value (1) */
        public static final int RoundedImageView_riv_border_color = 1;
        /** Styleable constant value (2) */
        public static final int RoundedImageView_riv_border_width = 2;
        /** Styleable constant value (3) */
        public static final int RoundedImageView_riv_corner_radius = 3;
        /** Styleable constant value (4) */
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        /** Styleable constant value (5) */
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        /** Styleable constant value (6) */
        public static final int RoundedImageView_riv_corner_radius_top_left = 6;
        /** Styleable constant value (7) */
        public static final int RoundedImageView_riv_corner_radius_top_right = 7;
        /** Styleable constant value (8) */
        public static final int RoundedImageView_riv_mutate_background = 8;
        /** Styleable constant value (9) */
        public static final int RoundedImageView_riv_oval = 9;
        /** Styleable constant value (10) */
        public static final int RoundedImageView_riv_tile_mode = 10;
        /** Styleable constant value (11) */
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        /** Styleable constant value (12) */
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        /** Styleable (array) */
        public static final int[] PagerSlidingTabStrip = new int[] {
                                        /** Attribute value (0x7f04046f) */
                                        0x7f04046f,
                                        /** Attribute value (0x7f040470) */
                                        0x7f040470,
                                        /** Attribute value (0x7f040471) */
                                        0x7f040471,
                                        /** Attribute value (0x7f040472) */
                                        0x7f040472,
                                        /** Attribute value (0x7f040473) */
                                        0x7f040473,
                                        /** Attribute value (0x7f040474) */
                                        0x7f040474,
                                        /** Attribute value (0x7f040475) */
                                        0x7f040475,
                                        /** Attribute value (0x7f040476) */
                                        0x7f040476,
                                        /** Attribute value (0x7f040477) */
                                        0x7f040477,
                                        /** Attribute value (0x7f040478) */
                                        0x7f040478,
                                        /** Attribute value (0x7f040479) */
                                        0x7f040479
        };
        /** Styleable (array) */
        public static final int[] RoundedImageView = new int[] {
                                        /** Android framework resource (0x0101011d) */
                                        0x0101011d,
                                        /** Attribute value (0x7f0403d7) */
                                        0x7f0403d7,
                                        /** Attribute value (0x7f0403d8) */
                                        0x7f0403d8,
                                        /** Attribute value (0x7f0403d9) */
                                        0x7f0403d9,
                                        /** Attribute value (0x7f0403da) */
                                        0x7f0403da,
                                        /** Attribute value (0x7f0403db) */
                                        0x7f0403db,
                                        /** Attribute value (0x7f0403dc) */
                                        0x7f0403dc,
                                        /** Attribute value (0x7f0403dd) */
                                        0x7f0403dd,
                                        /** Attribute value (0x7f0403de) */
                                        0x7f0403de,
                                        /** Attribute value (0x7f0403df) */
                                        0x7f0403df,
                                        /** Attribute value (0x7f0403e0) */
                                        0x7f0403e0,
                                        /** Attribute value (0x7f0403e1) */
                                        0x7f0403e1,
                                        /** Attribute value (0x7f0403e2) */
                                        0x7f0403e2
        };
    }
}
