// Stand-in for the printer service's AIDL interface (woyou.aidlservice.jiuiv5.IWoyouService) that SunmiPrinter binds to.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Only three methods are declared here, so only three transactions are handled, whereas the
 * published service interface has many more, such as printText and setAlignment, and numbers its
 * transactions by its own declaration order.
 */
public interface IWoyouService extends IInterface {

    /** Resets the printer. */
    void printerInit(ICallback callback) throws RemoteException;

    /** Sends raw ESC/POS bytes. */
    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    /** Prints text in the given typeface (null for the default) and font size. */
    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    /** Service side; asInterface turns a bound IBinder into the interface. */
    abstract class Stub extends Binder implements IWoyouService {
        public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
        static final int TRANSACTION_INIT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_RAW = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_TEXT = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof IWoyouService) {
                return (IWoyouService) iface;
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
                case TRANSACTION_INIT:
                    data.enforceInterface(DESCRIPTOR);
                    printerInit(ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_RAW:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes = data.createByteArray();
                    sendRAWData(bytes, ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_TEXT:
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    String typeface = data.readString();
                    float size = data.readFloat();
                    printTextWithFont(text, typeface, size, ICallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements IWoyouService {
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

            private static IBinder binderOf(ICallback callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void printerInit(ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_INIT, data);
            }

            @Override
            public void sendRAWData(byte[] bytes, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(bytes);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_RAW, data);
            }

            @Override
            public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeString(typeface);
                data.writeFloat(fontSize);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_TEXT, data);
            }
        }
    }
}
