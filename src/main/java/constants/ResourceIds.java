/*
 * Holds fixed int constants grouped into the nested classes IdRes, StringRes2, StyleRes2,
 * DimenRes, DrawableRes2, LayoutRes2, ColorRes2 and RawRes. Every field is a static final int set
 * from a literal, which makes it a compile-time constant. The compiler copies such values into
 * each class that reads them, so a changed value reaches those classes only after they are
 * recompiled, and any field can serve as a switch case label. Each group covers its own range, and
 * the ranges never overlap, so no two constants in the file share a value.
 */
package constants;

public final class ResourceIds {

    /**
     * Values rise in the same order as the names sort by character code. An upper-case letter
     * sorts before the underscore, and the underscore before a lower-case letter. For example,
     * getui_big_defaultView is 2131296729 and getui_big_default_Content is 2131296730. Likewise
     * getui_notification_L_time, 2131296753, comes before getui_notification__style2_title,
     * 2131296754. The group spans 2131296315 to 2131297666, with gaps between some neighbours.
     */
    public static final class IdRes {

        public static final int action = 2131296315;
        public static final int appsize_textview = 2131296365;
        public static final int cancel_imageview = 2131296484;
        public static final int content_layout = 2131296538;
        public static final int content_textview = 2131296540;
        public static final int divider = 2131296622;
        public static final int download_info_progress = 2131296628;
        /**
         * The 52 getui_ entries fill the run from 2131296727 to 2131296778 without a gap.
         */
        public static final int getui_big_bigtext_defaultView = 2131296727;
        public static final int getui_big_bigview_defaultView = 2131296728;
        public static final int getui_big_defaultView = 2131296729;
        public static final int getui_big_default_Content = 2131296730;
        public static final int getui_big_imageView_headsup = 2131296731;
        public static final int getui_big_imageView_headsup2 = 2131296732;
        public static final int getui_big_notification = 2131296733;
        public static final int getui_big_notification_content = 2131296734;
        public static final int getui_big_notification_date = 2131296735;
        public static final int getui_big_notification_icon = 2131296736;
        public static final int getui_big_notification_icon2 = 2131296737;
        public static final int getui_big_notification_title = 2131296738;
        public static final int getui_big_notification_title_center = 2131296739;
        public static final int getui_big_text_headsup = 2131296740;
        public static final int getui_bigview_banner = 2131296741;
        public static final int getui_bigview_expanded = 2131296742;
        public static final int getui_headsup_banner = 2131296743;
        public static final int getui_icon_headsup = 2131296744;
        public static final int getui_message_headsup = 2131296745;
        public static final int getui_notification_L = 2131296746;
        public static final int getui_notification_L_context = 2131296747;
        public static final int getui_notification_L_icon = 2131296748;
        public static final int getui_notification_L_line1 = 2131296749;
        public static final int getui_notification_L_line2 = 2131296750;
        public static final int getui_notification_L_line3 = 2131296751;
        public static final int getui_notification_L_right_icon = 2131296752;
        public static final int getui_notification_L_time = 2131296753;
        public static final int getui_notification__style2_title = 2131296754;
        public static final int getui_notification_bg = 2131296755;
        public static final int getui_notification_date = 2131296756;
        public static final int getui_notification_download_L = 2131296757;
        public static final int getui_notification_download_content = 2131296758;
        public static final int getui_notification_download_content_L = 2131296759;
        public static final int getui_notification_download_info_L = 2131296760;
        public static final int getui_notification_download_progressBar_L = 2131296761;
        public static final int getui_notification_download_progressbar = 2131296762;
        public static final int getui_notification_download_title_L = 2131296763;
        public static final int getui_notification_headsup = 2131296764;
        public static final int getui_notification_icon = 2131296765;
        public static final int getui_notification_icon2 = 2131296766;
        public static final int getui_notification_l_layout = 2131296767;
        public static final int getui_notification_style1 = 2131296768;
        public static final int getui_notification_style1_content = 2131296769;
        public static final int getui_notification_style1_title = 2131296770;
        public static final int getui_notification_style2 = 2131296771;
        public static final int getui_notification_style3 = 2131296772;
        public static final int getui_notification_style3_content = 2131296773;
        public static final int getui_notification_style4 = 2131296774;
        public static final int getui_notification_title_L = 2131296775;
        public static final int getui_root_view = 2131296776;
        public static final int getui_time_headsup = 2131296777;
        public static final int getui_title_headsup = 2131296778;
        /**
         * The three hms_ entries are consecutive, from 2131296827 to 2131296829.
         */
        public static final int hms_message_text = 2131296827;
        public static final int hms_progress_bar = 2131296828;
        public static final int hms_progress_text = 2131296829;
        public static final int name_layout = 2131297134;
        public static final int name_textview = 2131297135;
        /**
         * The 13 push_ entries fill 2131297258 to 2131297270 without a gap.
         */
        public static final int push_big_bigtext_defaultView = 2131297258;
        public static final int push_big_bigview_defaultView = 2131297259;
        public static final int push_big_defaultView = 2131297260;
        public static final int push_big_notification = 2131297261;
        public static final int push_big_notification_content = 2131297262;
        public static final int push_big_notification_date = 2131297263;
        public static final int push_big_notification_icon = 2131297264;
        public static final int push_big_notification_icon2 = 2131297265;
        public static final int push_big_notification_title = 2131297266;
        public static final int push_big_pic_default_Content = 2131297267;
        public static final int push_big_text_notification_area = 2131297268;
        public static final int push_pure_bigview_banner = 2131297269;
        public static final int push_pure_bigview_expanded = 2131297270;
        public static final int size_layout = 2131297378;
        public static final int third_app_dl_progress_text = 2131297516;
        public static final int third_app_dl_progressbar = 2131297517;
        public static final int third_app_warn_text = 2131297518;
        /**
         * version_layout and version_textview are two apart, and no entry in this group holds
         * 2131297665.
         */
        public static final int version_layout = 2131297664;
        public static final int version_textview = 2131297666;
    }

    /**
     * Follows the same ordering rule as IdRes over 2131820750 to 2131821687. For example,
     * hms_check_failure and hms_check_no_update come before hms_checking because the underscore
     * sorts before i.
     */
    public static final class StringRes2 {

        public static final int connect_server_fail_prompt_toast = 2131820750;
        public static final int getting_message_fail_prompt_toast = 2131820966;
        /**
         * The 22 hms_ strings fill 2131821000 to 2131821021 without a gap.
         */
        public static final int hms_abort = 2131821000;
        public static final int hms_abort_message = 2131821001;
        public static final int hms_bindfaildlg_message = 2131821002;
        public static final int hms_cancel = 2131821003;
        public static final int hms_check_failure = 2131821004;
        public static final int hms_check_no_update = 2131821005;
        public static final int hms_checking = 2131821006;
        public static final int hms_confirm = 2131821007;
        public static final int hms_download_failure = 2131821008;
        public static final int hms_download_no_space = 2131821009;
        public static final int hms_download_retry = 2131821010;
        public static final int hms_downloading = 2131821011;
        public static final int hms_downloading_loading = 2131821012;
        public static final int hms_downloading_new = 2131821013;
        public static final int hms_gamebox_name = 2131821014;
        public static final int hms_install = 2131821015;
        public static final int hms_install_message = 2131821016;
        public static final int hms_retry = 2131821017;
        public static final int hms_update = 2131821018;
        public static final int hms_update_message = 2131821019;
        public static final int hms_update_message_new = 2131821020;
        public static final int hms_update_title = 2131821021;
        public static final int no_available_network_prompt_toast = 2131821206;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131821597;
        public static final int third_app_dl_install_failed = 2131821598;
        public static final int third_app_dl_sure_cancel_download = 2131821599;
        /**
         * The 16 upsdk_ strings fill 2131821672 to 2131821687 without a gap.
         */
        public static final int upsdk_app_dl_installing = 2131821672;
        public static final int upsdk_app_download_info_new = 2131821673;
        public static final int upsdk_app_size = 2131821674;
        public static final int upsdk_app_version = 2131821675;
        public static final int upsdk_cancel = 2131821676;
        public static final int upsdk_checking_update_prompt = 2131821677;
        public static final int upsdk_choice_update = 2131821678;
        public static final int upsdk_detail = 2131821679;
        public static final int upsdk_install = 2131821680;
        public static final int upsdk_ota_app_name = 2131821681;
        public static final int upsdk_ota_cancel = 2131821682;
        public static final int upsdk_ota_force_cancel_new = 2131821683;
        public static final int upsdk_ota_notify_updatebtn = 2131821684;
        public static final int upsdk_ota_title = 2131821685;
        public static final int upsdk_update_check_no_new_version = 2131821686;
        public static final int upsdk_updating = 2131821687;
    }

    /**
     * One value, 2131886956, which is the highest in the file.
     */
    public static final class StyleRes2 {

        public static final int upsdkDlDialog = 2131886956;
    }

    /**
     * Two consecutive values, 2131165789 and 2131165790, which lie between ColorRes2 and
     * DrawableRes2.
     */
    public static final class DimenRes {

        public static final int upsdk_dialog_content_size = 2131165789;
        public static final int upsdk_dialog_subtitle_size = 2131165790;
    }

    /**
     * Ordered like the other groups. The five upsdk_ entries are consecutive, from 2131231491 to
     * 2131231495.
     */
    public static final class DrawableRes2 {

        public static final int mz_push_notification_small_icon = 2131231298;
        public static final int push = 2131231343;
        public static final int push_small = 2131231344;
        public static final int upsdk_btn_emphasis_normal_layer = 2131231491;
        public static final int upsdk_cancel_normal = 2131231492;
        public static final int upsdk_cancel_pressed = 2131231493;
        public static final int upsdk_third_download_bg = 2131231494;
        public static final int upsdk_update_all_button = 2131231495;
    }

    /**
     * Seven values from 2131493081 to 2131493334, rising in the same order as the names.
     */
    public static final class LayoutRes2 {

        public static final int getui_notification = 2131493081;
        public static final int hms_download_progress = 2131493087;
        public static final int push_expandable_big_image_notification = 2131493269;
        public static final int push_expandable_big_text_notification = 2131493270;
        public static final int push_pure_pic_notification = 2131493271;
        public static final int upsdk_app_dl_progress_dialog = 2131493333;
        public static final int upsdk_ota_update_view = 2131493334;
    }

    /**
     * Five consecutive values, 2131100264 to 2131100268, which are the lowest in the file.
     */
    public static final class ColorRes2 {

        public static final int upsdk_black = 2131100264;
        public static final int upsdk_blue_text_007dff = 2131100265;
        public static final int upsdk_category_button_select_pressed = 2131100266;
        public static final int upsdk_category_button_select_stroke = 2131100267;
        public static final int upsdk_white = 2131100268;
    }

    /**
     * One value, 2131755011, which lies between the LayoutRes2 and StringRes2 ranges.
     */
    public static final class RawRes {

        public static final int keep = 2131755011;
    }
}
