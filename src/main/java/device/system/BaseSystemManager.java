/*
 * Gives callers one entry point to the terminal's system services: login, logout, beeper, device
 * info, serial number and status listener. Every call depends on the current main action held by
 * MainActionHolder. Login creates that action and runs its "login" step; the other calls check the
 * action first and throw SdkException when the check fails. Beep, logout and readSerialNumber also
 * require the action's status to be LOGINED. Work is done by short-lived action objects: execute
 * is called, then the result is read back with getValue. Login results reach the caller through a
 * MainThreadCallback, so they arrive on the main thread.
 */
package device.system;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;
import com.ums.upos.sdk.system.BeeperModeEnum;

import base.CardProcessor;
import app.action.BeepAction;
import app.action.DeviceInfoAction;
import app.action.DeviceInfoMapAction;
import service.MainActionHolder;
import app.action.ReadSerialNumberAction;
import app.listener.StatusListener;
import app.util.SerialNumberValidator;

import java.util.Map;

import org.json.JSONObject;

/**
 * 系统信息管理<br>
 */
public class BaseSystemManager implements CardProcessor {
    /**
     * Set on the first getInstance call; the public constructor still allows callers to create
     * other instances.
     */
    public static BaseSystemManager instance = null;
    public static final String TAG = "BaseSystemManager";

    public BaseSystemManager() {
    }

    /**
     * 获取唯一实例
     */
    public static synchronized BaseSystemManager getInstance() {
        // The method is synchronized on the class, so two threads calling it for the first time
        // cannot each create an instance.
        if (instance == null) {
            instance = new BaseSystemManager();
        }
        return instance;
    }

    /**
     * 蜂鸣器控制<br>
     * 
     * @param beeperMode 蜂鸣器模式
     * @throws SdkException
     * @throws CallServiceException
     */
    public void beep(BeeperModeEnum beeperMode) throws SdkException,
            CallServiceException {
        // Beeping needs a main action that has finished login. A missing action, or any status
        // other than LOGINED, is logged and rejected with SdkException.
        if (MainActionHolder.getCurrentAction() == null
                || (MainActionHolder.getCurrentAction() != null && MainActionHolder
                        .getCurrentAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getCurrentAction()
                    + " in beep");
            if (MainActionHolder.getCurrentAction() != null) {
                Log.e(TAG, "main action status is "
                        + MainActionHolder.getCurrentAction().getStatus());
            }
            SdkException se = new SdkException();
            throw se;
        }
        // The mode goes in through the constructor, and execute receives null.
        BeepAction ba = new BeepAction(beeperMode);
        ba.execute(null);
    }

    /**
     * 客户终端登入,异步执行<br>
     * 
     * @param context 上下文对象
     * @param authorization 用户传入的用于标识SDK的参数
     * @param serialNumber 商户序列号(产品串号)
     * @param systemCallback 结果监听器
     * @throws SdkException
     */
    public void login(Context context, Bundle authorization,
            String serialNumber, SystemCallback systemCallback)
            throws SdkException {
        // Rejects a null callback or context and any serial number that is not exactly 8
        // characters or fails SerialNumberValidator. A null serialNumber with a non-null callback
        // and context ends in a NullPointerException at length(), not in SdkException.
        if (systemCallback == null || context == null
                || serialNumber.length() != 8
                || !SerialNumberValidator.isValid(serialNumber)) {
            Log.e(TAG, "listener & context can not be null:" + systemCallback
                    + ", " + context + ", " + serialNumber);
            SdkException se = new SdkException();
            throw se;
        }
        // The callback is wrapped so results are posted to the main thread. MainActionHolder.login
        // sets up the current action, which is why getCurrentAction is read only after this call
        // and then told to run its "login" step.
        MainActionHolder.login(context, authorization, serialNumber,
                new MainThreadCallback(systemCallback), false);
        MainActionHolder.getCurrentAction().execute("login");
    }

    /**
     * 客户终端登入,异步执行<br>
     *
     *
     * @param context 上下文对象
     * @param authorization 用户传入的用于标识SDK的参数
     * @param serialNumber 商户序列号(产品串号)
     * @param systemCallback 结果监听器
     * @throws SdkException
     */
    public void loginWithCallback(Context context, Bundle authorization,
                    String serialNumber, SystemCallback systemCallback)
            throws SdkException {
        if (systemCallback == null || context == null
                || serialNumber.length() != 8
                || !SerialNumberValidator.isValid(serialNumber)) {
            Log.e(TAG, "listener & context can not be null:" + systemCallback + ", " + context + ", " + serialNumber);
            SdkException se = new SdkException();
            throw se;
        }
        // Same checks and order as login, but through MainActionHolder.loginWithCallback, which
        // takes no trailing boolean.
        MainActionHolder.loginWithCallback(context, authorization, serialNumber,
                new MainThreadCallback(systemCallback));
        MainActionHolder.getCurrentAction().execute("login");
    }

    public void logout() throws SdkException{
        // Like beep, this requires a main action whose status is LOGINED, so it cannot be used
        // while a login is still in progress.
        if(MainActionHolder.getCurrentAction() == null||(
                MainActionHolder.getCurrentAction() != null&&MainActionHolder.getCurrentAction().getStatus()!=j_2.LOGINED)){
            Log.e(TAG,"main action is "+MainActionHolder.getCurrentAction()+" in device logout");
            if(MainActionHolder.getCurrentAction() != null)
                Log.e(TAG,"main action status is "+MainActionHolder.getCurrentAction().getStatus());
            SdkException se = new SdkException();
            throw se;
        }
        MainActionHolder.getCurrentAction().execute("logout");
    }

    /**
     * 获取设备多种信息<br>
     * 
     *
     * @return 包含设备多种信息的JSONObject对象
     * @throws SdkException
     * @throws CallServiceException
     */
    public JSONObject getDeviceInfo() throws SdkException,
            CallServiceException {
        // Only checks that a main action exists, not its login status, so device info can be read
        // before login completes.
        if (MainActionHolder.getCurrentAction() == null) {
            Log.e(TAG, "main action is " + MainActionHolder.getCurrentAction()
                    + " in getDeviceInfo");
            if (MainActionHolder.getCurrentAction() != null) {
                Log.e(TAG, "main action status is "
                        + MainActionHolder.getCurrentAction().getStatus());
            }
            SdkException se = new SdkException();
            throw se;
        }
        DeviceInfoAction dia = new DeviceInfoAction();
        dia.execute(null);
        // The result is taken from the action's getValue right after execute and cast to
        // JSONObject.
        return (JSONObject) dia.getValue();
    }

    /**
     * 获取设备多种信息<br>
     * 
     *
     * @return 包含设备多种信息的Map对象
     * @throws SdkException
     * @throws CallServiceException
     */
    public Map getDeviceInfoMap() throws SdkException,
            CallServiceException {
        // Unlike getDeviceInfo, this also rejects a main action whose getService() is null.
        if (MainActionHolder.getCurrentAction() == null ||
                MainActionHolder.getCurrentAction().getService() == null) {
            Log.e(TAG, "main action is " + MainActionHolder.getCurrentAction()
                    + " Service is null in getDeviceInfo");
            SdkException se = new SdkException();
            throw se;
        }
        DeviceInfoMapAction dia = new DeviceInfoMapAction();
        dia.execute(null);
        return (Map) dia.getValue();
    }

    /**
     * 获取产品的串号<br>
     * 串号用于标识产品的唯一ID<br>
     * 
     * @return 产品串号
     * @throws SdkException
     * @throws CallServiceException
     */
    public String readSerialNumber() throws SdkException,
            CallServiceException {
        // Reading the serial number needs a main action in LOGINED status; in any other case the
        // state is logged and SdkException is thrown.
        if(MainActionHolder.getCurrentAction() == null||(
                MainActionHolder.getCurrentAction() != null&&MainActionHolder.getCurrentAction().getStatus()!=j_2.LOGINED)){
            Log.e(TAG,"main action is "+MainActionHolder.getCurrentAction()+" in readSN");
            if(MainActionHolder.getCurrentAction() != null)
                Log.e(TAG,"main action status is "+MainActionHolder.getCurrentAction().getStatus());
            SdkException se = new SdkException();
            throw se;
        }
        ReadSerialNumberAction rsna = new ReadSerialNumberAction();
        rsna.execute(null);
        return (String) rsna.getValue();
    }

    public void setStatusListener(StatusListener listener)
            throws SdkException {
        // Needs a main action in any status and a non-null listener; the listener is then handed
        // to that action.
        if (MainActionHolder.getCurrentAction() == null
                || listener == null) {
            Log.e(TAG, "main action is " + MainActionHolder.getCurrentAction()
                    + ""+" .listener can not be null");
            SdkException se = new SdkException();
            throw se;
        }
        MainActionHolder.getCurrentAction().setStatusListener(listener);
    }

    /**
     * Sends the "logout" step without logout's LOGINED check, so it also runs on an action that
     * has not finished login; only a missing action is rejected.
     */
    public void logoutIfReady() throws SdkException {
        if (MainActionHolder.getCurrentAction() == null) {
            Log.e(TAG, "main action is " + MainActionHolder.getCurrentAction()
                    + " in device logout");
            SdkException se = new SdkException();
            throw se;
        }
        MainActionHolder.getCurrentAction().execute("logout");
    }

}
