/*
 * Action that, when executed, asks the TaldeNexService held in callback to start probing. callback
 * has no null check here, so it must be non-null. A RemoteException is logged and swallowed, and
 * args is unused.
 */
package device.wifi.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import ipc.taldenex.TaldeNexService;

public class StartGetStaProbeInfoAction extends ValueHolder{
	
	public static final String TAG = "StartGetStaProbeInfoAction";
	
	public StartGetStaProbeInfoAction(TaldeNexService callback){
		this.callback = callback;
	}

	public TaldeNexService callback;
	@Override
	//调用服务层接口
	public void execute(String args) throws CallServiceException {
		try{
			Log.d(TAG, "开始调用服务层startGetStaProbeInfo接口");
			callback.startProbe();
		} catch (RemoteException e){
			e.printStackTrace();
			Log.d(TAG, "调用服务层startGetStaProbeInfo接口异常");
		}

	}

}
