package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

/** A business callback that never shows errors to the user. */
public abstract class YmmSilentCallback<T> extends YmmBizCallback<T> {
    public YmmSilentCallback() {
        super((IErrorHandler) null);
    }
}
