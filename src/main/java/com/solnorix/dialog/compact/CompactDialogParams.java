/*
 * Serializable holder for a dialog's parameters, bottom button count and id. DialogActivity stores
 * it in an Intent extra and copies the three fields back out in onCreate.
 */
package com.solnorix.dialog.compact;

import com.solnorix.dialog.model.DialogParams;

import java.io.Serializable;

public class CompactDialogParams implements Serializable {
    /**
     * Serializing this object also requires the DialogParams it holds to be serializable.
     */
    public DialogParams mDialogParams;
    public int mBottomBtnCount;
    public String mDialogId;

    /**
     * Leaves the fields null or zero until they are set directly.
     */
    public CompactDialogParams() {
    }

    @Override
    public String toString() {
        return "CompactDialogParams{" +
                "mDialogParams=" + mDialogParams +
                ", mBottomBtnCount=" + mBottomBtnCount +
                ", mDialogId='" + mDialogId + '\'' +
                '}';
    }

    public CompactDialogParams(DialogParams dialogParams, int bottomBtnCount, String dialogId) {
        mDialogParams = dialogParams;
        mBottomBtnCount = bottomBtnCount;
        mDialogId = dialogId;
    }
}
