package com.solnorix.dialog.model;

/**
 * 按钮位置（左  中 右）
 */
public enum ButtonPosition {
    /**
     * Used by DialogParams to choose which button is highlighted.
     */
    LEFT,
    MIDDLE,
    RIGHT
}
