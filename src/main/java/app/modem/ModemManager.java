/*
 * Drives the modem through a fixed set of action objects, each created per call and run with
 * execute(null). Every public method first requires a main action from MainActionHolder whose
 * status equals j_2.LOGINED; otherwise it logs that state and throws SdkException. initModem must
 * succeed before any other call, because it alone sets the initialized flag that the other methods
 * check. isConnected, send and receive read the action's result right after execute returns and
 * unbox it.
 */
package app.modem;

import android.os.Bundle;
import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import base.CardProcessor;

import service.MainActionHolder;

import actions.ClearBufferAction;
import actions.DialAction;
import actions.DisconnectAction;
import actions.InitModemAction;
import actions.IsConnectedAction;
import actions.RecvAction;
import actions.SendAction;

/**
 * 纯硬调制解调器操作类
 */
public class ModemManager implements CardProcessor {


    /**
     * Log tag shared by every error message in this class.
     */
    public static final String TAG = "ModemManager";

    /**
     * Becomes true only after InitModemAction.execute returns without throwing. Nothing in this
     * class resets it to false, so a later failure does not force a new initModem call.
     */
    public boolean initialized = false;


    /**
     * 初始化modem
     *
     * @param modemCfgParam modem的参数
     * @throws SdkException
     */
    public void initModem(Bundle modemCfgParam) throws SdkException, CallServiceException {
        // The whole condition holds only when the main action is non-null and its status is
        // LOGINED; the inner null alternative cannot be true once the first test has passed.
        if (MainActionHolder.getMainAction() != null &&
                (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            InitModemAction reqCall = new InitModemAction(modemCfgParam);
            reqCall.execute(null);
            // Set after execute, so an exception from InitModemAction leaves the flag false and
            // later calls keep failing.
            initialized = true;
        } else {
            // The main action is logged even when it is null, and its status is logged only when
            // it exists, so the log shows which of the two tests failed.
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ModemManager initModem");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
    }


    /**
     * 拔号
     *
     * @param dialParams 拔号参数
     * @param callback   拔号监听
     * @throws SdkException
     */
    public void connect(DialParams dialParams, final ModemListener callback) throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null &&
                (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (!initialized) {
                Log.e(TAG, "Modem is not inited");
                throw new SdkException();
            }
            // Rejects a null params object, a null callback, a missing primary number, or an
            // outside line that is required but has no number. For example, isNeedOutLine true
            // with a null outLineNumber throws, while isNeedOutLine false with a null
            // outLineNumber is accepted.
            if (dialParams == null || callback == null || dialParams.getPhoneNumber1() == null ||
                    (dialParams.isNeedOutLine() && dialParams.getOutLineNumber() == null)) {
                Log.e(TAG, "dialParam is " + dialParams + ", listener is " + callback);
                throw new SdkException();
            }
            // The callback is wrapped so that DialAction's progress reports reach it on the main
            // thread.
            DialAction reqCall = new DialAction(dialParams, new ModemListenerAdapter(callback));
            reqCall.execute(null);
        } else {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ModemManager connect");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
    }


    /**
     * 挂断电话
     */
    public void disconnect() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null &&
                (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (!initialized) {
                Log.e(TAG, "Modem is not inited");
                throw new SdkException();
            }
            DisconnectAction reqCall = new DisconnectAction();
            reqCall.execute(null);
        } else {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ModemManager disconnect");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
    }


    /**
     * 是否Modem已经连接
     */
    public boolean isConnected() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null &&
                (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (!initialized) {
                Log.e(TAG, "Modem is not inited");
                throw new SdkException();
            }
            IsConnectedAction action = new IsConnectedAction();
            action.execute(null);
            // The result is cast to Boolean and unboxed, so a null result from the action would
            // throw NullPointerException here.
            return (Boolean) action.getResult();
        } else {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ModemManager isConnected");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
    }

    /**
     * 发送数据
     */
    public int send(byte[] bytes) throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null &&
                (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (!initialized) {
                Log.e(TAG, "Modem is not inited");
                throw new SdkException();
            }
            // Only a null array is rejected; an empty array is passed on to SendAction.
            if (bytes == null) {
                throw new SdkException();
            }
            SendAction action = new SendAction(bytes);
            action.execute(null);
            // Returns the integer reported by SendAction. A null result would fail on unboxing.
            return (Integer) action.getResult();
        } else {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ModemManager send");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
    }


    /**
     * 接收数据
     */
    public int receive(byte[] bytes) throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null &&
                (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (!initialized) {
                Log.e(TAG, "Modem is not inited");
                throw new SdkException();
            }
            if (bytes == null) {
                throw new SdkException();
            }
            // The caller's array is handed to RecvAction. The returned integer comes from that
            // action's result and is unboxed like send's.
            RecvAction action = new RecvAction(bytes);
            action.execute(null);
            return (Integer) action.getResult();
        } else {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ModemManager recv");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
    }


    /**
     * 清空多余信息
     */
    public void clearBuffer() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() != null &&
                (MainActionHolder.getMainAction() == null || MainActionHolder.getMainAction().getStatus() == j_2.LOGINED)) {
            if (!initialized) {
                Log.e(TAG, "Modem is not inited");
                throw new SdkException();
            }
            // Runs only after the same login and initialization checks as the data transfer
            // methods.
            ClearBufferAction action = new ClearBufferAction();
            action.execute(null);
        } else {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in ModemManager clrBuffer");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        }
    }

}
