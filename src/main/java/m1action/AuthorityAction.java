package m1action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.m1.M1AuthParams;
import service.MainActionHolder;

/**
 * Authenticates the sector of a MIFARE Classic block with a 6-byte key (key A unless the key type
 * is the second one); the handler's answer (Integer, 0 on success) is the result. Reads and writes
 * that follow go to the block authenticated last.
 */
public class AuthorityAction extends ValueHolder {
    public static final String TAG = "AuthorityAction";
    /** The block of the last successful authentication, which readBlock and writeBlock use. */
    static volatile int authenticatedBlock = -1;

    public final M1AuthParams params;

    public AuthorityAction(M1AuthParams params) {
        this.params = params;
    }

    @Override
    public void execute(String s) throws CallServiceException {
        int keyType = params.getKeyType() == null ? 0 : params.getKeyType().ordinal();
        try {
            int ret = MainActionHolder.getMainAction().getDeviceService()
                    .getM1CardHandler(MainActionHolder.getMainAction().getReader())
                    .authenticate(params.getBlock() / 4, keyType, params.getKey(), null);
            authenticatedBlock = ret == 0 ? params.getBlock() : -1;
            value = ret;
        } catch (RemoteException e) {
            Log.e(TAG, "m1 auth with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
