/*
 * Groups fixed integer constants with ps_ names into nested classes by kind: attributes, colors,
 * dimensions, drawables, ids, layout, strings and styles. Within each group the values rise by one
 * in name text order. PermissionDialogBuilder passes the StringRes2 values to CommonDialog; no
 * other group is read there.
 */
package permission.dialog;

public final class PermissionResources {

  public static final class AttrRes {

    public static final int ps_dialog_enter = 2130772022;
    public static final int ps_dialog_exit = 2130772023;
  }

  /**
   * Seven color constants; ps_neutral_10 comes before ps_neutral_3 because the values follow the
   * order of the name text, not the numeric suffix.
   */
  public static final class ColorRes2 {

    public static final int ps_aid_1 = 2131100131;
    public static final int ps_divider_1 = 2131100132;
    public static final int ps_neutral_1 = 2131100133;
    public static final int ps_neutral_10 = 2131100134;
    public static final int ps_neutral_3 = 2131100135;
    public static final int ps_neutral_7 = 2131100136;
    public static final int ps_neutral_8 = 2131100137;
  }

  /**
   * Fourteen dimension constants named for the dialog's width, margins, text sizes, button height,
   * divider and corner.
   */
  public static final class DimenRes {

    public static final int ps_corner_common = 2131165687;
    public static final int ps_dialog_button_height = 2131165688;
    public static final int ps_dialog_button_textsize = 2131165689;
    public static final int ps_dialog_divider_margin_top = 2131165690;
    public static final int ps_dialog_margin_horizontal = 2131165691;
    public static final int ps_dialog_message_margin_top = 2131165692;
    public static final int ps_dialog_message_textsize = 2131165693;
    public static final int ps_dialog_title_drawable_padding = 2131165694;
    public static final int ps_dialog_title_margin_top = 2131165695;
    public static final int ps_dialog_title_textsize = 2131165696;
    public static final int ps_dialog_width = 2131165697;
    public static final int ps_divider = 2131165698;
    public static final int ps_text_dp_15 = 2131165699;
    public static final int ps_text_dp_17 = 2131165700;
  }

  public static final class DrawableRes2 {

    public static final int ps_dialog_background = 2131231338;
    public static final int ps_dialog_button_negative_background = 2131231339;
    public static final int ps_dialog_button_positive_background = 2131231340;
  }

  public static final class IdRes {

    public static final int ps_dialog_button_negative = 2131297239;
    public static final int ps_dialog_button_panel = 2131297240;
    public static final int ps_dialog_button_positive = 2131297241;
    public static final int ps_dialog_container = 2131297242;
    public static final int ps_dialog_message = 2131297243;
    public static final int ps_dialog_title = 2131297244;
  }

  public static final class LayoutRes2 {

    public static final int ps_dialog = 2131493267;
  }

  /**
   * Title and message fill the generic page; next labels the button between per-permission pages;
   * positive labels the final button that opens settings; negative labels the dismiss button.
   */
  public static final class StringRes2 {

    public static final int ps_dialog_message = 2131821324;
    public static final int ps_dialog_negative = 2131821325;
    public static final int ps_dialog_next = 2131821326;
    public static final int ps_dialog_positive = 2131821327;
    public static final int ps_dialog_title = 2131821328;
  }

  public static final class StyleRes2 {

    public static final int ps_HcbAnimation_Dialog = 2131886946;
    public static final int ps_HcbDialog = 2131886947;
    public static final int ps_Permission = 2131886948;
    public static final int ps_Permission_Theme = 2131886949;
    public static final int ps_Permission_Theme_Activity = 2131886950;
  }
}
