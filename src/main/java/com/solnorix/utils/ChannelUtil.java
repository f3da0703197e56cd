package com.solnorix.utils;

import app.common.ChannelUtil2;

/**
 * The app's distribution channel; held by {@link ChannelUtil2}, which reads it from the assets.
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel() {
        return ChannelUtil2.getChannel();
    }
}
