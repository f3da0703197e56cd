package com.beltetia.client.messagesystem.mode;

import java.io.Serializable;

/**
 * The label colour of a notification type, from the online config "notification_type".
 */
public class NotificationTypeColor implements Serializable {

    private int type;
    private String color;

    public int getType() {
        return type;
    }

    public String getColor() {
        return color;
    }
}
