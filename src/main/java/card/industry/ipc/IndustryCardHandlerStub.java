/*
 * Server side of the industry card handler binder. A concrete subclass implements the four
 * operations, and onTransact decodes each incoming call, invokes the matching method and writes
 * the result. asInterface gives callers either the local object or an IndustryCardHandlerProxy, so
 * the same interface works both within a process and across processes.
 */
package card.industry.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ums.upos.uapi.card.industry.IndustryCardCmd;

public abstract class IndustryCardHandlerStub extends Binder implements IndustryCardHandler {
    /**
     * Serves as the interface token: the proxy writes the same text and enforceInterface rejects
     * calls that carry any other token.
     */
    public static final String DESCRIPTOR = "com.ums.upos.uapi.card.industry.IndustryCardHandler";
    /**
     * These transaction codes must match on both sides of the binder, because the proxy sends them
     * and onTransact switches on them.
     */
    public static final int TRANSACTION_receive = 1;
    public static final int TRANSACTION_reset = 2;
    public static final int TRANSACTION_sendCommand = 3;
    public static final int TRANSACTION_getVersion = 4;

    public IndustryCardHandlerStub() {
        // Registers this object under the descriptor so queryLocalInterface finds it when the
        // binder is used in the same process.
        this.attachInterface(this, "com.ums.upos.uapi.card.industry.IndustryCardHandler");
    }

    public static IndustryCardHandler asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iin = obj.queryLocalInterface("com.ums.upos.uapi.card.industry.IndustryCardHandler");
            // A local hit is returned directly and its calls skip marshalling; otherwise the
            // binder is remote and is wrapped in a proxy.
            return (iin != null && iin instanceof IndustryCardHandler?(IndustryCardHandler)iin:new IndustryCardHandlerProxy(obj));
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // interface descriptor query
            case INTERFACE_TRANSACTION:
                reply.writeString("com.ums.upos.uapi.card.industry.IndustryCardHandler");
                return true;
            case TRANSACTION_receive:
                data.enforceInterface("com.ums.upos.uapi.card.industry.IndustryCardHandler");
                int _arg4_length = data.readInt();
                byte[] _arg4;
                // A length of zero or more yields a zeroed buffer of that size for receive to
                // fill, so a 256-byte client buffer arrives as a new 256-byte array; any negative
                // length, including the proxy's -1, gives null.
                if (_arg4_length >= 0) {
                    _arg4 = new byte[_arg4_length];
                } else {
                    _arg4 = null;
                }

                boolean _result = this.receive(_arg4);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                // The buffer goes back after the boolean so the proxy can copy it into the
                // caller's array.
                reply.writeByteArray(_arg4);
                return true;
            case TRANSACTION_reset:
                data.enforceInterface("com.ums.upos.uapi.card.industry.IndustryCardHandler");
                this.reset();
                reply.writeNoException();
                return true;
            case TRANSACTION_sendCommand:
                data.enforceInterface("com.ums.upos.uapi.card.industry.IndustryCardHandler");
                IndustryCardCmd _arg0;
                if (0 != data.readInt()) {
                    _arg0 = IndustryCardCmd.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }

                int _result1 = this.sendCommand(_arg0);
                reply.writeNoException();
                reply.writeInt(_result1);
                if (_arg0 != null) {
                    reply.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking this as a return value that
                    // the proxy reads back into its command.
                    _arg0.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            case TRANSACTION_getVersion:
                data.enforceInterface("com.ums.upos.uapi.card.industry.IndustryCardHandler");
                String _result2 = this.getVersion();
                reply.writeNoException();
                reply.writeString(_result2);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
