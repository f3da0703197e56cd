/*
 * Server-side base for PayHelper: a subclass implements pay, and onTransact unpacks the three
 * string arguments, calls it, and writes back a no-exception marker followed by the result.
 * asInterface returns the in-process object when the binder was created here, or otherwise a
 * PayHelperProxy that marshals calls to it.
 */
package app.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PayHelperStub extends Binder implements PayHelper {
    public static final String DESCRIPTOR = "com.ums.evnevik.service.aidl.PayHelper";

    public static final int TRANSACTION_pay = IBinder.FIRST_CALL_TRANSACTION;

    public PayHelperStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IInterface
     *
     * @param obj The binder to convert
     * @return The converted IInterface, or null.
     */
    public static PayHelper asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof PayHelper) {
            return (PayHelper) iInterface;
        } else {
            return new PayHelperProxy(obj);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers descriptor queries made on the binder, replying with DESCRIPTOR.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_pay: {
                data.enforceInterface(DESCRIPTOR);
                String orderId = data.readString();
                String fdUserId = data.readString();
                String amount = data.readString();
                String result = this.pay(orderId, fdUserId, amount);
                // The marker must come before the result because the proxy calls readException
                // before readString.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            default: {
                // Unknown codes fall through to Binder, which handles system codes and returns
                // false otherwise.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
