/*
 * Static builders for the three BaseDialog2 subclasses. Each create method rejects a null
 * activity, builds the dialog with Dialog_Style and applies its button settings from DialogParams.
 * It then hands off to fillDialog for title, content, level and listener. Dialogs are returned
 * unshown, and the level from params takes effect only when the caller calls show.
 */
package dialog3;

import android.app.Activity;
import android.view.View;

import com.solnorix.dialog.model.ButtonPosition;
import com.solnorix.dialog.model.DialogParams;

import dialog4.DialogListener;
import dialog4.MiddleSingleButtonAdapter;
import dialog4.TripleButtonAdapter;

/**
 * create dialog according to params
 *
 */
public class DialogFactory {

  /**
   * A null dialog is ignored, but params must be non-null. setCustomContentView removes all of
   * rootView's children, so a customContentView given together with customContentViewWithOutButton
   * replaces the latter entirely.
   */
  public static void fillDialog(BaseDialog2 dialog, DialogParams params, DialogListener listener) {
    if (dialog == null) {
      return;
    }
    if (params.customContentViewWithOutButton != null) {
      dialog.setCustomContentViewWithoutButton(params.customContentViewWithOutButton);
    }
    if (params.customContentView != null) {
      dialog.setCustomContentView(params.customContentView);
    }
    if (params.isShowTitle()) {
      dialog.setTitleVisibility(View.VISIBLE);
    } else {
      dialog.setTitleVisibility(View.GONE);
    }
    dialog.setTitleText(params.title);
    // The gravity is applied only if the content wraps to more than one line.
    dialog.setContentTextAndGravity(params.content, params.mContentGravity);
    // Stored now and read when show applies the window style.
    dialog.setLevel(params.level);
    dialog.setListener(listener);
    dialog.setContentTextSize(params.mContentTextSize);
  }
  
  public static BaseDialog2 createSingleButtonDialog(Activity activity, DialogParams params, DialogListener listener) {
    if (activity == null) {
      // The message reads "activity must not be null".
      throw new IllegalArgumentException("activity不能为空");
    }
    BaseDialog2 dialog = new SingleButtonDialog(activity, DialogRes.Style.Dialog_Style);
    if (params == null) {
      // The message reads "basic dialog parameter information must not be null".
      throw new IllegalArgumentException("对话框基本参数信息不能为空");
    }
    ((SingleButtonDialog)dialog).setSingleButtonText(params.singleBtnTxt);
    // Only MIDDLE highlights the single button; any other position leaves its color as in the
    // layout.
    if(params.getHighLightBtnPostion() == ButtonPosition.MIDDLE) {
      ((SingleButtonDialog)dialog).setSingleButtonHighlight(true);
    }
    dialog.setCancelable(params.isCancelable);
    dialog.setContentTextSize(params.mContentTextSize);
    dialog.setCloseButtonVisible(params.isShowCloseBtn());
    dialog.setTitleBold(params.isTitleBold());
    fillDialog(dialog, params, listener);
    return dialog;
  }

  public static BaseDialog2 createThreeButtonDialog(Activity activity, DialogParams params, TripleButtonAdapter listener) {
    if (activity == null) {
      throw new IllegalArgumentException("activity不能为空");
    }
    BaseDialog2 dialog = new ThreeButtonDialog(activity, DialogRes.Style.Dialog_Style);
    if (params == null) {
      throw new IllegalArgumentException("对话框基本参数信息不能为空");
    }
    ((ThreeButtonDialog)dialog).setLeftButtonText(params.leftBtnTxt);
    ((ThreeButtonDialog)dialog).setMiddleButtonText(params.middleBtnTxt);
    ((ThreeButtonDialog)dialog).setRightButtonText(params.rightBtnTxt);
    dialog.setContentTextSize(params.mContentTextSize);
    ((ThreeButtonDialog)dialog).setHighlightButton(params.getHighLightBtnPostion());
    dialog.setCloseButtonVisible(params.isShowCloseBtn());
    dialog.setTitleBold(params.isTitleBold());
    // TripleButtonAdapter is passed where a DialogListener is expected, so the three button
    // handlers reach it through BaseDialog2.listener.
    fillDialog(dialog, params, listener);
    return dialog;
  }

  public static BaseDialog2 createColoredTwoButtonDialog(Activity activity, DialogParams params, MiddleSingleButtonAdapter listener) {
    if (activity == null) {
      throw new IllegalArgumentException("activity不能为空");
    }
    BaseDialog2 dialog = new TwoButtonDialog2(activity, DialogRes.Style.Dialog_Style);
    if (params == null) {
      throw new IllegalArgumentException("对话框基本参数信息不能为空");
    }
    ((TwoButtonDialog2)dialog).setLeftText(params.leftBtnTxt);
    ((TwoButtonDialog2)dialog).setRightText(params.rightBtnTxt);
    dialog.setContentTextSize(params.mContentTextSize);
    dialog.setCancelable(params.isCancelable);
    dialog.setCloseButtonVisible(params.isShowCloseBtn());
    dialog.setTitleBold(params.isTitleBold());
    // Zero means no color was given, so a button keeps its layout color unless a nonzero value is
    // supplied.
    if(params.rightBtnClolr != 0) {
      ((TwoButtonDialog2)dialog).setRightTextColor(params.rightBtnClolr);
    }
    if(params.leftBtnColor != 0) {
      ((TwoButtonDialog2)dialog).setLeftTextColor(params.leftBtnColor);
    }
    ((TwoButtonDialog2)dialog).highlightButton(params.getHighLightBtnPostion());
    fillDialog(dialog, params, listener);
    return dialog;
  }
}
