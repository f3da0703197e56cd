package com.lorvonix.lib.share.channel;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;

/** The DingTalk channel's handler for the answers DingTalk sends back. */
public final class Channel_DD implements IDDAPIEventHandler {
    private static final Channel_DD INSTANCE = new Channel_DD();

    private Channel_DD() {
    }

    public static Channel_DD get() {
        return INSTANCE;
    }
}
