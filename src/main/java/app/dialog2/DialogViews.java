/*
 * Builds the content views for single-, two- and three-button dialogs. Each button's click
 * publishes an Event with the dialog's id and the button's position (SINGLE, LEFT, CENTER or
 * RIGHT) on DialogEventBus and then finishes the hosting activity. Listeners therefore run before
 * the activity closes. The bind methods copy optional text and text colors from DialogParams onto
 * the buttons and keep the layout defaults when a value is empty or zero.
 */
package app.dialog2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.compact.Event;
import com.solnorix.dialog.model.DialogParams;

import dialog3.DialogRes;

public class DialogViews {

    /**
     * 创建一个按钮dialog
     */
    public static View createSingleButtonView(final Activity activity, final String dialogId, CharSequence btnText) {
        // Inflated with no parent, so the root view's layout attributes are not applied here. The
        // returned view is attached by the caller.
        View view = LayoutInflater.from(activity).inflate(DialogRes.Layout.wlqq_dialog_single_btn, null);
        final Button mButton = view.findViewById(DialogRes.Id.dialog_btn);

        if (!TextUtils.isEmpty(btnText)) {
            mButton.setText(btnText);
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Event event = new Event(dialogId, Event.TYPE.SINGLE);
                DialogEventBus.getInstance().dispatch(event);
                activity.finish();
            }
        });
        return view;
    }

    /**
     * 创建三个按钮dialog
     */
    public static View createThreeButtonView(final Activity activity, final String dialogId, DialogParams params) {
        View view = LayoutInflater.from(activity).inflate(DialogRes.Layout.wlqq_dialog_three_btn, null);
        // Each position is a container holding a button with the shared id dialog_btn, so the
        // button is looked up inside its own container. Searching the whole view would return the
        // same button for all three positions.
        final Button mBtnLeft = view.findViewById(DialogRes.Id.dialog_btn_left).findViewById(DialogRes.Id.dialog_btn);
        final Button mBtnMiddle = view.findViewById(DialogRes.Id.dialog_btn_middle).findViewById(DialogRes.Id.dialog_btn);
        final Button mBtnRight = view.findViewById(DialogRes.Id.dialog_btn_right).findViewById(DialogRes.Id.dialog_btn);
        // Only the left and middle buttons get backgrounds here; the right button keeps its layout
        // background.
        mBtnLeft.setBackgroundResource(DialogRes.Drawable2.wlqq_dialog_left_btn_bg_sel);
        mBtnMiddle.setBackgroundResource(DialogRes.Drawable2.wlqq_dialog_btn_bg_sel);

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Event event = new Event(dialogId, Event.TYPE.LEFT);
                DialogEventBus.getInstance().dispatch(event);
                activity.finish();
            }
        });
        mBtnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Event event = new Event(dialogId, Event.TYPE.CENTER);
                DialogEventBus.getInstance().dispatch(event);
                activity.finish();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Event event = new Event(dialogId, Event.TYPE.RIGHT);
                DialogEventBus.getInstance().dispatch(event);
                activity.finish();
            }
        });
        // Unlike createTwoButtonView there is no null check here, so params must not be null.
        bindLeftButton(params, mBtnLeft);
        bindRightButton(params, mBtnRight);
        bindMiddleButton(params, mBtnMiddle);
        return view;
    }


    /**
     * 创建两个按钮dialog
     */
    public static View createTwoButtonView(final Activity activity, final String dialogId, DialogParams params) {
        View view = LayoutInflater.from(activity).inflate(DialogRes.Layout.wlqq_dialog_two_btn, null);
        final Button mBtnLeft = view.findViewById(DialogRes.Id.dialog_btn_left).findViewById(DialogRes.Id.dialog_btn);
        final Button mBtnRight = view.findViewById(DialogRes.Id.dialog_btn_right).findViewById(DialogRes.Id.dialog_btn);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Event event = new Event(dialogId, Event.TYPE.LEFT);
                DialogEventBus.getInstance().dispatch(event);
                activity.finish();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Event event = new Event(dialogId, Event.TYPE.RIGHT);
                DialogEventBus.getInstance().dispatch(event);
                activity.finish();
            }
        });
        // With null params, both buttons keep their layout text and colors.
        if (params != null) {
            bindLeftButton(params, mBtnLeft);
            bindRightButton(params, mBtnRight);
        }
        return view;
    }


    /**
     * Text is applied only when non-empty, and color only when non-zero. A value of 0 is treated
     * as unset, so a fully transparent color (0x00000000) can never be applied this way.
     */
    public static void bindLeftButton(DialogParams params, Button mBtnLeft) {
        CharSequence btnLeftText = params.leftBtnTxt;
        if (!TextUtils.isEmpty(btnLeftText)) {
            mBtnLeft.setText(btnLeftText);
        }
        int colorLeft = params.leftBtnColor;
        if (colorLeft != 0) {
            mBtnLeft.setTextColor(colorLeft);
        }
    }

    /**
     * Sets text only; no color is read for this button.
     */
    public static void bindMiddleButton(DialogParams params, Button mBtnLeft) {
        CharSequence btnLeftText = params.middleBtnTxt;
        if (!TextUtils.isEmpty(btnLeftText)) {
            mBtnLeft.setText(btnLeftText);
        }
    }

    /**
     * Same rules as bindLeftButton, reading rightBtnTxt and rightBtnClolr.
     */
    public static void bindRightButton(DialogParams params, Button mBtnRight) {
        CharSequence btnRightText = params.rightBtnTxt;
        if (!TextUtils.isEmpty(btnRightText)) {
            mBtnRight.setText(btnRightText);
        }
        int colorRight = params.rightBtnClolr;
        if (colorRight != 0) {
            mBtnRight.setTextColor(colorRight);
        }
    }

}
