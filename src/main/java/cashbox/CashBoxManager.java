/*
 * Opens the cash box through an OpenCashBoxAction, but only when MainActionHolder holds a main
 * action whose status is LOGINED and a listener is supplied. Otherwise it logs the reason and
 * throws SdkException. A CallServiceException from the action is printed and rethrown unchanged.
 */
package cashbox;

import android.util.Log;

import base.CardProcessor;

import service.MainActionHolder;

import cashbox2.CashBoxListenerImpl;
import cashbox2.OpenCashBoxAction;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

public class CashBoxManager implements CardProcessor{
	public static final String TAG="CashBoxManange";

	public void openCashBox(CashBoxListenerImpl listener) throws SdkException, CallServiceException{
		try{
		// 主动作不存在或未登录时不允许打开钱箱
		if(MainActionHolder.getMainAction()==null||(MainActionHolder.getMainAction()!=null && MainActionHolder.getMainAction().getStatus()!= j_2.LOGINED)){
			Log.e(TAG, "main action is "+MainActionHolder.getMainAction()+" in CashBoxManange openCashBox");
			if(MainActionHolder.getMainAction()!=null) Log.e(TAG, "main action status is "+MainActionHolder.getMainAction().getStatus());
			throw new SdkException();
		}
		// A null listener is rejected before any action is created.
		if(listener==null){
			Log.e(TAG, "listener is null");
			throw new SdkException();
		}
		OpenCashBoxAction action=new OpenCashBoxAction(listener);
		action.execute(null);
		}catch(CallServiceException e){
			e.printStackTrace();
			throw e;
		}
	}
}
