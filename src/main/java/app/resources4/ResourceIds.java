/*
 * Gives every resource the program refers to a fixed int ID, sorted by kind into nested holder
 * classes for animations, XML, attributes, colors, dimensions, drawables, view IDs, layouts,
 * strings and styles. StyleableRes pairs two int arrays with index constants, and each index picks
 * one attribute value out of its array. The int fields are compile-time constants, so Java copies
 * their values into any class that reads them. If a value here changes, every class that uses it
 * must be recompiled. There is no shared state and no call order, because the file holds only
 * constants.
 */
package app.resources4;

/**
 * Final holder with no fields, methods or constructor of its own. Every value lives in a nested
 * class, so callers always qualify a name with its group, as in ResourceIds.IdRes.bg. That matters
 * because some short names appear in more than one group with different values.
 */
public final class ResourceIds {

    /**
     * Holds one animation ID. It shares the 0x7f01 upper half with no other group.
     */
    public static final class AnimRes {
        public static final int loading_anim = 0x7f010030;
    }

    /**
     * The two values are 0x7f030030 and 0x7f030033, so they are not consecutive. Never compute one
     * XML ID from another by adding an offset. Always read the named constant.
     */
    public static final class XmlRes {
        public static final int supported_device_list = 0x7f030030;
        public static final int verifone_device_list = 0x7f030033;
    }

    /**
     * Values rise in declaration order and fall into two runs of consecutive numbers: twelve riv_
     * entries and then eleven sunmi_ entries. StyleableRes repeats these exact values inside its
     * arrays. Changing a value here without changing the matching array entry would break the link
     * between an attribute and its index.
     */
    public static final class AttrRes {
        /**
         * First of twelve consecutive values, 0x7f0403d7 through 0x7f0403e2. The same twelve
         * values sit at positions 1 to 12 of StyleableRes.RoundedImageView.
         */
        public static final int riv_border_color = 0x7f0403d7;
        public static final int riv_border_width = 0x7f0403d8;
        public static final int riv_corner_radius = 0x7f0403d9;
        public static final int riv_corner_radius_bottom_left = 0x7f0403da;
        public static final int riv_corner_radius_bottom_right = 0x7f0403db;
        public static final int riv_corner_radius_top_left = 0x7f0403dc;
        public static final int riv_corner_radius_top_right = 0x7f0403dd;
        public static final int riv_mutate_background = 0x7f0403de;
        public static final int riv_oval = 0x7f0403df;
        public static final int riv_tile_mode = 0x7f0403e0;
        public static final int riv_tile_mode_x = 0x7f0403e1;
        public static final int riv_tile_mode_y = 0x7f0403e2;
        /**
         * First of eleven consecutive values, 0x7f04046f through 0x7f040479. The same eleven
         * values sit at positions 0 to 10 of StyleableRes.PagerSlidingTabStrip, in the same order.
         */
        public static final int sunmi_dividerColor = 0x7f04046f;
        public static final int sunmi_dividerPadding = 0x7f040470;
        public static final int sunmi_indicatorColor = 0x7f040471;
        public static final int sunmi_indicatorHeight = 0x7f040472;
        public static final int sunmi_scrollOffset = 0x7f040473;
        public static final int sunmi_shouldExpand = 0x7f040474;
        public static final int sunmi_tabBackground = 0x7f040475;
        public static final int sunmi_tabPaddingLeftRight = 0x7f040476;
        public static final int sunmi_textAllCaps = 0x7f040477;
        public static final int sunmi_underlineColor = 0x7f040478;
        public static final int sunmi_underlineHeight = 0x7f040479;
    }

    /**
     * Color IDs, sorted by value. The names are identifiers only, so read them as they stand and
     * use the constant's value, not its name. The first run is consecutive, 0x7f060000 to
     * 0x7f060016, and gaps follow after it.
     */
    public static final class ColorRes2 {
        public static final int AEAEAE = 0x7f060000;
        public static final int BABABA = 0x7f060001;
        public static final int C19000000 = 0x7f060002;
        public static final int C222222 = 0x7f060003;
        public static final int C666666 = 0x7f060004;
        public static final int C909090 = 0x7f060005;
        public static final int C999999 = 0x7f060006;
        public static final int CD2D2D2 = 0x7f060007;
        public static final int CECECE = 0x7f060008;
        public static final int CFF00FF = 0x7f060009;
        public static final int DEDEDE = 0x7f06000a;
        public static final int DF5C00 = 0x7f06000b;
        public static final int E8E8E8 = 0x7f06000c;
        public static final int EAEAEA = 0x7f06000d;
        public static final int EEEEEE = 0x7f06000e;
        public static final int F0F0F0 = 0x7f06000f;
        public static final int F5F5F5 = 0x7f060010;
        public static final int FAFAFA = 0x7f060011;
        public static final int FCFCFC = 0x7f060012;
        public static final int FE542B = 0x7f060013;
        public static final int FF0000 = 0x7f060014;
        public static final int FF3C00 = 0x7f060015;
        public static final int FF6900 = 0x7f060016;
        /**
         * Not the same value as IdRes.bg (0x7f090088). The two constants share a name but must not
         * be swapped.
         */
        public static final int bg = 0x7f06004d;
        public static final int black = 0x7f06005d;
        /**
         * transparent through transparentblack80 form seven consecutive values, 0x7f06023b to
         * 0x7f060241. Even so, code should name each one rather than step through the range.
         */
        public static final int transparent = 0x7f06023b;
        public static final int transparentblack = 0x7f06023c;
        public static final int transparentblack00 = 0x7f06023d;
        public static final int transparentblack20 = 0x7f06023e;
        public static final int transparentblack30 = 0x7f06023f;
        public static final int transparentblack70 = 0x7f060240;
        public static final int transparentblack80 = 0x7f060241;
        public static final int white = 0x7f060276;
        public static final int white_10 = 0x7f060277;
    }

    /**
     * The two dimension IDs are adjacent, 0x7f0700f4 and 0x7f0700f5.
     */
    public static final class DimenRes {
        public static final int itemHeight = 0x7f0700f4;
        public static final int itemHeightT1 = 0x7f0700f5;
    }

    /**
     * Drawable IDs, in rising order. clear and enter also appear in IdRes with other values. Using
     * the wrong group's constant still compiles, because both are plain ints, so the compiler
     * gives no warning.
     */
    public static final class DrawableRes2 {
        public static final int arrow = 0x7f08006f;
        public static final int back_normal = 0x7f08007a;
        public static final int back_press = 0x7f08007b;
        public static final int back_selsctor = 0x7f08007d;
        public static final int background_tab = 0x7f080080;
        public static final int bg_top = 0x7f0800aa;
        public static final int bg_top_t1 = 0x7f0800ab;
        /**
         * Differs from IdRes.clear (0x7f090101). Only this one belongs to the drawable group.
         */
        public static final int clear = 0x7f08010d;
        public static final int dialog_bg = 0x7f080128;
        public static final int dialog_bg_t1 = 0x7f080129;
        public static final int dialog_cancle = 0x7f08012b;
        public static final int dialog_loading_bg = 0x7f08012f;
        public static final int dialog_loading_bg_t1 = 0x7f080130;
        public static final int drop_shadow = 0x7f080134;
        public static final int edit_bg = 0x7f080136;
        public static final int edit_bg_click = 0x7f080137;
        public static final int edit_bg_no_click = 0x7f080138;
        public static final int edit_cursor_color = 0x7f080139;
        public static final int edit_cursor_color_click = 0x7f08013a;
        public static final int edit_load = 0x7f08013b;
        /**
         * Differs from IdRes.enter (0x7f090198).
         */
        public static final int enter = 0x7f08013c;
        public static final int eye_no = 0x7f080151;
        public static final int eye_yes = 0x7f080152;
        public static final int gradient_box = 0x7f080159;
        /**
         * From here the ic_ names come mostly in _black/_white pairs whose values differ by one,
         * such as 0x7f080163 and 0x7f080164. ic_in has no partner, so don't assume every icon has
         * both forms.
         */
        public static final int ic_add_black = 0x7f080163;
        public static final int ic_add_white = 0x7f080164;
        public static final int ic_back_black = 0x7f080167;
        public static final int ic_back_white = 0x7f080168;
        public static final int ic_bj_black = 0x7f08016b;
        public static final int ic_bj_white = 0x7f08016c;
        public static final int ic_broadside_black = 0x7f08016d;
        public static final int ic_broadside_white = 0x7f08016e;
        public static final int ic_in = 0x7f08017f;
        public static final int ic_j_black = 0x7f080181;
        public static final int ic_j_white = 0x7f080182;
        public static final int ic_more_black = 0x7f08018a;
        public static final int ic_more_white = 0x7f08018b;
        public static final int ic_search_black = 0x7f08019d;
        public static final int ic_search_white = 0x7f08019e;
        public static final int ic_setting2_black = 0x7f08019f;
        public static final int ic_setting2_white = 0x7f0801a0;
        public static final int ic_setting_black = 0x7f0801a1;
        public static final int ic_setting_white = 0x7f0801a2;
        public static final int img_load = 0x7f0801f9;
        public static final int img_no_net = 0x7f0801fa;
        public static final int img_no_order = 0x7f0801fb;
        public static final int img_server_error = 0x7f0801fe;
        public static final int img_warning = 0x7f0801ff;
        public static final int login_click_ripple = 0x7f08022a;
        /**
         * progress_round sits in this drawable group. IdRes.progress (0x7f0903cc) is a separate
         * view ID with a different value.
         */
        public static final int progress_round = 0x7f080269;
        public static final int rectangle = 0x7f080285;
        public static final int ripple_bg_bottom = 0x7f080288;
        public static final int ripple_bg_bottom_t1 = 0x7f080289;
        public static final int ripple_bg_item = 0x7f08028a;
        public static final int ripple_bg_item1 = 0x7f08028b;
        public static final int ripple_bg_left_bottom = 0x7f08028c;
        public static final int ripple_bg_left_bottom_t1 = 0x7f08028d;
        public static final int ripple_bg_right_bottom = 0x7f08028e;
        public static final int ripple_bg_right_bottom_t1 = 0x7f08028f;
        public static final int rounded_corners = 0x7f080291;
        public static final int rounded_corners_bottom = 0x7f080292;
        public static final int rounded_corners_bottom_left = 0x7f080293;
        public static final int rounded_corners_bottom_left_t1 = 0x7f080294;
        public static final int rounded_corners_bottom_right = 0x7f080295;
        public static final int rounded_corners_bottom_right_t1 = 0x7f080296;
        public static final int rounded_corners_bottom_t1 = 0x7f080297;
        public static final int scollbar_thumb = 0x7f080299;
        public static final int selector_item_click = 0x7f0802ab;
        public static final int selector_round_corner = 0x7f0802ad;
        /**
         * The two divider drawables differ only by suffix and by value, 0x7f0802ea and 0x7f0802eb.
         */
        public static final int sunmi_list_divider_v1_16_9 = 0x7f0802ea;
        public static final int sunmi_list_divider_v1_9_16 = 0x7f0802eb;
        public static final int switch_disable = 0x7f0802ec;
        public static final int switch_off = 0x7f0802ed;
        public static final int switch_on = 0x7f0802ee;
        public static final int switch_thumb = 0x7f0802ef;
        public static final int switch_track = 0x7f0802f1;
    }

    /**
     * View IDs, in rising order. Several names repeat ones in other groups: bg, clear, enter and
     * edit. Each holds its own value, so pick the constant from this group whenever a view ID is
     * needed.
     */
    public static final class IdRes {
        public static final int back = 0x7f09007c;
        public static final int back_ib = 0x7f09007e;
        public static final int bg = 0x7f090088;
        public static final int btnTxt = 0x7f0900aa;
        public static final int btn_add = 0x7f0900ab;
        public static final int btn_cancel = 0x7f0900af;
        public static final int btn_menu = 0x7f0900b9;
        public static final int btn_reduce = 0x7f0900c1;
        public static final int clamp = 0x7f090100;
        /**
         * Differs from DrawableRes2.clear (0x7f08010d).
         */
        public static final int clear = 0x7f090101;
        public static final int code = 0x7f09010b;
        public static final int content = 0x7f090117;
        public static final int custom_bottom = 0x7f090139;
        public static final int dialog_msg = 0x7f090160;
        public static final int dialog_title = 0x7f090161;
        /**
         * Differs from StyleRes2.edit (0x7f120357).
         */
        public static final int edit = 0x7f090185;
        public static final int editText = 0x7f090186;
        public static final int enter = 0x7f090198;
        public static final int error = 0x7f09019c;
        public static final int eye = 0x7f0901ad;
        public static final int eye_region = 0x7f0901ae;
        public static final int head = 0x7f09021f;
        public static final int horizontal_line = 0x7f090244;
        public static final int img = 0x7f090262;
        public static final int img_error = 0x7f090266;
        public static final int left = 0x7f0902da;
        public static final int line = 0x7f0902df;
        public static final int line1 = 0x7f0902e0;
        public static final int line2 = 0x7f0902e1;
        public static final int line_view = 0x7f0902e4;
        public static final int linearlayout = 0x7f0902e6;
        public static final int list = 0x7f0902e7;
        public static final int list_view = 0x7f0902f1;
        public static final int load = 0x7f090303;
        public static final int mirror = 0x7f090342;
        public static final int msg = 0x7f090354;
        /**
         * Differs from DrawableRes2.progress_round. The two share only part of a name.
         */
        public static final int progress = 0x7f0903cc;
        public static final int rel_add = 0x7f090402;
        public static final int rel_clear = 0x7f090403;
        public static final int rel_menu = 0x7f090404;
        public static final int rel_reduce = 0x7f090405;
        public static final int rel_tab = 0x7f090406;
        public static final int repeat = 0x7f090407;
        public static final int right = 0x7f09040f;
        public static final int scrollView = 0x7f090434;
        public static final int set_switch = 0x7f090455;
        public static final int state = 0x7f09048b;
        public static final int tab = 0x7f0904a0;
        public static final int text = 0x7f0904bb;
        public static final int text_bottom = 0x7f0904db;
        public static final int text_error = 0x7f0904dc;
        public static final int text_on = 0x7f0904e1;
        public static final int text_top = 0x7f0904e4;
        public static final int title = 0x7f0904f7;
        public static final int tv_content = 0x7f09051e;
        public static final int tv_title = 0x7f09055f;
        public static final int txt = 0x7f090567;
        public static final int txt_error = 0x7f090569;
        public static final int txt_title = 0x7f09056a;
        public static final int view = 0x7f09058c;
        public static final int view_pager = 0x7f090595;
    }

    /**
     * Layout IDs. Many names come in sets that differ only in a suffix such as _16_9, _9_16 or
     * _9_16_m1. Each variant has its own ID, and nothing here links one to another, so a caller
     * must name the exact variant it wants.
     */
    public static final class LayoutRes2 {
        public static final int button_rectangular_9_16 = 0x7f0c0064;
        public static final int button_rounded_corrner_9_16 = 0x7f0c0065;
        public static final int button_switch_9_16 = 0x7f0c0066;
        /**
         * One pair of such variants, with adjacent values 0x7f0c008c and 0x7f0c008d.
         */
        public static final int dialog_bottom_16_9 = 0x7f0c008c;
        public static final int dialog_bottom_9_16 = 0x7f0c008d;
        public static final int dialog_code_16_9 = 0x7f0c0091;
        public static final int dialog_code_9_16 = 0x7f0c0092;
        public static final int dialog_code_9_16_m1 = 0x7f0c0093;
        public static final int dialog_edit_pwd_16_9 = 0x7f0c0095;
        public static final int dialog_edit_pwd_9_16 = 0x7f0c0096;
        public static final int dialog_edit_pwd_9_16_m1 = 0x7f0c0097;
        public static final int dialog_edit_text_16_9 = 0x7f0c0098;
        public static final int dialog_edit_text_9_16 = 0x7f0c0099;
        public static final int dialog_edit_text_9_16_m1 = 0x7f0c009a;
        public static final int dialog_hint_16_9 = 0x7f0c009b;
        public static final int dialog_hint_9_16 = 0x7f0c009c;
        public static final int dialog_hint_9_16_m1 = 0x7f0c009d;
        public static final int dialog_hint_one_btn_16_9 = 0x7f0c009e;
        public static final int dialog_hint_one_btn_9_16 = 0x7f0c009f;
        public static final int dialog_hint_one_btn_9_16_m1 = 0x7f0c00a0;
        public static final int dialog_item_select_16_9 = 0x7f0c00a4;
        public static final int dialog_item_select_9_16 = 0x7f0c00a5;
        public static final int dialog_loading_16_9 = 0x7f0c00a7;
        public static final int dialog_loading_9_16 = 0x7f0c00a8;
        /**
         * dialog_text_hint has a _4_3 variant but no _16_9 one. So swapping suffixes in a name
         * does not always produce an existing constant.
         */
        public static final int dialog_text_hint_4_3 = 0x7f0c00ac;
        public static final int dialog_text_hint_9_16 = 0x7f0c00ad;
        public static final int dialog_text_hint_9_16_m1 = 0x7f0c00ae;
        public static final int edit_pwd_9_16 = 0x7f0c00b4;
        public static final int edit_text_9_16 = 0x7f0c00b5;
        public static final int item_list_t1_16_9 = 0x7f0c00f4;
        public static final int item_list_v1_9_16 = 0x7f0c00f5;
        public static final int item_lv = 0x7f0c00f6;
        public static final int item_text_16_9 = 0x7f0c00ff;
        public static final int item_text_9_16 = 0x7f0c0100;
        public static final int list_t1_16_9 = 0x7f0c0142;
        public static final int list_v1_9_16 = 0x7f0c0143;
        public static final int title_16_9 = 0x7f0c01c5;
        public static final int title_9_16 = 0x7f0c01c6;
        public static final int title_category_9_16 = 0x7f0c01c7;
        public static final int title_head_16_9 = 0x7f0c01c8;
        public static final int title_head_9_16 = 0x7f0c01c9;
        public static final int view_error = 0x7f0c01d9;
        public static final int view_load_16_9 = 0x7f0c01dc;
        public static final int view_load_9_16 = 0x7f0c01dd;
        public static final int view_setting_9_16 = 0x7f0c01e0;
        public static final int view_switch_9_16 = 0x7f0c01e2;
        public static final int view_tab_view_pager_16_9 = 0x7f0c01e3;
        public static final int view_tab_view_pager_9_16 = 0x7f0c01e4;
    }

    /**
     * String IDs, in rising order. The library_roundedimageview_ entries are nine consecutive
     * values, 0x7f11020f to 0x7f110217.
     */
    public static final class StringRes2 {
        public static final int app_name = 0x7f110040;
        public static final int click_screen_try = 0x7f1100a7;
        public static final int define_roundedimageview = 0x7f110116;
        public static final int library_roundedimageview_author = 0x7f11020f;
        public static final int library_roundedimageview_authorWebsite = 0x7f110210;
        public static final int library_roundedimageview_isOpenSource = 0x7f110211;
        public static final int library_roundedimageview_libraryDescription = 0x7f110212;
        public static final int library_roundedimageview_libraryName = 0x7f110213;
        public static final int library_roundedimageview_libraryVersion = 0x7f110214;
        public static final int library_roundedimageview_libraryWebsite = 0x7f110215;
        public static final int library_roundedimageview_licenseId = 0x7f110216;
        public static final int library_roundedimageview_repositoryLink = 0x7f110217;
        public static final int loading = 0x7f11021e;
        public static final int net_error = 0x7f11028f;
        public static final int no_order = 0x7f11029d;
        public static final int printer_not_init = 0x7f110305;
        public static final int server_error = 0x7f110351;
        public static final int sunmiUI = 0x7f11040e;
        /**
         * track_block_id and track_error_code are adjacent string IDs, 0x7f110431 and 0x7f110432.
         */
        public static final int track_block_id = 0x7f110431;
        public static final int track_error_code = 0x7f110432;
    }

    /**
     * Style IDs. edit here is not IdRes.edit, even though the names match.
     */
    public static final class StyleRes2 {
        public static final int AppBaseTheme = 0x7f12001b;
        public static final int AppTheme = 0x7f12001c;
        public static final int defaultDialogStyle = 0x7f120351;
        public static final int dialog_text = 0x7f120355;
        public static final int dialog_text_16_9 = 0x7f120356;
        public static final int edit = 0x7f120357;
    }

    /**
     * Each int array lists attribute values, and each index constant picks one position in its
     * array. The name prefix ties an index to its array: PagerSlidingTabStrip_ indices read the
     * PagerSlidingTabStrip array and RoundedImageView_ indices read the RoundedImageView array.
     * The indices start again at zero for the second array.
     */
    public static final class StyleableRes {
        /**
         * Indices 0 to 10 cover all eleven entries of the PagerSlidingTabStrip array. Index n
         * holds the nth sunmi_ attribute in the order AttrRes declares them.
         */
        public static final int PagerSlidingTabStrip_sunmi_dividerColor = 0x00000000;
        public static final int PagerSlidingTabStrip_sunmi_dividerPadding = 0x00000001;
        public static final int PagerSlidingTabStrip_sunmi_indicatorColor = 0x00000002;
        public static final int PagerSlidingTabStrip_sunmi_indicatorHeight = 0x00000003;
        public static final int PagerSlidingTabStrip_sunmi_scrollOffset = 0x00000004;
        public static final int PagerSlidingTabStrip_sunmi_shouldExpand = 0x00000005;
        public static final int PagerSlidingTabStrip_sunmi_tabBackground = 0x00000006;
        public static final int PagerSlidingTabStrip_sunmi_tabPaddingLeftRight = 0x00000007;
        public static final int PagerSlidingTabStrip_sunmi_textAllCaps = 0x00000008;
        public static final int PagerSlidingTabStrip_sunmi_underlineColor = 0x00000009;
        /**
         * The highest index here, 0x0000000a (10), is the last slot of the PagerSlidingTabStrip
         * array, whose length is 11.
         */
        public static final int PagerSlidingTabStrip_sunmi_underlineHeight = 0x0000000a;
        /**
         * Indices 0 to 12 cover the thirteen entries of the RoundedImageView array. Index 0 names
         * the one entry with no matching AttrRes constant. Indices 1 to 12 line up with the twelve
         * riv_ constants.
         */
        public static final int RoundedImageView_android_scaleType = 0x00000000;
        public static final int RoundedImageView_riv_border_color = 0x00000001;
        public static final int RoundedImageView_riv_border_width = 0x00000002;
        public static final int RoundedImageView_riv_corner_radius = 0x00000003;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 0x00000004;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 0x00000005;
        public static final int RoundedImageView_riv_corner_radius_top_left = 0x00000006;
        public static final int RoundedImageView_riv_corner_radius_top_right = 0x00000007;
        public static final int RoundedImageView_riv_mutate_background = 0x00000008;
        public static final int RoundedImageView_riv_oval = 0x00000009;
        public static final int RoundedImageView_riv_tile_mode = 0x0000000a;
        public static final int RoundedImageView_riv_tile_mode_x = 0x0000000b;
        /**
         * Index 0x0000000c (12) is the last slot of the RoundedImageView array, which holds
         * 0x7f0403e2, the same value as AttrRes.riv_tile_mode_y.
         */
        public static final int RoundedImageView_riv_tile_mode_y = 0x0000000c;

        /**
         * Each entry equals an AttrRes.sunmi_ value, in index order. For example,
         * PagerSlidingTabStrip_sunmi_indicatorHeight is 3, and entry 3 is 0x7f040472 =
         * AttrRes.sunmi_indicatorHeight. Reordering or inserting an entry without also renumbering
         * the indices would make every later index read the wrong attribute. Unlike the int
         * fields, an array is not a compile-time constant, so callers read it at run time.
         */
        public static final int[] PagerSlidingTabStrip = {0x7f04046f, 0x7f040470,
                0x7f040471, 0x7f040472, 0x7f040473,
                0x7f040474, 0x7f040475, 0x7f040476,
                0x7f040477, 0x7f040478, 0x7f040479};
        /**
         * Entry 0 (0x0101011d) has no matching AttrRes constant. Entries 1 to 12 equal the riv_
         * values in order. For example, RoundedImageView_riv_oval is 9, and entry 9 is 0x7f0403df
         * = AttrRes.riv_oval. When adding an attribute, update AttrRes, this array and the index
         * constants together, and keep them in the same order.
         */
        public static final int[] RoundedImageView = {0x0101011d, 0x7f0403d7,
                0x7f0403d8, 0x7f0403d9, 0x7f0403da,
                0x7f0403db, 0x7f0403dc, 0x7f0403dd,
                0x7f0403de, 0x7f0403df, 0x7f0403e0,
                0x7f0403e1, 0x7f0403e2};
    }
}
