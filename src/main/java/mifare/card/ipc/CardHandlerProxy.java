/*
 * Client-side binder proxy for CardHandler. Each method writes its arguments into a Parcel in a
 * fixed order, sends it to the remote binder under the matching CardHandlerStub transaction code,
 * and then reads the reply. The write order here must stay identical to the read order in
 * CardHandlerStub.onTransact, and both sides must use the same descriptor string. Calls pass flag
 * 0, so each one blocks until the remote side replies.
 */
package mifare.card.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class CardHandlerProxy implements CardHandler{

	public IBinder remote;
	public CardHandlerProxy(IBinder obj){
		remote = obj;
	}
	
	/**
	 * Must equal CardHandlerStub.DESCRIPTOR, because the stub's enforceInterface rejects a call
	 * whose token differs.
	 */
	public String getInterfaceDescriptor(){
	       return "com.ums.upos.uapi.card.mifare.M1CardHandler";
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}
	
	@Override
	public int authenticate(int sector, int keyType, byte[] key, byte[] uid) throws RemoteException {
        // The Parcels are taken from a pool and recycled in finally, so they go back even when
        // transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result = 0;
        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            _data.writeInt(sector);
            _data.writeInt(keyType);
            _data.writeByteArray(key);
            _data.writeByteArray(uid);
            remote.transact(CardHandlerStub.TRANSACTION_authenticate, _data, _reply, 0);
            // Read before the int because the stub writes its no-exception header first. If the
            // remote method threw, the exception is rethrown here and no result is returned.
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

	@Override
	public int readBlock(int block, byte[] data) throws RemoteException {
		Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result = 0;
        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            _data.writeInt(block);
            // Only the buffer length is sent, not its contents, and -1 marks a null buffer. The
            // stub then allocates an array of that size for the implementation to fill.
            if (data == null) {
                _data.writeInt(-1);
            } else {
            	_data.writeInt(data.length);
            }
            remote.transact(CardHandlerStub.TRANSACTION_readBlock, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
            // Copies the returned bytes into the caller's array, so the data read from the card
            // comes back through the argument while the int comes back as the return value. For
            // example, readBlock(4, new byte[16]) sends 4 and 16, and the reply carries the int
            // followed by 16 bytes.
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
	}

	@Override
	public int writeBlock(int block, byte[] data) throws RemoteException {
		Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result = 0;
        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            _data.writeInt(block);
            _data.writeByteArray(data);
            remote.transact(CardHandlerStub.TRANSACTION_writeBlock, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
	}
	
	@Override
	public int authenticateWithKey(int sector, int keyType, byte[] key, int keyIndex) throws RemoteException{
	       Parcel _data = Parcel.obtain();  
           Parcel _reply = Parcel.obtain(); 
           int _result = 0;  
        try {  
           _data.writeInterfaceToken(getInterfaceDescriptor());  
           _data.writeInt(sector);  
           _data.writeInt(keyType);  
           _data.writeByteArray(key);  
           // The trailing int goes after the key bytes, matching the stub's read order of int,
           // int, byte[], int.
           _data.writeInt(keyIndex);  
           remote.transact(CardHandlerStub.TRANSACTION_authenticateWithKey, _data, _reply, 0);  
           _reply.readException();  
           _result = _reply.readInt();  
           } finally {  
           _reply.recycle();  
           _data.recycle();   
           }  
           return _result;  
	}

}
