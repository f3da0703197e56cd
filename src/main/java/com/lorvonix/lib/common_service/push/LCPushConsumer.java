package com.lorvonix.lib.common_service.push;

/** Hears long-connection pushes of the op types it registered for. */
public interface LCPushConsumer {
    void onPushData(String opType, String content);
}
