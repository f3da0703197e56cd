/*
 * Dialog that places up to four caller-supplied views (title, body, hint and buttons) into the
 * matching containers of layout_dialog_base_widget. The setters only store fields and onCreate
 * reads them, so views and margins must be set before the dialog is first created; later changes
 * are not applied. A layout mode whose masked style is STYLE_BOTTOM makes the window a full-width
 * white sheet pinned to the bottom.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentadex.ymm.widget.dialog.BaseDialog;

import res.R;
import style.DialogStyle;
import com.lorvonix.lib.util.DensityUtil;

public class BaseWidgetDialog extends BaseDialog {

    public View titleView;
    public View bodyView;
    public View hintView;
    public View buttonView;
    public LinearLayout mainContainer;
    public FrameLayout titleContainer;
    public FrameLayout bodyContainer;
    public FrameLayout hintContainer;
    public FrameLayout buttonContainer;
    /**
     * Margins in dp, converted with DensityUtil.dip2px; null keeps the view's existing margins.
     */
    public Rect bodyMargin;
    public Rect hintMargin;
    public int layoutMode;

    public BaseWidgetDialog(@NonNull Context context) {
        super(context);
    }

    public BaseWidgetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseWidgetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    private void applyLayoutMode() {
        // Masking ignores other bits in layoutMode, so combined flags still select the bottom
        // style.
        if ((layoutMode & DialogStyle.STYLE_MASK) == DialogStyle.STYLE_BOTTOM) {
            configureFullWidthWindow();
        }
    }

    private void configureFullWidthWindow() {
        // Without a window nothing changes. Clearing the decor padding lets content reach the
        // screen edges, and setAttributes is what applies the width change.
        if (getWindow() != null) {
            WindowManager.LayoutParams attrib = getWindow().getAttributes();
            attrib.width = WindowManager.LayoutParams.MATCH_PARENT;

            getWindow().getDecorView().setBackgroundColor(Color.WHITE);
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(attrib);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Must run after setContentView, because the containers are looked up in that layout; title
     * and button views are added unchanged.
     */
    private void bindContainers() {
        titleContainer = findViewById(R.id.title_container);
        bodyContainer = findViewById(R.id.body_container);
        buttonContainer = findViewById(R.id.button_container);
        mainContainer = findViewById(R.id.main_container);
        hintContainer = findViewById(R.id.hint_container);

        if (titleView != null) {
            titleContainer.addView(titleView);
        }

        if (bodyView != null) {
            bodyContainer.addView(bodyView);
            // Read after addView, because FrameLayout creates or converts the child's params to
            // FrameLayout.LayoutParams when adding it, so this cast holds. Width and height are
            // then forced to MATCH_PARENT and WRAP_CONTENT, whatever the caller set.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bodyView.getLayoutParams();
            if (bodyMargin != null) {
                // Rect(16, 8, 16, 8) gives dip2px(16) on the left and right and dip2px(8) on the top
                // and bottom.
                layoutParams.topMargin = DensityUtil.dip2px(getContext(), bodyMargin.top);
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), bodyMargin.bottom);
                layoutParams.leftMargin = DensityUtil.dip2px(getContext(), bodyMargin.left);
                layoutParams.rightMargin = DensityUtil.dip2px(getContext(), bodyMargin.right);
            }
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            bodyView.setLayoutParams(layoutParams);
        }

        if (hintView != null) {
            hintContainer.addView(hintView);
            // Same handling as the body view, using hintMargin.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hintView.getLayoutParams();
            if (hintMargin != null) {
                layoutParams.topMargin = DensityUtil.dip2px(getContext(), hintMargin.top);
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), hintMargin.bottom);
                layoutParams.leftMargin = DensityUtil.dip2px(getContext(), hintMargin.left);
                layoutParams.rightMargin = DensityUtil.dip2px(getContext(), hintMargin.right);
            }
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            hintView.setLayoutParams(layoutParams);
        }

        if (buttonView != null) {
            buttonContainer.addView(buttonView);
        }
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public void setButtonView(View buttonView) {
        this.buttonView = buttonView;
    }

    public void setHintView(View hintView) {
        this.hintView = hintView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setBodyMargin(Rect bodyMargin) {
        this.bodyMargin = bodyMargin;
    }

    public void setHintMargin(Rect hintMargin) {
        this.hintMargin = hintMargin;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView; applyLayoutMode and
        // bindContainers then work on the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_base_widget);
        applyLayoutMode();
        bindContainers();
    }

    @Override
    public void show() {
        super.show();
    }
}
