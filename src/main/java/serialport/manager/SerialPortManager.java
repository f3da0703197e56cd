/*
 * Facade over the device service's serial port driver. init must run first: it records the port
 * number, and until then portId stays -1 and every other operation throws SdkException. Each
 * operation first requires a MainActionHolder whose status is LOGINED. It then builds a fresh
 * action object, executes it, and for most operations returns the action's value as an Integer.
 * portId is the only state, shared by all calls on one manager.
 */
package serialport.manager;

import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;
import com.ums.upos.sdk.serialport.SerialPortEnum;

import base.CardProcessor;

import service.MainActionHolder;

import serialport.action.ClearBufferAction;
import serialport.action.ConnectAction;
import serialport.action.DisconnectAction;
import serialport.action.RecvAction;
import serialport.action.SendAction;

/**
 * 串口外设管理类
 * <p/>
 * 接口：
 * <li/>1.初始化串口
 * <li/>2.连接串口
 * <li/>3.从串口读数据
 * <li/>4.向串口写数据
 * <li/>5.断开串口连接
 * <li/>6.清空串口数据
 */
public class SerialPortManager implements CardProcessor {

    public static final String TAG = "SerialPortManager";

    //串口号
    public int portId = -1;


    public SerialPortManager(){

    }

    /**
     * 初始化串口信息，赋值给串口号
     *
     * @param serialPortEnum-串口号
     * @throws SdkException 未登录或串口号为空
     */
    public void init(SerialPortEnum serialPortEnum) throws SdkException {
        // Since the outer test already needs a non-null holder, the inner null check never passes.
        // The condition therefore means a holder exists and its status is LOGINED; a null holder
        // or any other status throws.
        if (!(MainActionHolder.getInstance() != null &&
                (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() == j_2.LOGINED))) {
            Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in SerialPortManager init");
            // The status is logged only when a holder exists, so the log line never dereferences
            // null.
            if (MainActionHolder.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getInstance().getStatus());

            }
            throw new SdkException();
        }


        // A null enum is rejected only after the login check, so a logged-out caller gets
        // SdkException whatever the argument.
        if (serialPortEnum == null) {
            throw new SdkException();
        }
        // From here on, portId is no longer -1, which unlocks the other operations.
        portId = serialPortEnum.toInt();

    }


    /**
     * 清空串口数据缓存
     * <p/>
     * 1. 使用AIDL接口，完成清空接口数据缓存动作
     *
     * @throws SdkException         未登录或串口未初始化
     * @throws CallServiceException 远程服务调用异常
     */
    public void clearBuffer() throws SdkException, CallServiceException {

        if (!(MainActionHolder.getInstance() != null &&
                (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() == j_2.LOGINED))) {
            Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in SerialPortManager clrBuffer");
            if (MainActionHolder.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getInstance().getStatus());

            }
            throw new SdkException();
        }


        // -1 means init has not succeeded on this manager.
        if (portId == -1) {

            throw new SdkException();
        }

        //状态验证通过后，调用远程服务Action

        ClearBufferAction clearBufferActionAction = new ClearBufferAction(portId);

        // The action calls close() on the driver and yields no value, so this method returns
        // nothing.
        clearBufferActionAction.execute(null);

    }

    /**
     * 连接串  口
     * <p/>
     * 1. 使用AIDL接口，完成串口连接操作
     *
     * @param arg-串口名
     * @return 连接结果
     * @throws SdkException         未登录或串口未初始化
     * @throws CallServiceException 远程服务调用异常
     */
    public int connect(String arg) throws SdkException, CallServiceException {
        if (!(MainActionHolder.getInstance() != null &&
                (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() == j_2.LOGINED))) {
            Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in SerialPortManager connect");
            if (MainActionHolder.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getInstance().getStatus());

            }
            throw new SdkException();
        }


        // Same port precondition as clearBuffer; the port name itself is not checked here.
        if (portId == -1) {

            throw new SdkException();
        }

        //状态验证通过后，调用远程服务Action

        ConnectAction connectAction = new ConnectAction(arg, portId);

        // The driver's open result, stored by the action, is returned to the caller as an int.
        connectAction.execute(null);

        //返回连接结果
        return (Integer) connectAction.getValue();

    }

    /**
     * 断开串口连接操作
     * <p/>
     * 1. 使用AIDL接口，完成断开串口操作
     *
     * @return 断开结果
     * @throws SdkException         未登录或串口未初始化
     * @throws CallServiceException 远程服务调用异常
     */
    public int disconnect() throws SdkException, CallServiceException {

        if (!(MainActionHolder.getInstance() != null &&
                (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() == j_2.LOGINED))) {
            Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in SerialPortManager disconnect");
            if (MainActionHolder.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getInstance().getStatus());

            }
            throw new SdkException();
        }

        // Without a successful init there is no port to disconnect, so this throws.
        if (portId == -1) {

            throw new SdkException();
        }

        //状态验证通过后，调用远程服务Action

        DisconnectAction disconnectAction = new DisconnectAction(portId);

        disconnectAction.execute(null);

        //返回断开结果
        return (Integer) disconnectAction.getValue();

    }


    /**
     * 从串口读取数据
     * <p/>
     * 1. 使用AIDL接口，完成从串口读数据操作
     *
     * @param data-读取数据的缓冲区
     * @param len-读取长度
     * @param timeout-超时等待时间
     * @return 读取结果
     * @throws SdkException         未登录、串口未初始化或参数不合法
     * @throws CallServiceException 远程服务调用异常
     */
    public int recv(byte[] data, int len, long timeout) throws SdkException, CallServiceException {

        if (!(MainActionHolder.getInstance() != null &&
                (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() == j_2.LOGINED))) {
            Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in SerialPortManager recv");
            if (MainActionHolder.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getInstance().getStatus());

            }
            throw new SdkException();
        }


        // The buffer must hold len bytes. For example, an 8-byte array with len 10 throws, while
        // len 0 passes. timeout is not checked.
        if (portId == -1 || data == null || len < 0 || data.length < len) {
            throw new SdkException();
        }

        //状态验证通过后，调用远程服务Action

        RecvAction recvAction = new RecvAction(data, len, timeout, portId);

        // The read result set by the action becomes this method's return value.
        recvAction.execute(null);

        //返回读结果
        return (Integer) recvAction.getValue();

    }

    /**
     * 向串口写数据
     * <p/>
     * 1. 使用AIDL接口，完成向串口写数据操作
     *
     * @param data-要写的数据
     * @return 实际写入数据长度
     * @throws SdkException         未登录、串口未初始化或参数不合法
     * @throws CallServiceException 远程服务调用异常
     */
    public int send(byte[] data, int len) throws CallServiceException, SdkException {


        if (!(MainActionHolder.getInstance() != null &&
                (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() == j_2.LOGINED))) {
            Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in SerialPortManager send");
            if (MainActionHolder.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getInstance().getStatus());

            }
            throw new SdkException();
        }


        // Same bounds rule as recv. An empty array with len 0 passes here, and SendAction then
        // returns 0 without writing.
        if (portId == -1 || data == null || len < 0 || data.length < len) {
            throw new SdkException();
        }

        //状态验证通过后，调用远程服务Action

        SendAction sendAction = new SendAction(data, len, portId);

        // The value is the driver's write result, or 0 from the empty-data shortcut.
        sendAction.execute(null);

        //返回写结果
        return (Integer) sendAction.getValue();

    }
}
