/*
 * A one-shot action that writes length bytes of data to the serial driver for the given port. It
 * stores the driver's result in value. A null or empty array short-circuits before any write.
 */
package serialport.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import service.MainActionHolder;

import serialport.SerialPortDriver;

import app.model2.ValueHolder;

/**
 * 数据写入数据串口Action
 * <p/>
 * 说明：
 * 1. 指定输入数据
 * 2. 将指定数据写入串口，返回写入长度
 */
public class SendAction extends ValueHolder {

    public static final String TAG = "SendAction";

    //串口
    public int port;

    //发送数据
    public byte[] data;

    //发送数据长度
    public int length;

    public SendAction(byte[] data, int length, int port) {
        super();
        this.data = data;
        this.length = length;
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // The driver is fetched before the data check, so the lookup happens even when nothing
            // will be written.
            SerialPortDriver serialPortDriver = MainActionHolder.getInstance().getDeviceService().getSerialPortDriver(port);

            //数据不合法直接返回
            if (data == null || data.length <= 0) {
                // Null or empty data returns without writing and sets the value to zero.
                value = 0;
                return;
            }

            // length is passed through unchanged; SerialPortManager.send ensures 0 <= length <=
            // data.length. A non-empty array with length 0 still reaches write.
            int sendLen = serialPortDriver.write(data, length);

            value = sendLen;

        } catch (RemoteException e1) {


            Log.e(TAG, "seralport send with remote exception", e1);

            //抛异常
            throw new CallServiceException();
        }

    }
}
