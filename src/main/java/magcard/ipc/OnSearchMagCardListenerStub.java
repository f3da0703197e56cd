package magcard.ipc;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local side of a swipe callback, handed to the reader as a Binder.
 */
public abstract class OnSearchMagCardListenerStub extends Binder implements OnSearchMagCardListener {
    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.reader.mag.OnSearchMagCardListener";

    public OnSearchMagCardListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
