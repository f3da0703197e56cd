/*
 * Holds the text, buttons and look of one dialog as public fields, filled by a constructor chosen
 * by button count and then adjusted by setters. The button text fields that are set give the
 * button layout: singleBtnTxt for one button, left and right for two, and left, middle and right
 * for three. The class is Serializable, but the two custom views are transient and are lost when
 * an instance is serialized. coverToDialogParamsOSGI turns an instance into a DialogParamsOSGI
 * whose texts are plain Strings.
 */
package com.solnorix.dialog.model;

import android.view.Gravity;
import android.view.View;

import java.io.Serializable;

/**
 * <pre>
 * 弹窗样式参数
 * </pre>
 */

public class DialogParams implements Serializable {

    /**
     * 标题
     */
    public CharSequence title;
    /**
     * 弹窗等级
     */
    public DialogLevel level;
    /**
     * 弹窗内容
     */
    public CharSequence content;
    /**
     * 仅有一个按钮时的文案
     */
    public CharSequence singleBtnTxt;
    /**
     * 显示两个按钮时左面按钮的文案
     */
    public CharSequence leftBtnTxt;
    /**
     * 显示三个按钮时中间按钮的文案
     */
    public CharSequence middleBtnTxt;
    /**
     * 显示两个按钮时右面按钮的文案or显示三个按钮时右面按钮的文案
     */
    public CharSequence rightBtnTxt;
    //左面按钮的颜色
    public int leftBtnColor = 0;
    //右面按钮的颜色
    public int rightBtnClolr = 0;
    //内容区域的字体大小
    public float mContentTextSize = 18;
    /**
     * 弹窗是否可返回取消
     */
    public boolean isCancelable = true;
    /**
     * The title is hidden by default, and the close button is hidden and the title not bold by
     * default; the setters below change these flags.
     */
    public boolean isShowTitle = false;
    public boolean isShowCloseBtn = false;
    public boolean isTitleBold = false;
    /**
     * By default the content is centred vertically and aligned left; coverToDialogParamsOSGI does
     * not carry this value over.
     */
    public int mContentGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    /**
     * Both views are transient, so they are null after deserialization, and
     * coverToDialogParamsOSGI does not copy them.
     */
    public transient View customContentView;
    public transient View customContentViewWithOutButton;

    /**
     * Which button is highlighted; it is null until set.
     */
    public ButtonPosition mHighLightBtnPostion;

    /**
     * Each text is copied through toString, so styling spans on a CharSequence are dropped and a
     * null text stays null. Colors, level, text size, the three flags and the highlighted button
     * are copied as they are, while content gravity and the custom views are left out.
     */
    public DialogParamsOSGI coverToDialogParamsOSGI() {
        DialogParamsOSGI dialogParamsOSGI = new DialogParamsOSGI();
        dialogParamsOSGI.title = title != null ? title.toString() : null;
        dialogParamsOSGI.content = content != null ? content.toString() : null;
        dialogParamsOSGI.singleBtnTxt = singleBtnTxt != null ? singleBtnTxt.toString() : null;
        dialogParamsOSGI.leftBtnTxt = leftBtnTxt != null ? leftBtnTxt.toString() : null;
        dialogParamsOSGI.middleBtnTxt = middleBtnTxt != null ? middleBtnTxt.toString() : null;
        dialogParamsOSGI.rightBtnTxt = rightBtnTxt != null ? rightBtnTxt.toString() : null;
        dialogParamsOSGI.leftBtnColor = leftBtnColor;
        dialogParamsOSGI.rightBtnClolr = rightBtnClolr;
        dialogParamsOSGI.level = level;
        dialogParamsOSGI.mContentTextSize = mContentTextSize;
        dialogParamsOSGI.isCancelable = isCancelable;
        dialogParamsOSGI.isShowTitle = isShowTitle;
        dialogParamsOSGI.isShowCloseBtn = isShowCloseBtn;
        dialogParamsOSGI.isTitleBold = isTitleBold;
        dialogParamsOSGI.mHighLightBtnPostion = mHighLightBtnPostion;
        return dialogParamsOSGI;
    }

    public ButtonPosition getHighLightBtnPostion() {
        return mHighLightBtnPostion;
    }

    public boolean isShowCloseBtn() {
        return isShowCloseBtn;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public boolean isTitleBold() {
        return isTitleBold;
    }

    public void setContentTextSize(float contentTextSize) {
        this.mContentTextSize = contentTextSize;
    }

    /**
     * The constructors differ only in which button texts they fill; fields not passed keep their
     * defaults, so the single-button form leaves leftBtnTxt, middleBtnTxt and rightBtnTxt null.
     */
    public DialogParams(CharSequence title, CharSequence content, DialogLevel level) {
        this.title = title;
        this.content = content;
        this.level = level;
    }

    public DialogParams(CharSequence title, CharSequence content, DialogLevel level, CharSequence singleBtnTxt) {
        this.title = title;
        this.content = content;
        this.singleBtnTxt = singleBtnTxt;
        this.level = level;
    }

    public DialogParams(CharSequence title, CharSequence content, DialogLevel level, CharSequence leftBtnTxt, CharSequence rightBtnTxt) {
        this.title = title;
        this.content = content;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
        this.level = level;
    }

    public DialogParams(CharSequence title, CharSequence content, DialogLevel level, CharSequence leftBtnTxt, CharSequence middleBtnTxt, CharSequence rightBtnTxt) {
        this.title = title;
        this.content = content;
        this.leftBtnTxt = leftBtnTxt;
        this.middleBtnTxt = middleBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
        this.level = level;
    }

    public DialogParams() {
    }

    /**
     * Returns this so the custom view setters can be chained after a constructor, unlike the void
     * flag setters below.
     */
    public DialogParams setCustomContentView(View customContentView) {
        this.customContentView = customContentView;
        return this;
    }

    public DialogParams setCustomContentViewWithOutButton(View customContentViewWithOutButton) {
        this.customContentViewWithOutButton = customContentViewWithOutButton;
        return this;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        isShowCloseBtn = showCloseBtn;
    }

    public void setTitleVisible(boolean visible) {
        isShowTitle = visible;
    }

    public void setHighLightBtnPostion(ButtonPosition position) {
        this.mHighLightBtnPostion = position;
    }

    public void setTitleBold(boolean bold) {
        isTitleBold = bold;
    }
}
