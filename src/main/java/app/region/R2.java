/*
 * Groups Android resource identifiers by resource kind into nested classes of int constants, plus
 * two int arrays in StyleableRes whose positions are named by its index constants. RegionSearcher
 * reads ArrayRes.city_region_name_pinyin_mapping through Resources.getStringArray to load its city
 * table. Values are cross-linked: the FontRes fields reappear inside the StyleableRes arrays, so a
 * value changed in one place must be changed in the other.
 */
package app.region;

public final class R2 {
  /**
   * Holds the id that RegionSearcher.loadCities passes to Resources.getStringArray; each string in
   * that array must follow the colon- and comma-separated layout that loadCities splits apart.
   */
  public static final class ArrayRes {
    /**
     * The field is assigned in a static block, so it is not a constant expression: readers load it
     * from this class when it is initialized, and it cannot be used as a switch case label or an
     * annotation value.
     */
    public static final int city_region_name_pinyin_mapping;
    static {
      city_region_name_pinyin_mapping = 2130903044;
    }
  }

  /**
   * Each value here also appears in a StyleableRes array: fontProviderAuthority through
   * fontProviderQuery equal FontFamily[0] to FontFamily[5] in order, while font, fontStyle and
   * fontWeight equal FontFamilyFont[5], FontFamilyFont[6] and FontFamilyFont[8].
   */
  public static final class FontRes {
    public static final int font = 2130969038;

    public static final int fontProviderAuthority = 2130969040;

    public static final int fontProviderCerts = 2130969041;

    public static final int fontProviderFetchStrategy = 2130969042;

    public static final int fontProviderFetchTimeout = 2130969043;

    public static final int fontProviderPackage = 2130969044;

    public static final int fontProviderQuery = 2130969045;

    public static final int fontStyle = 2130969046;

    public static final int fontWeight = 2130969048;
  }

  public static final class BoolRes {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  /**
   * Color identifiers; like the other groups, each field is a plain constant that can be passed to
   * the matching Resources getter.
   */
  public static final class ColorRes2 {
    public static final int notification_action_color_filter = 2131100106;
    public static final int notification_icon_bg_color = 2131100107;
    public static final int notification_material_background_media_default_color = 2131100108;
    public static final int primary_text_default_material_dark = 2131100127;
    public static final int ripple_material_light = 2131100149;
    public static final int secondary_text_default_material_dark = 2131100151;
    public static final int secondary_text_default_material_light = 2131100152;
  }

  /**
   * Dimension identifiers, in ascending order of value within the class.
   */
  public static final class DimenRes {
    public static final int compat_button_inset_horizontal_material = 2131165287;
    public static final int compat_button_inset_vertical_material = 2131165288;
    public static final int compat_button_padding_horizontal_material = 2131165289;
    public static final int compat_button_padding_vertical_material = 2131165290;
    public static final int compat_control_corner_material = 2131165291;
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
  }

  public static final class DrawableRes2 {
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
  }

  /**
   * View identifiers, usable with findViewById-style lookups on inflated layouts.
   */
  public static final class IdRes {
    public static final int action0 = 2131296316;
    public static final int action_container = 2131296328;
    public static final int action_divider = 2131296330;
    public static final int action_image = 2131296331;
    public static final int action_text = 2131296338;
    public static final int actions = 2131296340;
    public static final int async = 2131296369;
    public static final int blocking = 2131296407;
    public static final int cancel_action = 2131296481;
    public static final int chronometer = 2131296509;
    public static final int end_padder = 2131296661;
    public static final int forever = 2131296716;
    public static final int icon = 2131296841;
    public static final int icon_group = 2131296844;
    public static final int info = 2131296880;
    public static final int italic = 2131296892;
    public static final int line1 = 2131296992;
    public static final int line3 = 2131296994;
    public static final int media_actions = 2131297080;
    public static final int normal = 2131297155;
    public static final int notification_background = 2131297158;
    public static final int notification_main_column = 2131297159;
    public static final int notification_main_column_container = 2131297160;
    public static final int right_icon = 2131297298;
    public static final int right_side = 2131297299;
    public static final int status_bar_latest_event_content = 2131297423;
    public static final int text = 2131297467;
    public static final int text2 = 2131297469;
    public static final int time = 2131297519;
    public static final int title = 2131297527;
  }

  /**
   * Integer resource identifiers, read through Resources.getInteger.
   */
  public static final class IntegerRes {
    public static final int cancel_button_image_alpha = 2131361797;
    public static final int status_bar_notification_info_maxnum=2131361815;
  }


  /**
   * Layout identifiers, suited to inflation calls.
   */
  public static final class LayoutRes2 {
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
  }

  /**
   * String identifiers; region_city is a compile-time constant and is inlined into callers,
   * whereas region_nationwide is assigned in the static block below and is read from this class at
   * run time.
   */
  public static final class StringRes2 {
    public static final int app_name = 2131820608;
    public static final int region_city = 2131821357;
    /**
     * Left without an initializer so that its value is set only in the static block that follows.
     */
    public static final int region_nationwide;
    public static final int status_bar_notification_info_overflow=2131821564;
    static {
      region_nationwide = 2131821358;
    }
  }

  /**
   * Style identifiers, usable wherever a style or theme id is expected.
   */
  public static final class StyleRes2 {
    public static final int AppBaseTheme = 2131886107;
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
    public static final int Widget_Compat_NotificationActionContainer = 2131886784;
    public static final int Widget_Compat_NotificationActionText = 2131886785;
  }

  /**
   * Index constants name positions in the two arrays at the end of this class and are not in
   * declaration order; for example FontFamilyFont_android_fontWeight is 1 while
   * FontFamilyFont_android_fontStyle is 2.
   */
  public static final class StyleableRes {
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
    /**
     * These six indices address the FontFamily array: FontFamily_fontProviderFetchTimeout is 3,
     * and FontFamily[3] is 2130969043, the same value as FontRes.fontProviderFetchTimeout.
     */
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * Element order must stay matched to the FontFamily_ index constants above, since attribute
     * values are looked up by those positions.
     */
    public static final int[] FontFamily = { 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045 };
    /**
     * Positions 0 to 4 hold the android_ attributes and 5 to 9 the plain ones;
     * FontFamilyFont_fontWeight is 8, and FontFamilyFont[8] equals FontRes.fontWeight.
     */
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969038, 2130969046, 2130969047, 2130969048, 2130969893 };
  }
}
