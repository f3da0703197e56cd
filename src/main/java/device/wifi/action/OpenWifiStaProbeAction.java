/*
 * Action that, when executed, adds the OnSwitchListener held in service to the TaldeNexService
 * held in callback; CloseWifiStaProbeAction removes it again. A null callback makes execute a
 * no-op, a RemoteException is only logged, and args is ignored.
 */
package device.wifi.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import ipc.taldenex.OnSwitchListener;
import ipc.taldenex.TaldeNexService;

public class OpenWifiStaProbeAction extends ValueHolder {
	public OnSwitchListener service;
	
	public static final String TAG = "OpenWifiStaProbeAction";

	public OpenWifiStaProbeAction(OnSwitchListener service,TaldeNexService callback) {
		this.service = service;
		this.callback = callback;
	}

	public TaldeNexService callback;

	@Override
	// 调用服务层接口
	public void execute(String args) throws CallServiceException {
		try {
			Log.d(TAG, "开始调用服务层openWifiStaProbe接口");
			if (callback != null){
				callback.addSwitchListener(service);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.d(TAG, "调用服务层openWifiStaProbe接口异常");
		}
	}

}
