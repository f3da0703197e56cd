package app.callback;

import com.ums.upos.sdk.action.cardslot.c;

/**
 * The state of one card search: START_LISTENER while it waits for a card, LISTENED once a card was
 * reported (later reports are dropped). The slot callbacks also lock on it.
 */
public class CardActionCallback {
    public volatile c state = c.START_LISTENER;
}
