/*
 * Defines integer resource identifiers and groups them into nested holder classes, one for each
 * resource kind, so other code can name an animation, attribute, color, dimension, drawable, id,
 * layout, string, style or XML resource by a field instead of a raw number. Each holder's values
 * fall in a numeric band that does not overlap any other holder's band, so an identifier from one
 * holder never equals one from another. StyleableRes links the holders: each of its int arrays
 * lists attribute identifiers, many of them equal to AttrRes fields, and each companion index
 * constant is a position in that array. Some holders assign part of their fields in a static
 * block, which runs once, on the holder's first initialization.
 */
package app.res;

/**
 * Serves only as a namespace: it has no instance fields and no methods, and every value lives in a
 * nested static class, so callers write qualified names such as AppResources.IdRes.title.
 */
public final class AppResources {
    /**
     * Animation resources
     */
    public static final class AnimRes {
        /**
         * Animation identifiers here, 2130771997 and 2130772009, lie below every other holder's
         * band, so neither can equal an attribute or color identifier.
         */
        public static final int car_anim = 2130771997;

        /**
         * Declared after car_anim and numerically larger; within each holder, values rise in the
         * same order as the field names.
         */
        public static final int first_in_listview_car = 2130772009;
    }

    /**
     * Attributes; the styleable arrays that use them are defined in {@link StyleableRes}
     */
    public static final class AttrRes {

        /**
         * Attribute identifiers span 2130968682 to 2130969874. Position 0 of
         * StyleableRes.HorizontalFlowChartView holds this same value, which is why
         * HorizontalFlowChartView_big_circle_radius is 0.
         */
        public static final int big_circle_radius = 2130968682;

        public static final int big_color = 2130968683;

        public static final int big_line_height = 2130968684;

        public static final int big_line_width = 2130968685;

        /**
         * Listed at position 0 of StyleableRes.RoundImageView, so RoundImageView_border is 0
         * there.
         */
        public static final int border = 2130968687;

        public static final int border_color = 2130968694;

        public static final int border_width = 2130968695;

        /**
         * The smallest value in StyleableRes.TitleBarWidget, so it takes index 0 in that array.
         */
        public static final int bottomDividerBackground = 2130968698;

        /**
         * First entry of StyleableRes.FlatButton; FlatButton_buttonColor is 0 because of that
         * position, not because of this number.
         */
        public static final int buttonColor = 2130968726;

        public static final int circle_sum = 2130968793;

        public static final int cornerRadius = 2130968880;

        public static final int disableColor = 2130968925;

        public static final int disableShadowColor = 2130968926;

        /**
         * Starts the run 2130969000 to 2130969007 that StyleableRes.FloatingActionsMenu holds in
         * the same order, so each fab_ attribute's index there equals its offset from this value;
         * for example, fab_labelsPosition, 2130969007, is index 7.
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
         * Sits at index 5 of StyleableRes.FontFamilyFont, after the five much smaller entries that
         * open that array.
         */
        public static final int font = 2130969038;

        /**
         * Starts the six consecutive values 2130969040 to 2130969045 that make up
         * StyleableRes.FontFamily, so FontFamily_fontProviderQuery, which reads 2130969045, is
         * index 5.
         */
        public static final int fontProviderAuthority = 2130969040;

        public static final int fontProviderCerts = 2130969041;

        public static final int fontProviderFetchStrategy = 2130969042;

        public static final int fontProviderFetchTimeout = 2130969043;

        public static final int fontProviderPackage = 2130969044;

        public static final int fontProviderQuery = 2130969045;

        public static final int fontStyle = 2130969046;

        /**
         * Index 8 of StyleableRes.FontFamilyFont; the value just below it in that array,
         * 2130969047, is read at index 7, FontFamilyFont_fontVariationSettings.
         */
        public static final int fontWeight = 2130969048;

        public static final int has_text = 2130969062;

        /**
         * The leftBtn values 2130969241 to 2130969250 fill indices 1 to 10 of
         * StyleableRes.TitleBarWidget, each index one above its offset from this field because
         * bottomDividerBackground takes index 0.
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
         * The rightBtn run 2130969548 to 2130969557 follows the leftBtn run in TitleBarWidget at
         * indices 11 to 20; for example, rightBtnTextColor, 2130969555, is index 18.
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
         * Used by StyleableRes.RoundImageView at index 6; FlatButton uses shadowColor,
         * shadowEnabled and shadowHeight instead.
         */
        public static final int shadow = 2130969598;

        /**
         * A different identifier from shadow_color below: this value, 2130969599, is FlatButton
         * index 4, while shadow_color, 2130969605, is RoundImageView index 7, so the two must not
         * be swapped when reading either widget's attributes.
         */
        public static final int shadowColor = 2130969599;

        public static final int shadowEnabled = 2130969600;

        public static final int shadowHeight = 2130969601;

        public static final int shadow_color = 2130969605;

        public static final int shadow_radius = 2130969606;

        /**
         * Index 7 of HorizontalFlowChartView; small_color and small_line_height follow it at
         * indices 8 and 9.
         */
        public static final int small_circle_radius = 2130969634;

        public static final int small_color = 2130969635;

        public static final int small_line_height = 2130969636;

        /**
         * text_color through text_size, 2130969809 to 2130969812, fill HorizontalFlowChartView
         * indices 10 to 13 in this order.
         */
        public static final int text_color = 2130969809;

        public static final int text_gravity = 2130969810;

        public static final int text_offset = 2130969811;

        public static final int text_size = 2130969812;

        /**
         * titleBackground through titleDrawableTop, 2130969838 to 2130969845, fill TitleBarWidget
         * indices 21 to 28.
         */
        public static final int titleBackground = 2130969838;

        public static final int titleBarBackground = 2130969839;

        public static final int titleBarTextColor = 2130969840;

        public static final int titleDrawableBottom = 2130969841;

        public static final int titleDrawableLeft = 2130969842;

        public static final int titleDrawablePadding = 2130969843;

        public static final int titleDrawableRight = 2130969844;

        public static final int titleDrawableTop = 2130969845;

        /**
         * The last four title attributes are not consecutive numbers (2130969854, 856, 858, 860),
         * yet they take consecutive indices 29 to 32 in TitleBarWidget, because an index counts
         * array positions, not gaps between values.
         */
        public static final int titleText = 2130969854;

        public static final int titleTextBold = 2130969856;

        public static final int titleTextSize = 2130969858;

        public static final int titleVisibility = 2130969860;

        /**
         * touch_circle_color and touchable are the two largest values in HorizontalFlowChartView,
         * so they take its last indices, 14 and 15.
         */
        public static final int touch_circle_color = 2130969873;

        public static final int touchable = 2130969874;

    }

    /**
     * Boolean resources
     */
    public static final class BoolRes {

        /**
         * The only boolean identifier; its value lies between the attribute band and the color
         * band, which keeps it distinct from both.
         */
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    /**
     * Color resources
     */
    public static final class ColorRes2 {

        /**
         * ac1 to ac7 hold seven consecutive values, 2131099696 to 2131099702, so each one is its
         * predecessor plus one.
         */
        public static final int ac1 = 2131099696;

        public static final int ac2 = 2131099697;

        public static final int ac3 = 2131099698;

        public static final int ac4 = 2131099699;

        public static final int ac5 = 2131099700;

        public static final int ac6 = 2131099701;

        public static final int ac7 = 2131099702;

        public static final int bg = 2131099725;

        public static final int bg_list_footer = 2131099730;

        public static final int bg_list_header = 2131099731;

        public static final int colorAccent = 2131099808;

        public static final int colorPrimary = 2131099813;

        public static final int colorPrimaryDark = 2131099814;

        public static final int dark_bg = 2131099873;

        /**
         * Shares its name with DrawableRes2.dialog_bg but not its value (2131099917 here,
         * 2131231016 there); statically importing the members of both holders makes the bare name
         * ambiguous, so code should name the holder.
         */
        public static final int dialog_bg = 2131099917;

        public static final int dialog_important_alert_content_color = 2131099921;

        public static final int dialog_ordinary_alert_content_color = 2131099922;

        public static final int dialog_seperator_line = 2131099923;

        public static final int dialog_title_bg = 2131099924;

        public static final int dialog_warn_alert_content_color = 2131099925;

        public static final int dialog_white = 2131099926;

        public static final int edittext_color = 2131099958;

        public static final int fbutton_default_color = 2131099963;

        public static final int fbutton_default_disable_color = 2131099964;

        public static final int fbutton_default_disable_shadow_color = 2131099965;

        public static final int fbutton_default_shadow_color = 2131099966;

        public static final int item_with_bg = 2131099992;

        public static final int listpress = 2131100003;

        /**
         * mc1 to mc4 span 2131100040 to 2131100044, with mc2_50f between mc2 and mc3, so mc3 is
         * mc1 plus three, not plus two.
         */
        public static final int mc1 = 2131100040;

        /**
         * DrawableRes2 also declares an mc2, 2131231287, which is a different identifier from this
         * one.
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

        public static final int text_grey = 2131100201;

        public static final int white = 2131100278;

        /**
         * The wlqq text colors follow name order, not first-to-fourth order:
         * wlqq_fourth_text_color (2131100281) is smaller than wlqq_second_text_color (2131100283).
         */
        public static final int wlqq_first_text_color = 2131100280;

        public static final int wlqq_fourth_text_color = 2131100281;

        public static final int wlqq_high_light_text_color = 2131100282;

        public static final int wlqq_second_text_color = 2131100283;

        public static final int wlqq_third_text_color = 2131100284;
    }

    /**
     * Dimension resources
     */
    public static final class DimenRes {
        /**
         * Dimension identifiers span 2131165265 to 2131165810, above every color identifier and
         * below every drawable identifier.
         */
        public static final int activity_horizontal_margin = 2131165265;

        public static final int activity_vertical_margin = 2131165266;

        public static final int compat_button_inset_horizontal_material = 2131165287;

        public static final int compat_button_inset_vertical_material = 2131165288;

        public static final int compat_button_padding_horizontal_material = 2131165289;

        public static final int compat_button_padding_vertical_material = 2131165290;

        public static final int compat_control_corner_material = 2131165291;

        /**
         * fab_actions_spacing through fab_stroke_width are eleven consecutive values, 2131165378
         * to 2131165388.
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

        public static final int old_domain_text_size = 2131165683;

        public static final int padding_center = 2131165684;

        public static final int space_dialog = 2131165708;

        /**
         * The number in a name is not an offset: spacing_10 is 2131165709 and spacing_15 is
         * 2131165711, so an identifier cannot be computed from its suffix.
         */
        public static final int spacing_10 = 2131165709;

        public static final int spacing_15 = 2131165711;

        public static final int spacing_20 = 2131165713;

        public static final int spacing_30 = 2131165714;

        public static final int spacing_40 = 2131165715;

        public static final int spacing_ss_huge = 2131165723;

        /**
         * t1 to t6, with t2_dp and t4_dp between them, span 2131165732 to 2131165739, so t3 is t1
         * plus three.
         */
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

        public static final int update_dialog_content_text_size = 2131165788;

        public static final int view_default_padding = 2131165791;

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
     * Drawable resources
     */
    public static final class DrawableRes2 {
        /**
         * Drawable identifiers span 2131230856 to 2131231516.
         */
        public static final int bg_btn_bluesolid = 2131230856;

        public static final int bg_custom_dialog = 2131230867;

        public static final int bg_middle = 2131230878;

        public static final int bg_middle_pressed = 2131230879;

        public static final int btn_blue_solid_disable = 2131230920;

        public static final int btn_bluesolid_normal = 2131230923;

        public static final int btn_bluesolid_press = 2131230924;

        /**
         * car_01 to car_06 are consecutive, 2131230979 to 2131230984, so car_0n equals car_01 plus
         * n minus 1; for example, car_04 is 2131230982.
         */
        public static final int car_01 = 2131230979;

        public static final int car_02 = 2131230980;

        public static final int car_03 = 2131230981;

        public static final int car_04 = 2131230982;

        public static final int car_05 = 2131230983;

        public static final int car_06 = 2131230984;

        /**
         * Same name as ColorRes2.dialog_bg but a separate drawable identifier.
         */
        public static final int dialog_bg = 2131231016;

        public static final int dialog_btn_disable_drawable = 2131231018;

        public static final int dialog_edit_bg = 2131231020;

        public static final int dialog_left_btn_nor_drawable = 2131231021;

        public static final int dialog_left_btn_pre_drawable = 2131231022;

        public static final int dialog_right_btn_nor_drawable = 2131231025;

        public static final int dialog_right_btn_pre_drawable = 2131231026;

        /**
         * first_in_c1 to first_in_c6 are likewise consecutive, 2131231059 to 2131231064.
         */
        public static final int first_in_c1 = 2131231059;

        public static final int first_in_c2 = 2131231060;

        public static final int first_in_c3 = 2131231061;

        public static final int first_in_c4 = 2131231062;

        public static final int first_in_c5 = 2131231063;

        public static final int first_in_c6 = 2131231064;

        public static final int icon_blue = 2131231156;

        public static final int icon_close_new = 2131231163;

        public static final int list_error_img = 2131231261;

        public static final int mc2 = 2131231287;

        public static final int mid_pressed_bg = 2131231288;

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

        /**
         * IdRes also declares progress_bar, assigned 2131297230 in its static block; the two are
         * unrelated identifiers that share a name.
         */
        public static final int progress_bar = 2131231335;

        public static final int shape_cricle_mbutton = 2131231410;

        public static final int shape_cricle_mbutton_blue = 2131231411;

        public static final int test_shape = 2131231478;

        public static final int text_normal = 2131231479;

        public static final int tint_gray_drawable = 2131231481;

        public static final int title_btn_normal = 2131231484;

        public static final int title_btn_pressed = 2131231485;

        public static final int update_dialog_title_icon = 2131231490;

        public static final int wb_back_btn_normal = 2131231498;

        public static final int wb_back_btn_pressed = 2131231499;

        public static final int white_drawable = 2131231508;

        public static final int wlqq_dialog_btn_bg_sel = 2131231513;

        public static final int wlqq_dialog_btn_text_color = 2131231514;

        public static final int wlqq_dialog_left_btn_bg_sel = 2131231515;

        public static final int wlqq_dialog_right_btn_bg_sel = 2131231516;
    }

    /**
     * Id resources
     */
    public static final class IdRes {

        /**
         * Uppercase names sort before lowercase ones, so BOTTOM, CENTER and TOP hold the lowest id
         * values, 2131296258 to 2131296275.
         */
        public static final int BOTTOM = 2131296258;

        public static final int CENTER = 2131296262;

        public static final int TOP = 2131296275;

        public static final int action0 = 2131296316;

        public static final int action_container = 2131296328;

        public static final int action_divider = 2131296330;

        public static final int action_image = 2131296331;

        public static final int action_text = 2131296338;

        public static final int actions = 2131296340;

        /**
         * Same name as LayoutRes2.activity_domain_set, 2131492915, but a distinct id value.
         */
        public static final int activity_domain_set = 2131296342;

        public static final int async = 2131296369;

        public static final int banner = 2131296383;

        public static final int blocking = 2131296407;

        public static final int bottom_divider = 2131296411;

        /**
         * A blank final: Java requires the static block below to assign it exactly once, and
         * because it is not a constant expression it cannot be used as a switch case label.
         */
        public static final int btn_container;

        public static final int cancel_action = 2131296481;

        public static final int cancel_btn = 2131296482;

        public static final int chronometer = 2131296509;

        public static final int close_dialog = 2131296520;

        public static final int content = 2131296535;

        public static final int detail_btn = 2131296596;

        public static final int dialog_anchor = 2131296597;

        public static final int dialog_btn = 2131296598;

        /**
         * Assigned 2131296599 in the static block, which keeps the ascending run with dialog_btn
         * at 2131296598, dialog_btn_middle at 2131296600 and dialog_btn_right at 2131296601.
         */
        public static final int dialog_btn_left;

        public static final int dialog_btn_middle = 2131296600;

        public static final int dialog_btn_right;

        public static final int dialog_container = 2131296603;

        public static final int dialog_et_content = 2131296605;

        public static final int dialog_tv_content;

        public static final int dialog_tv_tip;

        public static final int dialog_tv_title = 2131296612;

        public static final int domain_list = 2131296625;

        public static final int domain_type_text = 2131296626;

        public static final int down = 2131296627;

        public static final int download_status_container;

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

        public static final int gone = 2131296783;

        public static final int head_arrowImageView = 2131296800;

        public static final int head_contentLayout = 2131296801;

        public static final int head_progressBar = 2131296803;

        public static final int head_tipsTextView = 2131296804;

        public static final int hint_text = 2131296826;

        public static final int icon = 2131296841;

        public static final int icon_group = 2131296844;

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

        public static final int modify_btn = 2131297096;

        public static final int new_domain_edit = 2131297145;

        public static final int normal = 2131297155;

        public static final int notification_background = 2131297158;

        public static final int notification_main_column = 2131297159;

        public static final int notification_main_column_container = 2131297160;

        public static final int old_domain_text = 2131297168;

        /**
         * The three progress_ ids (2131297230, 2131297234, 2131297235) are set in the static block
         * and, like its other targets, are read from IdRes at run time wherever they are used.
         */
        public static final int progress_bar;

        public static final int progress_overview;

        public static final int progress_value;

        public static final int right = 2131297295;

        public static final int right_btn_container = 2131297297;

        public static final int right_icon = 2131297298;

        public static final int right_side = 2131297299;

        public static final int right_view = 2131297300;

        public static final int status_bar_latest_event_content = 2131297423;

        public static final int text = 2131297467;

        public static final int text2 = 2131297469;

        public static final int time = 2131297519;

        public static final int tips = 2131297526;

        public static final int title = 2131297527;

        public static final int title_container;

        public static final int toast_text = 2131297537;

        public static final int tv_title;

        public static final int up = 2131297652;

        public static final int update_info_container;

        public static final int version_overview_tv;

        public static final int visible = 2131297693;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            // Reading a field-initialized constant in IdRes does not initialize the class, but
            // reading any of these thirteen blank finals does, and that is when this block runs,
            // once; leaving one of them unassigned here fails to compile.
            btn_container = 2131296436;
            // Java copies a constant variable's value into each class that uses it, so the
            // field-initialized ids above are fixed in callers when those callers are built, while
            // the fields set here are fetched from IdRes each time.
            dialog_btn_left = 2131296599;
            dialog_btn_right = 2131296601;
            dialog_tv_content = 2131296610;
            dialog_tv_tip = 2131296611;
            download_status_container = 2131296630;
            // Static-block values still follow name order: progress_bar, 2131297230, sits between
            // old_domain_text (2131297168) and right (2131297295).
            progress_bar = 2131297230;
            progress_overview = 2131297234;
            progress_value = 2131297235;
            title_container = 2131297532;
            tv_title = 2131297631;
            update_info_container = 2131297655;
            version_overview_tv = 2131297665;
        }

    }

    /**
     * Integer resources
     */
    public static final class IntegerRes {

        /**
         * 2131361797 identifies an integer resource in the integer band; it is not itself the
         * alpha that the name refers to.
         */
        public static final int cancel_button_image_alpha = 2131361797;

        /**
         * Likewise an identifier, 2131361815; the maximum that the name refers to is not this
         * number.
         */
        public static final int status_bar_notification_info_maxnum = 2131361815;
    }

    /**
     * Layout resources
     */
    public static final class LayoutRes2 {

        /**
         * Layout identifiers span 2131492915 to 2131493368; this activity_domain_set differs from
         * IdRes.activity_domain_set.
         */
        public static final int activity_domain_set = 2131492915;

        public static final int custom_toast = 2131492984;

        public static final int domain_item = 2131493043;

        public static final int full_toast_layout = 2131493078;

        /**
         * A blank final set to 2131493097 in the static block, which places it between
         * full_toast_layout (2131493078) and list_empty_layout (2131493182) in value order.
         */
        public static final int install_dialog;

        public static final int install_help_dialog;

        public static final int list_empty_layout = 2131493182;

        public static final int list_error_view_layout = 2131493184;

        public static final int list_first_in_view_layout = 2131493185;

        public static final int listview_foot = 2131493188;

        public static final int listview_head = 2131493189;

        public static final int menu_animation_button = 2131493207;

        /**
         * notification_action through notification_template_part_time are fifteen consecutive
         * values, 2131493238 to 2131493252.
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

        public static final int update_dialog;

        /**
         * wlqq_dialog_base_layout through wlqq_widget_network_hint are six consecutive values,
         * 2131493363 to 2131493368.
         */
        public static final int wlqq_dialog_base_layout = 2131493363;

        public static final int wlqq_dialog_single_btn = 2131493364;

        public static final int wlqq_dialog_three_btn = 2131493365;

        public static final int wlqq_dialog_two_btn = 2131493366;

        public static final int wlqq_widget_base_title_bar = 2131493367;

        public static final int wlqq_widget_network_hint = 2131493368;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            // Runs on the first initialization of LayoutRes2 and sets its three blank finals;
            // update_dialog, 2131493329, falls between the notification templates and the wlqq
            // layouts.
            install_dialog = 2131493097;
            install_help_dialog = 2131493098;
            update_dialog = 2131493329;
        }
    }

    /**
     * String resources
     */
    public static final class StringRes2 {

        /**
         * String identifiers span 2131820577 to 2131821710, above every layout identifier and
         * below every style identifier.
         */
        public static final int action_settings = 2131820577;

        public static final int all_domain = 2131820594;

        public static final int all_domain_hint = 2131820595;

        public static final int alternate_proxy_host_file_name = 2131820597;

        public static final int apk_downloading = 2131820598;

        public static final int app_name = 2131820608;

        public static final int back = 2131820636;

        public static final int cancel = 2131820681;

        /**
         * One of the 31 blank finals in this holder, each assigned once in the static block at the
         * end; none of them can be a switch case label.
         */
        public static final int check_upgrade_fail_please_retry;

        public static final int checking_update;

        public static final int click_to_continue;

        public static final int click_to_install;

        public static final int click_to_retry;

        public static final int client_update_download_apk = 2131820716;

        public static final int client_update_install_again = 2131820717;

        public static final int client_update_install_fail_help = 2131820718;

        public static final int client_update_pls_install_browser;

        public static final int combine_file_error;

        public static final int combine_file_success;

        public static final int combining_file;

        public static final int debug_default_ip_proxy_host = 2131820818;

        public static final int debug_download_ip_proxy_host_url = 2131820819;

        public static final int dev_hosts = 2131820825;

        public static final int dialog_default_content = 2131820828;

        public static final int dialog_default_left_btn = 2131820829;

        public static final int dialog_default_middle_btn = 2131820830;

        public static final int dialog_default_right_btn = 2131820831;

        public static final int dialog_default_title = 2131820832;

        public static final int domain_input_hint = 2131820837;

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

        public static final int download_via_browser;

        public static final int empty_data_tip = 2131820865;

        public static final int error_no_network;

        public static final int final_update_time = 2131820931;

        public static final int install_error = 2131821046;

        public static final int last_update = 2131821062;

        public static final int list_load_error = 2131821081;

        public static final int list_reload_refresh = 2131821082;

        public static final int listview_foot_loading = 2131821083;

        public static final int listview_loading = 2131821084;

        public static final int loading_data = 2131821088;

        public static final int modify = 2131821128;

        public static final int no_more_data = 2131821211;

        public static final int no_network_tip = 2131821212;

        public static final int note_hint = 2131821232;

        public static final int parsing_download_url;

        public static final int platform = 2131821292;

        public static final int platform_config_info = 2131821293;

        public static final int pro_hosts = 2131821318;

        public static final int proxy_host_file_name = 2131821323;

        public static final int pull_to_refresh = 2131821334;

        public static final int refreshing = 2131821353;

        public static final int release_default_ip_proxy_host = 2131821359;

        public static final int release_download_ip_proxy_host_url = 2131821360;

        public static final int release_to_refresh = 2131821361;

        public static final int retry_now;

        public static final int status_bar_notification_info_overflow = 2131821564;

        public static final int test_hosts = 2131821592;

        /**
         * tip_no_available through tip_verify_file_fail are set to five consecutive values,
         * 2131821606 to 2131821610, in the static block.
         */
        public static final int tip_no_available;

        public static final int tip_no_enough_storage;

        public static final int tip_no_network;

        public static final int tip_unknown_error;

        public static final int tip_verify_file_fail;

        public static final int update_apk_download_fail;

        public static final int update_apk_downloaded;

        public static final int update_apk_downloading;

        public static final int version_update_apk_auto_downloaded;

        public static final int version_update_apk_downloaded;

        /**
         * The version_update_ strings span 2131821694 to 2131821709 with no gaps and mix both
         * kinds of field: checkUpdate is initialized here as 2131821696, while check_for_updates
         * is set in the block to 2131821697, because an uppercase U sorts before an underscore.
         */
        public static final int version_update_checkUpdate = 2131821696;

        public static final int version_update_check_for_updates;

        public static final int version_update_content;

        public static final int version_update_download_notification_title = 2131821699;

        public static final int version_update_exit_app = 2131821700;

        public static final int version_update_fail_to_create_download = 2131821701;

        public static final int version_update_find_new_version;

        public static final int version_update_find_new_version_push;

        public static final int version_update_install_now;

        public static final int version_update_install_prompt = 2131821705;

        public static final int version_update_no_new_version_apk;

        public static final int version_update_ok;

        public static final int version_update_update_later = 2131821708;

        public static final int version_update_update_now;

        public static final int view_detail = 2131821710;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            // Runs once, the first time StringRes2 is initialized; each of the 31 blank finals
            // above gets exactly one assignment here.
            check_upgrade_fail_please_retry = 2131820700;
            checking_update = 2131820702;
            click_to_continue = 2131820712;
            click_to_install = 2131820713;
            click_to_retry = 2131820714;
            client_update_pls_install_browser = 2131820719;
            combine_file_error = 2131820739;
            combine_file_success = 2131820740;
            combining_file = 2131820741;
            download_via_browser = 2131820863;
            error_no_network = 2131820910;
            parsing_download_url = 2131821251;
            retry_now = 2131821366;
            tip_no_available = 2131821606;
            tip_no_enough_storage = 2131821607;
            tip_no_network = 2131821608;
            tip_unknown_error = 2131821609;
            tip_verify_file_fail = 2131821610;
            update_apk_download_fail = 2131821650;
            update_apk_downloaded = 2131821651;
            update_apk_downloading = 2131821652;
            version_update_apk_auto_downloaded = 2131821694;
            version_update_apk_downloaded = 2131821695;
            version_update_check_for_updates = 2131821697;
            version_update_content = 2131821698;
            version_update_find_new_version = 2131821702;
            version_update_find_new_version_push = 2131821703;
            version_update_install_now = 2131821704;
            version_update_no_new_version_apk = 2131821706;
            version_update_ok = 2131821707;
            version_update_update_now = 2131821709;
        }
    }

    /**
     * Style resources
     */
    public static final class StyleRes2 {

        /**
         * Style identifiers span 2131886107 to 2131886938; the uppercase-named styles come first,
         * and menu_labels_style, the only lowercase name, holds the largest value.
         */
        public static final int AppBaseTheme = 2131886107;

        public static final int AppTheme = 2131886108;

        public static final int Dialog_Style = 2131886354;

        /**
         * The ten TextAppearance_Compat_Notification styles run consecutively from 2131886523 to
         * 2131886532.
         */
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

        /**
         * ToastContent, ToastLayout, ToastTips and ToastTitle span 2131886697 to 2131886700 in
         * that order.
         */
        public static final int ToastContent = 2131886697;

        public static final int ToastLayout = 2131886698;

        public static final int ToastTips = 2131886699;

        public static final int ToastTitle = 2131886700;

        public static final int Widget_Compat_NotificationActionContainer = 2131886784;

        public static final int Widget_Compat_NotificationActionText = 2131886785;

        /**
         * As with the matching colors, these follow name order, so Wlqq_Fourth_Text_Style
         * (2131886914) is below Wlqq_Second_Text_Style (2131886915).
         */
        public static final int Wlqq_First_Text_Style = 2131886913;

        public static final int Wlqq_Fourth_Text_Style = 2131886914;

        public static final int Wlqq_Second_Text_Style = 2131886915;

        public static final int Wlqq_Third_Text_Style = 2131886916;

        public static final int menu_labels_style = 2131886938;
    }

    /**
     * Styleable resources
     */
    public static final class StyleableRes {
        /**
         * Attributes that can be used with a FlatButton.
         */
        public static final int[] FlatButton = {
                2130968726, 2130968880, 2130968925, 2130968926,
                2130969599, 2130969600, 2130969601
        };

        /**
         * Attributes that can be used with a FlatButton.
         *
         * @see {@link #FlatButton_buttonColor}
         * @see {@link #FlatButton_cornerRadius}
         * @see {@link #FlatButton_disableColor}
         * @see {@link #FlatButton_disableShadowColor}
         * @see {@link #FlatButton_shadowColor}
         * @see {@link #FlatButton_shadowEnabled}
         * @see {@link #FlatButton_shadowHeight}
         */
        public static final int FlatButton_buttonColor = 0;

        /**
         * Position 1 of FlatButton holds 2130968880, AttrRes.cornerRadius. Each index must track
         * the array order, so inserting an attribute earlier in the array would shift this index
         * and every later one.
         */
        public static final int FlatButton_cornerRadius = 1;

        /**
         * Index 2 reads 2130968925, AttrRes.disableColor; disableShadowColor, 2130968926, follows
         * at index 3.
         */
        public static final int FlatButton_disableColor = 2;

        public static final int FlatButton_disableShadowColor = 3;

        /**
         * Index 4 reads 2130969599, which is AttrRes.shadowColor, not AttrRes.shadow_color;
         * RoundImageView uses the latter.
         */
        public static final int FlatButton_shadowColor = 4;

        public static final int FlatButton_shadowEnabled = 5;

        /**
         * The last valid index: FlatButton has seven entries, numbered 0 to 6.
         */
        public static final int FlatButton_shadowHeight = 6;

        /**
         * Attributes that can be used with a FloatingActionsMenu.
         */
        public static final int[] FloatingActionsMenu = {
                2130969000, 2130969001, 2130969002, 2130969003,
                2130969004, 2130969005, 2130969006, 2130969007
        };

        /**
         * Attributes that can be used with a FloatingActionsMenu.
         *
         * @see {@link #FloatingActionsMenu_fab_addButtonColorNormal}
         * @see {@link #FloatingActionsMenu_fab_addButtonColorPressed}
         * @see {@link #FloatingActionsMenu_fab_addButtonPlusIconColor}
         * @see {@link #FloatingActionsMenu_fab_addButtonSize}
         * @see {@link #FloatingActionsMenu_fab_addButtonStrokeVisible}
         * @see {@link #FloatingActionsMenu_fab_expandDirection}
         * @see {@link #FloatingActionsMenu_fab_labelStyle}
         * @see {@link #FloatingActionsMenu_fab_labelsPosition}
         */
        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 0;

        /**
         * Index 1 reads 2130969001, AttrRes.fab_addButtonColorPressed; the eight entries are
         * consecutive, so index n holds 2130969000 plus n.
         */
        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 1;

        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 2;

        public static final int FloatingActionsMenu_fab_addButtonSize = 3;

        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;

        public static final int FloatingActionsMenu_fab_expandDirection = 5;

        public static final int FloatingActionsMenu_fab_labelStyle = 6;

        /**
         * The highest index, because the array has eight entries.
         */
        public static final int FloatingActionsMenu_fab_labelsPosition = 7;

        /**
         * Attributes that can be used with a FontFamily.
         */
        public static final int[] FontFamily = {
                2130969040, 2130969041, 2130969042, 2130969043,
                2130969044, 2130969045
        };

        /**
         * Attributes that can be used with a FontFamily.
         *
         * @see {@link #FontFamily_fontProviderAuthority}
         * @see {@link #FontFamily_fontProviderCerts}
         * @see {@link #FontFamily_fontProviderFetchStrategy}
         * @see {@link #FontFamily_fontProviderFetchTimeout}
         * @see {@link #FontFamily_fontProviderPackage}
         * @see {@link #FontFamily_fontProviderQuery}
         */
        public static final int FontFamily_fontProviderAuthority = 0;

        /**
         * Index 1 reads 2130969041. The six values are consecutive, so index n holds 2130969040
         * plus n; for example, index 3, fontProviderFetchTimeout, reads 2130969043.
         */
        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        /**
         * The last index of the six-entry FontFamily array.
         */
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * Attributes that can be used with a FontFamilyFont.
         */
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969038, 2130969046, 2130969047,
                2130969048, 2130969893
        };

        /**
         * Attributes that can be used with a FontFamilyFont.
         *
         * @see {@link #FontFamilyFont_android_font}
         * @see {@link #FontFamilyFont_android_fontStyle}
         * @see {@link #FontFamilyFont_android_fontVariationSettings}
         * @see {@link #FontFamilyFont_android_fontWeight}
         * @see {@link #FontFamilyFont_android_ttcIndex}
         * @see {@link #FontFamilyFont_font}
         * @see {@link #FontFamilyFont_fontStyle}
         * @see {@link #FontFamilyFont_fontVariationSettings}
         * @see {@link #FontFamilyFont_fontWeight}
         * @see {@link #FontFamilyFont_ttcIndex}
         */
        public static final int FontFamilyFont_android_font = 0;

        /**
         * Indices follow the array's ascending values rather than the names: android_fontWeight is
         * 1 and android_fontStyle is 2 because the array holds 16844083 at position 1 and 16844095
         * at position 2.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;

        /**
         * Index 4 holds 16844144, the largest of the five small values; entries from the app's
         * attribute band start at index 5.
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        /**
         * Index 5 reads 2130969038, AttrRes.font; fontStyle at 6 and fontWeight at 8 likewise read
         * AttrRes.fontStyle and AttrRes.fontWeight.
         */
        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        /**
         * The last index of the ten-entry array; it reads 2130969893.
         */
        public static final int FontFamilyFont_ttcIndex = 9;

        /**
         * Attributes that can be used with a HorizontalFlowChartView.
         */
        public static final int[] HorizontalFlowChartView = {
                2130968682, 2130968683, 2130968684, 2130968685,
                2130968793, 2130969062, 2130969286, 2130969634,
                2130969635, 2130969636, 2130969809, 2130969810,
                2130969811, 2130969812, 2130969873, 2130969874
        };

        /**
         * The sixteen indices of HorizontalFlowChartView, 0 to 15, follow ascending attribute
         * values, so each matches the AttrRes field with the same suffix; index 0 reads
         * 2130968682, AttrRes.big_circle_radius.
         */
        public static final int HorizontalFlowChartView_big_circle_radius = 0;

        public static final int HorizontalFlowChartView_big_color = 1;

        public static final int HorizontalFlowChartView_big_line_height = 2;

        public static final int HorizontalFlowChartView_big_line_width = 3;

        /**
         * Index 4 reads 2130968793, AttrRes.circle_sum, which falls between big_line_width and
         * has_text in value.
         */
        public static final int HorizontalFlowChartView_circle_sum = 4;

        public static final int HorizontalFlowChartView_has_text = 5;

        /**
         * Index 6 reads 2130969286, AttrRes.loading_rate.
         */
        public static final int HorizontalFlowChartView_loading_rate = 6;

        public static final int HorizontalFlowChartView_small_circle_radius = 7;

        public static final int HorizontalFlowChartView_small_color = 8;

        public static final int HorizontalFlowChartView_small_line_height = 9;

        public static final int HorizontalFlowChartView_text_color = 10;

        public static final int HorizontalFlowChartView_text_gravity = 11;

        public static final int HorizontalFlowChartView_text_offset = 12;

        public static final int HorizontalFlowChartView_text_size = 13;

        public static final int HorizontalFlowChartView_touch_circle_color = 14;

        /**
         * The highest index; it reads 2130969874, AttrRes.touchable.
         */
        public static final int HorizontalFlowChartView_touchable = 15;

        /**
         * Attributes that can be used with a RoundImageView.
         */
        public static final int[] RoundImageView = {
                2130968687, 2130968690, 2130968694, 2130968695,
                2130969441, 2130969442, 2130969598, 2130969605,
                2130969606, 2130969896
        };

        /**
         * RoundImageView has ten entries, indices 0 to 9; index 0 reads 2130968687,
         * AttrRes.border.
         */
        public static final int RoundImageView_border = 0;

        /**
         * Index 1 reads 2130968690, which lies between border and border_color in value; that is
         * why border_color moves to index 2.
         */
        public static final int RoundImageView_borderRadius = 1;

        public static final int RoundImageView_border_color = 2;

        public static final int RoundImageView_border_width = 3;

        /**
         * Indices 4 and 5 read 2130969441 and 2130969442, which is why shadow, 2130969598, sits at
         * index 6.
         */
        public static final int RoundImageView_outStrokeColor = 4;

        public static final int RoundImageView_outStrokeWidth = 5;

        public static final int RoundImageView_shadow = 6;

        /**
         * Reads 2130969605, AttrRes.shadow_color, not the shadowColor value 2130969599 that
         * FlatButton uses.
         */
        public static final int RoundImageView_shadow_color = 7;

        public static final int RoundImageView_shadow_radius = 8;

        /**
         * The last index; it reads 2130969896.
         */
        public static final int RoundImageView_type = 9;

        /**
         * Attributes that can be used with a TitleBarWidget.
         */
        public static final int[] TitleBarWidget = {
                2130968698, 2130969241, 2130969242, 2130969243,
                2130969244, 2130969245, 2130969246, 2130969247,
                2130969248, 2130969249, 2130969250, 2130969548,
                2130969549, 2130969550, 2130969551, 2130969552,
                2130969553, 2130969554, 2130969555, 2130969556,
                2130969557, 2130969838, 2130969839, 2130969840,
                2130969841, 2130969842, 2130969843, 2130969844,
                2130969845, 2130969854, 2130969856, 2130969858,
                2130969860
        };

        /**
         * TitleBarWidget has 33 entries, indices 0 to 32; index 0 reads 2130968698,
         * AttrRes.bottomDividerBackground, the smallest value.
         */
        public static final int TitleBarWidget_bottomDividerBackground = 0;

        public static final int TitleBarWidget_leftBtnBackground = 1;

        public static final int TitleBarWidget_leftBtnDrawableBottom = 2;

        public static final int TitleBarWidget_leftBtnDrawableLeft = 3;

        public static final int TitleBarWidget_leftBtnDrawablePadding = 4;

        public static final int TitleBarWidget_leftBtnDrawableRight = 5;

        public static final int TitleBarWidget_leftBtnDrawableTop = 6;

        /**
         * Index 7 reads 2130969247, AttrRes.leftBtnText. The leftBtn run starts at index 1, so
         * each index is the offset from 2130969241 plus one: 6 plus 1 gives 7.
         */
        public static final int TitleBarWidget_leftBtnText = 7;

        public static final int TitleBarWidget_leftBtnTextColor = 8;

        public static final int TitleBarWidget_leftBtnTextSize = 9;

        public static final int TitleBarWidget_leftBtnVisibility = 10;

        /**
         * Index 11 reads 2130969548; the rightBtn run fills indices 11 to 20 in the same order
         * that the leftBtn run fills 1 to 10.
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
         * Index 21 reads 2130969838, the start of the title run.
         */
        public static final int TitleBarWidget_titleBackground = 21;

        public static final int TitleBarWidget_titleBarBackground = 22;

        public static final int TitleBarWidget_titleBarTextColor = 23;

        public static final int TitleBarWidget_titleDrawableBottom = 24;

        public static final int TitleBarWidget_titleDrawableLeft = 25;

        public static final int TitleBarWidget_titleDrawablePadding = 26;

        public static final int TitleBarWidget_titleDrawableRight = 27;

        public static final int TitleBarWidget_titleDrawableTop = 28;

        /**
         * Index 29 reads 2130969854, AttrRes.titleText; from here the values rise by two (854,
         * 856, 858, 860), but the indices still rise by one.
         */
        public static final int TitleBarWidget_titleText = 29;

        public static final int TitleBarWidget_titleTextBold = 30;

        public static final int TitleBarWidget_titleTextSize = 31;

        /**
         * The highest index; any index above 32 falls outside the 33-entry array.
         */
        public static final int TitleBarWidget_titleVisibility = 32;

    }

    /**
     * Xml resources
     */
    public static final class XmlRes {

        /**
         * The two XML identifiers, 2132017152 and 2132017153, are the largest values in
         * AppResources.
         */
        public static final int apk_provider_paths = 2132017152;

        public static final int download_provider_paths = 2132017153;
    }
}
