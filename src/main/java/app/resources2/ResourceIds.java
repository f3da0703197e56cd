/*
 * Holds fixed integer handles for the app's resources, with one nested class per kind: animations,
 * arrays, attributes, booleans, colours, dimensions, drawables, view ids, integers, layouts,
 * strings, styles, styleable attribute sets and XML files. Within each nested class every value
 * shares the same upper 16 bits, such as 0x7f04 for AttrRes or 0x7f09 for IdRes, so handles from
 * two classes never collide even when the names match, as with back in DrawableRes2, IdRes and
 * StringRes2. StyleableRes ties the classes together: each int[] lists attribute handles, many of
 * which repeat AttrRes values, and the int constants after it give each attribute's slot in that
 * array. Every int member is a compile-time constant that Java inlines into the code that reads
 * it, so a changed value reaches that code only when it is recompiled.
 */
package app.resources2;

/**
 * Has no instance members and no behaviour, so nothing needs to be created or called in order. A
 * value is always read through a nested class, for example ResourceIds.IdRes.title, and the nested
 * class picks which of several same-named handles is meant.
 */
public final class ResourceIds {
    /**
     * Animation handles, all in the 0x7f01 range. The numbering has gaps, for example car_anim is
     * 0x7f01001d and the next entry, fade_in, is 0x7f010026. A handle therefore cannot be reached
     * by counting entries from a neighbour and must be read by name.
     */
    public static final class AnimRes {
        public static final int car_anim = 0x7f01001d;
        public static final int fade_in = 0x7f010026;
        public static final int first_in_listview_car = 0x7f010029;
        /**
         * The six grow_from_ handles run without gaps from 0x7f01002a to 0x7f01002f in the same
         * direction order as the shrink_from_ block below. Here grow_from_top (0x7f01002d) plus
         * 0x12 gives shrink_from_top (0x7f01003f), but nothing in the class keeps that offset
         * fixed, so pair them by name, not by arithmetic.
         */
        public static final int grow_from_bottom = 0x7f01002a;
        public static final int grow_from_bottomleft_to_topright = 0x7f01002b;
        public static final int grow_from_bottomright_to_topleft = 0x7f01002c;
        public static final int grow_from_top = 0x7f01002d;
        public static final int grow_from_topleft_to_bottomright = 0x7f01002e;
        public static final int grow_from_topright_to_bottomleft = 0x7f01002f;
        /**
         * push_left_in and push_left_out are adjacent handles, 0x7f01003a and 0x7f01003b. They are
         * distinct values, so code that expects an in animation and an out animation has to be
         * given each one separately.
         */
        public static final int push_left_in = 0x7f01003a;
        public static final int push_left_out = 0x7f01003b;
        /**
         * The shrink_from_ block fills 0x7f01003c to 0x7f010041 and mirrors the grow_from_
         * directions one for one: bottom, bottomleft_to_topright, bottomright_to_topleft, top,
         * topleft_to_bottomright, topright_to_bottomleft.
         */
        public static final int shrink_from_bottom = 0x7f01003c;
        public static final int shrink_from_bottomleft_to_topright = 0x7f01003d;
        public static final int shrink_from_bottomright_to_topleft = 0x7f01003e;
        public static final int shrink_from_top = 0x7f01003f;
        public static final int shrink_from_topleft_to_bottomright = 0x7f010040;
        public static final int shrink_from_topright_to_bottomleft = 0x7f010041;
        /**
         * zoom_enter and zoom_exit are the two highest animation handles here, 0x7f010047 and
         * 0x7f010048.
         */
        public static final int zoom_enter = 0x7f010047;
        public static final int zoom_exit = 0x7f010048;
    }
    /**
     * Array handles in the 0x7f03 range. Values skip ahead in places, for example driving is
     * 0x7f030005 and emissionStandard jumps to 0x7f030008. Neither position nor count predicts a
     * value.
     */
    public static final class ArrayRes {
        /**
         * autherized_api (0x7f030001), guest_api (0x7f03000a) and unautherized_api (0x7f030032)
         * are three separate handles. A lookup has to use these exact spellings, because a
         * corrected spelling would name a member that does not exist.
         */
        public static final int autherized_api = 0x7f030001;
        public static final int bank = 0x7f030002;
        public static final int brandArray = 0x7f030003;
        public static final int city_region_name_pinyin_mapping = 0x7f030004;
        public static final int driving = 0x7f030005;
        public static final int emissionStandard = 0x7f030008;
        public static final int engineArray = 0x7f030009;
        public static final int guest_api = 0x7f03000a;
        public static final int lengthArray = 0x7f03000b;
        public static final int letterArray = 0x7f03000c;
        /**
         * The login_ arrays are separate handles from the plain ones of like name: letterArray is
         * 0x7f03000c and login_letterArray is 0x7f03000d. Changing which array a screen reads
         * therefore means switching the constant, not editing a shared value.
         */
        public static final int login_letterArray = 0x7f03000d;
        public static final int login_numberArray = 0x7f03000e;
        public static final int login_regionArray = 0x7f03000f;
        public static final int numberArray = 0x7f030010;
        public static final int regionArray = 0x7f030013;
        public static final int stay = 0x7f03002f;
        public static final int truckType1Array = 0x7f030031;
        public static final int unautherized_api = 0x7f030032;
        public static final int vipType = 0x7f030034;
    }
    /**
     * Attribute handles in the 0x7f04 range. Many of these numbers appear again as literal
     * elements of the StyleableRes arrays rather than as references to these constants. If a value
     * here is changed, the matching array element has to be changed too, or the two fall out of
     * step.
     */
    public static final class AttrRes {
        /**
         * activeColor (0x7f040025) and activeType (0x7f040026) are the first two elements of
         * StyleableRes.CircleFlowIndicator. They are read there through the index constants 0 and
         * 1.
         */
        public static final int activeColor = 0x7f040025;
        public static final int activeType = 0x7f040026;
        /**
         * big_circle_radius, big_color, big_line_height and big_line_width run from 0x7f04006a to
         * 0x7f04006d and fill slots 0 to 3 of StyleableRes.HorizontalFlowChartView. The
         * circle_sum, has_text, loading_rate, small_ and text_ handles further down fill the later
         * slots of that same array.
         */
        public static final int big_circle_radius = 0x7f04006a;
        public static final int big_color = 0x7f04006b;
        public static final int big_line_height = 0x7f04006c;
        public static final int big_line_width = 0x7f04006d;
        /**
         * border (0x7f04006f) is slot 0 of StyleableRes.RoundImageView, while border_color
         * (0x7f040076) and border_width (0x7f040077) are slots 2 and 3. Slot 1 of that array holds
         * 0x7f040072, which is why the slots are not numbered in step with these three names.
         */
        public static final int border = 0x7f04006f;
        public static final int border_color = 0x7f040076;
        public static final int border_width = 0x7f040077;
        public static final int bottomDividerBackground = 0x7f04007a;
        /**
         * buttonColor (0x7f040096) is slot 0 of StyleableRes.FlatButton. cornerRadius
         * (0x7f040130), disableColor (0x7f04015d) and disableShadowColor (0x7f04015e) take slots 1
         * to 3, and the shadowColor group fills slots 4 to 6.
         */
        public static final int buttonColor = 0x7f040096;
        /**
         * centered is 0x7f0400b5, slot 2 of StyleableRes.CircleFlowIndicator, between activeType
         * at slot 1 and fadeOut at slot 3.
         */
        public static final int centered = 0x7f0400b5;
        /**
         * circle_sum (0x7f0400d9) is slot 4 of StyleableRes.HorizontalFlowChartView, right after
         * the four big_ handles.
         */
        public static final int circle_sum = 0x7f0400d9;
        public static final int cornerRadius = 0x7f040130;
        /**
         * countDownTime (0x7f040136) and count_down_format (0x7f040137) are the whole of
         * StyleableRes.TimeCountDownView, in slots 0 and 1. Despite the different naming styles,
         * the two values sit next to each other.
         */
        public static final int countDownTime = 0x7f040136;
        public static final int count_down_format = 0x7f040137;
        public static final int disableColor = 0x7f04015d;
        public static final int disableShadowColor = 0x7f04015e;
        /**
         * The eight fab_ handles run without gaps from 0x7f0401a8 to 0x7f0401af and make up
         * StyleableRes.FloatingActionsMenu in this exact order. For example, fab_expandDirection,
         * at 0x7f0401ad, is 5 places above fab_addButtonColorNormal and sits at slot 5.
         */
        public static final int fab_addButtonColorNormal = 0x7f0401a8;
        public static final int fab_addButtonColorPressed = 0x7f0401a9;
        public static final int fab_addButtonPlusIconColor = 0x7f0401aa;
        public static final int fab_addButtonSize = 0x7f0401ab;
        public static final int fab_addButtonStrokeVisible = 0x7f0401ac;
        public static final int fab_expandDirection = 0x7f0401ad;
        public static final int fab_labelStyle = 0x7f0401ae;
        public static final int fab_labelsPosition = 0x7f0401af;
        /**
         * fadeOut (0x7f0401b0) is slot 3 of StyleableRes.CircleFlowIndicator, even though its
         * value comes right after the fab_ block.
         */
        public static final int fadeOut = 0x7f0401b0;
        /**
         * flingable (0x7f0401b9) is slot 6 of StyleableRes.NumberPicker, the first slot after the
         * six 0x0101 values at the front of that array.
         */
        public static final int flingable = 0x7f0401b9;
        /**
         * font (0x7f0401ce) is slot 5 of StyleableRes.FontFamilyFont, fontStyle (0x7f0401d6) is
         * slot 6 and fontWeight (0x7f0401d8) is slot 8. In that array the same names with an
         * android_ prefix point to other slots, so the right index constant must be picked.
         */
        public static final int font = 0x7f0401ce;
        /**
         * The six fontProvider handles run from 0x7f0401d0 to 0x7f0401d5 and are
         * StyleableRes.FontFamily in the same order. For example, fontProviderFetchTimeout, at
         * 0x7f0401d3, is slot 3.
         */
        public static final int fontProviderAuthority = 0x7f0401d0;
        public static final int fontProviderCerts = 0x7f0401d1;
        public static final int fontProviderFetchStrategy = 0x7f0401d2;
        public static final int fontProviderFetchTimeout = 0x7f0401d3;
        public static final int fontProviderPackage = 0x7f0401d4;
        public static final int fontProviderQuery = 0x7f0401d5;
        public static final int fontStyle = 0x7f0401d6;
        public static final int fontWeight = 0x7f0401d8;
        /**
         * has_text (0x7f0401e6) and loading_rate (0x7f0402c6) are slots 5 and 6 of
         * StyleableRes.HorizontalFlowChartView. The gap between their values does not show up in
         * the slot numbers, because slots count array positions, not values.
         */
        public static final int has_text = 0x7f0401e6;
        /**
         * inactiveAlpha, inactiveColor and inactiveType (0x7f040212 to 0x7f040214) are slots 4, 5
         * and 6 of StyleableRes.CircleFlowIndicator.
         */
        public static final int inactiveAlpha = 0x7f040212;
        public static final int inactiveColor = 0x7f040213;
        public static final int inactiveType = 0x7f040214;
        /**
         * isAutoPop (0x7f040226), isShowCity (0x7f04022a) and isShowCounty (0x7f04022b) are slots
         * 0, 1 and 2 of StyleableRes.RegionSelector.
         */
        public static final int isAutoPop = 0x7f040226;
        public static final int isShowCity = 0x7f04022a;
        public static final int isShowCounty = 0x7f04022b;
        /**
         * leftBtnBackground through leftBtnVisibility run from 0x7f040299 to 0x7f0402a2 and fill
         * slots 1 to 10 of StyleableRes.TitleBarWidget. Slot 0 is bottomDividerBackground
         * (0x7f04007a). For example, leftBtnText, at 0x7f04029f, is slot 7.
         */
        public static final int leftBtnBackground = 0x7f040299;
        public static final int leftBtnDrawableBottom = 0x7f04029a;
        public static final int leftBtnDrawableLeft = 0x7f04029b;
        public static final int leftBtnDrawablePadding = 0x7f04029c;
        public static final int leftBtnDrawableRight = 0x7f04029d;
        public static final int leftBtnDrawableTop = 0x7f04029e;
        public static final int leftBtnText = 0x7f04029f;
        public static final int leftBtnTextColor = 0x7f0402a0;
        public static final int leftBtnTextSize = 0x7f0402a1;
        public static final int leftBtnVisibility = 0x7f0402a2;
        public static final int loading_rate = 0x7f0402c6;
        /**
         * The four numberPicker style handles are consecutive, 0x7f040355 to 0x7f040358, ordered
         * Down, InputText, plain Style, Up. They are distinct from the StyleableRes.NumberPicker
         * array and from its index constants.
         */
        public static final int numberPickerDownButtonStyle = 0x7f040355;
        public static final int numberPickerInputTextStyle = 0x7f040356;
        public static final int numberPickerStyle = 0x7f040357;
        public static final int numberPickerUpButtonStyle = 0x7f040358;
        /**
         * radius (0x7f0403b6) is slot 7 of StyleableRes.CircleFlowIndicator. In RoundImageView a
         * different handle fills the slot named borderRadius.
         */
        public static final int radius = 0x7f0403b6;
        /**
         * The ten rightBtn handles from 0x7f0403cc to 0x7f0403d5 fill slots 11 to 20 of
         * StyleableRes.TitleBarWidget in the same order as the leftBtn block. As a result each
         * right slot is its left counterpart plus 10, for example leftBtnText 7 and rightBtnText
         * 17.
         */
        public static final int rightBtnBackground = 0x7f0403cc;
        public static final int rightBtnDrawableBottom = 0x7f0403cd;
        public static final int rightBtnDrawableLeft = 0x7f0403ce;
        public static final int rightBtnDrawablePadding = 0x7f0403cf;
        public static final int rightBtnDrawableRight = 0x7f0403d0;
        public static final int rightBtnDrawableTop = 0x7f0403d1;
        public static final int rightBtnText = 0x7f0403d2;
        public static final int rightBtnTextColor = 0x7f0403d3;
        public static final int rightBtnTextSize = 0x7f0403d4;
        public static final int rightBtnVisibility = 0x7f0403d5;
        /**
         * selectionDivider, selectionDividerHeight and selectionDividersDistance (0x7f0403f8 to
         * 0x7f0403fa) are slots 7, 8 and 9 of StyleableRes.NumberPicker.
         */
        public static final int selectionDivider = 0x7f0403f8;
        public static final int selectionDividerHeight = 0x7f0403f9;
        public static final int selectionDividersDistance = 0x7f0403fa;
        /**
         * These shadow handles are split between two sets. shadow (0x7f0403fe), shadow_color
         * (0x7f040405) and shadow_radius (0x7f040406) are RoundImageView slots 6, 7 and 8.
         * shadowColor, shadowEnabled and shadowHeight (0x7f0403ff to 0x7f040401) are FlatButton
         * slots 4, 5 and 6. Names that look alike therefore lead to different arrays.
         */
        public static final int shadow = 0x7f0403fe;
        public static final int shadowColor = 0x7f0403ff;
        public static final int shadowEnabled = 0x7f040400;
        public static final int shadowHeight = 0x7f040401;
        public static final int shadow_color = 0x7f040405;
        public static final int shadow_radius = 0x7f040406;
        /**
         * sidebuffer (0x7f040416) is the only element of StyleableRes.ViewFlow, so its index
         * constant is 0.
         */
        public static final int sidebuffer = 0x7f040416;
        /**
         * small_circle_radius, small_color and small_line_height (0x7f040422 to 0x7f040424) are
         * slots 7, 8 and 9 of StyleableRes.HorizontalFlowChartView.
         */
        public static final int small_circle_radius = 0x7f040422;
        public static final int small_color = 0x7f040423;
        public static final int small_line_height = 0x7f040424;
        /**
         * snap (0x7f040428), solidColor (0x7f040429) and spacing (0x7f04042a) are adjacent values
         * that serve different arrays. snap and spacing are CircleFlowIndicator slots 8 and 9,
         * while solidColor is NumberPicker slot 10.
         */
        public static final int snap = 0x7f040428;
        public static final int solidColor = 0x7f040429;
        public static final int spacing = 0x7f04042a;
        /**
         * text_color, text_gravity, text_offset and text_size (0x7f0404d1 to 0x7f0404d4) are slots
         * 10 to 13 of StyleableRes.HorizontalFlowChartView. touch_circle_color and touchable below
         * fill slots 14 and 15.
         */
        public static final int text_color = 0x7f0404d1;
        public static final int text_gravity = 0x7f0404d2;
        public static final int text_offset = 0x7f0404d3;
        public static final int text_size = 0x7f0404d4;
        /**
         * The title handles from titleBackground (0x7f0404ee) to titleVisibility (0x7f040504) fill
         * slots 21 to 32 of StyleableRes.TitleBarWidget. Their values skip, for example
         * titleDrawableTop is 0x7f0404f5 and titleText is 0x7f0404fe, but the slots stay
         * consecutive: 28 and 29.
         */
        public static final int titleBackground = 0x7f0404ee;
        public static final int titleBarBackground = 0x7f0404ef;
        public static final int titleBarTextColor = 0x7f0404f0;
        public static final int titleDrawableBottom = 0x7f0404f1;
        public static final int titleDrawableLeft = 0x7f0404f2;
        public static final int titleDrawablePadding = 0x7f0404f3;
        public static final int titleDrawableRight = 0x7f0404f4;
        public static final int titleDrawableTop = 0x7f0404f5;
        public static final int titleText = 0x7f0404fe;
        public static final int titleTextBold = 0x7f040500;
        public static final int titleTextSize = 0x7f040502;
        public static final int titleVisibility = 0x7f040504;
        /**
         * touch_circle_color (0x7f040511) and touchable (0x7f040512) are the last two elements of
         * StyleableRes.HorizontalFlowChartView, in slots 14 and 15.
         */
        public static final int touch_circle_color = 0x7f040511;
        public static final int touchable = 0x7f040512;
        /**
         * The three ucrop_artv_ handles (0x7f040529 to 0x7f04052b) make up
         * StyleableRes.ucrop_AspectRatioTextView in slots 0 to 2.
         */
        public static final int ucrop_artv_ratio_title = 0x7f040529;
        public static final int ucrop_artv_ratio_x = 0x7f04052a;
        public static final int ucrop_artv_ratio_y = 0x7f04052b;
        /**
         * The thirteen handles from ucrop_aspect_ratio_x (0x7f04052c) to
         * ucrop_show_oval_crop_frame (0x7f040538) make up StyleableRes.ucrop_UCropView in order.
         * Each slot is the value minus 0x7f04052c, for example ucrop_grid_color 0x7f040531 is slot
         * 5.
         */
        public static final int ucrop_aspect_ratio_x = 0x7f04052c;
        public static final int ucrop_aspect_ratio_y = 0x7f04052d;
        public static final int ucrop_dimmed_color = 0x7f04052e;
        public static final int ucrop_frame_color = 0x7f04052f;
        public static final int ucrop_frame_stroke_size = 0x7f040530;
        public static final int ucrop_grid_color = 0x7f040531;
        public static final int ucrop_grid_column_count = 0x7f040532;
        public static final int ucrop_grid_row_count = 0x7f040533;
        public static final int ucrop_grid_stroke_size = 0x7f040534;
        public static final int ucrop_oval_dimmed_layer = 0x7f040535;
        public static final int ucrop_show_frame = 0x7f040536;
        public static final int ucrop_show_grid = 0x7f040537;
        public static final int ucrop_show_oval_crop_frame = 0x7f040538;
    }
    /**
     * The one boolean handle sits at the very start of the 0x7f05 range.
     */
    public static final class BoolRes {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
    /**
     * Colour handles in the 0x7f06 range. Each stored int is a lookup handle, not a colour:
     * color_4298e5 holds 0x7f0600b1, which has nothing to do with the digits in its name.
     */
    public static final class ColorRes2 {
        /**
         * ac1 to ac7 run without gaps from 0x7f060030 to 0x7f060036, so here the digit in the name
         * matches the offset from 0x7f06002f.
         */
        public static final int ac1 = 0x7f060030;
        public static final int ac2 = 0x7f060031;
        public static final int ac3 = 0x7f060032;
        public static final int ac4 = 0x7f060033;
        public static final int ac5 = 0x7f060034;
        public static final int ac6 = 0x7f060035;
        public static final int ac7 = 0x7f060036;
        public static final int bg = 0x7f06004d;
        public static final int bg_color = 0x7f060050;
        public static final int bg_list_footer = 0x7f060052;
        public static final int bg_list_header = 0x7f060053;
        public static final int bg_location_selector_item = 0x7f060054;
        public static final int black = 0x7f06005d;
        public static final int blue = 0x7f060062;
        public static final int check_plugin_upgrade_btn_bg = 0x7f06009e;
        public static final int colorAccent = 0x7f0600a0;
        public static final int colorPrimary = 0x7f0600a5;
        public static final int colorPrimaryDark = 0x7f0600a6;
        /**
         * These handles are ordered by the spelling of their names, so color_0C0C0C (0x7f0600ad)
         * comes before color_222222 (0x7f0600af). The values skip between entries, so the next
         * name cannot be worked out from a value.
         */
        public static final int color_0C0C0C = 0x7f0600ad;
        public static final int color_222222 = 0x7f0600af;
        public static final int color_4298e5 = 0x7f0600b1;
        public static final int color_555555 = 0x7f0600b3;
        public static final int color_999999 = 0x7f0600b7;
        public static final int color_cccccc = 0x7f0600c6;
        public static final int color_f1f1f1 = 0x7f0600cb;
        public static final int color_f8fcff = 0x7f0600cd;
        public static final int color_ff7c3c = 0x7f0600ce;
        public static final int color_ffef99 = 0x7f0600d0;
        /**
         * The six coupon_ colours fill 0x7f0600d7 to 0x7f0600dc without gaps. The selection money
         * background has a separate normal handle (0x7f0600d8) and pressed handle (0x7f0600d9).
         */
        public static final int coupon_retrievable = 0x7f0600d7;
        public static final int coupon_selection_money_bg_normal = 0x7f0600d8;
        public static final int coupon_selection_money_bg_pressed = 0x7f0600d9;
        public static final int coupon_status_invalid = 0x7f0600da;
        public static final int coupon_status_valid = 0x7f0600db;
        public static final int coupon_unretrievable = 0x7f0600dc;
        public static final int dark_bg = 0x7f0600e1;
        public static final int deep_red = 0x7f0600e2;
        /**
         * ColorRes2.dialog_bg is 0x7f06010d and DrawableRes2.dialog_bg is 0x7f080128. These are
         * two handles of different kinds that share one name, so they cannot be swapped for each
         * other.
         */
        public static final int dialog_bg = 0x7f06010d;
        public static final int dialog_important_alert_content_color = 0x7f060111;
        public static final int dialog_ordinary_alert_content_color = 0x7f060112;
        public static final int dialog_seperator_line = 0x7f060113;
        public static final int dialog_title_bg = 0x7f060114;
        public static final int dialog_warn_alert_content_color = 0x7f060115;
        public static final int dialog_white = 0x7f060116;
        public static final int download_plugin_upgrade_btn_bg = 0x7f06011d;
        public static final int edittext_color = 0x7f060136;
        /**
         * The four fbutton_default_ colours run from 0x7f06013b to 0x7f06013e in name order:
         * colour, disable colour, disable shadow colour, shadow colour.
         */
        public static final int fbutton_default_color = 0x7f06013b;
        public static final int fbutton_default_disable_color = 0x7f06013c;
        public static final int fbutton_default_disable_shadow_color = 0x7f06013d;
        public static final int fbutton_default_shadow_color = 0x7f06013e;
        public static final int gray = 0x7f060141;
        public static final int half_transparent = 0x7f06014d;
        public static final int install_plugin_upgrade_btn_bg = 0x7f060156;
        public static final int item_with_bg = 0x7f060158;
        public static final int layout_color = 0x7f060159;
        public static final int list_divider = 0x7f060161;
        /**
         * list_select is also a DrawableRes2 member, at 0x7f080220. The colour handle here is
         * 0x7f060162.
         */
        public static final int list_select = 0x7f060162;
        public static final int listpress = 0x7f060163;
        /**
         * mc1 to mc4 are not one step apart: mc2_50f sits at 0x7f06018a between mc2 (0x7f060189)
         * and mc3 (0x7f06018b). DrawableRes2 has its own mc2 at 0x7f080237.
         */
        public static final int mc1 = 0x7f060188;
        public static final int mc2 = 0x7f060189;
        public static final int mc2_50f = 0x7f06018a;
        public static final int mc3 = 0x7f06018b;
        public static final int mc4 = 0x7f06018c;
        public static final int new_yellow = 0x7f0601c7;
        public static final int notification_action_color_filter = 0x7f0601ca;
        public static final int notification_icon_bg_color = 0x7f0601cb;
        public static final int notification_material_background_media_default_color = 0x7f0601cc;
        public static final int orange = 0x7f0601cd;
        public static final int pink = 0x7f0601d2;
        public static final int poilistdef = 0x7f0601d6;
        public static final int poilistpress = 0x7f0601d7;
        /**
         * primary_text_default_material_dark (0x7f0601df) and the two
         * secondary_text_default_material_ handles (0x7f0601f7, 0x7f0601f8) have separate values
         * for dark and light. Choosing between the two secondary handles changes which resource is
         * loaded.
         */
        public static final int primary_text_default_material_dark = 0x7f0601df;
        public static final int push_normal_text_color = 0x7f0601ed;
        public static final int push_pressed_text_color = 0x7f0601ee;
        public static final int red = 0x7f0601f1;
        public static final int region_text_color_selector = 0x7f0601f2;
        public static final int ripple_material_light = 0x7f0601f5;
        public static final int secondary_text_default_material_dark = 0x7f0601f7;
        public static final int secondary_text_default_material_light = 0x7f0601f8;
        public static final int tb_munion_item_force = 0x7f060209;
        public static final int text_color_selector = 0x7f060224;
        public static final int text_default = 0x7f060225;
        public static final int text_focus = 0x7f060227;
        public static final int text_grey = 0x7f060229;
        public static final int text_primary = 0x7f06022e;
        public static final int tint_blank = 0x7f060232;
        public static final int title_bar_bg_color = 0x7f060235;
        public static final int title_bg = 0x7f060236;
        public static final int transparent = 0x7f06023b;
        public static final int ucrop_color_default_crop_frame = 0x7f060247;
        public static final int ucrop_color_default_crop_grid = 0x7f060248;
        public static final int ucrop_color_default_dimmed = 0x7f060249;
        public static final int ucrop_color_default_logo = 0x7f06024a;
        public static final int ucrop_color_widget_active = 0x7f06024b;
        public static final int white = 0x7f060276;
        /**
         * The wlqq text colours follow spelling order, not rank: first 0x7f060278, fourth
         * 0x7f060279, high_light 0x7f06027a, second 0x7f06027b, third 0x7f06027c.
         */
        public static final int wlqq_first_text_color = 0x7f060278;
        public static final int wlqq_fourth_text_color = 0x7f060279;
        public static final int wlqq_high_light_text_color = 0x7f06027a;
        public static final int wlqq_second_text_color = 0x7f06027b;
        public static final int wlqq_third_text_color = 0x7f06027c;
    }
    /**
     * Dimension handles in the 0x7f07 range. Each value names a dimension resource and is not
     * itself a size, so it has no unit.
     */
    public static final class DimenRes {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        /**
         * The three button heights are consecutive, 0x7f07005a to 0x7f07005c, in the order m_tall,
         * normal, x_tall.
         */
        public static final int button_height_m_tall = 0x7f07005a;
        public static final int button_height_normal = 0x7f07005b;
        public static final int button_height_x_tall = 0x7f07005c;
        public static final int compat_button_inset_horizontal_material = 0x7f070067;
        public static final int compat_button_inset_vertical_material = 0x7f070068;
        public static final int compat_button_padding_horizontal_material = 0x7f070069;
        public static final int compat_button_padding_vertical_material = 0x7f07006a;
        public static final int compat_control_corner_material = 0x7f07006b;
        public static final int condition_button_margin = 0x7f07006e;
        public static final int divider_height = 0x7f0700c1;
        /**
         * The eleven fab_ dimensions fill 0x7f0700c2 to 0x7f0700cc without gaps.
         */
        public static final int fab_actions_spacing = 0x7f0700c2;
        public static final int fab_icon_size = 0x7f0700c3;
        public static final int fab_labels_margin = 0x7f0700c4;
        public static final int fab_margin = 0x7f0700c5;
        public static final int fab_plus_icon_size = 0x7f0700c6;
        public static final int fab_plus_icon_stroke = 0x7f0700c7;
        public static final int fab_shadow_offset = 0x7f0700c8;
        public static final int fab_shadow_radius = 0x7f0700c9;
        public static final int fab_size_mini = 0x7f0700ca;
        public static final int fab_size_normal = 0x7f0700cb;
        public static final int fab_stroke_width = 0x7f0700cc;
        /**
         * The six fbutton_default_ dimensions fill 0x7f0700d0 to 0x7f0700d5, including the name
         * conner_radius spelled as it stands.
         */
        public static final int fbutton_default_conner_radius = 0x7f0700d0;
        public static final int fbutton_default_padding_bottom = 0x7f0700d1;
        public static final int fbutton_default_padding_left = 0x7f0700d2;
        public static final int fbutton_default_padding_right = 0x7f0700d3;
        public static final int fbutton_default_padding_top = 0x7f0700d4;
        public static final int fbutton_default_shadow_height = 0x7f0700d5;
        /**
         * The five font_ sizes are in spelling order, not size order: large 0x7f0700d6, larger
         * 0x7f0700d7, normal 0x7f0700d8, x_larger 0x7f0700d9, x_normal 0x7f0700da.
         */
        public static final int font_large = 0x7f0700d6;
        public static final int font_larger = 0x7f0700d7;
        public static final int font_normal = 0x7f0700d8;
        public static final int font_x_larger = 0x7f0700d9;
        public static final int font_x_normal = 0x7f0700da;
        /**
         * The fifteen notification_ dimensions run without gaps from 0x7f0701e4 to 0x7f0701f2.
         */
        public static final int notification_action_icon_size = 0x7f0701e4;
        public static final int notification_action_text_size = 0x7f0701e5;
        public static final int notification_big_circle_margin = 0x7f0701e6;
        public static final int notification_content_margin_start = 0x7f0701e7;
        public static final int notification_large_icon_height = 0x7f0701e8;
        public static final int notification_large_icon_width = 0x7f0701e9;
        public static final int notification_main_column_padding_top = 0x7f0701ea;
        public static final int notification_media_narrow_margin = 0x7f0701eb;
        public static final int notification_right_icon_size = 0x7f0701ec;
        public static final int notification_right_side_padding_top = 0x7f0701ed;
        public static final int notification_small_icon_background_padding = 0x7f0701ee;
        public static final int notification_small_icon_size_as_large = 0x7f0701ef;
        public static final int notification_subtext_size = 0x7f0701f0;
        public static final int notification_top_pad = 0x7f0701f1;
        public static final int notification_top_pad_large_text = 0x7f0701f2;
        public static final int old_domain_text_size = 0x7f0701f3;
        public static final int padding_center = 0x7f0701f4;
        public static final int popup_default_arrow_offset = 0x7f0701f6;
        public static final int separator_height = 0x7f070207;
        public static final int space_dialog = 0x7f07020c;
        /**
         * spacing_10 (0x7f07020d) and spacing_10dp (0x7f07020e) are separate handles, as are
         * spacing_15 and spacing_15dp. A screen that uses one does not pick up edits made to the
         * other.
         */
        public static final int spacing_10 = 0x7f07020d;
        public static final int spacing_10dp = 0x7f07020e;
        public static final int spacing_15 = 0x7f07020f;
        public static final int spacing_15dp = 0x7f070210;
        public static final int spacing_20 = 0x7f070211;
        public static final int spacing_30 = 0x7f070212;
        public static final int spacing_40 = 0x7f070213;
        public static final int spacing_b_tiny = 0x7f070214;
        public static final int spacing_m_huge = 0x7f070215;
        public static final int spacing_normal = 0x7f070216;
        public static final int spacing_ns_normal = 0x7f070217;
        public static final int spacing_s_normal = 0x7f070218;
        public static final int spacing_side = 0x7f070219;
        public static final int spacing_small = 0x7f07021a;
        public static final int spacing_ss_huge = 0x7f07021b;
        public static final int spacing_ss_tiny = 0x7f07021c;
        public static final int spacing_top = 0x7f07021d;
        public static final int spacing_x_huge = 0x7f07021e;
        /**
         * t1 to t6 are not one step apart, because t2_dp and t4_dp are slotted in. For example, t3
         * is 0x7f070227 rather than t2 plus 1, and t6 is 0x7f07022b.
         */
        public static final int t1 = 0x7f070224;
        public static final int t2 = 0x7f070225;
        public static final int t2_dp = 0x7f070226;
        public static final int t3 = 0x7f070227;
        public static final int t4 = 0x7f070228;
        public static final int t4_dp = 0x7f070229;
        public static final int t5 = 0x7f07022a;
        public static final int t6 = 0x7f07022b;
        public static final int title_height = 0x7f070239;
        public static final int title_icon_padding = 0x7f07023a;
        public static final int title_size = 0x7f07023b;
        public static final int title_text_size = 0x7f07023c;
        public static final int toast_padding_horizontal = 0x7f07023d;
        public static final int toast_padding_vertical = 0x7f07023e;
        public static final int update_dialog_content_text_size = 0x7f07025c;
        public static final int view_default_padding = 0x7f07025f;
        public static final int view_general_margin = 0x7f070260;
        /**
         * The twelve wlqq_ dimensions fill 0x7f070267 to 0x7f070272 in spelling order, so
         * wlqq_fourth_text_size (0x7f07026c) comes before wlqq_second_text_size (0x7f07026d).
         */
        public static final int wlqq_bar_text_size = 0x7f070267;
        public static final int wlqq_dialog_corners = 0x7f070268;
        public static final int wlqq_dialog_hight = 0x7f070269;
        public static final int wlqq_dialog_normal = 0x7f07026a;
        public static final int wlqq_first_text_size = 0x7f07026b;
        public static final int wlqq_fourth_text_size = 0x7f07026c;
        public static final int wlqq_second_text_size = 0x7f07026d;
        public static final int wlqq_third_text_size = 0x7f07026e;
        public static final int wlqq_title_bar_bottom_divider_height = 0x7f07026f;
        public static final int wlqq_title_bar_control_margin = 0x7f070270;
        public static final int wlqq_title_bar_height = 0x7f070271;
        public static final int wlqq_title_bar_text_size = 0x7f070272;
    }
    /**
     * Drawable handles in the 0x7f08 range. Several names here also appear in ColorRes2 or IdRes
     * with different values.
     */
    public static final class DrawableRes2 {
        public static final int arrow_down = 0x7f080070;
        public static final int arrow_up = 0x7f080072;
        /**
         * DrawableRes2.back is 0x7f080078, IdRes.back is 0x7f09007c and StringRes2.back is
         * 0x7f11005c. The nested class alone decides which one a caller gets.
         */
        public static final int back = 0x7f080078;
        public static final int back_button_bg = 0x7f080079;
        public static final int back_pressed = 0x7f08007c;
        public static final int back_space_selector = 0x7f08007e;
        public static final int bg_btn_blueline = 0x7f080087;
        public static final int bg_btn_bluesolid = 0x7f080088;
        public static final int bg_btn_greensolid = 0x7f080089;
        public static final int bg_custom_dialog = 0x7f080093;
        public static final int bg_edit = 0x7f080096;
        public static final int bg_edit_pressed = 0x7f080097;
        public static final int bg_licence = 0x7f08009c;
        public static final int bg_middle = 0x7f08009e;
        public static final int bg_middle_pressed = 0x7f08009f;
        /**
         * btn_backspace, btn_backspace_normal and btn_backspace_pressed are consecutive,
         * 0x7f0800c5 to 0x7f0800c7. The icon_backspace trio further down follows the same pattern
         * at 0x7f0801af to 0x7f0801b1.
         */
        public static final int btn_backspace = 0x7f0800c5;
        public static final int btn_backspace_normal = 0x7f0800c6;
        public static final int btn_backspace_pressed = 0x7f0800c7;
        public static final int btn_blue_solid_disable = 0x7f0800c8;
        /**
         * Each button colour has its normal handle directly before its press handle: blueline is
         * 0x7f0800c9 and 0x7f0800ca, and bluesolid is 0x7f0800cb and 0x7f0800cc.
         */
        public static final int btn_blueline_normal = 0x7f0800c9;
        public static final int btn_blueline_press = 0x7f0800ca;
        public static final int btn_bluesolid_normal = 0x7f0800cb;
        public static final int btn_bluesolid_press = 0x7f0800cc;
        public static final int btn_delete_selector = 0x7f0800d8;
        public static final int btn_disable = 0x7f0800d9;
        public static final int btn_exit_bg = 0x7f0800da;
        public static final int btn_greensolid_normal = 0x7f0800db;
        public static final int btn_greensolid_press = 0x7f0800dc;
        public static final int btn_locate_normal = 0x7f0800dd;
        public static final int btn_locate_pressed = 0x7f0800de;
        public static final int btn_login = 0x7f0800df;
        public static final int btn_login_pressed = 0x7f0800e0;
        public static final int btn_orange = 0x7f0800e1;
        public static final int btn_orange_pressed = 0x7f0800e3;
        public static final int btn_take_photo = 0x7f0800ec;
        public static final int btn_white_normal = 0x7f0800f2;
        public static final int btn_white_pressed = 0x7f0800f3;
        public static final int button_bg = 0x7f0800f4;
        public static final int button_bg_normal = 0x7f0800f5;
        public static final int button_bg_pressed = 0x7f0800f6;
        public static final int cam_focus = 0x7f0800f8;
        public static final int camera_flash_auto = 0x7f0800f9;
        public static final int camera_flash_off = 0x7f0800fa;
        public static final int camera_flash_on = 0x7f0800fb;
        public static final int camera_flip = 0x7f0800fc;
        public static final int camera_library = 0x7f0800fd;
        public static final int cancel_button_bg = 0x7f080100;
        public static final int cancel_button_normal_bg = 0x7f080101;
        public static final int cancel_button_pressed_bg = 0x7f080102;
        /**
         * car_01 to car_06 run without gaps from 0x7f080103 to 0x7f080108. Here, and only while
         * the block stays unbroken, car_0n equals 0x7f080102 plus n.
         */
        public static final int car_01 = 0x7f080103;
        public static final int car_02 = 0x7f080104;
        public static final int car_03 = 0x7f080105;
        public static final int car_04 = 0x7f080106;
        public static final int car_05 = 0x7f080107;
        public static final int car_06 = 0x7f080108;
        public static final int choose_plate_number_item_bg = 0x7f08010c;
        public static final int close = 0x7f08010e;
        public static final int close_icon = 0x7f08010f;
        public static final int coming_soon_bottom = 0x7f080110;
        public static final int coupon_bg_left_edge_normal = 0x7f080112;
        public static final int coupon_bg_left_edge_pressed = 0x7f080113;
        public static final int coupon_bg_left_edge_repeat_normal = 0x7f080114;
        public static final int coupon_bg_left_edge_repeat_pressed = 0x7f080115;
        public static final int coupon_bg_left_edge_repeat_selector = 0x7f080116;
        public static final int coupon_bg_money_selector = 0x7f080117;
        public static final int coupon_bit_drawable = 0x7f080118;
        public static final int coupon_card_bottom_part = 0x7f080119;
        public static final int coupon_mark_selected = 0x7f08011a;
        public static final int custom_progress_indeterminate = 0x7f080120;
        /**
         * DrawableRes2.dialog_bg (0x7f080128) and ColorRes2.dialog_bg (0x7f06010d) are different
         * kinds of resource under one name.
         */
        public static final int dialog_bg = 0x7f080128;
        public static final int dialog_btn_disable_drawable = 0x7f08012a;
        public static final int dialog_edit_bg = 0x7f08012c;
        public static final int dialog_left_btn_nor_drawable = 0x7f08012d;
        public static final int dialog_left_btn_pre_drawable = 0x7f08012e;
        public static final int dialog_right_btn_nor_drawable = 0x7f080131;
        public static final int dialog_right_btn_pre_drawable = 0x7f080132;
        /**
         * first_in_c1 to first_in_c6 fill 0x7f080153 to 0x7f080158 without gaps.
         */
        public static final int first_in_c1 = 0x7f080153;
        public static final int first_in_c2 = 0x7f080154;
        public static final int first_in_c3 = 0x7f080155;
        public static final int first_in_c4 = 0x7f080156;
        public static final int first_in_c5 = 0x7f080157;
        public static final int first_in_c6 = 0x7f080158;
        public static final int grid_item_selector = 0x7f08015b;
        public static final int grid_selector = 0x7f08015c;
        public static final int head = 0x7f08015e;
        public static final int head_back_button_bg = 0x7f08015f;
        public static final int ic_coupon_expired = 0x7f080175;
        public static final int ic_coupon_usable = 0x7f080176;
        public static final int ic_coupon_used = 0x7f080177;
        public static final int ic_plugin = 0x7f080198;
        public static final int icon_backspace = 0x7f0801af;
        public static final int icon_backspace_normal = 0x7f0801b0;
        public static final int icon_backspace_pressed = 0x7f0801b1;
        public static final int icon_blue = 0x7f0801b4;
        public static final int icon_clear_text = 0x7f0801b9;
        public static final int icon_close_new = 0x7f0801bb;
        public static final int icon_coupon = 0x7f0801bc;
        public static final int icon_dashed = 0x7f0801be;
        public static final int icon_delete_normal = 0x7f0801bf;
        public static final int icon_delete_pressed = 0x7f0801c0;
        public static final int icon_face_fail = 0x7f0801c7;
        public static final int icon_goods_tag_close = 0x7f0801c9;
        public static final int icon_location = 0x7f0801cc;
        /**
         * The numbered location icons follow spelling order, so icon_location_10 (0x7f0801ce) sits
         * between icon_location_1 (0x7f0801cd) and icon_location_2 (0x7f0801cf). Adding n to a
         * base value therefore gives the wrong icon for every n from 2 upward.
         */
        public static final int icon_location_1 = 0x7f0801cd;
        public static final int icon_location_10 = 0x7f0801ce;
        public static final int icon_location_2 = 0x7f0801cf;
        public static final int icon_location_3 = 0x7f0801d0;
        public static final int icon_location_4 = 0x7f0801d1;
        public static final int icon_location_5 = 0x7f0801d2;
        public static final int icon_location_6 = 0x7f0801d3;
        public static final int icon_location_7 = 0x7f0801d4;
        public static final int icon_location_8 = 0x7f0801d5;
        public static final int icon_location_9 = 0x7f0801d6;
        public static final int icon_location_current = 0x7f0801d7;
        public static final int icon_location_mback = 0x7f0801d8;
        public static final int icon_location_refresh = 0x7f0801d9;
        public static final int icon_nav_arrow_back = 0x7f0801df;
        public static final int invalid = 0x7f080203;
        public static final int item_border = 0x7f080204;
        public static final int item_border_selected = 0x7f080205;
        public static final int jpush_ic_richpush_actionbar_back = 0x7f080206;
        public static final int jpush_ic_richpush_actionbar_divider = 0x7f080207;
        public static final int jpush_richpush_btn_selector = 0x7f080208;
        public static final int jpush_richpush_progressbar = 0x7f080209;
        public static final int layer_item_location_normal = 0x7f080217;
        public static final int layer_select_allframe_normal = 0x7f080218;
        public static final int layer_select_allframe_selected = 0x7f080219;
        public static final int list_error_img = 0x7f08021d;
        public static final int list_item_bg = 0x7f08021e;
        /**
         * DrawableRes2.list_select is 0x7f080220, a different handle from ColorRes2.list_select at
         * 0x7f060162.
         */
        public static final int list_select = 0x7f080220;
        public static final int list_selector = 0x7f080221;
        public static final int list_selector_condition_item = 0x7f080222;
        public static final int list_selector_default = 0x7f080223;
        public static final int loading = 0x7f080224;
        public static final int locate_button_bg = 0x7f080225;
        public static final int location_marker = 0x7f080226;
        public static final int login_button__pressed_bg = 0x7f080227;
        public static final int login_button_bg = 0x7f080228;
        public static final int login_button_normal_bg = 0x7f080229;
        public static final int marker = 0x7f08022c;
        /**
         * DrawableRes2.mc2 (0x7f080237) and ColorRes2.mc2 (0x7f060189) are different handles of
         * different kinds.
         */
        public static final int mc2 = 0x7f080237;
        public static final int mid_pressed_bg = 0x7f080238;
        /**
         * The notification_ drawables run from 0x7f08024c to 0x7f080256, and
         * notify_panel_notification_icon_bg follows at 0x7f080257.
         */
        public static final int notification_action_background = 0x7f08024c;
        public static final int notification_bg = 0x7f08024d;
        public static final int notification_bg_low = 0x7f08024e;
        public static final int notification_bg_low_normal = 0x7f08024f;
        public static final int notification_bg_low_pressed = 0x7f080250;
        public static final int notification_bg_normal = 0x7f080251;
        public static final int notification_bg_normal_pressed = 0x7f080252;
        public static final int notification_icon_background = 0x7f080253;
        public static final int notification_template_icon_bg = 0x7f080254;
        public static final int notification_template_icon_low_bg = 0x7f080255;
        public static final int notification_tile_bg = 0x7f080256;
        public static final int notify_panel_notification_icon_bg = 0x7f080257;
        /**
         * orange1 to orange3 are consecutive (0x7f080258 to 0x7f08025a) and separate from
         * btn_orange (0x7f0800e1) and btn_orange_pressed (0x7f0800e3).
         */
        public static final int orange1 = 0x7f080258;
        public static final int orange2 = 0x7f080259;
        public static final int orange3 = 0x7f08025a;
        public static final int plugin_progress_bar = 0x7f080262;
        public static final int pointer_arrow_down = 0x7f080264;
        public static final int pointer_arrow_up = 0x7f080265;
        public static final int progress_bar = 0x7f080267;
        public static final int region_item_selected = 0x7f080286;
        public static final int region_list_selector = 0x7f080287;
        public static final int search_icon = 0x7f08029b;
        public static final int separator = 0x7f0802ae;
        public static final int shape_blue_btn = 0x7f0802af;
        public static final int shape_cricle_mbutton = 0x7f0802b2;
        public static final int shape_cricle_mbutton_blue = 0x7f0802b3;
        public static final int shape_item_location_selected = 0x7f0802b7;
        public static final int shape_selector_item_allframe_normal = 0x7f0802c9;
        public static final int shape_selector_item_allframe_selected = 0x7f0802ca;
        public static final int test_shape = 0x7f0802f6;
        public static final int text_normal = 0x7f0802f7;
        public static final int thumbnails = 0x7f0802f8;
        public static final int tint_gray_drawable = 0x7f0802f9;
        public static final int title_btn_bg = 0x7f0802fb;
        public static final int title_btn_normal = 0x7f0802fc;
        public static final int title_btn_pressed = 0x7f0802fd;
        public static final int ucrop_ic_crop = 0x7f080300;
        public static final int update_dialog_title_icon = 0x7f080302;
        public static final int wb_back_btn_normal = 0x7f08030a;
        public static final int wb_back_btn_pressed = 0x7f08030b;
        public static final int wb_btn = 0x7f08030c;
        public static final int wb_btn_normal = 0x7f08030d;
        public static final int wb_btn_pressed = 0x7f08030e;
        public static final int white_drawable = 0x7f080314;
        /**
         * The seven wlqq_ drawables fill 0x7f080319 to 0x7f08031f. They include
         * wlqq_dialog_btn_text_color, which is a drawable handle despite its name.
         */
        public static final int wlqq_dialog_btn_bg_sel = 0x7f080319;
        public static final int wlqq_dialog_btn_text_color = 0x7f08031a;
        public static final int wlqq_dialog_left_btn_bg_sel = 0x7f08031b;
        public static final int wlqq_dialog_right_btn_bg_sel = 0x7f08031c;
        public static final int wlqq_popup_window_arrow_down = 0x7f08031d;
        public static final int wlqq_popup_window_arrow_up = 0x7f08031e;
        public static final int wlqq_popup_window_bg = 0x7f08031f;
    }
    /**
     * View id handles in the 0x7f09 range. Several names here match layout or string handles, and
     * the values differ.
     */
    public static final class IdRes {
        /**
         * BOTTOM (0x7f090002), CENTER (0x7f090006) and TOP (0x7f090013) have the lowest values in
         * this class, ahead of every lowercase name such as action0 (0x7f09003c).
         */
        public static final int BOTTOM = 0x7f090002;
        public static final int CENTER = 0x7f090006;
        public static final int TOP = 0x7f090013;
        public static final int action0 = 0x7f09003c;
        public static final int action_container = 0x7f090048;
        public static final int action_divider = 0x7f09004a;
        public static final int action_image = 0x7f09004b;
        public static final int action_text = 0x7f090052;
        public static final int actionbarLayoutId = 0x7f090053;
        public static final int actions = 0x7f090054;
        public static final int activity_domain_set = 0x7f090056;
        public static final int async = 0x7f090071;
        public static final int back = 0x7f09007c;
        public static final int banner = 0x7f09007f;
        public static final int base_guide_imageview = 0x7f090081;
        public static final int base_guide_layout = 0x7f090082;
        public static final int begin_time = 0x7f090085;
        public static final int blocking = 0x7f090097;
        public static final int bottom_divider = 0x7f09009b;
        public static final int btn_container = 0x7f0900b4;
        /**
         * btn_left (0x7f0900b8) and btn_right (0x7f0900c2) are different ids from dialog_btn_left
         * and dialog_btn_right further down.
         */
        public static final int btn_left = 0x7f0900b8;
        public static final int btn_ok = 0x7f0900bc;
        public static final int btn_right = 0x7f0900c2;
        public static final int btn_try_again = 0x7f0900cd;
        public static final int buttonLayout = 0x7f0900d2;
        public static final int buyer = 0x7f0900db;
        public static final int camera_top = 0x7f0900de;
        public static final int cancelButton = 0x7f0900e0;
        public static final int cancel_action = 0x7f0900e1;
        public static final int cancel_btn = 0x7f0900e2;
        public static final int change = 0x7f0900f1;
        public static final int chronometer = 0x7f0900fd;
        public static final int clear_search_btn = 0x7f090102;
        public static final int close_dialog = 0x7f090108;
        public static final int close_search = 0x7f090109;
        public static final int common_city_layout = 0x7f09010e;
        public static final int common_city_list_item = 0x7f09010f;
        public static final int content = 0x7f090117;
        public static final int coupon_campaign_listview = 0x7f090126;
        public static final int coupon_my_listview = 0x7f090127;
        public static final int coupon_selected = 0x7f090128;
        public static final int coupon_selection_listview = 0x7f090129;
        public static final int coupon_selection_money_bg = 0x7f09012a;
        public static final int current_city_text = 0x7f090135;
        public static final int current_version = 0x7f090136;
        public static final int decrement = 0x7f090147;
        public static final int deleteButton = 0x7f090149;
        public static final int description = 0x7f09014e;
        public static final int detail_btn = 0x7f090154;
        public static final int dialog_anchor = 0x7f090155;
        /**
         * dialog_btn, dialog_btn_left, dialog_btn_middle and dialog_btn_right run from 0x7f090156
         * to 0x7f090159. A view found by one of these ids is not found by another.
         */
        public static final int dialog_btn = 0x7f090156;
        public static final int dialog_btn_left = 0x7f090157;
        public static final int dialog_btn_middle = 0x7f090158;
        public static final int dialog_btn_right = 0x7f090159;
        public static final int dialog_container = 0x7f09015b;
        public static final int dialog_et_content = 0x7f09015d;
        public static final int dialog_tv_content = 0x7f090162;
        public static final int dialog_tv_tip = 0x7f090163;
        public static final int dialog_tv_title = 0x7f090164;
        public static final int discard = 0x7f09016b;
        public static final int diviver = 0x7f09016f;
        public static final int domain_list = 0x7f090171;
        public static final int domain_type_text = 0x7f090172;
        public static final int down = 0x7f090173;
        public static final int download_status_container = 0x7f090176;
        public static final int empt_data = 0x7f09018a;
        public static final int empty_img = 0x7f09018c;
        public static final int empty_prompt = 0x7f09018e;
        public static final int end_padder = 0x7f090195;
        public static final int end_time = 0x7f090196;
        public static final int et_search_view = 0x7f0901a2;
        public static final int expire_date = 0x7f0901ab;
        public static final int expired_time = 0x7f0901ac;
        public static final int fab_expand_menu_button = 0x7f0901af;
        public static final int fab_label = 0x7f0901b0;
        public static final int firstInImg = 0x7f0901b8;
        public static final int fl_empty_layout = 0x7f0901bb;
        public static final int fl_match_layout = 0x7f0901bc;
        public static final int flag_view = 0x7f0901be;
        public static final int flashBtn = 0x7f0901bf;
        public static final int focus_index = 0x7f0901c3;
        public static final int foot_progress = 0x7f0901c4;
        public static final int foot_promt = 0x7f0901c6;
        public static final int forever = 0x7f0901cc;
        public static final int fullWebView = 0x7f0901d2;
        public static final int gone = 0x7f09020f;
        public static final int gridview = 0x7f090214;
        public static final int gv_location_choose = 0x7f09021a;
        public static final int gv_location_city = 0x7f09021b;
        public static final int head_arrowImageView = 0x7f090220;
        public static final int head_contentLayout = 0x7f090221;
        public static final int head_progressBar = 0x7f090223;
        public static final int head_tipsTextView = 0x7f090224;
        /**
         * IdRes.header is 0x7f090225 and LayoutRes2.header is 0x7f0c00db. One names a view and the
         * other a layout, so they are not interchangeable.
         */
        public static final int header = 0x7f090225;
        public static final int hint_text = 0x7f09023a;
        public static final int icon = 0x7f090249;
        public static final int icon_group = 0x7f09024c;
        public static final int image = 0x7f090254;
        public static final int image_view_crop = 0x7f09025f;
        public static final int image_view_logo = 0x7f090260;
        public static final int imgRichpushBtnBack = 0x7f090263;
        public static final int imgView = 0x7f090264;
        public static final int increment = 0x7f09026d;
        public static final int info = 0x7f090270;
        public static final int invisible = 0x7f09027a;
        public static final int italic = 0x7f09027c;
        public static final int layout_list_container = 0x7f0902d4;
        public static final int left = 0x7f0902da;
        public static final int left_btn_container = 0x7f0902dc;
        public static final int left_view = 0x7f0902dd;
        public static final int line1 = 0x7f0902e0;
        public static final int line3 = 0x7f0902e2;
        public static final int listReloadBtn = 0x7f0902e9;
        /**
         * IdRes.list_empty_view (0x7f0902ec) shares its name with LayoutRes2.list_empty_view
         * (0x7f0c013f).
         */
        public static final int list_empty_view = 0x7f0902ec;
        public static final int list_view = 0x7f0902f1;
        public static final int list_view_parent_layout = 0x7f0902f2;
        public static final int ll_bottom = 0x7f0902f3;
        public static final int ll_location_history_log = 0x7f0902fa;
        public static final int ll_progress_container = 0x7f0902fd;
        public static final int load_error_img = 0x7f090304;
        public static final int load_error_tip = 0x7f090305;
        public static final int lsh_location_selector_header_view = 0x7f090318;
        public static final int lsl_location_selector_view = 0x7f090319;
        public static final int lv_match_list = 0x7f09031a;
        public static final int masking = 0x7f090322;
        public static final int media_actions = 0x7f090338;
        public static final int message = 0x7f09033c;
        public static final int middle_view = 0x7f09033f;
        public static final int mini = 0x7f090341;
        public static final int mock_api_host = 0x7f090343;
        public static final int mock_api_name = 0x7f090344;
        public static final int mock_check_api = 0x7f090345;
        public static final int mock_host_list = 0x7f090346;
        public static final int modify_btn = 0x7f090348;
        public static final int money = 0x7f090349;
        public static final int new_domain_edit = 0x7f090379;
        public static final int new_version = 0x7f09037a;
        public static final int no_network_tip = 0x7f090381;
        public static final int normal = 0x7f090383;
        public static final int notification_background = 0x7f090386;
        public static final int notification_main_column = 0x7f090387;
        public static final int notification_main_column_container = 0x7f090388;
        public static final int numberpicker_input = 0x7f09038e;
        public static final int old_domain_text = 0x7f090390;
        public static final int operate_btn = 0x7f090395;
        public static final int order_no = 0x7f09039a;
        public static final int panel_take_photo = 0x7f0903a7;
        public static final int plate_number_textview = 0x7f0903be;
        public static final int popLayoutId = 0x7f0903c0;
        /**
         * popup_content_container, popup_grid_view and popup_list_view each also exist in
         * LayoutRes2, at 0x7f0c018f to 0x7f0c0191. The id values here are 0x7f0903c1 to
         * 0x7f0903c3.
         */
        public static final int popup_content_container = 0x7f0903c1;
        public static final int popup_grid_view = 0x7f0903c2;
        public static final int popup_list_view = 0x7f0903c3;
        public static final int popup_pointer_arrow_down = 0x7f0903c4;
        public static final int popup_pointer_arrow_up = 0x7f0903c5;
        public static final int price = 0x7f0903cb;
        public static final int progress_bar = 0x7f0903ce;
        public static final int progress_overview = 0x7f0903d2;
        public static final int progress_value = 0x7f0903d3;
        public static final int province_and_city_list = 0x7f0903d4;
        public static final int province_list = 0x7f0903d5;
        public static final int pushPrograssBar = 0x7f0903e9;
        /**
         * IdRes.region_gridview (0x7f090401) and LayoutRes2.region_gridview (0x7f0c019a) are
         * separate handles.
         */
        public static final int region_gridview = 0x7f090401;
        public static final int retrieve = 0x7f09040b;
        public static final int right = 0x7f09040f;
        public static final int right_btn_container = 0x7f090411;
        public static final int right_icon = 0x7f090412;
        public static final int right_side = 0x7f090413;
        public static final int right_view = 0x7f090414;
        public static final int rlRichpushTitleBar = 0x7f090415;
        public static final int rotate = 0x7f090422;
        /**
         * IdRes.save is 0x7f09042a, while StringRes2.save is 0x7f11033a.
         */
        public static final int save = 0x7f09042a;
        public static final int search_address_edit = 0x7f09043a;
        public static final int search_control_layout = 0x7f090441;
        public static final int search_region_result = 0x7f090448;
        public static final int search_view = 0x7f09044b;
        public static final int search_view_layout = 0x7f09044c;
        public static final int selected_container = 0x7f090451;
        public static final int selected_item_view = 0x7f090452;
        public static final int seller = 0x7f090454;
        public static final int status = 0x7f09048e;
        public static final int status_bar_latest_event_content = 0x7f09048f;
        public static final int surfaceView = 0x7f090499;
        public static final int takepicture = 0x7f0904b6;
        /**
         * IdRes.text (0x7f0904bb) and LayoutRes2.text (0x7f0c01bd) share a name. text2
         * (0x7f0904bd) is its own id.
         */
        public static final int text = 0x7f0904bb;
        public static final int text2 = 0x7f0904bd;
        public static final int textView = 0x7f0904d5;
        public static final int time = 0x7f0904ef;
        public static final int time_interval_cancel = 0x7f0904f0;
        public static final int time_interval_complete = 0x7f0904f1;
        public static final int time_interval_title = 0x7f0904f2;
        public static final int tips = 0x7f0904f6;
        public static final int title = 0x7f0904f7;
        public static final int title_bar = 0x7f0904f9;
        public static final int title_container = 0x7f0904fc;
        public static final int toast_text = 0x7f090501;
        /**
         * The transaction fail and success ids (0x7f09050b, 0x7f09050c) have layout namesakes at
         * 0x7f0c01cc and 0x7f0c01cd.
         */
        public static final int transaction_fail_layout = 0x7f09050b;
        public static final int transaction_success_layout = 0x7f09050c;
        public static final int truck_field_list_item_textview = 0x7f090516;
        public static final int tvRichpushTitle = 0x7f090518;
        public static final int tv_city = 0x7f09051c;
        public static final int tv_content = 0x7f09051e;
        public static final int tv_history_notice_text = 0x7f09052f;
        public static final int tv_item_value = 0x7f090532;
        public static final int tv_location_current_city = 0x7f090535;
        public static final int tv_location_notice = 0x7f090536;
        public static final int tv_operator_back = 0x7f09053f;
        public static final int tv_progress_overview = 0x7f090547;
        public static final int tv_progress_value = 0x7f090548;
        public static final int tv_tip = 0x7f09055e;
        public static final int tv_title = 0x7f09055f;
        public static final int ucrop = 0x7f09056d;
        public static final int ucrop_frame = 0x7f09056e;
        public static final int ucrop_tips = 0x7f09056f;
        public static final int up = 0x7f090574;
        public static final int update_info_container = 0x7f090577;
        public static final int username_edittext = 0x7f09057c;
        public static final int version_overview_tv = 0x7f090581;
        public static final int view_bottom = 0x7f09058d;
        public static final int view_overlay = 0x7f090594;
        public static final int visible = 0x7f09059d;
        public static final int wvPopwin = 0x7f0905ae;
        public static final int z_base_camera_over_img = 0x7f0905bc;
    }
    /**
     * The three integer handles in the 0x7f0a range. Each value is a lookup handle, not the
     * integer stored under that name.
     */
    public static final class IntegerRes {
        public static final int cancel_button_image_alpha = 0x7f0a0005;
        public static final int client_id = 0x7f0a0006;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0017;
    }
    /**
     * Layout handles in the 0x7f0c range.
     */
    public static final class LayoutRes2 {
        public static final int activity_address_select = 0x7f0c001d;
        public static final int activity_camera = 0x7f0c0021;
        public static final int activity_choose_plate_number = 0x7f0c0025;
        public static final int activity_common_guide = 0x7f0c0026;
        public static final int activity_coupon_campaign = 0x7f0c0028;
        public static final int activity_coupon_my = 0x7f0c0029;
        public static final int activity_coupon_selection = 0x7f0c002a;
        /**
         * LayoutRes2.activity_domain_set (0x7f0c0033) and IdRes.activity_domain_set (0x7f090056)
         * are different handles.
         */
        public static final int activity_domain_set = 0x7f0c0033;
        public static final int activity_location_selector = 0x7f0c003c;
        public static final int choose_plate_number_item = 0x7f0c006a;
        public static final int coupon_campaign_item = 0x7f0c006b;
        public static final int coupon_my_item = 0x7f0c006c;
        public static final int coupon_selection_item = 0x7f0c006d;
        public static final int cropimage = 0x7f0c0071;
        public static final int custom_progress_dialog = 0x7f0c0076;
        public static final int custom_toast = 0x7f0c0078;
        public static final int dashboard = 0x7f0c0079;
        public static final int domain_item = 0x7f0c00b3;
        public static final int force_update_dialog = 0x7f0c00c6;
        public static final int full_toast_layout = 0x7f0c00d6;
        public static final int header = 0x7f0c00db;
        public static final int header_select_address = 0x7f0c00dc;
        public static final int install_dialog = 0x7f0c00e9;
        public static final int install_help_dialog = 0x7f0c00ea;
        public static final int item_clear_history = 0x7f0c00ee;
        public static final int item_layout = 0x7f0c00f2;
        public static final int item_privonce_layout = 0x7f0c00f9;
        public static final int jpush_popwin_layout = 0x7f0c0103;
        public static final int jpush_webview_layout = 0x7f0c0104;
        public static final int layout_item_search = 0x7f0c0116;
        public static final int layout_location_header = 0x7f0c011c;
        public static final int layout_location_selector = 0x7f0c011d;
        public static final int layout_search = 0x7f0c0123;
        public static final int list_empty_layout = 0x7f0c013e;
        public static final int list_empty_view = 0x7f0c013f;
        public static final int list_error_view_layout = 0x7f0c0140;
        public static final int list_first_in_view_layout = 0x7f0c0141;
        public static final int listview_foot = 0x7f0c0144;
        public static final int listview_head = 0x7f0c0145;
        public static final int menu_animation_button = 0x7f0c0157;
        public static final int mock_host_item = 0x7f0c0158;
        public static final int mockactivity = 0x7f0c0159;
        /**
         * The fifteen notification_ layouts run without gaps from 0x7f0c0176 to 0x7f0c0184.
         */
        public static final int notification_action = 0x7f0c0176;
        public static final int notification_action_tombstone = 0x7f0c0177;
        public static final int notification_media_action = 0x7f0c0178;
        public static final int notification_media_cancel_action = 0x7f0c0179;
        public static final int notification_template_big_media = 0x7f0c017a;
        public static final int notification_template_big_media_custom = 0x7f0c017b;
        public static final int notification_template_big_media_narrow = 0x7f0c017c;
        public static final int notification_template_big_media_narrow_custom = 0x7f0c017d;
        public static final int notification_template_custom_big = 0x7f0c017e;
        public static final int notification_template_icon_group = 0x7f0c017f;
        public static final int notification_template_lines_media = 0x7f0c0180;
        public static final int notification_template_media = 0x7f0c0181;
        public static final int notification_template_media_custom = 0x7f0c0182;
        public static final int notification_template_part_chronometer = 0x7f0c0183;
        public static final int notification_template_part_time = 0x7f0c0184;
        public static final int number_picker = 0x7f0c0185;
        public static final int plugin_center_activity = 0x7f0c018c;
        public static final int plugin_item = 0x7f0c018d;
        public static final int popup_content_container = 0x7f0c018f;
        public static final int popup_grid_view = 0x7f0c0190;
        public static final int popup_list_view = 0x7f0c0191;
        public static final int region_content_view = 0x7f0c0199;
        public static final int region_gridview = 0x7f0c019a;
        public static final int region_list_item = 0x7f0c019b;
        public static final int region_selected_text = 0x7f0c019c;
        public static final int region_text = 0x7f0c019d;
        public static final int search_address_view = 0x7f0c01a3;
        public static final int separator1_view = 0x7f0c01ad;
        public static final int text = 0x7f0c01bd;
        public static final int time_interval_picker = 0x7f0c01c4;
        public static final int transaction_activity = 0x7f0c01cb;
        public static final int transaction_fail_layout = 0x7f0c01cc;
        public static final int transaction_success_layout = 0x7f0c01cd;
        public static final int ucrop_activity_photobox = 0x7f0c01ce;
        public static final int ucrop_header = 0x7f0c01cf;
        public static final int ucrop_view = 0x7f0c01d0;
        public static final int update_dialog = 0x7f0c01d1;
        /**
         * The wlqq layouts are in spelling order, so the single-button dialog (0x7f0c01f4) comes
         * before the three-button one (0x7f0c01f5) and the two-button one (0x7f0c01f6).
         */
        public static final int wlqq_dialog_base_layout = 0x7f0c01f3;
        public static final int wlqq_dialog_single_btn = 0x7f0c01f4;
        public static final int wlqq_dialog_three_btn = 0x7f0c01f5;
        public static final int wlqq_dialog_two_btn = 0x7f0c01f6;
        public static final int wlqq_widget_base_title_bar = 0x7f0c01f7;
        public static final int wlqq_widget_network_hint = 0x7f0c01f8;
    }
    /**
     * String handles in the 0x7f11 range. Each value is a lookup handle, not text, so comparing
     * these ints says nothing about the strings they lead to.
     */
    public static final class StringRes2 {
        /**
         * ABC_ACCOUNT_NUM (0x7f110000) and CBC_ACCOUNT_NUM (0x7f110001) hold the lowest values in
         * this class, ahead of every lowercase name.
         */
        public static final int ABC_ACCOUNT_NUM = 0x7f110000;
        public static final int CBC_ACCOUNT_NUM = 0x7f110001;
        public static final int about_us = 0x7f11001d;
        public static final int action_settings = 0x7f110021;
        public static final int activate = 0x7f110022;
        public static final int activating = 0x7f110023;
        public static final int address_choose_history = 0x7f110024;
        public static final int all = 0x7f110031;
        public static final int all_domain = 0x7f110032;
        public static final int all_domain_hint = 0x7f110033;
        public static final int all_nationwide = 0x7f110034;
        public static final int alternate_proxy_host_file_name = 0x7f110035;
        public static final int apk_downloading = 0x7f110036;
        public static final int app_name = 0x7f110040;
        public static final int ask_for_more = 0x7f110053;
        public static final int auth_fail_from_server = 0x7f110054;
        public static final int authenticate_user = 0x7f110055;
        public static final int authenticate_waiting = 0x7f110056;
        public static final int authentication_failed = 0x7f110057;
        public static final int authentication_ing = 0x7f110058;
        public static final int authentication_success = 0x7f110059;
        public static final int auto_center = 0x7f11005a;
        public static final int avoid_congestion = 0x7f11005b;
        /**
         * StringRes2.back (0x7f11005c) is the text handle. DrawableRes2.back and IdRes.back are
         * different values.
         */
        public static final int back = 0x7f11005c;
        public static final int backAlter = 0x7f11005d;
        public static final int backAlter1 = 0x7f11005e;
        public static final int begin_time = 0x7f110061;
        public static final int bg_status_bar = 0x7f110062;
        public static final int birthday = 0x7f110063;
        public static final int broker_intro_prefix = 0x7f11006d;
        public static final int broker_lp_prefix = 0x7f11006e;
        public static final int browse = 0x7f11006f;
        public static final int browse_continue = 0x7f110070;
        public static final int cal = 0x7f11007f;
        public static final int can_not_find_picture = 0x7f110087;
        public static final int can_not_load = 0x7f110088;
        public static final int cancel = 0x7f110089;
        public static final int checkIdTip = 0x7f110093;
        public static final int checkIdcard = 0x7f110094;
        public static final int check_for_updates = 0x7f110095;
        public static final int check_phone_connect_network_or_working = 0x7f110097;
        public static final int check_update_failed = 0x7f110099;
        public static final int check_update_ing = 0x7f11009a;
        public static final int check_upgrade = 0x7f11009b;
        public static final int check_upgrade_fail_please_retry = 0x7f11009c;
        public static final int check_wifi_device = 0x7f11009d;
        public static final int checking_update = 0x7f11009e;
        public static final int chinamobile_network_tip = 0x7f1100a0;
        public static final int choice_any = 0x7f1100a2;
        public static final int clear_history = 0x7f1100a5;
        public static final int click_to_continue = 0x7f1100a8;
        public static final int click_to_install = 0x7f1100a9;
        public static final int click_to_retry = 0x7f1100aa;
        public static final int click_to_search_message = 0x7f1100ab;
        public static final int client_update_download_apk = 0x7f1100ac;
        public static final int client_update_install_again = 0x7f1100ad;
        public static final int client_update_install_fail_help = 0x7f1100ae;
        public static final int client_update_pls_install_browser = 0x7f1100af;
        public static final int close = 0x7f1100b2;
        public static final int com_solnorix_phantom_plugin_customer_services = 0x7f1100b7;
        public static final int com_solnorix_phantom_plugin_enterprise_wallet = 0x7f1100b8;
        public static final int com_solnorix_phantom_plugin_etc = 0x7f1100b9;
        public static final int com_solnorix_phantom_plugin_freight = 0x7f1100ba;
        public static final int com_solnorix_phantom_plugin_gps = 0x7f1100bb;
        public static final int com_solnorix_phantom_plugin_mileage = 0x7f1100bc;
        public static final int com_solnorix_phantom_plugin_newcar = 0x7f1100bd;
        public static final int com_solnorix_phantom_plugin_newnearby = 0x7f1100be;
        public static final int com_solnorix_phantom_plugin_parking = 0x7f1100bf;
        public static final int com_solnorix_phantom_plugin_store = 0x7f1100c0;
        public static final int com_solnorix_phantom_plugin_usedcar = 0x7f1100c1;
        public static final int com_solnorix_phantom_plugin_wallet = 0x7f1100c2;
        public static final int combine_file_error = 0x7f1100c3;
        public static final int combine_file_success = 0x7f1100c4;
        public static final int combining_file = 0x7f1100c5;
        public static final int common_city = 0x7f1100c7;
        public static final int company_address = 0x7f1100c8;
        public static final int company_name = 0x7f1100c9;
        public static final int compressing = 0x7f1100ca;
        public static final int confirm_password = 0x7f1100cc;
        public static final int connect_internet_tip = 0x7f1100cd;
        public static final int consignor_index = 0x7f1100cf;
        public static final int continueBuy = 0x7f1100d0;
        public static final int continue_authenticate = 0x7f1100d1;
        public static final int copyright1 = 0x7f1100d2;
        public static final int copyright2 = 0x7f1100d3;
        public static final int correct = 0x7f1100d4;
        public static final int count_down_default_format = 0x7f1100d5;
        public static final int coupon = 0x7f1100d6;
        public static final int coupon_empty = 0x7f1100d7;
        public static final int coupon_expired_date = 0x7f1100d8;
        public static final int coupon_expired_time = 0x7f1100d9;
        public static final int coupon_fail_to_get_campaign_list = 0x7f1100da;
        public static final int coupon_fail_to_get_coupon_campaign_list = 0x7f1100db;
        public static final int coupon_get_pay_info_failed = 0x7f1100dc;
        public static final int coupon_go_to_retrieve = 0x7f1100dd;
        public static final int coupon_my = 0x7f1100de;
        public static final int coupon_no_coupon_campaign = 0x7f1100df;
        public static final int coupon_no_pay_qrcode = 0x7f1100e0;
        public static final int coupon_no_retrieve_right = 0x7f1100e1;
        public static final int coupon_order_or_coupon_error = 0x7f1100e2;
        public static final int coupon_pay_fail = 0x7f1100e3;
        public static final int coupon_pay_success = 0x7f1100e4;
        public static final int coupon_paying = 0x7f1100e5;
        public static final int coupon_refreshing_coupon_campaign = 0x7f1100e6;
        public static final int coupon_remark = 0x7f1100e7;
        public static final int coupon_retrieve_fail = 0x7f1100e8;
        public static final int coupon_retrieve_now = 0x7f1100e9;
        public static final int coupon_retrieve_progress_message = 0x7f1100ea;
        public static final int coupon_retrieve_success = 0x7f1100eb;
        public static final int coupon_retrieve_success_dialog_message = 0x7f1100ec;
        public static final int coupon_retrieve_success_dialog_title = 0x7f1100ed;
        public static final int coupon_retrieved = 0x7f1100ee;
        public static final int coupon_selection_title = 0x7f1100ef;
        public static final int coupon_start_wallet_fail = 0x7f1100f0;
        public static final int coupon_status_campaign_end = 0x7f1100f1;
        public static final int coupon_status_expired = 0x7f1100f2;
        public static final int coupon_status_usable = 0x7f1100f3;
        public static final int coupon_status_used = 0x7f1100f4;
        public static final int cpic_cx_title = 0x7f1100f5;
        public static final int current_city = 0x7f110102;
        public static final int current_city_s = 0x7f110103;
        public static final int current_province = 0x7f110105;
        public static final int current_version_is_latest = 0x7f110106;
        public static final int custom_time = 0x7f11010a;
        public static final int customer_service_tel = 0x7f11010c;
        /**
         * debug_ and release_ proxy host strings are separate handles: debug_default_ip_proxy_host
         * is 0x7f110112 and release_default_ip_proxy_host is 0x7f11032f. Switching between them
         * means choosing the other constant.
         */
        public static final int debug_default_ip_proxy_host = 0x7f110112;
        public static final int debug_download_ip_proxy_host_url = 0x7f110113;
        public static final int default_channel = 0x7f110114;
        public static final int default_id_check_times = 0x7f110115;
        public static final int delete = 0x7f110117;
        public static final int delete_waybill = 0x7f110118;
        /**
         * dev_hosts (0x7f110119), pro_hosts (0x7f110306) and test_hosts (0x7f110418) are three
         * unrelated handles spread far apart.
         */
        public static final int dev_hosts = 0x7f110119;
        public static final int dial_qipei_call_center = 0x7f11011a;
        public static final int dial_vmarket_call_center = 0x7f11011b;
        public static final int dialog_default_content = 0x7f11011c;
        public static final int dialog_default_left_btn = 0x7f11011d;
        public static final int dialog_default_middle_btn = 0x7f11011e;
        public static final int dialog_default_right_btn = 0x7f11011f;
        public static final int dialog_default_title = 0x7f110120;
        public static final int dialog_tip = 0x7f110121;
        public static final int dialog_title = 0x7f110122;
        public static final int district_county = 0x7f110123;
        public static final int domain_input_hint = 0x7f110125;
        public static final int download = 0x7f110126;
        public static final int download_click_to_continue = 0x7f110127;
        public static final int download_error_check_network = 0x7f110129;
        public static final int download_fail_prompt_format = 0x7f11012a;
        public static final int download_fail_titile_format = 0x7f11012b;
        public static final int download_operation_continue = 0x7f110133;
        public static final int download_operation_pause = 0x7f110134;
        public static final int download_operation_stop = 0x7f110135;
        public static final int download_pause_titile_format = 0x7f110136;
        public static final int download_running_titile_format = 0x7f110137;
        public static final int download_success_operation_click_to_install = 0x7f110139;
        public static final int download_success_operation_no = 0x7f11013a;
        public static final int download_success_titile_format = 0x7f11013b;
        public static final int download_task_step_parse_resource = 0x7f11013c;
        public static final int download_task_step_verify_file = 0x7f11013d;
        public static final int download_upgrade = 0x7f11013e;
        public static final int download_via_browser = 0x7f11013f;
        public static final int driver = 0x7f110140;
        public static final int empty_data_tip = 0x7f110141;
        public static final int end_city = 0x7f110144;
        public static final int end_time = 0x7f110145;
        public static final int enter_address_keyword = 0x7f110147;
        /**
         * The twenty-nine err_ strings fill 0x7f110148 to 0x7f110164 without gaps.
         * error_no_network sits apart at 0x7f11016e.
         */
        public static final int err = 0x7f110148;
        public static final int err_address_not_found = 0x7f110149;
        public static final int err_cannot_connect_server = 0x7f11014a;
        public static final int err_cannot_connect_server_dns_error = 0x7f11014b;
        public static final int err_city_required = 0x7f11014c;
        public static final int err_connect_server_timeout_error = 0x7f11014d;
        public static final int err_dep_required = 0x7f11014e;
        public static final int err_dest_required = 0x7f11014f;
        public static final int err_download_failed = 0x7f110150;
        public static final int err_field_companyNameIsNotChinese = 0x7f110151;
        public static final int err_field_contactor_is_null = 0x7f110152;
        public static final int err_field_invalid = 0x7f110153;
        public static final int err_field_qq_is_null = 0x7f110154;
        public static final int err_field_required = 0x7f110155;
        public static final int err_gps_locate_failed = 0x7f110156;
        public static final int err_internal_error = 0x7f110157;
        public static final int err_invalid_password = 0x7f110158;
        public static final int err_invalid_username = 0x7f110159;
        public static final int err_no_available_networks = 0x7f11015a;
        public static final int err_password_required = 0x7f11015b;
        public static final int err_price_should_be_numeric = 0x7f11015c;
        public static final int err_server_internal_error = 0x7f11015d;
        public static final int err_service_expired = 0x7f11015e;
        public static final int err_session_expired = 0x7f11015f;
        public static final int err_time_must_be_bigger_than = 0x7f110160;
        public static final int err_time_must_be_in_range = 0x7f110161;
        public static final int err_time_must_be_smaller_than = 0x7f110162;
        public static final int err_unknown_error = 0x7f110163;
        public static final int err_username_required = 0x7f110164;
        public static final int error_no_network = 0x7f11016e;
        public static final int every_day = 0x7f110177;
        public static final int every_day_24hour = 0x7f110178;
        public static final int exit = 0x7f110179;
        public static final int exit_app = 0x7f11017a;
        public static final int f_plugin_found_new_version = 0x7f11017c;
        public static final int failed_to_connect_internet = 0x7f11017f;
        public static final int failure_prompted = 0x7f110180;
        public static final int featured = 0x7f110181;
        public static final int final_update_time = 0x7f110183;
        public static final int fixed_time = 0x7f110185;
        public static final int force_offline_prompt = 0x7f110196;
        public static final int freight_alliance_not_found = 0x7f110198;
        public static final int freight_note = 0x7f110199;
        public static final int freight_route = 0x7f11019a;
        public static final int from = 0x7f11019b;
        public static final int ge = 0x7f11019e;
        public static final int get_latlng_msg = 0x7f1101a2;
        public static final int go_authenticate = 0x7f1101a8;
        public static final int go_open = 0x7f1101a9;
        public static final int goods_owner_confirm_count_down_format = 0x7f1101aa;
        public static final int gps_get_address_failed = 0x7f1101ae;
        public static final int gps_located = 0x7f1101af;
        public static final int having_selected = 0x7f1101b0;
        public static final int having_selected_city = 0x7f1101b1;
        public static final int historySelectTip = 0x7f1101c6;
        public static final int host = 0x7f1101df;
        public static final int hostIp = 0x7f1101e0;
        public static final int host_file_name = 0x7f1101e1;
        public static final int host_file_url = 0x7f1101e2;
        public static final int huozhu = 0x7f1101e3;
        public static final int i_know = 0x7f1101e4;
        public static final int if_need_call_customer_number = 0x7f1101e6;
        public static final int immediately_upgrade = 0x7f1101ec;
        public static final int install_and_restart_app = 0x7f1101f4;
        public static final int install_complete_and_restart_app = 0x7f1101f5;
        public static final int install_error = 0x7f1101f6;
        public static final int install_plugin_warning = 0x7f1101f7;
        public static final int install_progress_msg = 0x7f1101f8;
        public static final int install_upgrade = 0x7f1101f9;
        public static final int installing_upgrade = 0x7f1101fa;
        public static final int institution = 0x7f1101fb;
        public static final int is_open_financing = 0x7f1101fd;
        public static final int is_saving = 0x7f1101fe;
        public static final int km = 0x7f110205;
        public static final int last_update = 0x7f110206;
        public static final int later = 0x7f110208;
        public static final int layout_weight_2 = 0x7f11020b;
        public static final int layout_weight_3 = 0x7f11020c;
        public static final int layout_weight_5 = 0x7f11020d;
        public static final int length_5 = 0x7f11020e;
        public static final int list = 0x7f110218;
        public static final int list_load_error = 0x7f110219;
        public static final int list_reload_refresh = 0x7f11021a;
        public static final int listview_foot_loading = 0x7f11021b;
        public static final int listview_loading = 0x7f11021c;
        public static final int loading_address = 0x7f11021f;
        public static final int loading_data = 0x7f110220;
        public static final int loading_image = 0x7f110221;
        public static final int locating = 0x7f110224;
        public static final int location_failed = 0x7f110225;
        public static final int location_nearby_city = 0x7f110226;
        public static final int location_nearby_city_selected = 0x7f110227;
        public static final int location_title = 0x7f110228;
        public static final int location_warning = 0x7f110229;
        public static final int logging_carNo_hint = 0x7f11022a;
        public static final int management = 0x7f110230;
        public static final int map = 0x7f110231;
        public static final int message_tip = 0x7f110243;
        public static final int modify = 0x7f110248;
        public static final int modify_psw = 0x7f110249;
        public static final int msg_delete_subscription_confirmation = 0x7f11024e;
        public static final int msg_discard_changes_alert = 0x7f11024f;
        public static final int msg_downloading = 0x7f110250;
        public static final int msg_exit_confirmation = 0x7f110251;
        public static final int msg_hidden_for_local_alert = 0x7f110252;
        public static final int msg_loading = 0x7f110253;
        public static final int msg_located = 0x7f110254;
        public static final int msg_locating = 0x7f110255;
        public static final int msg_logining = 0x7f110256;
        public static final int msg_logout_succeed = 0x7f110257;
        public static final int msg_membership_expiration = 0x7f110258;
        public static final int msg_membership_expiration_alert = 0x7f110259;
        public static final int msg_membership_expired = 0x7f11025a;
        public static final int msg_msgboard_no_updates = 0x7f11025b;
        public static final int msg_msgboard_non_msgs = 0x7f11025c;
        public static final int msg_new_version_found = 0x7f11025d;
        public static final int msg_publish_succeed = 0x7f110262;
        public static final int msg_publishing = 0x7f110263;
        public static final int msg_wait_tips = 0x7f110265;
        public static final int need_authenticate_fail = 0x7f11028c;
        public static final int need_authenticate_tips = 0x7f11028d;
        public static final int network_error_tip = 0x7f110291;
        public static final int next = 0x7f110293;
        public static final int next_day = 0x7f110294;
        public static final int no_expressways = 0x7f110299;
        public static final int no_id_checked = 0x7f11029a;
        public static final int no_more_data = 0x7f11029b;
        public static final int no_network_tip = 0x7f11029c;
        public static final int no_permissions_tips = 0x7f11029e;
        public static final int no_permissions_title = 0x7f11029f;
        public static final int no_poi_tips = 0x7f1102a0;
        public static final int no_storage_card = 0x7f1102a1;
        public static final int no_tel = 0x7f1102a2;
        public static final int no_update = 0x7f1102a3;
        public static final int no_wifi = 0x7f1102a4;
        public static final int not_authentication = 0x7f1102a5;
        public static final int not_enough_space = 0x7f1102a6;
        public static final int not_found = 0x7f1102a7;
        public static final int not_logged = 0x7f1102aa;
        public static final int not_logged_prompt = 0x7f1102ab;
        public static final int not_more = 0x7f1102ac;
        public static final int not_more_than_count = 0x7f1102ad;
        public static final int not_new_msg = 0x7f1102ae;
        public static final int not_see = 0x7f1102af;
        public static final int note_hint = 0x7f1102b0;
        public static final int notify_time = 0x7f1102b2;
        public static final int ok = 0x7f1102b4;
        public static final int oomError = 0x7f1102b5;
        public static final int options_menu_about = 0x7f1102b9;
        public static final int options_menu_checkupdate = 0x7f1102ba;
        public static final int options_menu_exit = 0x7f1102bb;
        public static final int options_menu_feedback = 0x7f1102bc;
        public static final int options_menu_login = 0x7f1102bd;
        public static final int options_menu_logout = 0x7f1102be;
        public static final int options_menu_settings = 0x7f1102bf;
        public static final int parsing_download_url = 0x7f1102c3;
        public static final int password = 0x7f1102c4;
        public static final int passwordHintTip = 0x7f1102c5;
        public static final int passwordTip = 0x7f1102c6;
        public static final int payText = 0x7f1102cd;
        public static final int payText1 = 0x7f1102ce;
        public static final int personalInformation = 0x7f1102df;
        public static final int phone_list = 0x7f1102e0;
        public static final int picture = 0x7f1102e3;
        public static final int plate_number_too_length = 0x7f1102e4;
        public static final int platform = 0x7f1102ec;
        public static final int platform_config_info = 0x7f1102ed;
        public static final int please_choice = 0x7f1102ee;
        public static final int please_choice_des = 0x7f1102ef;
        public static final int please_enter_new_value_hint = 0x7f1102f0;
        public static final int plugin_downloading = 0x7f1102f3;
        public static final int plugin_downloading_upgrade = 0x7f1102f4;
        public static final int plugin_force_update_tip_f = 0x7f1102f5;
        public static final int plugin_latest_version = 0x7f1102f7;
        public static final int plugin_manage = 0x7f1102f8;
        public static final int plugin_not_found_required_plugin = 0x7f1102f9;
        public static final int plugin_plugin_version_f = 0x7f1102fa;
        public static final int plugin_progress_download_fail = 0x7f1102fb;
        public static final int plugin_progress_download_progress_f = 0x7f1102fc;
        public static final int plugin_progress_download_start = 0x7f1102fd;
        public static final int plugin_progress_download_success = 0x7f1102fe;
        public static final int plugin_updating_f = 0x7f110300;
        public static final int plugin_upgrade = 0x7f110301;
        public static final int preparing_card = 0x7f110303;
        public static final int previous = 0x7f110304;
        public static final int pro_hosts = 0x7f110306;
        public static final int profile_not_complete = 0x7f110307;
        public static final int prompt = 0x7f110308;
        public static final int province = 0x7f110309;
        public static final int province_title = 0x7f11030a;
        public static final int proxy_host_file_name = 0x7f11030b;
        public static final int publishing = 0x7f110315;
        /**
         * The five pull_to_refresh handles run from 0x7f110316 to 0x7f11031a, and
         * release_to_refresh is separate at 0x7f110331.
         */
        public static final int pull_to_refresh = 0x7f110316;
        public static final int pull_to_refresh_pull_label = 0x7f110317;
        public static final int pull_to_refresh_refreshing_label = 0x7f110318;
        public static final int pull_to_refresh_release_label = 0x7f110319;
        public static final int pull_to_refresh_tap_label = 0x7f11031a;
        public static final int push_dialog_confirm = 0x7f11031b;
        public static final int pv_common_module = 0x7f11031c;
        public static final int pv_common_region_choose = 0x7f11031d;
        public static final int query_freight = 0x7f110322;
        public static final int query_vehicle = 0x7f110323;
        public static final int real_name_authentication = 0x7f110325;
        public static final int recommended_download = 0x7f110326;
        public static final int refresh = 0x7f110327;
        public static final int refreshing = 0x7f110329;
        public static final int region_all_ = 0x7f11032c;
        public static final int region_city = 0x7f11032d;
        public static final int region_nationwide = 0x7f11032e;
        public static final int release_default_ip_proxy_host = 0x7f11032f;
        public static final int release_download_ip_proxy_host_url = 0x7f110330;
        public static final int release_to_refresh = 0x7f110331;
        public static final int relogin = 0x7f110332;
        public static final int relogin_prompt = 0x7f110333;
        public static final int request_address_failed = 0x7f110334;
        public static final int resubmit = 0x7f110335;
        public static final int retry_now = 0x7f110336;
        public static final int retry_refresh = 0x7f110337;
        public static final int return_parent = 0x7f110338;
        public static final int rmb_unit = 0x7f110339;
        /**
         * StringRes2.save (0x7f11033a) is distinct from IdRes.save (0x7f09042a).
         */
        public static final int save = 0x7f11033a;
        public static final int saveWayBillsuccess = 0x7f11033b;
        public static final int save_money = 0x7f11033c;
        public static final int save_waybill = 0x7f11033d;
        public static final int saved = 0x7f11033e;
        public static final int saving = 0x7f11033f;
        public static final int search = 0x7f110341;
        public static final int search1 = 0x7f110342;
        public static final int search_history = 0x7f110344;
        public static final int search_poi_failed = 0x7f110346;
        public static final int search_route_failed = 0x7f110347;
        public static final int see = 0x7f110348;
        public static final int select_address = 0x7f110349;
        public static final int select_city_tips = 0x7f11034a;
        public static final int select_picture_failed = 0x7f11034b;
        public static final int select_province = 0x7f11034c;
        public static final int select_tips = 0x7f11034e;
        public static final int serviceContract = 0x7f110352;
        public static final int setting_button = 0x7f110355;
        public static final int settings = 0x7f110356;
        public static final int sex = 0x7f110357;
        public static final int shareQQ = 0x7f110358;
        public static final int share_to_friend = 0x7f11035d;
        /**
         * Values jump from short_distance at 0x7f11035e to start_city at 0x7f1103f7, a gap of
         * 0x99. This is further proof that a neighbour's value does not give the next one.
         */
        public static final int short_distance = 0x7f11035e;
        public static final int start_city = 0x7f1103f7;
        public static final int start_network_tip = 0x7f1103f9;
        public static final int status_bar_notification_info_overflow = 0x7f1103fc;
        public static final int submit = 0x7f110402;
        public static final int subscribe_close_receive = 0x7f110403;
        public static final int subscribe_close_sound = 0x7f110404;
        public static final int subscribe_hide_setting = 0x7f110405;
        public static final int subscribe_receive_time = 0x7f110406;
        public static final int subscribe_receiving = 0x7f110407;
        public static final int subscribe_setting = 0x7f110408;
        public static final int subscribe_sounding = 0x7f110409;
        public static final int subscribe_tip_head = 0x7f11040a;
        public static final int subscribe_tip_tail = 0x7f11040b;
        public static final int success = 0x7f11040c;
        public static final int success_prompted = 0x7f11040d;
        public static final int system_hints = 0x7f110411;
        public static final int takePic = 0x7f110412;
        public static final int take_picture_fail = 0x7f110413;
        public static final int tb_munion_tip_download_prefix = 0x7f110415;
        public static final int telTip = 0x7f110416;
        public static final int test_hosts = 0x7f110418;
        public static final int thank_you = 0x7f11041a;
        public static final int thanks = 0x7f11041b;
        public static final int there_is_no_upgrades = 0x7f11041c;
        public static final int time_priority = 0x7f110422;
        public static final int timeout = 0x7f110424;
        public static final int tip_no_available = 0x7f110426;
        public static final int tip_no_enough_storage = 0x7f110427;
        public static final int tip_no_network = 0x7f110428;
        public static final int tip_unknown_error = 0x7f110429;
        public static final int tip_verify_file_fail = 0x7f11042a;
        public static final int tips = 0x7f11042b;
        public static final int to = 0x7f11042d;
        public static final int toast_wallet_invalid = 0x7f11042f;
        public static final int total_poi = 0x7f110430;
        public static final int unknown = 0x7f11044b;
        public static final int unknown1 = 0x7f11044c;
        public static final int unknownError = 0x7f11044d;
        public static final int update_apk_download_fail = 0x7f110452;
        public static final int update_apk_downloaded = 0x7f110453;
        public static final int update_apk_downloading = 0x7f110454;
        public static final int upgrade = 0x7f110457;
        public static final int upgrade_log_list_item_dot = 0x7f11045e;
        public static final int upgrade_time = 0x7f110465;
        public static final int uploadingPictureTip = 0x7f110467;
        public static final int user_password = 0x7f11047b;
        public static final int version = 0x7f11047c;
        public static final int versionInfo = 0x7f11047d;
        public static final int version_update_apk_auto_downloaded = 0x7f11047e;
        public static final int version_update_apk_downloaded = 0x7f11047f;
        /**
         * The sixteen version_update_ strings fill 0x7f11047e to 0x7f11048d. checkUpdate
         * (0x7f110480) comes before check_for_updates (0x7f110481) because U has a lower character
         * code than the underscore.
         */
        public static final int version_update_checkUpdate = 0x7f110480;
        public static final int version_update_check_for_updates = 0x7f110481;
        public static final int version_update_content = 0x7f110482;
        public static final int version_update_download_notification_title = 0x7f110483;
        public static final int version_update_exit_app = 0x7f110484;
        public static final int version_update_fail_to_create_download = 0x7f110485;
        public static final int version_update_find_new_version = 0x7f110486;
        public static final int version_update_find_new_version_push = 0x7f110487;
        public static final int version_update_install_now = 0x7f110488;
        public static final int version_update_install_prompt = 0x7f110489;
        public static final int version_update_no_new_version_apk = 0x7f11048a;
        public static final int version_update_ok = 0x7f11048b;
        public static final int version_update_update_later = 0x7f11048c;
        public static final int version_update_update_now = 0x7f11048d;
        public static final int view_detail = 0x7f11048e;
        public static final int view_more = 0x7f11048f;
        public static final int view_route = 0x7f110490;
        public static final int waiting = 0x7f110495;
        public static final int wl_please_enter_new_value = 0x7f11049d;
        public static final int wl_please_enter_other_type = 0x7f11049e;
        public static final int wl_please_enter_phone = 0x7f11049f;
        public static final int wl_please_input_new_value = 0x7f1104a0;
        public static final int wl_please_select_error_type = 0x7f1104a1;
    }
    /**
     * Style handles in the 0x7f12 range. Unlike most classes here, values do not rise in the order
     * listed: TextAppearance_Compat_Notification is 0x7f1201bb, yet Text_primaryListTitle further
     * down is 0x7f120187. Always go by name.
     */
    public static final class StyleRes2 {
        public static final int AiWidget = 0x7f120001;
        public static final int AiWidget_NumberPicker = 0x7f120002;
        /**
         * Animations and its PopDownWindow and PopUpWindow variants fill 0x7f120011 to 0x7f120019,
         * each window having Center, Left and Right handles of its own.
         */
        public static final int Animations = 0x7f120011;
        public static final int Animations_PopDownWindow = 0x7f120012;
        public static final int Animations_PopDownWindow_Center = 0x7f120013;
        public static final int Animations_PopDownWindow_Left = 0x7f120014;
        public static final int Animations_PopDownWindow_Right = 0x7f120015;
        public static final int Animations_PopUpWindow = 0x7f120016;
        public static final int Animations_PopUpWindow_Center = 0x7f120017;
        public static final int Animations_PopUpWindow_Left = 0x7f120018;
        public static final int Animations_PopUpWindow_Right = 0x7f120019;
        public static final int AppBaseTheme = 0x7f12001b;
        public static final int AppTheme = 0x7f12001c;
        public static final int BaseText = 0x7f1200f7;
        /**
         * The BaseTitleBarStyle family fills 0x7f1200f8 to 0x7f120100. Each variant is its own
         * handle, so picking one does not bring in another's value.
         */
        public static final int BaseTitleBarStyle = 0x7f1200f8;
        public static final int BaseTitleBarStyle_DefaultStyle = 0x7f1200f9;
        public static final int BaseTitleBarStyle_DefaultStyle_FullStyle = 0x7f1200fa;
        public static final int BaseTitleBarStyle_DefaultStyle_LeftAndRightBtnStyle = 0x7f1200fb;
        public static final int BaseTitleBarStyle_DefaultStyle_LeftBtnAndTitleStyle = 0x7f1200fc;
        public static final int BaseTitleBarStyle_DefaultStyle_OnlyLeftBtnStyle = 0x7f1200fd;
        public static final int BaseTitleBarStyle_DefaultStyle_OnlyRightBtnStyle = 0x7f1200fe;
        public static final int BaseTitleBarStyle_DefaultStyle_OnlyTitleStyle = 0x7f1200ff;
        public static final int BaseTitleBarStyle_DefaultStyle_RightBtnAndTitleStyle = 0x7f120100;
        public static final int ConditionSeparatedTitle = 0x7f12010a;
        public static final int CustomDialog = 0x7f12010d;
        public static final int CustomProgressBarStyleLarge = 0x7f12010e;
        public static final int DialogActivity = 0x7f12010f;
        public static final int Dialog_Style = 0x7f120112;
        public static final int HorizontalDividerView = 0x7f120117;
        public static final int ListView = 0x7f12011f;
        public static final int ListView_defListItem = 0x7f120120;
        public static final int LocationGridViewStyle = 0x7f120123;
        public static final int LocationSelectorItem = 0x7f120124;
        public static final int LocationSelectorTextStyle = 0x7f120125;
        public static final int MyDialogStyle = 0x7f120132;
        public static final int TextAppearance_Compat_Notification = 0x7f1201bb;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f1201bc;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1201bd;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1201be;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1201bf;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f1201c0;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f1201c1;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1201c2;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f1201c3;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1201c4;
        public static final int Text_primaryListTitle = 0x7f120187;
        public static final int Text_primaryTitle = 0x7f120188;
        public static final int Text_secondaryListTitle = 0x7f120189;
        public static final int Text_thirdListTitle = 0x7f12018a;
        public static final int ToastContent = 0x7f120269;
        public static final int ToastLayout = 0x7f12026a;
        public static final int ToastTips = 0x7f12026b;
        public static final int ToastTitle = 0x7f12026c;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1202c0;
        public static final int Widget_Compat_NotificationActionText = 0x7f1202c1;
        /**
         * The four Wlqq text styles are in spelling order: First 0x7f120341, Fourth 0x7f120342,
         * Second 0x7f120343, Third 0x7f120344.
         */
        public static final int Wlqq_First_Text_Style = 0x7f120341;
        public static final int Wlqq_Fourth_Text_Style = 0x7f120342;
        public static final int Wlqq_Second_Text_Style = 0x7f120343;
        public static final int Wlqq_Third_Text_Style = 0x7f120344;
        public static final int listview_style = 0x7f120359;
        public static final int menu_labels_style = 0x7f12035a;
        public static final int progress_dialog = 0x7f120361;
    }
    /**
     * Each int[] lists attribute handles in ascending numeric order, and the int constants after
     * it are positions in that array. Reading array[index] gives the handle:
     * TitleBarWidget[TitleBarWidget_titleText] is TitleBarWidget[29], which is 0x7f0404fe, the
     * same number as AttrRes.titleText. Every index constant here is below the length of its own
     * array.
     */
    public static final class StyleableRes {
        /**
         * Ten handles, matching AttrRes activeColor, activeType, centered, fadeOut, the three
         * inactive ones, radius, snap and spacing in that order. As a result the index constants
         * run 0 to 9 in their declared order.
         */
        public static final int[] CircleFlowIndicator = { 0x7f040025, 0x7f040026, 0x7f0400b5, 0x7f0401b0, 0x7f040212, 0x7f040213, 0x7f040214, 0x7f0403b6, 0x7f040428, 0x7f04042a };
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeType = 1;
        public static final int CircleFlowIndicator_centered = 2;
        public static final int CircleFlowIndicator_fadeOut = 3;
        public static final int CircleFlowIndicator_inactiveAlpha = 4;
        public static final int CircleFlowIndicator_inactiveColor = 5;
        public static final int CircleFlowIndicator_inactiveType = 6;
        public static final int CircleFlowIndicator_radius = 7;
        public static final int CircleFlowIndicator_snap = 8;
        public static final int CircleFlowIndicator_spacing = 9;
        /**
         * Seven handles, slots 0 to 6. For example, FlatButton[FlatButton_shadowEnabled] is
         * FlatButton[5], which is 0x7f040400, the AttrRes.shadowEnabled value.
         */
        public static final int[] FlatButton = { 0x7f040096, 0x7f040130, 0x7f04015d, 0x7f04015e, 0x7f0403ff, 0x7f040400, 0x7f040401 };
        public static final int FlatButton_buttonColor = 0;
        public static final int FlatButton_cornerRadius = 1;
        public static final int FlatButton_disableColor = 2;
        public static final int FlatButton_disableShadowColor = 3;
        public static final int FlatButton_shadowColor = 4;
        public static final int FlatButton_shadowEnabled = 5;
        public static final int FlatButton_shadowHeight = 6;
        /**
         * The eight fab_ handles, 0x7f0401a8 to 0x7f0401af. Each index constant equals its value
         * minus 0x7f0401a8, for example fab_labelsPosition 0x7f0401af gives 7.
         */
        public static final int[] FloatingActionsMenu = { 0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af };
        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 0;
        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 1;
        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 2;
        public static final int FloatingActionsMenu_fab_addButtonSize = 3;
        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;
        public static final int FloatingActionsMenu_fab_expandDirection = 5;
        public static final int FloatingActionsMenu_fab_labelStyle = 6;
        public static final int FloatingActionsMenu_fab_labelsPosition = 7;
        /**
         * The six fontProvider handles, slots 0 to 5, in the same order as in AttrRes.
         */
        public static final int[] FontFamily = { 0x7f0401d0, 0x7f0401d1, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Slots 0 to 4 hold the 0x0101 values and slots 5 to 9 the 0x7f04 values, because the
         * array is sorted by value. The index constants below are listed by name, not by slot:
         * android_fontWeight is 1 and android_ttcIndex is 3, although both are declared after
         * android_fontStyle at 2.
         */
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401ce, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8, 0x7f040525 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * Like-named indexes point to different slots: FontFamilyFont_fontStyle is 6, which gives
         * 0x7f0401d6, but FontFamilyFont_android_fontStyle is 2, which gives 0x0101053f. Using the
         * wrong one reads a different attribute.
         */
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * A single-element array, so its only index constant is 0, which gives 0x0101004c.
         */
        public static final int[] Gallery1 = { 0x0101004c };
        public static final int Gallery1_android_galleryItemBackground = 0;
        /**
         * Sixteen handles, slots 0 to 15, made up of the big_, circle_sum, has_text, loading_rate,
         * small_, text_ and touch handles from AttrRes in ascending value order.
         */
        public static final int[] HorizontalFlowChartView = { 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f0400d9, 0x7f0401e6, 0x7f0402c6, 0x7f040422, 0x7f040423, 0x7f040424, 0x7f0404d1, 0x7f0404d2, 0x7f0404d3, 0x7f0404d4, 0x7f040511, 0x7f040512 };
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
         * Eleven handles: slots 0 to 5 hold the 0x0101 values and slots 6 to 10 the 0x7f04 values.
         * The index constants below are listed by name, so their numbers jump: android_maxHeight
         * is 3 and android_maxWidth is 2.
         */
        public static final int[] NumberPicker = { 0x010100c4, 0x010100e0, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x7f0401b9, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f040429 };
        public static final int NumberPicker_android_fadingEdgeLength = 1;
        public static final int NumberPicker_android_maxHeight = 3;
        public static final int NumberPicker_android_maxWidth = 2;
        public static final int NumberPicker_android_minHeight = 5;
        public static final int NumberPicker_android_minWidth = 4;
        /**
         * android_orientation is slot 0, which gives 0x010100c4, the smallest element, even though
         * it is declared after five other android_ indexes.
         */
        public static final int NumberPicker_android_orientation = 0;
        /**
         * flingable at 6 and selectionDivider at 7 to 9 resolve to 0x7f0401b9 and 0x7f0403f8 to
         * 0x7f0403fa. solidColor at 10 resolves to 0x7f040429.
         */
        public static final int NumberPicker_flingable = 6;
        public static final int NumberPicker_selectionDivider = 7;
        public static final int NumberPicker_selectionDividerHeight = 8;
        public static final int NumberPicker_selectionDividersDistance = 9;
        public static final int NumberPicker_solidColor = 10;
        /**
         * Three handles matching AttrRes isAutoPop, isShowCity and isShowCounty, in slots 0 to 2.
         */
        public static final int[] RegionSelector = { 0x7f040226, 0x7f04022a, 0x7f04022b };
        public static final int RegionSelector_isAutoPop = 0;
        public static final int RegionSelector_isShowCity = 1;
        public static final int RegionSelector_isShowCounty = 2;
        /**
         * Ten handles in slots 0 to 9. Slots 1, 4, 5 and 9 resolve to 0x7f040072, 0x7f040361,
         * 0x7f040362 and 0x7f040528 through borderRadius, outStrokeColor, outStrokeWidth and type.
         * The other slots match the border and shadow handles in AttrRes.
         */
        public static final int[] RoundImageView = { 0x7f04006f, 0x7f040072, 0x7f040076, 0x7f040077, 0x7f040361, 0x7f040362, 0x7f0403fe, 0x7f040405, 0x7f040406, 0x7f040528 };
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
         * Two handles, countDownTime in slot 0 and count_down_format in slot 1.
         */
        public static final int[] TimeCountDownView = { 0x7f040136, 0x7f040137 };
        public static final int TimeCountDownView_countDownTime = 0;
        public static final int TimeCountDownView_count_down_format = 1;
        /**
         * Thirty-three handles in slots 0 to 32: bottomDividerBackground, then ten leftBtn, ten
         * rightBtn and twelve title handles. Any new entry has to go where its value sorts, and
         * every index after it then moves up by one.
         */
        public static final int[] TitleBarWidget = { 0x7f04007a, 0x7f040299, 0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0403cc, 0x7f0403cd, 0x7f0403ce, 0x7f0403cf, 0x7f0403d0, 0x7f0403d1, 0x7f0403d2, 0x7f0403d3, 0x7f0403d4, 0x7f0403d5, 0x7f0404ee, 0x7f0404ef, 0x7f0404f0, 0x7f0404f1, 0x7f0404f2, 0x7f0404f3, 0x7f0404f4, 0x7f0404f5, 0x7f0404fe, 0x7f040500, 0x7f040502, 0x7f040504 };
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
        /**
         * The title slots run 21 to 32. For example, titleBarTextColor is slot 23, which gives
         * 0x7f0404f0, and titleVisibility is slot 32, the last element.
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
        public static final int TitleBarWidget_titleVisibility = 32;
        /**
         * A single-element array holding sidebuffer, so its only index is 0.
         */
        public static final int[] ViewFlow = { 0x7f040416 };
        public static final int ViewFlow_sidebuffer = 0;
        /**
         * Three ucrop_artv_ handles, 0x7f040529 to 0x7f04052b, in slots 0 to 2.
         */
        public static final int[] ucrop_AspectRatioTextView = { 0x7f040529, 0x7f04052a, 0x7f04052b };
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;
        /**
         * Thirteen handles, 0x7f04052c to 0x7f040538, with no gaps. Each index constant equals its
         * value minus 0x7f04052c, for example ucrop_show_grid 0x7f040537 gives 11.
         */
        public static final int[] ucrop_UCropView = { 0x7f04052c, 0x7f04052d, 0x7f04052e, 0x7f04052f, 0x7f040530, 0x7f040531, 0x7f040532, 0x7f040533, 0x7f040534, 0x7f040535, 0x7f040536, 0x7f040537, 0x7f040538 };
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 2;
        public static final int ucrop_UCropView_ucrop_frame_color = 3;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 4;
        public static final int ucrop_UCropView_ucrop_grid_color = 5;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 6;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 7;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 8;
        public static final int ucrop_UCropView_ucrop_oval_dimmed_layer = 9;
        public static final int ucrop_UCropView_ucrop_show_frame = 10;
        public static final int ucrop_UCropView_ucrop_show_grid = 11;
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;
    }
    /**
     * XML handles in the 0x7f14 range. The values skip from download_provider_paths (0x7f140001)
     * to file_provider_paths (0x7f140004), so they must be read by name.
     */
    public static final class XmlRes {
        public static final int apk_provider_paths = 0x7f140000;
        public static final int download_provider_paths = 0x7f140001;
        public static final int file_provider_paths = 0x7f140004;
    }
}
