package app.aidl.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 回调接口
 */
public interface TransProcessListener extends IInterface {

    /**
     * 监听交易流程
     * @param actionCode 交互类型
     * @throws RemoteException remote exception
     */
    void onTransProcess(String actionCode) throws RemoteException;
}
