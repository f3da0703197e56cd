/*
 * A one-shot action that calls disconnect() on the serial driver for the given port number. It
 * stores the returned result in value for SerialPortManager.disconnect to read.
 */
package serialport.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;

import app.model2.ValueHolder;

/**
 * 串口关闭Action
 * <p/>
 * 说明：
 * 1. 关闭串口
 */
public class DisconnectAction extends ValueHolder {

    public static final String TAG = "DisconnectAction";

    //串口
    public int port;

    public DisconnectAction(int port) {
        super();
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // When the remote call fails, value stays unset and CallServiceException is thrown
            // instead.
            value = MainActionHolder.getInstance().getDeviceService().getSerialPortDriver(port).disconnect();
        } catch (RemoteException e) {
            Log.e(TAG, "serialport disconnect with remote exception", e);
            throw new CallServiceException();
        }
    }
}
