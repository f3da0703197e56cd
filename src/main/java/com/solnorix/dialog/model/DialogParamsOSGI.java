/*
 * Holds a dialog's texts, button labels, button colors, level and display flags as public fields
 * with no behavior of their own, so one object carries them all.
 */
package com.solnorix.dialog.model;

import java.io.Serializable;

/**
 * {@link DialogParams} in plain values, as handed across to plugins.
 */
public class DialogParamsOSGI implements Serializable {
    public String title;
    public String content;
    public String singleBtnTxt;
    public String leftBtnTxt;
    public String middleBtnTxt;
    public String rightBtnTxt;
    public int leftBtnColor;
    public int rightBtnClolr;
    public DialogLevel level;
    public float mContentTextSize;
    /**
     * Unset flags are false and unset numbers zero, as Java defaults give.
     */
    public boolean isCancelable;
    public boolean isShowTitle;
    public boolean isShowCloseBtn;
    public boolean isTitleBold;
    public ButtonPosition mHighLightBtnPostion;
}
