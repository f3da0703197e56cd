package update;

import android.os.IBinder;
import android.os.IInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs when the pay service process dies and reports it as resultCode -3 with the stored appName
 * and transId.
 */
public class UpdateDeathRecipient implements IBinder.DeathRecipient {

	@Override
	public void binderDied() {
		// Clears the service if it is still set, and reports the death even when it was already
		// cleared.
		IInterface service = PayHelper.getPayService();
		if (service != null) {
			service.asBinder().unlinkToDeath(PayHelper.getDeathRecipient(), 0);
			PayHelper.setPayService(null);
		}
		JSONObject message = new JSONObject();
		try {
			message.put("appName", PayHelper.getAppName());
			message.put("transId", PayHelper.getTransId());
			message.put("resultCode", -3);
			message.put("resultMsg", "远程错误");
			if (PayHelper.getResultCallback() != null) {
				PayHelper.getResultCallback().onResult(message.toString());
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
}
