/*
 * Message on the dialog bus that pairs a dialog id with what happened to it, such as DISMISS or
 * CLOSE.
 */
package com.solnorix.dialog.compact;

public class Event {
    public String dialogId;
    public TYPE type;

    public enum TYPE {
        RIGHT, LEFT, CENTER, SINGLE, DISMISS, CLOSE
    }

    public Event(String dialogId, TYPE type) {
        this.dialogId = dialogId;
        this.type = type;
    }
}
