/*
 * Guards access to a PSAM card slot with a small state machine: init moves from QUITED to INITED
 * and records the slot, exchange works only while INITED on that slot, and quit returns to QUITED.
 * Each public method first requires a main action in MainActionHolder whose status is LOGINED, and
 * otherwise logs and throws SdkException. The card work is handed to operation objects whose
 * result is read after execute returns. init, quit and exchange are synchronized so that their
 * state checks and updates do not interleave.
 */
package card.psam;

import android.os.RemoteException;
import android.util.Log;

import service.MainActionHolder;

import base.CardProcessor;
import card.apdu.ApduRequest;
import card.psam.operation.ExchangeOperation;
import card.psam.operation.InitOperation;
import card.psam.operation.QuitOperation;
import card.psam.operation.SetConfigOperation;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.card.psam.a;
import com.ums.upos.sdk.card.psam.b_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import java.util.Map;

public class PsamCardManager implements CardProcessor {
    public static final String TAG = "PsamCardManager";
    /**
     * Slot chosen by the last successful init; quit and exchange act on this slot, not on an
     * argument.
     */
    public b_2 slot;
    /**
     * Starts as QUITED, so init is the first call that can succeed.
     */
    public a state = a.QUITED;

    public synchronized boolean init(b_2 slotNo, byte[] dap) throws SdkException, CallServiceException {
        // Only allowed while a main action exists and is logged in
        if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            try {
                // Checks that the device service has a PSAM handler for this slot; a
                // RemoteException during the lookup is logged and turned into SdkException.
                if (MainActionHolder.getMainAction().getDeviceService().getPsamCardHandler(slotNo.a()) == null) {
                    Log.e(TAG, "slot no " + slotNo + " with no card slot");
                    throw new SdkException();
                }
            } catch (RemoteException e) {
                Log.e(TAG, "", e);
                throw new SdkException();
            }

            // A second init without a quit is refused, so one manager holds at most one slot at a
            // time.
            if (this.state != a.QUITED) {
                Log.e(TAG, "psam slot " + slot + " not quited");
                throw new SdkException();
            }

            InitOperation operation = new InitOperation(slotNo, dap);
            boolean ret;
            operation.execute(null);
            ret = (Boolean) operation.getResult();
            // State and slot change only when the operation reports true; a false result leaves
            // the manager QUITED and is returned to the caller.
            if (ret) {
                this.state = a.INITED;
                this.slot = slotNo;
            }
            return ret;
        }
        Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in PsamCardManager init");
        if (MainActionHolder.getMainAction() != null) {
            Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
        }
        throw new SdkException();
    }

    public synchronized void quit() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (this.state != a.INITED) {
                Log.e(TAG, "psam card is not inited");
                throw new SdkException();
            }

            QuitOperation operation = new QuitOperation(slot);
            operation.execute(null);

            // The state goes back to QUITED once execute returns, whatever the operation produced,
            // so init can run again.
            this.state = a.QUITED;
            return;
        }
        Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in PsamCardManager quit");
        if (MainActionHolder.getMainAction() != null) {
            Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
        }
        throw new SdkException();
    }

    public synchronized int exchange(ApduRequest request) throws SdkException, CallServiceException {
        int resp;
        if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (this.state != a.INITED) {
                Log.e(TAG, "psam card is not inited");
                throw new SdkException();
            }

            ExchangeOperation operation = new ExchangeOperation(slot, request);
            operation.execute(null);
            resp = (Integer) operation.getResult();
            return resp;
        }
        Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in PsamCardManager exchange");
        if (MainActionHolder.getMainAction() != null) {
            Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
        }
        throw new SdkException();
    }

    /**
     * Unlike the other methods, this one is not synchronized and does not check the slot state, so
     * it can run before init.
     */
    public boolean setConfig(Map options) throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null && (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            // Null options are logged but count as success, and no operation is run.
            if (options == null) {
                Log.e(TAG, "options is null");
                return true;
            }

            SetConfigOperation operation = new SetConfigOperation(options);
            operation.execute(null);
            return (Boolean) operation.getResult();
        }
        Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in setConfig");
        if (MainActionHolder.getMainAction() != null) {
            Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
        }
        throw new SdkException();
    }
}
