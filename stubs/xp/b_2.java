// Stand-in for the printer service's AIDL interface (woyou.aidlservice.jiuiv5.IWoyouService) that SunmiPrinter binds to.
package xp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface b_2 extends IInterface {

    /** Resets the printer. */
    void I(xp.a callback) throws RemoteException;

    /** Sends raw ESC/POS bytes. */
    void o1(byte[] data, xp.a callback) throws RemoteException;

    /** Prints text in the given typeface (null for the default) and font size. */
    void a2(String text, String typeface, float fontSize, xp.a callback) throws RemoteException;

    /** Service side; K2 turns a bound IBinder into the interface. */
    abstract class a extends Binder implements b_2 {
        public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
        static final int TRANSACTION_INIT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_RAW = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_TEXT = IBinder.FIRST_CALL_TRANSACTION + 2;

        public a() {
            attachInterface(this, DESCRIPTOR);
        }

        public static b_2 K2(IBinder binder) {
            if (binder == null) return null;
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof b_2) {
                return (b_2) iface;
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
                    I(xp.a.a_2.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_RAW:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes = data.createByteArray();
                    o1(bytes, xp.a.a_2.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_TEXT:
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    String typeface = data.readString();
                    float size = data.readFloat();
                    a2(text, typeface, size, xp.a.a_2.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements b_2 {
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

            private static IBinder binderOf(xp.a callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void I(xp.a callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_INIT, data);
            }

            @Override
            public void o1(byte[] bytes, xp.a callback) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(bytes);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_RAW, data);
            }

            @Override
            public void a2(String text, String typeface, float fontSize, xp.a callback) throws RemoteException {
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
