/*
 * Binder-side scan listener handed to the scanner service. Each onData result code and byte
 * payload is passed unchanged to the caller's ScanCallback, on whichever thread the binder
 * delivers it.
 */
package scan;

import android.os.RemoteException;

import scanner.ScanCallback;
import scanservice.ScanListenerStub;

public class ScanDataCallback extends ScanListenerStub {

	public ScanCallback listener;
	public final StartScanAction scanAction;

	public ScanDataCallback(StartScanAction scanAction, ScanCallback listener) {
		this.scanAction = scanAction;
		this.listener = listener;
	}

	@Override
	public void onData(int result, byte[] data) throws RemoteException {
		listener.onData(result, data);

	}
}
