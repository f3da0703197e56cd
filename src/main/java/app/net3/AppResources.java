/*
 * Groups named int constants into nested classes by kind: strings, one style, colors, dimensions,
 * layouts and ids. Every field is public static final with a literal value, so each is a
 * compile-time constant.
 */
package app.net3;

/**
 * Declares no constructor, so Java supplies a public one, but only the static members carry data.
 */
public final class AppResources {

    /**
     * The compiler inlines these constants into the classes that read them, so a changed value
     * reaches only callers that are recompiled.
     */
    public static final class StringRes2 {
        public static final int all_domain = 2131820594;
        public static final int all_domain_hint = 2131820595;
        public static final int alternate_proxy_host_file_name = 2131820597;
        public static final int app_name = 2131820608;
        public static final int cancel = 2131820681;
        public static final int debug_default_ip_proxy_host = 2131820818;
        public static final int debug_download_ip_proxy_host_url = 2131820819;
        public static final int dev_hosts = 2131820825;
        public static final int domain_input_hint = 2131820837;
        public static final int modify = 2131821128;
        public static final int note_hint = 2131821232;
        public static final int platform = 2131821292;
        public static final int platform_config_info = 2131821293;
        public static final int pro_hosts = 2131821318;
        public static final int proxy_host_file_name = 2131821323;
        public static final int release_default_ip_proxy_host = 2131821359;
        public static final int release_download_ip_proxy_host_url = 2131821360;
        public static final int test_hosts = 2131821592;
    }
    public static final class StyleRes2 {
        public static final int AppBaseTheme = 2131886107;
    }
    public static final class ColorRes2 {
        public static final int bg = 2131099725;
        public static final int dark_bg = 2131099873;
        public static final int item_with_bg = 2131099992;
        public static final int text_grey = 2131100201;
    }
    public static final class DimenRes {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int old_domain_text_size = 2131165683;
        public static final int view_default_padding = 2131165791;
    }
    public static final class LayoutRes2 {
        public static final int activity_domain_set = 2131492915;
        public static final int domain_item = 2131493043;
    }
    /**
     * Some names, such as activity_domain_set, also exist in LayoutRes2 with a different value, so
     * references must name the nested class as well as the field.
     */
    public static final class IdRes {
        public static final int activity_domain_set = 2131296342;
        public static final int cancel_btn = 2131296482;
        public static final int domain_list = 2131296625;
        public static final int domain_type_text = 2131296626;
        public static final int modify_btn = 2131297096;
        public static final int new_domain_edit = 2131297145;
        public static final int old_domain_text = 2131297168;
    }
}
