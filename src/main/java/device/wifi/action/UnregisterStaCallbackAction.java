/*
 * Action that, when executed, removes an OnTaskStaListener from the TaldeNexService held in
 * callback, undoing RegisterStaCallbackAction for the same listener. With a null callback nothing
 * happens. A RemoteException is logged and swallowed, so the caller cannot tell whether the
 * removal succeeded.
 */
package device.wifi.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import ipc.taldenex.OnTaskStaListener;
import ipc.taldenex.TaldeNexService;

public class UnregisterStaCallbackAction extends ValueHolder{

	public OnTaskStaListener listener;
	
	public static final String TAG = "UnregisterStaCallbackAction";

	public UnregisterStaCallbackAction(OnTaskStaListener listener,TaldeNexService callback){
		this.listener = listener;
		this.callback = callback;
	}

	public TaldeNexService callback;

	@Override
	//调用服务层接口
	public void execute(String args) throws CallServiceException {
		try{
			Log.d(TAG, "开始调用服务层unregisterStaCallback接口");
			if (callback != null){
				callback.removeTaskStaListener(listener);
			}
		} catch (RemoteException e){
			e.printStackTrace();
			Log.d(TAG, "调用服务层unregisterStaCallback接口异常");
		}
	}

}
