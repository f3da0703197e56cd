package com.lorvonix.lib.commonbusiness.ymmbase.network;

import com.lorvonix.lib.commonbusiness.network.IResponse;

/** Reads a response body of the app's own types as an IResponse. */
public interface IResponseAdapter {
    IResponse adapt(Object body);
}
