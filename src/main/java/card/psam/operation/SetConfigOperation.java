package card.psam.operation;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import cardreader.ipc.ICardSlotReader;
import service.MainActionHolder;

import java.util.Map;

/**
 * Passes PSAM options (text values) to the reader the card was found in; the result (Boolean) is
 * the reader's answer, false when no reader is current.
 */
public class SetConfigOperation extends ValueHolder {
    public static final String TAG = "PsamSetConfigOperation";
    public final Map options;

    public SetConfigOperation(Map options) {
        this.options = options;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        Bundle config = new Bundle();
        for (Object key : options.keySet()) {
            Object v = options.get(key);
            config.putString(String.valueOf(key), v == null ? null : String.valueOf(v));
        }
        ICardSlotReader reader = MainActionHolder.getMainAction().getReader();
        try {
            value = reader != null && reader.setConfig(config);
        } catch (RemoteException e) {
            Log.e(TAG, "psam config with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
