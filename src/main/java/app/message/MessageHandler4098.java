/*
 * Forwards a message to the processor only when its type code is 4098; null messages, other types
 * and a null processor are ignored.
 */
package app.message;

import android.content.Context;

import app.model.Message2;
import app.model.Message4098;
import app.callback.MessageProcessor;

public final class MessageHandler4098 implements MessageHandler {

    @Override
    public final void dispatch(Context context, Message2 message4098, MessageProcessor processor) {
        if (message4098 == null) {
            return;
        }
        if (message4098.getType() == 4098) {
            // The cast relies on every message reporting type 4098 being a Message4098.
            Message4098 m = (Message4098) message4098;
            if (processor != null) {
                processor.processMessage(context, m);
            }
        }
    }
}
