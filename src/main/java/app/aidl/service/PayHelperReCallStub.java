/*
 * Server-side base for PayHelperReCall: a subclass supplies pay, registerCallback and
 * unregisterCallback, and onTransact decodes incoming transactions into those calls. asInterface
 * gives callers the local object when the binder lives in the same process, or otherwise a
 * PayHelperReCallProxy that forwards calls across processes. The descriptor and the three
 * transaction codes must equal the ones the proxy writes, or calls are rejected or routed to the
 * wrong method.
 */
package app.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PayHelperReCallStub extends Binder implements PayHelperReCall {
    public static final String DESCRIPTOR = "com.ums.evnevik.service.aidl.PayHelperReCall";

    /**
     * Codes are consecutive from FIRST_CALL_TRANSACTION: pay is +0, registerCallback +1 and
     * unregisterCallback +2; changing them breaks any proxy built against these values.
     */
    public static final int TRANSACTION_pay = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

    public PayHelperReCallStub() {
        // Registering this object under DESCRIPTOR lets queryLocalInterface find it in-process, so
        // asInterface skips the proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IInterface
     *
     * @param obj The binder to convert
     * @return The converted IInterface, or null.
     */
    public static PayHelperReCall asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof PayHelperReCall) {
            return (PayHelperReCall) iInterface;
        } else {
            return new PayHelperReCallProxy(obj);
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
            case TRANSACTION_pay: {
                // enforceInterface checks the token written by writeInterfaceToken and throws
                // SecurityException on a mismatch before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                String orderId = data.readString();
                String fdUserId = data.readString();
                String amount = data.readString();
                String result = this.pay(orderId, fdUserId, amount);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                TransProcessListener transProcessListener;
                // A null binder yields a null listener, which is passed to registerCallback as is.
                transProcessListener = TransProcessListenerStub.asInterface(data.readStrongBinder());
                this.registerCallback(transProcessListener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                TransProcessListener transProcessListener;
                transProcessListener = TransProcessListenerStub.asInterface(data.readStrongBinder());
                this.unregisterCallback(transProcessListener);
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
