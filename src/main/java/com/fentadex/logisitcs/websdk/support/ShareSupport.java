package com.fentadex.logisitcs.websdk.support;

/** The share part of the v1 bridge: how a share's outcome comes back. */
public class ShareSupport {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_FAIL = 2;

    public interface ShareCallback {
        /** channel: where it was shared (e.g. "wechat"); status: 0 success, 1 cancelled, 2 failed. */
        void onResult(String channel, int status);
    }
}
