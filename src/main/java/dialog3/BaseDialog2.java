/*
 * Abstract base for the library's dialogs. The constructor inflates a shared layout with a title,
 * a message, an edit field and a close icon, asks the subclass for its button area through
 * createContentView, adds that area to the container, and sizes the window to 70% of the display
 * width. Callers set text, size, level and visibility before show. show runs the platform show
 * first, then attaches rootView to the window and colors the message from level, so level must be
 * set before show. Subclass button handlers read the listener field.
 */
package dialog3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.dialog.model.DialogLevel;

import dialog4.DialogListener;
import dialog4.ViewClickListener;

/**
 * basic class of dialogs
 * this class provides basic interface to modify the dialog
 * including modify title, content, button etc
 *
 */
public abstract class BaseDialog2 extends Dialog {
  /**
   * Read only in applyWindowStyle when the dialog is shown; null keeps the ordinary content color.
   */
  public DialogLevel level;
  /**
   * The message TextView from the base layout, not the subclass view that initViews adds to the
   * container under the same local name.
   */
  public TextView contentView;
  public View rootView;
  public ImageView closeButton;
  public TextView titleView;
  public EditText editText;
  /**
   * Set by DialogFactory.fillDialog; subclass button handlers call it after dismissing.
   */
  public DialogListener listener;
  /**
   * Called before the close icon dismisses the dialog, so it sees the dialog still showing.
   */
  public ViewClickListener closeListener;
  public BaseDialog2(Context context) {
    super(context);
    // Every constructor ends in initViews, which calls the subclass's createContentView before the
    // subclass constructor body and its field initializers run.
    initViews(context);
  }

  /**
   * Called once from initViews during construction, so subclass fields it assigns must have no
   * initializers, which would run afterwards and reset them; returning null leaves the container
   * empty.
   */
  public abstract View createContentView(Context context);

  public BaseDialog2(Context context, int themeResId) {
    super(context, themeResId);
    initViews(context);
  }

  public BaseDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    initViews(context);
  }

  public DialogListener getListener() {
    return listener;
  }

  public DialogLevel getLevel() {
    return level;
  }


  public EditText getEditText() {
    return editText;
  }
  public void setListener(DialogListener listener) {
    this.listener = listener;
  }

  public void setCloseListener(ViewClickListener listener) {
    this.closeListener = listener;
  }

  private void initViews(Context context) {
    setCanceledOnTouchOutside(true);
    // Inflated without a parent; it is attached to the window only in applyWindowStyle at show
    // time.
    rootView = LayoutInflater.from(context).inflate(DialogRes.Layout.wlqq_dialog_base_layout, null);
    titleView = (TextView) rootView.findViewById(DialogRes.Id.dialog_tv_title);
    contentView = (TextView) rootView.findViewById(DialogRes.Id.dialog_tv_content);
    editText = (EditText) rootView.findViewById(DialogRes.Id.dialog_et_content);
    closeButton = (ImageView) rootView.findViewById(DialogRes.Id.close_dialog);
    closeButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        if(closeListener != null) {
          closeListener.onClick(v);
        }
        // An exception thrown by dismiss is printed and swallowed, so a tap on the close icon does
        // not propagate it.
        try {
          dismiss();
        }catch(Exception e) {
          e.printStackTrace();
        }
      }
    });
    FrameLayout container = (FrameLayout) rootView.findViewById(DialogRes.Id.dialog_container);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // This local shadows the contentView field and holds the subclass's button area, not the
    // message TextView.
    View contentView = createContentView(context);
    if (contentView != null) {
      container.addView(contentView,params);
    }
    Point point = new Point();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    display.getSize(point);
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    // The integer division happens first, so the width is a tenth of the display width rounded
    // down, times 7: for 1080 px, 1080/10 = 108 and 108*7 = 756.
    lp.width = point.x/10*7;
    this.getWindow().setAttributes(lp);
  }

  public void setContentDrawables(int left, int top, int right, int bottom, int paddingDrawable) {
    if (contentView != null) {
      contentView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
      contentView.setCompoundDrawablePadding(paddingDrawable);
    }
  }

  public void setContentText(CharSequence content) {
    // Empty or null text clears the view and leaves its gravity as it was.
    if(TextUtils.isEmpty(content)) {
      contentView.setText(null);
    } else {
      contentView.setText(content);
      // Line count is known only after layout, so the check is posted; text that wraps to two or
      // more lines becomes left-aligned, while a single line keeps the layout's gravity.
      contentView.post(new Runnable() {
        @Override
        public void run() {
          if (contentView.getLineCount() > 1) {
            contentView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
          }
        }
      });
    }
  }

  public void setContentText(int textId) {
    // Resource ids are positive, so zero or a negative id clears the text; otherwise this behaves
    // like the CharSequence overload.
    if(textId <= 0) {
      contentView.setText(null);
    } else {
      contentView.setText(textId);
      contentView.post(new Runnable() {
        @Override
        public void run() {
          if (contentView.getLineCount() > 1) {
            contentView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
          }
        }
      });
    }
  }

  /**
   * Same as setContentText, except the caller's gravity is applied when the text wraps;
   * single-line text keeps the layout's gravity.
   */
  public void setContentTextAndGravity(CharSequence content, final int gravity) {
    if(TextUtils.isEmpty(content)) {
      contentView.setText(null);
    } else {
      contentView.setText(content);
      contentView.post(new Runnable() {
        @Override
        public void run() {
          if (contentView.getLineCount() > 1) {
            contentView.setGravity(gravity);
          }
        }
      });
    }
  }

  public void setContentTextSize(float size) {
    // The size is in scaled pixels, so it follows the user's font scale.
    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
  }

  /**
   * Casts rootView to ViewGroup and removes every child, including title, message, edit field and
   * close icon; the fields keep pointing at those detached views.
   */
  public void setCustomContentView(View view) {
    ViewGroup parent = (ViewGroup) rootView;
    parent.removeAllViews();
    parent.addView(view);
  }

  /**
   * Keeps only the last two children of rootView and inserts the view first. With 5 children,
   * indexes 0 to 2 are removed and the view becomes index 0 of 3; with 2 or fewer, nothing is
   * removed.
   */
  public void setCustomContentViewWithoutButton(View view) {
    ViewGroup parent = (ViewGroup) rootView;
    int num = parent.getChildCount();
    if(num - 2 > 0) {
      parent.removeViews(0, num - 2);
    }
    parent.addView(view, 0);
  }

  public void setLevel(DialogLevel level) {
    this.level = level;
  }

  public void setCloseButtonVisible(boolean flag) {
    if(closeButton != null) {
      closeButton.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Runs after super.show(): puts rootView into the window, turns off window animations and picks
   * the message color. ALERT and null use the ordinary color, IMPORTANT and WARN use their own,
   * and any other level keeps the ordinary one.
   */
  private void applyWindowStyle() {
    Window window = getWindow();
    window.setGravity(Gravity.CENTER);
    window.setWindowAnimations(0);
    window.setContentView(rootView);
    int levelColor = getContext().getResources().getColor(DialogRes.Color2.dialog_ordinary_alert_content_color);
    if (this.level != null) {
      if (this.level == DialogLevel.ALERT) {
        levelColor = getContext().getResources().getColor(DialogRes.Color2.dialog_ordinary_alert_content_color);
      } else if (this.level == DialogLevel.IMPORTANT) {
        levelColor = getContext().getResources().getColor(DialogRes.Color2.dialog_important_alert_content_color);
      } else if (this.level == DialogLevel.WARN) {
        levelColor = getContext().getResources().getColor(DialogRes.Color2.dialog_warn_alert_content_color);
      }
    }
    contentView.setTextColor(levelColor);
  }


  public void setTitleBold(boolean isTitleBold) {
    if(titleView != null) {
      if(isTitleBold) {
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        titleView.setTypeface(Typeface.DEFAULT);
      }
    }
  }

  @Override
  public void show() {
    // If super.show() throws, applyWindowStyle is skipped; an exception from either step is
    // printed, not rethrown.
    try {
      super.show();
      applyWindowStyle();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setTitleText(CharSequence title) {
    // Empty or null titles fall back to the default title string instead of clearing the view.
    if(TextUtils.isEmpty(title)) {
      titleView.setText(getContext().getString(DialogRes.StringRes2.dialog_default_title));
    } else {
      titleView.setText(title);
    }
  }

  public void setTitleText(int textId) {
    if(textId <= 0) {
      titleView.setText(getContext().getString(DialogRes.StringRes2.dialog_default_title));
    } else {
      titleView.setText(textId);
    }
  }

  public void setTitleVisibility(int visibility) {
    titleView.setVisibility(visibility);
  }
  
  /**
   * Replaces only the field; the new EditText is not added to any layout here, and
   * setEditTextVisible then acts on it.
   */
  public void setEditText(EditText edit){
    editText = edit;
  }
  
  public void setEditTextVisible(boolean isTrue) {
    if (isTrue){
      editText.setVisibility(View.VISIBLE);
    } else {
      editText.setVisibility(View.GONE);
    }
  }
}
