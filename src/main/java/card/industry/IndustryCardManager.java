/*
 * Drives a CPU card session through the shared main action from MainActionHolder, running one
 * command object per operation. Every public method first requires a main action whose status is
 * LOGINED and a non-null reader, and logs and throws SdkException otherwise. initCpuCard must
 * succeed before exchangeCpuData, which refuses to run unless state is INITED; closeCpuCard
 * returns state to QUITED, while quitCpuCard leaves state untouched. Each command runs with
 * execute(null), and its result is read back with getResult.
 */
package card.industry;

import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.cardslot.CardSlotTypeEnum;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import base.CardProcessor;

import service.MainActionHolder;

import command.DisconnectCpuCardCommand;
import command.ExchangeCpuDataCommand;
import command.InitCpuCardCommand;
import command.QuitCpuCardCommand;

public class IndustryCardManager implements CardProcessor {
    /**
     * Starts as QUITED; only initCpuCard, on success, and closeCpuCard change it.
     */
    public com.ums.upos.sdk.card.industry.a state = com.ums.upos.sdk.card.industry.a.QUITED;
    public static final String TAG = "IndustryCardManager";

    /**
     * @param cardState 交互指令数据结构体
     * @return int
     * @throws SdkException         SDK异常
     * @throws CallServiceException 服务异常
     */
    public int exchangeCpuData(CardCipherState cardState)
            throws SdkException, CallServiceException {
        // Fails when the main action is missing or its status is anything other than LOGINED.
        if (MainActionHolder.getMainAction() == null
                || (MainActionHolder.getMainAction() != null && MainActionHolder.getMainAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction()
                    + " in IcCardManager exchange");
            // The status is logged only when there is a main action to read it from, avoiding a
            // null dereference.
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG,
                        "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        } else {
            if (MainActionHolder.getMainAction().getReader() == null) {
                Log.e(TAG, "failed to get reader when exchange cpu card");
                throw new SdkException();
            } else if (state != com.ums.upos.sdk.card.industry.a.INITED) {
                Log.e(TAG, "ic card is not inited");
                throw new SdkException();
            } else {
                ExchangeCpuDataCommand command = new ExchangeCpuDataCommand(cardState);
                command.execute(null);
                // The command's result is cast to Integer and returned unchanged as this method's
                // int.
                return (Integer) command.getResult();
            }
        }
    }

    /**
     * @return String
     * @throws SdkException         SDK异常
     * @throws CallServiceException 服务异常
     */
    public synchronized String quitCpuCard() throws SdkException,
            CallServiceException {
        // Uses the same LOGINED check as exchangeCpuData; quitting does not require the INITED
        // state.
        if (MainActionHolder.getMainAction() == null
                || (MainActionHolder.getMainAction() != null && MainActionHolder.getMainAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction()
                    + " in IcCardManager quit");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG,
                        "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        } else {
            if (MainActionHolder.getMainAction().getReader() == null) {
                Log.e(TAG, "failed to get reader when quit cpu card");
                throw new SdkException();
            } else {
                // Unlike closeCpuCard this does not reset state, so a later exchangeCpuData still
                // passes the INITED check.
                QuitCpuCardCommand quitCommand = new QuitCpuCardCommand();
                quitCommand.execute(null);
                return (String) quitCommand.getResult();

            }
        }
    }

    /**
     * @return boolean
     * @throws SdkException         SDK处理异常
     * @throws CallServiceException 服务异常
     */
    public synchronized boolean initCpuCard(byte[] ATR,
                                            CardSlotTypeEnum cardSlotType) throws SdkException,
            CallServiceException {
        if (MainActionHolder.getMainAction() == null
                || (MainActionHolder.getMainAction() != null && MainActionHolder.getMainAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction()
                    + " in IcCardManager init");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG,
                        "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        } else {
            if (MainActionHolder.getMainAction().getReader() == null) {
                Log.e(TAG, "failed to get reader when init cpu card");
                throw new SdkException();
            } else {
                // A null or zero-length ATR is replaced by a new 512-byte array before the command
                // runs, so the command never receives null.
                if (ATR == null || ATR.length <= 0) {
                    ATR = new byte[512];
                }
                InitCpuCardCommand command = new InitCpuCardCommand(ATR, cardSlotType);
                command.execute(null);
                boolean initialized = (Boolean) command.getResult();
                // State moves to INITED only on a true result; a false result leaves the previous
                // state, which may be INITED from an earlier successful init.
                if (initialized) {
                    state = com.ums.upos.sdk.card.industry.a.INITED;
                }
                return initialized;
            }
        }
    }

    /**
     * @throws SdkException         SDK异常
     * @throws CallServiceException 服务异常
     */
    public synchronized void closeCpuCard() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() == null || (MainActionHolder.getMainAction() != null && MainActionHolder.getMainAction().getStatus() != j_2.LOGINED)) {
            Log.e(TAG, "main action is " + MainActionHolder.getMainAction() + " in IcCardManager quit");
            if (MainActionHolder.getMainAction() != null) {
                Log.e(TAG, "main action status is " + MainActionHolder.getMainAction().getStatus());
            }
            throw new SdkException();
        } else {
            if (MainActionHolder.getMainAction().getReader() == null) {
                Log.e(TAG, "failed to get reader when quit cpu card");
                throw new SdkException();
            } else {
                DisconnectCpuCardCommand disconnectCpuCardCommand = new DisconnectCpuCardCommand();
                disconnectCpuCardCommand.execute(null);
                // State is reset after the disconnect command runs; if execute throws, state is
                // left as it was.
                state = com.ums.upos.sdk.card.industry.a.QUITED;
            }
        }
    }


}
