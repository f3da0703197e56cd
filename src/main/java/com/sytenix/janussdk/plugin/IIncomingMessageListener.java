/*
 * Callbacks for the incoming STOMP channel, covering payloads, errors and kickout.
 */
package com.sytenix.janussdk.plugin;

public interface IIncomingMessageListener {

    void onMessage(String data);

    void onError(String exception);

    void onKickout();

}
