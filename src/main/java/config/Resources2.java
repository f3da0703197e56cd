/*
 * Groups fixed integer ids by kind (dimensions, style, strings, view ids, layouts, colors) as
 * public constants in nested classes. The values are hard-coded rather than generated here. They
 * stay valid only while they match the resources they are passed to, so each one must be changed
 * together with those resources.
 */
package config;

public final class Resources2 {

    /**
     * Dimension ids for margins, padding and the text size of the old-domain label.
     */
    public static final class DimenRes {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        public static final int old_domain_text_size = 0x7f0701f3;
        public static final int view_default_padding = 0x7f07025f;
    }

    /**
     * Style id holding the single base theme.
     */
    public static final class StyleRes2 {
        public static final int AppBaseTheme = 0x7f12001b;
    }


    /**
     * String ids. The proxy host URL and default proxy host come in separate debug and release
     * entries, and dev, test and pro host lists each have their own id. Callers pick the matching
     * pair themselves.
     */
    public static final class StringRes2 {
        public static final int app_name = 0x7f110040;
        public static final int cancel = 0x7f110089;
        public static final int modify = 0x7f110248;
        public static final int proxy_host_file_name = 0x7f11030b;
        public static final int debug_download_ip_proxy_host_url = 0x7f110113;
        public static final int release_download_ip_proxy_host_url = 0x7f110330;
        public static final int debug_default_ip_proxy_host = 0x7f110112;
        public static final int release_default_ip_proxy_host = 0x7f11032f;
        public static final int dev_hosts = 0x7f110119;
        public static final int test_hosts = 0x7f110418;
        public static final int pro_hosts = 0x7f110306;
        public static final int note_hint = 0x7f1102b0;
        public static final int all_domain = 0x7f110032;
        public static final int all_domain_hint = 0x7f110033;
        public static final int domain_input_hint = 0x7f110125;
        public static final int alternate_proxy_host_file_name = 0x7f110035;
        public static final int platform = 0x7f1102ec;
        public static final int platform_config_info = 0x7f1102ed;
    }

    /**
     * View ids for the domain-setting screen and its list items. activity_domain_set also appears
     * in LayoutRes2 with a different value, so the two must not be mixed up.
     */
    public static final class IdRes {
        public static final int cancel_btn = 0x7f0900e2;
        public static final int modify_btn = 0x7f090348;

        public static final int activity_domain_set = 0x7f090056;

        public static final int old_domain_text = 0x7f090390;

        public static final int new_domain_edit = 0x7f090379;

        public static final int domain_list = 0x7f090171;

        public static final int domain_type_text = 0x7f090172;
    }

    /**
     * Layout ids for the domain-setting screen and for one row of its domain list.
     */
    public static final class LayoutRes2 {
        public static final int activity_domain_set =  0x7f0c0033;

        public static final int domain_item = 0x7f0c00b3;
    }

    /**
     * Color ids for backgrounds and grey text.
     */
    public static final class ColorRes2 {
        public static final int dark_bg = 0x7f0600e1;

        public static final int text_grey = 0x7f060229;

        public static final int bg = 0x7f06004d;
        public static final int item_with_bg = 0x7f060158;
    }
}
