/*
 * Binder interface for a remote CPU card: presence check, activation, reset, ATR read and APDU
 * exchange, each able to throw RemoteException.
 */
package card.cpu.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.ums.upos.uapi.card.cpu.APDUCmd;

public interface CpuCardHandler extends IInterface
{
	boolean isCardPresent() throws RemoteException;//卡片是否存在
	int transmitApdu(APDUCmd apduCmd) throws RemoteException;//传输APDU
	boolean active() throws RemoteException;//卡片激活
	void reset() throws RemoteException;//重置
	boolean getAtr(byte[] atr) throws RemoteException;//获取ATR
}
