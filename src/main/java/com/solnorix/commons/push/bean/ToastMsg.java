package com.solnorix.commons.push.bean;

/**
 * A push that shows a toast: title, text and a hint line.
 */
public class ToastMsg {
    public String title;
    public String content;
    public String tips;
}
