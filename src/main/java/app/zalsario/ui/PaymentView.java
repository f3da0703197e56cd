/*
 * Builds a cashier screen entirely in code and keeps the amount being charged, in fen (hundredths
 * of a yuan), in step with what it shows. The constructor lays out a title bar, an amount row and
 * a numeric keypad, and puts a full-screen overlay on top that holds the payment-method panel.
 * setPayloadJson decides the mode: a valid positive "amt" fixes the amount and shows the panel at
 * once; otherwise manual entry is allowed and digits build up in inputDigits. Key taps go to
 * PanelButtonListener and overlay taps to PanelCloseListener, each bound to this view. toJson
 * writes the current amount back into the payload.
 */
package app.zalsario.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ums.synthpayplugin.widget.SquareLinearLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalsario.style.Colors;
import app.zalsario.style.Drawables;
import app.zalsario.util.Dimens;
import app.zalsario.util.Images;

/**
 * 支付视图管理类
 *
 */
public class PaymentView {
    /**
     * Used as the Context for every view created here and for the dp-to-pixel conversions.
     */
    public Activity activity;
    //最外面的帧布局
    public FrameLayout rootFrame;
    //主体布局
    public LinearLayout contentLayout;
    //支付方式布局上面的阴影层的布局
    public FrameLayout overlayFrame;
    //支付方式的面板：下部分
    public LinearLayout methodPanel;
    //显示交易金额的文字
    public TextView amountText;
    //付款类型列表布局
    public GridView methodGrid;
    //确定按钮
    public TextView confirmButton;
    //清除键
    public TextView clearButton;
    //回退键
    public TextView backButton;

    /**
     * Amount in fen, where 0 means no amount; setPayloadJson turns any payload value outside
     * 1..99999999999 into 0.
     */
    public long amount = 0;
    //是否可以手动输入金额
    public boolean inputEnabled = false;
    // 金额的字符串，单位是分
    public String inputDigits = "";

    /**
     * Cash button in the panel's top bar, handed out by getCashButton.
     */
    public TextView cashButton;

    public ImageView logoView;

    /**
     * Shows yuan with exactly two decimals, so 12.5 becomes "12.50" and 0.05 stays "0.05".
     */
    public DecimalFormat df = new DecimalFormat("0.00"); // 格式化设置

    /**
     * Raw JSON last passed to setPayloadJson; toJson keeps its other keys.
     */
    public String payloadJson;

    public static final String TAG = "ZalsaRioView";

    /**
     * Builds the whole view tree right away, so every view field is set once the constructor
     * returns; amount stays 0 until setPayloadJson runs.
     */
    public PaymentView(Activity context) {
        activity = context;
        amount = 0;
        buildLayout();
    }

    public TextView getAmountText() {
        return amountText;
    }

    /**
     * Root frame to attach to the activity; it holds both the main content and the overlay above
     * it.
     */
    public View getView() {
        return rootFrame;
    }

    /**
     * 转成JSON字符串
     */
    public String toJson() {
        // Starts from the stored payload so unrelated keys survive; a missing or unparsable
        // payload falls back to an empty object.
        JSONObject jsonObject;
        if (TextUtils.isEmpty(payloadJson)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(payloadJson);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
        }
        try {
            // Overwrites "amt" with the long amount in fen, so a string amount comes back as a
            // JSON number, e.g. {"amt":"500","k":1} yields {"amt":500,"k":1} (key order aside).
            jsonObject.put("amt", amount);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Returns true only when it used the back press to hide the payment panel in manual entry
     * mode; with a preset amount or a hidden panel it returns false so the caller handles back.
     */
    public boolean handleBack() {
        //可以手动输入金额
        if (inputEnabled) {
            //支付方式面板正在显示，关闭面板即可
            if (overlayFrame.getVisibility() == View.VISIBLE) {
                overlayFrame.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the raw payload for toJson and reads "amt" as fen to choose between preset and manual
     * entry.
     */
    public void setPayloadJson(String json) {
        payloadJson = json;

        if (TextUtils.isEmpty(payloadJson)) {
            amount = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(payloadJson);
                // A missing key throws JSONException and a non-integer value such as "12.5" makes
                // parseLong throw; both land in the catch below and give amount 0.
                String str = jsonObject.getString("amt");
                amount = Long.parseLong(str);
                // Accepts 1 to 99999999999 fen; zero, negatives and larger values count as no
                // amount.
                if (amount <= 0 || amount > 99999999999l) {
                    amount = 0;
                }
            } catch (Exception e) {
                amount = 0;
            }
        }
        // Zero means manual entry: digits start empty and the overlay is made clickable so a tap
        // on it can close the panel.
        if (amount == 0) {
            //没有交易金额,显示输入框
            inputDigits = "";
            inputEnabled = true;
            overlayFrame.setClickable(true);
            overlayFrame.setFocusable(true);
        } else {
            // Preset amount: the digits mirror it, e.g. 1234 gives "1234" and a display of 12.34,
            // and the panel is shown at once with the overlay taking no taps, so its close
            // listener is not triggered.
            inputDigits = amount + "";
            inputEnabled = false;
            overlayFrame.setVisibility(View.VISIBLE);
            overlayFrame.setClickable(false);
            overlayFrame.setFocusable(false);
        }
        // Runs last so the display follows the digits set above; empty digits go through
        // resetInput and show "0.00".
        updateAmountText();
    }

    /**
     * Clears amount, digits and display and disables the confirm button, e.g. when the payload had
     * no amount or the last digit is gone.
     */
    public void resetInput() {
        amount = 0;
        amountText.setText("0.00");
        inputDigits = "";
        confirmButton.setEnabled(false);
    }

    /**
     * Returns amount as last set by setPayloadJson, openPanel or resetInput; typed digits are not
     * reflected until openPanel copies them in.
     */
    public long getAmount() {
        return amount;
    }

    //创建键盘数字按键
    private TextView createKeyButton(String text) {
        // Every key, digits and controls alike, is built here with the same look; the text size is
        // given in pixels converted from 30dp, so it scales with screen density but not with the
        // user's font scale.
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setBackground(Drawables.keyBackground(activity));
        textView.setGravity(Gravity.CENTER);
        /** 设置字号 */
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.dpToPx(activity, 30));
        // Each key gets its own PanelButtonListener bound to this view, so key handling lives in
        // that listener.
        textView.setOnClickListener(new PanelButtonListener(this));
        return textView;
    }

    /**
     * Syncs amount with the typed digits before showing the panel, so getAmount and toJson match
     * the display, e.g. digits "1500" give 1500 fen, shown as 15.00.
     */
    private void openPanel() {
        /*启动数字键盘之前，重新读取一次金额*/
        amount = parseInputAmount();
        overlayFrame.setVisibility(View.VISIBLE);
    }

    /**
     * 读取交易金额
     */
    private long parseInputAmount() {
        // Empty digits mean no amount yet, returning 0 instead of letting BigDecimal fail on an
        // empty string.
        if (TextUtils.isEmpty(inputDigits)) {
            return 0;
        }
        /*读取整数部分，单位**分***/
        BigDecimal number = new BigDecimal(inputDigits);
        // Digits are whole fen; anything within the 99999999999 cap fits easily in a long.
        return number.longValue();
    }


    /**
     * 更新显示的交易金额
     */
    private void updateAmountText() {
        // An empty entry resets everything, including the confirm button state.
        if (TextUtils.isEmpty(inputDigits)) {
            /*输入为空,直接恢复*/
            resetInput();
        } else {
            //判断一下是否比99999999999大
            if (Long.parseLong(inputDigits) > 99999999999l) {
                // Over the cap the last digit is dropped and the method returns without touching
                // the displayed text.
                removeLastDigit();
                return;
            }
            /*输入不为空，更新显示*/
            BigDecimal number = new BigDecimal(inputDigits);
            // Digits are in fen, so dividing by 100 gives yuan exactly, e.g. "1234" becomes 12.34
            // and "5" becomes 0.05, both then formatted with two decimals.
            BigDecimal yuan = number.divide(BigDecimal.valueOf(100));
            double temAmount = yuan.doubleValue();
            String amountStr = df.format(temAmount);
            amountText.setText(amountStr);//更新成string输出
        }
    }

    /**
     * Drops the last typed digit, e.g. "1234" to "123"; an empty entry is left as is. It does not
     * refresh the display itself.
     */
    private void removeLastDigit() {
        if (TextUtils.isEmpty(inputDigits)) {
            return;
        }

        inputDigits = inputDigits.substring(0, inputDigits.length() - 1);
    }

    /**
     * Ignores 0 on an empty entry so typed digits do not start with a zero, while "10" is still
     * allowed; like appendDigitIfValid it only changes inputDigits and leaves the display to
     * updateAmountText.
     */
    private void inputDigit(String digit) {
        if (TextUtils.isEmpty(inputDigits) && "0".equals(digit)) {
            return;
        }

        appendDigitIfValid(digit);
    }

    //添加数字
    private boolean appendDigitIfValid(String digit) {
        // Builds the candidate first and commits it only within the 99999999999 fen cap, e.g.
        // eleven 9s plus one more digit is rejected, false is returned and inputDigits stays
        // unchanged.
        String newDigits = inputDigits + digit;
        double number = Double.parseDouble(newDigits);

        if (number > 99999999999d) {
            return false;
        }

        inputDigits = newDigits;
        return true;
    }

    /**
     * Children are added in call order: the content goes into the frame before the overlay, and
     * the builder calls below set the top-to-bottom order of the page. buildPanel needs
     * overlayFrame, so the overlay is created first.
     */
    private void buildLayout() {
        //最外层的帧布局
        rootFrame = new FrameLayout(activity);
        //主体，外层linearLayout布局
        contentLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        //页面背景
        contentLayout.setBackgroundColor(Colors.pageBackground);
        rootFrame.addView(contentLayout);

        //在根帧布置下面，放置一个帧布局，用于当付款选择支付方式的时候，阴影效果
        overlayFrame = new FrameLayout(activity);
        overlayFrame.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Setting the listener makes the overlay clickable, so while it is shown it takes taps in
        // its area instead of the keypad beneath.
        overlayFrame.setOnClickListener(new PanelCloseListener(this));
        // Added after the content so it is drawn above it; buildPanel hides it until needed.
        rootFrame.addView(overlayFrame, params);

        /** 在外层linearLayout布局中添加顶部的间隔区域 */
        buildDivider();
        //添加标题栏布局
        buildTitleBar();
        //设置交易金额布局
        buildAmountRow();
        //添加数字按键布局,也是在外层linearLayou布局中
        buildKeypad();
        //添加支付方式选择面板
        buildPanel();
    }

    /**
     * Adds the "交易金额:" label and a 55dp row under the title. In the row the currency symbol takes
     * all spare width with end gravity, so it sits just left of the amount, which keeps a 5dp end
     * margin.
     */
    private void buildAmountRow() {
        // 添加交易金额的TEXT
        TextView textView = new TextView(activity);
        textView.setTextSize(20f);
        textView.setTextColor(Colors.labelText);
        textView.setText("交易金额:");
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Dimens.dpToPx(activity, 15), //
                Dimens.dpToPx(activity, 35), 0, 0);
        contentLayout.addView(textView, layoutParams);

        // 交易金额的横向Linear
        LinearLayout amountRow = new LinearLayout(activity);
        amountRow.setGravity(Gravity.CENTER_VERTICAL);
        amountRow.setOrientation(LinearLayout.HORIZONTAL);
        amountRow.setBackground(Drawables.amountBackground(activity));
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.dpToPx(activity, 55));
        layoutParams.setMargins(Dimens.dpToPx(activity, 15), //
                Dimens.dpToPx(activity, 23), //
                Dimens.dpToPx(activity, 15), 0);
        contentLayout.addView(amountRow, layoutParams);
        //交易金额的布局内的符号
        TextView symbolView = new TextView(activity);
        symbolView.setGravity(Gravity.END);
        symbolView.setTextSize(25);
        symbolView.setTextColor(Colors.amountText);
        symbolView.setText("￥");
        symbolView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Symbol and amount both sit at the row's bottom with font padding off, so the smaller
        // symbol lines up with the foot of the larger amount.
        layoutParams1.gravity = Gravity.BOTTOM;
        layoutParams1.weight = 1;
        amountRow.addView(symbolView, layoutParams1);

        /**
         * amount是金额
         */
        amountText = new TextView(activity);
        amountText.setId(7340034);
        amountText.setTextSize(35);
        amountText.setTextColor(Colors.amountText);
        // Starts at "0.00", the same text resetInput restores.
        amountText.setText("0.00");
        amountText.setIncludeFontPadding(false);
        LinearLayout.LayoutParams amoutLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amoutLayout.gravity = Gravity.BOTTOM;
        amoutLayout.setMarginEnd(Dimens.dpToPx(activity, 5));
        amountRow.addView(amountText, amoutLayout);
    }

    // 顶部的间隔区域
    private void buildDivider() {
        // A 26dp strip in the primary color above the title bar; -1 is MATCH_PARENT.
        View v = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                -1, Dimens.dpToPx(activity, 26));
        v.setBackgroundColor(Colors.primary);
        contentLayout.addView(v, params);
    }

    //标题栏
    private void buildTitleBar() {
        // 44dp bar in the same primary color; the logo is pinned to the start edge and the title
        // is centered in the whole bar, whatever the logo's width.
        RelativeLayout bar = new RelativeLayout(activity);
        bar.setBackgroundColor(Colors.primary);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1, Dimens.dpToPx(activity, 44));
        contentLayout.addView(bar, layoutParams);

        logoView = new ImageView(activity);
        logoView.setId(7340039);
        logoView.setPadding(Dimens.dpToPx(activity, 15), Dimens.dpToPx(activity, 10),
                Dimens.dpToPx(activity, 20), Dimens.dpToPx(activity, 10));
        // FIT_XY stretches the decoded logo to the 45x38dp box minus its padding, ignoring the
        // image's own aspect ratio.
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap image = Images.decode(Drawables.logo);
        logoView.setImageBitmap(image);
        RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(
                Dimens.dpToPx(activity, 45), Dimens.dpToPx(activity, 38));
        // -1 is RelativeLayout.TRUE, enabling the rule.
        logoLayout.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        logoLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(logoView, logoLayout);

        //居中的标题
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setTextColor(Colors.light);
        title.setText("收银台");
        RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addRule(RelativeLayout.CENTER_IN_PARENT);//相对父布局居中
        bar.addView(title, textLayout);
    }

    //键盘
    private void buildKeypad() {
        // A weight-1 spacer takes the leftover height, pushing the divider and keypad down to the
        // bottom of the page.
        View spacer = new View(activity);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spacerParams.weight = 1;
        contentLayout.addView(spacer, spacerParams);
        // 分割线
        View divider = new View(activity);
        // Height is 1 raw pixel, not dp, so the line stays hairline on every density.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                -2, 1);
        divider.setBackgroundColor(Colors.divider);
        contentLayout.addView(divider, dividerParams);
        //在外层layout布局的数字按键布局
        SquareLinearLayout keypadSquare = new SquareLinearLayout(activity);
        // Split 3:1 by weight: digits take three quarters of the width, the control column one
        // quarter.
        keypadSquare.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams squareParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(keypadSquare, squareParams);
        //1,2,3，4，5，6，7，8，9，0
        LinearLayout numberButtons = new LinearLayout(activity);
        numberButtons.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        numberParams.weight = 3;
        keypadSquare.addView(numberButtons, numberParams);

        /**
         * 1,2,3
         */
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // One params object is shared by all nine digit keys; weight 1 each splits a row into
        // equal thirds, and changing it changes every such key.
        keyParams.weight = 1;

        LinearLayout numberRow1 = new LinearLayout(activity);
        numberRow1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row1Params.weight = 1;
        numberButtons.addView(numberRow1, row1Params);
        //1
        TextView key1 = createKeyButton("1");
        numberRow1.addView(key1, keyParams);
        //2
        TextView key2 = createKeyButton("2");
        numberRow1.addView(key2, keyParams);
        //3
        TextView key3 = createKeyButton("3");
        numberRow1.addView(key3, keyParams);

        /**
         * 4,5,6
         */
        LinearLayout numberRow2 = new LinearLayout(activity);
        numberRow2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row2Params.weight = 1;
        numberButtons.addView(numberRow2, row2Params);
        //4
        TextView key4 = createKeyButton("4");
        numberRow2.addView(key4, keyParams);
        //5
        TextView key5 = createKeyButton("5");
        numberRow2.addView(key5, keyParams);
        //6
        TextView key6 = createKeyButton("6");
        numberRow2.addView(key6, keyParams);

        /**
         * 7,8,9
         */
        LinearLayout numberRow3 = new LinearLayout(activity);
        numberRow3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams row3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row3Params.weight = 1;
        numberButtons.addView(numberRow3, row3Params);
        //7
        TextView key7 = createKeyButton("7");
        numberRow3.addView(key7, keyParams);
        //8
        TextView key8 = createKeyButton("8");
        numberRow3.addView(key8, keyParams);
        //9
        TextView key9 = createKeyButton("9");
        numberRow3.addView(key9, keyParams);
        //0
        TextView key0 = createKeyButton("0");
        // The 0 key spans the full digit width as a fourth row of the same height as the others.
        LinearLayout.LayoutParams zeroParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        zeroParams.weight = 1;
        numberButtons.addView(key0, zeroParams);

        LinearLayout controlButtons = new LinearLayout(activity);
        controlButtons.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams controlParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        controlParams.weight = 1;
        keypadSquare.addView(controlButtons, controlParams);

        /** 回退键 */
        backButton = createKeyButton("回退");
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        backParams.weight = 1;
        controlButtons.addView(backButton, backParams);
        /** 清除键 */
        clearButton = createKeyButton("清除");
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        clearParams.weight = 1;
        controlButtons.addView(clearButton, clearParams);
        /** 确定键 */
        confirmButton = createKeyButton("确定");

        // Replaces the plain key background and text color from createKeyButton; weight 2 below
        // makes it as tall as back and clear together.
        confirmButton.setBackground(Drawables.confirmBackground(activity));
        confirmButton.setTextColor(Colors.confirmText());
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        confirmParams.weight = 2;
        controlButtons.addView(confirmButton, confirmParams);
    }

    /* 阴影层中的支付方式选择面板*/
    private void buildPanel() {
        // The panel sits at the bottom of the overlay; hiding the overlay here means it first
        // appears through openPanel or a preset amount in setPayloadJson.
        methodPanel = new LinearLayout(activity);
        methodPanel.setBackgroundColor(Colors.light);
        methodPanel.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        overlayFrame.addView(methodPanel, params);
        overlayFrame.setVisibility(View.GONE);

        //付款选择栏布局，包括"请选择收款方式"和"￥ 现金"
        buildPaymentMethodBar(methodPanel);
        //支付类型网格列表
        buildMethodGrid(methodPanel);
    }

    /* 支付方式列表布局*/
    private void buildMethodGrid(LinearLayout parent) {
        // 支付方式显示列表
        methodGrid = new GridView(activity);
        // Three fixed columns with STRETCH_COLUMN_WIDTH, so the column widths are adjusted to
        // split the full row between them.
        methodGrid.setColumnWidth(Dimens.dpToPx(activity, 120));
        methodGrid.setGravity(Gravity.CENTER);
        methodGrid.setSelector(new ColorDrawable(Colors.pressed));
        methodGrid.setNumColumns(3); //3列
        methodGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                -1, Dimens.dpToPx(activity, 330));
        // The grid has a fixed 330dp height, so more methods than fit will scroll inside it.
        parent.addView(methodGrid, gridParams);
    }

    /**
     * A 46dp bar: the hint text is centered in the whole bar and the cash button is pinned to the
     * end edge, vertically centered, with a 5dp right margin.
     */
    private void buildPaymentMethodBar(LinearLayout parent) {
        RelativeLayout bar = new RelativeLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackground(Drawables.barBackground(activity));
        parent.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Dimens.dpToPx(activity, 46)));

        //"请选择收款方式"
        TextView label = new TextView(activity);
        label.setText("请选择收款方式");
        label.setTextColor(Colors.hintText);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(16);
        RelativeLayout.LayoutParams labelLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        bar.addView(label, labelLayout);

        /** 现金按钮 */
        cashButton = new TextView(activity);
        cashButton.setId(7340036);
        cashButton.setText("￥ 现金");
        cashButton.setTextColor(Colors.light);
        cashButton.setGravity(Gravity.CENTER);
        cashButton.setBackground(Drawables.cashBackground(activity));
        cashButton.setTextSize(16);
        cashButton.setPadding(Dimens.dpToPx(activity, 10),
                Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 15),
                Dimens.dpToPx(activity, 5));

        RelativeLayout.LayoutParams cashParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cashParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        cashParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        cashParams.rightMargin = Dimens.dpToPx(activity, 5);
        bar.addView(cashButton, cashParams);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getCashButton() {
        return cashButton;
    }

    public GridView getMethodGrid() {
        return methodGrid;
    }
}
