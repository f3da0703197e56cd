/*
 * Wakes the PSAM card in the given slot through the device service and records in value whether
 * the card answered, optionally copying its ATR into the caller's array.
 */
package card.psam.operation;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.card.psam.b_2;
import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.cpu.ipc.CpuCardHandler;
import service.MainActionHolder;

/**
 * Powers up the PSAM card of a slot; its ATR goes into atr when given. The result (Boolean) tells
 * whether the card answered.
 */
public class InitOperation extends ValueHolder {
    public static final String TAG = "PsamInitOperation";
    public final b_2 slot;
    public final byte[] atr;

    public InitOperation(b_2 slot, byte[] atr) {
        this.slot = slot;
        this.atr = atr;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            CpuCardHandler handler = MainActionHolder.getMainAction().getDeviceService().getPsamCardHandler(slot.a());
            boolean ok = handler.active();
            // The ATR is read only after a successful power-up and only when a buffer was given,
            // and a failed read turns the result false.
            if (ok && atr != null) {
                ok = handler.getAtr(atr);
            }
            value = ok;
        } catch (RemoteException e) {
            // The remote error is logged and replaced by CallServiceException, so value is not set
            // on that path.
            Log.e(TAG, "psam init with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
