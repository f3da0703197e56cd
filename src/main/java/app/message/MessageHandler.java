/*
 * Contract for handing a typed message and its context to a processor.
 */
package app.message;

import android.content.Context;

import app.model.Message2;
import app.callback.MessageProcessor;

public interface MessageHandler {
    void dispatch(Context context, Message2 message, MessageProcessor processor);
}
