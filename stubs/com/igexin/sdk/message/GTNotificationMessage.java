// Stand-in for the Getui notification message (callers only receive it).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
