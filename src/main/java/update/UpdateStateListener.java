package update;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 接收Update状态变化
 */
public interface UpdateStateListener extends IInterface {
	/**
	 * 更新状态变化的回调
	 * @param state 更新状态
	 */
	void onUpdateState(int state) throws RemoteException;
}
