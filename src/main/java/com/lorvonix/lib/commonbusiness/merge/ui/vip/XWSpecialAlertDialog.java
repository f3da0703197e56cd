/*
 * Builds a centered, full-width alert dialog from a Builder's settings: an optional top icon
 * loaded from a URL, an optional title and message, up to two buttons with optional solid colored
 * backgrounds, and an optional close button. The Builder only stores values, and create() passes
 * it to the constructor, which does all the view setup once. Text, colors and visibility are fixed
 * at that point. The click handlers read the Builder's listeners when a click happens, though, so
 * a listener replaced on the Builder later is the one called. Button clicks only forward to those
 * listeners with BUTTON_POSITIVE or BUTTON_NEGATIVE; only the close button calls dismiss().
 */
package com.lorvonix.lib.commonbusiness.merge.ui.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentadex.ymm.widget.dialog.XWBaseDialog;
import com.lorvonix.lib.commonbusiness.R;
import com.lorvonix.lib.loader.ImageLoader;

/**
 * 定制的Alert框，可以设置上方的Icon图片
 */
public class XWSpecialAlertDialog extends XWBaseDialog {


    public XWSpecialAlertDialog(final Builder builder) {
        super(builder.getContext(), R.style.NobackDialog);

        // Must come before setContentView below, because Android refuses window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        // Without a window none of the setup below can run, so construction fails at once instead
        // of later with a null dereference.
        if (win == null) {
            throw new IllegalStateException("Window is null!");
        }
        win.setGravity(Gravity.CENTER);

        // A transparent decor with zero padding lets the inflated layout alone set the dialog's
        // visible shape and margins, while the window is stretched to the full screen width.
        win.getDecorView().setBackgroundResource(android.R.color.transparent);
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        this.setCancelable(builder.cancelable);
        this.setCanceledOnTouchOutside(builder.cancelable);
        View positiveLayout = LayoutInflater.from(builder.getContext()).inflate(R.layout.dlg_vip_promotion, null, false);
        this.setContentView(positiveLayout);

        setDialogName(builder.dialogName);

        this.setCancelable(builder.cancelable);
        this.setCanceledOnTouchOutside(builder.cancelable);

        ImageView ivIcon = findViewById(R.id.iv_icon);
        // A null or empty URL hides the icon entirely; otherwise the image loads into it and it is
        // shown.
        if (!TextUtils.isEmpty(builder.topIconUrl)) {
            ImageLoader.with(builder.getContext()).load(builder.topIconUrl).into(ivIcon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        TextView tvTitle = findViewById(R.id.tv_title);

        // Unlike the message, the title is checked only against null, so an empty title still
        // leaves a visible, empty title view.
        if (builder.title != null) {
            tvTitle.setText(builder.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        final TextView tvMessage = findViewById(R.id.tv_msg);
        // With no message, tv_msg keeps the layout's own text and visibility, and messageGravity
        // is ignored; the gravity default is Gravity.LEFT.
        if (!TextUtils.isEmpty(builder.message)) {
            tvMessage.setText(builder.message);
            tvMessage.setGravity(builder.messageGravity);
        }
        final TextView btnPos = findViewById(R.id.btn_pos);
        final View singleSpace = findViewById(R.id.single_btn_bottom_space);
        // The bottom spacer is shown along with the positive button; the negative-button block
        // below runs afterwards and hides it again, so the spacer stays visible only when there is
        // a positive button and no negative one.
        if (!TextUtils.isEmpty(builder.posText)) {
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setText(builder.posText);
            singleSpace.setVisibility(View.VISIBLE);

            // The color string goes through Color.parseColor, which accepts forms such as
            // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException otherwise, out of this
            // constructor. The 4 dp corner radius becomes device pixels, e.g. 12 px at density
            // 3.0.
            if (!TextUtils.isEmpty(builder.posBackground)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, builder.getContext().getResources().getDisplayMetrics());
                gradientDrawable.setCornerRadius(radius);

                gradientDrawable.setColor(Color.parseColor(builder.posBackground));
                btnPos.setBackground(gradientDrawable);
            }

            btnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a click does nothing and the dialog stays open; a listener
                    // that wants the dialog closed must dismiss the DialogInterface it receives.
                    if (builder.posClickL != null) {
                        builder.posClickL.onClick(XWSpecialAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
        } else {
            singleSpace.setVisibility(View.GONE);
            btnPos.setVisibility(View.GONE);
        }
        final TextView btnNeg = findViewById(R.id.btn_neg);
        if (!TextUtils.isEmpty(builder.negText)) {
            // Hides the single-button spacer even if the positive block made it visible, because
            // two buttons are now in the row.
            singleSpace.setVisibility(View.GONE);
            btnNeg.setVisibility(View.VISIBLE);
            btnNeg.setText(builder.negText);
            // Same parsing and 4 dp rounded shape as the positive button, so an unparseable color
            // string throws here too.
            if (!TextUtils.isEmpty(builder.negBackground)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, builder.getContext().getResources().getDisplayMetrics());
                gradientDrawable.setCornerRadius(radius);
                gradientDrawable.setColor(Color.parseColor(builder.negBackground));
                btnNeg.setBackground(gradientDrawable);
            }

            btnNeg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.negClickL != null) {
                        builder.negClickL.onClick(XWSpecialAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        } else {
            btnNeg.setVisibility(View.GONE);
        }

        View exitBtn = findViewById(R.id.btn_exit);
        // Off by default; when shown, the close button dismisses without calling either button
        // listener.
        if (builder.isShowClose) {
            exitBtn.setVisibility(View.VISIBLE);
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            exitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Chainable holder of every dialog option; fields are public and read directly by the dialog
     * constructor and by the click handlers.
     */
    public static class Builder {

        public Context context;

        public CharSequence title;
        public CharSequence message;

        public CharSequence posText;
        public CharSequence negText;

        public DialogInterface.OnClickListener posClickL;
        public DialogInterface.OnClickListener negClickL;
        /**
         * One flag drives both back-button cancel and cancel on touching outside, and it defaults
         * to true.
         */
        public boolean cancelable = true;
        public int messageGravity = Gravity.LEFT;
        public String posBackground;
        public String negBackground;

        public String dialogName;
        public String topIconUrl;

        public boolean isShowClose = false;

        public Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDialogName(String dialogName) {
            this.dialogName = dialogName;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener clickListener) {
            this.posText = text;
            this.posClickL = clickListener;
            return this;
        }

        public Builder setPosBackground(String posBackground) {
            this.posBackground = posBackground;
            return this;
        }

        public Builder setNegBackground(String negBackground) {
            this.negBackground = negBackground;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener clickListener) {
            this.negText = text;
            this.negClickL = clickListener;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setTopIconUrl(String topIconUrl) {
            this.topIconUrl = topIconUrl;
            return this;
        }

        public Builder setShowCloseBtn(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }

        /**
         * Every call builds a new dialog from the current values, so one Builder can create
         * several dialogs.
         */
        public XWSpecialAlertDialog create() {
            return new XWSpecialAlertDialog(this);
        }

    }
}
