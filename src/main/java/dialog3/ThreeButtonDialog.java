/*
 * A BaseDialog2 with left, middle and right buttons. createContentView inflates the three-button
 * layout, finds each button inside its own container and gives the left and middle buttons their
 * selector backgrounds. Every click then dismisses the dialog and calls the matching listener
 * method. Text setters fall back to default strings on empty input, and setHighlightButton
 * recolors at most one button.
 */
package dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.model.ButtonPosition;

/**
 * implementation of three button dialog
 *
 */
public class ThreeButtonDialog extends BaseDialog2 {
  /**
   * All three are assigned in createContentView during the base constructor; an initializer here
   * would reset them afterwards.
   */
  public Button leftButton;
  public Button rightButton;
  public Button middleButton;

  public ThreeButtonDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public ThreeButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public ThreeButtonDialog(Context context) {
    super(context);
  }


  public void setLeftButtonText(CharSequence buttonText){
    // Empty or null text falls back to dialog_default_left_btn.
    if (TextUtils.isEmpty(buttonText)) {
      leftButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
    } else {
      leftButton.setText(buttonText);
    }
  }

  public void setLeftButtonTextRes(int resId) {
    // Resource ids are positive, so zero or less selects the default string.
    if (resId <= 0) {
      leftButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
    } else {
      leftButton.setText(resId);
    }
  }

  public void setMiddleButtonText(CharSequence buttonText){
    // Empty or null text falls back to the same default string as the left button.
    if (TextUtils.isEmpty(buttonText)) {
      middleButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
    } else {
      middleButton.setText(buttonText);
    }
  }

  public void setMiddleButtonTextRes(int resId) {
    if (resId <= 0) {
      middleButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
    } else {
      middleButton.setText(resId);
    }
  }

  public void setRightButtonText(CharSequence buttonText){
    // Empty or null text falls back to dialog_default_right_btn.
    if (TextUtils.isEmpty(buttonText)) {
      rightButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_right_btn));
    } else {
      rightButton.setText(buttonText);
    }
  }

  public void setRightButtonTextRes(int resId) {
    if (resId <= 0) {
      rightButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_right_btn));
    } else {
      rightButton.setText(resId);
    }
  }

  @Override
  public View createContentView(Context context) {
    View contentView = LayoutInflater.from(context).inflate(DialogRes.Layout.wlqq_dialog_three_btn,null);
    // Each container holds a child with the shared dialog_btn id, so the button is searched within
    // its own container; a search of the whole layout would return the same first match for all
    // three.
    View viewLeft = contentView.findViewById(DialogRes.Id.dialog_btn_left);
    leftButton = (Button) viewLeft.findViewById(DialogRes.Id.dialog_btn);
    View viewMiddle = contentView.findViewById(DialogRes.Id.dialog_btn_middle);
    middleButton = (Button) viewMiddle.findViewById(DialogRes.Id.dialog_btn);
    View viewRight = contentView.findViewById(DialogRes.Id.dialog_btn_right);
    rightButton = (Button) viewRight.findViewById(DialogRes.Id.dialog_btn);

    // Only the left and middle buttons get selectors here; the right keeps its layout background.
    leftButton.setBackgroundResource(DialogRes.Drawable2.wlqq_dialog_left_btn_bg_sel);
    middleButton.setBackgroundResource(DialogRes.Drawable2.wlqq_dialog_btn_bg_sel);

    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each handler dismisses before notifying; with a null listener a click only dismisses.
        ThreeButtonDialog.this.dismiss();
        if (listener != null) {
          listener.onLeftBtnClick(ThreeButtonDialog.this, v);
        }

      }
    });

    middleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ThreeButtonDialog.this.dismiss();
        if (listener != null) {
          listener.onMiddleBtnClick(ThreeButtonDialog.this, v);
        }
      }
    });

    rightButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ThreeButtonDialog.this.dismiss();
        if (listener != null) {
          listener.onRightBtnClick(ThreeButtonDialog.this, v);
        }
      }
    });

    return contentView;
  }

  /**
   * Recolors the one button at the given position; null or any other position changes nothing, and
   * no call resets a color set earlier.
   */
  public void setHighlightButton(ButtonPosition positon) {
    if(positon == null) {
      return;
    }
    if(positon == ButtonPosition.LEFT) {
      leftButton.setTextColor(getContext().getResources().getColor(DialogRes.Color2.wlqq_high_light_text_color));
    }
    if(positon == ButtonPosition.RIGHT) {
      rightButton.setTextColor(getContext().getResources().getColor(DialogRes.Color2.wlqq_high_light_text_color));
    }
    if(positon == ButtonPosition.MIDDLE) {
      middleButton.setTextColor(getContext().getResources().getColor(DialogRes.Color2.wlqq_high_light_text_color));
    }
  }
}
