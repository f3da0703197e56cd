package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

/** Text to show the user for an error. */
public interface IErrorMessage {
    String getMessage(ErrorInfo errorInfo);
}
