// Stand-in for the Getui command result message (callers only receive it).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
