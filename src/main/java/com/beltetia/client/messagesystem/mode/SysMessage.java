/*
 * Holds one system message from the message list. The private fields are filled through the
 * setters or by reflection from the list response, and read through the getters.
 */
package com.beltetia.client.messagesystem.mode;

import java.io.Serializable;

/**
 * A system message of the message list.
 */
public class SysMessage implements Serializable {

    /**
     * The id of the message's send record.
     */
    private long sendRecordId;
    private long sendTime;
    /**
     * When true, the message is one of the pinned messages that the list shows on top.
     */
    private boolean top;
    private String title;
    private String content;
    /**
     * An int code whose values are defined by the server; nothing here checks them.
     */
    private int kind;

    public long getSendRecordId() {
        return sendRecordId;
    }

    public void setSendRecordId(long sendRecordId) {
        this.sendRecordId = sendRecordId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
