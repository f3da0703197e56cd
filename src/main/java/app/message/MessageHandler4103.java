/*
 * Forwards a message to the processor only when its type code is 4103; null messages, other types
 * and a null processor are ignored.
 */
package app.message;

import android.content.Context;

import app.model.Message2;
import app.model.Message4103;
import app.callback.MessageProcessor;

public final class MessageHandler4103 implements MessageHandler {

    @Override
    public final void dispatch(Context context, Message2 message4103, MessageProcessor processor) {
        if (message4103 == null) {
            return;
        }
        if (message4103.getType() == 4103) {
            // The cast relies on every message reporting type 4103 being a Message4103.
            Message4103 message = (Message4103) message4103;
            if (processor != null) {
                processor.processMessage(context, message);
            }
        }
    }
}
