/*
 * Resets the PSAM card of the given slot through the device service's PSAM handler, ending the
 * session that InitOperation opened.
 */
package card.psam.operation;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.card.psam.b_2;
import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

/**
 * Powers the PSAM card of a slot down.
 */
public class QuitOperation extends ValueHolder {
    public static final String TAG = "PsamQuitOperation";
    public final b_2 slot;

    public QuitOperation(b_2 slot) {
        this.slot = slot;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // Nothing is written to value here, and the reset call's outcome is not kept.
            MainActionHolder.getMainAction().getDeviceService().getPsamCardHandler(slot.a()).reset();
        } catch (RemoteException e) {
            // A RemoteException is logged, then rethrown as a CallServiceException without its
            // cause.
            Log.e(TAG, "psam quit with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
