/*
 * Gathers integer resource identifiers as constants in static nested classes, one class per kind
 * of resource, plus a Styleable class of int arrays that bundle attribute identifiers for
 * individual custom views. Nothing here runs; other code reads these values, for example to look
 * up a string or to read styled attributes. The scalar fields are compile-time constants, so the
 * Java compiler copies their values into every class that uses them, and a changed value only
 * takes effect once those classes are rebuilt. Styleable repeats Attr values as literals instead
 * of referring to the Attr fields, so the two must be kept equal by hand.
 */
package app.resources;

/**
 * Serves only as a namespace: it declares no instance state or methods, and every member is a
 * static nested class reached as Resources2.Kind.name.
 */
public final class Resources2 {

    /**
     * Holds two identifiers whose values sit below the ranges of all the other nested classes
     * here, so neither can coincide with an Attr, color, id or other value in this file.
     */
    public static final class CarIds {
        public static final int car_anim = 2130771997;

        public static final int first_in_listview_car = 2130772009;
    }

    /**
     * Attribute identifiers, one per name that a view's XML can set. Many values here are also
     * written as literals inside the Styleable arrays below; for instance buttonColor, 2130968726,
     * is element 0 of FlatButton. Values are declared in ascending order, which is also the order
     * each Styleable array keeps.
     */
    public static final class Attr {
        /**
         * The big_, small_, circle_sum, has_text, loading_rate, text_ and touch fields are the
         * sixteen values of Styleable.HorizontalFlowChartView, placed there in this same numeric
         * order.
         */
        public static final int big_circle_radius = 2130968682;

        public static final int big_color = 2130968683;

        public static final int big_line_height = 2130968684;

        public static final int big_line_width = 2130968685;

        /**
         * border, border_color and border_width, along with shadow, shadow_color and shadow_radius
         * further down, give the values found at RoundImageView positions 0, 2, 3, 6, 7 and 8.
         */
        public static final int border = 2130968687;

        public static final int border_color = 2130968694;

        public static final int border_width = 2130968695;

        public static final int bottomDividerBackground = 2130968698;

        /**
         * buttonColor, cornerRadius, disableColor, disableShadowColor, shadowColor, shadowEnabled
         * and shadowHeight make up Styleable.FlatButton in this order, at indices 0 to 6.
         */
        public static final int buttonColor = 2130968726;

        public static final int circle_sum = 2130968793;

        public static final int cornerRadius = 2130968880;

        public static final int disableColor = 2130968925;

        public static final int disableShadowColor = 2130968926;

        /**
         * The eight fab_ values are consecutive, 2130969000 to 2130969007, and form
         * Styleable.FloatingActionsMenu, so each FloatingActionsMenu_ index equals the value minus
         * 2130969000.
         */
        public static final int fab_addButtonColorNormal = 2130969000;

        public static final int fab_addButtonColorPressed = 2130969001;

        public static final int fab_addButtonPlusIconColor = 2130969002;

        public static final int fab_addButtonSize = 2130969003;

        public static final int fab_addButtonStrokeVisible = 2130969004;

        public static final int fab_expandDirection = 2130969005;

        public static final int fab_labelStyle = 2130969006;

        public static final int fab_labelsPosition = 2130969007;

        /**
         * font, fontStyle and fontWeight share names with android.R.attr entries;
         * Styleable.FontFamilyFont holds both kinds, the framework ones at indices 0 to 4 and
         * these at 5, 6 and 8.
         */
        public static final int font = 2130969038;

        /**
         * The six fontProvider values are consecutive, 2130969040 to 2130969045, and make up
         * Styleable.FontFamily, so each index equals the value minus 2130969040.
         */
        public static final int fontProviderAuthority = 2130969040;

        public static final int fontProviderCerts = 2130969041;

        public static final int fontProviderFetchStrategy = 2130969042;

        public static final int fontProviderFetchTimeout = 2130969043;

        public static final int fontProviderPackage = 2130969044;

        public static final int fontProviderQuery = 2130969045;

        public static final int fontStyle = 2130969046;

        public static final int fontWeight = 2130969048;

        public static final int has_text = 2130969062;

        /**
         * The ten leftBtn values run from 2130969241 to 2130969250 without gaps and occupy
         * TitleBarWidget indices 1 to 10, so there the index equals the value minus 2130969240.
         */
        public static final int leftBtnBackground = 2130969241;

        public static final int leftBtnDrawableBottom = 2130969242;

        public static final int leftBtnDrawableLeft = 2130969243;

        public static final int leftBtnDrawablePadding = 2130969244;

        public static final int leftBtnDrawableRight = 2130969245;

        public static final int leftBtnDrawableTop = 2130969246;

        public static final int leftBtnText = 2130969247;

        public static final int leftBtnTextColor = 2130969248;

        public static final int leftBtnTextSize = 2130969249;

        public static final int leftBtnVisibility = 2130969250;

        public static final int loading_rate = 2130969286;

        /**
         * The ten rightBtn values run from 2130969548 to 2130969557 and fill TitleBarWidget
         * indices 11 to 20; for example rightBtnTextColor, 2130969555, minus 2130969537 gives its
         * index 18.
         */
        public static final int rightBtnBackground = 2130969548;

        public static final int rightBtnDrawableBottom = 2130969549;

        public static final int rightBtnDrawableLeft = 2130969550;

        public static final int rightBtnDrawablePadding = 2130969551;

        public static final int rightBtnDrawableRight = 2130969552;

        public static final int rightBtnDrawableTop = 2130969553;

        public static final int rightBtnText = 2130969554;

        public static final int rightBtnTextColor = 2130969555;

        public static final int rightBtnTextSize = 2130969556;

        public static final int rightBtnVisibility = 2130969557;

        /**
         * shadow belongs to RoundImageView, while shadowColor, shadowEnabled and shadowHeight
         * right after it belong to FlatButton, and shadow_color and shadow_radius, with
         * underscores, are RoundImageView's again. The names differ only in case and underscores,
         * so match the exact spelling.
         */
        public static final int shadow = 2130969598;

        public static final int shadowColor = 2130969599;

        public static final int shadowEnabled = 2130969600;

        public static final int shadowHeight = 2130969601;

        public static final int shadow_color = 2130969605;

        public static final int shadow_radius = 2130969606;

        public static final int small_circle_radius = 2130969634;

        public static final int small_color = 2130969635;

        public static final int small_line_height = 2130969636;

        public static final int text_color = 2130969809;

        public static final int text_gravity = 2130969810;

        public static final int text_offset = 2130969811;

        public static final int text_size = 2130969812;

        /**
         * The title values are not contiguous: 2130969838 to 2130969845, then 854, 856, 858 and
         * 860. They fill TitleBarWidget indices 21 to 32, so the fixed-offset rule that works for
         * the leftBtn and rightBtn groups gives wrong indices here.
         */
        public static final int titleBackground = 2130969838;

        public static final int titleBarBackground = 2130969839;

        public static final int titleBarTextColor = 2130969840;

        public static final int titleDrawableBottom = 2130969841;

        public static final int titleDrawableLeft = 2130969842;

        public static final int titleDrawablePadding = 2130969843;

        public static final int titleDrawableRight = 2130969844;

        public static final int titleDrawableTop = 2130969845;

        public static final int titleText = 2130969854;

        public static final int titleTextBold = 2130969856;

        public static final int titleTextSize = 2130969858;

        public static final int titleVisibility = 2130969860;

        /**
         * touch_circle_color and touchable are the last two HorizontalFlowChartView entries, at
         * indices 14 and 15.
         */
        public static final int touch_circle_color = 2130969873;

        public static final int touchable = 2130969874;
    }

    /**
     * The field is only a key; the boolean itself has to be fetched through the platform's
     * Resources, for example with getBoolean, at run time.
     */
    public static final class BoolRes {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    /**
     * Color identifiers; each is a key for looking up a color, not the color itself, so passing
     * one where an ARGB int is expected paints whatever color its bits happen to encode rather
     * than raising an error.
     */
    public static final class ColorRes2 {

        public static final int ac1 = 2131099696;

        public static final int ac2 = 2131099697;

        public static final int ac3 = 2131099698;

        public static final int ac4 = 2131099699;

        public static final int ac5 = 2131099700;

        public static final int ac6 = 2131099701;

        public static final int ac7 = 2131099702;

        public static final int bg_list_footer = 2131099730;

        public static final int bg_list_header = 2131099731;

        public static final int colorAccent = 2131099808;

        public static final int colorPrimary = 2131099813;

        public static final int colorPrimaryDark = 2131099814;

        public static final int fbutton_default_color = 2131099963;

        public static final int fbutton_default_disable_color = 2131099964;

        public static final int fbutton_default_disable_shadow_color = 2131099965;

        public static final int fbutton_default_shadow_color = 2131099966;

        public static final int listpress = 2131100003;

        public static final int mc1 = 2131100040;

        /**
         * ColorRes2.mc2 and DrawableRes2.mc2 share a name but hold different values, 2131100041
         * and 2131231287, so a bare mc2 has to be qualified by its class to pick the right one.
         */
        public static final int mc2 = 2131100041;

        public static final int mc2_50f = 2131100042;

        public static final int mc3 = 2131100043;

        public static final int mc4 = 2131100044;

        public static final int notification_action_color_filter = 2131100106;

        public static final int notification_icon_bg_color = 2131100107;

        public static final int notification_material_background_media_default_color = 2131100108;

        public static final int primary_text_default_material_dark = 2131100127;

        public static final int ripple_material_light = 2131100149;

        public static final int secondary_text_default_material_dark = 2131100151;

        public static final int secondary_text_default_material_light = 2131100152;

        public static final int white = 2131100278;
    }

    /**
     * Dimension identifiers; looking one up through Resources, for example with getDimension,
     * yields a size scaled for the current display, so the field itself carries no size.
     */
    public static final class DimenRes {

        public static final int activity_horizontal_margin = 2131165265;

        public static final int activity_vertical_margin = 2131165266;

        public static final int compat_button_inset_horizontal_material = 2131165287;

        public static final int compat_button_inset_vertical_material = 2131165288;

        public static final int compat_button_padding_horizontal_material = 2131165289;

        public static final int compat_button_padding_vertical_material = 2131165290;

        public static final int compat_control_corner_material = 2131165291;

        /**
         * The eleven fab_ dimensions are consecutive, 2131165378 to 2131165388, but nothing here
         * ties them together, so each should be used by name.
         */
        public static final int fab_actions_spacing = 2131165378;

        public static final int fab_icon_size = 2131165379;

        public static final int fab_labels_margin = 2131165380;

        public static final int fab_margin = 2131165381;

        public static final int fab_plus_icon_size = 2131165382;

        public static final int fab_plus_icon_stroke = 2131165383;

        public static final int fab_shadow_offset = 2131165384;

        public static final int fab_shadow_radius = 2131165385;

        public static final int fab_size_mini = 2131165386;

        public static final int fab_size_normal = 2131165387;

        public static final int fab_stroke_width = 2131165388;

        public static final int fbutton_default_conner_radius = 2131165392;

        public static final int fbutton_default_padding_bottom = 2131165393;

        public static final int fbutton_default_padding_left = 2131165394;

        public static final int fbutton_default_padding_right = 2131165395;

        public static final int fbutton_default_padding_top = 2131165396;

        public static final int fbutton_default_shadow_height = 2131165397;

        public static final int notification_action_icon_size = 2131165668;

        public static final int notification_action_text_size = 2131165669;

        public static final int notification_big_circle_margin = 2131165670;

        public static final int notification_content_margin_start = 2131165671;

        public static final int notification_large_icon_height = 2131165672;

        public static final int notification_large_icon_width = 2131165673;

        public static final int notification_main_column_padding_top = 2131165674;

        public static final int notification_media_narrow_margin = 2131165675;

        public static final int notification_right_icon_size = 2131165676;

        public static final int notification_right_side_padding_top = 2131165677;

        public static final int notification_small_icon_background_padding = 2131165678;

        public static final int notification_small_icon_size_as_large = 2131165679;

        public static final int notification_subtext_size = 2131165680;

        public static final int notification_top_pad = 2131165681;

        public static final int notification_top_pad_large_text = 2131165682;

        public static final int padding_center = 2131165684;

        /**
         * The number in names like spacing_10 is part of the name only, and the values skip
         * numbers (2131165709, 711, 713), so an identifier cannot be computed from a neighbour's
         * value.
         */
        public static final int spacing_10 = 2131165709;

        public static final int spacing_15 = 2131165711;

        public static final int spacing_20 = 2131165713;

        public static final int spacing_30 = 2131165714;

        public static final int spacing_40 = 2131165715;

        public static final int spacing_ss_huge = 2131165723;

        public static final int t1 = 2131165732;

        public static final int t2 = 2131165733;

        public static final int t2_dp = 2131165734;

        public static final int t3 = 2131165735;

        public static final int t4 = 2131165736;

        public static final int t4_dp = 2131165737;

        public static final int t5 = 2131165738;

        public static final int t6 = 2131165739;

        public static final int title_text_size = 2131165756;

        public static final int toast_padding_horizontal = 2131165757;

        public static final int toast_padding_vertical = 2131165758;

        public static final int wlqq_bar_text_size = 2131165799;

        public static final int wlqq_first_text_size = 2131165803;

        public static final int wlqq_title_bar_bottom_divider_height = 2131165807;

        public static final int wlqq_title_bar_control_margin = 2131165808;

        public static final int wlqq_title_bar_height = 2131165809;

        public static final int wlqq_title_bar_text_size = 2131165810;
    }

    /**
     * Drawable identifiers. car_01 to car_06 and first_in_c1 to first_in_c6 each happen to be
     * consecutive, yet nothing in the class ties the values together.
     */
    public static final class DrawableRes2 {

        public static final int bg_btn_bluesolid = 2131230856;

        public static final int bg_custom_dialog = 2131230867;

        public static final int btn_blue_solid_disable = 2131230920;

        public static final int btn_bluesolid_normal = 2131230923;

        public static final int btn_bluesolid_press = 2131230924;

        /**
         * Code that needs the n-th car frame should pick it from a list of these six fields rather
         * than add n to car_01, since the consecutive values 2130979 to 2130984 are not guaranteed
         * by anything here.
         */
        public static final int car_01 = 2131230979;

        public static final int car_02 = 2131230980;

        public static final int car_03 = 2131230981;

        public static final int car_04 = 2131230982;

        public static final int car_05 = 2131230983;

        public static final int car_06 = 2131230984;

        public static final int first_in_c1 = 2131231059;

        public static final int first_in_c2 = 2131231060;

        public static final int first_in_c3 = 2131231061;

        public static final int first_in_c4 = 2131231062;

        public static final int first_in_c5 = 2131231063;

        public static final int first_in_c6 = 2131231064;

        public static final int icon_blue = 2131231156;

        public static final int jpush_ic_richpush_actionbar_back = 2131231238;

        public static final int jpush_ic_richpush_actionbar_divider = 2131231239;

        public static final int jpush_richpush_btn_selector = 2131231240;

        public static final int jpush_richpush_progressbar = 2131231241;

        public static final int list_error_img = 2131231261;

        public static final int mc2 = 2131231287;

        public static final int notification_action_background = 2131231308;

        public static final int notification_bg = 2131231309;

        public static final int notification_bg_low = 2131231310;

        public static final int notification_bg_low_normal = 2131231311;

        public static final int notification_bg_low_pressed = 2131231312;

        public static final int notification_bg_normal = 2131231313;

        public static final int notification_bg_normal_pressed = 2131231314;

        public static final int notification_icon_background = 2131231315;

        public static final int notification_template_icon_bg = 2131231316;

        public static final int notification_template_icon_low_bg = 2131231317;

        public static final int notification_tile_bg = 2131231318;

        public static final int notify_panel_notification_icon_bg = 2131231319;

        public static final int shape_cricle_mbutton = 2131231410;

        public static final int shape_cricle_mbutton_blue = 2131231411;

        public static final int test_shape = 2131231478;

        public static final int text_normal = 2131231479;

        public static final int title_btn_normal = 2131231484;

        public static final int title_btn_pressed = 2131231485;

        public static final int wb_back_btn_normal = 2131231498;

        public static final int wb_back_btn_pressed = 2131231499;
    }

    /**
     * View identifiers. Their range, 2131296258 to 2131297710, overlaps no other nested class
     * here, so no id equals a color, layout or string value in this file.
     */
    public static final class IdRes {

        /**
         * Upper-case BOTTOM, CENTER and TOP are separate constants from lower-case names such as
         * up, down, left and right; Java names are case sensitive, so each spelling is its own
         * field.
         */
        public static final int BOTTOM = 2131296258;

        public static final int CENTER = 2131296262;

        public static final int TOP = 2131296275;

        public static final int action0 = 2131296316;

        public static final int action_container = 2131296328;

        public static final int action_divider = 2131296330;

        public static final int action_image = 2131296331;

        public static final int action_text = 2131296338;

        public static final int actionbarLayoutId = 2131296339;

        public static final int actions = 2131296340;

        public static final int async = 2131296369;

        public static final int blocking = 2131296407;

        public static final int bottom_divider = 2131296411;

        public static final int cancel_action = 2131296481;

        public static final int chronometer = 2131296509;

        public static final int content = 2131296535;

        public static final int detail_btn = 2131296596;

        public static final int down = 2131296627;

        public static final int empt_data = 2131296650;

        public static final int empty_img = 2131296652;

        public static final int end_padder = 2131296661;

        public static final int fab_expand_menu_button = 2131296687;

        public static final int fab_label = 2131296688;

        public static final int firstInImg = 2131296696;

        public static final int foot_progress = 2131296708;

        public static final int foot_promt = 2131296710;

        public static final int forever = 2131296716;

        public static final int fullWebView = 2131296722;

        public static final int gone = 2131296783;

        public static final int head_arrowImageView = 2131296800;

        public static final int head_contentLayout = 2131296801;

        public static final int head_progressBar = 2131296803;

        public static final int head_tipsTextView = 2131296804;

        public static final int hint_text = 2131296826;

        public static final int icon = 2131296841;

        public static final int icon_group = 2131296844;

        public static final int imgRichpushBtnBack = 2131296867;

        public static final int imgView = 2131296868;

        public static final int info = 2131296880;

        public static final int invisible = 2131296890;

        public static final int italic = 2131296892;

        public static final int left = 2131296986;

        public static final int left_btn_container = 2131296988;

        public static final int left_view = 2131296989;

        public static final int line1 = 2131296992;

        public static final int line3 = 2131296994;

        public static final int listReloadBtn = 2131297001;

        public static final int load_error_img = 2131297028;

        public static final int load_error_tip = 2131297029;

        public static final int media_actions = 2131297080;

        public static final int middle_view = 2131297087;

        public static final int mini = 2131297089;

        public static final int normal = 2131297155;

        public static final int notification_background = 2131297158;

        public static final int notification_main_column = 2131297159;

        public static final int notification_main_column_container = 2131297160;

        public static final int popLayoutId = 2131297216;

        public static final int pushPrograssBar = 2131297257;

        public static final int right = 2131297295;

        public static final int right_btn_container = 2131297297;

        public static final int right_icon = 2131297298;

        public static final int right_side = 2131297299;

        public static final int right_view = 2131297300;

        public static final int rlRichpushTitleBar = 2131297301;

        public static final int status_bar_latest_event_content = 2131297423;

        public static final int text = 2131297467;

        public static final int text2 = 2131297469;

        public static final int time = 2131297519;

        public static final int tips = 2131297526;

        public static final int title = 2131297527;

        public static final int title_container = 2131297532;

        public static final int toast_text = 2131297537;

        public static final int tvRichpushTitle = 2131297560;

        public static final int up = 2131297652;

        public static final int visible = 2131297693;

        public static final int wvPopwin = 2131297710;
    }

    /**
     * Integer resource identifiers; the integer a resource holds is fetched at run time and is not
     * the number stored in these fields.
     */
    public static final class IntegerRes {
        public static final int cancel_button_image_alpha = 2131361797;

        public static final int status_bar_notification_info_maxnum = 2131361815;
    }

    /**
     * Layout identifiers, the kind of value LayoutInflater.inflate and Activity.setContentView
     * take; the views inside a layout are named by IdRes values instead.
     */
    public static final class LayoutRes2 {
        public static final int custom_toast = 2131492984;

        public static final int full_toast_layout = 2131493078;

        public static final int jpush_popwin_layout = 2131493123;

        public static final int jpush_webview_layout = 2131493124;

        public static final int list_empty_layout = 2131493182;

        public static final int list_error_view_layout = 2131493184;

        public static final int list_first_in_view_layout = 2131493185;

        public static final int listview_foot = 2131493188;

        public static final int listview_head = 2131493189;

        public static final int menu_animation_button = 2131493207;

        public static final int notification_action = 2131493238;

        public static final int notification_action_tombstone = 2131493239;

        public static final int notification_media_action = 2131493240;

        public static final int notification_media_cancel_action = 2131493241;

        public static final int notification_template_big_media = 2131493242;

        public static final int notification_template_big_media_custom = 2131493243;

        public static final int notification_template_big_media_narrow = 2131493244;

        public static final int notification_template_big_media_narrow_custom = 2131493245;

        public static final int notification_template_custom_big = 2131493246;

        public static final int notification_template_icon_group = 2131493247;

        public static final int notification_template_lines_media = 2131493248;

        public static final int notification_template_media = 2131493249;

        public static final int notification_template_media_custom = 2131493250;

        public static final int notification_template_part_chronometer = 2131493251;

        public static final int notification_template_part_time = 2131493252;

        public static final int wlqq_widget_base_title_bar = 2131493367;

        public static final int wlqq_widget_network_hint = 2131493368;
    }

    /**
     * String identifiers; Context.getString turns one into text for the current locale, so the
     * field stays the same while the text may differ by language.
     */
    public static final class StringRes2 {

        public static final int action_settings = 2131820577;

        public static final int app_name = 2131820608;

        public static final int back = 2131820636;

        /**
         * 空视图的提示语
         */

        public static final int empty_data_tip = 2131820865;

        public static final int final_update_time = 2131820931;

        public static final int last_update = 2131821062;

        public static final int list_load_error = 2131821081;

        public static final int list_reload_refresh = 2131821082;
        public static final int listview_foot_loading = 2131821083;

        public static final int listview_loading = 2131821084;

        public static final int loading_data = 2131821088;

        public static final int no_more_data = 2131821211;

        /**
         * 网络不可用
         */

        public static final int no_network_tip = 2131821212;

        public static final int pull_to_refresh = 2131821334;

        public static final int refreshing = 2131821353;

        public static final int release_to_refresh = 2131821361;

        public static final int status_bar_notification_info_overflow = 2131821564;

        public static final int view_detail = 2131821710;
    }

    /**
     * Style and theme identifiers. Underscores in names such as
     * TextAppearance_Compat_Notification_Title stand for the dots in the style's resource name, as
     * in Android's generated resource classes.
     */
    public static final class StyleRes2 {
        public static final int AppBaseTheme = 2131886107;

        public static final int MyDialogStyle = 2131886386;

        public static final int TextAppearance_Compat_Notification = 2131886523;

        public static final int TextAppearance_Compat_Notification_Info = 2131886524;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886525;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131886526;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886527;

        public static final int TextAppearance_Compat_Notification_Media = 2131886528;

        public static final int TextAppearance_Compat_Notification_Time = 2131886529;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886530;

        public static final int TextAppearance_Compat_Notification_Title = 2131886531;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886532;

        public static final int ToastContent = 2131886697;

        public static final int ToastLayout = 2131886698;

        public static final int ToastTips = 2131886699;

        public static final int ToastTitle = 2131886700;

        public static final int Widget_Compat_NotificationActionContainer = 2131886784;

        public static final int Widget_Compat_NotificationActionText = 2131886785;

        public static final int menu_labels_style = 2131886938;
    }

    /**
     * Each int[] lists the attribute identifiers one custom view reads, and each int field after
     * it is a position in that array, named Array_attribute. When such an array is passed to
     * obtainStyledAttributes, the returned TypedArray keeps the same order, so reading index
     * FlatButton_cornerRadius (1) yields the value for 2130968880, Attr.cornerRadius. Reordering
     * or inserting into an array without renumbering its indices makes reads at the shifted
     * positions return another attribute's value.
     */
    public static final class Styleable {

        /**
         * Seven entries in ascending order; indices 0 to 6 match their positions, and
         * FlatButton_shadowHeight at 6 is the last valid index.
         */
        public static final int[] FlatButton = {2130968726, 2130968880, 2130968925, 2130968926, 2130969599, 2130969600, 2130969601};

        public static final int FlatButton_buttonColor = 0;

        public static final int FlatButton_cornerRadius = 1;

        public static final int FlatButton_disableColor = 2;

        public static final int FlatButton_disableShadowColor = 3;

        public static final int FlatButton_shadowColor = 4;

        public static final int FlatButton_shadowEnabled = 5;

        public static final int FlatButton_shadowHeight = 6;

        /**
         * Eight consecutive values, 2130969000 to 2130969007; for example fab_expandDirection is
         * 2130969005, so FloatingActionsMenu_fab_expandDirection is 5.
         */
        public static final int[] FloatingActionsMenu = {2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007};

        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 0;

        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 1;

        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 2;

        public static final int FloatingActionsMenu_fab_addButtonSize = 3;

        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;

        public static final int FloatingActionsMenu_fab_expandDirection = 5;

        public static final int FloatingActionsMenu_fab_labelStyle = 6;

        public static final int FloatingActionsMenu_fab_labelsPosition = 7;

        /**
         * Six consecutive values starting at 2130969040; FontFamily_fontProviderFetchTimeout is 3
         * because its attribute value is 2130969043.
         */
        public static final int[] FontFamily = {2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045};

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * Mixes framework attributes from android.R.attr, at positions 0 to 4, with app attributes
         * at positions 5 to 9, so fields with the same attribute name exist twice, such as
         * FontFamilyFont_android_fontWeight (1) and FontFamilyFont_fontWeight (8). Element 5
         * equals Attr.font, 6 Attr.fontStyle and 8 Attr.fontWeight.
         */
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 2130969038, 2130969046, 2130969047, 2130969048, 2130969893};

        public static final int FontFamilyFont_android_font = 0;

        /**
         * The index fields are declared in name order, not position order: android_fontStyle is 2
         * yet comes before android_fontWeight at 1, so rely on each field's value, never on where
         * it is declared.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        /**
         * Sixteen entries, indices 0 to 15, each value equal to the Attr field of the same name;
         * for example circle_sum is 2130968793 and sits at index 4, right after the four big_
         * values.
         */
        public static final int[] HorizontalFlowChartView = {2130968682, 2130968683, 2130968684, 2130968685, 2130968793, 2130969062, 2130969286, 2130969634, 2130969635, 2130969636, 2130969809, 2130969810, 2130969811, 2130969812, 2130969873, 2130969874};

        public static final int HorizontalFlowChartView_big_circle_radius = 0;

        public static final int HorizontalFlowChartView_big_color = 1;

        public static final int HorizontalFlowChartView_big_line_height = 2;

        public static final int HorizontalFlowChartView_big_line_width = 3;

        public static final int HorizontalFlowChartView_circle_sum = 4;

        public static final int HorizontalFlowChartView_has_text = 5;

        public static final int HorizontalFlowChartView_loading_rate = 6;

        public static final int HorizontalFlowChartView_small_circle_radius = 7;

        public static final int HorizontalFlowChartView_small_color = 8;

        public static final int HorizontalFlowChartView_small_line_height = 9;

        public static final int HorizontalFlowChartView_text_color = 10;

        public static final int HorizontalFlowChartView_text_gravity = 11;

        public static final int HorizontalFlowChartView_text_offset = 12;

        public static final int HorizontalFlowChartView_text_size = 13;

        public static final int HorizontalFlowChartView_touch_circle_color = 14;

        public static final int HorizontalFlowChartView_touchable = 15;

        /**
         * Ten entries, indices 0 to 9, in ascending value order; positions 0, 2, 3, 6, 7 and 8
         * hold the values of Attr.border, border_color, border_width, shadow, shadow_color and
         * shadow_radius.
         */
        public static final int[] RoundImageView = {2130968687, 2130968690, 2130968694, 2130968695, 2130969441, 2130969442, 2130969598, 2130969605, 2130969606, 2130969896};

        public static final int RoundImageView_border = 0;

        /**
         * Index 1 reads 2130968690, which lies between border (2130968687) and border_color
         * (2130968694) in value, keeping the array in ascending order.
         */
        public static final int RoundImageView_borderRadius = 1;

        public static final int RoundImageView_border_color = 2;

        public static final int RoundImageView_border_width = 3;

        public static final int RoundImageView_outStrokeColor = 4;

        public static final int RoundImageView_outStrokeWidth = 5;

        public static final int RoundImageView_shadow = 6;

        public static final int RoundImageView_shadow_color = 7;

        public static final int RoundImageView_shadow_radius = 8;

        /**
         * The last valid RoundImageView index; its element, 2130969896, is the highest value in
         * the array.
         */
        public static final int RoundImageView_type = 9;

        /**
         * Thirty-three entries written over three source lines; the line breaks mean nothing.
         * Index 0 is bottomDividerBackground, 1 to 10 the leftBtn group, 11 to 20 the rightBtn
         * group and 21 to 32 the title group.
         */
        public static final int[] TitleBarWidget = {2130968698, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
                2130969250, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556,
                2130969557, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969854,
                2130969856, 2130969858, 2130969860};

        public static final int TitleBarWidget_bottomDividerBackground = 0;

        public static final int TitleBarWidget_leftBtnBackground = 1;

        public static final int TitleBarWidget_leftBtnDrawableBottom = 2;

        public static final int TitleBarWidget_leftBtnDrawableLeft = 3;

        public static final int TitleBarWidget_leftBtnDrawablePadding = 4;

        public static final int TitleBarWidget_leftBtnDrawableRight = 5;

        public static final int TitleBarWidget_leftBtnDrawableTop = 6;

        public static final int TitleBarWidget_leftBtnText = 7;

        public static final int TitleBarWidget_leftBtnTextColor = 8;

        public static final int TitleBarWidget_leftBtnTextSize = 9;

        public static final int TitleBarWidget_leftBtnVisibility = 10;

        /**
         * Each rightBtn index is exactly ten more than its leftBtn counterpart, because both
         * groups have ten members in the same suffix order: leftBtnBackground is 1 and
         * rightBtnBackground is 11.
         */
        public static final int TitleBarWidget_rightBtnBackground = 11;

        public static final int TitleBarWidget_rightBtnDrawableBottom = 12;

        public static final int TitleBarWidget_rightBtnDrawableLeft = 13;

        public static final int TitleBarWidget_rightBtnDrawablePadding = 14;

        public static final int TitleBarWidget_rightBtnDrawableRight = 15;

        public static final int TitleBarWidget_rightBtnDrawableTop = 16;

        public static final int TitleBarWidget_rightBtnText = 17;

        public static final int TitleBarWidget_rightBtnTextColor = 18;

        public static final int TitleBarWidget_rightBtnTextSize = 19;

        public static final int TitleBarWidget_rightBtnVisibility = 20;

        /**
         * The title group starts here at 21, right after rightBtnVisibility at 20, and runs to 32
         * even though its attribute values have gaps.
         */
        public static final int TitleBarWidget_titleBackground = 21;

        public static final int TitleBarWidget_titleBarBackground = 22;

        public static final int TitleBarWidget_titleBarTextColor = 23;

        public static final int TitleBarWidget_titleDrawableBottom = 24;

        public static final int TitleBarWidget_titleDrawableLeft = 25;

        public static final int TitleBarWidget_titleDrawablePadding = 26;

        public static final int TitleBarWidget_titleDrawableRight = 27;

        public static final int TitleBarWidget_titleDrawableTop = 28;

        public static final int TitleBarWidget_titleText = 29;

        public static final int TitleBarWidget_titleTextBold = 30;

        public static final int TitleBarWidget_titleTextSize = 31;

        /**
         * TitleBarWidget has 33 elements, so 32 is its final position and any index from 33 up
         * falls outside the array.
         */
        public static final int TitleBarWidget_titleVisibility = 32;
    }
}
