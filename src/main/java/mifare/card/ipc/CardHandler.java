/*
 * Binder interface for card access: authenticate a sector with a key, or read or write a block.
 * Each call returns an int and can throw RemoteException.
 */
package mifare.card.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface CardHandler extends IInterface{
	public int authenticate(int sector, int keyType, byte[] key,byte[] uid) throws RemoteException;
	public int readBlock(int block, byte[] data) throws RemoteException;
	public int writeBlock(int block, byte[] data)  throws RemoteException;
	public int authenticateWithKey(int sector,int keyType, byte[] keyIndex,int arg) throws RemoteException;
}
