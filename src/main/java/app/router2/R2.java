/*
 * Maps names to fixed int identifiers. Each entry is one public static final int, grouped into
 * nested final classes by kind: animations, attributes, booleans, colors, dimensions, drawables,
 * view ids, integers, layouts, strings, styles and XML files. There are no methods and no instance
 * state, so callers just read a field and pass the number to whatever lookup takes it. Styleable
 * is the only place where the groups connect: its arrays repeat Attr values, and its index
 * constants give each value's position. Every int field here is initialised with a literal, so
 * Java copies the number into each reading class at compile time.
 */
package app.router2;

/**
 * Apart from Styleable, each nested class keeps its numbers in a band of its own, and no int field
 * shares its value with a field of another class. The bands climb in declaration order, from Anim
 * (2130771997) up to Xml22 (2132017153). Inside each class, the values climb from the first field
 * to the last. Names can repeat across classes, such as dialog_bg and mc2 in both Color22 and
 * Drawable22, yet each pair holds different numbers, so the enclosing class name is what selects
 * the right one. Numbering is sparse, so a new entry's value cannot be assumed to be the previous
 * one plus one.
 */
public final class R2 {
    /**
     * Two entries twelve apart (2130771997 and 2130772009). The numbers in between belong to no
     * field here, so code must use the names rather than stepping from one value to the other.
     */
    public static final class Anim {
        public static final int car_anim = 2130771997;
        public static final int first_in_listview_car = 2130772009;
    }


    /**
     * Supplies the values that Styleable's arrays are made of: each array entry that matches a
     * field here equals that field. For example, Styleable.FlatButton[0] is 2130968726, the same
     * as buttonColor. Not every array entry has a field here. RoundImageView and FontFamilyFont
     * hold numbers inside this band, such as 2130968690 between border and border_color, that no
     * field of this class carries. The literals are written out separately in both places, so
     * editing a value here leaves the copy in Styleable unchanged.
     */
    public static final class Attr {
        /**
         * The four big_ fields, together with circle_sum, has_text, loading_rate, the three small_
         * fields, the four text_ fields, touch_circle_color and touchable, are exactly the sixteen
         * entries of Styleable.HorizontalFlowChartView, in the same order.
         */
        public static final int big_circle_radius = 2130968682;
        public static final int big_color = 2130968683;
        public static final int big_line_height = 2130968684;
        public static final int big_line_width = 2130968685;
        /**
         * border, border_color, border_width, shadow, shadow_color and shadow_radius fill six of
         * the ten slots of Styleable.RoundImageView, at indices 0, 2, 3, 6, 7 and 8.
         */
        public static final int border = 2130968687;
        public static final int border_color = 2130968694;
        public static final int border_width = 2130968695;
        /**
         * This field and every leftBtn, rightBtn and title field below make up all thirty-three
         * entries of Styleable.TitleBarWidget. bottomDividerBackground has the smallest value of
         * them, so it sits at index 0.
         */
        public static final int bottomDividerBackground = 2130968698;
        /**
         * buttonColor, cornerRadius, disableColor and disableShadowColor, together with
         * shadowColor, shadowEnabled and shadowHeight, form Styleable.FlatButton in that order.
         */
        public static final int buttonColor = 2130968726;
        public static final int circle_sum = 2130968793;
        public static final int cornerRadius = 2130968880;
        public static final int disableColor = 2130968925;
        public static final int disableShadowColor = 2130968926;
        /**
         * The eight fab_ fields are consecutive (2130969000 to 2130969007) and form
         * Styleable.FloatingActionsMenu. Index k there therefore equals fab_addButtonColorNormal +
         * k; for example, index 5 gives 2130969005, which is fab_expandDirection.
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
         * font, fontStyle and fontWeight sit at indices 5, 6 and 8 of Styleable.FontFamilyFont.
         * The 2130969047 between fontStyle and fontWeight, which that array holds at index 7, is
         * not a field here.
         */
        public static final int font = 2130969038;
        /**
         * The six fontProvider fields run without a gap from 2130969040 to 2130969045 and make up
         * Styleable.FontFamily in this order, so FontFamily_fontProviderQuery is 5.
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
         * The ten leftBtn fields run from 2130969241 to 2130969250 without a gap, and the ten
         * rightBtn fields below mirror them exactly 307 higher. For example, rightBtnBackground
         * 2130969548 minus leftBtnBackground 2130969241 is 307, so each left field pairs with the
         * right field of the same suffix at that fixed distance.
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
        public static final int shadow = 2130969598;
        /**
         * shadowColor (2130969599) and shadow_color (2130969605) are different entries. FlatButton
         * lists the first and RoundImageView the second, so each name has to be used with the
         * array it belongs to.
         */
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
         * The title fields are not all consecutive: titleText, titleTextBold, titleTextSize and
         * titleVisibility step by two (2130969854, 856, 858, 860). The numbers between them belong
         * to no field here and never appear in TitleBarWidget.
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
        public static final int touch_circle_color = 2130969873;
        public static final int touchable = 2130969874;
    }


    /**
     * A single entry, typed int like every other field; the number is only an identifier and holds
     * no true or false value of its own.
     */
    public static final class Bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    /**
     * Numbered series are consecutive only while nothing is slotted in. ac1 to ac7 run from
     * 2131099696 to 2131099702, one apart. But mc2_50f (2131100042) sits between mc2 and mc3, so
     * mc3 is mc1 + 3, not mc1 + 2, and computing one member of a series from another is
     * unreliable.
     */
    public static final class Color22 {
        public static final int ac1 = 2131099696;
        public static final int ac2 = 2131099697;
        public static final int ac3 = 2131099698;
        public static final int ac4 = 2131099699;
        public static final int ac5 = 2131099700;
        public static final int ac6 = 2131099701;
        public static final int ac7 = 2131099702;
        public static final int bg_list_footer = 2131099730;
        public static final int bg_list_header = 2131099731;
        public static final int check_plugin_upgrade_btn_bg = 2131099806;
        public static final int colorAccent = 2131099808;
        public static final int colorPrimary = 2131099813;
        public static final int colorPrimaryDark = 2131099814;
        /**
         * Shares its name with Drawable22.dialog_bg (2131231016), but the two are different
         * entries; mc2 likewise differs from Drawable22.mc2.
         */
        public static final int dialog_bg = 2131099917;
        public static final int dialog_important_alert_content_color = 2131099921;
        public static final int dialog_ordinary_alert_content_color = 2131099922;
        public static final int dialog_seperator_line = 2131099923;
        public static final int dialog_title_bg = 2131099924;
        public static final int dialog_warn_alert_content_color = 2131099925;
        public static final int dialog_white = 2131099926;
        public static final int download_plugin_upgrade_btn_bg = 2131099933;
        public static final int edittext_color = 2131099958;
        public static final int fbutton_default_color = 2131099963;
        public static final int fbutton_default_disable_color = 2131099964;
        public static final int fbutton_default_disable_shadow_color = 2131099965;
        public static final int fbutton_default_shadow_color = 2131099966;
        public static final int install_plugin_upgrade_btn_bg = 2131099990;
        public static final int listpress = 2131100003;
        public static final int mc1 = 2131100040;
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
        public static final int title_bg = 2131100214;
        public static final int white = 2131100278;
        public static final int wlqq_first_text_color = 2131100280;
        public static final int wlqq_fourth_text_color = 2131100281;
        public static final int wlqq_high_light_text_color = 2131100282;
        public static final int wlqq_second_text_color = 2131100283;
        public static final int wlqq_third_text_color = 2131100284;
    }

    /**
     * The numbers in names do not follow the values. spacing_10, spacing_15 and spacing_20 are two
     * apart (2131165709, 711, 713), while spacing_20, spacing_30 and spacing_40 are one apart.
     * t2_dp and t4_dp are slotted in after t2 and t4, so t3 is t1 + 3. Every entry must be read by
     * name.
     */
    public static final class Dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int compat_button_inset_horizontal_material = 2131165287;
        public static final int compat_button_inset_vertical_material = 2131165288;
        public static final int compat_button_padding_horizontal_material = 2131165289;
        public static final int compat_button_padding_vertical_material = 2131165290;
        public static final int compat_control_corner_material = 2131165291;
        /**
         * The eleven fab_ dimensions run without a gap from 2131165378 to 2131165388. They are
         * separate from the fab_ fields of Attr, which hold their own values.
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
        /**
         * The fifteen notification_ dimensions run without a gap from 2131165668 to 2131165682,
         * then padding_center follows at 2131165684, one number later than a plain continuation
         * would give.
         */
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
        public static final int space_dialog = 2131165708;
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
        public static final int wlqq_dialog_corners = 2131165800;
        public static final int wlqq_dialog_hight = 2131165801;
        public static final int wlqq_dialog_normal = 2131165802;
        public static final int wlqq_first_text_size = 2131165803;
        public static final int wlqq_fourth_text_size = 2131165804;
        public static final int wlqq_second_text_size = 2131165805;
        public static final int wlqq_third_text_size = 2131165806;
        public static final int wlqq_title_bar_bottom_divider_height = 2131165807;
        public static final int wlqq_title_bar_control_margin = 2131165808;
        public static final int wlqq_title_bar_height = 2131165809;
        public static final int wlqq_title_bar_text_size = 2131165810;
    }

    /**
     * car_01 to car_06 are six consecutive values (2131230979 to 2131230984), as are first_in_c1
     * to first_in_c6 (2131231059 to 2131231064). So car_01 + 3 equals car_04, but only while no
     * entry sorts between them; any such insertion would shift every later value and break that
     * arithmetic.
     */
    public static final class Drawable22 {
        public static final int bg_btn_bluesolid = 2131230856;
        public static final int bg_custom_dialog = 2131230867;
        public static final int bg_middle = 2131230878;
        public static final int bg_middle_pressed = 2131230879;
        public static final int btn_blue_solid_disable = 2131230920;
        public static final int btn_bluesolid_normal = 2131230923;
        public static final int btn_bluesolid_press = 2131230924;
        public static final int car_01 = 2131230979;
        public static final int car_02 = 2131230980;
        public static final int car_03 = 2131230981;
        public static final int car_04 = 2131230982;
        public static final int car_05 = 2131230983;
        public static final int car_06 = 2131230984;
        public static final int dialog_bg = 2131231016;
        public static final int dialog_btn_disable_drawable = 2131231018;
        public static final int dialog_edit_bg = 2131231020;
        public static final int dialog_left_btn_nor_drawable = 2131231021;
        public static final int dialog_left_btn_pre_drawable = 2131231022;
        public static final int dialog_right_btn_nor_drawable = 2131231025;
        public static final int dialog_right_btn_pre_drawable = 2131231026;
        public static final int first_in_c1 = 2131231059;
        public static final int first_in_c2 = 2131231060;
        public static final int first_in_c3 = 2131231061;
        public static final int first_in_c4 = 2131231062;
        public static final int first_in_c5 = 2131231063;
        public static final int first_in_c6 = 2131231064;
        public static final int ic_plugin = 2131231128;
        public static final int icon_blue = 2131231156;
        public static final int icon_close_new = 2131231163;
        public static final int icon_nav_arrow_back = 2131231199;
        public static final int jpush_ic_richpush_actionbar_back = 2131231238;
        public static final int jpush_ic_richpush_actionbar_divider = 2131231239;
        public static final int jpush_richpush_btn_selector = 2131231240;
        public static final int jpush_richpush_progressbar = 2131231241;
        public static final int list_error_img = 2131231261;
        public static final int mc2 = 2131231287;
        public static final int mid_pressed_bg = 2131231288;
        /**
         * The twelve notification_ and notify_panel_ drawables take consecutive values from
         * 2131231308 to 2131231319, in name order.
         */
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
        public static final int plugin_progress_bar = 2131231330;
        public static final int shape_cricle_mbutton = 2131231410;
        public static final int shape_cricle_mbutton_blue = 2131231411;
        public static final int test_shape = 2131231478;
        public static final int text_normal = 2131231479;
        public static final int tint_gray_drawable = 2131231481;
        public static final int title_btn_normal = 2131231484;
        public static final int title_btn_pressed = 2131231485;
        public static final int wb_back_btn_normal = 2131231498;
        public static final int wb_back_btn_pressed = 2131231499;
        public static final int white_drawable = 2131231508;
        public static final int wlqq_dialog_btn_bg_sel = 2131231513;
        public static final int wlqq_dialog_btn_text_color = 2131231514;
        public static final int wlqq_dialog_left_btn_bg_sel = 2131231515;
        public static final int wlqq_dialog_right_btn_bg_sel = 2131231516;
    }

    /**
     * Because every entry is a compile-time constant, an Id field can serve as a case label in a
     * switch. All values in this class differ, so no two labels clash. Id.back (2131296380) and
     * Strings.back (2131820636) share a simple name. If both are statically imported, a plain
     * reference to back is ambiguous and the compiler rejects it.
     */
    public static final class Id {
        /**
         * The three capitalised names come first because uppercase letters sort before lowercase
         * ones. Their values are also the smallest here, so value order still matches name order.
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
        public static final int back = 2131296380;
        public static final int blocking = 2131296407;
        public static final int bottom_divider = 2131296411;
        public static final int btn_container = 2131296436;
        public static final int btn_left = 2131296440;
        public static final int btn_right = 2131296450;
        public static final int cancel_action = 2131296481;
        public static final int chronometer = 2131296509;
        public static final int close_dialog = 2131296520;
        public static final int content = 2131296535;
        public static final int current_version = 2131296566;
        public static final int detail_btn = 2131296596;
        public static final int dialog_anchor = 2131296597;
        public static final int dialog_btn = 2131296598;
        /**
         * dialog_btn and its left, middle and right variants take four consecutive values,
         * 2131296598 to 2131296601. dialog_container is 2131296603, two past dialog_btn_right, so
         * the group cannot be extended by counting on.
         */
        public static final int dialog_btn_left = 2131296599;
        public static final int dialog_btn_middle = 2131296600;
        public static final int dialog_btn_right = 2131296601;
        public static final int dialog_container = 2131296603;
        public static final int dialog_et_content = 2131296605;
        public static final int dialog_tv_content = 2131296610;
        public static final int dialog_tv_title = 2131296612;
        public static final int down = 2131296627;
        public static final int empt_data = 2131296650;
        public static final int empty_img = 2131296652;
        public static final int end_padder = 2131296661;
        public static final int fab_expand_menu_button = 2131296687;
        public static final int fab_label = 2131296688;
        public static final int firstInImg = 2131296696;
        public static final int flag_view = 2131296702;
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
        public static final int list_view = 2131297009;
        public static final int ll_progress_container = 2131297021;
        public static final int load_error_img = 2131297028;
        public static final int load_error_tip = 2131297029;
        public static final int media_actions = 2131297080;
        public static final int middle_view = 2131297087;
        public static final int mini = 2131297089;
        public static final int new_version = 2131297146;
        public static final int normal = 2131297155;
        public static final int notification_background = 2131297158;
        public static final int notification_main_column = 2131297159;
        public static final int notification_main_column_container = 2131297160;
        public static final int operate_btn = 2131297173;
        public static final int popLayoutId = 2131297216;
        public static final int progress_bar = 2131297230;
        public static final int pushPrograssBar = 2131297257;
        public static final int right = 2131297295;
        public static final int right_btn_container = 2131297297;
        public static final int right_icon = 2131297298;
        public static final int right_side = 2131297299;
        public static final int right_view = 2131297300;
        public static final int rlRichpushTitleBar = 2131297301;
        public static final int status = 2131297422;
        public static final int status_bar_latest_event_content = 2131297423;
        public static final int text = 2131297467;
        public static final int text2 = 2131297469;
        public static final int time = 2131297519;
        public static final int tips = 2131297526;
        public static final int title = 2131297527;
        public static final int title_container = 2131297532;
        public static final int toast_text = 2131297537;
        public static final int tvRichpushTitle = 2131297560;
        public static final int tv_content = 2131297566;
        public static final int tv_progress_overview = 2131297607;
        public static final int tv_progress_value = 2131297608;
        public static final int tv_tip = 2131297630;
        public static final int up = 2131297652;
        public static final int visible = 2131297693;
        public static final int wvPopwin = 2131297710;
    }

    /**
     * Two entries eighteen apart, 2131361797 and 2131361815, inside a band no other class uses.
     */
    public static final class Integer {
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361815;
    }

    /**
     * The dialog layouts come in single_btn, two_btn and three_btn forms. Their values are not in
     * button-count order (2131493364, 2131493366, 2131493365) because values follow name order.
     * Pick them by name, not by adding a count to a base value.
     */
    public static final class Layout {
        public static final int custom_toast = 2131492984;
        public static final int force_update_dialog = 2131493062;
        public static final int full_toast_layout = 2131493078;
        public static final int jpush_popwin_layout = 2131493123;
        public static final int jpush_webview_layout = 2131493124;
        public static final int list_empty_layout = 2131493182;
        public static final int list_error_view_layout = 2131493184;
        public static final int list_first_in_view_layout = 2131493185;
        public static final int listview_foot = 2131493188;
        public static final int listview_head = 2131493189;
        public static final int menu_animation_button = 2131493207;
        /**
         * The fifteen notification_ layouts run without a gap from 2131493238 to 2131493252, in
         * name order.
         */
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
        public static final int plugin_center_activity = 2131493260;
        public static final int plugin_item = 2131493261;
        public static final int wlqq_dialog_base_layout = 2131493363;
        public static final int wlqq_dialog_single_btn = 2131493364;
        public static final int wlqq_dialog_three_btn = 2131493365;
        public static final int wlqq_dialog_two_btn = 2131493366;
        public static final int wlqq_widget_base_title_bar = 2131493367;
        public static final int wlqq_widget_network_hint = 2131493368;
    }

    /**
     * The twelve entries from 2131820727 to 2131820738 share one long prefix and run without a
     * gap, so the trailing word is the only part that tells them apart.
     */
    public static final class Strings {
        public static final int action_settings = 2131820577;
        public static final int app_name = 2131820608;
        public static final int back = 2131820636;
        public static final int cancel = 2131820681;
        public static final int check_upgrade = 2131820699;
        public static final int com_solnorix_phantom_plugin_customer_services = 2131820727;
        public static final int com_solnorix_phantom_plugin_enterprise_wallet = 2131820728;
        public static final int com_solnorix_phantom_plugin_etc = 2131820729;
        public static final int com_solnorix_phantom_plugin_freight = 2131820730;
        public static final int com_solnorix_phantom_plugin_gps = 2131820731;
        public static final int com_solnorix_phantom_plugin_mileage = 2131820732;
        public static final int com_solnorix_phantom_plugin_newcar = 2131820733;
        public static final int com_solnorix_phantom_plugin_newnearby = 2131820734;
        public static final int com_solnorix_phantom_plugin_parking = 2131820735;
        public static final int com_solnorix_phantom_plugin_store = 2131820736;
        public static final int com_solnorix_phantom_plugin_usedcar = 2131820737;
        public static final int com_solnorix_phantom_plugin_wallet = 2131820738;
        /**
         * dialog_default_content, left_btn, middle_btn, right_btn and title take five consecutive
         * values, 2131820828 to 2131820832.
         */
        public static final int dialog_default_content = 2131820828;
        public static final int dialog_default_left_btn = 2131820829;
        public static final int dialog_default_middle_btn = 2131820830;
        public static final int dialog_default_right_btn = 2131820831;
        public static final int dialog_default_title = 2131820832;
        public static final int download_click_to_continue = 2131820839;
        public static final int download_error_check_network = 2131820841;
        public static final int download_fail_prompt_format = 2131820842;
        public static final int download_fail_titile_format = 2131820843;
        public static final int download_operation_continue = 2131820851;
        public static final int download_operation_pause = 2131820852;
        public static final int download_operation_stop = 2131820853;
        public static final int download_pause_titile_format = 2131820854;
        public static final int download_running_titile_format = 2131820855;
        public static final int download_success_operation_click_to_install = 2131820857;
        public static final int download_success_operation_no = 2131820858;
        public static final int download_success_titile_format = 2131820859;
        public static final int download_task_step_parse_resource = 2131820860;
        public static final int download_task_step_verify_file = 2131820861;
        public static final int download_upgrade = 2131820862;
        public static final int empty_data_tip = 2131820865;
        public static final int f_plugin_found_new_version = 2131820924;
        public static final int final_update_time = 2131820931;
        public static final int install_and_restart_app = 2131821044;
        public static final int install_complete_and_restart_app = 2131821045;
        public static final int install_plugin_warning = 2131821047;
        public static final int install_upgrade = 2131821049;
        public static final int installing_upgrade = 2131821050;
        public static final int last_update = 2131821062;
        public static final int list_load_error = 2131821081;
        public static final int list_reload_refresh = 2131821082;
        public static final int listview_foot_loading = 2131821083;
        public static final int listview_loading = 2131821084;
        public static final int loading_data = 2131821088;
        public static final int network_error_tip = 2131821201;
        public static final int no_more_data = 2131821211;
        public static final int no_network_tip = 2131821212;
        public static final int plugin_downloading = 2131821299;
        public static final int plugin_downloading_upgrade = 2131821300;
        public static final int plugin_force_update_tip_f = 2131821301;
        public static final int plugin_latest_version = 2131821303;
        public static final int plugin_manage = 2131821304;
        public static final int plugin_not_found_required_plugin = 2131821305;
        public static final int plugin_plugin_version_f = 2131821306;
        public static final int plugin_progress_download_fail = 2131821307;
        public static final int plugin_progress_download_progress_f = 2131821308;
        public static final int plugin_progress_download_start = 2131821309;
        public static final int plugin_progress_download_success = 2131821310;
        public static final int plugin_updating_f = 2131821312;
        public static final int plugin_upgrade = 2131821313;
        public static final int pull_to_refresh = 2131821334;
        public static final int refreshing = 2131821353;
        public static final int release_to_refresh = 2131821361;
        public static final int status_bar_notification_info_overflow = 2131821564;
        public static final int there_is_no_upgrades = 2131821596;
        public static final int view_detail = 2131821710;
    }


    /**
     * TextAppearance_Compat_Notification and its nine longer variants run without a gap from
     * 2131886523 to 2131886532. The four Toast entries likewise run from 2131886697 to 2131886700.
     */
    public static final class Style {
        public static final int AppBaseTheme = 2131886107;
        public static final int AppTheme = 2131886108;
        public static final int Dialog_Style = 2131886354;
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
        public static final int Wlqq_First_Text_Style = 2131886913;
        public static final int Wlqq_Fourth_Text_Style = 2131886914;
        public static final int Wlqq_Second_Text_Style = 2131886915;
        public static final int Wlqq_Third_Text_Style = 2131886916;
        public static final int menu_labels_style = 2131886938;
    }

    /**
     * Pairs each int[] with index constants named Array_entry, where the constant is that entry's
     * position in the array. For example, FlatButton[FlatButton_shadowColor] is FlatButton[4],
     * which is 2130969599, the value of Attr.shadowColor. Every array is in ascending order, and
     * the index constants follow that order. Inserting a value therefore means moving the later
     * entries up and renumbering their constants; a stale index would read its neighbour's value.
     */
    public static final class Styleable {
        public static final int[] FlatButton = {2130968726, 2130968880, 2130968925, 2130968926, 2130969599, 2130969600, 2130969601};
        public static final int FlatButton_buttonColor = 0;
        public static final int FlatButton_cornerRadius = 1;
        public static final int FlatButton_disableColor = 2;
        public static final int FlatButton_disableShadowColor = 3;
        public static final int FlatButton_shadowColor = 4;
        public static final int FlatButton_shadowEnabled = 5;
        public static final int FlatButton_shadowHeight = 6;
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
         * FontFamily's index constants are declared after FontFamilyFont's, at the end of this
         * block, because the underscore in FontFamily_ sorts after the letter F. Declaration order
         * changes nothing; only the assigned numbers matter.
         */
        public static final int[] FontFamily = {2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045};
        /**
         * The first five entries (16844082 to 16844144) are far below every band in this class and
         * match no field of Attr. Indices 7 and 9 hold 2130969047 and 2130969893, which lie in
         * Attr's band but have no field there either. The index constants are declared in name
         * order, not position order, so android_fontWeight = 1 appears after
         * android_fontVariationSettings = 4; read the assigned number, not the line order.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969038, 2130969046, 2130969047, 2130969048, 2130969893};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Sixteen entries, each equal to an Attr field, indexed 0 to 15 in ascending value order.
         * For example, HorizontalFlowChartView_circle_sum = 4 selects 2130968793, which is
         * Attr.circle_sum.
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
         * Six of its ten entries equal Attr fields. Indices 1, 4, 5 and 9 (borderRadius,
         * outStrokeColor, outStrokeWidth and type) hold 2130968690, 2130969441, 2130969442 and
         * 2130969896, which no Attr field carries. Those four are reachable here only through this
         * array and its constants.
         */
        public static final int[] RoundImageView = {2130968687, 2130968690, 2130968694, 2130968695, 2130969441, 2130969442, 2130969598, 2130969605, 2130969606, 2130969896};
        public static final int RoundImageView_border = 0;
        public static final int RoundImageView_borderRadius = 1;
        public static final int RoundImageView_border_color = 2;
        public static final int RoundImageView_border_width = 3;
        public static final int RoundImageView_outStrokeColor = 4;
        public static final int RoundImageView_outStrokeWidth = 5;
        public static final int RoundImageView_shadow = 6;
        public static final int RoundImageView_shadow_color = 7;
        public static final int RoundImageView_shadow_radius = 8;
        public static final int RoundImageView_type = 9;
        /**
         * Thirty-three entries indexed 0 to 32. The left and right button blocks are parallel, so
         * a right index is the matching left index plus 10; for example,
         * TitleBarWidget_leftBtnText = 7 and TitleBarWidget_rightBtnText = 17.
         */
        public static final int[] TitleBarWidget = {2130968698, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969854, 2130969856, 2130969858, 2130969860};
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
        public static final int TitleBarWidget_titleVisibility = 32;
    }

    /**
     * One entry, holding the highest value in the whole class, 2132017153.
     */
    public static final class Xml22 {
        public static final int download_provider_paths = 2132017153;
    }


}
