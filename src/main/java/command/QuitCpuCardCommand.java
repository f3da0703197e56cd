/*
 * Reads the version from the handler of the slot recorded by the last successful init, then resets
 * that card. A remote failure is logged and rethrown as CallServiceException.
 */
package command;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.industry.ipc.IndustryCardHandler;
import service.MainActionHolder;

/**
 * Ends the session with the industry card; the result (String) is the reader's version, read before the reset.
 */
public class QuitCpuCardCommand extends ValueHolder {
    public static final String TAG = "QuitCpuCardCommand";
    private final int slotNo = InitCpuCardCommand.currentSlot;

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            IndustryCardHandler handler = MainActionHolder.getMainAction().getDeviceService().getIndustryCardHandler(slotNo);
            // The version is taken first. If getVersion throws, the reset is not attempted and
            // value keeps its earlier content.
            value = handler.getVersion();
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
