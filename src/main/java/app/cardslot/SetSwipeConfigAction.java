/*
 * Applies swipe reader settings from a Bundle. It fetches the mag card reader from
 * MainActionHolder and, when the bundle holds lrc_check, forwards that Boolean to setIsCheckLrc.
 * value is not assigned here.
 */
package app.cardslot;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;
import magcard.ipc.IMagCardReader;

public class SetSwipeConfigAction extends ValueHolder {
    public Bundle params;

    public static final String TAG = "SetSwipeConfigAction";

    public SetSwipeConfigAction(Bundle p) {
        params = p;
    }

    @Override
    public void execute(String firstParam) throws CallServiceException {

        // The reader lookup and the LRC call sit in separate try blocks, so each failure logs its
        // own message before it becomes CallServiceException.
        IMagCardReader reader;
        try {
            reader = MainActionHolder.getInstance().getCardReaders().getMagCardReader();
        } catch (RemoteException e) {
            Log.e(TAG, "getmagcardread with remote exception", e);
            throw new CallServiceException();
        }
        // params must be non-null; lrc_check, if present, must be a Boolean, and when absent the
        // LRC check is left unchanged.
        Boolean lrcCheck = (Boolean) params.get("lrc_check");
        if (lrcCheck != null) {
            try {
                // A RemoteException here comes after the reader was found, so only the LRC setting
                // fails.
                reader.setIsCheckLrc(lrcCheck);
            } catch (RemoteException e) {
                Log.e(TAG, "setischecklrc with remote exception", e);
                throw new CallServiceException();
            }
        }
    }
}
