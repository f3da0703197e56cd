package m1action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.card.m1.OperateTypeEnum;
import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import mifare.card.ipc.CardHandler;
import service.MainActionHolder;

/**
 * A value-block operation on a MIFARE Classic block: the block's value (4 bytes, little endian,
 * stored with its complement and copy) goes up by the 4-byte amount in data for an increment, down
 * for a decrement, and is rewritten unchanged for any other operation (transfer). The result
 * (Integer) is 0 on success, else the handler's error.
 */
public class OperateBlockAction extends ValueHolder {
    public static final String TAG = "OperateBlockAction";

    public final OperateTypeEnum opType;
    public final int block;
    public final int len;
    public final byte[] data;

    public OperateBlockAction(OperateTypeEnum opType, int block, int len, byte[] data) {
        this.opType = opType;
        this.block = block;
        this.len = len;
        this.data = data;
    }

    @Override
    public void execute(String s) throws CallServiceException {
        try {
            CardHandler handler = MainActionHolder.getMainAction().getDeviceService()
                    .getM1CardHandler(MainActionHolder.getMainAction().getReader());
            byte[] current = new byte[ReadBlockAction.BLOCK_SIZE];
            int ret = handler.readBlock(block, current);
            if (ret < 0) {
                value = ret;
                return;
            }
            int amount = data == null ? 0 : toInt(data, 0);
            String op = opType == null ? "" : opType.name().toUpperCase();
            int result = toInt(current, 0);
            if (op.startsWith("INC")) {
                result += amount;
            } else if (op.startsWith("DEC")) {
                result -= amount;
            }
            value = handler.writeBlock(block, valueBlock(result, current[12]));
        } catch (RemoteException e) {
            Log.e(TAG, "m1 operate with remote exception", e);
            throw new CallServiceException();
        }
    }

    static int toInt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    static byte[] valueBlock(int v, byte address) {
        byte[] b = new byte[ReadBlockAction.BLOCK_SIZE];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (v >> (8 * i));
            b[4 + i] = (byte) ~b[i];
            b[8 + i] = b[i];
        }
        b[12] = address;
        b[13] = (byte) ~address;
        b[14] = address;
        b[15] = (byte) ~address;
        return b;
    }

    public Object getResult() {
        return value;
    }
}
