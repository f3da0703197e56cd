/*
 * Wraps a CashBoxListener in the stub type, so that each onEvent call is logged at debug level
 * with its code and then passed on to the wrapped listener.
 */
package cashbox2;

import android.os.RemoteException;
import android.util.Log;

import app.cashbox.CashBoxListener;
import app.cashbox.CashBoxListenerStub;

public class CashBoxListenerImpl extends CashBoxListenerStub {

    public static final String logTag = "OnCashBoxListenerImpl";
    public CashBoxListener listener;

    public CashBoxListenerImpl(CashBoxListener listener){
        super();
        this.listener = listener;
    }

    @Override
    public void onEvent(int i) throws RemoteException {

        Log.d(logTag, "onOpenResult retCode:" + i);
        // The listener is set only in the constructor, so a null listener makes every event throw
        // here, after logging.
        listener.onEvent(i);
    }

}
