/*
 * Looks up the industry card handler for the slot recorded by the last successful
 * InitCpuCardCommand and resets it. A remote failure is logged and rethrown as
 * CallServiceException.
 */
package command;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.industry.ipc.IndustryCardHandler;
import service.MainActionHolder;

/**
 * Powers the industry card down.
 */
public class DisconnectCpuCardCommand extends ValueHolder {
    public static final String TAG = "DisconnectCpuCardCommand";
    /**
     * The slot is read when this command is constructed, not when it runs, so an init that
     * completes in between is not seen.
     */
    private final int slotNo = InitCpuCardCommand.currentSlot;

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            IndustryCardHandler handler = MainActionHolder.getMainAction().getDeviceService().getIndustryCardHandler(slotNo);
            handler.reset();
        } catch (RemoteException e) {
            Log.e(TAG, "industry card call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
