/*
 * Builds a 16-byte block from the caller's buffer and writes it through the device service's M1
 * card handler. The target is the block number AuthorityAction recorded, so a successful
 * authentication must come first.
 */
package m1action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.m1.M1ReadBuffer;
import service.MainActionHolder;

import java.util.Arrays;

/**
 * Writes the buffer's first length bytes (one block at most) to the block authenticated last; the
 * handler's answer (Integer, 0 on success) is the result.
 */
public class WriteBlockAction extends ValueHolder {
    public static final String TAG = "WriteBlockAction";

    public final M1ReadBuffer buffer;

    public WriteBlockAction(M1ReadBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void execute(String s) throws CallServiceException {
        // copyOf pads a shorter data array with zeros and cuts a longer one to 16 bytes.
        byte[] block = Arrays.copyOf(buffer.getData(), ReadBlockAction.BLOCK_SIZE);
        // Bytes past the buffer's length are zeroed, so stale data beyond it never reach the card.
        // For example, length 5 keeps bytes 0-4 and clears 5-15, while a length of 16 or more
        // clears nothing.
        Arrays.fill(block, Math.min(buffer.getLength(), block.length), block.length, (byte) 0);
        try {
            value = MainActionHolder.getMainAction().getDeviceService()
                    .getM1CardHandler(MainActionHolder.getMainAction().getReader())
                    .writeBlock(AuthorityAction.authenticatedBlock, block);
        } catch (RemoteException e) {
            Log.e(TAG, "m1 write with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
