/*
 * Shows a centered dialog with a title, a subtitle and one, two or three action buttons, all
 * filled from a DialogContent, and reports which action was tapped. Callers build it with Builder,
 * which stores the content and the click callback on the instance before it is shown. onCreate
 * inflates the layout, and initView picks the action row from the number of operations and sets
 * texts and colors. A tap maps the button's view id back to an operation index, passes that
 * operation's type to the callback, then dismisses.
 */
package com.fentadex.logisitcs.websdk.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.model.DialogContent;
import com.fentadex.logistics.lib.websdk.R;

public class RoundCornerDialog extends AlertDialog implements View.OnClickListener {
  /**
   * Kept from the constructor so initView can read color resources.
   */
  public Context mContext;
  /**
   * Read by initView and again by onClick; list order decides placement: index 0 is the positive
   * or top button, 1 the negative or middle, 2 the bottom.
   */
  public DialogContent mDialogContent;
  public ClickActionCallBack mCallBack;

  /**
   * 三个dialog实际是通过同一个dialog初始化的，后面通过外布局不同来区分dialog样式
   * dialog type 共有三种
   * 一个操作{@link R.id#ll_one_choice}，两个操作{@link R.id#ll_two_choice}，三个操作{@link R.id#ll_three_choice}，标题{@link R.id#tv_title}，内容{@link R.id#tv_content}
   */
  public enum DialogType {
    /**
     * Matches an operations list of size 1, 2 or 3 respectively.
     */
    ONEACTION, SECONDACTION, THIRDACTION;
  }

  /**
   * Set only in initView, and left null when the operation count is not 1 to 3.
   */
  public DialogType mCurrentDialogType;

  public TextView tvTitle;
  public TextView tvContent;
  public LinearLayout mOneActionLayout;
  public LinearLayout mScondActionLayout;
  public LinearLayout mThirdActionLayout;

  public interface ClickActionCallBack {
    /**
     * Receives the type field of the tapped operation, not its position in the list.
     */
    void clickAction(int methodId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_round_corner);
    // Transparent window background, so only the layout's own background is drawn, without the
    // window's default frame behind it.
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setCanceledOnTouchOutside(true);
    // Must come after setContentView, because initView looks up views in the inflated layout.
    initView();
    //设置布局在屏幕中
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.gravity = Gravity.CENTER;
    getWindow().setAttributes(layoutParams);
  }

  @SuppressLint("ResourceAsColor")
  private void initView() {
    // Trace: two operations give SECONDACTION; an empty list or four operations leave the type
    // null.
    if (mDialogContent != null && mDialogContent.operations != null) {
      if (mDialogContent.operations.size() > 0) {
        int operationSize = mDialogContent.operations.size();
        if (operationSize == 1) {
          mCurrentDialogType = DialogType.ONEACTION;
        } else if (operationSize == 2) {
          mCurrentDialogType = DialogType.SECONDACTION;
        } else if (operationSize == 3) {
          mCurrentDialogType = DialogType.THIRDACTION;
        }
      }
    }
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvTitle.setText(mDialogContent.title);
    tvContent = (TextView) findViewById(R.id.tv_content);
    tvContent.setText(mDialogContent.subTitle);
    // TextUtils.isEmpty treats both null and "" as empty; the content is then 16sp dark, otherwise
    // 14sp gray under the title.
    if (TextUtils.isEmpty(mDialogContent.title)) {
      // 当title为空时，高亮显示下面的内容
      tvTitle.setVisibility(View.GONE);
      tvContent.setTextColor(mContext.getResources().getColor(R.color.dialog_dark_color));
      tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }else {
      tvContent.setTextColor(mContext.getResources().getColor(R.color.dialog_gray_color));
      tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    // An empty subtitle hides the content view while the title stays visible.
    if(TextUtils.isEmpty(mDialogContent.subTitle)){
      tvContent.setVisibility(View.GONE);
    }
    mOneActionLayout = (LinearLayout) findViewById(R.id.ll_one_choice);
    mScondActionLayout = (LinearLayout) findViewById(R.id.ll_two_choice);
    mThirdActionLayout = (LinearLayout) findViewById(R.id.ll_three_choice);
    // With no type, no action layout is made visible and no click listener is set, so only
    // touching outside closes the dialog.
    if (mCurrentDialogType == null) {
      return;
    }
    // Each case makes only its own layout visible; the other two keep the visibility given in the
    // layout file.
    switch (mCurrentDialogType) {
      case ONEACTION:
        mOneActionLayout.setVisibility(View.VISIBLE);
        TextView onePositive = (TextView) findViewById(R.id.tv_one_positive);
        onePositive.setText(mDialogContent.operations.get(0).title);
        onePositive.setOnClickListener(this);
        // Style 0 gives the dark color and 1 the highlight color; any other value keeps the color
        // from the layout.
        if (mDialogContent.operations.get(0).style == 0) {
          // 默认字体颜色，不是高亮
          onePositive.setTextColor(mContext.getResources().getColor(R.color.dialog_dark_color));
        } else if (mDialogContent.operations.get(0).style == 1) {
          // 高亮
          onePositive.setTextColor(mContext.getResources().getColor(R.color.dialog_high_color));
        }
        break;
      case SECONDACTION:
        mScondActionLayout.setVisibility(View.VISIBLE);
        TextView tvSecondPositive = (TextView) findViewById(R.id.tv_second_positive);
        // The second operation goes to the negative view, the first to the positive one.
        TextView tvSecondNegative = (TextView) findViewById(R.id.tv_second_nagitive);
        tvSecondPositive.setText(mDialogContent.operations.get(0).title);
        tvSecondNegative.setText(mDialogContent.operations.get(1).title);
        tvSecondPositive.setOnClickListener(this);
        tvSecondNegative.setOnClickListener(this);
        if (mDialogContent.operations.get(0).style == 0) {
          // 默认字体颜色，不是高亮
          tvSecondPositive.setTextColor(mContext.getResources()
                  .getColor(R.color.dialog_dark_color));
        } else if (mDialogContent.operations.get(0).style == 1) {
          tvSecondPositive.setTextColor(mContext.getResources()
                  .getColor(R.color.dialog_high_color));
        }

        if (mDialogContent.operations.get(1).style == 0) {
          // 默认字体颜色，不是高亮
          tvSecondNegative.setTextColor(mContext.getResources()
                  .getColor(R.color.dialog_dark_color));
        } else if (mDialogContent.operations.get(1).style == 1) {
          tvSecondNegative.setTextColor(mContext.getResources()
                  .getColor(R.color.dialog_high_color));
        }
        break;
      case THIRDACTION:
        mThirdActionLayout.setVisibility(View.VISIBLE);
        // Top, middle and bottom take operations 0, 1 and 2 in that order.
        TextView tvThirdTop = (TextView) findViewById(R.id.tv_three_top);
        TextView tvThirdMiddle = (TextView) findViewById(R.id.tv_three_middle);
        TextView tvThirdBottom = (TextView) findViewById(R.id.tv_three_bottom);
        tvThirdTop.setText(mDialogContent.operations.get(0).title);
        tvThirdMiddle.setText(mDialogContent.operations.get(1).title);
        tvThirdBottom.setText(mDialogContent.operations.get(2).title);
        tvThirdTop.setOnClickListener(this);
        tvThirdMiddle.setOnClickListener(this);
        tvThirdBottom.setOnClickListener(this);
        if (mDialogContent.operations.get(0).style == 0) {
          // 默认字体颜色，不是高亮
          tvThirdTop.setTextColor(mContext.getResources().getColor(R.color.dialog_dark_color));
        } else if (mDialogContent.operations.get(0).style == 1) {
          tvThirdTop.setTextColor(mContext.getResources().getColor(R.color.dialog_high_color));
        }

        if (mDialogContent.operations.get(1).style == 0) {
          // 默认字体颜色，不是高亮
          tvThirdMiddle.setTextColor(mContext.getResources().getColor(R.color.dialog_dark_color));
        } else if (mDialogContent.operations.get(1).style == 1) {
          tvThirdMiddle.setTextColor(mContext.getResources().getColor(R.color.dialog_high_color));
        }

        if (mDialogContent.operations.get(2).style == 0) {
          // 默认字体颜色，不是高亮
          tvThirdBottom.setTextColor(mContext.getResources().getColor(R.color.dialog_dark_color));
        } else if (mDialogContent.operations.get(2).style == 1) {
          tvThirdBottom.setTextColor(mContext.getResources().getColor(R.color.dialog_high_color));
        }
        break;
    }
  }

  /**
   * Private, so instances are made only through Builder.
   */
  private RoundCornerDialog(@NonNull Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The first button of each layout maps to index 0; for example a tap on tv_three_middle sends
    // operations.get(1).type.
    if (id == R.id.tv_one_positive || id == R.id.tv_second_positive || id == R.id.tv_three_top) {
      mCallBack.clickAction(mDialogContent.operations.get(0).type);
      // The dialog closes after the callback returns, for every mapped button.
      dismiss();
    } else if (id == R.id.tv_second_nagitive || id == R.id.tv_three_middle) {
      mCallBack.clickAction(mDialogContent.operations.get(1).type);
      dismiss();
    } else if (id == R.id.tv_three_bottom) {
      mCallBack.clickAction(mDialogContent.operations.get(2).type);
      dismiss();
    }
  }

  /**
   * Creates the dialog at once; the setters write straight into it, and build returns that same
   * instance each time.
   */
  public static class Builder {
    public RoundCornerDialog dialog;

    public Builder(Context context) {
      dialog = new RoundCornerDialog(context);
    }

    public RoundCornerDialog build() {
      return dialog;
    }

    public Builder setClickActionCallBack(ClickActionCallBack clickActionCallBack) {
      dialog.mCallBack = clickActionCallBack;
      return this;
    }

    /**
     * Must be called before the dialog is shown, because initView reads the content during
     * onCreate.
     */
    public Builder setDialogContent(DialogContent dialogContent) {
      dialog.mDialogContent = dialogContent;
      return this;
    }
  }

}
