package com.lorvonix.lib.commonbusiness.network;

import com.lorvonix.lib.muppet.rest.Action;

/** A business answer reduced to success or an error code and message, plus extras. */
public interface IResponse {
    boolean isSuccess();

    int getErrorCode();

    String getErrorMsg();

    Ext getExt();

    /** Extras a response may carry: an action the app should run. */
    class Ext {
        private Action dynamicAction;

        public Ext() {
        }

        public Ext(Action dynamicAction) {
            this.dynamicAction = dynamicAction;
        }

        public Action getDynamicAction() {
            return dynamicAction;
        }
    }
}
