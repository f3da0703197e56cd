/*
 * Sends one APDU to the CPU card in the holder's current slot and writes the card's answer back
 * into the same ApduRequest the caller passed in. The request's fields are copied into an SDK
 * command and transmitted through the slot's card handler. They are then read back into the
 * request. The transmit result becomes the action's value, and a RemoteException is rethrown as
 * CallServiceException.
 */
package app.card.action;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.uapi.card.cpu.APDUCmd;

import card.apdu.ApduRequest;
import app.model2.ValueHolder;
import card.cpu.ipc.CpuCardHandler;
import cardslot.CardSlot;
import service.MainActionHolder;

public class CardExchangeAction extends ValueHolder {
	public ApduRequest feq;
	public final String TAG = "IcExchangeAction";

	public CardExchangeAction(ApduRequest eq) {
		this.feq = eq;
	}

	@Override
	public void execute(String params) throws CallServiceException {
		try {
			CardSlot slot = MainActionHolder.getInstance().getCardSlot();
			CpuCardHandler cpuCardManager = MainActionHolder.getInstance().getService().getCpuCardHandler(slot);


			// Every request field, including the output buffer and both status bytes, is copied
			// into the SDK command before transmission.
			APDUCmd cpuCmd = new APDUCmd();
            cpuCmd.v(feq.getCla());
            cpuCmd.g(feq.getIns());
            cpuCmd.n(feq.getP1());
            cpuCmd.r(feq.getP2());
            cpuCmd.q(feq.getLc());
            cpuCmd.c(feq.getDataIn());
            cpuCmd.k(feq.getLe());
            cpuCmd.b(feq.getDataOut());
            cpuCmd.j(feq.getDataOutLen());
            cpuCmd.y(feq.getSwa());
            cpuCmd.B(feq.getSwb());

			value = cpuCardManager.transmitApdu(cpuCmd);

            // A non-zero transmit result together with either status byte equal to 0 returns
            // early, leaving the request unchanged and the code in value. For example, result 1
            // with status bytes 5 and 0 returns here, while result 1 with two non-zero bytes still
            // copies the answer back.
            if ((Integer) value != 0 && (cpuCmd.D() == 0 || cpuCmd.E() == 0)) {
				// 执行失败
				return;
			}

            feq.setCla(cpuCmd.A());
            feq.setIns(cpuCmd.G());
            feq.setP1(cpuCmd.H());
            feq.setP2(cpuCmd.F());
            feq.setLc(cpuCmd.x());
            feq.setDataIn(cpuCmd.p());
            feq.setLe(cpuCmd.u());
            feq.setDataOut(cpuCmd.a());
            feq.setDataOutLen(cpuCmd.i());
            feq.setSwa(cpuCmd.D());
            feq.setSwb(cpuCmd.E());

		} catch (RemoteException e) {
			Log.d(TAG, "exchangeapducmd with remote exception", e);
			// remote service exception
			throw new CallServiceException();
		}
	}

}
