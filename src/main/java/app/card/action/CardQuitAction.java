/*
 * Ends card use for the holder's current slot: it calls isCardPresent (the result is ignored),
 * resets the card, and then sets the holder's card slot to null.
 */
package app.card.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import app.model2.ValueHolder;
import card.cpu.ipc.CpuCardHandler;
import cardslot.CardSlot;
import service.MainActionHolder;

public class CardQuitAction extends ValueHolder {
	public final String TAG = "IcQuitAction";


	@Override
	public void execute(String params) throws CallServiceException {

		try {

			CardSlot slot = MainActionHolder.getInstance().getCardSlot();
			CpuCardHandler cpuCardManager = MainActionHolder.getInstance().getService()
					.getCpuCardHandler(slot);

			cpuCardManager.isCardPresent();
			cpuCardManager.reset();
			// This runs only after reset returns; a RemoteException leaves the slot set.
			MainActionHolder.getInstance().setCardSlot(null);

		} catch (RemoteException e) {
			Log.d(TAG, "ic quit with remote exception", e);
			// remote service exception
			throw new CallServiceException();
		}


	}
}
