/*
 * Base for a callback object that a client implements and passes to registerCallback; onTransact
 * maps the single transaction code to onTransProcess with the decoded actionCode. asInterface
 * wraps foreign binders in TransProcessListenerProxy, so PayHelperReCallStub can call a listener
 * whether it lives in the same process or not.
 */
package app.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调接口
 */
public abstract class TransProcessListenerStub extends Binder implements TransProcessListener {
    public static final String DESCRIPTOR = "com.ums.evnevik.service.aidl.IOnTransProcessListener";
    /**
     * Only one code exists, equal to FIRST_CALL_TRANSACTION, and the proxy sends this same
     * constant.
     */
    public static final int TRANSACTION_onTransProcess = IBinder.FIRST_CALL_TRANSACTION;

    public TransProcessListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IInterface
     *
     * @param obj The binder to convert
     * @return The converted IInterface, or null.
     */
    public static TransProcessListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        // Getting an object back here means the listener lives in this process, so calls on it are
        // direct method calls with no parceling.
        if (iInterface != null && iInterface instanceof TransProcessListener) {
            return (TransProcessListener) iInterface;
        } else {
            return new TransProcessListenerProxy(obj);
        }
    }



    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onTransProcess: {
                data.enforceInterface(DESCRIPTOR);
                String actionCode = data.readString();
                onTransProcess(actionCode);
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
