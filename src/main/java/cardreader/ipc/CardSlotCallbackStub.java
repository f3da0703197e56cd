package cardreader.ipc;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local side of a card search callback, handed to the reader as a Binder.
 */
public abstract class CardSlotCallbackStub extends Binder implements CardSlotCallback {
    public static final String DESCRIPTOR = "com.ums.upos.uapi.card.CardSlotCallback";

    public CardSlotCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
