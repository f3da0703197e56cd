/*
 * Reads one 16-byte MIFARE Classic block through the device service's M1 card handler for the
 * current reader. The block number is the one AuthorityAction stored at its last successful
 * authentication, so authentication must run first; before that, or after a failed one, the
 * handler is given -1.
 */
package m1action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.m1.M1ReadBuffer;
import service.MainActionHolder;

/**
 * Reads the block authenticated last into the buffer's data and sets its length; the handler's
 * answer (Integer, the bytes read or a negative error) is the result.
 */
public class ReadBlockAction extends ValueHolder {
    public static final String TAG = "ReadBlockAction";
    public static final int BLOCK_SIZE = 16;

    public final M1ReadBuffer buffer;

    public ReadBlockAction(M1ReadBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void execute(String s) throws CallServiceException {
        byte[] block = new byte[BLOCK_SIZE];
        try {
            int ret = MainActionHolder.getMainAction().getDeviceService()
                    .getM1CardHandler(MainActionHolder.getMainAction().getReader())
                    .readBlock(AuthorityAction.authenticatedBlock, block);
            // Only a positive count copies data, capped by the buffer's array size. For example, a
            // 16-byte read into an 8-byte buffer fills 8 bytes and sets length 8. On zero or an
            // error the buffer keeps its old content and length.
            if (ret > 0) {
                int n = Math.min(ret, buffer.getData().length);
                System.arraycopy(block, 0, buffer.getData(), 0, n);
                buffer.setLength(n);
            }
            value = ret;
        } catch (RemoteException e) {
            Log.e(TAG, "m1 read with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
