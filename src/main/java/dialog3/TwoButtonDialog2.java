/*
 * Builds a dialog with a left and a right button by inflating a two-button layout in
 * createContentView. The same method stores both buttons in public fields that the text, color and
 * enabled setters then use. A click on either button first dismisses the dialog and then notifies
 * the inherited listener, when one is set. The setters dereference the button fields, so they work
 * only after createContentView has run.
 */
package dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorInt;

import com.solnorix.dialog.model.ButtonPosition;

public class TwoButtonDialog2 extends BaseDialog2 {

    /**
     * Null until createContentView assigns them.
     */
    public Button leftButton;
    public Button rightButton;

    public TwoButtonDialog2(Context context) {
        super(context);
    }

    public TwoButtonDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TwoButtonDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Zero or a negative value is treated as no resource, and the default left label is shown
     * instead.
     */
    public void setLeftTextRes(int res) {
        if (res <= 0) {
            leftButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
        } else {
            leftButton.setText(res);
        }
    }

    /**
     * Null or empty text falls back to the default left label rather than leaving the button
     * blank.
     */
    public void setLeftText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            leftButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_left_btn));
        } else {
            leftButton.setText(text);
        }
    }

    public void setLeftTextColor(@ColorInt int color) {
        leftButton.setTextColor(color);
    }

    public void setLeftEnabled(boolean enable) {
        leftButton.setEnabled(enable);
    }

    /**
     * Same rule as the left side: an id of zero or below shows the default right label.
     */
    public void setRightTextRes(int res) {
        if (res <= 0) {
            rightButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_right_btn));
        } else {
            rightButton.setText(res);
        }
    }

    /**
     * Null or empty text shows the default right label.
     */
    public void setRightText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            rightButton.setText(getContext().getString(DialogRes.StringRes2.dialog_default_right_btn));
        } else {
            rightButton.setText(text);
        }
    }

    public void setRightEnabled(boolean enable) {
        rightButton.setEnabled(enable);
    }

    public void setRightTextColor(@ColorInt int color) {
        rightButton.setTextColor(color);
    }

    @Override
    public View createContentView(Context context) {
        // Inflated without a parent, so the base class decides where the view is attached.
        View view = LayoutInflater.from(context).inflate(DialogRes.Layout.wlqq_dialog_two_btn, null);

        // Each side is a container whose child shares the id dialog_btn. Looking up the side
        // container first picks the right child, whereas a direct dialog_btn lookup would return
        // only the first match.
        leftButton = view.findViewById(DialogRes.Id.dialog_btn_left).findViewById(DialogRes.Id.dialog_btn);
        rightButton = view.findViewById(DialogRes.Id.dialog_btn_right).findViewById(DialogRes.Id.dialog_btn);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that reopens or
                // updates it acts on an already dismissed dialog. A null listener only dismisses.
                dismiss();
                if (listener != null)
                    listener.onLeftBtnClick(TwoButtonDialog2.this, v);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onRightBtnClick(TwoButtonDialog2.this, v);
            }
        });

        return view;
    }

    /**
     * Null is ignored. Only LEFT or RIGHT recolor their button with the highlight color, and the
     * other button keeps its current color.
     */
    public void highlightButton(ButtonPosition buttonPosition) {
        if (buttonPosition == null) {
            return;
        }
        if (buttonPosition == ButtonPosition.LEFT) {
            leftButton.setTextColor(getContext().getResources().getColor(DialogRes.Color2.wlqq_high_light_text_color));
        }
        if (buttonPosition == ButtonPosition.RIGHT) {
            rightButton.setTextColor(getContext().getResources().getColor(DialogRes.Color2.wlqq_high_light_text_color));
        }
    }
}
