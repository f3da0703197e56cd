/*
 * Forwards a message to the processor only when its type code is 4105; null messages, other types
 * and a null processor are ignored.
 */
package app.message;

import android.content.Context;

import app.model.Message2;
import app.model.Message4105;
import app.callback.MessageProcessor;

public final class MessageHandler4105 implements MessageHandler {

    @Override
    public final void dispatch(Context context, Message2 message, MessageProcessor processor) {
        if (message == null) {
            return;
        }
        if (message.getType() == 4105) {
            // The cast relies on every message reporting type 4105 being a Message4105.
            Message4105 message4105 = (Message4105) message;
            if (processor != null) {
                processor.processMessage(context, message4105);
            }
        }
    }
}
