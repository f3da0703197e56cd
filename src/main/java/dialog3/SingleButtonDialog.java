/*
 * A BaseDialog2 whose button area is a single button. createContentView inflates it during base
 * construction and wires its click, and the setters then change its text or color. A click
 * dismisses the dialog before calling listener.onSingleBtnClick.
 */
package dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * implementation of single button dialog
 *
 */
public class SingleButtonDialog extends BaseDialog2 {
  /**
   * Assigned in createContentView during the base constructor; having no initializer keeps that
   * assignment.
   */
  public Button singleButton;

  public SingleButtonDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public SingleButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public SingleButtonDialog(Context context) {
    super(context);
  }

  public void setSingleButtonText(CharSequence buttonText){
    // Empty or null text falls back to the default left-button string.
    if (TextUtils.isEmpty(buttonText)) {
      singleButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
    } else {
      singleButton.setText(buttonText);
    }
  }

  public void setSingleButtonTextRes(int resId) {
    if (resId <= 0) {
      singleButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
    } else {
      singleButton.setText(resId);
    }
  }

  public void setSingleButtonHighlight(boolean isHighlight) {
    // Passing false does nothing; it does not restore an earlier color.
    if(isHighlight) {
      singleButton.setTextColor(getContext().getResources().getColor(DialogRes.Color2.wlqq_high_light_text_color));
    }
  }

  @Override
  public View createContentView(Context context) {
    View contentView = LayoutInflater.from(context).inflate(DialogRes.Layout.wlqq_dialog_single_btn,null);
    singleButton = (Button) contentView.findViewById(DialogRes.Id.dialog_btn);
    singleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismisses first, so the listener sees a dismissed dialog; with a null listener a click
        // only dismisses.
        dismiss();
        if (listener != null) {
          listener.onSingleBtnClick(SingleButtonDialog.this, v);
        }
      }
    });
    return contentView;
  }
}
