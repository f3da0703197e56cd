/*
 * Maps Android resource names to integer ids, with one nested class per resource type, so code can
 * pass ResourceIds.layout.getui_notification or ResourceIds.string.hms_update wherever a resource
 * id is expected. Every value is a static final int, so the Java compiler inlines it into each
 * caller, and a changed value here reaches only code compiled afterwards. The numbers must match
 * the resource table packaged with the app for lookups through Resources to find the intended
 * entry.
 */
package app.config3;

/**
 * Holds only static nested classes. Their lowercase names mirror the Android resource type names,
 * so references read like ResourceIds.drawable.push.
 */
public final class ResourceIds {
  /**
   * Color ids are meant for calls such as ContextCompat.getColor or Resources.getColor.
   * upsdk_black is an id, not an ARGB value, so passing it straight to setTextColor(int) would
   * paint a meaningless color.
   */
  public static final class color {
    public static final int upsdk_black = 2131100268;

    public static final int upsdk_blue_text_007dff = 2131100269;

    public static final int upsdk_category_button_select_pressed = 2131100270;

    public static final int upsdk_category_button_select_stroke = 2131100271;

    public static final int upsdk_white = 2131100272;
  }

  /**
   * Dimension ids are resolved with Resources.getDimension or getDimensionPixelSize, which convert
   * the stored unit to pixels for the current display.
   */
  public static final class dimen {
    public static final int upsdk_dialog_content_size = 2131165818;

    public static final int upsdk_dialog_subtitle_size = 2131165819;
  }

  /**
   * Drawable ids are resolved with ContextCompat.getDrawable or passed as an int where a resource
   * id is taken, such as a notification setSmallIcon. Entries keep ascending name order, for
   * example push 2131231344 then push_small 2131231345.
   */
  public static final class drawable {
    public static final int mz_push_notification_small_icon = 2131231298;

    public static final int push = 2131231344;

    public static final int push_small = 2131231345;

    public static final int upsdk_btn_emphasis_normal_layer = 2131231492;

    public static final int upsdk_cancel_normal = 2131231493;

    public static final int upsdk_cancel_pressed = 2131231494;

    public static final int upsdk_third_download_bg = 2131231495;

    public static final int upsdk_update_all_button = 2131231496;
  }

  /**
   * View ids are looked up with findViewById or RemoteViews setters. Values rise in declaration
   * order but are not contiguous: getui_big_bigtext_defaultView is 2131296756 and the next is
   * 2131296757, while version_layout 2131297730 is followed by version_textview 2131297732. Never
   * derive one id by adding an offset to another.
   */
  public static final class id {
    public static final int action = 2131296315;

    public static final int appsize_textview = 2131296388;

    public static final int cancel_imageview = 2131296507;

    public static final int content_layout = 2131296567;

    public static final int content_textview = 2131296569;

    public static final int divider = 2131296651;

    public static final int download_info_progress = 2131296657;

    public static final int getui_big_bigtext_defaultView = 2131296756;

    public static final int getui_big_bigview_defaultView = 2131296757;

    public static final int getui_big_defaultView = 2131296758;

    public static final int getui_big_default_Content = 2131296759;

    public static final int getui_big_imageView_headsup = 2131296760;

    public static final int getui_big_imageView_headsup2 = 2131296761;

    public static final int getui_big_notification = 2131296762;

    public static final int getui_big_notification_content = 2131296763;

    public static final int getui_big_notification_date = 2131296764;

    public static final int getui_big_notification_icon = 2131296765;

    public static final int getui_big_notification_icon2 = 2131296766;

    public static final int getui_big_notification_title = 2131296767;

    public static final int getui_big_notification_title_center = 2131296768;

    public static final int getui_big_text_headsup = 2131296769;

    public static final int getui_bigview_banner = 2131296770;

    public static final int getui_bigview_expanded = 2131296771;

    public static final int getui_headsup_banner = 2131296772;

    public static final int getui_icon_headsup = 2131296773;

    public static final int getui_message_headsup = 2131296774;

    /**
     * Case matters: getui_notification_L and getui_notification_l_layout (2131296796) are
     * different fields with different ids, since Java names are case sensitive.
     */
    public static final int getui_notification_L = 2131296775;

    public static final int getui_notification_L_context = 2131296776;

    public static final int getui_notification_L_icon = 2131296777;

    public static final int getui_notification_L_line1 = 2131296778;

    public static final int getui_notification_L_line2 = 2131296779;

    public static final int getui_notification_L_line3 = 2131296780;

    public static final int getui_notification_L_right_icon = 2131296781;

    public static final int getui_notification_L_time = 2131296782;

    /**
     * The double underscore is part of the name, so a reference written as
     * getui_notification_style2_title would not compile.
     */
    public static final int getui_notification__style2_title = 2131296783;

    public static final int getui_notification_bg = 2131296784;

    public static final int getui_notification_date = 2131296785;

    public static final int getui_notification_download_L = 2131296786;

    public static final int getui_notification_download_content = 2131296787;

    public static final int getui_notification_download_content_L = 2131296788;

    public static final int getui_notification_download_info_L = 2131296789;

    public static final int getui_notification_download_progressBar_L = 2131296790;

    public static final int getui_notification_download_progressbar = 2131296791;

    public static final int getui_notification_download_title_L = 2131296792;

    public static final int getui_notification_headsup = 2131296793;

    public static final int getui_notification_icon = 2131296794;

    public static final int getui_notification_icon2 = 2131296795;

    public static final int getui_notification_l_layout = 2131296796;

    public static final int getui_notification_style1 = 2131296797;

    public static final int getui_notification_style1_content = 2131296798;

    public static final int getui_notification_style1_title = 2131296799;

    public static final int getui_notification_style2 = 2131296800;

    public static final int getui_notification_style3 = 2131296801;

    public static final int getui_notification_style3_content = 2131296802;

    public static final int getui_notification_style4 = 2131296803;

    public static final int getui_notification_title_L = 2131296804;

    public static final int getui_root_view = 2131296805;

    public static final int getui_time_headsup = 2131296806;

    public static final int getui_title_headsup = 2131296807;

    /**
     * Within each class the entries follow character order by name, with uppercase before the
     * underscore and lowercase letters after it. The hms_ entries start at 2131296853, a jump of
     * 46 from getui_title_headsup at 2131296807, so neighbouring ids share a name prefix, not a
     * layout.
     */
    public static final int hms_message_text = 2131296853;

    public static final int hms_progress_bar = 2131296854;

    public static final int hms_progress_text = 2131296855;

    public static final int name_layout = 2131297155;

    public static final int name_textview = 2131297156;

    public static final int push_big_bigtext_defaultView = 2131297277;

    public static final int push_big_bigview_defaultView = 2131297278;

    public static final int push_big_defaultView = 2131297279;

    public static final int push_big_notification = 2131297280;

    public static final int push_big_notification_content = 2131297281;

    public static final int push_big_notification_date = 2131297282;

    public static final int push_big_notification_icon = 2131297283;

    public static final int push_big_notification_icon2 = 2131297284;

    public static final int push_big_notification_title = 2131297285;

    public static final int push_big_pic_default_Content = 2131297286;

    public static final int push_big_text_notification_area = 2131297287;

    public static final int push_pure_bigview_banner = 2131297288;

    public static final int push_pure_bigview_expanded = 2131297289;

    public static final int size_layout = 2131297396;

    public static final int third_app_dl_progress_text = 2131297541;

    public static final int third_app_dl_progressbar = 2131297542;

    public static final int third_app_warn_text = 2131297543;

    public static final int version_layout = 2131297730;

    public static final int version_textview = 2131297732;
  }

  /**
   * Layout ids are inflated with LayoutInflater or passed to a RemoteViews constructor. A view id
   * from the id class resolves only if the inflated layout declares it; otherwise findViewById
   * returns null.
   */
  public static final class layout {
    public static final int getui_notification = 2131493107;

    public static final int hms_download_progress = 2131493112;

    public static final int push_expandable_big_image_notification = 2131493305;

    public static final int push_expandable_big_text_notification = 2131493306;

    public static final int push_pure_pic_notification = 2131493307;

    public static final int upsdk_app_dl_progress_dialog = 2131493367;

    public static final int upsdk_ota_update_view = 2131493368;
  }

  /**
   * Raw resource ids are opened as a stream with Resources.openRawResource; keep is the only
   * entry.
   */
  public static final class raw {
    public static final int keep = 2131755011;
  }

  /**
   * String ids are resolved with Context.getString or Resources.getString. TextView.setText has an
   * int overload that accepts these ids directly, while methods taking only a CharSequence will
   * not accept them.
   */
  public static final class string {
    public static final int app_name = 2131820625;

    /**
     * The three prompt_toast entries sit far apart (2131820765, 2131820977, 2131821210) because
     * ordering is by name across the whole class, not by feature.
     */
    public static final int connect_server_fail_prompt_toast = 2131820765;

    public static final int getting_message_fail_prompt_toast = 2131820977;

    public static final int hms_abort = 2131821004;

    public static final int hms_abort_message = 2131821005;

    public static final int hms_bindfaildlg_message = 2131821006;

    public static final int hms_cancel = 2131821007;

    public static final int hms_check_failure = 2131821008;

    public static final int hms_check_no_update = 2131821009;

    public static final int hms_checking = 2131821010;

    public static final int hms_confirm = 2131821011;

    public static final int hms_download_failure = 2131821012;

    public static final int hms_download_no_space = 2131821013;

    public static final int hms_download_retry = 2131821014;

    public static final int hms_downloading = 2131821015;

    public static final int hms_downloading_loading = 2131821016;

    public static final int hms_downloading_new = 2131821017;

    public static final int hms_gamebox_name = 2131821018;

    public static final int hms_install = 2131821019;

    public static final int hms_install_message = 2131821020;

    public static final int hms_retry = 2131821021;

    public static final int hms_update = 2131821022;

    public static final int hms_update_message = 2131821023;

    public static final int hms_update_message_new = 2131821024;

    public static final int hms_update_title = 2131821025;

    public static final int no_available_network_prompt_toast = 2131821210;

    public static final int third_app_dl_cancel_download_prompt_ex = 2131821582;

    public static final int third_app_dl_install_failed = 2131821583;

    public static final int third_app_dl_sure_cancel_download = 2131821584;

    public static final int upsdk_app_dl_installing = 2131821654;

    public static final int upsdk_app_download_info_new = 2131821655;

    public static final int upsdk_app_size = 2131821656;

    public static final int upsdk_app_version = 2131821657;

    public static final int upsdk_cancel = 2131821658;

    public static final int upsdk_checking_update_prompt = 2131821659;

    public static final int upsdk_choice_update = 2131821660;

    public static final int upsdk_detail = 2131821661;

    public static final int upsdk_install = 2131821662;

    public static final int upsdk_ota_app_name = 2131821663;

    public static final int upsdk_ota_cancel = 2131821664;

    public static final int upsdk_ota_force_cancel_new = 2131821665;

    public static final int upsdk_ota_notify_updatebtn = 2131821666;

    public static final int upsdk_ota_title = 2131821667;

    public static final int upsdk_update_check_no_new_version = 2131821668;

    public static final int upsdk_updating = 2131821669;
  }

  /**
   * Style ids can be used as a theme argument, for example in the Dialog(Context, int)
   * constructor; upsdkDlDialog is the only style.
   */
  public static final class style {
    public static final int upsdkDlDialog = 2131886966;
  }
}
