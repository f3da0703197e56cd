/*
 * A one-shot action that opens the named serial port on the driver for the given port number. It
 * stores the driver's result in value, and SerialPortManager.connect reads that value back as an
 * Integer.
 */
package serialport.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;

import app.model2.ValueHolder;

/**
 * 串口连接Action
 * <p/>
 * 说明：
 * 1. 指定串口
 * 2. 连接、打开串口通信接口
 */
public class ConnectAction extends ValueHolder {

    public static final String TAG = "ConnectAction";

    //串口
    public int port;
    //串口名
    public String portName;

    public ConnectAction(String portName,int port) {
        super();
        this.portName = portName;
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // The open result becomes this holder's value; a RemoteException leaves value unset.
            value = MainActionHolder.getInstance().getDeviceService().getSerialPortDriver(port).open(portName);
        } catch (RemoteException e) {
            Log.e(TAG, "serialport connect with remote exception", e);
            throw new CallServiceException();
        }
    }
}
