/*
 * Gives callers the code, name, state and mode through short-lived action objects. Each getter
 * first requires MainActionHolder to hold a main action, then creates a new action, runs it with a
 * null argument and casts its result to the return type.
 */
package app.logrecord;

import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import base.CardProcessor;

import service.MainActionHolder;

import action.CodeAction;
import action.ModeAction;
import action.NameAction;
import action.StateAction;

public class LogRecordManager implements CardProcessor {
    public static final String TAG = "LogRecordManange";
    public int getCode() throws SdkException, CallServiceException {
        // Without a main action no action is created; the failure is logged and reported as
        // SdkException.
        if (MainActionHolder.getMainAction() == null) {
            Log.e(TAG, "main action is null");
            throw new SdkException();
        }
        // A new CodeAction is made per call, so no result carries over between calls.
        CodeAction codeAction= new CodeAction();
        codeAction.execute(null);
        // The cast assumes the action's result holds an int value.
        return (int)codeAction.getResult();
    }
    public String getName() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() == null) {
            Log.e(TAG, "main action is null");
            throw new SdkException();
        }
        NameAction nameAction = new NameAction();
        nameAction.execute(null);
        // The name comes back as the action's result cast to String.
        return (String)nameAction.getResult();
    }

    public int getState() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() == null) {
            Log.e(TAG, "main action is null");
            throw new SdkException();
        }
        StateAction stateAction= new StateAction();
        stateAction.execute(null);
        // Same sequence as getCode, using StateAction.
        return (int)stateAction.getResult();
    }

    public int getMode() throws SdkException, CallServiceException {
        if (MainActionHolder.getMainAction() == null) {
            Log.e(TAG, "main action is null");
            throw new SdkException();
        }
        ModeAction modeAction= new ModeAction();
        modeAction.execute(null);
        // Same sequence as getCode, using ModeAction.
        return (int)modeAction.getResult();
    }
}
