package resources;

import com.lorvonix.app_crm.R;

/**
 * The resources of the web screens (web page, image choice, bottom dialogs), by the names those screens use.
 */
public final class WebResources {

    private WebResources() {
    }

    public static final class layout {
        public static final int activity_web_layout = R.layout.activity_web_layout;
        public static final int activity_dialog_image_choice = R.layout.activity_dialog_image_choice;
    }

    public static final class id {
        public static final int web_content_layout = R.id.web_content_layout;
        public static final int take_photo = R.id.take_photo;
        public static final int local_photos = R.id.local_photos;
        public static final int btn_cancel = R.id.btn_cancel;
    }

    public static final class anim {
        public static final int push_bottom_in = R.anim.push_bottom_in;
        public static final int push_bottom_out = R.anim.push_bottom_out;
    }

    public static final class string {
        public static final int pls_grant_camera_sdcard_authority = R.string.pls_grant_camera_sdcard_authority;
        public static final int pls_grant_sdcard_authority = R.string.pls_grant_sdcard_authority;
        public static final int sys_camera_app_not_found = R.string.sys_camera_app_not_found;
        public static final int sys_gallery_app_not_found = R.string.sys_gallery_app_not_found;
        public static final int operation_canceled = R.string.operation_canceled;
        public static final int operation_invidated = R.string.operation_invidated;
        public static final int camera_max_img_size = R.string.camera_max_img_size;
        public static final int camera_check_failure = R.string.camera_check_failure;
        public static final int gallery_max_img_size = R.string.gallery_max_img_size;
        public static final int gallery_check_failure = R.string.gallery_check_failure;
        public static final int img_handling = R.string.img_handling;
        public static final int img_handle_failure = R.string.img_handle_failure;
    }
}
