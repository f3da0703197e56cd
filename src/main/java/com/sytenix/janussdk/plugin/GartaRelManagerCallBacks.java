/*
 * Receives either a login result bean on success or an error string.
 */
package com.sytenix.janussdk.plugin;

import com.sytenix.janussdk.bean.LoginResultBean;

public interface GartaRelManagerCallBacks {
    void onNext(LoginResultBean data);
    void onError(String data);
}
