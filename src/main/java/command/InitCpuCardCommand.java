package command;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;

import app.model2.ValueHolder;
import card.industry.ipc.IndustryCardHandler;
import service.MainActionHolder;

/**
 * Resets the industry card of a slot and reads its answer to reset into atr; the result (Boolean) tells whether it answered.
 */
public class InitCpuCardCommand extends ValueHolder {
    public static final String TAG = "InitCpuCardCommand";
    /** The slot of the last initialised card, which the other commands use. */
    static volatile int currentSlot;

    public final byte[] atr;
    public final CardSlotTypeEnum slotType;
    private final int slotNo;

    public InitCpuCardCommand(byte[] atr, CardSlotTypeEnum slotType) {
        this.atr = atr;
        this.slotType = slotType;
        this.slotNo = slotType == null ? 0 : slotType.ordinal();
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            IndustryCardHandler handler = MainActionHolder.getMainAction().getDeviceService().getIndustryCardHandler(slotNo);
            handler.reset();
            boolean ok = handler.receive(atr);
            if (ok) {
                currentSlot = slotNo;
            }
            value = ok;
        } catch (RemoteException e) {
            Log.e(TAG, "industry card call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
