/*
 * Fixed integer resource ids, grouped by resource kind, that the dialog classes use instead of a
 * generated R class. The values are literals, so they must equal the ids the resource build
 * assigns. If resources are added, removed or renamed, the build may renumber them, and these
 * constants would then point at wrong or missing resources with no compile error.
 */
package dialog3;

/**
 * Dialog的资源信息
 *
 */

public final class DialogRes {


  /**
   * Dimension resource ids; like the other groups, they are valid only against resources from the
   * build whose ids they copy.
   */
  public static final class Dimen{

    public static final int space_dialog = 2131165708;
    public static final int wlqq_dialog_normal = 2131165802;
    public static final int wlqq_dialog_hight = 2131165801;

    public static final int wlqq_dialog_corners = 2131165800;

    public static final int wlqq_first_text_size = 2131165803;
    public static final int wlqq_second_text_size = 2131165805;
    public static final int wlqq_third_text_size = 2131165806;
    public static final int wlqq_fourth_text_size = 2131165804;

  }


  /**
   * dialog_default_title fills empty titles in BaseDialog2. dialog_default_left_btn fills an empty
   * single, left or middle button, and dialog_default_right_btn fills an empty right button.
   */
  public static final class StringRes2{

    public static final int dialog_default_left_btn = 2131820829;
    public static final int dialog_default_middle_btn = 2131820830;
    public static final int dialog_default_right_btn = 2131820831;
    public static final int dialog_default_title = 2131820832;
    public static final int dialog_default_content = 2131820828;
  }


  /**
   * ThreeButtonDialog sets wlqq_dialog_left_btn_bg_sel on its left button and
   * wlqq_dialog_btn_bg_sel on its middle one; the right button keeps its layout background.
   */
  public static final class Drawable2{

    public static final int bg_middle = 2131230878;
    public static final int bg_middle_pressed = 2131230879;

    public static final int dialog_edit_bg = 2131231020;
    public static final int dialog_bg = 2131231016;

    //按钮
    public static final int dialog_left_btn_nor_drawable = 2131231021;
    public static final int dialog_left_btn_pre_drawable = 2131231022;
    public static final int dialog_right_btn_nor_drawable = 2131231025;
    public static final int dialog_right_btn_pre_drawable = 2131231026;
    public static final int dialog_btn_disable_drawable = 2131231018;

    public static final int icon_close_new = 2131231163;
    public static final int white_drawable = 2131231508;
    public static final int mid_pressed_bg = 2131231288;
    public static final int tint_gray_drawable = 2131231481;

    public static final int wlqq_dialog_btn_bg_sel = 2131231513;
    public static final int wlqq_dialog_btn_text_color = 2131231514;
    public static final int wlqq_dialog_left_btn_bg_sel = 2131231515;
    public static final int wlqq_dialog_right_btn_bg_sel = 2131231516;
  }


  /**
   * Resolved through Resources.getColor: the three alert content colors are chosen by DialogLevel
   * in applyWindowStyle, and wlqq_high_light_text_color marks a highlighted button.
   */
  public static final class Color2{

    public static final int dialog_title_bg = 2131099924;
    public static final int dialog_bg = 2131099917;
    public static final int dialog_white = 2131099926;
    public static final int dialog_seperator_line = 2131099923;
    public static final int edittext_color = 2131099958;

    public static final int wlqq_first_text_color = 2131100280;
    public static final int wlqq_second_text_color = 2131100283;
    public static final int wlqq_third_text_color = 2131100284;
    public static final int wlqq_fourth_text_color = 2131100281;

    public static final int wlqq_high_light_text_color = 2131100282;

    public static final int dialog_important_alert_content_color = 2131099921;
    public static final int dialog_ordinary_alert_content_color = 2131099922;
    public static final int dialog_warn_alert_content_color = 2131099925;
  }

  /**
   * dialog_btn is looked up directly in the single-button layout and inside each left, middle and
   * right container of the three-button layout, so one id yields a different button per container.
   */
  public static final class Id{
    public static final int dialog_container = 2131296603;
    public static final int dialog_tv_title = 2131296612;
    public static final int dialog_et_content = 2131296605;
    public static final int dialog_tv_content = 2131296610;
    public static final int dialog_btn_right = 2131296601;
    public static final int dialog_btn_middle = 2131296600;
    public static final int dialog_btn_left = 2131296599;
    public static final int dialog_anchor = 2131296597;

    public static final int dialog_btn = 2131296598;

    public static final int flag_view = 2131296702;

    public static final int close_dialog = 2131296520;
  }

  /**
   * The base layout is inflated for every BaseDialog2; the single and three button layouts are
   * inflated by SingleButtonDialog and ThreeButtonDialog.
   */
  public static final class Layout{

    public static final int wlqq_dialog_base_layout = 2131493363;

    public static final int wlqq_dialog_single_btn = 2131493364;

    //带左中右3个按钮得对话框
    public static final int wlqq_dialog_three_btn = 2131493365;

    //带左右两个按钮得对话框
    public static final int wlqq_dialog_two_btn = 2131493366;
  }

  /**
   * Dialog_Style is the theme DialogFactory passes to every dialog it builds.
   */
  public static final class Style{

    public static final int AppTheme = 2131886108;

    public static final int AppBaseTheme = 2131886107;
    public static final int Dialog_Style = 2131886354;

    public static final int Wlqq_First_Text_Style = 2131886913;
    public static final int Wlqq_Second_Text_Style = 2131886915;
    public static final int Wlqq_Third_Text_Style = 2131886916;
    public static final int Wlqq_Fourth_Text_Style = 2131886914;
  }
}
