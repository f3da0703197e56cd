/*
 * Action that, when executed, registers the OnSwitchListener held in service with the
 * TaldeNexService held in callback through setSwitchListener. callback has no null check here, so
 * it must be set before execute. A RemoteException is logged and swallowed, and args is ignored.
 */
package device.wifi.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import ipc.taldenex.OnSwitchListener;
import ipc.taldenex.TaldeNexService;

public class CloseWifiStaProbeInfoAction extends ValueHolder{
	public OnSwitchListener service;
	public static final String TAG = "CloseWifiStaProbeInfoAction";
	public CloseWifiStaProbeInfoAction(OnSwitchListener service,TaldeNexService callback){
		this.service = service;
		this.callback = callback;
	}
	public TaldeNexService callback;
	@Override
	//调用服务层接口
	public void execute(String args) throws CallServiceException {
		try{
			Log.d(TAG, "开始调用服务层closeWifiStaProbeInfo接口");
			callback.setSwitchListener(service);
		} catch (RemoteException e) {
			e.printStackTrace();
			 Log.d(TAG, "调用服务层closeWifiStaProbeInfo接口失败");

		}
	}

}
