/*
 * Action that, when executed, subscribes an OnTaskStaListener to the TaldeNexService held in
 * callback; UnregisterStaCallbackAction removes the same listener. A null callback skips the call,
 * and a RemoteException is logged and swallowed rather than reported. The args string is unused.
 */
package device.wifi.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import ipc.taldenex.OnTaskStaListener;
import ipc.taldenex.TaldeNexService;

public class RegisterStaCallbackAction extends ValueHolder{
	
	public OnTaskStaListener listener;
	
	public static final String TAG = "RegisterStaCallbackAction";
	
	public RegisterStaCallbackAction(OnTaskStaListener listener,TaldeNexService callback){
		this.listener = listener;
		this.callback = callback;		
	}
	
	public TaldeNexService callback;


	@Override
	//调用服务层接口  
	public void execute(String args) throws CallServiceException {
		try{
			Log.d(TAG, "开始调用服务层registerStaCallback接口");
			if (callback != null){
				callback.addTaskStaListener(listener);
			}
		} catch (RemoteException e){
			e.printStackTrace();
			Log.d(TAG, "调用服务层registerStaCallback接口异常");
		}
	}
}
