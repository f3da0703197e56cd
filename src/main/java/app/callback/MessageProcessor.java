package app.callback;

import android.content.Context;

import app.model.Message4098;
import app.model.Message4103;
import app.model.Message4105;

/**
 * Receives the messages that app.message's handlers pass on, one method per message type.
 */
public interface MessageProcessor {
    void processMessage(Context context, Message4098 message);

    void processMessage(Context context, Message4103 message);

    void processMessage(Context context, Message4105 message);
}
