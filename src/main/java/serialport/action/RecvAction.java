/*
 * A one-shot action that reads from the serial driver into the caller's buffer, with a length and
 * a timeout. It stores the driver's result in value. The buffer bounds are checked by
 * SerialPortManager.recv, not here.
 */
package serialport.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;

import app.model2.ValueHolder;

/**
 * 从串口读取数据action
 */
public class RecvAction extends ValueHolder {

    public static final String TAG = "RecvAction";

    //串口
    public int port;


    //数据输出
    public byte[] buffer;

    //数据长度
    public int length;

    //超时时间
    public long timeout;


    public RecvAction(byte[] buffer, int length, long timeout, int port) {
        super();
        this.buffer = buffer;
        this.length = length;
        this.timeout = timeout;
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // The driver writes into the same array the caller passed, so the caller sees the data
            // through its own reference.
            value = MainActionHolder.getInstance().getDeviceService().getSerialPortDriver(port).read(buffer, length, timeout);

        } catch (RemoteException e) {
            Log.e(TAG, "serialport recv with remote exception", e);
            throw new CallServiceException();
        }

    }
}
