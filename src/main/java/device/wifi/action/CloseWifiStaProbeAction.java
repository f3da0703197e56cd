/*
 * Action that, when executed, removes the OnSwitchListener held in service from the
 * TaldeNexService held in callback. A null callback makes execute do nothing, a RemoteException is
 * logged and swallowed so the caller sees no error, and args is ignored.
 */
package device.wifi.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import ipc.taldenex.OnSwitchListener;
import ipc.taldenex.TaldeNexService;

public class CloseWifiStaProbeAction extends ValueHolder{
	
	public OnSwitchListener service;
	
	public static final String TAG = "CloseWifiStaProbeAction";
	
	public CloseWifiStaProbeAction(OnSwitchListener service,TaldeNexService callback){
		this.service = service;
		this.callback = callback;
	}
	public TaldeNexService callback;

	@Override
	//调用服务层接口
	public void execute(String args)throws CallServiceException {
		try{
			Log.d(TAG, "开始调用服务层closeWifiStaProbe接口");
			if (callback != null){
				callback.removeSwitchListener(service);
			}
		} catch (RemoteException e){
			e.printStackTrace();
			Log.d(TAG, "调用服务层closeWifiStaProbe接口异常");
		}
	}

}
