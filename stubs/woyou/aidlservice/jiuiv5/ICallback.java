// Stand-in for the printer service's AIDL result callback (woyou.aidlservice.jiuiv5.ICallback) that SunmiPrinter passes with each call.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Only three callbacks are declared here, and their transaction codes follow this stub's own
 * declaration order from FIRST_CALL_TRANSACTION, so they need not match the codes of a service
 * built against the published ICallback definition.
 */
public interface ICallback extends IInterface {

    /** Whether the call ran. */
    void onRunResult(boolean isSuccess) throws RemoteException;

    /** An error code and message raised by the service. */
    void onRaiseException(int code, String msg) throws RemoteException;

    /** A string result. */
    void onReturnString(String result) throws RemoteException;

    /** Caller side: the app subclasses this; asInterface gives the service a proxy to it. */
    abstract class Stub extends Binder implements ICallback {
        public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";
        static final int TRANSACTION_RUN_RESULT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_EXCEPTION = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_STRING = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof ICallback) {
                return (ICallback) iface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_RUN_RESULT:
                    data.enforceInterface(DESCRIPTOR);
                    onRunResult(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_EXCEPTION:
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    onRaiseException(errorCode, data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_STRING:
                    data.enforceInterface(DESCRIPTOR);
                    onReturnString(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements ICallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                Parcel data = start();
                data.writeInt(isSuccess ? 1 : 0);
                call(TRANSACTION_RUN_RESULT, data);
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {
                Parcel data = start();
                data.writeInt(code);
                data.writeString(msg);
                call(TRANSACTION_EXCEPTION, data);
            }

            @Override
            public void onReturnString(String result) throws RemoteException {
                Parcel data = start();
                data.writeString(result);
                call(TRANSACTION_STRING, data);
            }
        }
    }
}
