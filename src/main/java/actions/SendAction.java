/*
 * Hands data to the modem's send and keeps the returned int as value for getResult. A
 * RemoteException from the service is logged under TAG and rethrown as CallServiceException.
 */
package actions;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

/**
 * Sends data over the modem line; the count sent (Integer) is the result.
 */
public class SendAction extends ValueHolder {
    public static final String TAG = "SendAction";
    public final byte[] data;

    /**
     * The array is kept by reference, so edits the caller makes before execute are what gets sent.
     */
    public SendAction(byte[] data) {
        this.data = data;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            value = MainActionHolder.getMainAction().getDeviceService().getModem().send(data);
        } catch (RemoteException e) {
            Log.e(TAG, "modem call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
