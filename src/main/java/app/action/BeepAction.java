package app.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.system.BeeperModeEnum;

import app.model2.ValueHolder;
import service.MainActionHolder;

/**
 * Sounds the device beeper; the mode, in its declared order, picks a short, normal or long beep.
 */
public class BeepAction extends ValueHolder {
    public static final String TAG = "BeepAction";
    /** Beep lengths in ms, by the mode's order. */
    public static final int[] DURATIONS = {100, 300, 1000};

    public final BeeperModeEnum mode;

    public BeepAction(BeeperModeEnum mode) {
        this.mode = mode;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        int duration = DURATIONS[Math.min(mode == null ? 0 : mode.ordinal(), DURATIONS.length - 1)];
        try {
            MainActionHolder.getCurrentAction().getDeviceService().getBeeper().beep(duration);
        } catch (RemoteException e) {
            Log.e(TAG, "beep with remote exception", e);
            throw new CallServiceException();
        }
    }
}
