package com.lorvonix.lib.common_service.push;

/** The long-connection push channel, registered with ApiManager by whoever runs it. */
public interface LCPushService {
    void addPushConsumer(String opType, LCPushConsumer consumer);
}
