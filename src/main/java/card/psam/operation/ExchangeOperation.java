package card.psam.operation;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.card.psam.b_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.uapi.card.cpu.APDUCmd;

import app.model2.ValueHolder;
import card.apdu.ApduRequest;
import service.MainActionHolder;

/**
 * Sends an APDU to the PSAM card of a slot; the card's answer (dataOut, dataOutLen, swa, swb) is
 * written back into the request, and the handler's return code (Integer) is the result.
 */
public class ExchangeOperation extends ValueHolder {
    public static final String TAG = "PsamExchangeOperation";
    public final b_2 slot;
    public final ApduRequest request;

    public ExchangeOperation(b_2 slot, ApduRequest request) {
        this.slot = slot;
        this.request = request;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        APDUCmd cmd = new APDUCmd();
        cmd.v(request.getCla());
        cmd.g(request.getIns());
        cmd.n(request.getP1());
        cmd.r(request.getP2());
        cmd.q(request.getLc());
        if (request.getDataIn() != null) {
            cmd.c(request.getDataIn());
        }
        cmd.k(request.getLe());
        try {
            value = MainActionHolder.getMainAction().getDeviceService().getPsamCardHandler(slot.a()).transmitApdu(cmd);
        } catch (RemoteException e) {
            Log.e(TAG, "psam exchange with remote exception", e);
            throw new CallServiceException();
        }
        request.setDataOut(cmd.a());
        request.setDataOutLen(cmd.i());
        request.setSwa(cmd.D());
        request.setSwb(cmd.E());
    }

    public Object getResult() {
        return value;
    }
}
