/*
 * Copies the dial settings from dialParams into a DialParam and asks the device service's modem to
 * dial with it. The modem's answer is stored as value for getResult. Status codes arrive through a
 * DialListenerStub and are forwarded to listener's onProgress.
 */
package actions;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import service.MainActionHolder;

import com.ums.upos.uapi.device.modem.DialParam;

import app.modem.DialParams;
import app.modem.ModemListener;
import modem.DialListenerStub;

/**
 * Dials the numbers of dialParams; the modem's dial progress goes to listener, and the dial answer (Integer) is the result.
 */
public class DialAction extends ValueHolder {
    public static final String TAG = "DialAction";
    public final DialParams dialParams;
    public final ModemListener listener;

    /**
     * Both arguments are kept as given; a null listener fails only once the modem reports a
     * status.
     */
    public DialAction(DialParams dialParams, final ModemListener listener) {
        this.dialParams = dialParams;
        this.listener = listener;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // param is filled from dialParams before dial is called; each value goes through one
            // of DialParam's static methods, with param passed first.
            DialParam param = new DialParam();
            DialParam.d(param, dialParams.getPhoneNumber1());
            DialParam.k(param, dialParams.getPhoneNumber2());
            DialParam.n(param, dialParams.getPhoneNumber3());
            DialParam.e(param, dialParams.isNeedOutLine());
            DialParam.p(param, dialParams.getOutLineNumber());
            DialParam.c(param, dialParams.getConnTimeout());
            DialParam.j(param, dialParams.getOutDelayTime());
            // The modem's int answer is boxed into value; a RemoteException leaves value unchanged
            // and becomes CallServiceException.
            value = MainActionHolder.getMainAction().getDeviceService().getModem().dial(param, new DialListenerStub() {
                @Override
                public void onStatus(int status) {
                    listener.onProgress(status);
                }
            });
        } catch (RemoteException e) {
            Log.e(TAG, "modem call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
