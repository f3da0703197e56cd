package resources;

/**
 * The resource ids that the camera screen and the choose dialog's binding read, taken from the generated R.
 */
public final class ResourceIds {

    public static final class layout {
        public static final int activity_camera_preview = R.layout.activity_camera_preview;
    }

    public static final class id {
        public static final int camera = R.id.camera;
    }

    public static final class style {
        public static final int Matisse_Dracula = R.style.Matisse_Dracula;
    }

    public static final class LayoutIds {
        public static final int dialog_choose = R.layout.dialog_choose;
    }

    public static final class ViewIds {
        public static final int ll_container = R.id.ll_container;
        public static final int btn_cancel = R.id.btn_cancel;
    }

    public static final class dimen {
        public static final int grid_expected_size = R.dimen.grid_expected_size;
    }
}
