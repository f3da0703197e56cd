/*
 * Lets the modem receive into the caller's buffer and keeps the returned int as value. The bytes
 * themselves stay in buffer, which the caller reads after execute.
 */
package actions;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

/**
 * Reads what the modem line received into buffer; the count read (Integer) is the result.
 */
public class RecvAction extends ValueHolder {
    public static final String TAG = "RecvAction";
    public final byte[] buffer;

    /**
     * The array is kept by reference, not copied, so the caller sees what receive writes into it.
     */
    public RecvAction(byte[] buffer) {
        this.buffer = buffer;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            value = MainActionHolder.getMainAction().getDeviceService().getModem().receive(buffer);
        } catch (RemoteException e) {
            Log.e(TAG, "modem call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
