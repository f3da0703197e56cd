package res;

/**
 * The resource ids that the picture select dialog reads, taken from the generated R.
 */
public final class ResourceIds {

    public static final class style {
        public static final int AnimDialog = R.style.AnimDialog;
        public static final int Matisse_Zhihu = R.style.Matisse_Zhihu;
    }

    public static final class color {
        public static final int colorBg = R.color.colorBg;
        public static final int black = R.color.black;
    }

    public static final class drawable {
        public static final int bg_item_selector = R.drawable.bg_item_selector;
    }
}
