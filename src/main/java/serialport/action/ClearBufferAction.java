/*
 * A one-shot action bound to a port number. execute looks up that port's serial driver through
 * MainActionHolder and calls close() on it. A RemoteException is logged and rethrown as
 * CallServiceException.
 */
package serialport.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;

import app.model2.ValueHolder;

/**
 * 清理缓存Action
 */
public class ClearBufferAction extends ValueHolder {


    public static final String TAG = "ClrBufferAction";

    //串口
    public int port;





    public ClearBufferAction(int port)
    {
        super();
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try
        {
            // The result of close() is not stored, so value is never set by this action.
            MainActionHolder.getInstance().getDeviceService().getSerialPortDriver(port).close();

        }
        catch (RemoteException e)
        {
            Log.e(TAG, "clrbuffer with remote exception", e);
            // The RemoteException is only logged; the thrown exception carries no cause.
            throw new CallServiceException();
        }
    }
}
