/*
 * Copies generated R values into static final ints, grouped into nested classes by resource kind,
 * so callers read these constants and not R itself. Layouts sit in two classes (layout and
 * LayoutIds), as do view ids (id and ViewIds).
 */
package resources;

/**
 * The resource ids that the camera screen and the crm_capture bindings read, taken from the generated R.
 */
public final class ResourceIds {

    /**
     * Holds only the camera preview screen's layout; the other layouts are in LayoutIds.
     */
    public static final class layout {
        public static final int activity_camera_preview = R.layout.activity_camera_preview;
    }

    /**
     * The preview's camera view id; every other view id is in ViewIds.
     */
    public static final class id {
        public static final int camera = R.id.camera;
    }

    /**
     * A Matisse theme style, kept here like the others so its readers need no R import.
     */
    public static final class style {
        public static final int Matisse_Dracula = R.style.Matisse_Dracula;
    }

    /**
     * Layouts of the choose dialog, the album list, the camera view, and the media selection grid
     * and preview.
     */
    public static final class LayoutIds {
        public static final int dialog_choose = R.layout.dialog_choose;
        public static final int album_list_item = R.layout.album_list_item;
        public static final int camera_view = R.layout.camera_view;
        public static final int fragment_media_selection = R.layout.fragment_media_selection;
        public static final int fragment_preview_item = R.layout.fragment_preview_item;
        public static final int media_grid_content = R.layout.media_grid_content;
        public static final int media_grid_item = R.layout.media_grid_item;
        public static final int photo_capture_item = R.layout.photo_capture_item;
    }

    /**
     * Each name here, fouce_view included, must match an id in the layout files, because each
     * value is read from R under that exact name.
     */
    public static final class ViewIds {
        public static final int ll_container = R.id.ll_container;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int album_cover = R.id.album_cover;
        public static final int album_media_count = R.id.album_media_count;
        public static final int album_name = R.id.album_name;
        public static final int capture_layout = R.id.capture_layout;
        public static final int check_view = R.id.check_view;
        public static final int fouce_view = R.id.fouce_view;
        public static final int gif = R.id.gif;
        public static final int hint = R.id.hint;
        public static final int image_flash = R.id.image_flash;
        public static final int image_photo = R.id.image_photo;
        public static final int image_switch = R.id.image_switch;
        public static final int image_view = R.id.image_view;
        public static final int media_thumbnail = R.id.media_thumbnail;
        public static final int overlay_layer = R.id.overlay_layer;
        public static final int recyclerview = R.id.recyclerview;
        public static final int video_duration = R.id.video_duration;
        public static final int video_play_button = R.id.video_play_button;
        public static final int video_preview = R.id.video_preview;
    }

    /**
     * A dimension resource id, not a size; resolve it through Resources, e.g.
     * getDimensionPixelSize, to get pixels.
     */
    public static final class dimen {
        public static final int grid_expected_size = R.dimen.grid_expected_size;
    }
}
