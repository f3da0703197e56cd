package web;

/**
 * The resources of the web log panel and the web file download, by the names those use.
 */
public final class WebResources {

    private WebResources() {
    }

    public static final class Layouts {
        public static final int item_web_log = R.layout.item_web_log;
        public static final int popupwindow_lv = R.layout.popupwindow_lv;
    }

    public static final class Ids {
        public static final int log_item_tv = R.id.log_item_tv;
        public static final int lv_popup_window = R.id.lv_popup_window;
    }

    public static final class TaskStrings {
        public static final int cpoy_success = R.string.cpoy_success;
        public static final int storage_permission_denied = R.string.storage_permission_denied;
        public static final int task_downloading = R.string.task_downloading;
        public static final int url_error = R.string.url_error;
    }
}
