/*
 * Server-side base class for CardHandler over Binder. A subclass supplies the four card methods,
 * and onTransact decodes each incoming call, invokes the matching method, then writes a
 * no-exception header followed by the results. asInterface gives callers the local object itself
 * when the binder is in the same process, and otherwise a CardHandlerProxy that marshals calls to
 * it. Transaction codes and argument order are shared with CardHandlerProxy, so the two must
 * change together.
 */
package mifare.card.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CardHandlerStub extends Binder implements CardHandler{

	/** Construct the stub and attach it to the interface. */
	public CardHandlerStub() {
        // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
        // asInterface skips the proxy for callers in the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static final String DESCRIPTOR = "com.ums.upos.uapi.card.mifare.M1CardHandler";

    /** Cast an IBinder object into a CardHandler interface,
     generating a proxy if needed. */
    public static CardHandler asInterface(android.os.IBinder obj) {
        // A null binder yields null rather than a proxy.
        if ((obj == null)) {
            return null;
        }
        // This is non-null only for a local object attached under the same descriptor. Any other
        // binder is wrapped in a new proxy on each call.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof CardHandler))) {
            return ((CardHandler) iin);
        }
        return new CardHandlerProxy(obj);
    }
    
    @Override
    public IBinder asBinder() {
        return this;
    }
    
    /**
     * These are the wire codes the proxy sends, so changing a value breaks calls from a proxy
     * built with the old numbering.
     */
    public static final int TRANSACTION_authenticate = 1;
	public static final int TRANSACTION_readBlock = 2;
	public static final int TRANSACTION_writeBlock = 3;
	public static final int TRANSACTION_authenticateWithKey = 4;
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
	    // Answers the framework's descriptor query without calling any card method.
	    case INTERFACE_TRANSACTION: {
	        reply.writeString(DESCRIPTOR);
	        return true;
	    }

	    case TRANSACTION_authenticate:  {
	        // Throws SecurityException when the interface token written by the caller does not
	        // match DESCRIPTOR.
	        data.enforceInterface(DESCRIPTOR);
	        int _arg0 = data.readInt();
 	        int _arg1 = data.readInt();
	        byte[] _arg2 = data.createByteArray();
	        byte[] _arg3 = data.createByteArray();
	        int _result = authenticate(_arg0, _arg1, _arg2,_arg3);
	        reply.writeNoException();
	        reply.writeInt(_result);
	        return true;
	    }
	    case TRANSACTION_readBlock: {
	        data.enforceInterface(DESCRIPTOR);
	        int _arg0 = data.readInt();
	        int _arg1 = data.readInt();
	        byte[] _result = null;
	        // A negative length means the caller passed null, so the implementation receives null
	        // instead of a buffer.
	        if (_arg1 < 0) {
	            _result = null;
	        } else {
	        	_result = new byte[_arg1];
	        }
	        // _arg1 is reused here: it held the requested length and now holds the method's return
	        // value. That value is written before the filled buffer because the proxy reads them
	        // in that order.
	        _arg1 = readBlock(_arg0,_result);
	        reply.writeNoException();
	        reply.writeInt(_arg1); 
	        reply.writeByteArray(_result);
	        return true;
	    }
	    case TRANSACTION_writeBlock:  {
	        data.enforceInterface(DESCRIPTOR);
	        int _arg0 = data.readInt();
 	        byte[] _arg1 = data.createByteArray();
	        int _result = writeBlock(_arg0, _arg1);
	        reply.writeNoException();
	        reply.writeInt(_result);
	        return true;
	    }
	    case TRANSACTION_authenticateWithKey:  {
	        data.enforceInterface(DESCRIPTOR);
	        int _arg0 = data.readInt();
	        int _arg1 = data.readInt();
	        byte[] _arg2 = data.createByteArray();
	        int _arg3 = data.readInt();
		int _result = authenticateWithKey(_arg0, _arg1, _arg2, _arg3);
	        reply.writeNoException();
	        reply.writeInt(_result);
	        return true;
	    }
	    }
		// Any other transaction code falls back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
