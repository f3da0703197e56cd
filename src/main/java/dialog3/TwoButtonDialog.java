/*
 * A builder-style wrapper around a plain Dialog with its own two-button layout. The constructor
 * inflates the layout and turns off cancel on outside touch; chained setters then fill title,
 * content and buttons, and show displays the dialog. Each button handler ignores a click that
 * comes within 1000 ms of the previous click. Otherwise it dismisses the dialog and runs the
 * supplied Runnable.
 */
package dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnorix.commons.R;

public class TwoButtonDialog {

    public final Dialog dialog;
    public final TextView titleView;
    public final TextView contentView;
    public final TextView leftButton;
    public final TextView rightButton;
    public final View divider;

    public TwoButtonDialog(@NonNull Context context) {
        // The Dialog is held, not extended, so callers reach window-level settings through the
        // dialog field.
        dialog = new Dialog(context, R.style.Dialog_Style);
        View view = View.inflate(context, R.layout.dialog_crm_two_btn, null);
        dialog.setContentView(view);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        divider = view.findViewById(R.id.view_divider);
    }

    public TwoButtonDialog setContent(String content) {
        // Empty content leaves the layout's text unchanged instead of clearing it.
        if (TextUtils.isEmpty(content)) {
            return this;
        }
        contentView.setText(content);
        return this;
    }

    public TwoButtonDialog setLeftButton(String text, @NonNull final Runnable listener) {
        // With empty text, the left button and divider keep their layout visibility and no
        // listener is set; otherwise both are made visible.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        leftButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        leftButton.setText(text);
        leftButton.setOnClickListener(new View.OnClickListener() {
            // One timestamp per handler, starting at 0, so the first click always passes.
            long lastClickTime;

            @Override
            public void onClick(View v) {
                long thisClickTime = System.currentTimeMillis();
                // An ignored click still moves lastClickTime. After a passing click, taps at 600
                // and 1300 ms are both ignored, because each gap is under 1000 ms, so the next
                // passing click needs a full 1000 ms pause.
                if (thisClickTime - lastClickTime < 1000) {
                    lastClickTime = thisClickTime;
                    return;
                }
                lastClickTime = thisClickTime;
                dismiss();
                listener.run();
            }
        });
        return this;
    }

    /**
     * Unlike setLeftButton, the text is applied even when empty and the listener is always
     * installed.
     */
    public TwoButtonDialog setRightButton(String text, @NonNull final Runnable listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(new View.OnClickListener() {
            long lastClickTime;

            @Override
            public void onClick(View v) {
                long thisClickTime = System.currentTimeMillis();
                if (thisClickTime - lastClickTime < 1000) {
                    lastClickTime = thisClickTime;
                    return;
                }
                lastClickTime = thisClickTime;
                dismiss();
                listener.run();
            }
        });
        return this;
    }

    public TwoButtonDialog setTitle(String title) {
        // A non-empty title is shown and restyles the content through setTitleHighlight(true); an
        // empty title changes nothing.
        if(!TextUtils.isEmpty(title)) {
            setTitleHighlight(true);
            titleView.setText(title);
        }
        return this;
    }

    /**
     * 是否高亮title(或者cotent)
     *
     * @param isTitleOrContent  true 高亮title 反之高亮content
     */
    public TwoButtonDialog setTitleHighlight(boolean isTitleOrContent) {
        // true shows the title and gives the content the first fixed color; false hides the title
        // and gives it the second.
        if(isTitleOrContent) {
            titleView.setVisibility(View.VISIBLE);
            contentView.setTextColor(Color.parseColor("#969799"));
        } else {
            titleView.setVisibility(View.GONE);
            contentView.setTextColor(Color.parseColor("#323233"));
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Private, so within this class only the button handlers close the dialog.
     */
    private void dismiss() {
        dialog.dismiss();
    }
}
