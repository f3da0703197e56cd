/*
 * Carries the data of one ticket-type row: a key for count and url lookups, a name resource, a
 * url, a count, and flags for the red dot and dividers. The divider setters return this, so a row
 * can be built and configured in one chained expression.
 */
package com.beltetia.client.tickets.bean;

import android.support.annotation.StringRes;

import java.io.Serializable;

public class TicketType implements Serializable {
    public String key;
    public String url;
    /**
     * Starts at 0 from both constructors, and callers write it later.
     */
    public int count;
    @StringRes
    public int typeName;
    /**
     * 是否需要红点
     */
    public boolean needRedPoint;
    /**
     * 是否需要顶部分割线
     */
    public boolean hasTopDivider;
    /**
     * 底部分割线是否通栏
     */
    public boolean fullBottomDivider;


    public TicketType(String key, int typeName, String url) {
        this.key = key;
        this.typeName = typeName;
        this.url = url;
    }

    public TicketType(String key, int typeName, String url, boolean needRedPoint) {
        this.key = key;
        this.typeName = typeName;
        this.url = url;
        this.needRedPoint = needRedPoint;
    }

    public TicketType setHasTopDivider(boolean hasTopDivider) {
        this.hasTopDivider = hasTopDivider;
        return this;
    }

    public TicketType setFullBottomDivider(boolean fullBottomDivider) {
        this.fullBottomDivider = fullBottomDivider;
        return this;
    }
}
