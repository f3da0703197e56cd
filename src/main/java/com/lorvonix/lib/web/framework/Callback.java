package com.lorvonix.lib.web.framework;

import com.lorvonix.lib.web.framework.contract.ToJsCode;

/** Runs a piece of script in the page; false when it could not be run. */
public interface Callback {
    boolean postResponse(ToJsCode code);
}
