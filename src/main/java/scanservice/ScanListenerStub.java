package scanservice;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local side of a scan callback, handed to the scanner as a Binder.
 */
public abstract class ScanListenerStub extends Binder implements ScanListener {
    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.scanner.OnScannedListener";

    public ScanListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
