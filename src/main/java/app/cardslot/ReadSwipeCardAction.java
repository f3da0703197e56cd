/*
 * Starts an asynchronous magnetic-stripe card search. execute gets the mag card reader from
 * MainActionHolder and passes it a ReadSwipeCardCallback bound to this action. With a non-empty
 * params map it sends rnd_Val, order_no and mkey_idx in a Bundle through searchCardWithOptions;
 * otherwise it calls plain searchCard. The result arrives through the callback, which reads
 * callback and request via the static accessors below.
 */
package app.cardslot;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import java.util.Map;

import app.callback.CardActionCallback;
import app.model.ReadResultListener;
import app.model2.ValueHolder;
import service.MainActionHolder;
import magcard.ipc.IMagCardReader;
import magcard.ipc.OnSearchMagCardListenerStub;

public class ReadSwipeCardAction extends ValueHolder {
    public int timeout = 0;

    public ReadResultListener request;
    /**
     * When non-empty, the map must hold String values under rnd_Val, order_no and mkey_idx.
     */
    public Map params;
    /**
     * ReadSwipeCardCallback synchronizes on this object and checks its state, so it must be
     * non-null before a result arrives.
     */
    public CardActionCallback callback;

    public final String TAG = "ReadSwipeCardAction";

    public ReadSwipeCardAction(int t, ReadResultListener listener, CardActionCallback cb, Map params) {
        timeout = t;
        request = listener;
        callback = cb;
        this.params = params;
    }

    @Override
    public void execute(String firstParam) throws CallServiceException {
        try {
            IMagCardReader reader = MainActionHolder.getInstance().getCardReaders().getMagCardReader();
            OnSearchMagCardListenerStub listenerWrapper = new ReadSwipeCardCallback(this);
            // A null or empty map selects the plain search without options.
            if (this.params != null && this.params.size() > 0) {
                Bundle bundle = new Bundle();
                Log.d(TAG, "RANDOMVAL:" + (String)this.params.get("rnd_Val"));
                bundle.putString("rnd_Val", (String)this.params.get("rnd_Val"));
                Log.d(TAG, "ORDERNO:" + (String)this.params.get("order_no"));
                bundle.putString("order_no", (String)this.params.get("order_no"));
                // mkey_idx must be a decimal string, so "3" gives 3. A missing or non-numeric
                // value throws NumberFormatException, and a non-String value throws
                // ClassCastException, in both cases before any search starts.
                Log.d(TAG, "MKEYIDX:" + (String)this.params.get("mkey_idx") + " toint:" + Integer.parseInt((String)this.params.get("mkey_idx")));
                bundle.putInt("mkey_idx", Integer.parseInt((String)this.params.get("mkey_idx")));
                Log.d(TAG, "mTimeout:" + this.timeout + " listenerWrapper：" + listenerWrapper + " bundle：" + bundle + " reader:" + reader);
                reader.searchCardWithOptions(listenerWrapper, this.timeout, bundle);
            } else {
                reader.searchCard(listenerWrapper, this.timeout);
            }
            // Set only after the search call returns; a RemoteException skips this line.
            value = null;
        } catch (RemoteException e) {
            Log.d(TAG, "search swipe card with remote exception", e);
            throw new CallServiceException();
        }
    }


    public static CardActionCallback getCallback(ReadSwipeCardAction owner) {
        return owner.callback;
    }

    public static ReadResultListener getRequest(ReadSwipeCardAction owner) {
        return owner.request;
    }
}
