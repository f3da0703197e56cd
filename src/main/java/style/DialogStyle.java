package style;

/**
 * The layout style of a BaseWidgetDialog: the low four bits of the layout type that
 * app.widget.DialogFactory.createDialog takes (DialogFactory's sDefaultSpan, 15, masks them; the
 * next four bits, sDefaultMaxWidth, 240, hold the button style). Style 1 (sDefaultType) is the
 * bottom sheet.
 */
public final class DialogStyle {

    public static final int STYLE_MASK = 0x0f;
    public static final int STYLE_BOTTOM = 1;

    private DialogStyle() {
    }
}
