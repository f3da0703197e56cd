/*
 * Registers a cash box listener with the cash box that the shared MainActionHolder service
 * provides, as a ValueHolder action. The listener is fixed when the action is built, and each
 * execute call hands that same listener to the cash box.
 */
package cashbox2;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

public class OpenCashBoxAction extends ValueHolder{

    public static final String logTag = "OpenCashBoxAction";
    public CashBoxListenerImpl listener;

    public OpenCashBoxAction(CashBoxListenerImpl listener){
        super();
        this.listener = listener;
    }

    @Override
    public void execute(String s) throws CallServiceException {
        // A RemoteException is printed and passed on as a CallServiceException, so callers learn
        // that the open failed.
        try {
            Log.d(logTag, "OpenCashBoxAction start");
            // Each call in this chain must return non-null, and the listener is passed on as it
            // is.
            MainActionHolder.getInstance().getService().getCashBox().setListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new CallServiceException();
        }
    }
}
