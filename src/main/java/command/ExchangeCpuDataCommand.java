/*
 * Copies the APDU fields from the shared state into a fresh IndustryCardCmd and sends it on the
 * slot of the last successful init. The reply is read into the state's response buffer only when
 * the send returns a non-negative code. The send code becomes the result either way, and a remote
 * failure is logged and rethrown as CallServiceException.
 */
package command;

import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;

import com.ums.upos.uapi.card.industry.IndustryCardCmd;

import card.industry.CardCipherState;

import app.model2.ValueHolder;
import card.industry.ipc.IndustryCardHandler;
import service.MainActionHolder;

/**
 * Sends the command of state (cla, ins, p1, p2 and length bytes of data) to the industry card and reads its answer into state's response; the result (Integer) is the handler's answer.
 */
public class ExchangeCpuDataCommand extends ValueHolder {
    public static final String TAG = "ExchangeCpuDataCommand";
    public final CardCipherState state;
    /**
     * Fixed at construction from InitCpuCardCommand.currentSlot.
     */
    private final int slotNo = InitCpuCardCommand.currentSlot;

    public ExchangeCpuDataCommand(CardCipherState state) {
        this.state = state;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            IndustryCardHandler handler = MainActionHolder.getMainAction().getDeviceService().getIndustryCardHandler(slotNo);
            IndustryCardCmd cmd = new IndustryCardCmd();
            IndustryCardCmd.e(cmd, state.getCla());
            IndustryCardCmd.l(cmd, state.getIns());
            IndustryCardCmd.s(cmd, state.getP1());
            IndustryCardCmd.w(cmd, state.getP2());
            IndustryCardCmd.f(cmd, state.getLength());
            // At most BUFFER_SIZE bytes are copied, starting at the offset. For example, a length
            // larger than the buffer is cut to BUFFER_SIZE bytes of data, while the length field
            // set above keeps the caller's value.
            System.arraycopy(state.getData(), state.getOffset(), IndustryCardCmd.h(cmd), 0,
                    Math.min(state.getLength(), IndustryCardCmd.BUFFER_SIZE));
            int ret = handler.sendCommand(cmd);
            // A negative code skips receive, leaving the response buffer as it was.
            if (ret >= 0) {
                handler.receive(state.getResponse());
            }
            value = ret;
        } catch (RemoteException e) {
            Log.e(TAG, "industry card call with remote exception", e);
            throw new CallServiceException();
        }
    }

    public Object getResult() {
        return value;
    }
}
