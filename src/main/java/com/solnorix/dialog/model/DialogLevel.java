/*
 * Three severity levels a dialog can carry, stored in DialogParams.level.
 */
package com.solnorix.dialog.model;

/**
 * 弹窗级别
 */
public enum DialogLevel {
    ALERT,
    IMPORTANT,
    WARN
}
