/*
 * Brings up the card in the holder's current slot and reports success as a Boolean value. For any
 * slot type other than RF it reads the ATR into a 512-byte buffer and copies into the caller's atr
 * array as much as fits. For RF it only calls active().
 */
package app.card.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.cpu.ipc.CpuCardHandler;
import cardslot.CardSlot;
import service.MainActionHolder;

public class CardInitAction extends ValueHolder {
    public static final String TAG = "IcCardInitAction";
    /**
     * The caller's array, filled in place with the ATR on non-RF success; its length caps how many
     * bytes are copied.
     */
    public byte[] atr;
    /**
     * 卡片类型。
     */
    public CardSlotTypeEnum slotType;

    public CardInitAction(byte[] atr, CardSlotTypeEnum slotType) {
        this.atr = atr;
        this.slotType = slotType;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        boolean success = false;
        try {
            // A null atr or one shorter than 4 bytes skips the handler entirely, so value ends as
            // false.
            if (atr != null && atr.length >= 4) {
                CardSlot slot = MainActionHolder.getInstance().getCardSlot();
                CpuCardHandler cpuCardManager = MainActionHolder.getInstance().getService()
                        .getCpuCardHandler(slot);

                if (CardSlotTypeEnum.RF != slotType) {
                    byte[] tempAtr = new byte[512];
                    success = cpuCardManager.getAtr(tempAtr);
                    Log.e(TAG, "setPowerOn success:" + success);
                    /**
                     * <pre>
                     * ♣remarks[说明]:上电成功并且atr的长度大于等于4
                     * </pre>
                     **/
                    if (success) {
                        // The copy length is the smaller of 512 and atr.length, so a 32-byte atr
                        // receives the first 32 bytes of the buffer.
                        System.arraycopy(tempAtr, 0, atr, 0,
                                tempAtr.length > atr.length ? atr.length
                                        : tempAtr.length);
                    } else {
                        // On failure, value is set and the method returns before the final
                        // assignment.
                        value = Boolean.FALSE;
                        return;
                    }
                } else {
                    success = cpuCardManager.active();
                    Log.e(TAG, "active success:" + success);
                }
            } else {
                Log.e(TAG, "active fail,mAtr is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "ic init with remote exception", e);
            throw new CallServiceException();
        }
        // In the RF branch the atr array is left unchanged.
        value = success;
    }

}
