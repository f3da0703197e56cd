/*
 * Activity that shows a dialog described by a CompactDialogParams and reports what happens to it
 * over the shared DialogEventBus. actionStart registers the caller's listener under the dialog id
 * and then starts the activity. onCreate restores the parameters, builds the layout and bottom
 * buttons, fills in the title and content, and finally subscribes its own listener. Every close
 * goes through finish, which dispatches DISMISS with the dialog id. A DISMISS arriving from
 * elsewhere for the same id also closes the activity. Events are matched only by dialogId, so two
 * open dialogs sharing an id would react to each other.
 */
package com.solnorix.dialog.compact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;

import app.dialog2.DialogEventBus;
import app.dialog2.DialogResultListener;
import app.dialog2.DialogViews;

import dialog3.DialogRes;

public class DialogActivity extends Activity {

    /**
     * Intent extra key under which actionStart stores the CompactDialogParams and onCreate reads
     * it back.
     */
    public static final String EXT_DIALOG_PARAMS = "dialog_params";

    public DialogParams dialogParams;
    public String dialogId;
    public int bottomBtnCount;

    public TextView titleView;
    public TextView contentView;
    public EditText inputView;
    public ImageView closeButton;

    /**
     * The listener, tied to this dialog's id, goes onto the shared bus before the activity starts.
     * This class never removes it, so the caller owns its removal.
     */
    public static void actionStart(Context context, CompactDialogParams dialogParams, DialogResultListener listener) {
        // The caller's listener gets this dialog's id before it joins the bus.
        listener.dialogId = dialogParams.mDialogId;
        DialogEventBus.getInstance().addListener(listener);
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(EXT_DIALOG_PARAMS, dialogParams);
        // NEW_TASK lets this start work from a context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CompactDialogParams compactDialogParams = null;
        // With the extra missing or null, the activity finishes at once. finish still dispatches a
        // DISMISS, whose dialogId is null at that point.
        if (intent.hasExtra(EXT_DIALOG_PARAMS)) {
            compactDialogParams = (CompactDialogParams) intent.getSerializableExtra(EXT_DIALOG_PARAMS);
        }
        if (compactDialogParams == null) {
            finish();
            return;
        }
        dialogId = compactDialogParams.mDialogId;
        dialogParams = compactDialogParams.mDialogParams;
        bottomBtnCount = compactDialogParams.mBottomBtnCount;

        initLayout();
        setupDialogContent();
        // The activity's own listener is added only after setup, so a DISMISS for this id can
        // close it from then on.
        DialogEventBus.getInstance().addListener(eventListener);
    }

    private void setupDialogContent() {
        // With null dialogParams, the layout and any buttons from addButtonView still appear; only
        // the title, content and close-button setup is skipped.
        if (dialogParams == null) {
            return;
        }
        bindTitle();
        bindContent();
        setShowCloseBtn();
    }

    private void addButtonView() {
        final FrameLayout dialogContainer = (FrameLayout) findViewById(DialogRes.Id.dialog_container);

        View buttonView = null;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only counts 1 to 3 build a button row; 0 or any other value leaves the dialog without
        // bottom buttons.
        switch (bottomBtnCount) {
            case 1:
                buttonView = DialogViews.createSingleButtonView(this, dialogId, dialogParams != null ? dialogParams.singleBtnTxt : null);
                break;
            case 2:
                buttonView = DialogViews.createTwoButtonView(this, dialogId, dialogParams);
                break;
            case 3:
                buttonView = DialogViews.createThreeButtonView(this, dialogId, dialogParams);
                break;
            default:
        }
        if (buttonView != null) {
            // In a FrameLayout, the row is drawn on top of whatever the container already holds,
            // at full width and wrapped height.
            dialogContainer.addView(buttonView, lp);
        }
    }

    /**
     * Closes this activity when a DISMISS event for the same dialog id reaches the bus.
     */
    public DialogEventBus.DialogEventListener<Event> eventListener = new DialogEventBus.DialogEventListener<Event>() {
        @Override
        public void onUpdate(Event value) {
            // equals is called on the event's id, so a null id on either side never matches; a
            // dialog started with a null id ignores bus dismissals.
            if (value != null && value.dialogId != null && value.dialogId.equals(dialogId) && value.type == Event.TYPE.DISMISS) {
                // Unsubscribing before finish keeps the DISMISS that finish dispatches from
                // reaching this listener again.
                DialogEventBus.getInstance().removeListener(eventListener);
                DialogActivity.this.finish();
            }
        }
    };

    private void initLayout() {
        setContentView(DialogRes.Layout.wlqq_dialog_base_layout);
        titleView = (TextView) findViewById(DialogRes.Id.dialog_tv_title);
        contentView = (TextView) findViewById(DialogRes.Id.dialog_tv_content);
        inputView = (EditText) findViewById(DialogRes.Id.dialog_et_content);
        closeButton = (ImageView) findViewById(DialogRes.Id.close_dialog);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLOSE is dispatched before finish dispatches DISMISS, so bus listeners see the
                // two events in that order.
                Event event = new Event(dialogId, Event.TYPE.CLOSE);
                DialogEventBus.getInstance().dispatch(event);
                DialogActivity.this.finish();
            }
        });

        // Buttons are built during layout setup, before setupDialogContent runs, using the
        // bottomBtnCount and dialogParams already copied in onCreate.
        addButtonView();

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is nine tenths of the screen, dividing first. For example, 1080 px gives 1080 / 10
        // * 9 = 972, and 1085 px also gives 972 because integer division drops the remainder.
        layoutParams.width = displayMetrics.widthPixels / 10 * 9;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Maps the dialog level to a content text color. Null, ALERT or any level other than IMPORTANT
     * and WARN gets the ordinary alert color.
     */
    private int getLevelColor(DialogLevel level) {
        int color = getResources().getColor(DialogRes.Color2.dialog_ordinary_alert_content_color);

        if (level != null) {
            if (level == DialogLevel.ALERT) {
                color = getResources().getColor(DialogRes.Color2.dialog_ordinary_alert_content_color);
            } else if (level == DialogLevel.IMPORTANT) {
                color = getResources().getColor(DialogRes.Color2.dialog_important_alert_content_color);
            } else if (level == DialogLevel.WARN) {
                color = getResources().getColor(DialogRes.Color2.dialog_warn_alert_content_color);
            }
        }
        return color;
    }

    private void bindContent() {
        final CharSequence content = dialogParams.content;
        int color = getLevelColor(dialogParams.level);
        // Empty or null content clears the text and keeps the layout's size and color; only
        // non-empty content gets mContentTextSize and the level color.
        if (TextUtils.isEmpty(content)) {
            contentView.setText(null);
        } else {
            contentView.setText(content);
            // setTextSize(float) treats the value as scaled pixels (sp).
            contentView.setTextSize(dialogParams.mContentTextSize);
            // The line count is known only after layout, so the check is posted. Text that wraps
            // onto more than one line becomes left-aligned, while single-line text keeps the
            // layout's gravity.
            contentView.post(new Runnable() {
                @Override
                public void run() {

                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
            });
            contentView.setTextColor(color);
        }
    }

    private void bindTitle() {
        CharSequence title = dialogParams.title;
        // An empty title hides the view, but isShowTitle() can make it visible again, showing
        // whatever text the layout gave it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (dialogParams.isShowTitle()) {
            titleView.setVisibility(View.VISIBLE);
        }
        // Boldness is applied whether or not the title ends up shown.
        setTitleBold(dialogParams.isTitleBold());
    }

    @Override
    public void finish() {
        // Every close in this class passes through here: a missing extra, the close button and a
        // bus dismissal. Each one removes the listener and then announces DISMISS for the current
        // dialogId.
        super.finish();
        DialogEventBus.getInstance().removeListener(eventListener);
        Event event = new Event(dialogId, Event.TYPE.DISMISS);
        DialogEventBus.getInstance().dispatch(event);
    }

    @Override
    protected void onDestroy() {
        // Also unsubscribes here, so the bus does not keep pointing at a destroyed activity that
        // was not closed through finish.
        DialogEventBus.getInstance().removeListener(eventListener);
        super.onDestroy();
    }

    public void setShowCloseBtn() {
        if (closeButton != null) {
            // Needs non-null dialogParams; setupDialogContent calls it only after its own null
            // check.
            closeButton.setVisibility(dialogParams.isShowCloseBtn() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing until initLayout has found the title view.
     */
    public void setTitleBold(boolean bold) {
        if (titleView != null) {
            if (bold) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public void showEditText(boolean show) {
        // Unlike the other setters it has no null check, so it must run after initLayout. Nothing
        // else here changes the input field's visibility.
        if (show) {
            inputView.setVisibility(View.VISIBLE);
        } else {
            inputView.setVisibility(View.GONE);
        }
    }
}
